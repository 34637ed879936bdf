/*
 * Shows live-translation categories as rows, each with the category name and a nested vertical
 * list of language entries. On every bind the row gets a new LangSelectTranslateV1ItemAdapter
 * filled from the category's language list. A tap in that nested list passes the tapped entry to
 * this adapter's OnLangSelectListener.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import cn.zenravio.audio.recording.R;

public class LangSelectTranslateV1Adapter   extends BaseQuickAdapter<LanguageListBean.LiveTranslate, BaseViewHolder> {

    public Context context;
    public int selectedIndex; // 当前选中项的索引

    public LangSelectTranslateV1Adapter(Context cxt) {
        super(R.layout.item_lang_asr_select_v1);
        context = cxt;
    }

    /**
     * Receives only the tapped LiveTranslate language entry, not the category that holds it.
     */
    public interface OnLangSelectListener {
        void onLanguageSelect(LanguageListBean.LiveTranslate.LanguageSelfCodeList item);
    }

    public  OnLangSelectListener listener;

    // 设置选中状态的方法
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnLangSelectListener(OnLangSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LanguageListBean.LiveTranslate data) {
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        // Empty text is set for a null item or blank name so a reused row drops the earlier
        // category's name.
        if (null != data && !TextUtils.isEmpty(data.getCate_name())) {
            tvName.setText(data.getCate_name());
        } else {
            tvName.setText("");
        }

        RecyclerView rv_lang = baseViewHolder.getView(R.id.rv_lang);
        rv_lang.setLayoutManager(new LinearLayoutManager(context));
        // Creating the adapter per bind keeps rows independent: when the list is null or empty,
        // setNewInstance is skipped and the new adapter shows nothing rather than stale languages.
        BaseQuickAdapter<LanguageListBean.LiveTranslate.LanguageSelfCodeList, BaseViewHolder> adapter = new LangSelectTranslateV1ItemAdapter();
        rv_lang.setAdapter(adapter);

        if (data.getLanguage_self_code_list() != null && data.getLanguage_self_code_list().size() > 0) {
            adapter.setNewInstance(data.getLanguage_self_code_list());
        }


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (listener != null) {
                    // The click position maps straight into data's language list, the same list
                    // the nested adapter displays; listener is looked up on each tap, so replacing
                    // it takes effect immediately.
                    listener.onLanguageSelect(data.getLanguage_self_code_list().get(i));
                }
            }
        });
    }
}
