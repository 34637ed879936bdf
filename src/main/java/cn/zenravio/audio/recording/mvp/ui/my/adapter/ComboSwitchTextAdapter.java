/*
 * Binds each price option of a goods list to a selectable card with name, current price, a
 * secondary price line, an optional marketing label and a selected or unselected look. Selection
 * is read from the item itself, so callers must change the items and refresh the adapter for the
 * card to follow.
 */
package cn.zenravio.audio.recording.mvp.ui.my.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.my.viewholder.ComboVIPViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ComboSwitchTextAdapter extends BaseQuickAdapter<GoodList2Bean.GoodsPriceArrayBean, ComboVIPViewHolder> {

    public ComboSwitchTextAdapter(int layoutResId, @Nullable List<GoodList2Bean.GoodsPriceArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull ComboVIPViewHolder helper, GoodList2Bean.GoodsPriceArrayBean item) {
        //赋值
        helper.getTvCombo().setText(item.getGoods_name());
        helper.getTvPrice().setText(item.getGoods_true_price());
        //设置价格中横线
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            helper.getTvOldPrice().setText(item.getGoods_price_detail());
            // setFlags(0) clears every paint flag, anti-aliasing included, which is why
            // anti-aliasing is switched back on right after.
            helper.getTvOldPrice().getPaint().setFlags(0);
            helper.getTvOldPrice().getPaint().setAntiAlias(true);//抗锯齿
            helper.getTvOldPrice().setTextColor(getContext().getResources().getColor(R.color.text_gray_FE6402));
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            helper.getTvOldPrice().setText(item.getGoods_price());
            // Replacing the flags with only the strike-through flag also drops anti-aliasing, so
            // it is switched back on on the next line.
            helper.getTvOldPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.getTvOldPrice().getPaint().setAntiAlias(true);//抗锯齿
            helper.getTvOldPrice().setTextColor(getContext().getResources().getColor(R.color.text_gray_666666));
        } else {
            // With neither price present only the text is cleared; the paint flags and color left
            // by an earlier bind of this reused row stay as they were.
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
