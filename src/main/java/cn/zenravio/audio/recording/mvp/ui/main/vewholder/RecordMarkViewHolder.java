/*
 * Holds the container, time label, edit button and delete button of one mark row. ButterKnife
 * fills these fields in the constructor, and the getters return them.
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

public class RecordMarkViewHolder extends BaseViewHolder {
    @BindView(R.id.ll_container)
    public LinearLayout linearLayout;
    @BindView(R.id.tv_mark_time)
    public TextView tvMarkTime;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.iv_del)
    public ImageView ivDel;

    public RecordMarkViewHolder(View view) {
        super(view);
        // Throws if the row layout lacks one of the four ids, or if a view there is of the wrong
        // class.
        ButterKnife.bind(this, view);
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public TextView getTvMarkTime() {
        return tvMarkTime;
    }

    public ImageView getIvEdit() {
        return ivEdit;
    }

    public ImageView getIvDel() {
        return ivDel;
    }
}
