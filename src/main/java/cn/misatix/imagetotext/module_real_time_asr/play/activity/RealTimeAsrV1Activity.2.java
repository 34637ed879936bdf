package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrContract;
import dialog.AudioConfig2;
import mvp.RealTimePresenter;
import nav.LoginNavigator;
import prefs.PrefsWriter;
import prefs.SpUtils;
import recorder.AudioRecorder;
import res.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Real-time transcription screen. It renders recognized sentences, keeps marks keyed by sentence
 * times, saves the recording row, and switches between two palettes.
 */
public class RealTimeAsrV1Activity extends BaseActivity<RealTimePresenter> implements AsrContract.AsrView, View.OnClickListener {
    public LinearLayout edit_name_layout;
    public LinearLayout vip_hit_layout;
    public LottieAnimationView leftAnimation;
    public LottieAnimationView errorAnimation;
    public LottieAnimationView lottieIdle;
    public LinearLayout no_vip_hit_layout;
    public View bottom_tool_view;
    public LinearLayout ll_vip_tip;
    public LinearLayout free_trial;
    public TextView tool_text1;
    public ImageView back_iv;
    public TextView tool_text2;
    public TextView tool_text3;
    public LinearLayout bottom_tool1_layout;
    public boolean isAutoScroll;
    public boolean isAutoScroll2;
    public String audioFilePath;
    public AudioRecorder presenter;
    public int platform;
    public TextView tv_result_time;
    public TextView tv_result_num;
    public TextView tv_tip1;
    public RelativeLayout basePlayLayout;
    public TextView tv_tip2;
    public LinearLayout playbackBar;
    public ImageView pause_img;
    public TextView tv_no_vip_msg;
    public LinearLayout action_bar;
    public TextView tv_content;
    public TextView tv_msg;
    public TextView tv_ts;
    public ImageView float_small;
    public EditText content_edit;
    public AudioConfig2 shareDialog;
    public TextView copy_btn;
    public ImageView ic_gouguo;
    public ImageView ic_play;
    public ImageView photo_btn;
    public View mark_view;
    public TextView mark_btn;
    public LinearLayout save_layout;
    public TextView mark_count_tv;
    public boolean finished;
    public ScrollBottomScrollView scroll;
    public ImageView default_img;
    public ScrollBottomScrollView scroll2;
    public ImageView ic_translate_hint;
    public LinearLayout mode_layout;
    public ImageView ic_scroll_bottom;
    public LinearLayout tip_bar;

    public List<RealTimeTextBean> realTimeTextBeanList = new ArrayList<>();
    /**
     * One-shot gate read by updateRecordState. Setting it false makes the next status update skip
     * its view changes.
     */
    public boolean enableResume = true;

    public int seconds = 0;

    /**
     * Holds the creation time until saveAudioRecord stores the inserted row id.
     */
    public long recordId = System.currentTimeMillis();

    public boolean isRecording = false;

    /**
     * Starts at -1, so every mode == 1 branch takes the non-1 path until the field is set.
     */
    public int mode = -1;
    public List<MarkTimeBean> markTimeBeanList = new ArrayList<>();

    /**
     * Returns the time label and text to their empty state. VIP users see none of the three tip
     * layouts; others see only ll_vip_tip.
     */
    public final void resetViews() {
        tv_result_time.setText("00:00:00");
        playbackBar.setVisibility(View.GONE);
        content_edit.setText("");
        // tv_ts is only cleared when tv_msg exists, since both are reset inside the same check.
        if (tv_msg != null) {
            tv_msg.setText("");
            tv_ts.setText("");
        }
        action_bar.setVisibility(View.VISIBLE);
        tip_bar.setVisibility(View.GONE);
        if (AudioFormatConfig.isVip()) {
            ((Integer) SpUtils.get("close_vip_hit_times", 0)).intValue();
            vip_hit_layout.setVisibility(View.GONE);
            ll_vip_tip.setVisibility(View.GONE);
            no_vip_hit_layout.setVisibility(View.GONE);
        } else {
            ((Integer) SpUtils.get("close_no_vip_hit_times", 0)).intValue();
            vip_hit_layout.setVisibility(View.GONE);
            ll_vip_tip.setVisibility(View.VISIBLE);
            no_vip_hit_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Always writes Pictures/Screenshots/screenshot.png, so each capture overwrites the previous
     * one.
     */
    public final void saveScreenshot(Bitmap screenBitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File screenshotDir = new File(dir, "Screenshots");
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs();
        }

        try {
            File file = new File(screenshotDir, "screenshot.png");
            FileOutputStream out = new FileOutputStream(file);
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // The media scan lets gallery apps see the new file. Nothing is done once the scan
            // completes.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // 扫描完成
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void saveViewScreenshot(View view) {
        Bitmap bitmap = captureView(view);
        saveScreenshot(bitmap);
    }


    public final void scrollDown(ScrollView svContent, int num) {
        new StringBuilder().append("scrollDown num:").append(num).append(isAutoScroll);
        boolean autoScroll = isAutoScroll;
        // scroll2 reads isAutoScroll2; every other ScrollView reads isAutoScroll.
        if (svContent == scroll2) {
            autoScroll = isAutoScroll2;
        }
        // With num 1, the scroll happens only when the flag is false. Any other num always scrolls
        // to the bottom.
        if (num == 1) {
            if (!autoScroll) {
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        } else {
            svContent.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    public final void addMark() {
        String msg = "";
        Long start_time = 0L;
        Long end_time = 0L;
        // After finished, no sentence is searched, so the mark keeps an empty msg and times of 0.
        if (!finished) {
            // 取最后一句已确定的识别结果
            for (int i = realTimeTextBeanList.size() - 1; i >= 0; i--) {
                RealTimeTextBean realTimeTextBean = realTimeTextBeanList.get(i);
                if (realTimeTextBean.isFinal()) {
                    end_time = realTimeTextBean.getEnd_time();
                    start_time = realTimeTextBean.getStart_time();
                    msg = realTimeTextBean.getSentences();
                    break;
                }
            }
        }
        MarkTimeBean markTimeBean = new MarkTimeBean();
        markTimeBean.end_time = end_time;
        markTimeBean.start_time = start_time;
        // Seconds become milliseconds, e.g. 75 s gives a click_time of 75000.
        markTimeBean.click_time = (long) (seconds * 1000);
        markTimeBean.msg = msg;
        markTimeBeanList.add(markTimeBean);
        // The label caps at "99+" from the 100th mark on. With 99 marks it still shows "99".
        if (markTimeBeanList.size() > 99) {
            mark_count_tv.setText("99+");
        } else
            mark_count_tv.setText(markTimeBeanList.size() + "");
        mark_count_tv.setVisibility(View.VISIBLE);
        // Mark buttons are refreshed here only while not recording, or once finished.
        if (!isRecording || finished) {
            refreshMarkButtons();
        }
        new StringBuilder().append("mark=").append(new Gson().toJson(markTimeBeanList));
    }

    public final void saveAudioRecord(long createTime, String title) {
        AudioFileBean audio = new AudioFileBean();
        audio.setTitle(title);
        audio.setModifiedTime(createTime);
        audio.setFileLocalPath(audioFilePath);
        audio.setCreateTime(createTime);
        audio.setFolderId(AudioFormatConfig.getFolderId());
        audio.setFolderName(AudioFormatConfig.getFolderName());
        // Size and both status fields start at 0 when the row is created.
        audio.setFileSize(0L);
        audio.setSwitchTextStatus(0);
        audio.setUploadCloudStatus(0);
        audio.setUserId(AudioFormatConfig.getUserId());
        audio.setFileType(1);
        audio.setFileSource(2);
        // The database id replaces the start-time value recordId was given at construction.
        recordId = DBAudioFileUtils.insertFile(audio);
        new StringBuilder().append("recordId:").append(recordId);
        // The id and record format are stored under these keys alongside the database row.
        PrefsWriter.put("tmp_record_id", recordId);
        PrefsWriter.put("tmp_record_format", AudioFormatConfig.getRecordFormat());
    }

    /**
     * This uses the mode argument, not the mode field. Only 1 selects the light palette; every
     * other value, including the field's default of -1, selects the dark palette.
     */
    public final void applyTheme(int mode) {
        if (mode == 1) {
            mode_layout.setVisibility(View.GONE);
            ic_translate_hint.setVisibility(View.GONE);
            bottom_tool_view.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_vip_tip.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tv_no_vip_msg.setTextColor(Color.parseColor("#262626"));
            tv_tip1.setTextColor(Color.parseColor("#2891FD"));
            tv_tip2.setTextColor(Color.parseColor("#1B1F2B"));
            float_small.setImageResource(R.mipmap.ic_rt_xfc);
            pause_img.setImageResource(R.mipmap.ic_rt_zt);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                bottom_tool1_layout.setBackgroundResource(R.drawable.shape_gray_line_r100);
                // For this package the mark icon sits above the text. In the other branch it sits
                // at the start.
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_rt_mark, 0, 0);
                tool_text1.setTextColor(Color.parseColor("#282C2F"));
                tool_text2.setTextColor(Color.parseColor("#282C2F"));
                mark_btn.setTextColor(Color.parseColor("#282C2F"));
                tool_text3.setTextColor(Color.parseColor("#282C2F"));
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                }
            } else {
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_rt_mark, 0, 0, 0);
                ic_gouguo.setImageResource(R.mipmap.ic_rt_save1);
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_rt_stop);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_rt_playy);
                }
            }
            // In mode 1 the name editor is only made visible while recording. It is never hidden
            // here, so it keeps its earlier visibility when not recording.
            if (isRecording)
                edit_name_layout.setVisibility(View.VISIBLE);
        } else {
            edit_name_layout.setVisibility(View.GONE);
            mode_layout.setVisibility(View.VISIBLE);
            ic_translate_hint.setVisibility(View.VISIBLE);
            bottom_tool_view.setBackgroundColor(Color.parseColor("#222222"));
            ll_vip_tip.setBackgroundColor(Color.parseColor("#363636"));
            tv_no_vip_msg.setTextColor(Color.parseColor("#F4C34C"));
            tv_tip1.setTextColor(Color.parseColor("#F4C34C"));
            tv_tip2.setTextColor(Color.parseColor("#D8D8D8"));
            float_small.setImageResource(R.mipmap.ic_rt_xfc_fff);
            pause_img.setImageResource(R.mipmap.ic_rt_zt_fff);
            // The dark palette also hides the action bar and the idle animation. The light palette
            // leaves both as they were.
            action_bar.setVisibility(View.GONE);
            lottieIdle.m();
            lottieIdle.setVisibility(View.GONE);
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                bottom_tool1_layout.setBackgroundResource(R.drawable.shape_gray_line_r100_1);
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_rt_mark_fff, 0, 0);
                ic_gouguo.setImageResource(R.mipmap.ic_rt_save1);
                tool_text1.setTextColor(Color.parseColor("#FFFFFF"));
                tool_text2.setTextColor(Color.parseColor("#FFFFFF"));
                mark_btn.setTextColor(Color.parseColor("#FFFFFF"));
                tool_text3.setTextColor(Color.parseColor("#FFFFFF"));
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                }
            } else {
                mark_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_rt_mark_fff, 0, 0, 0);
                ic_gouguo.setImageResource(R.mipmap.ic_rt_save1_fff);
                if (isRecording) {
                    ic_play.setImageResource(R.mipmap.ic_rt_stop_fff);
                } else {
                    ic_play.setImageResource(R.mipmap.ic_rt_playy_fff);
                }
            }
        }
    }

    /**
     * Runs only when enableResume is true. If it is false, the call just sets it back to true and
     * returns, so exactly one status update is dropped. Status 1, 2 and 3 each have a branch; any
     * other value changes nothing.
     */
    public final void updateRecordState(int status) {
        if (!enableResume) {
            enableResume = true;
            return;
        }
        switch (status) {
            case 1:
                basePlayLayout.setVisibility(View.GONE);
                bottom_tool_view.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.GONE);
                copy_btn.setVisibility(View.GONE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    // Both branches set the same icon for this package, so mode makes no
                    // difference here.
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_zx_time_stop);
                    }
                } else {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_rt_stop);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_rt_stop_fff);
                    }
                }
                setViewEnabled(save_layout, 1);
                setViewEnabled(mark_view, 1);
                // Once finished is set, the error animation replaces the left animation. Only one
                // of the two is visible at a time.
                if (finished) {
                    errorAnimation.setVisibility(View.VISIBLE);
                    errorAnimation.z();
                    leftAnimation.setVisibility(View.GONE);
                    leftAnimation.y();
                } else {
                    leftAnimation.setVisibility(View.VISIBLE);
                    leftAnimation.z();
                    errorAnimation.setVisibility(View.GONE);
                    errorAnimation.y();
                }
                tv_result_time.setVisibility(View.VISIBLE);
                tv_result_time.setTextColor(getResources().getColor(R.color.black));
                default_img.setVisibility(View.GONE);
                tv_result_num.setVisibility(View.VISIBLE);
                action_bar.setVisibility(View.GONE);
                lottieIdle.m();
                lottieIdle.setVisibility(View.GONE);
                if (AudioFormatConfig.isVip()) {
                    ll_vip_tip.setVisibility(View.GONE);
                } else {
                    ll_vip_tip.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (finished) {
                    errorAnimation.setVisibility(View.VISIBLE);
                    errorAnimation.y();
                    leftAnimation.setVisibility(View.GONE);
                    leftAnimation.y();
                } else {
                    leftAnimation.setVisibility(View.VISIBLE);
                    leftAnimation.y();
                    errorAnimation.setVisibility(View.GONE);
                    errorAnimation.y();
                }

                setViewEnabled(save_layout, 2);
                refreshSentenceHtml();
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                } else {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy_fff);
                    }
                }
                break;
            case 3:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    ic_play.setImageResource(R.mipmap.ic_zx_time_play);
                } else {
                    if (mode == 1) {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy);
                    } else {
                        ic_play.setImageResource(R.mipmap.ic_rt_playy_fff);
                    }
                }
                playbackBar.setVisibility(View.GONE);
                break;
        }
    }

    public final void refreshSentenceHtml() {
        // The rebuild waits 1000 ms, so several calls within that time each render the full list
        // again.
        content_edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder htmlString = new StringBuilder();
                boolean isMark;
                for (RealTimeTextBean tempText : (List<RealTimeTextBean>) RealTimeAsrV1Activity.getSentenceList(RealTimeAsrV1Activity.this)) {
                    isMark = false;
                    if (markTimeBeanList.size() > 0) {
                        for (MarkTimeBean markTimeBean : markTimeBeanList) {
                            // A sentence is highlighted when some mark has equal start and end
                            // times. A mark taken after finished, or before any final sentence,
                            // holds 0 and 0. Such a mark matches only a sentence whose own times
                            // are both 0.
                            if (markTimeBean.start_time == tempText.getStart_time() && markTimeBean.end_time == tempText.getEnd_time()) {
                                isMark = true;
                                break;
                            }
                        }
                    }

                    // 已标记的句子加背景色高亮
                    if (isMark) {
                        htmlString.append("</span> <span  style=\"background-color: #FBE997; color: #1B1F2B;\">").append(tempText.getSentences());
                    } else {
                        htmlString.append("</span> <span style=\"color: #1B1F2B;\">").append(tempText.getSentences());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).setText(Html.fromHtml(htmlString.toString()), TextView.BufferType.SPANNABLE);
                        // The count label is only written for non-empty text, so clearing the text
                        // leaves the previous count showing.
                        if (RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().length() != 0) {
                            RealTimeAsrV1Activity.getCountText(RealTimeAsrV1Activity.this).setText(RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this).getText().length() + "字");
                        }
                        RealTimeAsrV1Activity activity = RealTimeAsrV1Activity.this;
                        // Passing 1 means the view scrolls only when that pane's auto-scroll flag
                        // is false (see scrollDown).
                        RealTimeAsrV1Activity.scrollDownFrom(activity, RealTimeAsrV1Activity.getActiveScroll(activity), 1);
                    }
                });
            }
        }, 1000L);
    }


    /**
     * A value of 1 enables the view at full alpha; any other value disables it at 0.5 alpha. For
     * this package only, the save view also swaps the ic_gouguo image between the normal and the
     * _h icon.
     */
    public void setViewEnabled(View view, int enabled) {
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            if (enabled == 1) { // enabled为1，启用view
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
                if (view.getId() == R.id.iv_save) {
                    ic_gouguo.setImageResource(R.mipmap.ic_asr_gougou);
                }
            } else { // enabled为其他值，停用view
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
                if (view.getId() == R.id.iv_save) {
                    ic_gouguo.setImageResource(R.mipmap.ic_asr_gougou_h);
                }
            }
        } else {
            if (enabled == 1) { // enabled为1，启用view
                view.setClickable(true);
                view.setEnabled(true);
                view.setAlpha(1f);
            } else { // enabled为其他值，停用view
                view.setClickable(false);
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }

    /**
     * Navigation happens first. The rest then switches the screen into the trial-finished,
     * recording-only state: finished is set, content and photo are disabled, and the hint views
     * are hidden.
     */
    public final void showTrialFinished() {
        LoginNavigator.navigate(this);
        finished = true;
        presenter.setPlatform(platform);
        free_trial.setVisibility(View.VISIBLE);
        // The value 2 means "disable" to setViewEnabled, i.e. half alpha and not clickable.
        setViewEnabled(tv_content, 2);
        setViewEnabled(photo_btn, 2);
        ic_scroll_bottom.setVisibility(View.GONE);
        ic_translate_hint.setVisibility(View.GONE);
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        // The trial-finished state turns setMScroll off; showSharePopup turns it on.
        scroll.setMScroll(false);

        // Posted so the heights are read after the pending layout pass, not before the views are
        // measured.
        content_edit.post(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = RealTimeAsrV1Activity.this.getScrollViewHeight(RealTimeAsrV1Activity.getActiveScroll(RealTimeAsrV1Activity.this));
                new StringBuilder().append(scrollHeight).append("");
                int textHeight = RealTimeAsrV1Activity.this.getVisibleTextHeight(RealTimeAsrV1Activity.getActiveScroll(RealTimeAsrV1Activity.this), RealTimeAsrV1Activity.getContentEdit(RealTimeAsrV1Activity.this));
                new StringBuilder().append(textHeight).append("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).getLayoutParams();

                // 按文字高度调整提示布局的上边距
                if (textHeight > scrollHeight / 2) {
                    if (textHeight - (scrollHeight / 2) < 200) {
                        Double value = new Double((double) textHeight / 1.2);
                        new StringBuilder().append(value.intValue()).append("");
                        layoutParams.setMargins(0, value.intValue(), 0, 0);
                        RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                    } else {
                        Double value = new Double((double) textHeight / 1.7);
                        new StringBuilder().append(value.intValue()).append("");
                        layoutParams.setMargins(0, value.intValue(), 0, 0);
                        RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.setMargins(0, textHeight - RealTimeAsrV1Activity.this.dpToPx(RealTimeAsrV1Activity.this, 40.0f), 0, 0);
                    new StringBuilder().append(textHeight - RealTimeAsrV1Activity.this.dpToPx(RealTimeAsrV1Activity.this, 40.0f)).append("");
                    RealTimeAsrV1Activity.getMarginLayout(RealTimeAsrV1Activity.this).setLayoutParams(layoutParams);
                }
            }
        });
        // These labels replace the tip text for the rest of the session, since nothing here
        // restores them.
        tv_no_vip_msg.setText("免费识别体验已用完");
        tv_tip1.setText("当前仅录音");
    }

    /**
     * Marks the session finished and shows a single reused dialog. Confirm goes to login; cancel
     * dismisses the dialog.
     */
    public final void showSharePopup() {
        finished = true;
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        scroll.setMScroll(true);
        // One dialog instance is reused for the activity. The listener is set again on every call,
        // and the last one set wins.
        if (shareDialog == null) {
            shareDialog = new AudioConfig2(this);
        }
        shareDialog.setListener(new AudioConfig2.VipDialogListener() {
            @Override
            public void onConfirm() {
                LoginNavigator.navigate(RealTimeAsrV1Activity.this);
            }

            @Override
            public void onCancel() {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }
}
