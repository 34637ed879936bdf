/*
 * Shows a stored recording's transcript next to its translation, and lets the user change the
 * target language, copy the text and export it. Setup runs in two steps. initView binds the views,
 * creates the adapter and reads the recording id and language from the launch extras. initData
 * then loads the stored transcript, joins its sentences into one request text capped at maxLength,
 * and either reuses a translation cached on the recording for the same language or asks the
 * presenter to translate. The presenter answers through onTranslateSuccess, which splits the
 * result into lines, matches them to sentences by position, refreshes the list and caches the
 * lines back on the recording.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import util.LanguageBeanHelper;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;
import util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import presenter.TranslatePresenter;

import prefs.PreferenceUtils;

import app.AppContext;

import app.ui.base.BaseActivity;

import dialog.InputDialog;

import contract.TranslateContract;


/**
 * Acts as the View of the translate contract and as click listener for the language label and the
 * copy, txt and share buttons. textList, setting, audioFile and content are filled in initData and
 * read by every later action.
 */
public class TranslateNewActivity extends BaseActivity<TranslatePresenter> implements TranslateContract.View, View.OnClickListener {
    /**
     * Launch extra keys; createArguments fills all but KEY_CONTENT, and readIntentExtras reads all
     * five.
     */
    public static final String KEY_AUDIO_ID = "key_for_audioId";
    public static final String KEY_LANG_STR = "key_for_langstr";
    public static final String KEY_LANG = "key_for_lang";
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_NAME = "key_for_name";
    public ImageView leftNavIcon;
    public TextView centerTitle;
    public TextView langTextView;

    public RecyclerView recyclerView;
    public LinearLayout opContainer;
    public LinearLayout copyContainer;
    public LinearLayout txtContainer;
    public LinearLayout transContainer;
    public LinearLayout shareContainer;
    public LinearLayout wordContainer;
    public LinearLayout moreContainer;
    /**
     * Parsed form of the recording's stored transcript JSON; stays null when the recording has no
     * content text or the text fails to parse, which leaves textList empty.
     */
    public OrderRealTimeTextNewBean orderText;
    public TranslateAdapter translateAdapter;
    public AudioImportTranPop audioImportPop;
    public InputDialog renameDialog;
    public LangSelectV1TightTranslatePop langSelectPop;
    public TranslateCopyPop copyPop;
    public TransLangPop transLangPop;
    public TransSharePop transSharePop;
    public HintPop hintPop;

    public StringBuilder builder = new StringBuilder();
    /**
     * Supported languages delivered by the presenter through setSupportLanguages and listed by
     * showTransLangPop; starts empty.
     */
    public List<SupportLanguageBean> id = new ArrayList<>();
    /**
     * Sentences shown and translated. After initData it holds only those that fit within
     * maxLength, each carrying its speaker colour and name and, once translated, its sentences_tra
     * line.
     */
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    /**
     * Display options of the transcript, set in initData only when the transcript has text; the
     * adapter and the export popup read its speaker and time flags.
     */
    public OrderRealTimeTextNewBean.Setting setting;
    public AudioFileBean audioFile;


    /**
     * Font file used for PDF export, kept in an IdcTmp folder under the app's external files;
     * showSharePop downloads it from fontUrl when it is missing.
     */
    public String fontPath = AppContext.getInstance().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = app.AppContext.getContext().getString(cn.zenravio.audio.recording.R.string.font_url);

    // 从Intent 获取
    public String langCode;
    /**
     * Label shown in langTextView; it is replaced together with langCode whenever a language is
     * picked.
     */
    public String langName;
    public String content;
    public String fileTitle;
    /**
     * Default cap of 3000 characters on the text sent for translation; initData may replace it
     * with the stored config value.
     */
    public int maxLength = 3000;
    /**
     * Set when at least one sentence was dropped for exceeding maxLength; a footer row is then
     * added to the list.
     */
    public boolean overflowed;
    /**
     * Passed to the adapter with the items; -1 means nothing was dropped, and initData shows how
     * any other value is computed.
     */
    public int overflowIndex;
    /**
     * Record id of the recording, kept as a string; initData parses it with Long.parseLong, so it
     * must be numeric.
     */
    public String audioId;
    public View footerView;

    /**
     * Translation limit plus footer and hint texts, parsed from the text_fanYi preference; null
     * when that preference is absent.
     */
    public TextFanYiBean translateFanYi;
    /**
     * Language list read from preferences by loadLanguageList; selectedLanguage holds its
     * currently saved choice.
     */
    public LanguageListBean languageList = null;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList selectedLanguage;

    @Override
    public void initPresenter() {
        // Creates the presenter only once, so repeated calls keep the same instance.
        if (presenter == null) {
            presenter = new TranslatePresenter();
        }
    }

    /**
     * 使用方式
     * Bundle bundle = TranslateNewActivity.createArguments("name", "langStr", "lang", "audioId");
     */
    public static Bundle createArguments(String name, String langStr, String lang, String audioId) {
        // No content is put here; initData builds it from the stored transcript instead.
        Bundle args = new Bundle();
        args.putString(KEY_LANG_STR, langStr);
        args.putString(KEY_LANG, lang);
        args.putString(KEY_AUDIO_ID, audioId);
        args.putString(KEY_NAME, name);
        return args;
    }

    @Override
    public void showFileList(List<String> filePaths) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_new;
    }

    @Override
    public void initData() {
        // The config is JSON text in the text_fanYi preference. An empty string yields a null bean
        // and keeps the default, while a missing or non-numeric max_length throws and resets
        // maxLength to 3000.
        try {
            String str = (String) PreferenceUtils.get("text_fanYi", "");
            translateFanYi = new Gson().fromJson(str, new com.google.common.reflect.TypeToken<TextFanYiBean>() {
            }.getType());
            if (translateFanYi != null) {
                maxLength = Integer.parseInt(translateFanYi.getMax_length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            maxLength = 3000;
        }
        // Loads the recording by its record id; the transcript, the cached translation and the
        // export title all come from this bean.
        audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
        new Gson().toJson(audioFile);
        // A parse failure is only printed, which leaves orderText null so no sentences are shown.
        if (audioFile.getContentText() != null) {
            try {
                orderText = new Gson().fromJson(audioFile.getContentText(), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                }.getType());
                new Gson().toJson(orderText);
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }
        if (orderText != null && orderText.getText() != null) {
            textList.addAll(orderText.getText());
            roleList.addAll(orderText.getRole());
            // A transcript without settings gets a default Setting attached, so the later reads of
            // the speaker and time flags have an object.
            if (orderText.getSetting() == null) {
                setting = new OrderRealTimeTextNewBean.Setting();
                orderText.setSetting(setting);
            }
            setting = orderText.getSetting();
            new Gson().toJson(setting);

            // Copies colour and name from the role with the same speaker id onto each sentence.
            // When several roles match, the last one wins; sentences with no match keep their own
            // values.
            for (int i = 0; i < textList.size(); i++) {
                for (int j = 0; j < roleList.size(); j++) {
                    if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                        textList.get(i).setBgColor(roleList.get(j).getBgColor());
                        textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                    }
                }
            }
        }
        // count tracks how many sentences were appended to content.
        int count = 0;
        overflowIndex = -1;
        content = "";
        new Gson().toJson(textList);
        // 超出最大长度后的句子不再参与翻译
        for (int j = 0; j < textList.size(); j++) {
            // Example with maxLength 10 and sentences abcdef, ghijk and lm. The first two are
            // appended with separators, giving content of 13 chars and count 2. At the third, 13
            // >= 10, so overflowIndex = 13 - 10 - 2 = 1 and lm is removed; j-- keeps the index on
            // the element that shifts into the removed slot.
            if (content.length() >= maxLength) {
                overflowed = true;
                // When this difference is negative, the removed sentence's own length is used
                // instead. Each later removal recomputes it, so the last dropped sentence decides
                // the final value.
                overflowIndex = content.length() - maxLength - count;
                if (overflowIndex < 0) {
                    overflowIndex = textList.get(j).getSentences().length();
                }
                textList.remove(j);
                j--;
            } else {
                textList.get(j).getSentences();
                // Sentences are joined with newlines, and the one that is last at that moment gets
                // none; onTranslateSuccess splits the result on newlines to map lines back to
                // sentences.
                if (j == textList.size() - 1) {
                    content += textList.get(j).getSentences();
                } else {
                    content += (textList.get(j).getSentences() + "\n");
                }
                count++;
            }
        }

        if (overflowed) {
            // The footer stays hidden until translations are shown, and tapping its title opens
            // the hint popup. translateAdapter must already exist here, which setupRecyclerView in
            // initView ensures.
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_fy, null);
            TextView stv = footerView.findViewById(R.id.tv_title);
            stv.setText(translateFanYi == null ? null : translateFanYi.getShow_txt());
            translateAdapter.setFooterView(footerView);
            footerView.setVisibility(View.GONE);
            stv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTranslateHint();
                }
            });
        }
        langTextView.setText(langName);
        // The last appended sentence can push content past maxLength, so content is cut to exactly
        // maxLength characters; in the example above the 13 chars become abcdef, a newline and
        // ghi.
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength);
        }

        // A cached translation is reused only when both stored fields are non-empty and its
        // language equals the current langCode; any other case requests a fresh translation.
        if (audioFile != null && !TextUtils.isEmpty(audioFile.getTranslateMsg())
                && !TextUtils.isEmpty(audioFile.getTranslateLang())
                && audioFile.getTranslateLang().equals(langCode)) {
            String translateMsg = audioFile.getTranslateMsg();
            List<String> list2 = new Gson().fromJson(translateMsg, new com.google.common.reflect.TypeToken<ArrayList<String>>() {
            }.getType());
            if (list2 == null || list2.size() == 0) {
                presenter.translate(content, langCode);
            } else {
                new Gson().toJson(list2);
                new Gson().toJson(textList);
                // Cached lines are copied by position only when there are no more lines than
                // sentences, and the extra sentences get an empty translation. With more lines
                // than sentences, none are copied.
                if (textList != null && textList.size() >= list2.size()) {
                    for (int j = 0; j < textList.size(); j++) {
                        if (j < list2.size()) {
                            textList.get(j).setSentences_tra(list2.get(j));
                        } else {
                            textList.get(j).setSentences_tra("");
                        }
                    }
                }
                // Same display steps as onTranslateSuccess, except that this first fill uses
                // setNewInstance.
                translateAdapter.setItems(textList, overflowIndex);
                if (textList.size() > 0) {
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
                translateAdapter.setShowAvatar(setting.isIsShowSpeaker());
                translateAdapter.setShowSpeakerInfo(setting.isIsShowTime());
                translateAdapter.setNewInstance(textList);
            }
        } else {
            presenter.translate(content, langCode);
        }

    }

    @Override
    public void initView() {
        // initViews runs before readIntentExtras, and initData needs both the adapter and the
        // audioId set here.
        StatusBarUtils.setTranslucent(this, getWindow());
        setStatusBarLightMode(true);

        initViews();
        readIntentExtras();
    }

    public final void readIntentExtras() {
        // Fields stay null when the activity starts without extras; initData then fails when it
        // parses audioId.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            langName = intent.getString(KEY_LANG_STR);
            langCode = intent.getString(KEY_LANG);
            // The content read here is overwritten by initData, which rebuilds it from the
            // transcript.
            content = intent.getString(KEY_CONTENT);
            audioId = intent.getString(KEY_AUDIO_ID);
            String name = intent.getString(KEY_NAME);
            // The title is the name with a fixed prefix; when name is null, Java string
            // concatenation makes it end in the text null.
            fileTitle = "译文_" + name;
        }
    }

    /**
     * In this method only the language label and the copy, txt and share containers get this
     * activity as click listener.
     */
    public final void initViews() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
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
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 初始化RecyclerView适配器
        translateAdapter = new TranslateAdapter(null);
        recyclerView.setAdapter(translateAdapter);
    }


    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onTranslateSuccess(String result) {
        // An empty result changes nothing. Otherwise blank lines are dropped and the rest are
        // matched to sentences by index, so the result is expected to keep one line per sentence,
        // in the same order as content.
        if (!TextUtils.isEmpty(result)) {
            List<String> list = new ArrayList<>();
            String[] split = result.split("\n");
            for (String s : split) {
                String trim = s.trim();
                if (!trim.isEmpty()) {
                    list.add(trim);
                }
            }
            new Gson().toJson(result);
            // Same copy rule as the cached path: it applies only when there are at most as many
            // lines as sentences, and trailing sentences are cleared to empty.
            if (textList != null && textList.size() >= list.size()) {
                for (int i = 0; i < textList.size(); i++) {
                    if (i < list.size()) {
                        textList.get(i).setSentences_tra(list.get(i));
                    } else {
                        textList.get(i).setSentences_tra("");
                    }
                }
            }
            translateAdapter.setItems(textList, overflowIndex);
            if (textList.size() > 0) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            translateAdapter.setShowAvatar(setting.isIsShowSpeaker());
            translateAdapter.setShowSpeakerInfo(setting.isIsShowTime());
            translateAdapter.replaceData(textList);
            // Stores the kept lines as a JSON array, with the language code, on the recording, so
            // initData can reuse them next time for the same language.
            audioFile.setTranslateMsg(new Gson().toJson(list));
            audioFile.setTranslateLang(langCode);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onFontDownloaded(String text) {
        // Called once the presenter finishes the font download started from the share popup's PDF
        // option, so the PDF export opens after the font exists.
        exportFile("pdf", fontPath);
    }

    @Override
    public void showNotice(String msg) {
        ToastHelper.show(this, msg);
    }

    @Override
    public void showTip(String msg) {
        ToastHelper.show(this, msg);
    }

    @Override
    public void setSupportLanguages(List<SupportLanguageBean> model) {
        // Keeps the presenter's list object itself rather than a copy.
        id = model;
    }

    @Override
    public void onClick(View v) {
        // Ignores the click whenever isFastClick reports true.
        if (isFastClick()) return;
        int clickId = v.getId();
        // The navigation branch closes the screen, and the txt and share buttons both open the
        // same share popup.
        if (clickId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (clickId == R.id.tv_lang) {
            loadLanguageList();
        } else if (clickId == R.id.ll_container_copy) {
            showCopyPop();
        } else if (clickId == R.id.ll_container_txt || clickId == R.id.ll_container_share) {
            showSharePop();
        }
    }

    public final void loadLanguageList() {
        // Does nothing when no language list is stored; otherwise the stored list is filtered and
        // its saved choice is preselected in the popup.
        String lanJson = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!lanJson.equals("")) {
            languageList = new Gson().fromJson(lanJson, new TypeToken<LanguageListBean>() {
            }.getType());
            languageList = LanguageBeanHelper.filterLanguages(4, languageList);

            // selectedLanguage must be non-null here, because its code is read directly.
            selectedLanguage = LanguageBeanHelper.getSelectedLanguage(languageList);
            showLangSelectPop(2, languageList, "", selectedLanguage.getLanguage_self_code());
        }
    }

    public final void exportFile(String fType, String fontPath) {
        // The popup instance is reused until an import finishes, but its data and listener are set
        // again on every call, so the listener always uses this call's fType.
        if (audioImportPop == null) {
            audioImportPop = new AudioImportTranPop(this);
        }
        audioImportPop.setData(setting, textList, audioFile.getTitle());
        audioImportPop.setFdName("是否显示原文");
        audioImportPop.setOnClickListener(new AudioImportTranPop.TranListener() {
            @Override
            public void onNameClick(TextView tv) {
                showRenameDialog("文件名称", tv.getText().toString(), tv);
            }

            @Override
            public void onImport(boolean showSpeaker, boolean showTime, boolean showOriginal, String audioName) {
                // 处理导入操作
                String exportText = buildExportText(showSpeaker, showTime, showOriginal);
                // Each format is exported only when the built text is non-empty; fontPath matters
                // only for pdf.
                if (fType.equals("txt")) {
                    if (!TextUtils.isEmpty(exportText)) {
                        presenter.exportTxt(AppConstants.EXPORT_DIR, audioName, exportText);
                    }
                } else if (fType.equals("word")) {
                    if (!TextUtils.isEmpty(exportText)) {
                        presenter.exportWord(AppConstants.EXPORT_DIR, audioName, exportText);
                    }
                } else if (fType.equals("pdf")) {
                    if (!TextUtils.isEmpty(exportText)) {
                        presenter.exportPdf(AppConstants.EXPORT_DIR, audioName, exportText, fontPath);
                    }
                }
                // After any import the popup is dismissed and dropped, so the next export builds a
                // new one.
                audioImportPop.dismiss();
                if (audioImportPop != null) {
                    audioImportPop = null;
                }
            }
        });
        audioImportPop.showPopupWindow();
    }

    public final void showLangSelectPop(int from, LanguageListBean languageList, String lang, String id) {

        // A new language popup is built on each call and replaces the old reference.
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectV1TightTranslatePop(TranslateNewActivity.this);

        langSelectPop.showLanguages(from, languageList.getOnly_translate(), lang, id, true);
        langSelectPop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {

            @Override
            public void onLangSelected(int position, LanguageListBean.OnlyTranslate.LanguageSelfCodeList item) {
                // Picking a language retranslates the current content and saves the choice through
                // LanguageBeanHelper; the label updates before the result arrives.
                langSelectPop.dismiss();
                langCode = item.getLanguage_self_code();
                langName = item.getLanguage_name();
                langTextView.setText(langName);
                presenter.translate(content, langCode);
                LanguageBeanHelper.saveSelectedLanguage(2, item.getLanguage_self_code());
            }


        });
        langSelectPop.showPopupWindow();
    }

    public final void showRenameDialog(String title, String text, TextView tv) {
        // The dialog is created once, so the title from the first call stays for later calls; only
        // the text and listener are refreshed.
        if (renameDialog == null) {
            renameDialog = new InputDialog(mContext, title, null, null);
        }
        renameDialog.getEditText().setText(text);
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String input = renameDialog.getEditText().getTrimmedString();
                // Empty input shows a toast and leaves the dialog open. Valid input is written
                // into the given TextView, which is the export popup's name field when called from
                // exportFile.
                if (TextUtils.isEmpty(input)) {
                    showToast("输入不能为空");
                    return;
                }
                tv.setText(input);
                renameDialog.dismiss();
            }

            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    public final void showTransLangPop() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(TranslateNewActivity.this);
        }
        // Lists the languages last passed to setSupportLanguages.
        transLangPop.setLanguages(id);
        // The listener's parameters shadow the fields, hence the qualified
        // TranslateNewActivity.this. Unlike showLangSelectPop, this choice is not saved as the
        // selected language.
        transLangPop.setOnLangSelectListener(new TransLangPop.TransLangSelectListener() {
            @Override
            public void onLangSelected(String langName, String langCode) {
                // 处理选择后的逻辑
                TranslateNewActivity.this.langCode = langCode;
                TranslateNewActivity.this.langName = langName;
                langTextView.setText(TranslateNewActivity.this.langName);
                presenter.translate(content, langCode);
            }
        });
        transLangPop.showPopupWindow();
    }

    public final void showSharePop() {
        if (transSharePop == null) {
            transSharePop = new TransSharePop(TranslateNewActivity.this);
        }
        // The PDF option is hidden each time the popup is shown.
        transSharePop.hidePdfShare();
        transSharePop.setOnItemClickListener(new TransSharePop.TransShareListener() {

            @Override
            public void onWordShare() {
                exportFile("word", fontPath);
            }

            @Override
            public void onTextShare() {
                exportFile("txt", fontPath);
            }

            @Override
            public void onPdfShare(View v) {
                // PDF export needs the font file. If it is missing, the presenter downloads it and
                // onFontDownloaded starts the export; otherwise the export starts at once.
                if (!FileUtils.isFileExists(fontPath)) {
                    presenter.downloadFont(fontUrl, fontPath);
                } else {
                    exportFile("pdf", fontPath);
                }
            }
        });
        transSharePop.showPopupWindow();

    }

    /**
     * Builds plain text with CRLF line ends, one block per sentence, each starting with an empty
     * line. startTime must parse as an int whenever showTime is set. Example: for speaker A with
     * showSpeaker and showOriginal set and showTime off, the block is CRLF, A plus two spaces,
     * CRLF, original, CRLF, translation, CRLF.
     */
    public String buildExportText(boolean showSpeaker, boolean showTime, boolean showOriginal) {
        String sum = "";
        if (textList != null) {
            if (textList.size() > 0) {
                for (int i = 0; i < textList.size(); i++) {
                    sum += "\r\n";
                    // speakerName must be non-null, since equals is called on it. An empty name
                    // takes the branch that never prints a speaker, and without time that block
                    // starts with a line holding a single space.
                    if (textList.get(i).getSpeakerName().equals("")) {
                        if (showTime) {
                            if (showOriginal) {
                                sum += (TimeUtils.formatTime(Integer.parseInt(textList.get(i).getStartTime())) + "\r\n" + textList.get(i).getSentences() + "\r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            } else {
                                sum += (TimeUtils.formatTime(Integer.parseInt(textList.get(i).getStartTime())) + "\r\n" + textList.get(i).getSentences_tra() + "\r\n");

                            }
                        } else {
                            if (showOriginal) {
                                sum += (" \r\n" + textList.get(i).getSentences() + "\r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            } else {
                                sum += (" \r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            }
                        }
                    } else {
                        // When the speaker is shown, the time follows on the same line after two
                        // spaces.
                        if (showSpeaker) {
                            sum += (textList.get(i).getSpeakerName() + "  ");
                        }
                        if (showTime) {
                            if (showOriginal) {
                                sum += (TimeUtils.formatTime(Integer.parseInt(textList.get(i).getStartTime())) + "\r\n" + textList.get(i).getSentences() + "\r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            } else {
                                sum += (TimeUtils.formatTime(Integer.parseInt(textList.get(i).getStartTime())) + "\r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            }
                        } else {
                            if (showOriginal) {
                                sum += ("\r\n" + textList.get(i).getSentences() + "\r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            } else {
                                sum += ("\r\n" + textList.get(i).getSentences_tra() + "\r\n");
                            }
                        }
                    }
                }

            }
        }
        // Returns an empty string for a null or empty list, which exportFile treats as nothing to
        // export.
        return sum;
    }

    public final void showCopyPop() {
        // The copy popup is created once, and its listener is reset on each call.
        if (copyPop == null) {
            copyPop = new TranslateCopyPop(TranslateNewActivity.this);
        }
        copyPop.setOnLangSelectListener(new TranslateCopyPop.LangSelectListener() {
            @Override
            public void onSelectT() {
                // onSelectT copies translations, onSelectY originals, and onSelectYt each original
                // followed by its translation, one per line. Each sentence adds at least a
                // newline, so the empty toast appears only when textList has no sentences.
                String sum = "";
                for (int i = 0; i < textList.size(); i++) {
                    sum += textList.get(i).getSentences_tra() + "\n";
                }
                if (TextUtils.isEmpty(sum)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", sum);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.toast_copy_suc));
            }

            @Override
            public void onSelectY() {
                String sum = "";
                for (int i = 0; i < textList.size(); i++) {
                    sum += textList.get(i).getSentences() + "\n";
                }
                if (TextUtils.isEmpty(sum)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", sum);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.toast_copy_suc));
            }

            @Override
            public void onSelectYt() {
                String sum = "";
                for (int i = 0; i < textList.size(); i++) {
                    sum += textList.get(i).getSentences() + "\n" + textList.get(i).getSentences_tra() + "\n";
                }
                if (TextUtils.isEmpty(sum)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", sum);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.toast_copy_suc));
            }
        });
        copyPop.showPopupWindow();
    }

    public final void showTranslateHint() {
        // The hint popup is reused; its text is the config's hint_txt, or empty when the config or
        // that text is missing.
        if (hintPop == null) {
            hintPop = new HintPop(TranslateNewActivity.this);
        }
        if (translateFanYi != null && !TextUtils.isEmpty(translateFanYi.getHint_txt())) {
            hintPop.setContent(translateFanYi.getHint_txt());
        } else {
            hintPop.setContent("");
        }
        hintPop.show();
    }

}
