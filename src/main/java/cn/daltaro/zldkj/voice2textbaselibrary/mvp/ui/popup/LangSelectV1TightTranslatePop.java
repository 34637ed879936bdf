/*
 * Anchored popup that lists grouped languages in a RecyclerView and reports the tapped entry to
 * one listener, together with the type the popup was opened for. showLanguages is the entry point.
 * It stores the codes and the type, and drops the first empty often-used group. It then sets
 * highlight and selection flags on the entries in place, titles the list, and hands that same list
 * to the adapter. bindViews creates the adapter and finds the title view, so the content view must
 * be built before showLanguages runs. The show and dismiss animations come from AnimatorUtils on
 * the content view.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.AnimatorUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.LangSelectTightTranslateV1Adapter;

import com.google.gson.Gson;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

/**
 * V1版本的紧密翻译语言选择弹窗
 */
public class LangSelectV1TightTranslatePop  extends BasePopupWindow {
    public View contentView;
    public TextView titleText;

    public LangSelectTightTranslateV1Adapter adapter;
    public LangSelectV1TightTranslateListener listener;
    /**
     * Set by showLanguages. type is passed back in onLangSelected, so one listener can serve both
     * the speaking and the target picker.
     */
    public String asrLangCode;
    public String translateLangCode;
    public int type;
    public Context context;

    public LangSelectV1TightTranslatePop(Context context) {
        super(context);
        this.context = context;
        // 以anchorView 定位
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_lan_asr_trans_lang_v1);
        bindViews();
        return contentView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.dismissAnimator(contentView);
    }

    /**
     * 绑定视图
     */
    public final void bindViews() {
        // 关闭按钮点击事件
        contentView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.view_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_lang);
        titleText =(TextView) contentView.findViewById(R.id.tv_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new LangSelectTightTranslateV1Adapter(context);
        recyclerView.setAdapter(adapter);
        // Adapter taps are forwarded with the type from the last showLanguages call; with no
        // listener set, the tap is dropped.
        adapter.setOnLangSelectListener(new LangSelectTightTranslateV1Adapter.OnLangSelectListener() {
            @Override
            public void onLanguageSelect(LanguageListBean.OnlyTranslate.LanguageSelfCodeList itemlang) {
                if(listener != null){
                    listener.onLangSelected(type,itemlang);
                }
            }
        });


    }

    /**
     * isHint only matters for type 2. When it is false, matching entries are highlighted but none
     * is marked selected.
     */
    public void  showLanguages(int type,List<LanguageListBean.OnlyTranslate> mlist, String language_self_code_asr, String language_self_code_tra, boolean isHint){
        this.asrLangCode = language_self_code_asr;
        this.translateLangCode = language_self_code_tra;
        this.type = type;
        new StringBuilder().append("mlist:").append(new Gson().toJson(mlist));

        // Only the first often-used group with a null or empty list is removed, and the loop stops
        // there. mlist itself is changed, so the caller's list loses that group too.
        if(mlist != null && mlist.size() > 0){
            for(int i = 0; i < mlist.size(); i++){
                if(mlist.get(i).getCate_is_often() == 1){
                    if(mlist.get(i).getLanguage_self_code_list() == null || mlist.get(i).getLanguage_self_code_list().size() == 0){
                        mlist.remove(i);
                        break;
                    }
                }
            }
        }

        // Every entry matching the speaking code gets the highlight flag, but only the first match
        // across all groups is marked selected. All other entries are reset, so flags from an
        // earlier call do not linger. Example: a code present in groups 0 and 3 is highlighted in
        // both but selected only in group 0.
        if(type ==  1){
            // 只选中所有分组中第一个匹配的语言
            boolean isSelectLang = false;
            for (LanguageListBean.OnlyTranslate item : mlist) {
                for (LanguageListBean.OnlyTranslate.LanguageSelfCodeList lang : item.getLanguage_self_code_list()) {
                    if(lang.getLanguage_self_code().equals(language_self_code_asr)){
                        lang.setColorSelect(true);
                        if(!isSelectLang){
                            lang.setSelect(true);
                            isSelectLang = true;
                        }else{
                            lang.setSelect(false);
                        }
                    }else{//不相等 默认设置
                        lang.setColorSelect(false);
                        lang.setSelect(false);
                    }

                }

            }
        }else if(type == 2){
            // Same rule as type 1, matched against the translate code, and selection is only set
            // when isHint is true.
            boolean isSelectLang = false;
            for (LanguageListBean.OnlyTranslate item : mlist) {
                for (LanguageListBean.OnlyTranslate.LanguageSelfCodeList lang : item.getLanguage_self_code_list()) {
                    if(lang.getLanguage_self_code().equals(language_self_code_tra)){
                        lang.setColorSelect(true);
                        if(isHint){
                            if(!isSelectLang){
                                lang.setSelect(true);
                                isSelectLang = true;
                            }else{
                                lang.setSelect(false);
                            }
                        }else{
                            lang.setSelect(false);
                        }
                    }else{//不相等 默认设置
                        lang.setColorSelect(false);
                        lang.setSelect(false);
                    }

                }

            }
        }


        // Type 1 titles the list as the speaking language; any other type titles it as the target
        // translation language.
        if(type ==  1){
            titleText.setText("说话语言");
        }else{
            titleText.setText("目标翻译语言");
        }
        // The adapter receives mlist itself, with the flags just set.
        adapter.setNewInstance(mlist);

    }

    public void setOnLangSelectListener(LangSelectV1TightTranslateListener listener) {
        this.listener = listener;
    }

    /**
     * The first argument is the type given to the most recent showLanguages call.
     */
    public interface LangSelectV1TightTranslateListener {
        void onLangSelected(int type,LanguageListBean.OnlyTranslate.LanguageSelfCodeList translate);
    }
}
