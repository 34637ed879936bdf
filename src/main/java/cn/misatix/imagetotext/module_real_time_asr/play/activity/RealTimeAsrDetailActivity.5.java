package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.misatix.imagetotext.module_real_time_asr.util.ExportPathConfig;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import cn.misatix.imagetotext.module_real_time_asr.util.TextItemAnimator;

import com.blankj.utilcode.util.b0;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import f6.GuideAnimUtils;
import f6.LoginNavigator;
import f6.StatusBarUtils;
import f6.TimeUtils;
import g6.AudioFormatConfig;
import io.reactivex.disposables.Disposable;
import l6.SpUtils;
import s3.AppContextHolder;
import t3.BaseActivity;
import z4.AsrDetailContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m5.AsrDetailPresenter;

/**
 * Detail screen for one transcribed recording: playback, transcript editing and search, AI panels,
 * export and the high-precision transcription upsell. Most state lives in public fields shared
 * with the presenter callbacks.
 */
public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public int taskStatus;
    public ImageView ivPlay;
    public int aiRequestMode;
    public boolean hasPendingInput;
    public String aiResultText;
    public ImageView aiHintImage;
    public LinearLayout aiLayout;
    public LinearLayout aiTipLayout;
    public Disposable progressDisposable;
    public TextView aiTipText;
    public LinearLayout layoutPlayer;
    public RecyclerView aiRecyclerView;
    public ScrollBottomScrollView scrollView;
    public RelativeLayout aiTipContainer;
    public ImageView ivMoreAiGuide;
    public LinearLayout aiLoadingLayout;
    public String audioId;
    public String fileName;
    public RealTimeTransBean realTimeTrans;
    public AudioFileBean audioFile;
    public Disposable pollDisposable;
    public boolean editing;
    public int orderStatus;
    public LinearLayout bottomBar;
    public TextView audioToTitleText;
    public EditText contentEdit;
    public TextView dAudioToTitleText;
    public boolean showMaxHit;
    public int audioDuration;
    public int shareIndex;
    public View actionView;
    public String textType;
    public ImageView playButton;
    public TextView createTimeView;
    public String guideDialogTag;
    public DotView dotIndicator;
    public String audioIdStr;
    public com.google.android.exoplayer2.j_2 player;
    public int aiKeywordsStatus;
    public List<String> keyWords;
    public ImageView ivLogo;
    public EditText etSearch;
    public TextView matchCountText;
    public boolean aiGenerating;
    public int freeMaxUseNum;
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    /**
     * Feature switches hold "on" or "off"; every check compares against "on", so any other value
     * acts as off.
     */
    public String allSwitch = "off";
    public String firstSwitch = "off";
    public String keywordSwitch = "off";
    public String doubleSpeedSwitchState = "off";
    public List<Integer> matchIndexList = new ArrayList<>();
    /**
     * -1 means no search match is selected; it becomes 0 once a search finds at least one hit.
     */
    public int currentMatchIndex = -1;
    /**
     * Cached font file for PDF export, resolved once when the activity is constructed.
     */
    public String fontPath = AppContextHolder.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = "http://res.assets.example/common/font/DENG.TTF";
    public int isDeductTextTime = 0;
    public boolean isTextChanged = false;
    public String taskCode = "";

    /**
     * Scrolls so the line holding startOffset sits at the top of the scroll view. Before the first
     * layout pass the EditText has no Layout, and the call does nothing.
     */
    public final void scrollToLine(int startOffset, int endOffset) {
        Layout layout = contentEdit.getLayout();
        if (layout != null) {
            // 获取行信息
            int lineTop = layout.getLineTop(layout.getLineForOffset(startOffset));
            scrollView.scrollTo(0, lineTop);
        }
    }

    @Override
    public void refreshData() {
        // DB中最新
        orderStatus = (audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId())).getSwitchTextStatus();
        audioId = audioFile.getSwitchTextOrderId();
        audioFile.setContentText(new Gson().toJson(realTimeTexts));
        saveTextToDb();
        updateViewState();
        new StringBuilder().append("status:").append(orderStatus);
        // Any nonzero order status keeps the periodic refresh running.
        if (orderStatus != 0) {
            startPeriodicRefresh();
        }
    }

    @Override
    public void initUi() {
        Window window = getWindow();
        int white = z7.R.color.white;
        StatusBarUtils.setStatusBar(this, window, white, white);
        setLightStatusBar(true);
        findViews();
        loadIntentExtras();
    }

    public void seekExoPlayer(int marker, com.google.android.exoplayer2.j_2 player) {
        if (player != null) {
            player.t(marker);
        }
    }

    public void updateViewVisibility() {
        new StringBuilder().append("status=").append(orderStatus);
        // allSwitch off hides both the AI panel and the hint icon. Inside it, modes 0, 1, 3 and 4
        // each choose one of tip, loading or player. Any other mode leaves the current visibility
        // and aiGenerating unchanged.
        if (allSwitch.equals("on")) {
            if (firstSwitch.equals("on")) {
                if (editing) {
                    aiLayout.setVisibility(View.GONE);
                } else {
                    aiLayout.setVisibility(View.VISIBLE);
                    int mode = aiRequestMode;
                    if (mode == 0) {
                        aiGenerating = false;
                        aiTipLayout.setVisibility(View.VISIBLE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        layoutPlayer.setVisibility(View.GONE);
                    } else if (mode == 1) {
                        aiGenerating = true;
                        aiTipLayout.setVisibility(View.GONE);
                        aiLoadingLayout.setVisibility(View.VISIBLE);
                        layoutPlayer.setVisibility(View.GONE);
                    } else if (mode == 3) {
                        aiGenerating = false;
                        aiTipLayout.setVisibility(View.GONE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        layoutPlayer.setVisibility(View.VISIBLE);
                    } else if (mode == 4) {
                        aiGenerating = false;
                        aiTipLayout.setVisibility(View.VISIBLE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        layoutPlayer.setVisibility(View.GONE);
                        aiTipText.setText(aiResultText);
                    }
                }
            } else {
                aiLayout.setVisibility(View.GONE);
            }
            if (keywordSwitch.equals("on") || doubleSpeedSwitchState.equals("on")) {
                if (editing) {
                    aiHintImage.setVisibility(View.GONE);
                } else {
                    aiHintImage.setVisibility(View.VISIBLE);
                }
                // 首次显示引导
                if (SpUtils.get("rl_more_ai", "").equals("")) {
                    aiTipContainer.setVisibility(View.VISIBLE);
                    SpUtils.put("rl_more_ai", "true");
                    GuideAnimUtils.play(ivMoreAiGuide);
                }
            } else {
                aiHintImage.setVisibility(View.GONE);
            }
        } else {
            aiLayout.setVisibility(View.GONE);
            aiHintImage.setVisibility(View.GONE);
        }
    }

    public final void checkSwitchQuota(int type) {
        // In this package a non-VIP user must fit both the remaining time and the stored offline
        // limit (default 60). With duration 90, remaining 120 and limit 60, the dialog appears and
        // quotes the limit, because 120 >= 60.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            int isLowPriority1 = AudioFormatConfig.getSurplusSwitchTime(); // 剩余时长
            int isLowPriority2 = (Integer) SpUtils.get("offline_transcription_duration", 60); // 获取存储的时长
            new StringBuilder().append("setIsTime=dur=").append(audioDuration).append(",surplusSwitchTime=").append(isLowPriority1);
            if (AudioFormatConfig.isVip()) {
                showSubmitPop(type);
            } else {
                if (audioDuration <= isLowPriority1 && audioDuration <= isLowPriority2) {
                    showSubmitPop(type);
                } else {
                    guideDialogTag = "引导弹框_实时转写后发起高精转写";
                    if (!AudioFormatConfig.isVip()) {
                        if (audioDuration > isLowPriority1 || audioDuration > isLowPriority2) {
                            // Subtitle choice: the limit when remaining >= limit, the remaining
                            // time when it is positive and smaller, a zero-remaining notice when
                            // remaining is 0, otherwise an empty string.
                            showVipDialog("本段音频时长" + TimeUtils.formatDuration(audioDuration)
                                    + "，需付费转写", true, true,
                                    isLowPriority1 >= isLowPriority2
                                    ? "若时长超过" + TimeUtils.formatDuration(isLowPriority2)
                                    + "，需开通会员"
                                    : isLowPriority1 < isLowPriority2 && isLowPriority1 > 0
                                    ? "若时长超过" + TimeUtils.formatDuration(isLowPriority1)
                                    + "，需开通会员"
                                    : isLowPriority1 == 0
                                    ? "您剩余高精转写时长:0秒，需开通会员"
                                    : "");
                        }
                    }
                }
            }
        } else {
            int isLowPriority1 = AudioFormatConfig.getSurplusSwitchTime(); // 剩余时长
            new StringBuilder().append("setIsTime=dur=").append(audioDuration).append(",surplusSwitchTime=").append(isLowPriority1);
            if (AudioFormatConfig.isVip()) {// 是会员
                showSubmitPop(type);
            } else if (audioDuration <= isLowPriority1) {
                showSubmitPop(type);
            } else {
                guideDialogTag = "引导弹框_实时转写后发起高精转写";
                showVipDialog("本段音频时长" + TimeUtils.formatDuration(audioDuration), true, true,
                        "您剩余高精转写时长：" + TimeUtils.formatDuration(isLowPriority1) + "\n需开通会员");
            }
        }
    }

    public final void updateSwitchButton() {
        // The switch title changes only while the bottom bar is visible. The button styling below
        // always follows VIP state.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            if (audioFile.isSwitchPart()) {
                audioToTitleText.setText("高精转写全文");
            } else {
                audioToTitleText.setText("发起高精转写");
            }
        }
        if (!AudioFormatConfig.isVip()) {
            dAudioToTitleText.setBackgroundResource(z7.R.drawable.jb_arc_details_dshrfl);
            dAudioToTitleText.setTextColor(Color.parseColor("#785115"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, z7.R.mipmap.ic_next_n, 0);
        } else {
            dAudioToTitleText.setBackgroundResource(z7.R.drawable.bg_2187ff_line_r20);
            dAudioToTitleText.setTextColor(Color.parseColor("#2187FF"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, z7.R.mipmap.ic_next_blue, 0);
        }
    }

    public final void cancelTimer() {
        // Safe to call repeatedly: a null or already disposed timer is skipped.
        Disposable disposable = progressDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    // 文本类型进入且未转写时自动发起转写
    public final void autoStartTextSwitch() {
        String textType = this.textType;
        if (textType != null && textType.equals("text")) {
            int orderStatus = this.orderStatus;
            // Only status 0 or 5 starts the switch automatically. The click is posted so it runs
            // after the current UI work, once the bottom bar can handle it.
            if (orderStatus == 0 || orderStatus == 5) {
                bottomBar.post(new Runnable() {
                    @Override
                    public void run() {
                        RealTimeAsrDetailActivity.this.audioToTitleText.performClick();
                    }
                });
            }
        }
    }

    public final void handleShareClick(View view) {
        // Login is checked before membership. Non-VIP users may still export when isDeductTextTime
        // is 1.
        if (!AudioFormatConfig.isLogin()) {
            LoginNavigator.toLogin(this);
            return;
        }
        if (!AudioFormatConfig.isVip() && isDeductTextTime != 1) {
            guideDialogTag = "引导弹框_分享文档【导出文字】";
            showVipDialog("该功能是会员功能", true, true,
                    "开通会员，可无限制导出");
            return;
        }
        int id = view.getId();
        if (id == z7.R.id.ll_container_txt) {
            presenter.exportTxt(ExportPathConfig.EXPORT_DIR, fileName, getShareText());
        } else if (id == z7.R.id.ll_container_word) {
            getShareText();
            presenter.exportWord(ExportPathConfig.EXPORT_DIR, fileName, getShareText());
        } else if (id == z7.R.id.ll_container_pdf) {
            // PDF 导出需要字体文件，缺失时先下载
            if (!b0.h0(fontPath)) {
                presenter.downloadFont(fontUrl, fontPath);
            } else {
                presenter.exportPdf(ExportPathConfig.EXPORT_DIR, fileName, getShareText(), fontPath);
            }
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 30dp at density 2.75 gives 82.5 +
     * 0.5, which becomes 83.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void cancelPoll() {
        Disposable disposable = pollDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }

    public void showKeywords(List<String> keyWords) {
        // This clears the activity's list. The label is inserted at index 0 of the caller's list,
        // so the passed list is modified too.
        this.keyWords.clear();
        aiRecyclerView.setItemAnimator(new TextItemAnimator());
        Handler handler = new Handler(getMainLooper());
        keyWords.add(0, "关键词：");
        long delay = 0L;  // 延迟时间
        // Items appear one by one at 0, 500, 1000 ms and so on. Two keywords plus the label finish
        // at 1000 ms.
        for (int i = 0; i < keyWords.size(); i++) {
            int currentIndex = i;
            // 逐个添加，每项延迟递增500毫秒
            handler.postDelayed(() -> addSpeakerName(currentIndex, keyWords), delay);
            delay += 500L;
        }
    }

    @Override
    public void onExportItemClick(View view) {
        handleShareClick(view);
    }

    public final void highlightSearch(String text, String keyword) {
        matchCountText.setText("0/0");
        matchIndexList.clear();
        // Re-applying one uniform colour span over the whole text removes highlights from any
        // earlier search before new matches are counted.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.setText(spannableString);
        // An empty keyword would match at every index, so it stops here with "0/0".
        if (keyword.equals("")) {
            matchCountText.setText("0/0");
            return;
        }
        // Searching resumes after each whole match, so hits never overlap: "aa" in "aaaa" yields 0
        // and 2.
        for (int startIndex = text.indexOf(keyword); startIndex != -1; startIndex = text.indexOf(keyword, startIndex + keyword.length())) {
            matchIndexList.add(startIndex);
        }
        if (!matchIndexList.isEmpty()) {
            currentMatchIndex = 0;
            // The counter is 1-based for display. The highlight itself reads the full text and the
            // search box again rather than the arguments.
            matchCountText.setText(currentMatchIndex + 1 + "/" + matchIndexList.size());
            highlightMatch(getFullText(), etSearch.getText().toString());
        }
    }

    public final void setPlaybackSpeed(float speed) {
        // Speed changes are offered only on API 23 and above. Older devices get a toast and the
        // player is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParameters params = new PlaybackParameters(speed);
            player.j(params);
            ImageView playButton = this.playButton;
            int pauseIcon = z7.R.mipmap.ic_rt_pause_zld;
            // Both play buttons switch to the pause icon and the progress timer restarts along
            // with playback.
            playButton.setImageResource(pauseIcon);
            ivPlay.setImageResource(pauseIcon);
            player.h();
            startProgressTimer(player);
        } else {
            showToast("暂不支持");
        }
    }

    @Override
    public void onResumeData() {
        updateViewState();
        if (AudioFormatConfig.isLogin()) {
            freeMaxUseNum = (Integer) SpUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) SpUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) SpUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            // The server is queried only when all three cached counts are 0. Since 0 is also the
            // default, this covers a first launch.
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                presenter.queryAiUseNum();
            }
        }
        // A VIP returning with edited text is shown the share dialog again.
        if (AudioFormatConfig.isVip() && isTextChanged) {
            showShareDialog();
        }
    }

    /**
     * Bounds are inclusive. At a shared boundary the earlier segment wins. Returns null when no
     * segment covers the time.
     */
    public RealTimeTextBean findTextAtTime(long time, List<RealTimeTextBean> list) {
        for (RealTimeTextBean bean : list) {
            if (time >= bean.getStart_time() && time <= bean.getEnd_time()) {
                return bean;
            }
        }
        return null;
    }

    public void setEnableState(View view, int state) {
        // States 2 and 3 look and behave the same. Any other value leaves the view as it is.
        if (state == 1) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setAlpha(1.0F);
        } else if (state == 2) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5F);
        } else if (state == 3) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5F);
        }
    }

    public final void loadIntentExtras() {
        // Every failure here, including a non-numeric audioId, is caught and printed. Fields not
        // yet assigned keep their previous values.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                audioId = extras.getString("key_for_data");
                new StringBuilder().append("id:").append(audioId);
                fileName = extras.getString("key_for_name");
                if (!TextUtils.isEmpty(audioIdStr = extras.getString("audioId"))) {
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdStr));
                }
                AudioFileBean bean = audioFile;
                if (bean != null) {
                    aiKeywordsStatus = bean.getAi_keywords_status();
                    if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                        taskCode = audioFile.getTask_code();
                    }
                    taskStatus = audioFile.getTask_status();
                    new StringBuilder().append("ai_keywords_status==").append(aiKeywordsStatus);
                    createTimeView.setText(TimeUtils.formatDate(audioFile.getCreateTime().longValue(), "MM月dd日 HH:mm"));
                    if (audioFile.getAsrMakeTime() != null) {
                        List<MarkTimeBean> list = new Gson()
                                .fromJson(audioFile.getAsrMakeTime(),
                                new TypeToken<List<MarkTimeBean>>() {}.getType());
                        markTimes = list;
                        if (list != null && list.size() > 0) {
                            List<Integer> points = new ArrayList<>();
                            for (MarkTimeBean markTime : markTimes) {
                                new StringBuilder().append(markTime.click_time).append("");
                                Long clickTime = markTime.click_time;
                                // 没有点击时间时用结束时间代替
                                if (clickTime == null || clickTime.longValue() == 0L) {
                                    markTime.click_time = markTime.end_time;
                                }
                                // Math.toIntExact throws for values outside int range. The outer
                                // catch then skips the rest of the extras, including realTimeTrans
                                // and textType.
                                points.add(Integer.valueOf(Math.toIntExact(markTime.click_time.longValue())));
                            }
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, new Gson().toJson(markTimes));
                            dotIndicator.setPoints(points);
                        }
                    }
                    // Only file sources 1 to 4 send an analytics event.
                    if (audioFile.getFileSource() == 1) {
                        MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 2) {
                        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 3) {
                        MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
                    } else if (audioFile.getFileSource() == 4) {
                        MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
                    }
                }
                if (!TextUtils.isEmpty(audioId)) {
                    realTimeTrans = DBRealTimeTransUtils.getRealTimeTranBeanById(audioId);
                }
                showMaxHit = extras.getBoolean("key_is_show_maxhit", false);
                shareIndex = extras.getInt("key_for_share_index", 0);
                textType = extras.getString("key_for_text_type", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void adjustPanelMargin() {
        // The pending-input flag and disabled action view apply in every package. Only the margin
        // adjustment below is skipped for this one.
        hasPendingInput = true;
        setEnableState(actionView, 3);
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            return;
        }
        // Posted so the scroll view and EditText heights are measured after layout.
        contentEdit.post(new Runnable() {
            @Override
            public void run() {
                RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                int na = activity.getScrollViewHeight(activity.scrollView);
                new StringBuilder().append(na).append("");
                int pa = activity.getVisibleHeight(activity.scrollView, activity.contentEdit);
                new StringBuilder().append(pa).append("");

                // 获取布局的 LayoutParams
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) RealTimeAsrDetailActivity.getPanelLayout(activity)
                        .getLayoutParams();
                // With a scroll height of 1000, half is 500. A visible height of 600 is less than
                // 200 over half, giving a margin of 600 / 1.2 = 500. A visible height of 800 gives
                // 800 / 1.7 = 470. A visible height of 400 gives 400 minus 30dp in pixels.
                int half = na / 2;
                // 按文字可见高度调整面板的上边距
                if (pa > half) {
                    if (pa - half < 200) {
                        layoutParams.setMargins(0, new Double(pa / 1.2).intValue(), 0, 0);
                        RealTimeAsrDetailActivity.getPanelLayout(activity).setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMargins(0, new Double(pa / 1.7).intValue(), 0, 0);
                        RealTimeAsrDetailActivity.getPanelLayout(activity).setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.setMargins(0, pa - activity.dpToPx(activity, 30.0F), 0, 0);
                    RealTimeAsrDetailActivity.getPanelLayout(activity).setLayoutParams(layoutParams);
                }
            }
        });
    }
}
