/*
 * Shows supported languages in item_support_lang, setting each row's tv_lang text to the item's
 * code_name_zh with no selection or badge state.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SupportLangAdapter extends BaseQuickAdapter<SupportLanguageBean, BaseViewHolder> {


    public SupportLangAdapter() {
        super(R.layout.item_support_lang);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SupportLanguageBean item) {
        helper.setText(R.id.tv_lang, item.getCode_name_zh());
    }
}
