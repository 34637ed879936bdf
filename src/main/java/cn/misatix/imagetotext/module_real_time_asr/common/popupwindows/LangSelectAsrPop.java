/*
 * Builds a bottom popup for picking live speech recognition languages, with two tabs. The speak
 * tab shows a RecyclerView list. The translate tab shows speak and target language rows, a swap
 * icon and a submit button. The host fills the list with setLanguages and the row texts with
 * setSpeakLang and setTranslateLang. Every tap is passed to an AsrLangSelectListener, so the host
 * decides what happens next. The starting tab comes from a stored preference read while the
 * content view is built. The adapter is also created during that build, so setLanguages and the
 * text setters need the content view built first.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.adapter.LangSelectAsrAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

/**
 * 语言选择弹窗(新样式)：
 * 包含“说话”和“翻译”两个Tab，底部展示选择的语言，可点击切换或提交。
 */
public class LangSelectAsrPop extends BasePopupWindow {
    public View rootView;
    public LinearLayout tabLayout,speakLayout,translateLayout;
    public TextView speakTab, translateTab,speakLangText,translateLangText,submitText;
    public RelativeLayout translateContainer;
    public RecyclerView langRecycler;
    public LangSelectAsrAdapter adapter;
    /**
     * Holds the popup's own copy of the last list passed to setLanguages, in the same order as the
     * adapter rows. The click handler reads the VIP flag from this list by tapped position.
     */
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> languages = new ArrayList<>();
    public ImageView switchLangIcon;


    /** 回调接口：语言选择及底部按钮点击事件 */
    public interface AsrLangSelectListener {
        void onLanguageSelected(String name, String engineType, liveSupportLangConfigBean.LiveSupportLang.Value item, int position);
        void onSpeakClicked();
        void onSwitchClicked();
        void onTranslateClicked();
        void onTranslateTabSelected();
        void onSubmitClicked();
    }


    // Listener
    public AsrLangSelectListener listener;

    /**
     * Anchors the popup to the bottom of the screen, which is the only placement this class sets.
     */
    public LangSelectAsrPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    public void setOnLangSelectListener(AsrLangSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        // 加载弹窗布局文件
        rootView = createPopupById(R.layout.pop_asr_lang_select_new);
        bindViews();
        return rootView;
    }

    public final void bindViews() {
        // 点击关闭
        rootView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            // Both close paths write empty strings into the speak and translate language
            // preference keys before dismissing, so a closed popup leaves no stored language
            // choice behind.
            @Override
            public void onClick(View view) {
            //清空语言缓存
                PreferenceUtils.put("code_id_sole_translate_ls", "");
                PreferenceUtils.put("code_id_sole_speak_ls", "");
                dismiss();
            }
        });
        // Behaves the same as the close icon, so either way of closing gives the same cleared
        // preference state.
        rootView.findViewById(R.id.view_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空语言缓存
                PreferenceUtils.put("code_id_sole_translate_ls", "");
                PreferenceUtils.put("code_id_sole_speak_ls", "");
                dismiss();
            }
        });

        // 初始化 RecyclerView
        langRecycler = rootView.findViewById(R.id.rv_lang);
        langRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created only once per popup and attached to the list at that time, so
        // later setLanguages calls reuse the same adapter instance.
        if (adapter==null){
            adapter = new LangSelectAsrAdapter();
            langRecycler.setAdapter(adapter);
        }


        // Tab 及底部按钮绑定
        tabLayout = rootView.findViewById(R.id.li_tab);
        speakTab = rootView.findViewById(R.id.tv_tab_1);
        translateTab = rootView.findViewById(R.id.tv_tab_2);
        translateContainer = rootView.findViewById(R.id.rl_translate);
        speakLayout = rootView.findViewById(R.id.ll_speak);
         speakLangText = rootView.findViewById(R.id.tv_speak_lang);
        switchLangIcon = rootView.findViewById(R.id.iv_switch_lang);
        translateLayout = rootView.findViewById(R.id.ll_translate);
        translateLangText = rootView.findViewById(R.id.tv_translate_lang);
        submitText = rootView.findViewById(R.id.tv_subit);

        // 切换 Tab
        setTabListeners();

        // A stored value of 1 selects the speak tab, and so does an unset key, because 1 is the
        // default. Any other value selects the translate tab. The value is only read here: tab
        // taps change the look but never write it back. onTranslateTabSelected is not fired for
        // this starting state.
        int value = (int) PreferenceUtils.get("code_id_sole_ll_tab",1);
        if (value==1){
            speakTab.setBackgroundResource(R.drawable.bg_white_r20);
            speakTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            translateTab.setBackgroundResource(0);
            translateTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            langRecycler.setVisibility(View.VISIBLE);
            translateContainer.setVisibility(View.GONE);
        }else {
            translateTab.setBackgroundResource(R.drawable.bg_white_r20);
            translateTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            speakTab.setBackgroundResource(0);
            speakTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            langRecycler.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each tab tap restyles both tabs. The chosen tab gets the rounded white background and bold
     * type, and the other gets background resource 0, which removes it, and normal type. Then the
     * matching panel is shown. Only the translate tab tells the listener, and each remaining row
     * only forwards its tap if a listener is set.
     */
    public final void setTabListeners() {
        speakTab.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                speakTab.setBackgroundResource(R.drawable.bg_white_r20);
                speakTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                translateTab.setBackgroundResource(0);
                translateTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                langRecycler.setVisibility(View.VISIBLE);
                translateContainer.setVisibility(View.GONE);
            }
        });
        translateTab.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                translateTab.setBackgroundResource(R.drawable.bg_white_r20);
                translateTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                speakTab.setBackgroundResource(0);
                speakTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                langRecycler.setVisibility(View.GONE);
                translateContainer.setVisibility(View.VISIBLE);
                if (listener != null) listener.onTranslateTabSelected();
            }
        });

        speakLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) listener.onSpeakClicked();
            }
        });

        switchLangIcon.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) listener.onSwitchClicked();
            }
        });

        translateLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) listener.onTranslateClicked();
            }
        });

        submitText.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) listener.onSubmitClicked();
            }
        });
    }

    /** 展示语言列表 */
    public void setLanguages(List<liveSupportLangConfigBean.LiveSupportLang.Value> newLangs) {
        // The incoming list is copied into the popup's own list rather than kept by reference, so
        // later changes to the caller's list do not reach the click handler's VIP lookup.
        languages.clear();
        languages.addAll(newLangs);

        for (int i = 0; i < newLangs.size(); i++) {
            liveSupportLangConfigBean.LiveSupportLang.Value value = newLangs.get(i);
            new StringBuilder().append(value.isSelect()).append("---").append(value.getName());
        }

        adapter.replaceData(languages);

        // A new item listener is installed on every call and replaces the previous one. It reads
        // the current languages list when a tap happens.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // dismiss() runs before the item is read, so the callback arrives after it.
                dismiss();
                liveSupportLangConfigBean.LiveSupportLang.Value item;
                // The item is marked selected if the user is VIP or free-VIP, or if its
                // is_only_vip_use is "2". Otherwise it is read but left unmarked, and it is still
                // reported below. For example, a non-VIP user tapping an item flagged "1" gets a
                // callback with that item but no selected flag. Flags set on earlier taps are not
                // cleared here.
                if (UserManager.isVip()) {
                    item = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(i);
                    item.setSelect(true);
                } else if (UserManager.isVipFree()) {
                    item = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(i);
                    item.setSelect(true);
                } else if (languages.get(i).getIs_only_vip_use().equals("2")) {
                    item = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(i);
                    item.setSelect(true);
                } else {
                    item = (liveSupportLangConfigBean.LiveSupportLang.Value) adapter.getItem(i);
                }
                if (listener != null) {

                    // The callback is made only for platform "hs" or "yt", and in both cases
                    // code_id_sole is passed as the engine type. For any other platform the popup
                    // still closes, but the listener hears nothing.
                    if (item.getPlatform().equals("hs")) {
                        listener.onLanguageSelected(item.getName(), item.getCode_id_sole(), item, i);

                    } else if (item.getPlatform().equals("yt")) {
                        listener.onLanguageSelected(item.getName(), item.getCode_id_sole(), item, i);
                    }
                }
            }
        });
    }

    /**
     * Sets the speak row text on the translate tab. speakLangText only exists after bindViews has
     * run.
     */
    public void setSpeakLang(String speak) {
        speakLangText.setText(speak);
    }
    public void setTranslateLang(String translate) {
        translateLangText.setText(translate);
    }

    /** The live screen's names for setSpeakLang and setTranslateLang. */
    public void setSpeakLangName(String speak) {
        setSpeakLang(speak);
    }

    public void setTranslateLangName(String translate) {
        setTranslateLang(translate);
    }

    /**
     * GONE takes the tab row out of the layout. Whichever panel was last made visible stays as it
     * is.
     */
    public void setTabVisible(boolean b) {
        if (b) {
            tabLayout.setVisibility(View.VISIBLE);
        }else {
            tabLayout.setVisibility(View.GONE);
        }

    }
}
