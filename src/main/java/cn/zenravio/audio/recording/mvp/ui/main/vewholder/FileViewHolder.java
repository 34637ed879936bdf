/*
 * Holds the child views of one file-list row so that an adapter can fill them in. The constructor
 * passes the row to ButterKnife, which fills the annotated fields through
 * FileViewHolder_ViewBinding; the getters then return those fields.
 */
package cn.zenravio.audio.recording.mvp.ui.main.vewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenravio.audio.recording.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FileViewHolder extends BaseViewHolder {
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.iv_play_pause)
    public ImageView ivPlayPause;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_clound)
    public ImageView ivClound;
    @BindView(R.id.tv_durtion)
    public TextView tvDurtion;
    @BindView(R.id.tv_format)
    public TextView tvFormat;
    @BindView(R.id.tv_memory)
    public TextView tvMemory;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_switch_mark)
    public TextView tvSwitchMark;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    public FileViewHolder(View view) {
        super(view);
        // Until this call returns, every annotated field is null. It throws if the row layout
        // lacks any listed id, or if a view there is not of its field's class.
        ButterKnife.bind(this, view);
    }

    /**
     * These getters return null once the binding's unbind() has cleared the fields.
     */
    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public View getVLine() {
        return vLine;
    }

    public ImageView getIvPlayPause() {
        return ivPlayPause;
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvClound() {
        return ivClound;
    }

    public TextView getTvDurtion() {
        return tvDurtion;
    }

    public TextView getTvFormat() {
        return tvFormat;
    }

    public TextView getTvMemory() {
        return tvMemory;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvSwitchMark() {
        return tvSwitchMark;
    }

    public ImageView getIvMore() {
        return ivMore;
    }
}
