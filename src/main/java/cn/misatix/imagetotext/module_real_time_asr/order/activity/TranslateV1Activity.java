/*
 * Shows the sentences of a stored recording transcript next to their translations into a chosen
 * language, and lets the user copy, export or re-translate them. initData loads the audio record
 * by audioId, parses its JSON transcript into texts, caps the text at a length budget, and either
 * reuses the translation cached on the record or asks the presenter for new translations. The
 * presenter callbacks write translations back into texts, refresh the adapter and save the result
 * to the audio record as JSON. initData needs initView to have run first, because it uses the
 * adapter, langTextView and audioId set there; the copy, share and export popups all read the same
 * texts list.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import cn.zenravio.audio.recording.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hint.HintPop;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.TextFanYiBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.TranslteMsgBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioImportTranPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TranslateCopyPop;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.TranslateAdapter;
import app.constant.AppConstants;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import util.LanguageBeanHelper;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;
import util.ToastHelper;
import util.WordCountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import presenter.TranslatePresenter;

import prefs.PreferenceUtils;

import app.AppContext;

import app.ui.base.BaseActivity;

import dialog.InputDialog;

import contract.TranslateContract;


public class TranslateV1Activity extends BaseActivity<TranslatePresenter> implements TranslateContract.View, View.OnClickListener {

    /**
     * Positions in texts whose translations were last requested. When non-empty,
     * onTranslateListSuccess maps the i-th returned string to the row at changedIndexes.get(i); it
     * is cleared before every whole-list request so results map by position instead.
     */
    public List<Integer> changedIndexes;
    public View footerView;
    /**
     * Character budget for the joined sentence text; initData replaces the 3000 default with
     * max_length from stored preferences when that parses.
     */
    public int maxLength = 3000;
    /**
     * Set by initData when sentences had to be dropped to stay within maxLength; it decides
     * whether the footer view is created.
     */
    public boolean truncated;
    public TextView langTextView;
    public String langStr;
    public String lang;
    public String content;
    /**
     * Passed to the adapter with each setItems call; it is -1 unless initData dropped sentences.
     */
    public int highlightIndex;
    public LanguageListBean languageListBean = null;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList selectedLanguage;
    public String audioId;
    public OrderRealTimeTextNewBean realTimeText;
    public OrderRealTimeTextNewBean.Setting setting;
    /**
     * Source sentences in the same order as texts, sent as a JSON array when the whole list is
     * translated.
     */
    public List<String> originalSentences;

    public AudioFileBean audioFile;
    public LangSelectV1TightTranslatePop langSelectPop;
    public StringBuilder id = new StringBuilder();
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();
    /**
     * Working list shown by the adapter; every translation callback writes Sentences_tra into
     * these objects in place, and the copy and export actions read them.
     */
    public List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roles = new ArrayList<>();
    public HintPop hintDialog;
    public TextFanYiBean fanYiBean;


    public static final String KEY_LANGSTR = "key_for_langstr";
    public static final String KEY_LANG = "key_for_lang";
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_AUDIO_ID = "key_for_audioId";
    public static final String KEY_NAME = "key_for_name";
    public ImageView navigationLeftIcon;
    public TextView navigationCenterTitle;
    public RecyclerView recyclerView;
    public TranslateAdapter adapter;
    public LinearLayout copyContainer;
    public LinearLayout transContainer;
    public LinearLayout txtContainer;
    public LinearLayout shareContainer;
    public LinearLayout wordContainer;
    public LinearLayout moreContainer;
    public TransLangPop transLangPop;
    public TransSharePop sharePop;
    public LinearLayout opContainer;
    public TranslateCopyPop copyPop;

    /**
     * Builds the extras that readIntentExtras reads back; KEY_CONTENT is not filled here, and
     * initData resets content to an empty string in any case.
     */
    public static Bundle buildArguments(String name, String langStr, String lang, String audioId) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_LANGSTR, langStr);
        arguments.putString(KEY_LANG, lang);
        arguments.putString(KEY_AUDIO_ID, audioId);
        arguments.putString(KEY_NAME, name);
        return arguments;
    }

    /**
     * Handles a list of translated strings from the presenter; a null or empty list changes
     * nothing. Results are placed either at the rows listed in changedIndexes or by position, then
     * the list is redrawn and saved to the audio record.
     */
    @Override
    public void onTranslateListSuccess(List<String> texts) {
        new StringBuilder().append("翻译结果i：").append(new Gson().toJson(texts));
        if (texts != null && texts.size() > 0) {
            // Partial mode: for example, changedIndexes [2, 5] with results ["a", "b"] sets row 2
            // to "a" and row 5 to "b", and other rows keep the translations initData filled in
            // from the cache.
            if (changedIndexes != null && changedIndexes.size() > 0 ) {
                for (int i = 0; i < changedIndexes.size(); i++) {
                    this.texts.get(changedIndexes.get(i)).setSentences_tra(texts.get(i));
                }
            } else {
                new StringBuilder().append("翻译结果ilist：").append(texts.size())
                        .append("==").append(this.texts.size());
                // Positional mode writes only when there are at least as many rows as results;
                // rows beyond the returned count are cleared to an empty string.
                if (this.texts != null && this.texts.size() >= texts.size()) {
                    for (int i = 0; i < this.texts.size(); i++) {
                        if (i < texts.size()) {
                            this.texts.get(i).setSentences_tra(texts.get(i));
                        } else {
                            this.texts.get(i).setSentences_tra("");
                        }
                    }
                }
            }

            // The footer, which exists only after truncation, stays hidden until some translations
            // have been shown.
            adapter.setItems(this.texts, highlightIndex);
            if (this.texts.size() > 0) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            // The avatar and speaker-info flags come from the transcript's saved setting, which
            // initData assigns.
            adapter.setShowAvatar(setting.isIsShowSpeaker());
            adapter.setShowSpeakerInfo(setting.isIsShowTime());
            adapter.replaceData(this.texts);


            // Each row's times, source sentence and translation are saved as JSON together with
            // lang. initData later reuses this snapshot when the stored language matches and the
            // time ranges still line up.
            List<TranslteMsgBean> translteMsgBeans = new ArrayList<>();
            for (int i = 0; i < this.texts.size(); i++) {
                TranslteMsgBean translteMsgBean = new TranslteMsgBean();
                translteMsgBean.setEndTime(this.texts.get(i).getEndTime());
                translteMsgBean.setStartTime(this.texts.get(i).getStartTime());
                translteMsgBean.setSentences(this.texts.get(i).getSentences());
                translteMsgBean.setSentences_tra(this.texts.get(i).getSentences_tra());
                translteMsgBeans.add(translteMsgBean);
            }
            String gson = new Gson().toJson(translteMsgBeans);
            audioFile.setTranslateMsg(gson);
            if (lang !=null){
                audioFile.setTranslateLang(lang);
            }
            DBAudioFileUtils.updateAudioFileBean(audioFile);


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_new;
    }

    /**
     * Copies the launch extras into fields; exportTitle is the name extra with a fixed prefix.
     * When there are no extras, the fields stay unchanged.
     */
    public final void readIntentExtras() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            langStr = arguments.getString(KEY_LANGSTR);
            lang = arguments.getString(KEY_LANG);
            content = arguments.getString(KEY_CONTENT);
            audioId = arguments.getString(KEY_AUDIO_ID);
            exportTitle = "译文_"+arguments.getString(KEY_NAME);
        }
    }

    /**
     * Builds the rows and starts translation. It reads the length limit, loads and parses the
     * record's transcript, attaches speaker data, drops rows beyond the limit, and then chooses
     * between the cached translation and a presenter request.
     */
    @Override
    public void initData() {
        try {
            // The preference holds JSON for the limit settings. Any failure, including a
            // max_length that is not a number, resets maxLength to 3000. A missing preference
            // leaves the current value.
            fanYiBean = new Gson().fromJson((String) PreferenceUtils.get("text_fanYi", ""), new TypeToken<TextFanYiBean>() {}.getType());
            if (fanYiBean!=null){
                maxLength = Integer.parseInt(fanYiBean.getMax_length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            maxLength = 3000;
        }

        // audioId must be a numeric string; Long.parseLong throws on anything else, and the
        // returned record is used below without a check.
        audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
        String gson = new Gson().toJson(audioFile);
        // If the stored transcript fails to parse, realTimeText stays null, so texts stays empty
        // and setting is not assigned here.
        if (audioFile.getContentText() != null) {
            try {

                realTimeText = new Gson().fromJson(audioFile.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {
                }.getType());
                gson = new Gson().toJson(realTimeText);
            } catch (Exception e) {
                e.printStackTrace();
                String toString = e.toString();
            }
        }
        if (realTimeText != null && realTimeText.getText() != null) {
            texts.addAll(realTimeText.getText());
            roles.addAll(realTimeText.getRole());
            // When the transcript has no setting, a fresh one is attached, so setting is non-null
            // whenever there are rows.
            if (realTimeText.getSetting() == null) {
                setting = new OrderRealTimeTextNewBean.Setting();
                realTimeText.setSetting(setting);
            }
            setting = realTimeText.getSetting();
            gson = new Gson().toJson(setting);
            // Each row takes background colour and speaker name from the role with the same
            // speakerId. If several roles match, the last one wins; rows with no match keep their
            // own values.
            for (int i = 0; i < texts.size(); i++) {
                for (int j = 0; j < roles.size(); j++) {
                    if (roles.get(j).getSpeakerId() == (texts.get(i).getSpeakerId())) {
                        texts.get(i).setBgColor(roles.get(j).getBgColor());
                        texts.get(i).setSpeakerName(roles.get(j).getSpeakerName());
                    }
                }
            }
        }

        // These values are reset on every run, so calling initData again rebuilds content,
        // originalSentences and changedIndexes from the current texts.
        highlightIndex = -1;
        content = "";
        if(originalSentences==null) {
            originalSentences = new ArrayList<>();
            changedIndexes = new ArrayList<>();
        }else {
            originalSentences.clear();
            changedIndexes.clear();
        }
        int listSize = 0;
        gson = new Gson().toJson(texts);
        // Sentences beyond the length limit are dropped from the list
        for(int i=0;i<texts.size();i++) {
            // The limit is checked before a sentence is appended, so the last kept sentence can
            // push content past maxLength. For example, with maxLength 10 and sentences of 6, 5
            // and 2 characters, content reaches 7 and then 13, the third row is removed, and
            // highlightIndex is 13-10-2=1. The i-- keeps the index on the next row after the
            // removal.
            if(content.length()>=maxLength) {
                truncated = true;
                highlightIndex = content.length()-maxLength-listSize;
                // When the overshoot formula gives a negative value, highlightIndex becomes the
                // length of the first dropped sentence.
                if(highlightIndex<0){
                    highlightIndex = texts.get(i).getSentences().length();
                }
                texts.remove(i);
                i--;
            }else {
                // The last row gets no trailing newline, so content does not end with one when
                // nothing was dropped.
                if(i==texts.size()-1) {
                    content = content+texts.get(i).getSentences();
                }else {
                    content = content+texts.get(i).getSentences()+"\n";
                }
                listSize+=1;
                originalSentences.add(texts.get(i).getSentences());
            }
        }
        new StringBuilder().append(content.length()).append("==").append(maxLength);
        new StringBuilder().append(originalSentences.size()).append("==").append(originalSentences.size());
        // A footer exists only after truncation. Its title comes from show_txt (null without
        // settings), it starts hidden, and tapping it opens the hint dialog.
        if(truncated) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_fy,null);
            TextView tvTitle = footerView.findViewById(R.id.tv_title);
            tvTitle.setText(fanYiBean == null ? null : fanYiBean.getShow_txt());
            adapter.setFooterView(footerView);
            footerView.setVisibility(View.GONE);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHintDialog();
                }
            });
        }

        langTextView.setText(langStr);
        // Cuts content to exactly maxLength, because the loop can overshoot by up to one sentence.
        // showTransLangPop sends this capped text to translateText.
        if(content.length()>maxLength){
            content =  content.substring(0,maxLength);

        }
        new StringBuilder().append("TranslateMsg=").append(audioFile.getTranslateMsg());
        new StringBuilder().append("tTranslateLang=").append(audioFile.getTranslateLang());
        // The cache is reused only when the record has both a stored translation and a stored
        // language, and that language equals the one requested now.
        if (audioFile != null && !TextUtils.isEmpty(audioFile.getTranslateMsg()) && !TextUtils.isEmpty(audioFile.getTranslateLang()) && audioFile.getTranslateLang().equals(lang)) {
            List<TranslteMsgBean> transListY = new Gson().fromJson(audioFile.getTranslateMsg(), new TypeToken<ArrayList<TranslteMsgBean>>() {
            }.getType());
            new StringBuilder().append("transListY=").append(new Gson().toJson(transListY));
            new StringBuilder().append("transListY1=").append(new Gson().toJson(texts));
            // mergeTranslations changes both lists in place. It can remove blank rows from texts,
            // so originalSentences is rebuilt afterwards to stay aligned with texts by index.
            mergeTranslations(transListY, texts);
            originalSentences.clear();
            for (OrderRealTimeTextNewBean.Text text : texts) {
                originalSentences.add(text.getSentences());
            }
            // If no cached entry survived the time-range match, every sentence is translated again
            // and the results are placed by position.
            if (transListY == null || transListY.size() == 0) {
                changedIndexes.clear();
                presenter.translateList(new Gson().toJson(originalSentences), lang);
            } else {
                if (transListY.size() > 0 && texts != null) {
                    List<String> trsNeeds = new ArrayList<>();
                    // Comparison is by position. For example, sentences [A, B, C] against cached
                    // sentences [A, X] give changedIndexes [1, 2] and trsNeeds [B, C]. Row 1
                    // differs, and row 2 has no cached entry.
                    for(int i=0;i<originalSentences.size();i++) {
                        if(i<transListY.size()) {
                            if(!originalSentences.get(i).equals(transListY.get(i).getSentences())) {
                                changedIndexes.add(i);
                                trsNeeds.add(texts.get(i).getSentences());
                            }
                        }else {
                            changedIndexes.add(i);
                            trsNeeds.add(texts.get(i).getSentences());
                        }
                    }
                    if(trsNeeds.size()>0) {
                        // Rows first take their cached translations by position, so the unchanged
                        // rows keep them while the changed rows wait for onTranslateListSuccess to
                        // overwrite them.
                        if (this.texts != null && this.texts.size() >= transListY.size()) {
                            for (int i = 0; i < texts.size(); i++) {
                                if (i < transListY.size()) {
                                    new StringBuilder().append("原来翻译").append(transListY.get(i).getSentences_tra());
                                    texts.get(i).setSentences_tra(transListY.get(i).getSentences_tra());
                                } else {
                                    texts.get(i).setSentences_tra("");
                                }
                            }
                        }
                        if(trsNeeds.size()>0) {
                            presenter.translateList(new Gson().toJson(trsNeeds), lang);
                        }

                    }else {
                        // Every cached sentence still matches its row, so the translations are
                        // shown directly from the cache without a presenter request.
                        if (this.texts != null && this.texts.size() >= transListY.size()) {
                            for (int i = 0; i < texts.size(); i++) {
                                if (i < transListY.size()) {
                                    texts.get(i).setSentences_tra(transListY.get(i).getSentences_tra());
                                } else {
                                    texts.get(i).setSentences_tra("");
                                }
                            }
                        }
                        adapter.setItems(texts, highlightIndex);
                        if(texts.size()>0) {
                            if (footerView != null) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.setShowAvatar(setting.isIsShowSpeaker());
                        adapter.setShowSpeakerInfo(setting.isIsShowTime());
                        adapter.setNewInstance(texts);
                    }
                }else {
                    // Same positional fill and redraw as the branch above; rows past the end of
                    // the cache get an empty translation.
                    if (this.texts != null && this.texts.size() >= transListY.size()) {
                        for (int i = 0; i < texts.size(); i++) {
                            if (i < transListY.size()) {
                                texts.get(i).setSentences_tra(transListY.get(i).getSentences_tra());
                            } else {
                                texts.get(i).setSentences_tra("");
                            }
                        }
                    }
                    adapter.setItems(texts, highlightIndex);
                    if(texts.size()>0) {
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.setShowAvatar(setting.isIsShowSpeaker());
                    adapter.setShowSpeakerInfo(setting.isIsShowTime());
                    adapter.setNewInstance(texts);
                }
            }
        } else {

            // With no usable cache, the source sentences are written to the log helper and the
            // whole list is sent for translation. Clearing changedIndexes makes the results map by
            // position.
            WordCountUtils.writeLog(this, "translateV1:\n方法：translateV1()\ntranslateV1\n" + new Gson().toJson(originalSentences),WordCountUtils.DEFAULT_TYPE);

            new StringBuilder().append("翻译结果ilist：").append(originalSentences.size());
            changedIndexes.clear();
            presenter.translateList(new Gson().toJson(originalSentences ), lang);
        }
    }

    /**
     * Opens the language picker only when a language list has been stored in preferences.
     * Otherwise the tap does nothing. The stored list is filtered, and its selected entry is shown
     * as the current choice.
     */
    public final void openLanguageSelector() {
        String languageBeanJson = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!languageBeanJson.equals("")) {
            LanguageListBean languageBean = new Gson().fromJson(languageBeanJson, new com.google.gson.reflect.TypeToken<LanguageListBean>() {
            }.getType());
            languageListBean = LanguageBeanHelper.filterLanguages(4,languageBean);
            selectedLanguage = LanguageBeanHelper.getSelectedLanguage(languageListBean);
            showLangSelectPop(2, languageListBean, "", selectedLanguage.getLanguage_self_code());
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * Views, and with them the adapter and langTextView, are bound before the extras are read;
     * initData later depends on both.
     */
    @Override
    public void initView() {
        StatusBarUtils.setImmersive(this);
        setStatusBarLightMode(true);

        initViews();
        readIntentExtras();
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayout);
        // The adapter starts with no data; rows arrive through setItems, replaceData or
        // setNewInstance once translations are set.
        adapter = new TranslateAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds the views. Of these, only the language label and the copy, txt and share containers
     * get this activity as their click listener.
     */
    public final void initViews() {
        navigationLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navigationCenterTitle = findViewById(R.id.tv_navigation_bar_center);
        langTextView = findViewById(R.id.tv_lang);
        langTextView.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_list);
        opContainer = findViewById(R.id.ll_container_op);
        copyContainer = findViewById(R.id.ll_container_copy);
        copyContainer.setOnClickListener(this);
        txtContainer = findViewById(R.id.ll_container_txt);
        txtContainer.setOnClickListener(this);
        transContainer = findViewById(R.id.ll_container_trans);
        shareContainer = findViewById(R.id.ll_container_share);
        shareContainer.setOnClickListener(this);
        wordContainer = findViewById(R.id.ll_container_word);
        moreContainer = findViewById(R.id.ll_container_more);
        initRecyclerView();
    }


    /**
     * Builds a new picker on every call. A choice updates lang, langStr and the label,
     * re-translates every source sentence by position, and saves the choice through the helper.
     */
    public final void showLangSelectPop(int type, LanguageListBean languageBean, String title, String selectedLang) {
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectV1TightTranslatePop(this);
        langSelectPop.showLanguages(type, languageBean.getOnly_translate(), title, selectedLang, true);
        langSelectPop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int type, LanguageListBean.OnlyTranslate.LanguageSelfCodeList language) {
                langSelectPop.dismiss();
                lang = language.getLanguage_self_code();
                langStr = language.getLanguage_name();
                langTextView.setText(langStr);
                // Clearing this list makes onTranslateListSuccess place the new results by
                // position across all rows instead of at the rows changed last time.
                changedIndexes.clear();
                presenter.translateList(new Gson().toJson(originalSentences),lang);
                LanguageBeanHelper.saveSelectedLanguage(2, language.getLanguage_self_code());
            }
        });
        langSelectPop.showPopupWindow();
    }


     @Override
    public void showMessage(String text) {
        showToast(text);
    }
    @Override
    public void showError(String errMsg) {
        ToastHelper.show(this, errMsg);
    }

    @Override
    public void onSupportLanguages(List<SupportLanguageBean> textModels) {
        supportLanguages = textModels;
    }


    /**
     * isFastClick drops rapid repeat taps. The rest routes by view id, and ids with no branch are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
        else if (v.getId() == R.id.tv_lang) {
            openLanguageSelector();
        }
        else if (v.getId() == R.id.ll_container_copy) {
            showCopyPop();
        }
        else if (v.getId() == R.id.ll_container_txt) {
            showSharePop();
        }

    }
    /**
     * Reuses one popup. A choice sends the capped content string for translation, and the reply
     * arrives in onTranslateTextSuccess as newline-separated text.
     */
    public final void showTransLangPop() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(this);
        }
        transLangPop.setLanguages(supportLanguages);
        transLangPop.setOnLangSelectListener(new TransLangPop.TransLangSelectListener() {
            @Override
            public void onLangSelected(String langStr, String lang) {
                TranslateV1Activity.this.lang = lang;
                TranslateV1Activity.this.langStr = langStr;
                langTextView.setText(TranslateV1Activity.this.langStr);
                presenter.translateText(content,TranslateV1Activity.this.lang);
            }
        });
        transLangPop.showPopupWindow();
    }


    /**
     * Reuses one share popup with its PDF entry hidden. The Word and text entries open the export
     * popup directly, and the PDF path first makes sure the font file exists.
     */
    public final void showSharePop() {
        if (sharePop == null) {
            sharePop = new TransSharePop(this);
        }
        sharePop.hidePdfShare();
        sharePop.setOnItemClickListener(new TransSharePop.TransShareListener() {
            @Override
            public void onWordShare() {
                showExportPop("word",fontPath);
            }

            @Override
            public void onTextShare() {
                showExportPop("txt",fontPath);
            }

            @Override
            public void onPdfShare(View view) {
                // The PDF export needs the font file; download it first if missing
                if (!FileUtils.isFileExists(fontPath)) {
                    presenter.downloadFont(fontUrl, fontPath);
                } else {
                    showExportPop("pdf",fontPath);
                }

            }
        });
        sharePop.showPopupWindow();
    }


    /**
     * Offers three clipboard copies: translations only, source sentences only, or each source
     * followed by its translation. Each row adds a newline, so the empty-content toast appears
     * only when texts is empty.
     */
    public final void showCopyPop() {
        if (copyPop == null) {
            copyPop = new TranslateCopyPop(this);
        }
        copyPop.setOnLangSelectListener(new TranslateCopyPop.LangSelectListener() {
            @Override
            public void onSelectT() {
                String multiLineContent = "";
                for (int i = 0; i < texts.size(); i++) {
                    multiLineContent += texts.get(i).getSentences_tra() + "\n";
                }
                if (TextUtils.isEmpty(multiLineContent)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", multiLineContent);
                clipboardManager.setPrimaryClip(clipData);
                showToast(getString(R.string.toast_copy_suc));
            }

            @Override
            public void onSelectY() {
                String multiLineContent = "";
                for (int i = 0; i < texts.size(); i++) {
                    multiLineContent += texts.get(i).getSentences() + "\n";
                }
                if (TextUtils.isEmpty(multiLineContent)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", multiLineContent);
                clipboardManager.setPrimaryClip(clipData);
                showToast(getString(R.string.toast_copy_suc));
            }

            @Override
            public void onSelectYt() {
                String multiLineContent = "";
                for (int i = 0; i < texts.size(); i++) {
                    multiLineContent += texts.get(i).getSentences() + "\n" + texts.get(i).getSentences_tra() + "\n";
                }
                if (TextUtils.isEmpty(multiLineContent)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", multiLineContent);
                clipboardManager.setPrimaryClip(clipData);
                showToast(getString(R.string.toast_copy_suc));
            }
        });
        copyPop.showPopupWindow();
    }

    /**
     * Reuses one hint popup; its text is hint_txt from the stored settings, or an empty string
     * when that is missing.
     */
    public final void showHintDialog() {
        if (hintDialog == null) {
            hintDialog = new HintPop(this);
        }
        if (fanYiBean != null && !TextUtils.isEmpty(fanYiBean.getHint_txt())) {
            hintDialog.setContent(fanYiBean.getHint_txt());
        } else {
            hintDialog.setContent("");
        }
        hintDialog.show();
    }

    /**
     * Handles a translation returned as one block of text. It splits the block on newlines, drops
     * blank lines, and assigns the remaining lines to rows by position.
     */
    @Override
    public void onTranslateTextSuccess(String gson) {
        if(!TextUtils.isEmpty(gson)){
            List<String> textList = new ArrayList<>();
            String[] lines = gson.split("\n");
            for (String line : lines) {
                line = line.trim();
                if (!line.isEmpty()) {
                    textList.add(line);
                }
            }
            gson = new Gson().toJson(gson);
            new StringBuilder().append(texts.size()).append("==").append(textList.size()).append("==");
            // Lines are written only when there are at least as many rows as lines; rows past the
            // last line get an empty translation.
            if (this.texts != null && this.texts.size() >= textList.size()) {
                for (int i = 0; i < texts.size(); i++) {
                    if (i < textList.size()) {
                        texts.get(i).setSentences_tra(textList.get(i));
                        String tt =textList.get(i);
                    } else {
                        texts.get(i).setSentences_tra("");
                    }
                }
            }
            adapter.setItems(texts, highlightIndex);
            if(texts.size()>0) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            adapter.setShowAvatar(setting.isIsShowSpeaker());
            adapter.setShowSpeakerInfo(setting.isIsShowTime());
            adapter.replaceData(texts);
            gson = new Gson().toJson(textList);
            // The list of translated lines is saved as JSON together with the current lang,
            // replacing the record's earlier translation.
            audioFile.setTranslateMsg(gson);
            audioFile.setTranslateLang(lang);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
        }
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new TranslatePresenter();
        }
    }

    /**
     * The export uses the fixed fontPath field, not the path the download reports.
     */
    @Override
    public void onDownloadFontSuccess(String downPath) {
        showExportPop("pdf",fontPath);
    }

    @Override
    public void showFailure(String errMsg) {
        ToastHelper.show(this, errMsg);
    }

    public AudioImportTranPop audioExportPop;
    public InputDialog renameDialog;
    /**
     * The font path is computed when the activity is created: a file in the app's external files
     * directory under the IdcTmp subfolder. onPdfShare checks this file before exporting a PDF.
     */
    public String fontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = app.AppContext.getContext().getString(cn.zenravio.audio.recording.R.string.font_url);
    public String exportTitle;


    /**
     * The popup is reused until an export runs, then dismissed and set to null, so the next call
     * builds a new one with fresh setting, rows and record title.
     */
    public final void showExportPop(String type, String fontPathTemp) {
        if (audioExportPop == null) {
            audioExportPop = new AudioImportTranPop( this);
        }
        audioExportPop.setData(setting,texts,audioFile.getTitle());
        audioExportPop.setFdName("是否显示原文");
        audioExportPop.setOnClickListener(new AudioImportTranPop.TranListener() {
            @Override
            public void onNameClick(TextView tvName) {
                showRenameDialog("文件名称", tvName.getText().toString(), tvName);
            }

            @Override
            public void onImport(boolean isShowSpeaker, boolean isShowTime, boolean isShowTrans,String fileName) {
                // The type captured from the caller picks txt, Word or PDF export. Empty built
                // text skips the export but still closes the popup.
                String exContent = buildExportText(isShowSpeaker, isShowTime,isShowTrans);
                if (type.equals("txt")) {
                    if (!TextUtils.isEmpty(exContent)) {
                        presenter.exportTxt(AppConstants.TRANSLATE_TYPE,fileName,exContent);

                    }
                } else if (type.equals("word")) {
                    if (!TextUtils.isEmpty(exContent)) {
                        presenter.exportWord(AppConstants.TRANSLATE_TYPE,fileName,exContent);
                    }
                } else if (type.equals("pdf")) {
                    if (!TextUtils.isEmpty(exContent)) {
                        presenter.exportPdf(AppConstants.TRANSLATE_TYPE,fileName, exContent, fontPathTemp);
                    }
                }
                audioExportPop.dismiss();
                if (audioExportPop != null) {
                    audioExportPop = null;
                }
            }
        });
        audioExportPop.showPopupWindow();
    }

    /**
     * Builds the export text from texts. Each row starts with CRLF. A row whose speaker name is
     * empty never shows a speaker. isShowTrans adds the source sentence before the translation.
     * startTime must be an integer string, because it is parsed for the time line.
     */
    public String buildExportText(boolean isShowSpeaker, boolean isShowTime,boolean isShowTrans) {
        String content = "";
        if (texts != null && texts.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : texts) {
                content += "\r\n";

                // getSpeakerName must not be null, since equals is called on it. An empty name
                // selects the branch that has no speaker prefix.
                if (text.getSpeakerName().equals("")){
                    if (isShowTime) {
                        if (isShowTrans){
                            // For example, speaker A with speaker, time and translation all shown
                            // gives CRLF, "A  ", the formatted start time, CRLF, the sentence,
                            // CRLF, the translation, CRLF.
                            content += TimeUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n";
                            content += text.getSentences()+"\r\n";
                            content += text.getSentences_tra() + "\r\n";
                        }else {
                            content += TimeUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n";

                            content += text.getSentences_tra() + "\r\n";
                        }

                    }else {
                        if (isShowTrans){
                            // Without the time, rows with no speaker put a space before the line
                            // break, while rows with a speaker add a bare CRLF.
                            content += " \r\n";
                            content += text.getSentences()+"\r\n";
                            content += text.getSentences_tra() + "\r\n";
                        }else {
                            content += " \r\n";
                            content += text.getSentences_tra() + "\r\n";
                        }
                    }
                }else {
                    if (isShowSpeaker) {
                        content += text.getSpeakerName() + "  ";
                    }
                    if (isShowTime) {
                        if (isShowTrans){
                            content += TimeUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n";
                            content += text.getSentences()+"\r\n";
                            content += text.getSentences_tra() + "\r\n";
                        }else {
                            content += TimeUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n";

                            content += text.getSentences_tra() + "\r\n";
                        }

                    }else {
                        if (isShowTrans){
                            content += "\r\n";
                            content += text.getSentences()+"\r\n";
                            content += text.getSentences_tra() + "\r\n";
                        }else {
                            content += "\r\n";
                            content += text.getSentences_tra() + "\r\n";
                        }
                    }
                }


            }
        }
        return content;
    }

    /**
     * Reuses one input dialog. The caller's current name is prefilled, an empty trimmed entry
     * shows a toast and keeps the dialog open, and a valid entry is written into tvName before the
     * dialog closes.
     */
    public final void showRenameDialog(String hint, String content, TextView tvName) {
        if (renameDialog == null) {
            renameDialog = new InputDialog(mActivity, hint, null, null);
        }
        renameDialog.getEditText().setText(content);
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String newName = renameDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(newName)) {
                    showToast("输入不能为空");
                } else {
                    tvName.setText(newName);
                    renameDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    /**
     * Both lists are changed in place. list2 loses rows whose sentence is null or blank, and then
     * list1 loses entries whose start and end times equal no remaining row's times. For example,
     * entries (0,5) and (5,9) against rows with only (0,5) leave just (0,5).
     */
    public static void mergeTranslations(List<TranslteMsgBean> list1, List<OrderRealTimeTextNewBean.Text> list2) {
        // Drop sentences that are empty or blank
        Iterator<OrderRealTimeTextNewBean.Text> textIterator = list2.iterator();
        while (textIterator.hasNext()) {
            OrderRealTimeTextNewBean.Text text = textIterator.next();
            if (text.getSentences() != null && !text.getSentences().trim().isEmpty()) {
                continue;
            }
            textIterator.remove();
        }
        // Keep only translations whose time range still matches a sentence
        Iterator<TranslteMsgBean> msgIterator = list1.iterator();
        while (msgIterator.hasNext()) {
            TranslteMsgBean msg = msgIterator.next();
            boolean found = false;
            for (OrderRealTimeTextNewBean.Text text : list2) {
                // Times are compared with equals on the cached entry, so every cached entry must
                // have non-null start and end times. Each entry is checked against every row.
                if (msg.getStartTime().equals(text.getStartTime()) && msg.getEndTime().equals(text.getEndTime())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                msgIterator.remove();
            }
        }
    }
}
