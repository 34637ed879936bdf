/*
 * Shows a source text next to its translation into a chosen language, with copy, language
 * switching, share and TXT/Word export of the translated text. initView binds the views and reads
 * the name, language and content from launch extras built by createArguments, and initData
 * displays them and asks the presenter to translate. Results arrive through showTranslation, which
 * displays the text and stores it in contentBuilder, the buffer that export and its empty checks
 * read. Tapping the language label opens a popup built from a language list cached in preferences
 * as JSON. Picking an entry updates langCode and langText, translates again and saves the choice.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import cn.zenravio.audio.recording.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import app.constant.AppConstants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import util.LanguageBeanHelper;
import app.util.statusbar.StatusBarUtils;
import util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import presenter.TranslatePresenter;

import prefs.PreferenceUtils;

import app.ui.base.BaseActivity;

import contract.TranslateContract;


public class TranslateActivity extends BaseActivity<TranslatePresenter> implements TranslateContract.View, View.OnClickListener {
    /**
     * Extra keys shared by createArguments and readArguments.
     */
    public static final String LANG_KEY = "key_for_lang";
    public static final String LANG_STR_KEY = "key_for_langstr";
    public static final String CONTENT_KEY = "key_for_content";
    public static final String NAME_KEY = "key_for_name";

    public ImageView backIcon;
    public TextView langView;
    public TextView contentView;
    public TextView textNumsView;
    public TextView transContentView;
    public LinearLayout copyLayout;
    public LinearLayout shareLayout;
    public LinearLayout txtLayout;
    public LinearLayout wordLayout;

    public TransLangPop transLangPop;
    public String langText;
    public String langCode;
    public String content;
    public String fileName;
    /**
     * Holds the latest translation; each showTranslation replaces it rather than appending, and
     * export reads it.
     */
    public StringBuilder contentBuilder = new StringBuilder();

    public AudioSharePop sharePop;
    /**
     * Filled by setSupportLanguages and read only by showTransLangPop.
     */
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();

    public LanguageListBean languageListBean = null;
    /**
     * Default entry of the cached list, used to preselect a language in the popup.
     */
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList selectedLang;
    public LangSelectV1TightTranslatePop langSelectPop;

    // Builds the extras read by readArguments()
    public static Bundle createArguments(String name, String langStr, String lang, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(LANG_STR_KEY, langStr);
        bundle.putString(LANG_KEY, lang);
        bundle.putString(CONTENT_KEY, content);
        bundle.putString(NAME_KEY, name);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate;
    }

    @Override
    public void initData() {
        // Uses the language and content that readArguments stored from the extras.
        langView.setText(langText);
        contentView.setText(content);
        presenter.translate(content, langCode);
    }

    @Override
    public void initView() {
        StatusBarUtils.setLightStatusBar(this);
        setToolbarVisible(true);
        initViews();
        // Runs after initViews because readArguments writes the character count into textNumsView.
        readArguments();
    }

    @Override
    public void onExport(View view){
        onExportClick(view);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new TranslatePresenter();
        }
    }

    public final void showLanguageSelect() {
        // The language list is cached as JSON under the key LanguageListBean; when nothing is
        // cached, no popup is shown.
        String languageListString = (String) PreferenceUtils.get("LanguageListBean", "");
        if (!languageListString.equals("")) {
            // Filters the parsed list with type 4, then passes its default entry's self code to
            // the popup as the preselected value.
            languageListBean = LanguageBeanHelper.getLanguagesByType(4,
                    (LanguageListBean) new Gson().fromJson(languageListString,
                            new TypeToken<LanguageListBean>() {
                            }.getType()));
            selectedLang = LanguageBeanHelper.getDefaultLanguage(languageListBean);
            showLangSelectPop(2, languageListBean, "", selectedLang.getLanguage_self_code());
        }
    }

    public final void showLangSelectPop(int type, LanguageListBean languages,
                                   String defaultLabel, String defaultValue) {
        if (langSelectPop != null) {
            langSelectPop = null;
        }

        // Each call builds a fresh popup. Its listener dismisses it, updates the language label
        // and code, translates content again and saves the choice under type 2.
        langSelectPop = new LangSelectV1TightTranslatePop(this);
        langSelectPop.showLanguages(type, languages.getOnly_translate(), defaultLabel, defaultValue, true);
        langSelectPop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {

            @Override
            public void onLangSelected(int labelValue, LanguageListBean.OnlyTranslate.LanguageSelfCodeList detailLabel) {
                langSelectPop.dismiss();
                langCode = detailLabel.getLanguage_self_code();
                langText = detailLabel.getLanguage_name();
                langView.setText(langText);
                presenter.translate(content, langCode);
                LanguageBeanHelper.saveSelectedLanguage(2, detailLabel.getLanguage_self_code());
            }
        });
        langSelectPop.showPopupWindow();
    }

    public final void readArguments() {
        // When there are no extras, the fields are left unset.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            langText = arguments.getString(LANG_STR_KEY);
            langCode = arguments.getString(LANG_KEY);
            content = arguments.getString(CONTENT_KEY);
            // The export name is the passed name with a fixed prefix; for example, name "meeting"
            // gives "译文_meeting".
            fileName = "译文_" + arguments.getString(NAME_KEY);
            // The counter shows the source text's String.length(), counted in UTF-16 units.
            textNumsView.setText(new StringBuilder().append(content.length()).append("").toString());
        }
    }

    /**
     * The TXT and Word containers are looked up but get no click listener; the share popup passes
     * them to exportDocument so that onExportClick can tell the formats apart by id.
     */
    public void initViews() {
        backIcon = findViewById(R.id.iv_navigation_bar_left);
        copyLayout = findViewById(R.id.ll_container_copy);
        shareLayout = findViewById(R.id.ll_container_share);
        backIcon.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        langView = findViewById(R.id.tv_lang);
        langView.setOnClickListener(this);
        contentView = findViewById(R.id.tv_content);
        transContentView = findViewById(R.id.tv_trans_content);
        textNumsView = findViewById(R.id.tv_text_nums);
        txtLayout = findViewById(R.id.ll_container_txt);
        wordLayout = findViewById(R.id.ll_container_word);
    }

    @Override
    public void showHint(String hint) {

    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void showTranslation(String content) {
        // Replaces the buffer so exports always hold only the latest translation.
        contentBuilder = new StringBuilder();
        contentBuilder.append(content);
        transContentView.setText(content);
    }

    @Override
    public void showLanguageList(List<String> languages) {

    }

    @Override
    public void showError(String errorMsg) {
        ToastHelper.show(context, errorMsg);
    }

    @Override
    public void setSupportLanguages(List<SupportLanguageBean> in) {
        supportLanguages = in;
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(context, message);
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_lang) {
            showLanguageSelect();
        } else if (id == R.id.ll_container_copy) {
            // Copy takes the displayed translation, not the source text, and refuses when it is
            // empty.
            if (TextUtils.isEmpty(transContentView.getText().toString())) {
                showToast("内容为空");
                return;
            }
            ClipboardManager cmb = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("",
                    transContentView.getText().toString()));
            showToast(getString(R.string.toast_copy_suc));

        } else if (id == R.id.ll_container_share) {
            showSharePop();

        }
    }

    /**
     * One popup is reused across taps; each call hides its file option and re-registers the
     * listener. The Word and TXT options check contentBuilder and pass the matching container view
     * to exportDocument.
     */
    public final void showSharePop() {
        if (sharePop == null) {
            sharePop = new AudioSharePop(this);
        }
        sharePop.hideFileOption();
        sharePop.setOnItemClickListener(new AudioSharePop.ShareOptionListener() {
            @Override
            public void onFileShare() {

            }

            @Override
            public void onWordShare() {
                if (TextUtils.isEmpty(contentBuilder)) {
                    showToast("导出Word失败，内容为空");
                    return;
                }

                presenter.exportDocument(wordLayout);

            }

            @Override
            public void onTxtShare() {
                if (TextUtils.isEmpty(contentBuilder)) {
                    showToast("导出TXT失败，内容为空");
                    return;
                }

                presenter.exportDocument(txtLayout);
            }
        });
        sharePop.showPopupWindow();
    }

    /**
     * Writes the translation, not the source text, under fileName in EXPORT_PATH; any other id is
     * ignored.
     */
    public final void onExportClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            presenter.exportTxt(AppConstants.EXPORT_PATH,
                    fileName, contentBuilder.toString());
        } else if (id == R.id.ll_container_word) {
            presenter.exportWord(AppConstants.EXPORT_PATH, fileName, contentBuilder.toString());
        }
    }

    /**
     * A second picker fed by supportLanguages; a selection updates langCode and langText and
     * translates again, but unlike showLangSelectPop it does not save the choice.
     */
    public final void showTransLangPop() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(this);
        }

        transLangPop.setLanguages(supportLanguages);
        transLangPop.setOnLangSelectListener(new TransLangPop.TransLangSelectListener() {
            @Override
            public void onLangSelected(String label, String value) {
                langCode = value;
                langText = label;
                langView.setText(langText);
                presenter.translate(content, langCode);
            }
        });
        transLangPop.showPopupWindow();
    }


}
