/*
 * Shows a popup below its anchor that lists language categories in a RecyclerView, so the user can
 * pick a speech-recognition or a translation language. The caller fills it through
 * updateSelection, which stores the mode and the current codes, drops one empty frequent-language
 * category, marks the matching items and hands the list to the adapter. A tap on an item comes
 * back through the adapter's listener and is forwarded, with the stored mode, to the
 * LangSelectListener the caller registered. Clicking iv_dis or view_dis dismisses the popup.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.audio.recording.R;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.LangSelectTranslateV1Adapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

/**
 * 语言选择弹窗
 */
public class LangSelectV1TranslatePop extends BasePopupWindow {

    public Context context;
    public View contentView;
    public LangSelectTranslateV1Adapter adapter;
    public LangSelectListener langSelectListener;
    /**
     * Mode set by updateSelection: 1 marks items against the recognition code and 2 against the
     * translation code; it is passed back unchanged with every selection callback.
     */
    public int selectType;

    public TextView titleView;
    public String selectedAsrCode;
    public String selectedTraCode;
    public LangSelectV1TranslatePop(Context context) {
        super(context);
        this.context=context;
        // Places the popup below the anchor view it is shown against.
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_lan_asr_trans_lang_v1);
        // bindViews runs only once the base class asks for the content view, so titleView and
        // adapter stay null until then, and updateSelection needs them.
        bindViews();
        return contentView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    public final void bindViews() {
        contentView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.view_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rvLang = contentView.findViewById(R.id.rv_lang);
        titleView = contentView.findViewById(R.id.tv_title);
        rvLang.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LangSelectTranslateV1Adapter(context);
        rvLang.setAdapter(adapter);
        adapter.setOnLangSelectListener(new LangSelectTranslateV1Adapter.OnLangSelectListener() {
            @Override
            public void onLanguageSelect(LanguageListBean.LiveTranslate.LanguageSelfCodeList item) {
                // selectType is read when the tap happens, so the callback carries the mode of the
                // latest updateSelection call; taps before a listener is set are dropped.
                if (langSelectListener != null) {
                    langSelectListener.onLangSelect(selectType, item);
                }
            }
        });
    }

    /**
     * Changes the given list and its items in place and then gives that same list to the adapter;
     * a type other than 1 or 2 skips the marking and just shows the list.
     */
    public void updateSelection(int type, List<LanguageListBean.LiveTranslate> data,String language_self_code_asr,String language_self_code_tra) {
        this.selectedAsrCode = language_self_code_asr;
        this.selectedTraCode = language_self_code_tra;
        selectType = type;
        //移除第一个语言列表为空的常用语言分类
        if(data !=null && data.size() > 0) {
            for (int i = 0 ;i <data.size();i++) {

                // Only the first category with cate_is_often == 1 and a null or empty code list is
                // removed; the break right after remove stops the loop before shifted indexes are
                // read, so with two such empty categories only the first goes.
                if (data.get(i).getCate_is_often() == 1) {
                    if(data.get(i).getLanguage_self_code_list()==null || data.get(i).getLanguage_self_code_list().size()==0){
                        data.remove(i);
                        break;
                    }

                }
            }
        }
        if (selectType == 1) {//Asr

            boolean nSelect=false;
            for (LanguageListBean.LiveTranslate bean:data){
                if(bean.getLanguage_self_code_list()!=null) {
                    for (LanguageListBean.LiveTranslate.LanguageSelfCodeList item : bean.getLanguage_self_code_list()) {
                        // Every item whose code equals the recognition code gets colorSelect, but
                        // only the first one met across all categories gets select=true; for
                        // example, a language listed in both a frequent and a full category is
                        // coloured twice and checked once.
                        if (item.getLanguage_self_code().equals(language_self_code_asr)) {
                            item.setColorSelect(true);
                            if(!nSelect){
                                item.setSelect(true);
                                nSelect=true;
                            }else{
                                item.setSelect(false);
                            }
                        } else {
                            item.setColorSelect(false);
                            item.setSelect(false);
                        }
                    }
                }
            }
        } else if (selectType == 2) {//Tra
            boolean nSelect=false;
            for (LanguageListBean.LiveTranslate bean:data){
                // Same marking as the recognition branch, keyed on the translation code instead.
                if(bean.getLanguage_self_code_list()==null) continue;
                for(LanguageListBean.LiveTranslate.LanguageSelfCodeList item:bean.getLanguage_self_code_list()){
                    if(item.getLanguage_self_code().equals(language_self_code_tra)){
                        item.setColorSelect(true);
                        if(!nSelect) {
                            item.setSelect(true);
                            nSelect=true;
                        }else{
                            item.setSelect(false);
                        }
                    }else{
                        item.setColorSelect(false);
                        item.setSelect(false);
                    }
                }
            }
        }

        if (selectType == 1) {
            titleView.setText("切换语言");
        } else {
            titleView.setText("切换语言");
        }

        // The adapter receives the list object that was trimmed and marked above.
        adapter.setNewInstance(data);
    }

    public void setOnLangSelectListener(LangSelectListener listener) {
        langSelectListener = listener;
    }

    public interface LangSelectListener {
        void onLangSelect(int type, LanguageListBean.LiveTranslate.LanguageSelfCodeList item);
    }
}
