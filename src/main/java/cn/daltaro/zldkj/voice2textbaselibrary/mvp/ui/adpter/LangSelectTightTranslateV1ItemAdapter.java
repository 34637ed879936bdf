/*
 * Binds one language entry in a category's nested list: the flag image loaded by Glide, the
 * language name, a check mark visible when isSelect is true and the primary text color when
 * isColorSelect is true. Each state is set in both branches, so a recycled holder never shows the
 * previous entry's flag, name, mark or color.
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

public class LangSelectTightTranslateV1ItemAdapter extends BaseQuickAdapter<LanguageListBean.OnlyTranslate.LanguageSelfCodeList, BaseViewHolder> {

    public LangSelectTightTranslateV1ItemAdapter() {
        super(R.layout.item_lang_asr_select_v1_item);
    }
    public int selectedIndex; // 当前选中项的索引
    // 设置选中状态的方法
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LanguageListBean.OnlyTranslate.LanguageSelfCodeList data) {
        TextView textView = baseViewHolder.getView(R.id.tv_name);
        ImageView imageView = baseViewHolder.getView(R.id.iv_icon);

        // A null entry skips all binding, leaving whatever the holder last showed.
        if (null != data) {
            if (data.getNational_flag_url() != null ){
                Glide.with(getContext())
                        .load(data.getNational_flag_url())
                        .apply(ActivityRouter.imageOptions())
                        .into(imageView);
            } else {
                // Clearing cancels a pending load for this reused view so a late flag from an
                // earlier entry cannot land, then the drawable is removed.
                Glide.with(getContext()).clear(imageView);
                imageView.setImageDrawable(null);
            }
            if (data.getLanguage_name() != null) {
                textView.setText(data.getLanguage_name());
            } else {
                textView.setText("");
            }

            ImageView ivSelect = baseViewHolder.getView(R.id.iv_selec);
            if (data.isSelect()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space, so the text sits in the same place whether or
                // not the entry is selected.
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
