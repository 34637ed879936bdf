/*
 * Shows a language picker under an anchor view with three tabs: two fixed source→target pairs and
 * a third that opens a fuller chooser or shows a choice made there. setLanguages reads each item's
 * select_lang flags into the two pairs, decides which tabs are visible and selected, and resolves
 * the selected language objects. Tab clicks then set selectedIndex and re-resolve the pair through
 * restoreSelection, while updateLanguageSelection writes a chooser result back into tab three. The
 * submit button and tab three hand the current selectedOnlyLive, selectedFirst and selectedSecond
 * to the listener. All view fields come from initClickListeners, so the content view must exist
 * before setLanguages or updateTabState run.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import java.util.List;

import util.WordCountUtils;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 实时转写悬浮窗-选择语言弹窗V1
 */
public class ToolFloatingV1Popup extends BasePopupWindow {
    public Context context;
    public View contentView;

    // 语言列表数据
    public List<LanguageListBean.LiveTranslate.LanguageSelfCodeList> languageList;
    
    // 当前选中的tab索引：1、2、3
    public int selectedIndex;
    
    // 存储各个tab的语言选择
    public String firstLangName = "", firstLangCode = "";
    /**
     * Tab one shows firstLang → translateLang and tab two shows secondLang → translateLang2; a
     * slot left as an empty string is treated by setLanguages as missing.
     */
    public String translateLangName = "", translateLangCode = "";
    public String secondLangName = "", secondLangCode = "";
    public String translateLangName2 = "", translateLangCode2 = "";
    /**
     * Non-null only after updateLanguageSelection receives a transcription-only language, which
     * also clears the pair; clicking tab one or two sets it back to null.
     */
    public LanguageListBean.OnlyLive.LanguageSelfCodeList selectedOnlyLive;

    // 当前选中的语言对象
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList selectedFirst;    // 第一个语言选择器选中项
    public LanguageListBean.LiveTranslate.LanguageSelfCodeList selectedSecond;   // 第二个语言选择器选中项

    // 回调接口
    public ToolFloatingLangListener langSelectListener;

    /**
     * Both callbacks receive the three selection fields as they stand, so a listener may get null
     * for the only-live choice, for the pair, or for all three, as after setLanguages hides both
     * fixed tabs.
     */
    public interface ToolFloatingLangListener {
        /**
         * 提交按钮点击
         */
        void onConfirm(LanguageListBean.OnlyLive.LanguageSelfCodeList selectedOnlyLive, 
                      LanguageListBean.LiveTranslate.LanguageSelfCodeList firstLang, 
                      LanguageListBean.LiveTranslate.LanguageSelfCodeList secondLang);
        
        /**
         * 第三个tab点击
         */
        void onMoreSelected(LanguageListBean.OnlyLive.LanguageSelfCodeList selectedOnlyLive,
                           LanguageListBean.LiveTranslate.LanguageSelfCodeList firstLang,
                           LanguageListBean.LiveTranslate.LanguageSelfCodeList secondLang);
    }

    /**
     * Assigned in initClickListeners and null until the content view has been created.
     */
    public TextView tvLangOne, tvLangTwo, tvLangThree;
    public ImageView ivIconOne, ivIconTwo, ivIconThree;
    public RelativeLayout rlLangOne, rlLangTwo, rlLangThree;
    public TextView tvSubmit;

    public ToolFloatingV1Popup(Context context) {
        super(context);
        this.context = context;
        setOutSideTouchable(true);
        // Places the popup below the anchor passed when it is shown; outside touches are passed
        // through rather than swallowed.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        // contentView is assigned before initClickListeners because every lookup there reads from
        // it.
        contentView = createPopupById(R.layout.popup_tool_floating);
        initClickListeners();
        return contentView;
    }

    public final void initClickListeners() {
        // The close icon dismisses without calling the listener.
        contentView.findViewById(R.id.iv_dis).setOnClickListener(v -> dismiss());

        // 获取所有UI组件
        tvLangOne = contentView.findViewById(R.id.tv_lang_one);
        ivIconOne = contentView.findViewById(R.id.iv_icon_one);
        tvLangTwo = contentView.findViewById(R.id.tv_lang_two);
        ivIconTwo = contentView.findViewById(R.id.iv_icon_two);
        tvLangThree = contentView.findViewById(R.id.tv_lang_three);
        ivIconThree = contentView.findViewById(R.id.iv_icon_three);

        rlLangOne = contentView.findViewById(R.id.rl_lang_one);
        rlLangTwo = contentView.findViewById(R.id.rl_lang_two);
        rlLangThree = contentView.findViewById(R.id.rl_lang_three);

        tvSubmit = contentView.findViewById(R.id.tv_subit);

        // Tab点击事件
        rlLangOne.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // selectedIndex must be set before restoreSelection, which branches on it;
                // clearing selectedOnlyLive makes a later confirm send the translate pair instead
                // of a transcription-only choice.
                selectedIndex = 1;
                selectedOnlyLive = null;
                updateTabState(1);
                restoreSelection();
            }
        });

        rlLangTwo.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                selectedIndex = 2;
                selectedOnlyLive = null;
                updateTabState(2);
                restoreSelection();
            }
        });

        rlLangThree.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // "更多"时不改变当前tab的选中状态
                if (!tvLangThree.getText().toString().equals("更多")) {
                    // When tab three already shows a language picked in the chooser, clicking it
                    // selects and highlights that choice; onMoreSelected is called below either
                    // way.
                    selectedIndex = 3;
                    updateTabState(3);
                }

                
                if (langSelectListener != null) {
                    langSelectListener.onMoreSelected(selectedOnlyLive, selectedFirst, selectedSecond);
                }

            }
        });

        // 提交按钮点击事件
        tvSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {

                // The popup is not dismissed here; it stays open after the listener is called.
                if (langSelectListener != null) {
                    langSelectListener.onConfirm(selectedOnlyLive, selectedFirst, selectedSecond);
                }
            }
        });
    }

    /**
     * Needs a non-null list, since its size is read directly. The slot fields are not cleared
     * first, so on a second call, such as from addOftenLanguages, a slot that no item fills keeps
     * its earlier value.
     */
    public void setLanguages(List<LanguageListBean.LiveTranslate.LanguageSelfCodeList> languages) {
        this.languageList = languages;


        // 初始化选中语言数据
        for (int i=0;i<languageList.size();i++) {
            // Items with no select_lang are skipped. discern and translate are read apart, so an
            // item with discern 1 and translate 2 fills tab 1's source and tab 2's target. If
            // several items match the same slot, the later one wins.
            if (languageList.get(i).getTranslate_lang().getExtconf().getSelect_lang()!=null) {
                if (languageList.get(i).getTranslate_lang().getExtconf().getSelect_lang().getDiscern()==1){
                    firstLangName = languageList.get(i).getTranslate_lang().getLanguage_name();
                    firstLangCode = languageList.get(i).getLanguage_self_code();
                }else if (languageList.get(i).getTranslate_lang().getExtconf().getSelect_lang().getDiscern()==2){
                    secondLangName = languageList.get(i).getTranslate_lang().getLanguage_name();
                    secondLangCode = languageList.get(i).getLanguage_self_code();
                }
                if (languageList.get(i).getTranslate_lang().getExtconf().getSelect_lang().getTranslate()==1){
                    translateLangName = languageList.get(i).getTranslate_lang().getLanguage_name();
                    translateLangCode = languageList.get(i).getLanguage_self_code();
                }else if (languageList.get(i).getTranslate_lang().getExtconf().getSelect_lang().getTranslate()==2){
                    translateLangName2 = languageList.get(i).getTranslate_lang().getLanguage_name();
                    translateLangCode2 = languageList.get(i).getLanguage_self_code();
                }
            }
        }
        // This fills a missing source from the other tab, and likewise a missing target. Sources
        // and targets are checked separately, and within each only the first matching case runs.
        if (firstLangName.equals("")&&!secondLangName.equals("")){
            firstLangName = secondLangName;
            firstLangCode = secondLangCode;
        }else if (!firstLangName.equals("")&&secondLangName.equals("")){
            secondLangName = firstLangName;
            secondLangCode = firstLangCode;
        }
        if (translateLangName.equals("")&&!translateLangName2.equals("")){
            translateLangName = translateLangName2;
            translateLangCode = translateLangCode2;
        }else if (!translateLangName.equals("")&&translateLangName2.equals("")){
            translateLangName2 = translateLangName;
            translateLangCode2 = translateLangCode;
        }
        // With no defaults at all, both fixed tabs are hidden, tab three is selected and the pair
        // is cleared; selectedOnlyLive keeps whatever it held.
        if (firstLangName.equals("")&&translateLangName.equals("")&&secondLangName.equals("")&&translateLangName2.equals("")){
            rlLangOne.setVisibility(View.GONE);
            rlLangTwo.setVisibility(View.GONE);
            selectedIndex = 3;
            selectedFirst = null;
            selectedSecond = null;
        }else if (firstLangName.equals("")&&translateLangName.equals("")&&!secondLangName.equals("")&&!translateLangName2.equals("")){
            // 第一个tab不显示
            rlLangOne.setVisibility(View.GONE);
            selectedIndex = 2;
            for (int i=0;i<languageList.size();i++) {
                if (secondLangName.equals(languageList.get(i).getTranslate_lang().getLanguage_name())) {
                    selectedFirst= languageList.get(i);
                    break;
                }
            }

            for (int i = 0; i < languageList.size(); i++) {
                if (translateLangName2.equals(languageList.get(i).getTranslate_lang().getLanguage_name())){
                    selectedSecond= languageList.get(i);
                    break;
                }
            }

        }else if (!firstLangName.equals("")&&!translateLangName.equals("")&&secondLangName.equals("")&&translateLangName2.equals("")){
            // In this branch only tab one's pair is shown and selected; the pair is resolved by
            // name in the same way as the last branch.
            rlLangTwo.setVisibility(View.GONE);
            selectedIndex = 1;
            for (int i=0;i<languageList.size();i++) {
                if (firstLangName.equals(languageList.get(i).getTranslate_lang().getLanguage_name())) {
                    selectedFirst= languageList.get(i);
                    break;
                }
            }

            for (int i = 0; i < languageList.size(); i++) {
                if (translateLangName.equals(languageList.get(i).getTranslate_lang().getLanguage_name())){
                    selectedSecond= languageList.get(i);
                    break;
                }
            }
        }else if (!firstLangName.equals("")&&!translateLangName.equals("")&&!secondLangName.equals("")&&!translateLangName2.equals("")){
            // Example: item A has discern 1 and item B has translate 1. After the fill step,
            // second is A and translate2 is B, so this branch runs: both tabs show "A → B", tab
            // one is selected, and selectedFirst and selectedSecond become A and B.
            selectedIndex = 1;
            rlLangOne.setVisibility(View.VISIBLE);
            rlLangTwo.setVisibility(View.VISIBLE);
            // Finds the first item whose display name equals the slot name; if none matches, the
            // field keeps its previous value.
            for (int i=0;i<languageList.size();i++) {
                if (firstLangName.equals(languageList.get(i).getTranslate_lang().getLanguage_name())) {
                    selectedFirst= languageList.get(i);
                    break;
                }
            }

            for (int i = 0; i < languageList.size(); i++) {
                if (translateLangName.equals(languageList.get(i).getTranslate_lang().getLanguage_name())){
                    selectedSecond= languageList.get(i);
                    break;
                }
            }
        }
        // If sources are set but targets are not (or the reverse), no branch above matches, and
        // selectedIndex and the selections keep their earlier values.
        updateTabState(selectedIndex);
        // Both labels are written even when their tab is hidden.
        tvLangOne.setText(WordCountUtils.formatLangName(firstLangName) + "  →  " + WordCountUtils.formatLangName(translateLangName));
        tvLangTwo.setText(WordCountUtils.formatLangName(secondLangName) + "  →  " + WordCountUtils.formatLangName(translateLangName2));
        String test = firstLangName + "==" + translateLangName + "==" + secondLangName + "==" + translateLangName2;

    }

    /**
     * Re-resolves the pair for tab one or two by comparing the stored codes with each item's
     * translate_lang code. There is no break, so the last matching item wins; with no match the
     * old object stays, and for index 3 nothing changes.
     */
    public final void restoreSelection() {
        // 根据当前选中的方式恢复选择状态
        if (selectedIndex == 1) {

            for (int i=0;i<languageList.size();i++) {
                if (firstLangCode.equals(languageList.get(i).getTranslate_lang().getLanguage_self_code())) {
                    selectedFirst= languageList.get(i);
                }
            }
            for (int i=0;i<languageList.size();i++) {
                if (translateLangCode.equals(languageList.get(i).getTranslate_lang().getLanguage_self_code())) {
                    selectedSecond= languageList.get(i);
                }
            }
        } else if (selectedIndex == 2) {

            for (int i=0;i<languageList.size();i++) {
                if (secondLangCode.equals(languageList.get(i).getTranslate_lang().getLanguage_self_code())) {
                    selectedFirst= languageList.get(i);
                }
            }
            for (int i=0;i<languageList.size();i++) {
                if (translateLangCode2.equals(languageList.get(i).getTranslate_lang().getLanguage_self_code())) {
                    selectedSecond= languageList.get(i);
                }
            }

        }
    }

    // UI更新方法
    public void updateTabState(int index) {
        // 重置所有tab样式
        rlLangOne.setBackgroundResource(R.drawable.bg_666666_line_r7);
        tvLangOne.setTextColor(Color.parseColor("#262626"));
        ivIconOne.setVisibility(View.GONE);

        rlLangTwo.setBackgroundResource(R.drawable.bg_666666_line_r7);
        tvLangTwo.setTextColor(Color.parseColor("#262626"));
        ivIconTwo.setVisibility(View.GONE);

        rlLangThree.setBackgroundResource(R.drawable.bg_666666_line_r7);
        tvLangThree.setTextColor(Color.parseColor("#262626"));
        ivIconThree.setVisibility(View.GONE);
        // Tab three's end drawable has its own unselected and selected versions and is swapped
        // along with the colours.
        tvLangThree.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_floating_tool_xia_false, 0);

        // 设置选中tab样式
        switch (index) {
            case 1:
                rlLangOne.setBackgroundResource(R.drawable.bg_1e63ff_line_r7);
                tvLangOne.setTextColor(Color.parseColor("#1e63ff"));
                ivIconOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                rlLangTwo.setBackgroundResource(R.drawable.bg_1e63ff_line_r7);
                tvLangTwo.setTextColor(Color.parseColor("#1e63ff"));
                ivIconTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                rlLangThree.setBackgroundResource(R.drawable.bg_1e63ff_line_r7);
                tvLangThree.setTextColor(Color.parseColor("#1e63ff"));
                ivIconThree.setVisibility(View.VISIBLE);
                tvLangThree.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_floating_tool_xia_true, 0);
                break;
        }

    }

    // Popup动画方法
    @Override
    public Animator onCreateShowAnimator() {
        // Both animators are built on contentView, so they rely on onCreateContentView having run.
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    // 回调接口设置方法
    public void setOnLangSelectListener(ToolFloatingLangListener listener) {
        // Replaces any earlier listener; with null, the clicks still update the tabs but report
        // nothing.
        this.langSelectListener = listener;
    }

    /**
     * Used to write a result from the fuller chooser into tab three.
     */
    public void updateLanguageSelection(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang,
                                       LanguageListBean.LiveTranslate.LanguageSelfCodeList firstLang,
                                       LanguageListBean.LiveTranslate.LanguageSelfCodeList secondLang) {

        // Highlights tab three but leaves selectedIndex unchanged, so a later tab one or two click
        // still resets it through its own handler.
        updateTabState(3);
        // 根据传入的语言对象更新tab3的显示
        if (onlyLiveLang != null) {
            // 仅转写模式
            selectedOnlyLive = onlyLiveLang;
            selectedFirst = null;
            selectedSecond = null;

            String langName = onlyLiveLang.getLanguage_name();
            tvLangThree.setText(WordCountUtils.formatLangName(langName));
        } else if (firstLang != null && secondLang != null) {
            // 翻译模式
            selectedOnlyLive = null;
            selectedFirst = firstLang;
            selectedSecond = secondLang;

            String langNameFirst = firstLang.getTranslate_lang().getLanguage_name();
            String langNameSecond = secondLang.getTranslate_lang().getLanguage_name();
            // Example: firstLang named A and secondLang named B label tab three "A → B" and become
            // the values passed on the next confirm.
            tvLangThree.setText(WordCountUtils.formatLangName(langNameFirst) + "  →  " + WordCountUtils.formatLangName(langNameSecond));
        }
    }

    /** The live screen's names for the listener's two callbacks. */
    public interface OnLangSelectListener extends ToolFloatingLangListener {
        /**
         * Receives every submit-button click by way of the default onConfirm below, so
         * implementers write only these two methods.
         */
        void onLangSelect(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                          LanguageListBean.LiveTranslate.LanguageSelfCodeList fromLang,
                          LanguageListBean.LiveTranslate.LanguageSelfCodeList toLang);

        void onLangRefresh(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLive,
                           LanguageListBean.LiveTranslate.LanguageSelfCodeList fromLang,
                           LanguageListBean.LiveTranslate.LanguageSelfCodeList toLang);

        /**
         * Forwards with the same three arguments, unchanged.
         */
        @Override
        default void onConfirm(LanguageListBean.OnlyLive.LanguageSelfCodeList selectedOnlyLive,
                               LanguageListBean.LiveTranslate.LanguageSelfCodeList firstLang,
                               LanguageListBean.LiveTranslate.LanguageSelfCodeList secondLang) {
            onLangSelect(selectedOnlyLive, firstLang, secondLang);
        }

        /**
         * Tab three clicks arrive here and go to onLangRefresh.
         */
        @Override
        default void onMoreSelected(LanguageListBean.OnlyLive.LanguageSelfCodeList selectedOnlyLive,
                                    LanguageListBean.LiveTranslate.LanguageSelfCodeList firstLang,
                                    LanguageListBean.LiveTranslate.LanguageSelfCodeList secondLang) {
            onLangRefresh(selectedOnlyLive, firstLang, secondLang);
        }
    }

    /** Adds a category of often-used languages to those the tabs offer. */
    public void addOftenLanguages(List<LanguageListBean.LiveTranslate.LanguageSelfCodeList> languages) {
        // Builds a new list with the current entries first and the added ones after; a null on
        // either side is skipped. Because the flag scan lets later items win, added items override
        // earlier ones for the same slot, while the name lookups stop at the first match and so
        // find the earlier entries.
        List<LanguageListBean.LiveTranslate.LanguageSelfCodeList> all = new java.util.ArrayList<>();
        if (languageList != null) {
            all.addAll(languageList);
        }
        if (languages != null) {
            all.addAll(languages);
        }
        setLanguages(all);
    }

    /**
     * Same effect as updateLanguageSelection, to which it delegates.
     */
    public void updateLanguages(LanguageListBean.OnlyLive.LanguageSelfCodeList onlyLiveLang,
                                LanguageListBean.LiveTranslate.LanguageSelfCodeList firstLang,
                                LanguageListBean.LiveTranslate.LanguageSelfCodeList secondLang) {
        updateLanguageSelection(onlyLiveLang, firstLang, secondLang);
    }
}
