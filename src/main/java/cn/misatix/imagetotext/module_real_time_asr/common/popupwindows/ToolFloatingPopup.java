/*
 * A popup anchored below a view that offers up to three language-pair rows: two preset
 * speak-to-translate pairs built from a language list, and a third row for a pair chosen
 * elsewhere. setLanguages fills four name/id slots, hides empty rows, picks currentMode and then
 * calls updateSelection. updateSelection marks the matching entries in speakList and translateList
 * and stores the chosen ids in preferences. Tapping a row changes currentMode and its highlight,
 * while the third row and the submit button pass selectedSpeak and selectedTranslate to the
 * listener. applySelection writes an outside choice into the third row; setLanguages and
 * updateSelection need the views from initViews and non-null lists.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import com.google.gson.Gson;

import java.util.List;

import util.WordCountUtils;
import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

public class ToolFloatingPopup extends BasePopupWindow {

    public View rootView;
    public Context context;
    public TextView langOneView;
    public ImageView iconOne;
    public TextView langTwoView;
    public ImageView iconTwo;
    public TextView langThreeView;
    public ImageView iconThree;
    public RelativeLayout layoutLangOne;
    public RelativeLayout layoutLangTwo;
    public RelativeLayout layoutLangThree;
    public TextView submitView;
    /**
     * 1, 2 and 3 name rows one, two and three. It decides which slot pair updateSelection matches
     * against. Mode 3 makes updateSelection only save the existing selection.
     */
    public int currentMode; //当前模式



    /**
     * Row one pairs first with third, and row two pairs second with fourth. An empty string means
     * unset. setLanguages never resets these, so a slot keeps an earlier value when a later call
     * sets nothing for it.
     */
    public String firstLangName = "";
    public String firstLangId = "";
    public String thirdLangName = "";
    public String thirdLangId = "";

    public String secondLangName = "";
    public String secondLangId = "";
    public String fourthLangName = "";
    public String fourthLangId = "";

    /**
     * These are the values handed to the listener, set by updateSelection or applySelection.
     * Either can be null when nothing has matched yet.
     */
    public liveSupportLangConfigBean.LiveSupportLang.Value selectedSpeak;
    public liveSupportLangConfigBean.LiveSupportLang.Value selectedTranslate;

    public interface LangSelectListener {
        void onSelect(liveSupportLangConfigBean.LiveSupportLang.Value mSpeakValue, liveSupportLangConfigBean.LiveSupportLang.Value mTransValue);

        void onSubmit(liveSupportLangConfigBean.LiveSupportLang.Value mSpeakValue, liveSupportLangConfigBean.LiveSupportLang.Value mTransValue);
    }
    /**
     * These hold the lists as passed in. updateSelection flips the select flag on their entries in
     * place.
     */
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> speakList;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> translateList;

    public LangSelectListener listener;

    public ToolFloatingPopup(Context context) {
        super(context);
        this.context = context;
        setOutSideTouchable(true);
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.popup_tool_floating);
        initViews();
        return rootView;
    }

    public final void initViews() {
        // The close icon only dismisses, without notifying the listener.
        rootView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        langOneView = rootView.findViewById(R.id.tv_lang_one);
        iconOne = rootView.findViewById(R.id.iv_icon_one);
        langTwoView = rootView.findViewById(R.id.tv_lang_two);
        iconTwo = rootView.findViewById(R.id.iv_icon_two);
        langThreeView = rootView.findViewById(R.id.tv_lang_three);
        iconThree = rootView.findViewById(R.id.iv_icon_three);
        layoutLangOne = rootView.findViewById(R.id.rl_lang_one);
        layoutLangTwo = rootView.findViewById(R.id.rl_lang_two);
        layoutLangThree = rootView.findViewById(R.id.rl_lang_three);
        submitView = rootView.findViewById(R.id.tv_subit);

        layoutLangOne.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                currentMode = 1;
                updateLangStyle(1);
                // Picking row one applies its pair at once, marking list entries and saving the
                // ids to preferences.
                updateSelection();
            }
        });

        layoutLangTwo.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                currentMode = 2;
                updateLangStyle(2);
                updateSelection();
            }
        });

        layoutLangThree.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // While the third row still shows the placeholder 更多 it is not highlighted and
                // currentMode stays as it was. In both cases the listener gets onSelect with the
                // current selection.
                if (!langThreeView.getText().toString().equals("更多")) {
                    currentMode = 3;
                    updateLangStyle(3);
                }
                if (listener != null) {
                    new Gson().toJson(selectedSpeak);
                    new Gson().toJson(selectedTranslate);
                    listener.onSelect(selectedSpeak, selectedTranslate);
                }
            }
        });

        submitView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    // Submit neither dismisses nor checks for null, so either value may arrive as
                    // null.
                    listener.onSubmit(selectedSpeak, selectedTranslate);
                }
            }
        });

    }

    public void setOnLangSelectListener(LangSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Every entry needs a non-null getExt(). Entries whose select_lang is null are skipped. The
     * lists are kept for later updateSelection calls, including those from row taps.
     */
    public void setLanguages(List<SupportLanguageBean> languages, List<liveSupportLangConfigBean.LiveSupportLang.Value> SpeakList, List<liveSupportLangConfigBean.LiveSupportLang.Value> TranslateList) {
        this.speakList = SpeakList;
        this.translateList = TranslateList;

        // discern and translate are read apart, so an entry with both discern 1 and translate 2
        // fills the first speak slot and the second translate slot. A later entry with the same
        // flag overwrites an earlier one.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getExt().getSelect_lang() != null) {
                if (languages.get(i).getExt().getSelect_lang().getDiscern() == 1) {
                    firstLangName = languages.get(i).getCode_name_zh();
                    firstLangId = languages.get(i).getCode_id_sole();
                } else if (languages.get(i).getExt().getSelect_lang().getDiscern() == 2) {
                    secondLangName = languages.get(i).getCode_name_zh();
                    secondLangId = languages.get(i).getCode_id_sole();
                }
                if (languages.get(i).getExt().getSelect_lang().getTranslate() == 1) {
                    thirdLangName = languages.get(i).getCode_name_zh();
                    thirdLangId = languages.get(i).getCode_id_sole();
                } else if (languages.get(i).getExt().getSelect_lang().getTranslate() == 2) {
                    fourthLangName = languages.get(i).getCode_name_zh();
                    fourthLangId = languages.get(i).getCode_id_sole();
                }
            }
        }
        // Mirrors a lone speak id into the empty speak slot, and a lone translate id into the empty
        // translate slot. At most one speak slot and one translate slot are mirrored per call.
        if (firstLangName.equals("") && !secondLangName.equals("")) {
            firstLangName = secondLangName;
            firstLangId = secondLangId;
        } else if (!firstLangName.equals("") && secondLangName.equals("")) {
            secondLangName = firstLangName;
            secondLangId = firstLangId;
        }
        if (thirdLangName.equals("") && !fourthLangName.equals("")) {
            thirdLangName = fourthLangName;
            thirdLangId = fourthLangId;
        } else if (!thirdLangName.equals("") && fourthLangName.equals("")) {
            fourthLangName = thirdLangName;
            fourthLangId = thirdLangId;
        }

        // With nothing set, both preset rows are hidden and the third row becomes active.
        if (firstLangName.equals("") && thirdLangName.equals("") && secondLangName.equals("") && fourthLangName.equals("")) {
            layoutLangOne.setVisibility(View.GONE);
            layoutLangTwo.setVisibility(View.GONE);

            currentMode = 3;
        } else {
            if (firstLangName.equals("") && thirdLangName.equals("") && !secondLangName.equals("") && !fourthLangName.equals("")) {
                layoutLangOne.setVisibility(View.GONE);

                currentMode = 2;
            }
            if (!firstLangName.equals("") && !thirdLangName.equals("") && secondLangName.equals("") && fourthLangName.equals("")) {
                layoutLangTwo.setVisibility(View.GONE);

                currentMode = 1;
            }

            // With all four slots filled, both preset rows are shown and row one is the default.
            // For example, one entry with discern 1 and translate 1 fills first and third, and the
            // mirroring above copies them into second and fourth.
            if (!firstLangName.equals("") && !thirdLangName.equals("") && !secondLangName.equals("") && !fourthLangName.equals("")) {
                currentMode = 1;

                layoutLangOne.setVisibility(View.VISIBLE);
                layoutLangTwo.setVisibility(View.VISIBLE);
            }
        }

        // Highlights the row for the chosen mode before the row texts and list marks are set.
        updateLangStyle(currentMode);

        // Each row reads "speak  →  translate". An empty slot still yields the arrow, with
        // whatever formatLangName makes of an empty name.
        langOneView.setText(WordCountUtils.formatLangName(firstLangName) + "  →  " + WordCountUtils.formatLangName(thirdLangName));
        langTwoView.setText(WordCountUtils.formatLangName(secondLangName) + "  →  " + WordCountUtils.formatLangName(fourthLangName));

        // Runs with the mode just chosen, so the list marks and stored ids match the highlighted
        // row.
        updateSelection();
    }


    /**
     * In mode 1 the matches come from firstLangId and thirdLangId, and in mode 2 from secondLangId
     * and fourthLangId. Every entry that does not match is unflagged, and if several match, the
     * last one becomes the selection. If nothing matches, all flags clear but the previous
     * selectedSpeak and selectedTranslate stay. Mode 3 touches neither list.
     */
    public final void updateSelection() {
        //更新选择列表
        if (currentMode == 1) {
            for (int i = 0; i < speakList.size(); i++) {
                // 判断 speak 的 key 是否等于 firstLangId
                if (firstLangId.equals(speakList.get(i).getCode_id_sole())) {
                    selectedSpeak = speakList.get(i);
                    speakList.get(i).setSelect(true);
                } else {
                    speakList.get(i).setSelect(false);
                }
            }

            for (int i = 0; i < translateList.size(); i++) {
                // 判断 translate 的 key 是否等于 thirdLangId
                if (thirdLangId.equals(translateList.get(i).getCode_id_sole())) {
                    selectedTranslate = translateList.get(i);
                    translateList.get(i).setSelect(true);
                } else {
                    translateList.get(i).setSelect(false);
                }
            }

        } else if (currentMode == 2) {
            for (int i = 0; i < speakList.size(); i++) {
                // 判断 speak 的 key 是否等于 secondLangId
                if (secondLangId.equals(speakList.get(i).getCode_id_sole())) {
                    selectedSpeak = speakList.get(i);
                    speakList.get(i).setSelect(true);
                } else {
                    speakList.get(i).setSelect(false);
                }

            }

            for (int i = 0; i < translateList.size(); i++) {
                // 判断 translate 的 key 是否等于 fourthLangId
                if (fourthLangId.equals(translateList.get(i).getCode_id_sole())) {
                    selectedTranslate = translateList.get(i);
                    translateList.get(i).setSelect(true);
                } else {
                    translateList.get(i).setSelect(false);
                }
            }
        }

        new Gson().toJson(selectedSpeak);
        new Gson().toJson(selectedTranslate);

        // Each id is written only when its selection is non-null, so a null selection leaves the
        // previously stored id in place.
        if (selectedSpeak != null) {
            PreferenceUtils.putString("code_id_sole_speak", selectedSpeak.getCode_id_sole());
        }
        if (selectedTranslate != null) {
            PreferenceUtils.putString("code_id_sole_translate", selectedTranslate.getCode_id_sole());
        }

    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both show and dismiss animators are built on rootView, which exists only after
        // onCreateContentView.
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    //初始化选中状态
    public void updateLangStyle(int mode) {
        // Every row is first reset to the unselected style with the false arrow. Only the row
        // named by mode then gets highlighted, and a mode outside 1 to 3 leaves all three
        // unselected.
        layoutLangOne.setBackgroundResource(R.drawable.bg_666666_line_r7);
        langOneView.setTextColor(android.graphics.Color.parseColor("#262626"));
        iconOne.setVisibility(View.GONE);

        layoutLangTwo.setBackgroundResource(R.drawable.bg_666666_line_r7);
        langTwoView.setTextColor(android.graphics.Color.parseColor("#262626"));
        iconTwo.setVisibility(View.GONE);

        layoutLangThree.setBackgroundResource(R.drawable.bg_666666_line_r7);
        langThreeView.setTextColor(android.graphics.Color.parseColor("#262626"));
        iconThree.setVisibility(View.GONE);
        langThreeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_floating_tool_xia_false, 0);

        switch (mode) {
            case 1:
                layoutLangOne.setBackgroundResource(R.drawable.bg_1e63ff_line_r7);
                langOneView.setTextColor(android.graphics.Color.parseColor("#1e63ff"));
                iconOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutLangTwo.setBackgroundResource(R.drawable.bg_1e63ff_line_r7);
                langTwoView.setTextColor(android.graphics.Color.parseColor("#1e63ff"));
                iconTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutLangThree.setBackgroundResource(R.drawable.bg_1e63ff_line_r7);
                langThreeView.setTextColor(android.graphics.Color.parseColor("#1e63ff"));
                iconThree.setVisibility(View.VISIBLE);
                // Only the third row swaps its trailing arrow when selected.
                langThreeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_floating_tool_xia_true, 0);
                break;
        }
    }

    /**
     * Highlights the third row but leaves currentMode unchanged, so a later updateSelection in
     * mode 1 or 2 replaces this choice. With only speak, the row shows its list name and the
     * stored translate id becomes empty. With both, the row shows "speak  →  translate" using
     * getName and stores both ids. If speak is null, only the highlight changes.
     */
    public void applySelection(liveSupportLangConfigBean.LiveSupportLang.Value speak, liveSupportLangConfigBean.LiveSupportLang.Value translate) {
        updateLangStyle(3);
        if (speak != null && translate == null) {
            selectedSpeak = speak;
            selectedTranslate = null;
            langThreeView.setText(WordCountUtils.formatLangName(speak.getList_name()));
            PreferenceUtils.putString("code_id_sole_speak", speak.getCode_id_sole());
            PreferenceUtils.putString("code_id_sole_translate", "");
        } else {
            if (speak != null && translate != null) {
                selectedSpeak = speak;
                selectedTranslate = translate;
                langThreeView.setText(WordCountUtils.formatLangName(speak.getName()) + "  →  " + WordCountUtils.formatLangName(translate.getName()));
                PreferenceUtils.putString("code_id_sole_speak", speak.getCode_id_sole());
                PreferenceUtils.putString("code_id_sole_translate", translate.getCode_id_sole());
            }
        }
    }

    /** The live screen's name for applySelection. */
    public void updateLangs(liveSupportLangConfigBean.LiveSupportLang.Value speak, liveSupportLangConfigBean.LiveSupportLang.Value translate) {
        applySelection(speak, translate);
    }

    /** The live screen's name for updateSelection. */
    public void refresh() {
        updateSelection();
    }

    /** The live screen's name for showPopupWindow. */
    public void show() {
        showPopupWindow();
    }
}
