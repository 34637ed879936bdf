/*
 * Binds language config values into item_lang_asr_select. For each row, it loads the item's icon
 * through Glide, shows list_name in fixed black text, and toggles a VIP badge and a check icon.
 * Hidden views use INVISIBLE instead of GONE, so the badge and icon keep their space and row
 * widths stay aligned.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import user.UserManager;

import util.ActivityRouter;

public class LangSelectAsrAdapter extends BaseQuickAdapter<liveSupportLangConfigBean.LiveSupportLang.Value, BaseViewHolder> {


    public LangSelectAsrAdapter() {
        super(R.layout.item_lang_asr_select);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, liveSupportLangConfigBean.LiveSupportLang.Value item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView im_vip = helper.getView(R.id.im_vip);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        Glide.with(getContext()).load(item.getIcon()).apply(ActivityRouter.imageOptions()).into(ivIcon);
        ImageView iv_selec = helper.getView(R.id.iv_selec);
        // VIP and free-VIP users never see the badge. For other users it shows only when
        // is_only_vip_use is "1"; "2" or any other string hides it, and a null value would throw
        // on equals.
        if (UserManager.isVipFree()) {
            im_vip.setVisibility(View.INVISIBLE);
        } else if (UserManager.isVip()) {
            im_vip.setVisibility(View.INVISIBLE);
        } else {
            if(item.getIs_only_vip_use().equals("2")){
                im_vip.setVisibility(View.INVISIBLE);
            }else if(item.getIs_only_vip_use().equals("1")){
                im_vip.setVisibility(View.VISIBLE);
            }else {
                im_vip.setVisibility(View.INVISIBLE);
            }
        }
        item.getList_name();
        tvName.setText(item.getList_name());
        // The colour is the same for every row because selection is shown only by the check icon.
        tvName.setTextColor(getContext().getResources().getColor(R.color.text_black_1b1f));

        // Set on every bind so that a recycled row does not keep another item's check state.
        if (item.isSelect()) {
            iv_selec.setVisibility(View.VISIBLE);
        } else {
            iv_selec.setVisibility(View.INVISIBLE);
        }

    }
}
