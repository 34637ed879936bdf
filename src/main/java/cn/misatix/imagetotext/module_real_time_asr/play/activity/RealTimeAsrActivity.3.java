package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import analytics.AnalyticsParams;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SoundSourcePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import config.ConfigStore;
import contract.AsrContract;
import dialog.LiveSession;
import dialog.SaveDialog;
import dialog.ShareDataPresenter;
import dialog.SpeechHelper;
import dialog.TitleDialog;
import live.LiveNotifier;
import prefs.SpUtils;
import presenter.RealTimePresenter;
import recorder.RecorderController;
import res.AppResources;
import utils.AppUtils;
import utils.LoginNavigator;

import java.io.File;
import java.util.Random;

public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener, SpeechEngine.SpeechListener {
    public String debugPath;
    public int speechMode;
    public TextView durationText;
    public TextView tv_live_title;
    public TextView tv_input_source;
    public SpeechEngine speechEngine;
    public ConfigStore configStore;
    public SpeechHelper recordStarter;
    public int freeLimit;
    public boolean isAutoStart;
    public boolean is_InternalRecording;
    public MediaProjectionManager mediaProjectionManager;

    /**
     * 设置语音识别的参数，包括标点符号设置、录音文件路径等
     */
    public final void applySpeechOptions() {
        // A recorder type other than "Stream" or "File" sets no input option.
        if (speechEngine == null) {
            return; // 如果speechEngine未初始化，则直接返回
        }

        // 设置是否启用DDC
        speechEngine.setOptionBoolean("asr_enable_ddc", configStore.getBoolean(
                AppResources.StringRes.config_asr_enable_ddc));

        // 设置是否启用ITN
        speechEngine.setOptionBoolean("asr_enable_itn", configStore.getBoolean(
                AppResources.StringRes.config_asr_enable_itn));

        // 设置是否显示NLU的标点符号
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", configStore.getBoolean(
                AppResources.StringRes.config_asr_enable_nlu_punctuation));

        // 根据配置选择是输入的音频流还是文件
        // 如果是Stream，表示使用实时录音
        // 如果是File，表示使用预先录制的音频文件
        if (configStore.getString(AppResources.StringRes.config_recorder_type, RealTimeAsrActivity.this).equals("Stream")) {
            // Stream不需要额外设置
        } else if (configStore.getString(AppResources.StringRes.config_recorder_type, RealTimeAsrActivity.this).equals("File")) {
            // 设置录音文件的路径
            String filePath = debugPath + "/asr_rec_file.pcm";
            new StringBuilder().append("输入的音频文件路径: ").append(filePath);
            // 设置语音识别引擎的录音文件
            speechEngine.setOptionString("recorder_file", filePath);
        }
    }

    /**
     * 确定路径
     *
     * @return 外部文件目录的路径，不可用时为空字符串
     */
    public String initExternalDir() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalFilesDir = getExternalFilesDir(null);
            if (null == externalFilesDir) {
                return "";
            }
            if (!externalFilesDir.exists()) {
                if (!externalFilesDir.mkdirs()) {
                    return "";
                }
            }
            // debugPath is assigned only on this path. Every empty-string return leaves it at its
            // previous value.
            debugPath = externalFilesDir.getAbsolutePath();
            return externalFilesDir.getAbsolutePath();
        } else {
            return "";
        }
    }

    public final void startRecording() {

        if (recordStarter == null) {
            recordStarter = new SpeechHelper(this);
        }
        // This runs 1000 ms after the call on the UI thread, whatever the dialog's outcome. It
        // shows the ended banner and updates the bottom bar and notifier.
        durationText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (suspendedLayout != null) {
                    suspendedLayout.setVisibility(View.VISIBLE);
                }
                if (suspendedTextView != null) {
                    sourceSentences = "实时转写已结束";
                    suspendedTextView.setText(sourceSentences);
                    suspendedTextView.setGravity(Gravity.CENTER);
                }
                applyViewEnabled(ll_bottom, 2);
                LiveNotifier.update("", -1, -1);
            }
        }, 1000);
        // Counts calls to this method. The stop and finish paths reset it to 0.
        speechMode++;
        recordStarter.setListener(new SpeechHelper.Listener() {
            @Override
            public void onStop() {
                freeTrialUsed = true;
                String string = et_content.getText().toString();
                // The marker is removed only when the text ends with it. replace then strips every
                // occurrence, not just the trailing one.
                if (string.endsWith("（录音采集中···）")) {
                    et_content.setText(string.replace("（录音采集中···）", ""));
                }
            }

            @Override
            public void onClose() {
            }


            @Override
            public void onContinue() {
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

                // Internal capture stops recordManager before a new recognizer is created. The
                // microphone path creates first and then starts the mic. A platform containing
                // "yt" takes precedence over "hs". If it matches neither, no recognizer is
                // created, though the mic path still starts recording.
                if (is_InternalRecording) {
                    recordManager.stop();
                    if (inputLangValue.getPlatform().contains("yt")) {
                        creatRecording();
                    } else if (inputLangValue.getPlatform().contains("hs")) {
                        creatDSRecording();
                    }
                } else {

                    if (inputLangValue.getPlatform().contains("yt")) {
                        creatRecording();
                    } else if (inputLangValue.getPlatform().contains("hs")) {
                        creatDSRecording();
                    }
                    startMicRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            }
        });
        recordStarter.show();
    }

    public int dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. 10 dp
        // at density 2.75 is 27.5, plus 0.5 is 28. Negative input truncates toward zero instead.
        return (int) (f * density + 0.5f);
    }

    public TitleDialog sessionHelper;

    /**
     * 显示话题标题输入弹窗
     */
    public final void showTitlePop() {
        // The dialog is built once, so the title text is captured only on first creation. Later
        // calls reuse it with whatever title it first received.
        if (sessionHelper == null) {
            sessionHelper = new TitleDialog(
                    this,
                    tv_live_title.getText().toString().trim()
            );
        }
        sessionHelper.setListener(new TitleDialog.Listener() {
            @Override
            public void onConfirm(String topic) {
                new StringBuilder().append("recordManager=").append(recordManager);
                topic_title = topic;
                tv_live_title.setText(topic_title);
                LiveNotifier.clear();
                tvStartRecord = null;
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                // Only the microphone path writes the new title to the database for recordid. The
                // internal path only restarts the recognizer.
                if (is_InternalRecording) {
                    recordManager.stop();
                    creatRecording();
                } else {
                    DBAudioFileUtils.updataTitle(Long.valueOf(recordid), topic_title);
                    startMicRecording();
                    creatRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            }

            @Override
            public void onCancel() {
            }
        });
        sessionHelper.show();
    }

    /**
     * 请求屏幕录制权限
     * <p>
     * 简介：录制内部音频需要先获取录屏权限
     */
    public final void requestScreenCapture() {
        // The system source is set before the permission prompt is shown. The user's answer
        // arrives in onActivityResult with request code 2000.
        recorder.setSource(RecordConfig.SOURCE_SYSTEM);
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 2000);
    }

    public int lineFeedFirst;
    public int lineFeedSecond;

    /**
     * 在lineFeedFirst与lineFeedSecond之间（含两端）取一个随机数
     *
     * @return 随机数
     */
    public int getSelectedSpeakerIndex() {
        Random random = new Random();
        // Returns a value in [lineFeedFirst, lineFeedSecond], both ends included. For 2 and 5 the
        // call is nextInt(4), giving 0..3, and adding 2 gives 2..5. lineFeedSecond must be at
        // least lineFeedFirst, or the bound is not positive and nextInt throws. When they are
        // equal the result is always lineFeedFirst.
        return random.nextInt(lineFeedSecond - lineFeedFirst + 1) + lineFeedFirst;
    }

    public ShareDataPresenter asrCallback;

    /**
     * 显示停止录音弹窗
     */
    public final void showStopPop() {

        if (asrCallback == null) {
            asrCallback = new ShareDataPresenter(RealTimeAsrActivity.this);
        }
        asrCallback.setListener(new ShareDataPresenter.Listener() {
            @Override
            public void onContinue() {
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

                if (is_InternalRecording) {
                    recordManager.stop();
                    creatRecording();
                } else {
                    creatRecording();
                    startMicRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

            }

            @Override
            public void onCancel() {

                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                if (is_InternalRecording) {
                    // Both stop paths run creatRecording, cmdfinal, the speechMode reset and
                    // stopRecording in this order. Internal capture then marks the stop as
                    // user-initiated and stops recordManager. The microphone path instead hands
                    // the stop to RecordService.
                    creatRecording();
                    cmdfinal();
                    speechMode = 0;
                    stopRecording();
                    is_click_stop = true;
                    recordManager.stop();
                } else {
                    creatRecording();
                    cmdfinal();
                    speechMode = 0;
                    stopRecording();
                    Intent intent2 = new Intent(mActivity, RecordService.class);
                    intent2.putExtra("record_cmdname", "record_stopandcansel");
                    intent2.putExtra("save_recordid", recordid);
                    intent2.putExtra("net_activity", "RealTimeAsrActivity");
                    // From API 26 a service started this way must go through
                    // startForegroundService. The service then has to call startForeground
                    // promptly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent2);
                    } else {
                        startService(intent2);
                    }
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                // The activity finishes on both branches once the stop steps have run.
                RealTimeAsrActivity.this.finish();
            }
        });
        asrCallback.show();
    }

    /**
     * 读取传进来的数据
     */
    public final void readIntentExtras() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // isAutoStart stays false when there are no extras or the key is absent.
            isAutoStart = intent.getBoolean("is_just_floating", false);
        }
    }

    public SaveDialog savePop;
    public int languageIndex;

    /**
     * 显示保存弹窗
     */
    public final void showSavePop() {
        if (savePop == null) {
            savePop = new SaveDialog(RealTimeAsrActivity.this);
        }
        savePop.setListener(new SaveDialog.Listener() {
            @Override
            public void onContinue(boolean status) {
                if (status) {
                    SpUtils.putInt("live_voice_save_pop_num_s", freeLimit + 1);
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

                if (is_InternalRecording) {
                    recordManager.stop();
                    creatRecording();
                } else {
                    creatRecording();
                    startMicRecording();
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

            }

            @Override
            public void onFinish(boolean status) {
                if (status) {
                    SpUtils.putInt("live_voice_save_pop_num_s", freeLimit + 1);
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

                if (is_InternalRecording) {
                    creatRecording();
                    cmdfinal();
                    speechMode = 0;
                    stopRecording();
                    is_click_stop = true;
                    recordManager.stop();
                } else {
                    creatRecording();
                    cmdfinal();
                    speechMode = 0;
                    stopRecording();
                    Intent intent2 = new Intent(mContext, RecordService.class);
                    intent2.putExtra("record_cmdname", "record_stopandcansel");
                    intent2.putExtra("save_recordid", recordid);
                    intent2.putExtra("net_activity", "RealTimeAsrActivity");
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent2);
                    } else {
                        startService(intent2);
                    }
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                RealTimeAsrActivity.this.finish();
            }
        });
        int initCount = languageIndex + 1;
        // Every time the dialog is shown, the stored count is set to languageIndex + 1. Confirming
        // with status true then overwrites it with freeLimit + 1.
        SpUtils.putInt("live_voice_save_pop_num_s", initCount);
        savePop.show();
    }

    public SoundSourcePop soundPopup;

    /**
     * 显示声源选择弹窗
     */
    public final void showSoundSourcePop() {

        if (soundPopup == null) {
            soundPopup = new SoundSourcePop(RealTimeAsrActivity.this);
        }

        // The source is read back from the label by exact text match, and any other label counts
        // as microphone. This resets is_InternalRecording each time the popup opens, dropping an
        // earlier selection that was not confirmed.
        if (tv_input_source.getText().toString().equals("声源：内录")) {
            is_InternalRecording = true;
            soundPopup.updateSelectedSource(1);
        } else {
            is_InternalRecording = false;
            soundPopup.updateSelectedSource(2);
        }
        soundPopup.setOnItemClickListener(new SoundSourcePop.OnSourceSelectListener() {
            @Override
            public void onSubtitleClick() {
                // The item callbacks below only set the flag. This confirmation applies it to the
                // label, and choosing internal recording also triggers the screen-capture
                // permission request.
                is_stop_pending = false;
                if (is_InternalRecording) {
                    tv_input_source.setText("声源：内录");
                    requestScreenCapture();
                } else {
                    tv_input_source.setText("声源：麦克风");

                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                soundPopup.n();

            }

            @Override
            public void onNormalAudioSelected() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.of(
                                "Um_Key_Function", "实时转写页_内录"));

                is_InternalRecording = true;
            }

            @Override
            public void onAccompanyAudioSelected() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction",
                        AnalyticsParams.of(
                                "Um_Key_Function", "实时转写页_麦克风"));


                is_InternalRecording = false;
            }
        });
        soundPopup.Q1();

    }

    public LiveSession cacheHelper;
    public liveSupportLangConfigBean.LiveSupportLang.Value inputLangValue;
    public RelativeLayout suspendedLayout;
    public TextView suspendedTextView;
    public String sourceSentences;

    /**
     * 在屏幕上显示试用结束对话框。
     *
     * @param content       显示在对话框中的内容。
     * @param isNeedDismiss 传给对话框的setNeedDismiss。
     * @param isShowUpgrade 传给对话框的setShowUpgrade。
     * @param isShowLogin   传给对话框的setShowLogin。
     * @param title         对话框的标题。
     */
    public final void showTrialEndedPop(String content, boolean isNeedDismiss,
                                        boolean isShowUpgrade, boolean isShowLogin, String title) {
        // The dialog object is reused, but every setter below runs on each call, so the current
        // arguments always take effect.
        if (cacheHelper == null) {
            cacheHelper = new LiveSession(RealTimeAsrActivity.this);
        }
        if (suspendedLayout != null) {
            suspendedLayout.setVisibility(View.VISIBLE);
        }
        if (suspendedTextView != null) {
            sourceSentences = "实时转写免费试用已结束";

            suspendedTextView.setText(sourceSentences);
            suspendedTextView.setGravity(Gravity.CENTER);
        }
        cacheHelper.setContent(content);
        // 根据应用包名选择提示文案
        if (
                AppUtils.getAppPackage(this).equals("cn.zhixiohao.speechtotext")
        ) {
            cacheHelper.setTip("当前仅录音");
        } else {
            cacheHelper.setTip("无需担心，您录音仍在继续进行");
        }
        cacheHelper.setNeedDismiss(isNeedDismiss);
        cacheHelper.setShowUpgrade(isShowUpgrade);
        cacheHelper.setShowLogin(isShowLogin);
        cacheHelper.setTitle(title);
        cacheHelper.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onLogin() {
                LoginNavigator.open(RealTimeAsrActivity.this);
                cacheHelper.dismiss();
            }


            @Override
            public void onStop() {
                // Both stop and continue mark the free trial as used.
                freeTrialUsed = true;
                finishLiveAsr();

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onContinue() {
                freeTrialUsed = true;
                String string = et_content.getText().toString();
                if (string.endsWith("（录音采集中···）")) {
                    et_content.setText(string.replace("（录音采集中···）", ""));
                }
                if (
                        AppUtils.getAppPackage(RealTimeAsrActivity.this).equals("cn.zhixiohao.speechtotext")) {
                    ll_autosave.setVisibility(View.VISIBLE);
                }

            }
        });
        cacheHelper.show();
    }

    public WebviewPop webPopup;

    /**
     * 显示网页视图弹窗，用于展示加载的URL内容
     *
     * @param url 要加载到网页视图中的URL
     */
    public final void showWebviewPop(String url) {
        // 检查是否已经创建了网页弹窗，如果没有则创建一个新的
        if (webPopup == null) {
            // The popup is created with the first URL only. loadUrl runs on every call, so a
            // reused popup still loads the URL passed this time.
            webPopup = new WebviewPop(RealTimeAsrActivity.this, url);
        }
        webPopup.loadUrl(url, RealTimeAsrActivity.this, 1);
        // 显示网页弹窗
        webPopup.Q1();
    }

    public int getAvailableHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int scrollViewTopY = location[1];

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // 这里的高度为可以使用的高度
        return Math.min(scrollViewHeight, screenHeight - scrollViewTopY);
    }

    public boolean freeTrialUsed;

    public RecorderController recorder;

}
