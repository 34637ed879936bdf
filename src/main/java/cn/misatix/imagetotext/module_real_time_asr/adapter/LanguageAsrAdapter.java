/*
 * Binds LanguageAsrBean rows into a layout chosen by the caller. That layout must contain ll_en,
 * tv_en, iv_en and iv_en_vip, because convert looks each of them up. A VIP badge shows for non-VIP
 * users on items marked VIP-only. The container background and text colour mark the checked item,
 * and one specific app package uses a different colour scheme.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import cn.zenravio.audio.recording.R;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import user.UserManager;

import java.util.List;

public class LanguageAsrAdapter extends BaseQuickAdapter<LanguageAsrBean, BaseViewHolder> {


    public LanguageAsrAdapter(int layoutResId, @Nullable List<LanguageAsrBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LanguageAsrBean item) {
        RelativeLayout linearLayout = helper.getView(R.id.ll_en);
        TextView textView = helper.getView(R.id.tv_en);
        ImageView imageView = helper.getView(R.id.iv_en);
        ImageView iv_en_vip = helper.getView(R.id.iv_en_vip);


        textView.setText(item.getName());
        // Only isVip is checked here, so a free-VIP user who is not isVip can still see the badge.
        if (UserManager.isVip()) {
            iv_en_vip.setVisibility(View.GONE);
        } else {

            // Here is_only_vip_use is an int: 1 shows the badge, and any other number, 0 for
            // example, hides it.
            if(item.getIs_only_vip_use() == 1){
                iv_en_vip.setVisibility(View.VISIBLE);
            }else {
                iv_en_vip.setVisibility(View.GONE);
            }


        }
            // There are three cases. A checked row gets the ss background, with dark text in the
            // specific package and white text elsewhere. An unchecked row in that package gets the
            // n background with grey text. An unchecked row anywhere else gets the nn background
            // with dark text.
            if (item.isIscheck()) {


                linearLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_ss);
                if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    textView.setTextColor(Color.parseColor("#1B1F2B"));
                } else {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                }

            } else if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                linearLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
                textView.setTextColor(Color.parseColor("#666666"));
            } else {
                linearLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_nn);
                textView.setTextColor(Color.parseColor("#1B1F2B"));
            }

    }
}
