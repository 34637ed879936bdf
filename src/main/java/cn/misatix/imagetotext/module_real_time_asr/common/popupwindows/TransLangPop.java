/*
 * Shows a bottom-anchored list of supported languages in a RecyclerView, along with seven fixed
 * shortcut buttons. Every choice dismisses the popup first and then reports a display name and a
 * code to the listener. The adapter is created in initClickListeners, so setLanguages works only
 * after the content view exists.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.adapter.SupportLangAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import androidx.annotation.NonNull;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 实时转写-支持语言列表集合弹窗
 */
public class TransLangPop extends BasePopupWindow {


    public View contentView;
    public SupportLangAdapter adapter;
    public TransLangSelectListener langListener;

    /**
     * Both arguments come either from a list item's fields or from a fixed pair on a shortcut
     * button.
     */
    public interface TransLangSelectListener {
        // langName：语言名称  langCode：语言简写
        void onLangSelected(String langName, String langCode);
    }

    public TransLangPop(Context context) {
        super(context);
        // Positions the popup below the anchor view it is shown against.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_trans_lang);
        initClickListeners();
        return contentView;
    }

    public final void initClickListeners() {
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rvLang = contentView.findViewById(R.id.rv_lang);
        // Lists the languages vertically, one per row.
        rvLang.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SupportLangAdapter();
        rvLang.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Dismisses before calling back, so the listener runs with the popup already
                // closing.
                dismiss();
                // The cast assumes the adapter holds SupportLanguageBean items, the type
                // setLanguages supplies.
                SupportLanguageBean item = (SupportLanguageBean) adapter.getItem(position);
                if (langListener != null) {
                    // Passes the item's Chinese display name and its code id as name and code.
                    langListener.onLangSelected(item.getCode_name_zh(), item.getCode_id());
                }
            }
        });

        // The shortcut buttons send hard-coded name and code pairs and do not read the adapter, so
        // they work even if setLanguages was never called.
        contentView.findViewById(R.id.tv_zh).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("中文", "zh");
                }
            }
        });
        contentView.findViewById(R.id.tv_en).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("英文", "en");
                }
            }
        });
        contentView.findViewById(R.id.tv_jp).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("日语", "jp");
                }
            }
        });
        contentView.findViewById(R.id.tv_kor).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("韩语", "kor");
                }
            }
        });
        contentView.findViewById(R.id.tv_fra).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("法语", "fra");
                }
            }
        });
        contentView.findViewById(R.id.tv_spa).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("西班牙", "spa");
                }
            }
        });
        contentView.findViewById(R.id.tv_th).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (langListener != null) {
                    langListener.onLangSelected("泰语", "th");
                }
            }
        });

    }

    public void setLanguages(List<SupportLanguageBean> list) {
        // Replaces the adapter's data with this list rather than appending to it.
        adapter.setNewInstance(list);
    }


    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    public void setOnLangSelectListener(TransLangSelectListener listener) {
        this.langListener = listener;
    }

}
