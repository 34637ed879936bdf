/*
 * Binds each goods description item to a row: the title goes into the name text, the icon URL is
 * loaded into the icon image through Glide with shared default options, and an exclusive tag is
 * shown or hidden from the item's proprietary flag.
 */
package cn.zenravio.audio.recording.mvp.ui.my.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.zenravio.audio.recording.mvp.ui.my.viewholder.ComboDesViewHolder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import util.AgreementNavigator;

public class ComboDesAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, ComboDesViewHolder> {
    public ComboDesAdapter(int layoutResId, @Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull ComboDesViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        //赋值图片
        helper.getTvName().setText(item.getTitle());
        Glide.with(getContext()).load(item.getIcon_url()).apply(AgreementNavigator.defaultOptions()).into(helper.getIvIcon());


        // Only the value 1 shows the tag and any other value hides it; both branches set
        // visibility so a reused row never keeps the previous item's tag.
        if (item.getIs_proprietary() == 1) {
            helper.getTvExclusive().setVisibility(View.VISIBLE);
        } else {
            helper.getTvExclusive().setVisibility(View.GONE);
        }
    }
}
