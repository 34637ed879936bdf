/*
 * Binds one live-translation language entry: its flag and name come from the nested object
 * returned by getTranslate_lang(), while the check mark and text color come from the entry's own
 * isSelect and isColorSelect flags. Both branches of each check set a value, so recycled holders
 * show only the current entry's state.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import util.ActivityRouter;

import cn.zenravio.audio.recording.R;

public class LangSelectTranslateV1ItemAdapter extends BaseQuickAdapter<LanguageListBean.LiveTranslate.LanguageSelfCodeList, BaseViewHolder> {

    public LangSelectTranslateV1ItemAdapter() {
        super(R.layout.item_lang_asr_select_v1_item);
    }
    public int selectedIndex; // 当前选中项的索引
    // 设置选中状态的方法
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LanguageListBean.LiveTranslate.LanguageSelfCodeList data) {
        TextView textView = baseViewHolder.getView(R.id.tv_name);
        ImageView imageView = baseViewHolder.getView(R.id.iv_icon);

        // A null entry skips all binding.
        if (null != data) {
            if (data.getTranslate_lang().getNational_flag_url() != null ){
                Glide.with(getContext())
                        .load(data.getTranslate_lang().getNational_flag_url())
                        .apply(ActivityRouter.imageOptions())
                        .into(imageView);
            } else {
                // Cancels any Glide request still targeting this reused view before clearing the
                // drawable, so no earlier entry's flag shows up late.
                Glide.with(getContext()).clear(imageView);
                imageView.setImageDrawable(null);
            }
            if (data.getTranslate_lang().getLanguage_name() != null) {
                textView.setText(data.getTranslate_lang().getLanguage_name());
            } else {
                textView.setText("");
            }

            ImageView ivSelect = baseViewHolder.getView(R.id.iv_selec);
            if (data.isSelect()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check mark's width, so the name does not
                // shift between selected and unselected rows.
                ivSelect.setVisibility(View.INVISIBLE);
            }
            if (data.isColorSelect()) {
                // 主色
                textView.setTextColor(Color.parseColor("#2187FF"));
            } else {
                // Default text color for entries whose isColorSelect is false.
                textView.setTextColor(Color.parseColor("#262626"));
            }
        }


    }
}
