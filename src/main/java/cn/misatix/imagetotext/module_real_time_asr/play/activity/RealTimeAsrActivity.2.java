package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import component.AsrPresenter;
import component.RenameDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.AsrResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SoundSourcePop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import java.util.List;

import audio.AsrClient;
import audio.AudioRecorder;
import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import core.AppContext;
import data.DataManager;
import dialog.ConfirmDialog;
import presenter.RealTimePresenter;
import record.Recorder;
import res.AppResources;
import setting.AudioSource;
import setting.ConfigStore;
import storage.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时语音转写页面
 */

public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener,
        SpeechEngine.SpeechListener {
    /** 匹配中文字符 */
    public static String CHINESE_CHAR_REGEX = "[\u4e00-\u9fa5]";
    public AudioRecorder audioRecorder;
    public boolean engineInitialized;
    public int remainSeconds;
    public TextView tipText;
    public String audioFilePath;
    public String resultContent;
    public TextView timeText;
    public RelativeLayout floatLayout;
    public ScrollBottomScrollView floatScrollView;
    public int tickCount;
    public ImageView floatMicIcon;
    public EditText contentEdit;
    public ImageView floatCloseIcon;
    public TextView titleText;
    public TextView hintText;
    public RelativeLayout floatTitleLayout;
    public TextView langText;
    public ConfirmDialog confirmDialog;
    public SpeechEngine speechEngine;
    public RenameDialog renameDialog;
    public LinearLayout topLayout;
    public AudioSource audioSource;
    public TextView wordCountText;
    public ScrollBottomScrollView scrollView;
    public ConfigStore configStore;
    public AsrPresenter asrPresenter;
    public LinearLayout bottomLayout;
    public EditSizePop editSizePop;
    public SoundSourcePop soundSourcePop;
    public TextView sourceText;
    public boolean isRecording;
    public LinearLayout contentLayout;
    public String sessionId;
    public LinearLayout menuLayout;
    public String lineFeedType;
    public Recorder recorder;
    public int lineBreakCount;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLang;
    public int recordStatus;
    public StringBuilder resultBuilder;
    public List<RealTimeTextBean> textList;
    public AsrClient asrClient;
    public int durationSeconds;
    public String fileTitle;
    public long audioFileId;
    public boolean isPaused;
    public boolean isSaved;
    public int maxSeconds;
    public String langCode;
    public boolean isFirstResult;
    public boolean isFloating;
    public boolean isEngineReady;
    public String appId;
    public String token;
    public final int[] scenarioOptions;
    public final AudioRecorder.Callback recorderCallback;
    /** 识别结果时间戳的偏移量 */
    public long timeOffset;
    public int retryCount;

    /**
     * These static accessors let listeners and other classes read and write this activity's
     * fields, as the rename listener below does. Several of them return the same dataManager or
     * appContext field under different names.
     */
    public static AppContext getAppContext(RealTimeAsrActivity activity) {
        return activity.appContext;
    }

    public static boolean getIsRecording(RealTimeAsrActivity activity) {
        return activity.isRecording;
    }

    public static long getAudioFileId(RealTimeAsrActivity activity) {
        return activity.audioFileId;
    }

    /**
     * Setters return the value they store, so a call can be used inside an expression.
     */
    public static boolean setIsRecording(RealTimeAsrActivity activity, boolean isRecording) {
        activity.isRecording = isRecording;
        return isRecording;
    }

    public static String getFileTitle(RealTimeAsrActivity activity) {
        return activity.fileTitle;
    }

    public static ScrollBottomScrollView getScrollView(RealTimeAsrActivity activity) {
        return activity.scrollView;
    }

    public static String setFileTitle(RealTimeAsrActivity activity, String title) {
        activity.fileTitle = title;
        return title;
    }

    public static Recorder getRecorder(RealTimeAsrActivity activity) {
        return activity.recorder;
    }

    public static TextView getTitleText(RealTimeAsrActivity activity) {
        return activity.titleText;
    }

    public static void callUpdateTimer(RealTimeAsrActivity activity) {
        activity.updateTimer();
    }

    public static void callStartTimer(RealTimeAsrActivity activity) {
        activity.startTimer();
    }

    public static void callHideFloatView(RealTimeAsrActivity activity) {
        activity.hideFloatView();
    }

    public static RelativeLayout getFloatTitleLayout(RealTimeAsrActivity activity) {
        return activity.floatTitleLayout;
    }

    public static void callShowFloatView(RealTimeAsrActivity activity) {
        activity.showFloatView();
    }

    public static void callResumeRecording(RealTimeAsrActivity activity) {
        activity.resumeRecording();
    }

    public static boolean getIsPaused(RealTimeAsrActivity activity) {
        return activity.isPaused;
    }

    public static RelativeLayout setFloatTitleLayout(RealTimeAsrActivity activity, RelativeLayout layout) {
        activity.floatTitleLayout = layout;
        return layout;
    }

    /**
     * The view is left VISIBLE. This method does not hide it once the animation ends.
     */
    public static void startHideToTopAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), AppResources.Anim.hide_to_top));
        view.setVisibility(View.VISIBLE);
    }

    public static boolean setIsPaused(RealTimeAsrActivity activity, boolean paused) {
        activity.isPaused = paused;
        return paused;
    }

    public static boolean getIsEngineReady(RealTimeAsrActivity activity) {
        return activity.isEngineReady;
    }

    public static AudioRecorder getAudioRecorder(RealTimeAsrActivity activity) {
        return activity.audioRecorder;
    }

    public static boolean setIsEngineReady(RealTimeAsrActivity activity, boolean isEngineReady) {
        activity.isEngineReady = isEngineReady;
        return isEngineReady;
    }

    public static AudioRecorder setAudioRecorder(RealTimeAsrActivity activity, AudioRecorder recorder) {
        activity.audioRecorder = recorder;
        return recorder;
    }

    public static AppContext accessAppContext(RealTimeAsrActivity activity) {
        return activity.appContext;
    }

    public static AudioRecorder.Callback getRecorderCallback(RealTimeAsrActivity activity) {
        return activity.recorderCallback;
    }

    public static AppContext obtainAppContext(RealTimeAsrActivity activity) {
        return activity.appContext;
    }

    public static DataManager getDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static TextView getLangText(RealTimeAsrActivity activity) {
        return activity.langText;
    }

    public static int getDurationSeconds(RealTimeAsrActivity activity) {
        return activity.durationSeconds;
    }

    public static TextView getHintText(RealTimeAsrActivity activity) {
        return activity.hintText;
    }

    public static int setDurationSeconds(RealTimeAsrActivity activity, int seconds) {
        activity.durationSeconds = seconds;
        return seconds;
    }

    public static LinearLayout getTopLayout(RealTimeAsrActivity activity) {
        return activity.topLayout;
    }

    public static int getMaxSeconds(RealTimeAsrActivity activity) {
        return activity.maxSeconds;
    }

    public static TextView getSourceText(RealTimeAsrActivity activity) {
        return activity.sourceText;
    }

    public static LinearLayout getBottomLayout(RealTimeAsrActivity activity) {
        return activity.bottomLayout;
    }

    public static void callStartRecording(RealTimeAsrActivity activity) {
        activity.startRecording();
    }

    public static int getRemainSeconds(RealTimeAsrActivity activity) {
        return activity.remainSeconds;
    }

    public static boolean setIsFloating(RealTimeAsrActivity activity, boolean floating) {
        activity.isFloating = floating;
        return floating;
    }

    /**
     * engineInitialized is not set here. initEngine must set it, or every call initializes again.
     */
    private void initEngineIfNeeded() {
        if (!engineInitialized) {
            initEngine();
        }
    }

    public static int setRemainSeconds(RealTimeAsrActivity activity, int seconds) {
        activity.remainSeconds = seconds;
        return seconds;
    }

    public static TextView getTimeText(RealTimeAsrActivity activity) {
        return activity.timeText;
    }

    /**
     * 解析引擎返回的识别结果并追加到结果列表
     */
    private void parseAsrResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has("result")) {
                return;
            }
            // Only the first element of "result" is read, and whitespace-only text is dropped
            // without touching the list. A missing "text" key, an empty array or a non-array value
            // throws JSONException, which is caught below. The code below assumes utterances has
            // at least one entry; only JSONException is caught here.
            if (!TextUtils.isEmpty(object.getJSONArray("result").getJSONObject(0).getString("text").trim())) {
                AsrResultBean bean = new Gson()
                        .fromJson(object.getJSONArray("result").getJSONObject(0).toString(), AsrResultBean.class);
                // Whether the first utterance is definite decides if this entry is final. That in
                // turn decides whether the next result replaces it.
                boolean isDefinite = bean.getUtterances().get(0).getDefinite();
                System.currentTimeMillis();
                new StringBuilder().append("content=").append(bean.getText());
                String content;
                // 英文识别时去掉中文字符
                if (currentLang.getPlatform_ext().getHs().getCode().equals("volcengine_streaming_en")) {
                    content = bean.getText().replaceAll(CHINESE_CHAR_REGEX, "");
                } else {
                    content = bean.getText();
                }
                new StringBuilder().append("content1=").append(content);
                RealTimeTextBean textBean = new RealTimeTextBean();
                textBean.setFinal(isDefinite);
                textBean.setSentences(content);
                // The start and end times are converted with intValue, so any fraction or value
                // beyond int range is cut before timeOffset is added. For example, a start of 1200
                // with an offset of 30000 is stored as 31200.
                textBean.setStart_time(bean.getUtterances().get(0).getStart_time()
                        .intValue() + timeOffset);
                textBean.setEnd_time(bean.getUtterances().get(0).getEnd_time().intValue()
                        + timeOffset);
                new StringBuilder().append("listResult0=").append(new Gson().toJson(textBean));
                // 上一条为非最终结果时先移除，由新结果替换
                if (textList.size() > 0) {
                    List<RealTimeTextBean> list = textList;
                    if (!list.get(list.size() - 1).isFinal()) {
                        List<RealTimeTextBean> list1 = textList;
                        list1.remove(list1.size() - 1);
                    }
                }
                new StringBuilder().append("listResult1=").append(new Gson().toJson(textList));
                // Line feeds go only on final results, so an interim result that is later removed
                // never adds breaks. lineFeedType must be non-null here because equals is called
                // before the emptiness checks. "0" turns line feeds off and "1" gives one break. A
                // value containing a comma is handed to calcLineBreakCount. Any other value keeps
                // the previous lineBreakCount.
                if (textBean.isFinal() && !lineFeedType.equals("0")) {
                    if (!TextUtils.isEmpty(lineFeedType) && lineFeedType.equals("1")) {
                        lineBreakCount = 1;
                    } else if (!TextUtils.isEmpty(lineFeedType) && lineFeedType.contains(",")) {
                        lineBreakCount = calcLineBreakCount();
                    }
                    new StringBuilder().append("555555=").append(new Gson().toJson(textList));
                    String sentences = textBean.getSentences();
                    // applyLineFeed is skipped for empty sentences, so a result stripped to
                    // nothing by the English filter gets no breaks.
                    if (!TextUtils.isEmpty(sentences)) {
                        textBean.setSentences(applyLineFeed(sentences));
                    }
                }
                new StringBuilder().append("listResult2=").append(new Gson().toJson(textBean));
                // The new entry is always appended last, so the "only the last entry may be
                // non-final" rule still holds.
                textList.add(textBean);
                new StringBuilder().append("listResult2.1=").append(new Gson().toJson(textList));
                // The display is refreshed after every result, interim or final.
                refreshResultText();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new StringBuilder().append("JSONException=").append(e.toString());
        }
    }

    public static String getAudioFilePath(RealTimeAsrActivity activity) {
        return activity.audioFilePath;
    }

    public static TextView getWordCountText(RealTimeAsrActivity activity) {
        return activity.wordCountText;
    }

    public static String getLangCode(RealTimeAsrActivity activity) {
        return activity.langCode;
    }

    public static TextView setTimeText(RealTimeAsrActivity activity, TextView view) {
        activity.timeText = view;
        return view;
    }

    private void onReleaseEngine() {
        releaseEngine();
    }

    public static String setLangCode(RealTimeAsrActivity activity, String code) {
        activity.langCode = code;
        return code;
    }

    public static void callStopRecording(RealTimeAsrActivity activity) {
        activity.stopRecording();
    }

    public static DataManager accessDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static SoundSourcePop getSoundSourcePop(RealTimeAsrActivity activity) {
        return activity.soundSourcePop;
    }

    public static AsrClient getAsrClient(RealTimeAsrActivity activity) {
        return activity.asrClient;
    }

    public static void callStopEngine(RealTimeAsrActivity activity) {
        activity.stopEngine();
    }

    public static int getRecordStatus(RealTimeAsrActivity activity) {
        return activity.recordStatus;
    }

    public static void callStartEngine(RealTimeAsrActivity activity) {
        activity.startEngine();
    }

    public static int setRecordStatus(RealTimeAsrActivity activity, int recordStatus) {
        activity.recordStatus = recordStatus;
        return recordStatus;
    }

    public static RelativeLayout getFloatLayout(RealTimeAsrActivity activity) {
        return activity.floatLayout;
    }

    public static AsrPresenter getAsrPresenter(RealTimeAsrActivity activity) {
        return activity.asrPresenter;
    }

    public static RelativeLayout setFloatLayout(RealTimeAsrActivity activity, RelativeLayout layout) {
        activity.floatLayout = layout;
        return layout;
    }

    public static int getTickCount(RealTimeAsrActivity activity) {
        return activity.tickCount;
    }

    public static ImageView getFloatMicIcon(RealTimeAsrActivity activity) {
        return activity.floatMicIcon;
    }

    public static int setTickCount(RealTimeAsrActivity activity, int tickCount) {
        activity.tickCount = tickCount;
        return tickCount;
    }

    public static ImageView setFloatMicIcon(RealTimeAsrActivity activity, ImageView floatMicIcon) {
        activity.floatMicIcon = floatMicIcon;
        return floatMicIcon;
    }

    /**
     * Returns the value from before the increment. Starting at 0, it returns 0 and leaves 1.
     */
    public static int incrementTickCount(RealTimeAsrActivity activity) {
        return activity.tickCount++;
    }

    public static ImageView getFloatCloseIcon(RealTimeAsrActivity activity) {
        return activity.floatCloseIcon;
    }

    public static String getSessionId(RealTimeAsrActivity activity) {
        return activity.sessionId;
    }

    public static ImageView setFloatCloseIcon(RealTimeAsrActivity activity, ImageView floatCloseIcon) {
        activity.floatCloseIcon = floatCloseIcon;
        return floatCloseIcon;
    }

    public static String setSessionId(RealTimeAsrActivity activity, String sessionId) {
        activity.sessionId = sessionId;
        return sessionId;
    }

    public static void callShowEditSizePop(RealTimeAsrActivity activity) {
        activity.showEditSizePop();
    }

    public static List<RealTimeTextBean> getTextList(RealTimeAsrActivity activity) {
        return activity.textList;
    }

    public static DataManager obtainDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static EditText getContentEdit(RealTimeAsrActivity activity) {
        return activity.contentEdit;
    }

    public static String getResultContent(RealTimeAsrActivity activity) {
        return activity.resultContent;
    }

    public static void callRefreshResultText(RealTimeAsrActivity activity) {
        activity.refreshResultText();
    }

    public static String getToken(RealTimeAsrActivity activity) {
        return activity.token;
    }

    public static void callSaveRecord(RealTimeAsrActivity activity, String first, String second, int value) {
        activity.saveRecord(first, second, value);
    }

    public static String setResultContent(RealTimeAsrActivity activity, String content) {
        activity.resultContent = content;
        return content;
    }

    public static DataManager fetchDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static DataManager readDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static DataManager loadDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static DataManager lookupDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static DataManager currentDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static void callShowSoundSourcePop(RealTimeAsrActivity activity) {
        activity.showSoundSourcePop();
    }

    public static DataManager activeDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static void callShowLangPop(RealTimeAsrActivity activity) {
        activity.showLangPop();
    }

    public static DataManager sharedDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static boolean setIsSaved(RealTimeAsrActivity activity, boolean saved) {
        activity.isSaved = saved;
        return saved;
    }

    public static DataManager dataManagerOf(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static void callShowSavePop(RealTimeAsrActivity activity) {
        activity.showSavePop();
    }

    public static DataManager dataManagerFor(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static void callPauseRecording(RealTimeAsrActivity activity) {
        activity.pauseRecording();
    }

    public static DataManager resolveDataManager(RealTimeAsrActivity activity) {
        return activity.dataManager;
    }

    public static void callShowErrorMessage(RealTimeAsrActivity activity, String message) {
        activity.showErrorMessage(message);
    }

    public static LinearLayout getMenuLayout(RealTimeAsrActivity activity) {
        return activity.menuLayout;
    }

    /**
     * Returns the retry count from before the increment, like incrementTickCount.
     */
    public static int incrementRetryCount(RealTimeAsrActivity activity) {
        return activity.retryCount++;
    }

    public static TextView getTipText(RealTimeAsrActivity activity) {
        return activity.tipText;
    }

    public static LinearLayout getContentLayout(RealTimeAsrActivity activity) {
        return activity.contentLayout;
    }

    public static StringBuilder getResultBuilder(RealTimeAsrActivity activity) {
        return activity.resultBuilder;
    }

    public static boolean getIsFirstResult(RealTimeAsrActivity activity) {
        return activity.isFirstResult;
    }

    public static ScrollBottomScrollView getFloatScrollView(RealTimeAsrActivity activity) {
        return activity.floatScrollView;
    }

    public static boolean setIsFirstResult(RealTimeAsrActivity activity, boolean firstResult) {
        activity.isFirstResult = firstResult;
        return firstResult;
    }

    public static ScrollBottomScrollView setFloatScrollView(RealTimeAsrActivity activity, ScrollBottomScrollView view) {
        activity.floatScrollView = view;
        return view;
    }

    public static void callScrollToPosition(RealTimeAsrActivity activity, ScrollView view, int position) {
        activity.scrollToPosition(view, position);
    }

    public static ConfirmDialog getConfirmDialog(RealTimeAsrActivity activity) {
        return activity.confirmDialog;
    }

    /**
     * 显示字号选择弹窗
     */
    public final void showEditSizePop() {
        // The pop is created once and reused. The listener is set again before each show.
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.OnItemClickListener() {
            @Override
            public void onMediumSelected() {
                // The stored value equals the sp size applied, so a saved size can be applied as
                // it is. The small, medium and large options are 16, 22 and 28.
                SpUtils.put("text_size", 22);
                RealTimeAsrActivity.getContentEdit(RealTimeAsrActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            }

            @Override
            public void onLargeSelected() {
                SpUtils.put("text_size", 28);
                RealTimeAsrActivity.getContentEdit(RealTimeAsrActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            }

            @Override
            public void onSmallSelected() {
                SpUtils.put("text_size", 16);
                RealTimeAsrActivity.getContentEdit(RealTimeAsrActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }
        });
        editSizePop.showPopup();
    }

    /**
     * 配置语音识别引擎参数
     */
    public final void configEngineOptions() {
        SpeechEngine engine = this.speechEngine;
        // With no engine, nothing is configured and the call has no effect.
        if (engine == null) {
            return;
        }
        engine.setOptionString("engine_name", "asr");
        this.speechEngine.setOptionString("uid", AudioFormatConfig.getUserId());
        this.speechEngine.setOptionString("recorder_data_source_type", "Recorder");
        // 采样率不是 16k 时开启重采样
        if (configStore.getString(AppResources.Strings.config_recorder_type, this).equals("Stream") && audioSource.getSampleRate() != 16000) {
            this.speechEngine.setOptionBoolean("enable_resampler", true);
            this.speechEngine.setOptionInt("custom_sample_rate", audioSource.getSampleRate());
        }
        new StringBuilder().append("Current address: ").append("wss://openspeech.bytedance.com");
        liveSupportLangConfigBean.LiveSupportLang.Value lang = this.currentLang;
        // A server address from the language config is used only when every link in the chain is
        // non-null. Otherwise the fixed default is used. The uri below follows the same rule.
        if (lang != null && lang.getPlatform_ext() != null && this.currentLang.getPlatform_ext().getHs() != null
                && this.currentLang.getPlatform_ext().getHs().getAddress() != null) {
            this.speechEngine.setOptionString("asr_address", this.currentLang.getPlatform_ext().getHs().getAddress());
        } else {
            this.speechEngine.setOptionString("asr_address", "wss://openspeech.bytedance.com");
        }
        new StringBuilder().append("Current uri: ").append("/api/v2/asr");
        liveSupportLangConfigBean.LiveSupportLang.Value lang1 = this.currentLang;
        if (lang1 != null && lang1.getPlatform_ext() != null && this.currentLang.getPlatform_ext().getHs() != null
                && this.currentLang.getPlatform_ext().getHs().getUri() != null) {
            this.speechEngine.setOptionString("asr_uri", this.currentLang.getPlatform_ext().getHs().getUri());
        } else {
            this.speechEngine.setOptionString("asr_uri", "/api/v2/asr");
        }
        String appId = this.appId;
        this.speechEngine.setOptionString("appid", appId);
        String token = this.token;
        this.speechEngine.setOptionString("token", token);
        // Unlike address and uri, the cluster code is read without null checks. currentLang, its
        // platform_ext and its hs must all be non-null by this point.
        String code = this.currentLang.getPlatform_ext().getHs().getCode();
        new StringBuilder().append("Current cluster: ").append(code);
        this.speechEngine.setOptionString("asr_cluster", code);
        // Index 1 is read, so scenarioOptions must hold at least two entries.
        int scenario = scenarioOptions[1];
        this.speechEngine.setOptionInt("asr_scenario", scenario);
        new StringBuilder().append("Aed resource path: ").append("android_asset://aed");
        this.speechEngine.setOptionString("aed_resource_path", "android_asset://aed");
        this.speechEngine.setOptionString("asr_result_type", "single");
    }

    /**
     * 显示重命名弹窗，确认后更新标题并写入数据库
     */
    public final void showRenameDialog(String title) {
        // The dialog is built once, with the first title passed in. Later calls reuse it and
        // ignore the title argument. The listener is replaced on every call, so only the latest
        // one fires.
        if (renameDialog == null) {
            renameDialog = new RenameDialog(this, title);
        }
        renameDialog.setOnRenameListener(new RenameDialog.OnRenameListener() {
            @Override
            public void onConfirm(String newTitle) {
                // The field is set first. The title view and the database update then both read it
                // back, so they always get the same value. The database row is chosen by
                // audioFileId.
                RealTimeAsrActivity.setFileTitle(RealTimeAsrActivity.this, newTitle);
                RealTimeAsrActivity.getTitleText(RealTimeAsrActivity.this)
                        .setText(RealTimeAsrActivity.getFileTitle(RealTimeAsrActivity.this));
                DBAudioFileUtils.updataTitle(Long.valueOf(RealTimeAsrActivity.getAudioFileId(RealTimeAsrActivity.this)),
                        RealTimeAsrActivity.getFileTitle(RealTimeAsrActivity.this));
            }

            @Override
            public void onCancel() {}
        });
        renameDialog.show();
    }
}
