package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.livevoiceBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import com.umeng.analytics.MobclickAgent;

import recorder.AudioRecorder;
import java.util.List;

import presenter.RealTimePresenter;

import base.BaseActivity;

import contract.AsrContract;
import contract.AsrViewDefaults;

import util.AppUtils;
import config.AudioFormatConfig;
import storage.SpUtils;
import analytics.AnalyticsParams;

/**
 * Screen for real-time speech recognition. Recognizer callbacks drive the UI, trial bookkeeping in
 * SpUtils, and periodic saving of the text.
 */
public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener {

    public int freeTimeLimit;
    public AudioRecorder audioRecorder;
    public livevoiceBean.PlatformConfig platformConfig;
    public int enginePlatform;
    public int errorCode;
    public TextView hintLabel;
    /**
     * -1 until a mode is chosen. Only mode 2 triggers translation when recognition finishes.
     */
    public int currentMode = -1;


    public void initCallbacks() {
        audioRecorder.setOnClickListener(new AudioRecorder.OnAsrListener() {


            @Override
            public void onRecognizeFinish() {
                resetRecordState(RealTimeAsrV1Activity.this);
                // Translation of the last record runs only in mode 2 with fewer than 3 segments.
                // Logged-out users also need fewer received items than the total.
                if (!AudioFormatConfig.isLogin()) {
                    if (currentMode == 2) {
                        if (getSegmentCount(RealTimeAsrV1Activity.this) < 3) {
                            if (getReceivedCount(RealTimeAsrV1Activity.this) < getTotalCount(RealTimeAsrV1Activity.this)) {
                                // The record list must be non-empty; otherwise get(size() - 1)
                                // throws IndexOutOfBoundsException.
                                translateBean((RealTimeTextBean) getRecordList(RealTimeAsrV1Activity.this)
                                        .get(getRecordList(RealTimeAsrV1Activity.this).size() - 1));
                            }
                        }
                    }


                } else {
                    new StringBuilder().append(currentMode).append("==").append(getSegmentCount(RealTimeAsrV1Activity.this));
                    if (currentMode == 2) {
                        if (getSegmentCount(RealTimeAsrV1Activity.this) < 3) {
                            translateBean((RealTimeTextBean) getRecordList(RealTimeAsrV1Activity.this)
                                    .get(getRecordList(RealTimeAsrV1Activity.this).size() - 1));
                        }
                    }

                }


            }

            @Override
            public void onAsrError(int errorCode, String errorMessage, int duration) {
                // The error dialogs and view updates are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrV1Activity.this.errorCode = errorCode;
                        new StringBuilder().append(errorCode).append("");
                        // For 5003, a logged-out user gets the login prompt. A logged-in user sees
                        // the busy message, reported as code -99 rather than 5003.
                        if (errorCode == 5003) {
                            if (!AudioFormatConfig.isLogin()) {
                                showLoginPrompt(RealTimeAsrV1Activity.this);
                            } else {
                                showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：-99", -99);

                            }
                            setRunning(RealTimeAsrV1Activity.this, true);
                        } else if (errorCode == 5002) {
                            showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + 5002, 5002);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 1000) {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", "错误码：" + 1000, 1000);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 1001) {
                            showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + errorCode, 1001);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 4000 || errorCode == 4001 || errorCode == 4003) {
                            showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + errorCode, errorCode);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == 0) {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", errorMessage, 0);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        } else if (errorCode == -9001 || errorCode == -9002 || errorCode == -9003 || errorCode == -9004) {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", "错误码：" + errorCode, errorCode);

                        } else {
                            showError(RealTimeAsrV1Activity.this, "实时转写异常! 当前仅录音", "错误码：" + errorCode, errorCode);
                            setRunning(RealTimeAsrV1Activity.this, true);

                        }
                    }
                });
            }


            @Override
            public void onRecognizeFailed(int errorCode, String errorMessage, int duration) {
                setRecordingState(RealTimeAsrV1Activity.this, true);
                RealTimeAsrV1Activity.this.errorCode = errorCode;

                MobclickAgent.onEventObject(RealTimeAsrV1Activity.this, "Um_Event_Click_ASR_Erro",
                        AnalyticsParams.of("Um_Key_Type", "录音速记", "Um_Key_FailureReason", errorMessage));
                // -99 means the free trial is used up. The code stores the platform's maximum
                // trial time as already used, so the trial stays exhausted on later sessions.
                if (errorCode == -99) {
                    if (!AudioFormatConfig.isLogin()) {
                        showDialog(RealTimeAsrV1Activity.this, "免费试用已结束\n当前仅录音开通会员享无限制转写", false, false, false, "");
                    } else {
                        showError(RealTimeAsrV1Activity.this, "实时转写繁忙，请稍后再试", "错误码：" + errorCode, errorCode);

                    }
                    // enginePlatform 1, 2 and 3 select the yt, hs and tx keys. Any other value
                    // writes nothing. platformConfig must be non-null when the value is 1 to 3.
                    if (enginePlatform == 1) {
                        SpUtils.put("try_used_live_time_yt", platformConfig.getYt().getNotvip_live_life_maxtime());
                    } else if (enginePlatform == 2) {
                        SpUtils.put("try_used_live_time_hs", platformConfig.getHs().getNotvip_live_life_maxtime());

                    } else if (enginePlatform == 3) {
                        SpUtils.put("try_used_live_time_tx", platformConfig.getTx().getNotvip_live_life_maxtime());

                    }


                    setRunning(RealTimeAsrV1Activity.this, true);
                    getTrialTipView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                    getHintView(RealTimeAsrV1Activity.this).setText("当前仅录音");
                } else {

                    showError(RealTimeAsrV1Activity.this, "实时转写异常，当前仅录音", "错误码：" + errorCode, errorCode);

                    // errorMessage must be non-null here, or contains() throws. This is the second
                    // path that marks the trial as used up. It repeats the same per-platform
                    // writes as the -99 branch.
                    if (errorMessage.contains("免费转写时长已耗尽")) {

                        // Only this package gets the dialog variant with the first two flags set
                        // to true.
                        if (AppUtils.getPackageName(RealTimeAsrV1Activity.this).equals("cn.zhixiohao.speechtotext")) {
                            showDialog(RealTimeAsrV1Activity.this, "开通会员无限制使用\n实时转写免费识别已结束！", true, true, false, "");
                        } else {
                            showDialog(RealTimeAsrV1Activity.this, "免费试用已结束\n开通会员享无限制转写", false, false, false, "");
                        }

                        // Zeroed so no free recognition time remains for this session.
                        freeTimeLimit = 0;
                        getHintView(RealTimeAsrV1Activity.this).setText("");
                        getTrialTipView(RealTimeAsrV1Activity.this).setText("免费识别体验已用完");
                        if (enginePlatform == 1) {
                            SpUtils.put("try_used_live_time_yt", platformConfig.getYt().getNotvip_live_life_maxtime());
                        } else if (enginePlatform == 2) {
                            SpUtils.put("try_used_live_time_hs", platformConfig.getHs().getNotvip_live_life_maxtime());

                        } else if (enginePlatform == 3) {
                            SpUtils.put("try_used_live_time_tx", platformConfig.getTx().getNotvip_live_life_maxtime());

                        }

                    }

                }


            }

            @Override
            public void onRecognizeStart() {
                // The "recognizing" hint is set only while the editor is empty, so existing text
                // is left alone.
                if (getContentEdit(RealTimeAsrV1Activity.this).getText().toString().equals("")) {
                    getContentEdit(RealTimeAsrV1Activity.this).setHint("识别中...");
                }
                setRecordingState(RealTimeAsrV1Activity.this, true);

            }

            @Override
            public void onTextResult(RealTimeTextBean realTimeTextBean, int from) {


                // Only sources 1, 2 and 3 are forwarded. Any other value is dropped.
                if (from == 1) {


                    handleRealTimeText(RealTimeAsrV1Activity.this, realTimeTextBean, 1);

                } else if (from == 2) {

                    handleRealTimeText(RealTimeAsrV1Activity.this, realTimeTextBean, 2);


                } else if (from == 3) {

                    handleRealTimeText(RealTimeAsrV1Activity.this, realTimeTextBean, 3);

                }


            }


            @Override
            public void onPrepared() {


            }
        });


    }

    public EditSizeNewPop sizeNewPop;

    /**
     * The popup is created once and reused. restoreSavedSize runs before showing, so the stored
     * size is reflected. The listener is replaced on each call.
     */
    public final void showTextSizeNewPop() {
        if (sizeNewPop == null) {
            sizeNewPop = new EditSizeNewPop(this);
        }

        // Must precede showPopup so the popup opens on the stored choice.
        sizeNewPop.restoreSavedSize();

        sizeNewPop.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {


            @Override
            public void onExtraLargeSelected() {
                // Sizes are stored in dp under "text_size": 28, 22, 16 or 14. Both the editor and
                // the preview change together.
                SpUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

            }

            @Override
            public void onLargeSelected() {
                SpUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }

            @Override
            public void onMediumSelected() {
                SpUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            }

            @Override
            public void onSmallSelected() {
                SpUtils.put("text_size", 14);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                getPreviewView(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        });
        sizeNewPop.showPopup();
    }


    /**
     * Autosave interval depends on elapsed time: every 120 s during the first hour and every 300 s
     * after it. For example, 240 and 3600 save, but 3720 does not (3720 % 300 = 120). Zero never
     * saves.
     */
    public void onElapsedSeconds(int seconds) {
        if (seconds > 0) {

            if (seconds < 3600) {//一小时内
                if (seconds % 120 == 0) {//2分钟保存一次内容
                    saveRecord();

                }
            } else { //一小时外
                if (seconds % 300 == 0) {//5分钟保存一次内容
                    saveRecord();

                }
            }


        }

    }

    public EditSizePop sizePop;

    public final void showTextSizePop() {
        if (sizePop == null) {
            sizePop = new EditSizePop(this);
        }
        // This popup shares the "text_size" key but offers only 28, 22 and 16, and updates only
        // the editor.
        sizePop.setOnItemClickListener(new EditSizePop.OnSizeSelectListener() {
            @Override
            public void onLargeSelected() {
                SpUtils.put("text_size", 22);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }

            @Override
            public void onExtraLargeSelected() {
                SpUtils.put("text_size", 28);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

            }

            @Override
            public void onMediumSelected() {
                SpUtils.put("text_size", 16);
                getContentEdit(RealTimeAsrV1Activity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            }
        });
        sizePop.showPopup();

    }

    public int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half-up. For example, 45 px at
        // density 3.0 gives 15.0 + 0.5 = 15.5, which becomes 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onAsrStart() {

    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void onAudioChunk(byte[] pcm) {

    }

    @Override
    public void onNodeDetail(NodeDetail nodeDetail) {
        AsrViewDefaults.onNodeDetail(this, nodeDetail);
    }

    @Override
    public void onYtInfo(YtInfoBean ytInfoBean) {

    }

    @Override
    public void onTtsToken(TtsTokenBean t, int from) {

        AsrViewDefaults.onTtsToken(this, t, from);

    }

    @Override
    public void onSupportLanguages(List<SupportLanguageBean> languages) {

    }

    @Override
    public void onTtsAudioChunk(byte[] data) {

    }

    @Override
    public void onAsrComplete() {

    }

    @Override
    public void onAsrCancel() {

    }

    @Override
    public void onAsrStop() {

    }

    @Override
    public void onRecognizeError(int code, String message) {

    }

    @Override
    public void onProgress(int progress) {

    }

}
