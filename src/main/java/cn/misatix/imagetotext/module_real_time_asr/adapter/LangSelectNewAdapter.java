/*
 * Binds language config values into item_lang_select, showing getName with a VIP badge and a
 * selection marker. The badge follows the item's is_only_vip_use flag for non-VIP users and is
 * removed with GONE. The default-language row gets a suffix and no badge. One specific app package
 * shows selection by text colour; other packages toggle the check icon with INVISIBLE, so it keeps
 * its space.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import user.UserManager;

public class LangSelectNewAdapter extends BaseQuickAdapter<liveSupportLangConfigBean.LiveSupportLang.Value, BaseViewHolder> {


    public LangSelectNewAdapter() {
        super(R.layout.item_lang_select);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, liveSupportLangConfigBean.LiveSupportLang.Value item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView im_vip = helper.getView(R.id.im_vip);
        ImageView iv_selec = helper.getView(R.id.iv_selec);
        // For non-VIP users, the badge appears only when is_only_vip_use is "1"; for example "2",
        // an empty string or any other value hides it.
        if (UserManager.isVipFree()) {
            im_vip.setVisibility(View.GONE);
        } else if (UserManager.isVip()) {
            im_vip.setVisibility(View.GONE);
        } else {
            if(item.getIs_only_vip_use().equals("2")){
                im_vip.setVisibility(View.GONE);
            }else if(item.getIs_only_vip_use().equals("1")){
                im_vip.setVisibility(View.VISIBLE);
            }else {
                im_vip.setVisibility(View.GONE);
            }
        }
        tvName.setText(item.getName());
        // Comes after the badge logic, so the default-language row stays badge-free even for
        // non-VIP users whose item is marked "1".
        if (item.getName().equals("普通话")) {
            tvName.append("（默认）");
            im_vip.setVisibility(View.GONE);
        }
        // In this package, the check icon is hidden on every bind and selected rows use blue text.
        // Elsewhere, the text keeps its layout colour and only the icon changes.
        if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
            helper.setGone(R.id.iv_selec, true);
            if (item.isSelect()) {
                tvName.setTextColor(getContext().getResources().getColor(R.color.blue_4c));
            } else {
                tvName.setTextColor(getContext().getResources().getColor(R.color.text_black_1b1f));
            }
        } else {
            if (item.isSelect()) {
                iv_selec.setVisibility(View.VISIBLE);
            } else {
                iv_selec.setVisibility(View.INVISIBLE);
            }
        }
    }
}
