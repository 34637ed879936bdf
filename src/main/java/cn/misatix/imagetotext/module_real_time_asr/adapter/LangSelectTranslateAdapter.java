/*
 * Binds language config values into item_lang_asr_select, loading each icon with Glide and showing
 * the name with a check icon. For non-VIP users, the mode field chooses which per-item feature
 * switch decides the VIP badge, so callers set it through setMode before the rows bind. VIP and
 * free-VIP users never see the badge.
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

/**
 * 翻译适配器
 */
public class LangSelectTranslateAdapter extends BaseQuickAdapter<liveSupportLangConfigBean.LiveSupportLang.Value, BaseViewHolder> {


    /**
     * Defaults to 0, which hides the badge for everyone. Value 1 reads fn_live_speak, value 2
     * reads fn_live_translate, and any other value also hides it.
     */
    public int mode;

    public LangSelectTranslateAdapter() {
        super(R.layout.item_lang_asr_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, liveSupportLangConfigBean.LiveSupportLang.Value item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView im_vip = helper.getView(R.id.im_vip);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        Glide.with(getContext()).load(item.getIcon()).apply(ActivityRouter.imageOptions()).into(ivIcon);
        ImageView iv_selec = helper.getView(R.id.iv_selec);
        if (UserManager.isVipFree()) {
            im_vip.setVisibility(View.INVISIBLE);
        } else if (UserManager.isVip()) {
            im_vip.setVisibility(View.INVISIBLE);
        } else {
            // For example, with mode 2 and an item whose fn_live_translate is "on" but
            // fn_live_speak is "off", a non-VIP user sees the badge. With mode 1, the same item
            // shows none.
            if (mode == 1) {
                if (item.getFn_live_speak().equals("on")) {
                    im_vip.setVisibility(View.VISIBLE);
                } else {
                    im_vip.setVisibility(View.INVISIBLE);
                }

            } else if (mode == 2) {
                if (item.getFn_live_translate().equals("on")) {
                    im_vip.setVisibility(View.VISIBLE);
                } else {
                    im_vip.setVisibility(View.INVISIBLE);
                }

            } else {
                im_vip.setVisibility(View.INVISIBLE);
            }
        }

        tvName.setText(item.getName());

        // INVISIBLE keeps the icon's space, so names in selected and unselected rows stay aligned.
        if (item.isSelect()) {
            iv_selec.setVisibility(View.VISIBLE);
        } else {
            iv_selec.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * convert reads mode only while binding, so rows already on screen keep their old badge state
     * until they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
