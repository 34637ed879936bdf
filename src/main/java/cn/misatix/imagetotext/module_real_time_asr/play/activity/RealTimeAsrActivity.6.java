package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import c8.LiveSession;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e4.RefreshEvent;
import e4.PageEvent;

import f6.FileUtils;
import f6.LoginNavigator;
import f6.MediaUtils;

import g6.AudioFormatConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import k4.RecordStateEvent;

import l6.SpUtils;

import m5.RealTimePresenter;

import p3.EventBus;

import qr.RecordHelper;

import t3.BaseActivity;

import yw.AudioRecorder;

import z4.AsrContract;

/**
 * Screen for live speech-to-text. It renders partial and final sentences into the main editor and
 * an optional floating text view, highlights marked sentences, tracks elapsed and free-trial time,
 * and saves results to the database.
 */
public class RealTimeAsrActivity extends BaseActivity<RealTimePresenter>
        implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
    public LiveSession cacheHelper;
    public String langCode;
    public int offsetCount;
    public boolean isInternalRecording;

    public ScrollBottomScrollView scrollView;
    public EditText resultEditText;
    public TextView suspendedTextView;
    public TextView durationText;
    public RelativeLayout basePlayLayout;
    public TextView timeText;
    public ImageView image_aaa;
    public boolean isRecording;
    public boolean isScreenCaptureGranted;
    public TextView resultTimeText;
    public TextView resultNumText;
    public LottieAnimationView animRecording;
    public LottieAnimationView animWaiting;
    public String defaultTitle;

    public AudioRecorder recorder;
    public long recordId;

    public ScrollBottomScrollView scrollViewB;
    public boolean isAutoScroll;

    public View bottomToolView;
    public View divider;

    public LinearLayout layoutLoginPrompt;
    public LinearLayout layoutUpgrade;
    public LinearLayout botTipLayout;
    public LinearLayout bottomLayout;
    public LinearLayout bottomLayout2;
    public LinearLayout actionLayout;
    public LinearLayout goVipLayout;

    public LinearLayout hitLayout;
    public LinearLayout fontLayout;
    public LinearLayout footerLayout;

    public boolean isPermitted;

    public String audioPath;

    public List<RealTimeTextBean> realTimeTexts;
    public List<MarkTimeBean> markTimes;

    public TextView sourceText;
    public ImageView closeImageView;

    public boolean isPunctuated;
    public int charCount;
    public int elapsedSeconds;

    public int freeLimitSeconds;
    public boolean freeTrialUsed;
    public int lastErrorCode;
    public liveSupportLangConfigBean.LiveSupportLang.Value currentLangValue;

    public int errorIndex;

    /**
     * Each call inserts a new RealTimeTransBean row and points the audio file's switchTextOrderId
     * at it. Earlier rows stay in the table, and the file refers to the newest. The audio file row
     * for recordId must already exist (see createAudioFileRecord). A null lookup result throws on
     * the next line, and the catch then skips the whole save.
     */
    public final void saveResultToDb(){
        try {
            RealTimeTransBean realTimeTransBean=new RealTimeTransBean();
            realTimeTransBean.setCreateTime(System.currentTimeMillis());
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson customGson = gsonBuilder.create();
            String jsonData = customGson.toJson(realTimeTexts);
            // The pattern has no regex metacharacters, so it matches the literal text. The same
            // converted string is stored as textResult here and as the audio file's contentText
            // further down.
            String replace = jsonData.replaceAll("<br><br>", "\n\n");
            realTimeTransBean.setTextResult(replace);
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            realTimeTransBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            long switchId = DBRealTimeTransUtils.insertFile(realTimeTransBean);
            audioFileBean.setSwitchTextOrderId(switchId+"");
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            // Mark times overwrite asrMakeTime only when the list is non-empty.
            if (markTimes.size() > 0){
                audioFileBean.setAsrMakeTime(new Gson().toJson(markTimes));
            }
            // switchPart is set for a non-VIP who ran past freeLimitSeconds. It is also set for a
            // VIP with isPermitted, which updateViewsForLogin sets when a recording restarts after
            // the upgrade.
            if (!AudioFormatConfig.isVip() && elapsedSeconds > freeLimitSeconds) {
                audioFileBean.setSwitchPart(true);
            }
            if (AudioFormatConfig.isVip() && isPermitted) {
                audioFileBean.setSwitchPart(true);
            }
            String jsonResults = new Gson().toJson(realTimeTexts);
            audioFileBean.setContentText(replace);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Saves every 2 minutes during the first hour, then every 5 minutes
    public void saveByElapsedInterval(int elapsedSeconds) {
        // Worked example: 120, 240 … 3480 save under the first rule. From 3600 on, only multiples
        // of 300 save (3600, 3900, …). Zero and negative values never save. A save happens only
        // when this is called with the exact multiple, so a skipped second skips that save.
        if (elapsedSeconds > 0) {
            if (elapsedSeconds < 3600) {
                if (elapsedSeconds % 120 == 0) {
                    saveResultToDb();
                }
            } else {
                if (elapsedSeconds % 300 == 0) {
                    saveResultToDb();
                }
            }
        }
    }

    public int dipToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }

    public final void renderResults() {
        charCount=0;
        try {
            StringBuilder builder = new StringBuilder();
            StringBuilder builderB = new StringBuilder();
            new StringBuilder().append("listResult3=" + new Gson().toJson(realTimeTexts));
            // Past 600 seconds, only the last 60 sentences go into the HTML, which bounds what is
            // rebuilt on each update. With 200 entries that is indices 140 to 199. With fewer than
            // 60 it starts at 0. The character count below still covers every sentence.
            if (elapsedSeconds > 600) {
                for (int i=Math.max(0, realTimeTexts.size()-60);i<realTimeTexts.size();i++){
                    RealTimeTextBean realTimeTextBean=realTimeTexts.get(i);
                    if (realTimeTextBean.isFinal()){
                        if (markTimes.size() > 0){
                            boolean isMake=false;
                            Iterator<MarkTimeBean> iterator = markTimes.iterator();
                            while (iterator.hasNext()) {
                                MarkTimeBean listResult = iterator.next();
                                // A sentence is highlighted only when both its start and end times
                                // equal a mark's. Unboxing a null start_time or end_time throws,
                                // and the outer catch then drops this whole render.
                                if (listResult.start_time.longValue() == realTimeTextBean.getStart_time() &&
                                        listResult.end_time.longValue() == realTimeTextBean.getEnd_time()){
                                    builder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">");
                                    builder.append(realTimeTextBean.getSentences());
                                    isMake=true;
                                    break;
                                }
                            }
                            if (!isMake){
                                builder.append("</span> <span style=\"color: #1B1F2B;\">");
                                builder.append(realTimeTextBean.getSentences());
                            }
                        }else{
                            builder.append("</span> <span style=\"color: #1B1F2B;\">");
                            builder.append(realTimeTextBean.getSentences());
                        }

                        builderB.append("</span> <span style=\"color: #ffffff;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    } else {
                        builder.append("</span> <span style=\"color: #ADB0B7;\">");
                        builder.append(realTimeTextBean.getSentences());
                        builderB.append("</span> <span style=\"color: #99FFFFFF;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    }
                }

                for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
                    charCount += realTimeTextBean.getSentences().length();
                }
            } else {
                for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
                    charCount+=realTimeTextBean.getSentences().length();
                    if (realTimeTextBean.isFinal()){
                        if (markTimes.size() > 0){
                            boolean isMake=false;
                            Iterator<MarkTimeBean> iterator = markTimes.iterator();
                            while (iterator.hasNext()) {
                                MarkTimeBean listResult = iterator.next();
                                if (listResult.start_time.longValue() == realTimeTextBean.getStart_time() &&
                                        listResult.end_time.longValue() == realTimeTextBean.getEnd_time()){
                                    builder.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B; \">");
                                    builder.append(realTimeTextBean.getSentences());
                                    isMake=true;
                                    break;
                                }
                            }
                            if (!isMake){
                                builder.append("</span> <span style=\"color: #1B1F2B;\">");
                                builder.append(realTimeTextBean.getSentences());
                            }
                        }else{
                            builder.append("</span> <span style=\"color: #1B1F2B;\">");
                            builder.append(realTimeTextBean.getSentences());
                        }

                        builderB.append("</span> <span style=\"color: #ffffff;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    } else {
                        builder.append("</span> <span style=\"color: #ADB0B7;\">");
                        builder.append(realTimeTextBean.getSentences());
                        builderB.append("</span> <span style=\"color: #99FFFFFF;\">");
                        builderB.append(realTimeTextBean.getSentences());
                    }
                }
            }
            new StringBuilder().append("renderResults里面更新"+isAutoScroll);
            // isPaused2 decides which view follows new text. The main scroll view follows only
            // while it is false and isAutoScroll is off. The floating scrollViewB follows only
            // while it is true. Each view scrolls only when its visible bottom is above the bottom
            // of its content.
            if (!isAutoScroll&&(scrollView.getHeight() + scrollView.getScrollY() <
                    resultEditText.getHeight()) && !isPaused2) {
                autoScrollToBottom(scrollView, 1);
            }
            if (null != suspendedTextView && (scrollViewB.getHeight() + scrollViewB.getScrollY() <
                    suspendedTextView.getHeight()) && isPaused2) {
                autoScrollToBottom(scrollViewB, 2);
            }
            // The views are updated inside runOnUiThread, so the string building above can run off
            // the UI thread. Both builders are finished before they are captured here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("listResult4=" + builder.toString());

                    //发送消息到主线程进行更新
                    getResultEditText(RealTimeAsrActivity.this).setText(Html.fromHtml(builder.toString()),
                            TextView.BufferType.SPANNABLE);
                    RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                    // A zero count leaves the previous label text in place.
                    if (activity.charCount!=0){
                        getResultNumText(activity).setText(RealTimeAsrActivity.this.charCount+"字");
                    }

                    if (getSuspendedTextView(RealTimeAsrActivity.this)!=null){
                        getSuspendedTextView(RealTimeAsrActivity.this).setText(Html.fromHtml(builderB.toString()),
                                TextView.BufferType.SPANNABLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void updateViewsForLogin() {
        new StringBuilder().append("showLoginView:" + isRecording);
        super.updateViewsForLogin();
        if (cacheHelper != null) {
            cacheHelper.close();
        }

        if (AudioFormatConfig.isVip()) {
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.GONE);
            layoutUpgrade.setVisibility(View.GONE);
            layoutLoginPrompt.setVisibility(View.GONE);

            if (isRecording&&freeTrialUsed) {
                freeTrialUsed=false;
                // Platform "hs" maps to engine type 2. "yt" and any other value map to 1.
                // onRecordingStart uses the same mapping, so change both together.
                if (currentLangValue.getPlatform().equals("yt")) {
                    presenter.startAsr(langCode, 1);
                }else if (currentLangValue.getPlatform().equals("hs")) {
                    presenter.startAsr(langCode, 2);
                }else{
                    presenter.startAsr(langCode, 1);
                }
                fontSizeLevel=elapsedSeconds;
                isPermitted=true;
            }
            bottomLayout2.setVisibility(View.GONE);
            scrollView.setMScroll(true);
            goVipLayout.setVisibility(View.GONE);
        } else {
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.VISIBLE);
            layoutUpgrade.setVisibility(View.GONE);
        }
    }

    public boolean isPaused2;

    /**
     * When the sentence builder is empty, it is rebuilt from all final sentences in realTimeTexts,
     * and the incoming sentence is not appended separately. Otherwise only the incoming sentence
     * is added. Both views get plain text here, not the HTML that renderResults builds.
     */
    public final void appendSentence(RealTimeTextBean realTimeTextBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(getSentenceBuilder(RealTimeAsrActivity.this))) {
                        //                更新一下上次的内容
                        for (RealTimeTextBean realTimeTextBean1 : (List<RealTimeTextBean>) getRealTimeTexts(RealTimeAsrActivity.this)) {
                            if (realTimeTextBean1.isFinal()) {
                                getSentenceBuilder(RealTimeAsrActivity.this).append(realTimeTextBean1.getSentences());
                            }
                        }
                    } else {
                        getSentenceBuilder(RealTimeAsrActivity.this).append(realTimeTextBean.getSentences());
                    }
                    getResultEditText(RealTimeAsrActivity.this).setText(getSentenceBuilder(RealTimeAsrActivity.this).toString());
                    if (getSuspendedTextView(RealTimeAsrActivity.this)!=null){
                        getSuspendedTextView(RealTimeAsrActivity.this).setText(getSentenceBuilder(RealTimeAsrActivity.this).toString());
                        RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                        scrollToBottom(activity, getScrollViewB(activity), 2);
                    }

                    RealTimeAsrActivity activity = RealTimeAsrActivity.this;
                    // The recording placeholder appears only for internal recording while
                    // freeTrialUsed is false. It is added to the views only, not to the sentence
                    // builder, so the next update drops it.
                    if (!activity.freeTrialUsed&&getInternalRecording(activity)) {
                        getResultEditText(RealTimeAsrActivity.this).append("（录音采集中···）");
                        if (getSuspendedTextView(RealTimeAsrActivity.this)!=null){
                            getSuspendedTextView(RealTimeAsrActivity.this).append("（录音采集中···）");
                        }
                    }
                    // errorIndex grows by the length of every incoming sentence, partial or final.
                    RealTimeAsrActivity.this.errorIndex += realTimeTextBean.getSentences().length();
                    if (RealTimeAsrActivity.this.charCount!=0){
                        getResultNumText(RealTimeAsrActivity.this).setText(RealTimeAsrActivity.this.charCount+"字");
                    }
                    scrollToBottom(RealTimeAsrActivity.this, getScrollView(RealTimeAsrActivity.this), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void stopAndFinish() {
        try {

            saveResultToDb();

            updateUsedLiveTime();

            freeTrialUsed = true;

            RecordHelper.release();


            suspendedTextView=null;
            EventBus.getDefault().post(new RefreshEvent(true));
            EventBus.getDefault().post(new RecordStateEvent(recordId,isPunctuated));
            EventBus.getDefault().post(new PageEvent(1));
            LoginNavigator.navigate(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }


    }

    public final void resetViews() {
        timeText.setText("00:00:00");
        applyViewEnabled(bottomLayout,2);
        footerLayout.setVisibility(View.GONE);
        resultEditText.setText("");
        if (null != suspendedTextView) {
            suspendedTextView.setText("");
        }
        hitLayout.setVisibility(View.VISIBLE);
        fontLayout.setVisibility(View.GONE);
        if (AudioFormatConfig.isVip()) {
            int closeVipHitTimes = (int) SpUtils.get("close_vip_hit_times", 0);
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.GONE);
            layoutUpgrade.setVisibility(View.GONE);
        } else {
            int closeNoVipHitTimes = (int) SpUtils.get("close_no_vip_hit_times", 0);
            layoutLoginPrompt.setVisibility(View.GONE);
            botTipLayout.setVisibility(View.VISIBLE);
            layoutUpgrade.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the audio file row with fileType 1 and keeps its id in recordId. saveResultToDb
     * later looks the row up by that id and switches it to fileType 3. Size and duration are read
     * from audioPath at the moment of this call.
     */
    public final void createAudioFileRecord(String audioPath) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(AudioFormatConfig.getUserId());
        audioFileBean.setFolderId(AudioFormatConfig.getFolderId());
        audioFileBean.setFolderName(AudioFormatConfig.getFolderName());
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle(defaultTitle);
        audioFileBean.setFileSize(com.blankj.utilcode.util.b0.K(audioPath));
        audioFileBean.setDuration(MediaUtils.getDuration(audioPath));
        audioFileBean.setUploadCloudStatus(0);
        audioFileBean.setFileName(FileUtils.getFileName(audioPath));
        audioFileBean.setFileLocalPath(audioPath);
        audioFileBean.setUpdataStatus(0);
        audioFileBean.setFileType(1);
        audioFileBean.setContentText("");
        audioFileBean.setFileCloudUrl("");
        audioFileBean.setShowStatus(1);
        audioFileBean.setSwitchTextStatus(0);
        audioFileBean.setFileSource(2);
        // Marks are stored only when present, so an empty list leaves asrMakeTime unset.
        if (markTimes.size() > 0){
            audioFileBean.setAsrMakeTime(new Gson().toJson(markTimes));
        }
        recordId = DBAudioFileUtils.insertFile(audioFileBean);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new RealTimePresenter();
        }
    }

    /**
     * Always writes Pictures/Screenshots/screenshot.png, so each capture replaces the previous
     * one. The media scan makes the file visible to gallery apps, and its callback does nothing.
     * An IOException is only printed.
     */
    public final void saveScreenshot(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appDir = new File(picturesDir, "Screenshots");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        try {
            File file = new File(appDir, "screenshot.png");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds this session's seconds to a per-platform counter kept in SpUtils. A non-VIP adds
     * min(elapsedSeconds, freeLimitSeconds). For example, stored 100, elapsed 250 and limit 300
     * gives 350, while elapsed 400 gives 400. Platforms other than "yt" and "hs" read 0 and store
     * nothing. currentLangValue must be non-null.
     */
    public final void updateUsedLiveTime() {
        int tryUsedLiveTime = 0;
        if (currentLangValue.getPlatform().equals("yt")) {
            tryUsedLiveTime = (int) SpUtils.get("try_used_live_time_yt", 0);
        }else if (currentLangValue.getPlatform().equals("hs")){
            tryUsedLiveTime = (int) SpUtils.get("try_used_live_time_hs", 0);
        }
        if (!AudioFormatConfig.isVip()) {
            if (elapsedSeconds < freeLimitSeconds) {
                tryUsedLiveTime += elapsedSeconds;
                new StringBuilder().append("try_used_live_time:" + tryUsedLiveTime);
                if (currentLangValue.getPlatform().equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", tryUsedLiveTime);
                }else if (currentLangValue.getPlatform().equals("hs")){
                    SpUtils.put("try_used_live_time_hs", tryUsedLiveTime);
                }
            } else {
                tryUsedLiveTime += freeLimitSeconds;
                new StringBuilder().append("try_used_live_time:" + tryUsedLiveTime);
                if (currentLangValue.getPlatform().equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", tryUsedLiveTime);
                }else if (currentLangValue.getPlatform().equals("hs")){
                    SpUtils.put("try_used_live_time_hs", tryUsedLiveTime);
                }
            }
        } else {
            if (lastErrorCode > 0) {
                tryUsedLiveTime += lastErrorCode;
                if (currentLangValue.getPlatform().equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", tryUsedLiveTime);
                }else if (currentLangValue.getPlatform().equals("hs")){
                    SpUtils.put("try_used_live_time_hs", tryUsedLiveTime);
                }
            }
        }
    }

    public final void captureViewScreenshot(View view) {
        Bitmap bitmap = captureView(view);
        saveScreenshot(bitmap);
    }

    public int lastPosition;

    /**
     * where == 1 targets the main view. It is skipped while isAutoScroll is set and does not
     * scroll when isUserScrolling returns true. Any other value scrolls unconditionally. The
     * scroll is posted after layout so that fullScroll sees the new content height.
     */
    public final void autoScrollToBottom(ScrollView scrollView, int where) {
        if (where == 1) {
            if (!isAutoScroll) {
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isUserScrolling(RealTimeAsrActivity.this)) {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            }
                        });
                    }
                });
            }


        } else {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 将 ScrollView 滚动到底部
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        }

    }



    public int fontSizeLevel;

    @Override
    public void onRecordingStart() {
        basePlayLayout.setVisibility(View.GONE);
        bottomToolView.setVisibility(View.VISIBLE);
        // For this package name, image_aaa and sourceText are hidden.
        if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
            image_aaa.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);
        if (isInternalRecording) {
            if (!isScreenCaptureGranted) {
                requestScreenCapture();
                return;
            }
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);
        new StringBuilder().append("langCode=" + langCode);
        applyViewEnabled(actionLayout,1);
        applyViewEnabled(divider,1);
        new StringBuilder().append("getPlatform=" + currentLangValue.getPlatform());
        if (currentLangValue.getPlatform().equals("yt")) {
            presenter.startAsr(langCode, 1);
        }else if (currentLangValue.getPlatform().equals("hs")) {
            presenter.startAsr(langCode, 2);
        }else{
            presenter.startAsr(langCode, 1);
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);
        if (isInternalRecording) {
            // offsetCount 2 resumes the existing recorder and timer. Otherwise a new recording
            // starts at audioPath and a new audio record is created. Non-internal recording goes
            // through sendRecordCommand instead.
            if (offsetCount == 2) {
                recorder.resume();
                startTimer();
            } else {
                recorder.start(audioPath);
                showRecordingState();
                startTimer();
                createAudioRecord(System.currentTimeMillis(), defaultTitle);
            }
        } else {
            sendRecordCommand();
        }
        new StringBuilder().append("is_InternalRecording=" + isInternalRecording);

        animRecording.setVisibility(View.VISIBLE);
        animRecording.z();
        timeText.setVisibility(View.VISIBLE);
        timeText.setTextColor(getResources().getColor(z7.AppResources.ColorRes.black));
        closeImageView.setVisibility(View.GONE);
        resultNumText.setVisibility(View.VISIBLE);

        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            applyViewEnabled(durationText, 2);
        }else{
            applyViewEnabled(durationText, 1);
        }
        applyViewEnabled(resultTimeText, 2);
        animWaiting.m();
        animWaiting.setVisibility(View.GONE);
        lastPosition=0;

        if (AudioFormatConfig.isVip()) {
            botTipLayout.setVisibility(View.GONE);
        } else {
            botTipLayout.setVisibility(View.VISIBLE);
        }
    }
}
