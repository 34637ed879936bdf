package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioFormat;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.BaseObserver;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.utils.RecordHelper;

import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.ApiHelper;
import app.BaseApp;
import asr.AsrClient;
import base.BaseActivity;
import contract.AsrContract;
import listener.OnRecordDataListener;
import listener.OnRecordStateListener;
import listener.OnSoundSizeListener;
import prefs.PrefsWriter;
import prefs.SpUtils;
import presenter.RealTimePresenter;
import recorder.AudioRecordManager;
import user.UserUtils;
import util.ActivityRouter;
import util.AudioUtils;
import util.FileUtils;
import util.PathUtils;
import util.RxUtils;

public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener, SpeechEngine.SpeechListener {
    public String currentCodeId;
    public List<RealTimeTextBean> resultList = new ArrayList<>();
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
    public EditSizePop fontSizePopup;
    public EditSizeNewPop fontSizeNewPopup;

    public int recordSeconds;

    public SpeechEngine speechEngine;

    public Vibrator vibrator;

    public AsrClient asrEngine;
    public boolean finalResultSent;
    public String asrSessionId;
    public int freeTotalSeconds;

    public boolean isSpeakerSwitching;

    public TextView accentText;
    public TextView speakerText;
    public liveSupportLangConfigBean.LiveSupportLang.Value translateLanguage;
    public final AudioRecordManager recorder = AudioRecordManager.getInstance();
    public int elapsedSeconds = 0; // 实时记录秒数
    public int maxLength;
    public boolean isProjectionGranted;
    /**
     * Set once when the activity is created and used as the key to find this session's audio file
     * record.
     */
    public long recordId = System.currentTimeMillis();
    public String audioFilePath; // 本地音频存储路径
    public int recordMaxTime;
    public int voiceMaxTime;
    public int freeQuota;
    public int soundLowCount;
    public List<MarkTimeBean> markTimes;

    /**
     * Tears down the ASR client first so no audio reaches it after the used time is reported. The
     * client field is nulled, so the audio callback drops later frames instead of using a released
     * client.
     */
    public final void stopRecognition() {
        if (asrEngine != null) {
            asrEngine.stop();
            asrEngine.release();
            asrEngine = null;
        }
        if (presenter != null) {
            // finalResultSent makes the report happen once per session. Repeated calls still reach
            // updateStatus, because that call sits outside this guard.
            if (!finalResultSent) {
                new StringBuilder().append(elapsedSeconds).append("==").append(maxLength).append("==").append(recordSeconds);
                new StringBuilder().append(elapsedSeconds - maxLength - recordSeconds).append("");
                // Reported seconds are elapsedSeconds - maxLength - recordSeconds; for example 300
                // - 120 - 60 = 120. recordSeconds is then zeroed so it is not subtracted twice.
                presenter.reportUsedTime(elapsedSeconds - maxLength - recordSeconds, asrSessionId, currentCodeId);
                addTryUsedTime("yt", elapsedSeconds - maxLength - recordSeconds);
                recordSeconds = 0;
                finalResultSent = true; // 防止重复提交
            }
            presenter.updateStatus(currentCodeId, 1);
        }
    }

    public final void showTextSizeNewPop() {
        if (fontSizeNewPopup == null) {
            fontSizeNewPopup = new EditSizeNewPop(this);
        }
        // The popup restores the stored size before the listener is attached. Both popups write
        // the same "text_size" key, but only this one offers 14 sp.
        fontSizeNewPopup.restoreSavedSize();
        fontSizeNewPopup.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onSpeed125Selected() {
                SpUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            @Override
            public void onSpeed1Selected() {
                SpUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onSpeed075Selected() {
                SpUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            @Override
            public void onSpeed05Selected() {
                SpUtils.put("text_size", 14);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                getTimeText(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        });
        fontSizeNewPopup.showPopup();
    }

    /**
     * Parameters must be applied before initEngine. On a non-zero result the listener is never
     * attached and the engine stays unstarted.
     */
    public final void initSpeechEngine2() {
        SpeechEngine engine = speechEngine;
        if (engine == null) {
            return;
        }
        new StringBuilder().append("SDK 版本号: ").append(speechEngine.getVersion());
        initEngineParams();
        speechEngine.setContext(this);
        int res = speechEngine.initEngine();
        if (res != 0) {
            onEngineInitFailed("初始化失败，返回值: " + res);
            return;
        }
        speechEngine.setListener(this);
        // The freshly initialised engine is stopped so recognition only begins when explicitly
        // started.
        stopEngine();
    }

    /**
     * The view must already be laid out. A zero width or height makes Bitmap.createBitmap throw.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public final void showTextSizePop() {
        if (fontSizePopup == null) {
            fontSizePopup = new EditSizePop(this);
        }
        fontSizePopup.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                SpUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onStandardSelected() {
                SpUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            @Override
            public void onOversizedSelected() {
                SpUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrTActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
        });
        fontSizePopup.showPopup();
    }

    /**
     * Requires langValue, accentText and speakerText to be set. freeQuota ends as the smaller of
     * the per-session free cap and the lifetime free cap minus the time already used on this
     * platform.
     */
    public final void refreshTimeLimit() {
        new StringBuilder().append("langbean:").append(new Gson().toJson(langValue));
        recordMaxTime = langValue.getVip_live_sigle_maxtime();
        new StringBuilder().append("recode_max_time:").append(recordMaxTime);
        freeTotalSeconds = langValue.getNotvip_live_sigle_maxtime();
        freeQuota = freeTotalSeconds;
        new StringBuilder().append("try_max_time:").append(freeQuota);

        voiceMaxTime = (int) SpUtils.get("voice_maxtime", 0);
        new StringBuilder().append("voice_maxtime:").append(voiceMaxTime);

        // This local shadows the field. The field keeps the per-session cap and this local holds
        // the lifetime cap.
        int freeTotalSeconds = langValue.getNotvip_live_life_maxtime();
        new StringBuilder().append("live_try_maxtime:").append(freeTotalSeconds);
        int processed_used;
        // Used time is kept per platform, so "yt" and "hs" draw from separate lifetime budgets.
        // Any other platform counts as nothing used.
        if (langValue.getPlatform().equals("yt")) {
            processed_used = (int) SpUtils.get("try_used_live_time_yt", 0);
        } else if (langValue.getPlatform().equals("hs")) {
            processed_used = (int) SpUtils.get("try_used_live_time_hs", 0);
        } else {
            processed_used = 0;
        }
        new StringBuilder().append("try_used_live_time:").append(processed_used);
        // 可用时长
        int leftSeconds = freeTotalSeconds - processed_used;
        // Example: session cap 600, lifetime cap 1800, used 1500. That leaves 300, so freeQuota
        // becomes 300 and isProjectionGranted is set.
        if (leftSeconds < freeQuota) {
            freeQuota = leftSeconds;
            isProjectionGranted = true;
        }

        accentText.setText(TimeUtils.getFitTimeSpan(freeQuota * 1000L, 0L, 4));

        // A zero or negative quota replaces the duration text with the "used up" message.
        if (freeQuota <= 0) {
            accentText.setText("");
            speakerText.setText("免费识别体验已用完");
        }
    }

    public void translateText(RealTimeTextBean textBean) {
        new Gson().toJson(textBean);
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(ApiHelper.getInstance().translate(textBean.getSentences(), translateLanguage.getCode_id_sole())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.applySchedulers())
                .subscribeWith(new BaseObserver<TransResultBean>(null) {
                    @Override
                    public void onNext(TransResultBean result) {
                        // A successful translation resets the consecutive error count.
                        setTransErrorCount(RealTimeAsrTActivity.this, 0);
                        textBean.getSentences();
                        result.getResult_text();
                        // The server returns several spacing and case variants of a double <br>,
                        // and each becomes a blank line. None of these patterns contain regex
                        // metacharacters, so replaceAll matches them literally.
                        String replaceAll = result.getResult_text().replaceAll("<br><br>", "\n\n").replaceAll("< br > < br >", "\n\n").replaceAll("< Br >< br >", "\n\n").replaceAll("< Br > < br >", "\n\n").replaceAll("<Br><br>", "\n\n");

                        onTranslateSuccess(RealTimeAsrTActivity.this, textBean, replaceAll);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                        if (e instanceof ServerException) {
                            ServerException error = (ServerException) e;
                            // The failure text is stored on the bean before onTranslateError runs,
                            // so the error handler already sees it.
                            textBean.setTransResult("翻译失败(" + error.getCode() + "),请截图联系客服");

                        } else {
                            textBean.setTransResult("翻译失败：" + e.getMessage());
                        }
                        onTranslateError(RealTimeAsrTActivity.this, e);
                    }
                }));
    }

    /**
     * Format, source and PCM settings must be applied before the service starts recording. Channel
     * config 16 is AudioFormat.CHANNEL_IN_MONO, giving 16-bit mono at 16 kHz.
     */
    public final void startRecord() {
        recorder.init(BaseApp.getContext(), true);
        recorder.changeFormat(RecordConfig.RecordFormat.MP3);
        recorder.setSource(RecordConfig.SOURCE_MIC);

        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT)); // 16bits
        recorder.changeRecordConfig(recorder.getRecordConfig().setChannelConfig(16)); // 单声道
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(16000)); // 16000Hz

        // The path is fixed before recording starts, and saveRecordToDb later reads its size,
        // duration and name from it.
        audioFilePath = PathUtils.getRecordDir() + AuthCode.encode(ActivityRouter.getFileKey()) + ".mp3";
        RecordTService.p(this);
        setupRecorderListeners();
    }

    /**
     * The real-time text row is inserted first so its id can be stored on the audio file record.
     * The audio file row for recordId has to exist already. If it or markTimes is missing, the
     * exception is caught here and nothing more is saved.
     */
    public final void saveRecordToDb() {
        try {
            String text;
            RealTimeTransBean realTimeTransBean = new RealTimeTransBean();
            realTimeTransBean.setCreateTime(System.currentTimeMillis());

            text = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(resultList);
            text = text.replaceAll("<br><br>", "\n\n");

            realTimeTransBean.setTextResult(text);


            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            realTimeTransBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            audioFileBean.setSwitchTextOrderId(DBRealTimeTransUtils.insertFile(realTimeTransBean) + "");

            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            audioFileBean.setCreateTime(System.currentTimeMillis());
            audioFileBean.setModifiedTime(System.currentTimeMillis());
            audioFileBean.setFileSize(com.blankj.utilcode.util.b0.K(audioFilePath));

            audioFileBean.setDuration(AudioUtils.getDuration(audioFilePath));
            audioFileBean.setFileName(FileUtils.getFileName(audioFilePath));

            if (markTimes.size() > 0) {
                audioFileBean.setAsrMakeTime(new Gson().toJson(markTimes));
            }
            // The record is flagged as partial when a non-VIP session ran past its free quota, or
            // when a VIP session used speaker switching.
            if (!UserUtils.isVip() && elapsedSeconds > freeQuota) {
                audioFileBean.setSwitchPart(true);
            }
            if (UserUtils.isVip() && isSpeakerSwitching) {
                audioFileBean.setSwitchPart(true);
            }
            audioFileBean.setContentText(text);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void setupRecorderListeners() {
        recorder.setRecordStateListener(new OnRecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
                    case PAUSE:
                        setRecordState(RealTimeAsrTActivity.this, 2);
                        setRecording(RealTimeAsrTActivity.this, false);
                        updateRecordStateView(RealTimeAsrTActivity.this, getRecordState(RealTimeAsrTActivity.this));

                        break;
                    case RECORDING:
                        setRecording(RealTimeAsrTActivity.this, true);
                        setRecordState(RealTimeAsrTActivity.this, 1);
                        updateRecordStateView(RealTimeAsrTActivity.this, getRecordState(RealTimeAsrTActivity.this));
                        break;
                    // Prefs are committed before exit so the finished state persists, then the
                    // recording service is stopped.
                    case FINISH:
                        setRecordState(RealTimeAsrTActivity.this, 3);
                        setRecording(RealTimeAsrTActivity.this, false);
                        setFinished(RealTimeAsrTActivity.this, true);
                        PrefsWriter.commit();
                        stopRecordingAndExit();
                        Intent intent = new Intent(RealTimeAsrTActivity.this, RecordTService.class);
                        stopService(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                new StringBuilder().append("onError==").append(error);
            }
        });
        recorder.setRecordSoundSizeListener(new OnSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                // db 为分贝值
                new StringBuilder().append("onSoundSize=").append(String.format(Locale.getDefault(), "声音大小：%s db", db));
                // Quiet readings (1–44 dB) and negative readings share one counter. A reading of 0
                // or 45+ takes the else branch, which resets the counter and hides the no-sound
                // tip.
                if (db > 0 && db < 45) {
                    // Only after more than 7200 consecutive quiet callbacks are recording and
                    // recognition both paused. The auto-paused flag lets a later resume tell this
                    // case apart from a user pause.
                    if (++soundLowCount > 7200) {
                        soundLowCount = 0;
                        getSilenceTipLayout(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                        setAutoPaused(RealTimeAsrTActivity.this, true);
                        pauseRecording(RealTimeAsrTActivity.this);
                        pauseRecognition(RealTimeAsrTActivity.this);
                    }
                } else if (db < 0) {
                    // Negative readings only raise the tip while recording, and they pause
                    // nothing.
                    if (++soundLowCount > 100 && isRecording(RealTimeAsrTActivity.this)) {
                        soundLowCount = 0;
                        getNoSoundTip(RealTimeAsrTActivity.this).setVisibility(View.VISIBLE);
                    }
                } else {
                    getNoSoundTip(RealTimeAsrTActivity.this).setVisibility(View.GONE);
                    soundLowCount = 0;
                }
            }
        });

        recorder.setRecordDataListener(new OnRecordDataListener() {
            @Override
            public void onData(byte[] data) {
                new StringBuilder().append("data： ").append(new Gson().toJson(data));
                // Audio goes to the AsrClient for "yt" and to the SpeechEngine for "hs". Frames
                // for any other platform are dropped. The null checks cover frames that arrive
                // after an engine has been released.
                if (getLangValue(RealTimeAsrTActivity.this).getPlatform().equals("yt")) {
                    if (getAsrClient(RealTimeAsrTActivity.this) != null) {
                        getAsrClient(RealTimeAsrTActivity.this).sendAudio(data);
                    }
                } else if (getLangValue(RealTimeAsrTActivity.this).getPlatform().equals("hs")) {

                    if (getSpeechEngine(RealTimeAsrTActivity.this) != null) {
                        getSpeechEngine(RealTimeAsrTActivity.this).feedAudio(data, data.length);
                    }
                }
            }
        });

    }


    public final void vibrate() {
        if (vibrator.hasVibrator()) {
            // VibrationEffect exists only from API 26; older devices take the 10 ms vibrate(long)
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(10);
            }
        }
    }
}
