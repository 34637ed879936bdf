/*
 * Row holder with two text views, bound by id through ButterKnife when the holder is created.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenravio.audio.recording.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ComboHitViewHolder  extends BaseViewHolder {


    @BindView(R.id.tv_hit)
    public TextView tvHit;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    public ComboHitViewHolder(View itemView) {
        super(itemView);
        // The Unbinder this returns is not kept, so the two fields stay set for the holder's whole
        // life.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvHit() {
        return tvHit;
    }

    public TextView getTvNum() {
        return tvNum;
    }
}
