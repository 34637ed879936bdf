/*
 * Binds each price option of a goods list to a selectable card: name and current price, a
 * secondary price line, an optional marketing label and a selected or unselected background with
 * check icon. The selected state comes from the item, so a selection change must update the items
 * and refresh the adapter to show.
 */
package cn.zenravio.audio.recording.mvp.ui.my.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.my.viewholder.ComboVIPViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ComboVIPAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, ComboVIPViewHolder> {

    public ComboVIPAdapter(int layoutResId, @Nullable List<GoodListBean.GoodsPriceArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull ComboVIPViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        //赋值
        helper.getTvCombo().setText(item.getGoods_name());
        helper.getTvPrice().setText(item.getGoods_true_price());
        //设置价格中横线
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            helper.getTvOldPrice().setText(item.getGoods_price_detail());
            // Only the strike-through flag is cleared. Anti-aliasing and the other paint flags
            // are kept.
            helper.getTvOldPrice().getPaint().setFlags(helper.getTvOldPrice().getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            helper.getTvOldPrice().setTextColor(getContext().getResources().getColor(R.color.text_gray_FE6402));
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            helper.getTvOldPrice().setText(item.getGoods_price());
            // OR-ing the flag adds the strike-through while keeping anti-aliasing and any other
            // flags, the counterpart of the clearing branch above.
            helper.getTvOldPrice().getPaint().setFlags(helper.getTvOldPrice().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.getTvOldPrice().setTextColor(getContext().getResources().getColor(R.color.text_gray_666666));
        } else {
            // Only the text is cleared here, so a color and strike-through set by an earlier bind
            // of this reused row remain.
            helper.getTvOldPrice().setText("");
        }

        //special_price_shows
        if (TextUtils.isEmpty(item.getGoods_marketing_label())) {
            helper.getLlContainerHot().setVisibility(View.GONE);
        } else {
            helper.getLlContainerHot().setVisibility(View.VISIBLE);
            helper.getTvHotTitle().setText(item.getGoods_marketing_label());
        }
        //选择
        if (item.isSelec()) {
            helper.getLlContainer().setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_comb_s));
            helper.getIvSelec().setVisibility(View.VISIBLE);
        } else {
            helper.getLlContainer().setBackground(getContext().getResources().getDrawable(R.drawable.sh_bg_comb_n));
            helper.getIvSelec().setVisibility(View.GONE);
        }
    }
}
