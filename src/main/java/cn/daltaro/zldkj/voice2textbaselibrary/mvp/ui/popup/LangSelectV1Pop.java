/*
 * Bottom-anchored popup with two tabs for choosing languages. Tab 1 picks one recognition language
 * from two linked wheels: language groups on the left, and that group's entries on the right. Tab
 * 2 shows a speaking language and a target language as text rows. The show methods filter a
 * LanguageListBean through LanguageBeanHelper and preselect entries from asrLangCode. The wheel
 * callbacks, updateSelectedLang and the swap button keep the code fields and the selected entries
 * in step. Taps on the speak and target rows are only reported to the listener. Submit saves the
 * active tab in preferences and passes the chosen entries to onSubmit.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget.WheelView;

import com.google.gson.Gson;

import util.LanguageBeanHelper;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

import prefs.PreferenceUtils;

import wheeladapter.LangItemWheelAdapter;
import wheeladapter.LangWheelAdapter;

/**
 * V1版本的语言选择弹窗（直译/翻译）
 */
public class LangSelectV1Pop extends BasePopupWindow  implements View.OnClickListener {
    public LinearLayout ivDismiss;
    public View viewDismiss;

    /**
     * tabLayout and tabRow are both bound to the same li_tab view.
     */
    public LinearLayout tabLayout;
    public LinearLayout tabRow;
    public TextView tvTab1, tvTab2;

    public LinearLayout asrLayout;      // ASR语言选择布局
    public WheelView leftWheel, rightWheel;    // 语言滚轮

    public  RelativeLayout translateLayout; // 翻译布局
    public LinearLayout speakLayout;      // 说话语言布局
    public TextView speakLangText;       // 说话语言
    public ImageView ivSwitchLang;      // 切换语言
    public LinearLayout translateButtonLayout; // 翻译按钮布局
    public TextView translateLangText;  // 翻译语言

    public TextView submitText;  // 提交按钮

    public BaseActivity host;
    public LangSelectV1PopListener langSelectListener;     // 语言选择监听器
    public View rootView;
    /**
     * leftIndex is the group shown in the left wheel and the source of the right wheel's data.
     * rightIndex is only read when the list is loaded, to restore the right wheel's position.
     */
    public int leftIndex = 0, rightIndex = 0;  // 左右滚轮选择索引
    /**
     * Replaced by a filtered copy whenever a show method runs. showTranslateLanguages also writes
     * its mode-2 result here, and later tab clicks reuse whatever this field holds.
     */
    public LanguageListBean liveLanguages = null;     // 直译语言列表数据
    public LanguageListBean translateLanguages = null; // 翻译语言列表数据
    /**
     * Empty means no earlier choice, which makes both show methods fall back to the first entry.
     * Set by the right wheel and by updateSelectedLang.
     */
    public String asrLangCode = "";   // ASR语言代码
    /**
     * When showTranslateLanguages sets this, it holds the speaking entry's translate_lang code.
     * When updateSelectedLang sets it, it holds the entry's own self code. The target search skips
     * entries whose code equals it.
     */
    public String translateLangCode = ""; // 翻译语言代码
    public String targetLangCode = ""; // 目标语言代码（翻译时使用）
    /**
     * Set only by the right wheel's selection callback, and cleared when tab 2 is submitted.
     */
    public LanguageListBean.OnlyLive.LanguageSelfCodeList selectedAsrLang;     // 选中的ASR语言
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList speakTranslateLang;    // 直译-说话语言
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList translateTranslateLang;// 翻译语言

    /**
     * 1 shows the recognition panel and any other value the translation panel. Written by
     * selectTab and saved to preferences on submit.
     */
    public int tabType;  // 当前选中的Tab类型

    /**
     * The activity is kept as host, for the fast-click check and for building the wheel adapters.
     */
    public LangSelectV1Pop(BaseActivity context) {
        super(context);
        this.host = context;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        // rootView must be assigned before bindViews runs, because every lookup there goes through
        // it.
        rootView = createPopupById(R.layout.pop_asr_lang_select_v1);
        bindViews();
        return rootView;
    }

    /**
     * 绑定视图
     */
    public final void bindViews() {
        tabLayout = rootView.findViewById(R.id.li_tab);

        // 关闭按钮点击事件
        viewDismiss=rootView.findViewById(R.id.view_dis);
        viewDismiss.setOnClickListener(this);
        ivDismiss = rootView.findViewById(R.id.iv_dis);
        ivDismiss.setOnClickListener(this);
        tabRow = rootView.findViewById(R.id.li_tab);
        // Tab1：直译
        tvTab1 = rootView.findViewById(R.id.tv_tab_1);
        tvTab1.setOnClickListener(this);
        // Tab2：翻译
        tvTab2 = rootView.findViewById(R.id.tv_tab_2);
        tvTab2.setOnClickListener(this);

        asrLayout = rootView.findViewById(R.id.ll_asr);
        leftWheel = rootView.findViewById(R.id.wheelview_left);

        rightWheel = rootView.findViewById(R.id.wheelview_right);
        translateLayout = rootView.findViewById(R.id.rl_translate);


        speakLayout = rootView.findViewById(R.id.ll_speak);
        speakLayout.setOnClickListener(this);
        speakLangText = rootView.findViewById(R.id.tv_speak_lang);
        ivSwitchLang = rootView.findViewById(R.id.iv_switch_lang);
        ivSwitchLang.setOnClickListener(this);
        translateButtonLayout = rootView.findViewById(R.id.ll_translate);
        translateButtonLayout.setOnClickListener(this);
        translateLangText = rootView.findViewById(R.id.tv_translate_lang);

        // 提交按钮
        submitText = rootView.findViewById(R.id.tv_subit);
        submitText.setOnClickListener(this);
        //改变wheelview样式
        WheelView.WheelStyle wheelViewStyle = new WheelView.WheelStyle();
        wheelViewStyle.holoBorderWidth = 1;
        wheelViewStyle.holoBorderColor = Color.parseColor("#F2F2F2");
        wheelViewStyle.selectedTextColor = Color.parseColor("#2187FF");
        leftWheel.setStyle(wheelViewStyle);
        rightWheel.setStyle(wheelViewStyle);
    }

    /**
     * 显示直译语言列表
     */
    public void showLiveLanguages(LanguageListBean liveLanguages) {
        // Null input leaves the current wheels and data untouched. Otherwise the list is filtered
        // with mode 1. The left wheel is filled with its groups and the right wheel with the
        // entries of group leftIndex.
        if(liveLanguages == null){
            return;
        }
        if(this.liveLanguages!=null){
            this.liveLanguages = null;
        }
        // The filtered result, not the argument, is kept. The wheel callbacks below index into
        // this field, so they read the same data the wheels show.
        this.liveLanguages = LanguageBeanHelper.filterLanguages(1,liveLanguages);
        leftWheel.setWheelAdapter(new LangWheelAdapter(host));
        if (this.liveLanguages.getOnly_live() != null){
            leftWheel.setWheelData(this.liveLanguages.getOnly_live());
        }
        leftWheel.setSkin(WheelView.Skin.Holo);
        leftWheel.setWheelSize(7);
        leftWheel.setClickToPosition(true);

        // 根据当前语言代码设置默认选中项
        if (asrLangCode.equals("")){
            leftWheel.setSelection(0);
            leftIndex = 0;
            rightIndex = 0;
        }else{
            if (this.liveLanguages != null && this.liveLanguages.getOnly_live() != null){
                // isDone stops the outer loop at the first group holding asrLangCode; leftIndex is
                // that group, rightIndex the item inside it. With no match, both indexes fall
                // back to 0.
                boolean isDone = false;
                for (int i = 0; i < this.liveLanguages.getOnly_live().size(); i++) {
                    LanguageListBean.OnlyLive item = this.liveLanguages.getOnly_live().get(i);
                    if (!isDone){
                        for (int j = 0; j < item.getLanguage_self_code_list().size(); j++) {
                            LanguageListBean.OnlyLive.LanguageSelfCodeList list = item.getLanguage_self_code_list().get(j);
                            if (list.getLanguage_self_code().equals(asrLangCode)) {
                                // Example: a match at the third entry of the second group selects
                                // left row 1 and leaves rightIndex at 2 for the right wheel below.
                                leftWheel.setSelection(i);
                                leftIndex = i;
                                rightIndex = j;
                                isDone = true;
                                break;
                            }
                        }
                    }
                }
                if (!isDone) {
                    leftIndex = 0;
                    rightIndex = 0;
                }
            }
        }

        leftWheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener() {
            @Override
            public void onWheelItemSelected(int i, Object o) {
                // Picking a group reloads the right wheel with that group's entries. rightIndex is
                // not reset, and asrLangCode only changes when the right wheel reports a
                // selection.
                leftIndex = i;
                rightWheel.setWheelData(LangSelectV1Pop.this.liveLanguages.getOnly_live().get(i).getLanguage_self_code_list());

            }
        });
        rightWheel.setWheelAdapter(new LangItemWheelAdapter(host));
        // The right wheel is filled only after leftIndex has been settled above, so it opens on
        // the group that holds the stored code.
        if (this.liveLanguages != null && this.liveLanguages.getOnly_live() != null) {
            rightWheel.setWheelData(this.liveLanguages.getOnly_live().get(leftIndex).getLanguage_self_code_list());
        }
        rightWheel.setSkin(WheelView.Skin.Holo);
        rightWheel.setWheelSize(7);
        if (asrLangCode.equals("")){
            rightWheel.setSelection(0);
        }else {
            // Restores the entry position found in the search above.
            rightWheel.setSelection(rightIndex);
        }

        rightWheel.setClickToPosition(true);
        rightWheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener() {
            @Override
            public void onWheelItemSelected(int i, Object o) {
                // The entry is looked up through leftIndex, the group currently in the left wheel.
                // Both its code and the whole entry are stored, the entry for onSubmit.
                asrLangCode = LangSelectV1Pop.this.liveLanguages.getOnly_live().get(leftIndex).getLanguage_self_code_list().get(i).getLanguage_self_code();
                selectedAsrLang = LangSelectV1Pop.this.liveLanguages.getOnly_live().get(leftIndex).getLanguage_self_code_list().get(i);

            }
        });
    }
    /**
     * 设置Tab是否可见
     */
    public void setTabVisible(boolean isVisible){
        // Hiding li_tab removes the tab switch but leaves whichever panel selectTab last showed.
        if(isVisible){
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            tabLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 更新直译、翻译语言文本并记录选中项
     */
    public void updateSelectedLang(int tabType,LanguageListBean.LiveTranslate.LanguageSelfCodeList languageSelfCodeList) {
        // Tab 1 sets the speaking language and tab 2 the target; a null entry changes nothing. If
        // the new choice has the same code as the other side, the other side takes a Gson copy of
        // the value being replaced. This swaps the pair instead of leaving both sides equal.
        if(tabType == 1){//直译
            if(languageSelfCodeList!=null){
                if(translateTranslateLang == null){
                    // If there is no target entry yet, it is looked up by the name currently shown
                    // in the target text. After a tab-1 submit has nulled it, this lookup runs
                    // again.
                    translateTranslateLang = LanguageBeanHelper.findTranslateLangByName(translateLangText.getText().toString(),translateLanguages);
                }
                //判断说话语言和翻译语言是否一样，如果是一样的话，就把说话语言和翻译语言交换
                if(languageSelfCodeList.getLanguage_self_code().equals(translateTranslateLang.getLanguage_self_code())){
                    //深拷贝使用gson
                    Gson gson = new Gson();
                    String json = gson.toJson(speakTranslateLang);
                    translateTranslateLang = gson.fromJson(json, LanguageListBean.LiveTranslate.LanguageSelfCodeList.class);
                    translateLangText.setText(translateTranslateLang.getTranslate_lang().getLanguage_name());
                    targetLangCode = translateTranslateLang.getLanguage_self_code();
                }
                //设置说话语言
                speakTranslateLang = languageSelfCodeList;
                speakLangText.setText(languageSelfCodeList.getTranslate_lang().getLanguage_name());
                // Both codes follow the new speaking entry's self code, so a later
                // showTranslateLanguages preselects it.
                asrLangCode = speakTranslateLang.getLanguage_self_code();
                translateLangCode = speakTranslateLang.getLanguage_self_code();

            }
        } else if (tabType == 2) {//翻译
            if(languageSelfCodeList!=null){
                if(speakTranslateLang == null){
                    // Mirror of the tab-1 branch: a missing speaking entry is looked up by its
                    // displayed name, here in liveLanguages.
                    speakTranslateLang =  LanguageBeanHelper.findSpeakLangByName(speakLangText.getText().toString(),liveLanguages);
                }
                //判断说话语言和翻译语言是否一样，如果是一样的话，就把说话语言和翻译语言交换
                if(languageSelfCodeList.getLanguage_self_code().equals(speakTranslateLang.getLanguage_self_code())){
                    //深拷贝使用gson
                    Gson gson = new Gson();
                    String json = gson.toJson(translateTranslateLang);
                    speakTranslateLang = gson.fromJson(json, LanguageListBean.LiveTranslate.LanguageSelfCodeList.class);
                    speakLangText.setText(speakTranslateLang.getTranslate_lang().getLanguage_name());
                    asrLangCode = speakTranslateLang.getLanguage_self_code();
                    translateLangCode = speakTranslateLang.getLanguage_self_code();
                }
                //设置翻译语言
                translateTranslateLang = languageSelfCodeList;
                translateLangText.setText(translateTranslateLang.getTranslate_lang().getLanguage_name());
                targetLangCode = translateTranslateLang.getLanguage_self_code();
                //设置选中标识
                if(translateTranslateLang != null){
                    // Only the target side is marked through LanguageBeanHelper; the tab-1 branch
                    // marks nothing.
                    LanguageBeanHelper.markSelected(2,  translateTranslateLang.getLanguage_self_code());
                }
            }
        }
    }

    /**
     * Records the tab for submit and switches the highlight and the visible panel. It loads no
     * language data, so onClick pairs it with the matching show method.
     */
    public void selectTab(int type){
        tabType = type;
        if(type == 1){
            tvTab1.setBackgroundResource(R.drawable.bg_white_r20);
            tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTab2.setBackgroundResource(0);
            tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            asrLayout.setVisibility(View.VISIBLE);
            translateLayout.setVisibility(View.GONE);
        }else {
            tvTab2.setBackgroundResource(R.drawable.bg_white_r20);
            tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTab1.setBackgroundResource(0);
            tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            asrLayout.setVisibility(View.GONE);
            translateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示翻译语言列表
     */
    public void showTranslateLanguages(LanguageListBean translateLanguages) {
        // Two filtered views of the same input are built: mode 2 into liveLanguages for the
        // speaking side, and mode 3 into translateLanguages for the target side. The speaking
        // language is chosen first because the target search excludes its code.
        if(this.liveLanguages!=null){
            this.liveLanguages = null;
        }
        this.liveLanguages = LanguageBeanHelper.filterLanguages(2,translateLanguages);
        if(this.translateLanguages!=null){
            this.translateLanguages = null;
        }
        this.translateLanguages = LanguageBeanHelper.filterLanguages(3,translateLanguages);
        // 根据当前语言代码设置默认选中项
        boolean isVisiableLanguages = false;
        if (this.liveLanguages.getLive_translate() != null) {
            if(this.liveLanguages.getLive_translate().size() > 0){
                // With no stored code, the first entry that has a translate_lang becomes the
                // speaking language. translateLangCode takes that translate_lang's code.
                if(asrLangCode.equals("")){
                    for (LanguageListBean.LiveTranslate item : this.liveLanguages.getLive_translate()) {
                        if(item.getLanguage_self_code_list() != null && !isVisiableLanguages){
                            for (LanguageListBean.LiveTranslate.LanguageSelfCodeList list : item.getLanguage_self_code_list()) {
                                if(list.getTranslate_lang() != null && !isVisiableLanguages){
                                    translateLangCode = list.getTranslate_lang().getLanguage_self_code();
                                    speakLangText.setText(list.getTranslate_lang().getLanguage_name());
                                    speakTranslateLang = list;
                                    Gson gson = new Gson();
                                    String json = gson.toJson(speakTranslateLang);
                                   isVisiableLanguages = true;
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    // Otherwise the first entry whose self code equals asrLangCode wins; the outer
                    // flag stops later groups from overwriting it.
                    for (LanguageListBean.LiveTranslate item : this.liveLanguages.getLive_translate()) {
                        if(!isVisiableLanguages){
                            if(item.getLanguage_self_code_list() != null){
                                for (LanguageListBean.LiveTranslate.LanguageSelfCodeList list : item.getLanguage_self_code_list()) {
                                    if(list.getLanguage_self_code().equals(asrLangCode) && !isVisiableLanguages){
                                        translateLangCode = list.getTranslate_lang().getLanguage_self_code();
                                        speakLangText.setText(list.getTranslate_lang().getLanguage_name());
                                        speakTranslateLang = list;
                                        isVisiableLanguages = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // If the stored code is not found, the fallback is the first entry of the
                    // first non-empty group.
                    if(!isVisiableLanguages){
                        for (LanguageListBean.LiveTranslate item : this.liveLanguages.getLive_translate()) {
                            if(!isVisiableLanguages){
                                if(item.getLanguage_self_code_list() != null){
                                    for (LanguageListBean.LiveTranslate.LanguageSelfCodeList list : item.getLanguage_self_code_list()) {
                                        translateLangCode = list.getTranslate_lang().getLanguage_self_code();
                                        speakLangText.setText(list.getTranslate_lang().getLanguage_name());
                                        speakTranslateLang = list;
                                        isVisiableLanguages = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The flag is reused for the target search, so it is reset first.
        isVisiableLanguages = false;
        if (this.translateLanguages.getLive_translate() != null) {
            if(this.translateLanguages.getLive_translate().size() > 0){
                // Takes the first entry whose self code differs from translateLangCode. Example:
                // with translateLangCode "zh" and a first group [zh, en], zh is skipped and en
                // becomes the target.
                for (LanguageListBean.LiveTranslate item : this.translateLanguages.getLive_translate()) {
                    if(!isVisiableLanguages){
                        if(item.getLanguage_self_code_list() != null){
                            for (LanguageListBean.LiveTranslate.LanguageSelfCodeList list : item.getLanguage_self_code_list()) {
                                if(list.getLanguage_self_code().equals(this.translateLangCode)){

                                }else if(!isVisiableLanguages){
                                    translateLangText.setText(list.getTranslate_lang().getLanguage_name());
                                    targetLangCode = list.getLanguage_self_code();
                                    translateTranslateLang = list;
                                    isVisiableLanguages = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // If every entry equals translateLangCode, the first entry of the first non-empty
                // group is used, even though it matches the speaking side.
                if(!isVisiableLanguages){
                    for (LanguageListBean.LiveTranslate item : this.translateLanguages.getLive_translate()) {
                        if(!isVisiableLanguages){
                            if (item.getLanguage_self_code_list() != null) {
                                for (LanguageListBean.LiveTranslate.LanguageSelfCodeList list : item.getLanguage_self_code_list()) {
                                    translateLangText.setText(list.getTranslate_lang().getLanguage_name());
                                    targetLangCode = list.getLanguage_self_code();
                                    translateTranslateLang = list;
                                    isVisiableLanguages = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }

    }


    // 点击事件处理
    @Override
    public void onClick(View v) {
        // Clicks the host reports as too fast are dropped before any branch runs.
        if(host.isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.view_dis){// 取消按钮点击事件
            dismiss();
        } else if (id == R.id.iv_dis){
            dismiss();
        }else if (id == R.id.tv_tab_1){//直译
            selectTab(1);
            // Reloads the wheels from whatever liveLanguages holds now, filtering it again with
            // mode 1.
            showLiveLanguages(liveLanguages);
        }else if (id == R.id.tv_tab_2){//翻译
            selectTab(2);
            // Rebuilds both tab-2 lists from the current liveLanguages field.
            showTranslateLanguages(liveLanguages);
        }else if (id == R.id.ll_speak){//说话语言
            if(langSelectListener != null){
                // Only the tap is reported, and no field changes here. A chosen entry takes effect
                // through updateSelectedLang.
                langSelectListener.onSpeakClick(liveLanguages,translateLangCode, targetLangCode);
            }
        }else if (id == R.id.iv_switch_lang){//切换语言
            //交换说话语言和翻译语言
            LanguageListBean.LiveTranslate.LanguageSelfCodeList temp = speakTranslateLang;
            updateSelectedLang(1,translateTranslateLang);
            updateSelectedLang(2,temp);

        }else if (id == R.id.ll_translate){//翻译语言
            if(langSelectListener != null){
                langSelectListener.onTranslateClick(translateLanguages,  asrLangCode, targetLangCode);
            }
        }else if (id == R.id.tv_subit){//确定按钮点击事件
            // The tab is saved even when no listener is set.
            PreferenceUtils.putInt("code_id_sole_ll_tab",tabType);
            if(langSelectListener != null){
                // Only the active tab's entries are sent: tab 1 nulls the speak and target
                // entries, and tab 2 nulls the recognition entry. These nulls remain after submit,
                // so updateSelectedLang later looks the missing side up by name.
                if(tabType == 1){
                    if(speakTranslateLang!=null){
                        speakTranslateLang = null;
                    }
                    if(translateTranslateLang!=null){
                        translateTranslateLang = null;
                    }
                }else if(tabType == 2){
                    if(selectedAsrLang!=null){
                        selectedAsrLang = null;
                    }
                }
                langSelectListener.onSubmit(selectedAsrLang,speakTranslateLang,translateTranslateLang);
            }
        }
    }

    public void setOnLangSelectListener(LangSelectV1PopListener listener) {
        this.langSelectListener = listener;
    }

    /**
     * 语言选择监听器
     */
    public interface LangSelectV1PopListener {
        /**
         * Receives the recognition entry for tab 1, or the speaking and target entries for tab 2;
         * the other arguments are null.
         */
        void onSubmit(LanguageListBean.OnlyLive.LanguageSelfCodeList selectedLang, LanguageListBean.LiveTranslate.LanguageSelfCodeList speakTranslateLang, LanguageListBean.LiveTranslate.LanguageSelfCodeList translateTranslateLang);
        /**
         * Called from the target row with translateLanguages, asrLangCode and targetLangCode.
         */
        void onTranslateClick(LanguageListBean data, String translateLangCode, String targetLangCode);
        /**
         * Called from the speaking row with liveLanguages, translateLangCode and targetLangCode.
         */
        void onSpeakClick(LanguageListBean data, String translateLangCode, String targetLangCode);
    }
}
