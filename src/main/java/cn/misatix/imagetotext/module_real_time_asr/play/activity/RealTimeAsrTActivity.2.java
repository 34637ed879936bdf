package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ToolFloatingPopup;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsParams;
import asr.RealTimePresenter;
import audio.AudioRecorder;
import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import mvp.BasePresenter;
import res.R;
import speech.SpeechResponse;
import speech.SpeechResult;
import utils.AppUtils;
import utils.WordCountUtils;

/**
 * Screen for real-time transcription. It acts as the view, click listener and speech-engine
 * listener. The static accessors below take the activity as their first argument, and the
 * anonymous observer and runnables read and write activity state through them. The text list holds
 * the sentence beans in order. Only its last entry may be non-final.
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View,
        View.OnClickListener, SpeechEngine.SpeechListener {
    public String token;
    public String globalStreamId;
    public String finalText;
    //断句模式
    public int lineFeedMode;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langList;
    public int errorCount;
    public TextView charCountText;
    public ImageView stopIcon;
    public TextView endText;
    public int maxReconnect;
    public int reconnectCount;
    public ImageView playIcon;
    public ImageView historyIcon;
    public boolean isSpeakerSwitching;
    public boolean trialEnded;
    public ImageView closeImage;
    public ToolFloatingPopup toolPopup;
    public final AudioRecorder recorder = AudioRecorder.getInstance();
    public long startTimeMs = 0L;
    /**
     * Starts at -1, so every langMode == 2 check fails and nothing is translated until a mode is
     * assigned.
     */
    public int langMode = -1;
    public final long maxDurationMs;
    public long lastPauseMs;
    public final String appKey;
    public boolean firstLoad;
    public String fileName;
    public String filePath;
    public int recordSeconds;
    public String progressId;
    public final int[] sampleRateOptions;
    public long lastTickTime;
    public String langCode;
    public List<MarkTimeBean> markTimeList;
    public boolean isPaused;
    public boolean isSaved;
    // Receives streaming recognition results and reconnects on stream errors
    public final StreamObserver<SpeechResponse> responseObserver;
    public int selectedLangIndex;
    public int selectedTargetIndex;

    /**
     * finalText is not assigned here. It must be set before the first final result that carries
     * words, because onNext calls finalText.equals on it. Otherwise the exception is caught there
     * and that result is dropped.
     */
    public RealTimeAsrTActivity() {
        maxDurationMs = 2000L;
        lastPauseMs = 0L;
        appKey = " ";
        firstLoad = true;
        fileName = "";
        filePath = "";
        recordSeconds = 0;
        progressId = "";
        sampleRateOptions = new int[]{0, 1};
        lastTickTime = -1L;
        langCode = "zh";
        markTimeList = new ArrayList<>();
        isPaused = false;
        isSaved = false;
        responseObserver = new StreamObserver<SpeechResponse>() {
            @Override
            public void onNext(SpeechResponse response) {
                // Any response resets the reconnect-attempt counter. The limit of 3 in onError
                // therefore counts consecutive failed reconnects, not failures over the whole
                // session.
                if (RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this) != 0) {
                    RealTimeAsrTActivity.setReconnectAttempts(RealTimeAsrTActivity.this, 0);
                }
                // When getTextRecorder returns null the response content is not read. The current
                // last sentence is closed off, the list is refreshed, translation may run, and the
                // method returns before any new bean is built.
                if (RealTimeAsrTActivity.getTextRecorder(RealTimeAsrTActivity.this) == null) {
                    new Gson().toJson(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this));
                    if (RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this) != null
                            && RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() > 0) {
                        // Marking the trailing entry final keeps it in the list. A non-final last
                        // entry is removed when the next result arrives, so without this the
                        // sentence would be replaced instead of kept.
                        if (!((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).isFinal()) {
                            ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                    .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).setFinal(true);
                        }
                        RealTimeAsrTActivity.updateSentenceList(RealTimeAsrTActivity.this);
                        // Non-VIP users also need reconnectCount below maxReconnect before
                        // translating. VIP users only need langMode 2 and fewer than 3 errors.
                        if (!AudioFormatConfig.isVip()) {
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3
                                    && RealTimeAsrTActivity.getReconnectCount(RealTimeAsrTActivity.this)
                                    < RealTimeAsrTActivity.getMaxReconnect(RealTimeAsrTActivity.this)) {
                                RealTimeAsrTActivity currentActivity = RealTimeAsrTActivity.this;
                                currentActivity.translateText((RealTimeTextBean) RealTimeAsrTActivity.getTextList(currentActivity)
                                        .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1));
                            }
                        } else {
                            new StringBuilder().append(RealTimeAsrTActivity.this.langMode).append("==")
                                    .append(RealTimeAsrTActivity.getErrorCount(RealTimeAsrTActivity.this));
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3) {
                                RealTimeAsrTActivity currentActivity = RealTimeAsrTActivity.this;
                                currentActivity.translateText((RealTimeTextBean) RealTimeAsrTActivity.getTextList(currentActivity)
                                        .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1));
                            }
                        }
                    }
                    return;
                }
                // Any exception here is printed and the rest of this response is skipped. Changes
                // already made to the text list, such as removing the old partial entry, stay in
                // place.
                try {
                    String text = response.getResult().getSpeechResult().getText();
                    RealTimeTextBean bean = new RealTimeTextBean();
                    bean.setFinal(response.getResult().isFinal());
                    bean.setSentences(text);
                    bean.setGlobalStreamId(response.getGlobalStreamId());
                    // The stream id is stored before the word check, so a response with no words
                    // still updates globalStreamId even though no bean is added.
                    RealTimeAsrTActivity.setGlobalStreamId(RealTimeAsrTActivity.this, response.getGlobalStreamId());
                    new StringBuilder().append(response.getResult().isFinal()).append("==").append(text);
                    SpeechResult speechResult = response.getResult().getSpeechResult();
                    // A result with zero words is not added to the list and does not refresh the
                    // view.
                    if (speechResult.getWordsCount() > 0) {
                        // The span runs from the first word to the last word, shifted by
                        // startTimeMs into session time. For example, words at 1200..3400 ms with
                        // startTimeMs 60000 give 61200..63400. Taking min and max within each
                        // word, plus the swap below, keeps start <= end even if the service
                        // reports a word's times reversed.
                        long min = Math.min(speechResult.getWords(0).getStartTime(),
                                speechResult.getWords(0).getEndTime());
                        long max = Math.max(speechResult.getWords(speechResult.getWordsCount() - 1).getStartTime(),
                                speechResult.getWords(speechResult.getWordsCount() - 1).getEndTime());
                        new StringBuilder().append(RealTimeAsrTActivity.this.startTimeMs).append("");
                        if (min <= max) {
                            bean.setStart_time(min + RealTimeAsrTActivity.this.startTimeMs);
                            bean.setEnd_time(max + RealTimeAsrTActivity.this.startTimeMs);
                        } else {
                            bean.setStart_time(max + RealTimeAsrTActivity.this.startTimeMs);
                            bean.setEnd_time(min + RealTimeAsrTActivity.this.startTimeMs);
                        }
                        new Gson().toJson(bean);
                        // Drop the previous partial result; the new one replaces it
                        if (RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() > 0
                                && !((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).isFinal()) {
                            RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                    .remove(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1);
                        }
                        // Sentence breaks are only applied to final results, and only when
                        // finalText is not "0". A value containing a comma picks lineFeedMode
                        // through randomInRange. Any other value must parse as an integer;
                        // otherwise parseInt throws and the outer catch drops the result.
                        if (bean.isFinal() && !RealTimeAsrTActivity.this.finalText.equals("0")) {
                            if (RealTimeAsrTActivity.this.finalText.contains(",")) {
                                RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                                activity.lineFeedMode = activity.randomInRange();
                            } else {
                                RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                                activity.lineFeedMode = Integer.parseInt(activity.finalText);
                            }
                            new StringBuilder().append(RealTimeAsrTActivity.this.lineFeedMode).append("");
                            String sentences = bean.getSentences();
                            if (!TextUtils.isEmpty(sentences)) {
                                bean.setSentences(RealTimeAsrTActivity.this.addBreaksAfterSentences(sentences));
                                RealTimeAsrTActivity.this.addBreaksAfterSentences(sentences);
                            }
                        }
                        // The old partial was removed above, so after this add the list holds at
                        // most one trailing non-final entry.
                        RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).add(bean);
                        new Gson()
                                .toJson(((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).getSentences());
                        new Gson().toJson(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this));
                        // Remove a new sentence that overlaps the preceding final one
                        if (RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() > 1
                                && ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 2)).isFinal()
                                && ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).getStart_time()
                                < ((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 2)).getEnd_time()) {
                            // The test is strict. With the previous end at 5000, a new start of
                            // 4990 is removed, while a start of exactly 5000 is kept.
                            RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                    .remove(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1);
                        }
                        new StringBuilder()
                                .append(((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).isFinal())
                                .append("==")
                                .append(((RealTimeTextBean) RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)
                                .get(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this).size() - 1)).getSentences());
                        new StringBuilder().append("\u4f9d\u56fe\u7ed3\u679c=")
                                .append(new Gson().toJson(RealTimeAsrTActivity.getTextList(RealTimeAsrTActivity.this)));
                        // Refresh only after the list has reached its final shape for this
                        // response.
                        RealTimeAsrTActivity.updateSentenceList(RealTimeAsrTActivity.this);
                        if (!AudioFormatConfig.isVip()) {
                            // Only final results are translated; partial results change too often.
                            if (bean.isFinal()) {
                                RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                                if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3
                                        && RealTimeAsrTActivity.getReconnectCount(RealTimeAsrTActivity.this)
                                        < RealTimeAsrTActivity.getMaxReconnect(RealTimeAsrTActivity.this)) {
                                    RealTimeAsrTActivity.this.translateText(bean);
                                }
                            }
                        } else if (bean.isFinal()) {
                            RealTimeAsrTActivity activity = RealTimeAsrTActivity.this;
                            if (activity.langMode == 2 && RealTimeAsrTActivity.getErrorCount(activity) < 3) {
                                RealTimeAsrTActivity.this.translateText(bean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                new StringBuilder().append("\u4f9d\u56fe\u8f6c\u5199\u51fa\u9519:").append(new Gson().toJson(throwable));
                // When isErrorLogEnabled returns false, nothing else in onError runs: no log, no
                // analytics, no dialog and no reconnect.
                if (RealTimeAsrTActivity.isErrorLogEnabled(RealTimeAsrTActivity.this)) {
                    RealTimeAsrTActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String notifyText = "\u4f9d\u56fe\u957f\u94fe\u63a5\u5b9e\u65f6\u8f6c\u5199\u51fa\u9519:\n\u65b9\u6cd5\uff1aonError()\n\u9519\u8bef\u4fe1\u606f="
                                    + throwable.getMessage();
                            WordCountUtils.writeLog(RealTimeAsrTActivity.this, notifyText, "Asr");
                            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_RTT_Error",
                                    AnalyticsParams.of("Um_Key_Type", "\u5b9e\u65f6\u8f6c\u5199\u4f9d\u56fe\u6d41\u51fa\u9519",
                                    "Um_Key_FailureReason", "\u9519\u8bef\u4fe1\u606f\uff1a" + throwable.getMessage(), "token",
                                    RealTimeAsrTActivity.getToken(RealTimeAsrTActivity.this), "globalStreamId",
                                    RealTimeAsrTActivity.getGlobalStreamId(RealTimeAsrTActivity.this)));
                            MobclickAgent.onEventObject(RealTimeAsrTActivity.this, "Um_Event_Click_ASR_Erro",
                                    AnalyticsParams.of("Um_Key_Type", "\u5b9e\u65f6\u8f6c\u5199", "Um_Key_FailureReason",
                                    throwable.getMessage(), "appname", RealTimeAsrTActivity.this.getString(R.string.app_name),
                                    "platform", "yt", "version", AppUtils.getVersionName(), "user_id",
                                    AudioFormatConfig.getUserId()));
                            new StringBuilder().append("onError").append(throwable.getMessage());
                            // Errors are told apart by substring of the message, checked in the
                            // order 5003, 5002, 1000. A message containing several codes takes the
                            // first matching branch. For non-VIP users a 5003 goes to the
                            // trial-expired path instead of the dialog.
                            if (throwable.getMessage().contains("5003")) {
                                if (AudioFormatConfig.isVip()) {
                                    RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u5f53\u524d\u4ec5\u5f55\u97f3",
                                            "\u9519\u8bef\u7801\uff1a5003", 5003);
                                    RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                                } else {
                                    RealTimeAsrTActivity.invokeTrialExpired(RealTimeAsrTActivity.this);
                                }
                            } else if (throwable.getMessage().contains("5002")) {
                                RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                        "\u5b9e\u65f6\u8f6c\u5199\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                                        "\u9519\u8bef\u7801\uff1a5002", 5002);
                                // A 5002 never reconnects; the session is stopped after the
                                // dialog.
                                RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                            } else if (throwable.getMessage().contains("1000")) {
                                // A 1000 is only retried when the fallback is not active and a
                                // presenter is attached. Otherwise this branch does nothing, and
                                // the generic retry below is not tried either.
                                if (!RealTimeAsrTActivity.isFallbackActive(RealTimeAsrTActivity.this)
                                        && RealTimeAsrTActivity.getRetryPresenter(RealTimeAsrTActivity.this) != null) {
                                    // The current session is stopped before any retry, so the
                                    // reconnect opens a fresh one.
                                    RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                                    // At most 3 retries, at attempts 0, 1 and 2. The counter only
                                    // drops back to 0 once a response arrives in onNext.
                                    if (RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this) < 3) {
                                        new StringBuilder().append("\u4f9d\u56fe\u6b63\u5728\u4e1b\u8fde\uff1a")
                                                .append(RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this));
                                        // Reconnect with the presenter matching the current platform
                                        RealTimeAsrTActivity.getRootLayout(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this).getPlatform()
                                                        .equals("yt")) {
                                                    ((RealTimePresenter) RealTimeAsrTActivity.getPresenterYt(RealTimeAsrTActivity.this))
                                                            .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                                } else if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this)
                                                        .getPlatform().equals("hs")) {
                                                    ((RealTimePresenter) RealTimeAsrTActivity.getPresenterHs(RealTimeAsrTActivity.this))
                                                            .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 2);
                                                } else {
                                                    ((RealTimePresenter) RealTimeAsrTActivity.getPresenterOther(RealTimeAsrTActivity.this))
                                                            .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                                }
                                                RealTimeAsrTActivity.getRetryAttempts(RealTimeAsrTActivity.this);
                                            }
                                        }, 5000L);
                                    } else {
                                        // Retries are used up. The session was already stopped
                                        // above, so only the dialog remains.
                                        RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                                "\u5b9e\u65f6\u8f6c\u5199\u5f02\u5e38! \u5f53\u524d\u4ec5\u5f55\u97f3",
                                                "\u9519\u8bef\u7801\uff1a1000", 1000);
                                    }
                                }
                            } else if (!RealTimeAsrTActivity.isFallbackActive(RealTimeAsrTActivity.this)
                                    && RealTimeAsrTActivity.getBackupRetryPresenter(RealTimeAsrTActivity.this) != null) {
                                RealTimeAsrTActivity.stopCurrentSession(RealTimeAsrTActivity.this);
                                if (RealTimeAsrTActivity.getReconnectAttempts(RealTimeAsrTActivity.this) < 3) {
                                    RealTimeAsrTActivity.getRootLayout(RealTimeAsrTActivity.this).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this).getPlatform()
                                                    .equals("yt")) {
                                                ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenterYt(RealTimeAsrTActivity.this))
                                                        .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                            } else if (RealTimeAsrTActivity.getCurrentLang(RealTimeAsrTActivity.this).getPlatform()
                                                    .equals("hs")) {
                                                ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenterHs(RealTimeAsrTActivity.this))
                                                        .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 2);
                                            } else {
                                                ((RealTimePresenter) RealTimeAsrTActivity.getRetryPresenterOther(RealTimeAsrTActivity.this))
                                                        .connectAsr(RealTimeAsrTActivity.getSessionId(RealTimeAsrTActivity.this), 1);
                                            }
                                            RealTimeAsrTActivity.getRetryAttempts(RealTimeAsrTActivity.this);
                                        }
                                    }, 2000L);
                                } else {
                                    // The dialog passes code 0 and includes the raw error message,
                                    // because no known code matched.
                                    RealTimeAsrTActivity.invokeShowErrorDialog(RealTimeAsrTActivity.this,
                                            "\u5b9e\u65f6\u8f6c\u5199\u5f02\u5e38! \u5f53\u524d\u4ec5\u5f55\u97f3",
                                            "\u9519\u8bef\u539f\u56e0\uff1a" + throwable.getMessage()
                                            + "\u8bf7\u622a\u56fe\u540e\u8054\u7cfb\u5ba2\u670d", 0);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {}
        };
        selectedLangIndex = 0;
        selectedTargetIndex = 0;
    }

    public static int getErrorCount(RealTimeAsrTActivity activity) {
        return activity.errorCount;
    }

    /**
     * Setters return the value just assigned, so a call can be used inside an expression.
     */
    public static ImageView setPlayIcon(RealTimeAsrTActivity activity, ImageView playIcon) {
        activity.playIcon = playIcon;
        return playIcon;
    }

    public static int setErrorCount(RealTimeAsrTActivity activity, int errorCount) {
        activity.errorCount = errorCount;
        return errorCount;
    }

    public static ImageView getHistoryIcon(RealTimeAsrTActivity activity) {
        return activity.historyIcon;
    }

    public static int getReconnectCount(RealTimeAsrTActivity activity) {
        return activity.reconnectCount;
    }

    public static ImageView setHistoryIcon(RealTimeAsrTActivity activity, ImageView historyIcon) {
        activity.historyIcon = historyIcon;
        return historyIcon;
    }

    public static AudioRecorder getRecorder(RealTimeAsrTActivity activity) {
        return activity.recorder;
    }

    public static int getMaxReconnect(RealTimeAsrTActivity activity) {
        return activity.maxReconnect;
    }

    public static TextView getEndText(RealTimeAsrTActivity activity) {
        return activity.endText;
    }

    public static boolean isSpeakerSwitching(RealTimeAsrTActivity activity) {
        return activity.isSpeakerSwitching;
    }

    public static String getGlobalStreamId(RealTimeAsrTActivity activity) {
        return activity.globalStreamId;
    }

    public static boolean setFirstLoad(RealTimeAsrTActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
        return firstLoad;
    }

    /**
     * This and every other presenter getter in this class return the same presenter field.
     */
    public static BasePresenter getActivePresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static String setGlobalStreamId(RealTimeAsrTActivity activity, String globalStreamId) {
        activity.globalStreamId = globalStreamId;
        return globalStreamId;
    }

    public static List getLangList(RealTimeAsrTActivity activity) {
        return activity.langList;
    }

    public static BasePresenter getBoundPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static String getToken(RealTimeAsrTActivity activity) {
        return activity.token;
    }

    public static ToolFloatingPopup getToolPopup(RealTimeAsrTActivity activity) {
        return activity.toolPopup;
    }

    public static BasePresenter getAttachedPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static void invokeShowErrorDialog(RealTimeAsrTActivity activity, String message, String code, int errorCode) {
        activity.showErrorDialog(message, code, errorCode);
    }

    public static TextView getCharCountText(RealTimeAsrTActivity activity) {
        return activity.charCountText;
    }

    public static BasePresenter getCurrentPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static void invokeTrialExpired(RealTimeAsrTActivity activity) {
        activity.onTrialExpired();
    }

    public static void invokeRefreshTimeLimit(RealTimeAsrTActivity activity) {
        activity.refreshTimeLimit();
    }

    /**
     * Requests the overlay permission only while the trial has not ended. After trialEnded is set
     * this does nothing.
     */
    private void startIfNotInitialized() {
        if (!trialEnded) {
            requestOverlayPermission();
        }
    }

    public static BasePresenter getScreenPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    /**
     * This returns the same presenter as the other getters, so the null check in onError passes
     * whenever a presenter is attached.
     */
    public static BasePresenter getRetryPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter getViewPresenter(RealTimeAsrTActivity activity) {
        return activity.presenter;
    }
}
