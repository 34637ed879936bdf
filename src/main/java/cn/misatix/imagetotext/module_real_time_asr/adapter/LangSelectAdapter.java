package cn.misatix.imagetotext.module_real_time_asr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import annotation.NonNull;

import asrres.AppResources;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import config.AudioFormatConfig;

import storage.SpUtils;

public class LangSelectAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {


    public LangSelectAdapter() {
        super(AppResources.layout.item_lang_select);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, LanguageBean item) {
        TextView tvName = helper.getView(AppResources.id.tv_name);
        ImageView im_vip = helper.getView(AppResources.id.im_vip);
        // The VIP badge shows only for a user who is neither VIP-free nor VIP and whose stored
        // "fn_json_lang" is 1. The default 2 applies when nothing is stored, and it hides the
        // badge like any other value.
        if (AudioFormatConfig.isVipFree()) {
            im_vip.setVisibility(View.GONE);
        } else if (AudioFormatConfig.isVip()) {
            im_vip.setVisibility(View.GONE);
        } else {
            if ((int) SpUtils.get("fn_json_lang", 2) == 1) {
                im_vip.setVisibility(View.VISIBLE);
            } else if ((int) SpUtils.get("fn_json_lang", 2) == 2) {
                im_vip.setVisibility(View.GONE);
            } else {
                im_vip.setVisibility(View.GONE);
            }
        }
        tvName.setText(item.getName());
        // Runs after the badge logic so the Mandarin row always gets the "（默认）" suffix and never a
        // badge, whatever the flags say.
        if (item.getName().equals("普通话")) {
            tvName.append("（默认）");
            im_vip.setVisibility(View.GONE);
        }
        // In that package, selection is shown by text colour and the check icon is always hidden.
        // Elsewhere only the icon shows it.
        if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
            helper.setGone(AppResources.id.iv_selec, true);
            if (item.isSelect()) {
                tvName.setTextColor(getContext().getResources().getColor(AppResources.color.blue_4c));
            } else {
                tvName.setTextColor(getContext().getResources().getColor(AppResources.color.text_black_1b1f));
            }
        } else {
            if (item.isSelect()) {
                helper.setGone(AppResources.id.iv_selec, false);
            } else {
                helper.setGone(AppResources.id.iv_selec, true);
            }
        }
    }
}
