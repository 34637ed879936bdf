/*
 * Row holder for nine views: five text views, two images, a CheckBox and a LinearLayout container.
 * The constructor binds them once through ButterKnife, and code outside reads them through the
 * public fields or the getters, which return the same references.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenravio.audio.recording.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RecycleBoxViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_clound)
    public ImageView ivClound;
    @BindView(R.id.tv_format)
    public TextView tvFormat;
    @BindView(R.id.tv_memory)
    public TextView tvMemory;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_durtion)
    public TextView tvDurtion;
    /**
     * Bound as a CheckBox, so the layout view at ck_choice must be a CheckBox or a subclass, or
     * binding throws.
     */
    @BindView(R.id.ck_choice)
    public CheckBox ckChoice;
    @BindView(R.id.iv_temp_mark)
    public ImageView ivTempMark;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    public RecycleBoxViewHolder(View itemView) {
        super(itemView);
        // The Unbinder returned here is discarded, so these views stay referenced for as long as
        // the holder exists.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvClound() {
        return ivClound;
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

    public TextView getTvDurtion() {
        return tvDurtion;
    }

    public CheckBox getCkChoice() {
        return ckChoice;
    }

    public ImageView getIvTempMark() {
        return ivTempMark;
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }
}
