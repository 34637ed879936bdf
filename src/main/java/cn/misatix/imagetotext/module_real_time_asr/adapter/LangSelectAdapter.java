/*
 * Binds LanguageBean rows into item_lang_select, showing each name with a VIP badge and a
 * selection marker. For non-VIP users, the stored "fn_json_lang" preference decides whether the
 * badge shows. The row whose name equals the default-language literal gets a suffix and never
 * shows a badge. In one specific app package, selection is shown by text colour instead of the
 * check icon.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import user.UserManager;

import prefs.PreferenceUtils;

public class LangSelectAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {


    public LangSelectAdapter() {
        super(R.layout.item_lang_select);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, LanguageBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView im_vip = helper.getView(R.id.im_vip);
        // Either VIP state hides the badge. For other users, only a stored value of 1 shows it,
        // while the default 2 or any other number hides it.
        if (UserManager.isVipFree()) {
            im_vip.setVisibility(View.GONE);
        } else if (UserManager.isVip()) {
            im_vip.setVisibility(View.GONE);
        } else {
            // The preference is read again for the second comparison, so both checks use the
            // stored value with 2 as the fallback.
            if ((int) PreferenceUtils.get("fn_json_lang", 2) == 1) {
                im_vip.setVisibility(View.VISIBLE);
            } else if ((int) PreferenceUtils.get("fn_json_lang", 2) == 2) {
                im_vip.setVisibility(View.GONE);
            } else {
                im_vip.setVisibility(View.GONE);
            }
        }
        tvName.setText(item.getName());
        // Runs after the badge logic and overrides it, so the default-language row never shows a
        // badge, whatever the user's status.
        if (item.getName().equals("普通话")) {
            tvName.append("（默认）");
            im_vip.setVisibility(View.GONE);
        }
        // In this package, the check icon is always hidden and a selected row gets blue text
        // instead. In every other package, the icon's visibility follows isSelect and the text
        // colour is left unchanged.
        if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
            helper.setGone(R.id.iv_selec, true);
            if (item.isSelect()) {
                tvName.setTextColor(getContext().getResources().getColor(R.color.blue_4c));
            } else {
                tvName.setTextColor(getContext().getResources().getColor(R.color.text_black_1b1f));
            }
        } else {
            if (item.isSelect()) {
                helper.setGone(R.id.iv_selec, false);
            } else {
                helper.setGone(R.id.iv_selec, true);
            }
        }
    }
}
