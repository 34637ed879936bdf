package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.u_2;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import ui.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import config.AudioFormatConfig;
import storage.PrefsWriter;
import storage.SpUtils;
import presenter.RealTimePresenter;
import base.BaseActivity;
import contract.AsrContract;
import res.AppResources;

/**
 * Screen for live speech recognition. It renders the recognized sentences as light and dark HTML,
 * keeps time marks against final sentences, tracks trial seconds for each platform, and switches
 * between light and dark themes.
 */
public class RealTimeAsrTActivity extends BaseActivity<RealTimePresenter> implements AsrContract.View, View.OnClickListener, SpeechEngine.SpeechListener {
    public LinearLayout leftPanel;
    public List<RealTimeTextBean> resultList = new ArrayList<>();
    public boolean isAtBottom = false;
    public int elapsedSeconds = 0;// 录音已运行的秒数
    public long recordId = System.currentTimeMillis();// 录音记录id
    public boolean isRecording2 = false;
    public int langMode = -1;
    public LinearLayout footerLayout, bottomActionLayout;
    public LinearLayout ivStop;
    public TextView errorText;
    public boolean isPaused;
    public ImageView historyIcon;
    public EditText editInput;
    public liveSupportLangConfigBean.LiveSupportLang.Value langValue;
    public boolean trialEnded;
    public String accessToken;
    public String asrSessionId;
    public String currentCodeId;
    public boolean isRecording;
    public LinearLayout llVip, llNoVip;
    public ScrollBottomScrollView historyScrollView, scrollView, sourceScrollView, resultScrollView;
    public TextView durationText;
    public TextView speakerText;
    public TextView accentText;
    public TextView hintText;
    public LottieAnimationView ivPlayPauseAn;
    public ImageView ivPlayPause;
    public ImageView ivSize;
    public ImageView closeIcon;
    public LinearLayout clearLayout;
    public TextView shareText;
    public LinearLayout exportLayout;
    public ImageView bottomIcon;
    public TextView markText, previewText, copyText, markCountText;
    public int pauseSeconds;
    public List<MarkTimeBean> markTimes;
    public View llBottomTool;
    public TextView tvResultTime;
    public String audioFilePath;
    public LinearLayout llEditName;
    public int charCount;
    public int freeQuota;

    // 渲染识别结果（浅色与深色两套 html 文本）
    public final void renderResults() {
        charCount = 0;
        try {
            StringBuilder lightHtml = new StringBuilder();
            StringBuilder darkHtml = new StringBuilder();
            // 结果列表为空时这里抛出异常，后面的渲染都会跳过
            new StringBuilder().append("listResult3=").append(new Gson().toJson(resultList.get(resultList.size() - 1).getSentences()));
            // Long sessions (over 600 s and more than 100 results) render only the last 60 items.
            // For example, 150 results render indices 90 to 149. Requiring more than 100 results
            // keeps the start index non-negative.
            if (elapsedSeconds > 600 && resultList.size() > 100) {
                // 录音较长时只渲染最后 60 条
                for (int i = resultList.size() - 60; i < resultList.size(); i++) {
                    RealTimeTextBean item = resultList.get(i);
                    if (item.isFinal()) {
                        // A final sentence is highlighted only when a mark has exactly the same
                        // start and end time. The mark times are unboxed, so markTimes and its
                        // times must be non-null before rendering.
                        boolean isMarked = false;
                        for (MarkTimeBean mark : markTimes) {
                            if (mark.start_time.longValue() == item.getStart_time() && mark.end_time.longValue() == item.getEnd_time()) {
                                isMarked = true;
                                break;
                            }
                        }
                        if (isMarked) {
                            // Each sentence closes the preceding span and then opens its own, so
                            // spans never nest.
                            lightHtml.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">");
                        } else {
                            lightHtml.append("</span> <span style=\"color: #1B1F2B;\">");
                        }
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #ffffff;\">");
                        darkHtml.append(item.getSentences());
                    } else {
                        // Non-final sentences are shown in grey in light mode and in translucent
                        // white in dark mode.
                        lightHtml.append("</span> <span style=\"color: #ADB0B7;\">");
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #99FFFFFF;\">");
                        darkHtml.append(item.getSentences());
                    }
                }
                // The character count still covers every result, including the ones not rendered.
                for (RealTimeTextBean item : resultList) {
                    charCount += item.getSentences().length();
                }
            } else {
                for (RealTimeTextBean item : resultList) {
                    charCount += item.getSentences().length();
                    if (item.isFinal()) {
                        boolean isMarked = false;
                        for (MarkTimeBean mark : markTimes) {
                            if (mark.start_time.longValue() == item.getStart_time() && mark.end_time.longValue() == item.getEnd_time()) {
                                isMarked = true;
                                break;
                            }
                        }
                        if (isMarked) {
                            lightHtml.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B; \">");
                        } else {
                            lightHtml.append("</span> <span style=\"color: #1B1F2B;\">");
                        }
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #ffffff;\">");
                        darkHtml.append(item.getSentences());
                    } else {
                        lightHtml.append("</span> <span style=\"color: #ADB0B7;\">");
                        lightHtml.append(item.getSentences());
                        darkHtml.append("</span> <span style=\"color: #99FFFFFF;\">");
                        darkHtml.append(item.getSentences());
                    }
                }
            }
            new StringBuilder().append("renderResults里面更新").append(isRecording);
            // The editor is auto-scrolled only when not recording, not already at the bottom, and
            // when the visible bottom is above the editor height plus the u_2.w(100.0F) margin.
            if (!isRecording && scrollView.getHeight() + scrollView.getScrollY() < editInput.getHeight() + u_2.w(100.0F) && !isAtBottom) {
                scrollDown(scrollView, 1);
            }
            // The source and result panels are scrolled only when hintText exists, and only while
            // at the bottom. The result panel is scrolled only in langMode 2.
            if (hintText != null) {
                if (sourceScrollView.getHeight() + sourceScrollView.getScrollY() < hintText.getHeight() && isAtBottom) {
                    scrollDown(sourceScrollView, 2);
                }
                if (langMode == 2 && resultScrollView.getHeight() + resultScrollView.getScrollY() < errorText.getHeight() && isAtBottom) {
                    scrollDown(resultScrollView, 2);
                }
            }
            // The HTML is built on the calling thread, and setting the text is posted to the UI
            // thread. charCount is read when the lambda runs. A count of zero leaves the previous
            // label unchanged.
            runOnUiThread(() -> {
                new StringBuilder().append("listResult4=").append(lightHtml.toString());
                RealTimeAsrTActivity.getEditInput(RealTimeAsrTActivity.this).setText(Html.fromHtml(lightHtml.toString()), TextView.BufferType.SPANNABLE);
                if (charCount != 0) {
                    RealTimeAsrTActivity.getWordCountText(RealTimeAsrTActivity.this).setText(charCount + "字");
                }
                if (RealTimeAsrTActivity.getResultText(RealTimeAsrTActivity.this) != null) {
                    RealTimeAsrTActivity.getResultText(RealTimeAsrTActivity.this).setText(Html.fromHtml(darkHtml.toString()), TextView.BufferType.SPANNABLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initUi() {
        new StringBuilder().append("realTimeAsr.tostring:").append(toString());

        // 防止熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarUtils.init(this);
        setStatusBarLight(true);
        readIntentExtras();
        initViews();
    }

    // 重置界面状态
    public final void resetUi() {
        tvResultTime.setText("00:00:00");
        ivStop.setVisibility(View.GONE);
        editInput.setText("");
        if (hintText != null) {
            hintText.setText("");
            errorText.setText("");
        }
        clearLayout.setVisibility(View.VISIBLE);
        leftPanel.setVisibility(View.GONE);
        if (AudioFormatConfig.isVip()) {
            int hitTimes = (int) SpUtils.get("close_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            bottomActionLayout.setVisibility(View.GONE);
        } else {
            int hitTimes = (int) SpUtils.get("close_no_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.VISIBLE);
            bottomActionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * langValue must be set. The token kept depends on a substring match of the platform: "yt"
     * keeps asrSessionId and "hs" keeps accessToken. Any other platform leaves the previous token
     * in place.
     */
    public void saveConfig(int useTime) {
        SpUtils.put("zx_consume_time", useTime);
        if (langValue.getPlatform().contains("yt")) {
            SpUtils.put("zx_third_token", asrSessionId);
        } else if (langValue.getPlatform().contains("hs")) {
            SpUtils.put("zx_third_token", accessToken);
        }
        SpUtils.put("zx_language", currentCodeId);

        SpUtils.put("zx_platform", langValue.getPlatform());
    }

    /**
     * The file name is fixed, so each screenshot overwrites the previous one in
     * Pictures/Screenshots. IO errors are only printed.
     */
    public final void saveScreenshot(Bitmap bitmap) {
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File myDir = new File(externalStorageDir, "Screenshots");

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        try {
            File screenshotFile = new File(myDir, "screenshot.png");
            FileOutputStream fos = new FileOutputStream(screenshotFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // A media scan makes the new file visible to other apps. The completion callback does
            // nothing.
            MediaScannerConnection.scanFile(this, new String[]{screenshotFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 更新试用时间
    public final void updateTryUsedTime() {
        int trySeconds;
        if (langValue.getPlatform().equals("yt")) {
            trySeconds = (int) SpUtils.get("try_used_live_time_yt", 0);
        } else if (langValue.getPlatform().equals("hs")) {
            trySeconds = (int) SpUtils.get("try_used_live_time_hs", 0);
        } else {
            trySeconds = 0;
        }
        if (!AudioFormatConfig.isVip()) {
            // Non-VIP time is capped at freeQuota. For example, with 100 stored, freeQuota 300 and
            // 450 elapsed, the new total is 400. With 120 elapsed, it is 220.
            if (elapsedSeconds < freeQuota) {
                trySeconds = trySeconds + elapsedSeconds;
                new StringBuilder().append("try_used_live_time:").append(trySeconds);
                if (langValue.getPlatform().equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", trySeconds);
                } else if (langValue.getPlatform().equals("hs")) {
                    SpUtils.put("try_used_live_time_hs", trySeconds);
                }
            } else {
                trySeconds = trySeconds + freeQuota;
                new StringBuilder().append("try_used_live_time:").append(trySeconds);
                if (langValue.getPlatform().equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", trySeconds);
                } else if (langValue.getPlatform().equals("hs")) {
                    SpUtils.put("try_used_live_time_hs", trySeconds);
                }
            }
        } else {
            // For VIP, only pauseSeconds is added, and only when it is positive.
            if (pauseSeconds > 0) {
                trySeconds = trySeconds + pauseSeconds;
                if (langValue.getPlatform().equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", trySeconds);
                } else if (langValue.getPlatform().equals("hs")) {
                    SpUtils.put("try_used_live_time_hs", trySeconds);
                }
            }
        }
    }

    /**
     * Same storage as updateTryUsedTime, but non-VIP adds the given time with no cap. For example,
     * 100 stored plus 30 gives 130.
     */
    public final void addTryUsedTime(String platform, int time) {
        int trySeconds;
        if (platform.equals("yt")) {
            trySeconds = (int) SpUtils.get("try_used_live_time_yt", 0);
        } else if (platform.equals("hs")) {
            trySeconds = (int) SpUtils.get("try_used_live_time_hs", 0);
        } else {
            trySeconds = 0;
        }
        if (!AudioFormatConfig.isVip()) {
            new StringBuilder().append("type=").append(platform).append("===try_used_live_time=").append(trySeconds).append("====time=").append(time);
            trySeconds = trySeconds + time;
            new StringBuilder().append("type=").append(platform).append("===try_used_live_time=").append(trySeconds);
            if (platform.equals("yt")) {
                SpUtils.put("try_used_live_time_yt", trySeconds);
            } else if (platform.equals("hs")) {
                SpUtils.put("try_used_live_time_hs", trySeconds);
            }

        } else {
            if (pauseSeconds > 0) {
                trySeconds = trySeconds + pauseSeconds;
                if (platform.equals("yt")) {
                    SpUtils.put("try_used_live_time_yt", trySeconds);
                } else if (platform.equals("hs")) {
                    SpUtils.put("try_used_live_time_hs", trySeconds);
                }
            }
        }
    }

    public final void takeViewScreenshot(View view) {
        Bitmap bitmap = captureView(view);
        saveScreenshot(bitmap);
    }

    /**
     * num 1 scrolls only when not recording. Any other num always scrolls. For the history panel,
     * isPaused is used in place of isRecording.
     */
    public final void scrollDown(ScrollView scrollView1, int num) {
        new StringBuilder().append("scrollDown num:").append(num).append(isRecording);
        boolean isRecordingNow = isRecording;
        if (scrollView1 == historyScrollView) {
            isRecordingNow = isPaused;
        }
        if (num == 1) {
            if (!isRecordingNow) {
                scrollView1.fullScroll(View.FOCUS_DOWN);
            }
        } else {
            scrollView1.fullScroll(View.FOCUS_DOWN);
        }

    }

    // 添加时间标记
    public final void addTimeMark() {
        Long start_time = 0L;
        Long end_time = 0L;
        String msg = "";
        if (!trialEnded) {
            for (int i = resultList.size() - 1; i >= 0; i--) {
                RealTimeTextBean item = resultList.get(i);
                if (item.isFinal()) {
                    end_time = item.getEnd_time();
                    start_time = item.getStart_time();
                    msg = item.getSentences();
                    break;
                }
            }
        }
        MarkTimeBean markTimeBean = new MarkTimeBean();
        markTimeBean.end_time = end_time;
        markTimeBean.start_time = start_time;
        // Elapsed seconds are stored as milliseconds. For example, 75 s becomes 75000.
        markTimeBean.click_time = (long) (elapsedSeconds * 1000);
        markTimeBean.msg = msg;
        markTimes.add(markTimeBean);
        // From 100 marks onward, the counter shows "99+".
        if (markTimes.size() > 99) {
            markCountText.setText("99+");
        } else {
            markCountText.setText(markTimes.size() + "");
        }
        markCountText.setVisibility(View.VISIBLE);
        // Re-renders right away only when not recording or after the trial has ended, so the new
        // highlight shows.
        if (!isRecording2 || trialEnded) {
            renderResults();
        }
        new StringBuilder().append("mark=").append(new Gson().toJson(markTimes));
    }

    // 保存录音记录
    public final void saveRecord(long currentTimeMillis, String fileName) {
        AudioFileBean recordAudioFileBean = new AudioFileBean();
        recordAudioFileBean.setTitle(fileName);
        recordAudioFileBean.setModifiedTime(currentTimeMillis);
        recordAudioFileBean.setFileLocalPath(audioFilePath);
        recordAudioFileBean.setCreateTime(currentTimeMillis);
        recordAudioFileBean.setFolderId(AudioFormatConfig.getFolderId());
        recordAudioFileBean.setFolderName(AudioFormatConfig.getFolderName());
        recordAudioFileBean.setFileSize(0L);
        recordAudioFileBean.setSwitchTextStatus(0);
        recordAudioFileBean.setUploadCloudStatus(0);
        recordAudioFileBean.setUserId(AudioFormatConfig.getUserId());
        recordAudioFileBean.setFileType(1);
        recordAudioFileBean.setFileSource(2);
        recordId = DBAudioFileUtils.insertFile(recordAudioFileBean);
        new StringBuilder().append("recordId:").append(recordId);
        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", AudioFormatConfig.getRecordFormat());
    }

    /**
     * themeType 1 is light, and any other value is dark. The play/pause icon follows isRecording2,
     * and a different icon set is used for one specific package name.
     */
    public final void switchTheme(int themeType) {
        if (themeType == 1) {//浅色模式
            footerLayout.setVisibility(View.GONE);
            bottomIcon.setVisibility(View.GONE);
            llBottomTool.setBackgroundColor(Color.parseColor("#ffffff"));
            llNoVip.setBackgroundColor(Color.parseColor("#F8F8F8"));
            speakerText.setTextColor(Color.parseColor("#262626"));
            accentText.setTextColor(Color.parseColor("#2891FD"));
            durationText.setTextColor(Color.parseColor("#1B1F2B"));
            historyIcon.setImageResource(AppResources.IconRes.ic_rt_xfc);
            ivSize.setImageResource(AppResources.IconRes.ic_rt_zt);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                exportLayout.setBackgroundResource(AppResources.BackgroundRes.shape_gray_line_r100);
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, AppResources.IconRes.ic_rt_mark, 0, 0);
                copyText.setTextColor(Color.parseColor("#282C2F"));
                shareText.setTextColor(Color.parseColor("#282C2F"));
                markText.setTextColor(Color.parseColor("#282C2F"));
                previewText.setTextColor(Color.parseColor("#282C2F"));
                if (isRecording2) {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_stop);
                } else {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_play);
                }
            } else {
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(AppResources.IconRes.ic_rt_mark, 0, 0, 0);
                closeIcon.setImageResource(AppResources.IconRes.ic_rt_save1);
                if (isRecording2) {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_stop);
                } else {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_playy);
                }
            }
            // Light mode shows the name editor only while recording. It does not restore
            // clearLayout, which dark mode hides.
            if (isRecording2) {
                llEditName.setVisibility(View.VISIBLE);
            }
        } else {
            llEditName.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            bottomIcon.setVisibility(View.VISIBLE);
            llBottomTool.setBackgroundColor(Color.parseColor("#222222"));
            llNoVip.setBackgroundColor(Color.parseColor("#363636"));
            speakerText.setTextColor(Color.parseColor("#F4C34C"));
            accentText.setTextColor(Color.parseColor("#F4C34C"));
            durationText.setTextColor(Color.parseColor("#D8D8D8"));
            historyIcon.setImageResource(AppResources.IconRes.ic_rt_xfc_fff);
            ivSize.setImageResource(AppResources.IconRes.ic_rt_zt_fff);
            clearLayout.setVisibility(View.GONE);
            // Dark mode stops the play/pause animation and hides it, leaving only the static icon.
            ivPlayPauseAn.m();
            ivPlayPauseAn.setVisibility(View.GONE);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                exportLayout.setBackgroundResource(AppResources.BackgroundRes.shape_gray_line_r100_1);
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, AppResources.IconRes.ic_rt_mark_fff, 0, 0);
                closeIcon.setImageResource(AppResources.IconRes.ic_rt_save1);
                copyText.setTextColor(Color.parseColor("#FFFFFF"));
                shareText.setTextColor(Color.parseColor("#FFFFFF"));
                markText.setTextColor(Color.parseColor("#FFFFFF"));
                previewText.setTextColor(Color.parseColor("#FFFFFF"));
                if (isRecording2) {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_stop);
                } else {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_zx_time_play);
                }
            } else {
                markText.setCompoundDrawablesRelativeWithIntrinsicBounds(AppResources.IconRes.ic_rt_mark_fff, 0, 0, 0);
                closeIcon.setImageResource(AppResources.IconRes.ic_rt_save1_fff);
                if (isRecording2) {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_stop_fff);
                } else {
                    ivPlayPause.setImageResource(AppResources.IconRes.ic_rt_playy_fff);
                }
            }
        }
    }


}
