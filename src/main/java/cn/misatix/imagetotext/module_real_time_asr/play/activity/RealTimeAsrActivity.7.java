package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import e.NonNull;
import f6.AppUtils;
import f6.LanguageBeanHelper;
import f6.LoginNavigator;
import f6.NetworkUtils;
import f6.WordCountUtils;
import java.util.ArrayList;
import java.util.List;

import m5.RealTimePresenter;

import t3.BaseActivity;

import g6.AudioFormatConfig;
import l6.PrefsWriter;
import l6.SpUtils;
import w3.AnalyticsParams;
import yw.AudioRecorder;
import b8.AsrClient;
import z4.AsrContract;
import z7.R;

/**
 * 实时转写页
 */
public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
    public LinearLayout hitLayout;
    public int freeLimitSeconds;
    public boolean freeTrialUsed;
    public long lastSpeakTime;
    public EditText resultEditText;
    /**
     * 底部操作栏
     */
    public LinearLayout bottomBar;
    public TextView remainingTimeText;
    /**
     * 播放/暂停图标
     */
    public ImageView playPauseIcon;
    public TextView freeTipText;
    public SpeechEngine speechEngine;
    public TextView markCountText;
    public TextView timeText;
    public LinearLayout fontLayout;
    public LinearLayout editNameLayout;
    public LinearLayout layoutLoginPrompt;
    public TextView statusText;
    public LottieAnimationView animRecording;
    public LinearLayout layoutUpgrade;
    public TextView durationText;
    public LinearLayout botTipLayout;
    /**
     * 视图底部操作布局
     */
    public LinearLayout bottomLayout;
    public LinearLayout footerLayout;
    public int freeLimit;
    public WebviewPop webPopup;
    public int languageIndex;
    public AudioRecorder recorder;
    public MediaProjectionManager projectionManager;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangConfig;
    public int offsetCount;
    public List<RealTimeTextBean> realTimeTexts;
    public AsrClient asrClient;
    public int elapsedSeconds;
    public String defaultTitle;
    public long recordId;
    public boolean isRecording;
    public boolean isSaved;
    public boolean isInternalRecording;
    public boolean isScreenCaptureGranted;
    public List<MarkTimeBean> markTimes;
    public boolean isPaused2;

    /**
     * Posted to a Handler so the heights are read after the pending layout pass. The null check
     * runs inside the Runnable because the views are only used when it runs.
     */
    public void scrollToEnd(View targetView, View parentView) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (targetView == null || parentView == null) {
                    return;
                }
                // 获取可以滚动的内容高度
                int contentHeight = parentView.getMeasuredHeight() - targetView.getHeight();
                // A target taller than its parent would give a negative offset, so it is clamped
                // to 0 and never scrolls upward.
                if (contentHeight < 0) {
                    contentHeight = 0;
                }
                targetView.scrollTo(0, contentHeight);
            }
        });
    }

    public void prepareOrderText() {
        OrderRealTimeTextNewBean orderRealTimeTextNewBean = new OrderRealTimeTextNewBean();
        List<OrderRealTimeTextNewBean.Role> roles = new ArrayList<>();
        // Only one role is built, speaker id 0, so all text falls under that single speaker.
        OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
        role.setSpeakerId(0);
        role.setSpeakerName("说话人");
        roles.add(role);
        orderRealTimeTextNewBean.setRole(roles);
        List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();
        OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
        // Sentences are taken from the edit box, so manual edits by the user are included.
        text.setSentences(resultEditText.getText().toString());
        for (RealTimeTextBean realTimeText : realTimeTexts) {

        }
    }

    /**
     * Appends a mark at the current elapsed time, taking the newest final sentence as its text.
     * When the free trial is used up, or no final sentence exists yet, the mark has zero times and
     * an empty message.
     */
    public final void addMarkTime() {
        Long end_time = 0L;
        Long start_time = 0L;
        String msg = "";
        if (freeTrialUsed) {
            end_time = start_time = 0L;
            msg = "";
        } else {
            // Scans from the newest entry backwards and stops at the first final one, so partial
            // results are never used for a mark.
            for (int i = realTimeTexts.size() - 1; i >= 0; i--) {
                RealTimeTextBean realTimeTextBean = realTimeTexts.get(i);
                if (realTimeTextBean.isFinal()) {
                    end_time = realTimeTextBean.getStart_time();
                    start_time = realTimeTextBean.getEnd_time();
                    msg = realTimeTextBean.getSentences();
                    break;
                }
            }
        }
        MarkTimeBean markTime = new MarkTimeBean();
        markTime.end_time = start_time;
        markTime.start_time = end_time;
        // Elapsed seconds are stored as milliseconds, e.g. 75 s becomes 75000.
        markTime.click_time = (long) (elapsedSeconds * 1000);
        markTime.msg = msg;
        markTimes.add(markTime);
        int markSize = markTimes.size();
        // The badge shows the exact count up to 99 and "99+" from the 100th mark on.
        if (markSize > 99) {
            markCountText.setText("99+");
        } else {
            markCountText.setText(markSize + "");
        }
        markCountText.setVisibility(View.VISIBLE);
        // Results are re-rendered here only when recording is not running or the free trial is
        // used up.
        if (!isRecording || freeTrialUsed) {
            renderResults();
        }
        new Gson().toJson(markTimes);
    }

    @Override
    public void onLanguageList(LanguageListBean data) {
        if (data == null) {
            LanguageBeanHelper.handleEmptyLanguageList();
        }
    }

    /**
     * Idle and paused states differ only in the mode passed to applyViewEnabled (1 here, 2 for
     * pause). The icon set depends on the package name.
     */
    public final void showIdleState() {
        isRecording = false;
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            playPauseIcon.setImageResource(R.mipmap.ic_zx_time_play);
        } else {
            playPauseIcon.setImageResource(R.mipmap.ic_rt_playy);
        }
        footerLayout.setVisibility(View.GONE);
        applyViewEnabled(bottomBar, 1);
    }

    public final void showRecordingState() {
        isRecording = true;
        // Starting a recording clears isSaved, so leaving afterwards prompts again until it is
        // saved.
        isSaved = false;
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            playPauseIcon.setImageResource(R.mipmap.ic_zx_time_stop);
        } else {
            playPauseIcon.setImageResource(R.mipmap.ic_rt_stop);
        }
        hitLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        editNameLayout.setVisibility(View.VISIBLE);
        applyViewEnabled(bottomBar, 1);
        fontLayout.setVisibility(View.VISIBLE);
        layoutLoginPrompt.setVisibility(View.GONE);
        layoutUpgrade.setVisibility(View.GONE);
    }

    @Override
    public void stopRecordService() {
        Intent service = new Intent(mActivity, RecordService.class);
        // The extra names this screen as the one stopping the service.
        service.putExtra("net_activity", "RealTimeAsrActivity");
        stopService(service);
    }

    /**
     * Reports the failure to analytics and the error log, then picks a dialog. Both the -99 branch
     * and the exhausted-time branch read currentLangConfig, and the later branch calls
     * message.contains, so both must be non-null on these paths.
     */
    @Override
    public void showYtInfoError(int code, String message) {
        new StringBuilder().append("YtInfoError").append(code).append("==").append(message);
        MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                AnalyticsParams.of("Um_Key_Type", "录音速记", "Um_Key_FailureReason", message));
        WordCountUtils.report(this, "调用后台接口实时转写出错:\n方法：showYtInfoError()\ncode=" + code + "\nmessage=" + message, "Asr");
        // Code -99 ends here: non-VIP users see the trial-ended popup and others a busy dialog.
        // Either way the full free time is recorded as used.
        if (code == -99) {
            if (!AudioFormatConfig.isVip()) {
                showTrialEndedPop("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
            } else {
                showAsrErrorDialog("实时转写繁忙，请稍后再试", "错误码：" + code, code);
            }
            // Writing the non-VIP maximum marks the free time fully spent for that platform. Only
            // "yt" and "hs" have a key; any other platform stores nothing.
            int maxTime = currentLangConfig.getNotvip_live_life_maxtime();
            if (currentLangConfig.getPlatform().equals("yt")) {
                SpUtils.put("try_used_live_time_yt", maxTime);
            } else if (currentLangConfig.getPlatform().equals("hs")) {
                SpUtils.put("try_used_live_time_hs", maxTime);
            }
            return;
        }
        showAsrErrorDialog("实时转写异常，当前仅录音", "错误码：" + code, code);
        // Exhaustion is detected only by matching this phrase in the message, so it must match the
        // text actually returned.
        if (message.contains("免费转写时长已耗尽")) {
            if (AppUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
                showTrialEndedPop("开通会员无限制使用\n实时转写免费识别已结束！", true, true, false, "");
            } else {
                showTrialEndedPop("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
            }
            // Zeroing the free seconds makes the next start click by a non-VIP user fall into the
            // havaTime1 <= 0 branch.
            freeLimitSeconds = 0;
            remainingTimeText.setText("");
            freeTipText.setText("免费识别体验已用完");
            int maxTime = currentLangConfig.getNotvip_live_life_maxtime();
            if (currentLangConfig.getPlatform().equals("yt")) {
                SpUtils.put("try_used_live_time_yt", maxTime);
            } else if (currentLangConfig.getPlatform().equals("hs")) {
                SpUtils.put("try_used_live_time_hs", maxTime);
            }
        }
    }

    /**
     * 创建音频信息
     */
    public final void createAudioRecord(long modifiedTime, String titleText) {
        AudioFileBean newBean = new AudioFileBean();
        // 初始化标题
        newBean.setTitle(titleText);
        // 初始化修改时间
        newBean.setModifiedTime(modifiedTime);
        // 初始化创建时间
        newBean.setCreateTime(modifiedTime);
        // 初始化文件夹
        newBean.setFolderId(AudioFormatConfig.getFolderId());
        newBean.setFolderName(AudioFormatConfig.getFolderName());
        // 初始化文件大小
        newBean.setFileSize(0L);
        // 初始化同步状态
        newBean.setUploadCloudStatus(0);
        newBean.setUserId(AudioFormatConfig.getUserId());
        newBean.setFileType(1);
        newBean.setFileSource(2);
        recordId = DBAudioFileUtils.insertFile(newBean);
        new StringBuilder().append("recordId:").append(recordId);

        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", AudioFormatConfig.getRecordFormat());
    }

    public final void showPauseState() {
        isRecording = false;
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            playPauseIcon.setImageResource(R.mipmap.ic_zx_time_play);
        } else {
            playPauseIcon.setImageResource(R.mipmap.ic_rt_playy);
        }
        footerLayout.setVisibility(View.GONE);
        applyViewEnabled(bottomBar, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查是否是取消操作
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                webPopup.handleActivityResult(requestCode, resultCode, data);
                break;
            case 2000:
                // 获取MediaProjection
                if (data != null) {
                    MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    recorder.startCapture(mediaProjection);  // 开始内录
                    // The flag is set before the click is replayed, so the replayed click runs
                    // with capture already granted and starts recording through the normal path.
                    isScreenCaptureGranted = true;
                    playPauseIcon.performClick();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are ignored.
        if (isFastClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            // With unsaved audio (elapsed > 0), a non-VIP user in a free-limited language gets the
            // save popup and everyone else the stop popup. Otherwise the screen closes directly.
            if (freeLimit != 0 && languageIndex < freeLimit) {
                if (!AudioFormatConfig.isVip()) {
                    if (!isSaved && elapsedSeconds > 0) {
                        showSavePop();
                        return;
                    }
                } else {
                    if (!isSaved && elapsedSeconds > 0) {
                        showStopPop();
                        return;
                    }
                }
            } else if (!isSaved && elapsedSeconds > 0) {
                showStopPop();
                return;
            }
            finish();
        } else if (id == R.id.iv_navigation_bar_right) {
            showMoreSettingPop();
        } else if (id == R.id.iv_play_pause || id == R.id.rl_base_play) {
            try {
                if (!AudioFormatConfig.isLoggedIn()) {
                    LoginNavigator.goToLogin(this);
                    return;
                }
                // Remaining free seconds, e.g. limit 300 and elapsed 280 leave 20. Only checked
                // for non-VIP users.
                int havaTime1 = freeLimitSeconds - elapsedSeconds;

                new StringBuilder().append("streamingState:").append(this.offsetCount);

                // offsetCount drives the button: 0 starts a new session, 1 pauses the running one,
                // 2 resumes after a pause.
                switch (this.offsetCount) {
                    case 0:
                        MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_开始转写"));
                        if (!NetworkUtils.isConnected(this)) {
                            showToast("请检查网络");
                            return;
                        }
                        if (!AudioFormatConfig.isVip() && havaTime1 <= 0) {
                            String protocolName = AppUtils.getAppPackageName(this);
                            if (protocolName.equals("cn.zhixiohao.speechtotext")) {
                                showTrialEndedPop("开通会员无限制使用\n实时转写免费识别已结束！", false, false, true, "");
                            } else {
                                showTrialEndedPop("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
                            }
                            return;
                        }
                        // Set only on the first start, so a later resume keeps the original time.
                        if (lastSpeakTime == 0) {
                            lastSpeakTime = System.currentTimeMillis();
                        }
                        refreshPermission();
                        break;
                    case 1:
                        stopRecording();
                        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                        // Internal (screen-audio) capture has its own recorder and timer, which
                        // stopRecording does not end.
                        if (isInternalRecording) {
                            recorder.stopCapture();
                            cancelTimer();
                        }
                        new StringBuilder().append("is_InternalRecording=").append(isInternalRecording);
                        animRecording.y();
                        applyViewEnabled(bottomLayout, 2);
                        refreshTranscriptView();
                        showStyledToast("录音暂停", R.drawable.shape_toast_black, R.color.white);
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            applyViewEnabled(durationText, 2);
                        } else {
                            applyViewEnabled(durationText, 1);
                        }
                        applyViewEnabled(timeText, 2);
                        break;
                    case 2:
                        refreshPermission();
                        animRecording.z();
                        showStyledToast("录音开始", R.drawable.shape_toast_black, R.color.white);
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            applyViewEnabled(durationText, 2);
                        } else {
                            applyViewEnabled(durationText, 1);
                        }
                        applyViewEnabled(timeText, 2);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!AudioFormatConfig.isLoggedIn()) {
                LoginNavigator.goToLogin(this);
            }

        } else if (id == R.id.iv_stop) {
            // 停止并保存
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_保存成功"));
            showTitlePop();
        } else if (id == R.id.iv_save) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_保存成功"));
            showTitlePop();
        } else if (id == R.id.iv_del) {
        } else if (id == R.id.ll_edit_name) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_重命名"));
            showRenameDialog(defaultTitle);
        } else if (id == R.id.ll_no_vip) {
            //非会员引导点击
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.ofBuySource("Um_Key_SourceEnterBuyPage", "主动触发_实时转写底部会员引导"));
            LoginNavigator.goToBuyVip(this);
        } else if (id == R.id.iv_bot_xx) {
            botTipLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_close_hit) {
            // Counts how often this prompt has been closed, persisted across launches.
            int closeVipHitTimes = (int) SpUtils.get("close_vip_hit_times", 0);
            closeVipHitTimes++;
            SpUtils.put("close_vip_hit_times", closeVipHitTimes);
            layoutLoginPrompt.setVisibility(View.GONE);
        } else if (id == R.id.iv_close_hit1) {
            int closeVipHitTimes1 = (int) SpUtils.get("close_no_vip_hit_times", 0);
            closeVipHitTimes1++;
            SpUtils.put("close_no_vip_hit_times", closeVipHitTimes1);
            layoutUpgrade.setVisibility(View.GONE);
        } else if (id == R.id.tv_go_record) {
            navigateTo(RecordScenesActivity.class);
        } else if (id == R.id.tv_lang) {
            showLanguageSelectPop();
        } else if (id == R.id.iv_floating_window) {
            MobclickAgent.onEvent(this, "Zhtj_Subtitle_Click");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_悬浮字幕"));
            if (hasFloatPermission(this)) {
                // 有悬浮窗权限就开悬浮窗
                if (!freeTrialUsed) {
                    requestFloatPermission();
                }
            } else {
                showFloatPermissionDialog();
            }
        } else if (id == R.id.tv_text_size) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_字号"));
            showTextSizePop();
        } else if (id == R.id.tv_source_sound) {
            showSoundSourcePop();

        } else if (id == R.id.iv_source_sound) {
        } else if (id == R.id.rv_mark) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction", AnalyticsParams.ofFunction("Um_Key_Function", "实时转写页_标记"));
            addMarkTime();
        } else if (id == R.id.tv_go_vip1) {
            //我要继续转写---非会员引导点击
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.ofBuySource("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩继续转写"));
            LoginNavigator.goToBuyVip(this);
        } else if (id == R.id.tv_go_vip2) {
            //遮罩开通会员引导点击
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.ofBuySource("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中遮罩开通会员"));
            LoginNavigator.goToBuyVip(this);
        } else if (id == R.id.rl_govip) {
            LoginNavigator.goToBuyVip(this);
        }
    }

    @Override
    public void onDestroy() {
        // isPaused2 is set before teardown. Any exception while releasing is caught, and
        // super.onDestroy always runs in finally.
        cancelTimer2();
        isPaused2 = true;
        try {
            if (recorder != null) {
                recorder.release();
            }
            // The result is saved after the recorder is released and before the ASR client is
            // destroyed.
            saveYtResult();
            asrClient.destroy();
            if (speechEngine != null) {
                speechEngine.destroyEngine();
                // Cleared after destroy so the engine is not destroyed a second time.
                speechEngine = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new StringBuilder().append("isRecording:").append(isRecording);
            new StringBuilder().append("isSaveRecord:").append(isSaved);

            // Same choice as the back arrow in onClick: a popup only when there is unsaved audio,
            // otherwise finish.
            if (freeLimit != 0 && languageIndex < freeLimit) {
                if (!AudioFormatConfig.isVip()) {
                    if (!isSaved && elapsedSeconds > 0) {
                        showSavePop();
                    } else {
                        finish();
                    }
                } else {
                    if (!isSaved && elapsedSeconds > 0) {
                        showStopPop();
                    } else {
                        finish();
                    }
                }
            } else {
                if (!isSaved && elapsedSeconds > 0) {
                    showStopPop();
                } else {
                    finish();
                }
            }
        }

        // Returns false for every key, so the event is reported as not consumed even after a popup
        // or finish.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        // isPaused2 is true whenever the screen is not in the foreground and false only between
        // onResume and onPause.
        isPaused2 = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        isPaused2 = false;
    }

}
