/*
 * Row holder for ten views: six text views, three LinearLayout containers and one image.
 * ButterKnife fills every field in the constructor, and code outside reads them either through the
 * public fields or the matching getters, which return the same references.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenravio.audio.recording.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ComboVIPViewHolder extends BaseViewHolder {

    /**
     * Fields are public and non-final because the binding class in this package writes them after
     * construction and nulls them on unbind.
     */
    @BindView(R.id.tv_combo)
    public TextView tvCombo;
    @BindView(R.id.tv_rmb_str)
    public TextView tvRmbStr;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_zh)
    public TextView tvZh;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.ll_container_zh)
    public LinearLayout llContainerZh;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.iv_selec)
    public ImageView ivSelec;
    @BindView(R.id.ll_container_hot)
    public LinearLayout llContainerHot;
    @BindView(R.id.tv_hot_title)
    public TextView tvHotTitle;

    public ComboVIPViewHolder(View itemView) {
        super(itemView);
        // Each of the ten ids must exist in itemView with the declared view type, or construction
        // throws.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvCombo() {
        return tvCombo;
    }

    public TextView getTvRmbStr() {
        return tvRmbStr;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvZh() {
        return tvZh;
    }

    public TextView getTvOldPrice() {
        return tvOldPrice;
    }

    public LinearLayout getLlContainerZh() {
        return llContainerZh;
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    public ImageView getIvSelec() {
        return ivSelec;
    }

    public LinearLayout getLlContainerHot() {
        return llContainerHot;
    }

    public TextView getTvHotTitle() {
        return tvHotTitle;
    }
}
