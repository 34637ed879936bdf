/*
 * Row holder for an icon and two text labels, whose views are looked up once, when the holder is
 * built, and then read through the public fields or the getters.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenravio.audio.recording.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ComboDesViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_exclusive)
    public TextView tvExclusive;

    public ComboDesViewHolder(View itemView) {
        super(itemView);
        // Runs after super so the fields are filled before any adapter reads them; a missing id or
        // wrong view type makes construction throw here.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvExclusive() {
        return tvExclusive;
    }
}
