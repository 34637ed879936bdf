package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import analytics.AnalyticsParams;
import base.BaseActivity;
import bus.RxBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;

import com.google.android.exoplayer2.j_2;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import config.AudioFormatConfig;
import contract.AiTaskCallback;
import dialog.LiveSession;
import event.AudioFileChangedEvent;
import event.PageEvent;
import helper.AnimUtils;
import helper.LoginNavigator;
import helper.TimeFormatUtil;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import detail.ActivitySwitchTextDetailBinding;

import mark.MarkItem;
import reactive.RxTimer;
import res.R;
import scheduler.WorkSchedulers;
import storage.SpUtils;
import taskevent.RefreshEvent;
import uithread.MainSchedulers;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {





    public LinearLayout aiLayout;
    public LinearLayout aiTipLayout;
    public TextView aiTipText;
    public LinearLayout aiLoadingLayout;
    public LinearLayout aiRecyclerContainer;
    public RelativeLayout aiTipContainer;
    public ImageView guideImage;
    public boolean isAiGenerating;

    // AI 面板状态，决定 aiTipLayout / aiLoadingLayout / aiRecyclerContainer 的显示
    public int aiMode;
    public String aiPrompt;

    public ImageView playButton;
    public ImageView ivPlayIconSecondary;
    public TextView dAudioToTitleText;
    public TextView audioToTitleText;

    public ImageView bottomIcon;
    public RealTimeAdapter realTimeAdapter;
    public boolean editMode;
    /**
     * Start times of the matched marks, drawn by dotView.
     */
    public List<Integer> markPoints = new ArrayList<>();



    public RecyclerView recyclerView;
    public LinearLayout audioToTxtLayout;


    public TransLangPop langPop;
    public int pointStartIndex;
    public int pointEndIndex;
    public boolean needPointUpdate;


    public LiveSession vipDialog;
    public String eventSource;

    // 跳转状态
    public boolean isFinished = false;
    public boolean isLocating = false;
    public boolean autoPlay = false;
    // 翻译
    public String translateSwitch = "off";
    public String langCode = "0";
    public List<SupportLanguageBean> languageList = new ArrayList<>();
    public boolean editLockSync;


    public int currentPosition2;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public boolean ready = false;
    public j_2 player;
    public boolean loaded;

    public DotView dotView;





    /**
     * Value 4 is the one refreshPanels needs to show panels for files whose audio id is not -1.
     */
    public int lastEditIndex = -1;

    public String timedSwitch = "off";
    public String aiSwitch = "off";
    public String humanSwitch = "off";
    public OrderRealTimeTextNewBean realTimeBean;
    public AudioFileBean audioFile;

    public int durationSec;



    public CoordinatorLayout coordinatorLayout;
    public Disposable timerSubscription2;
    public Disposable clockSubscription;

    /**
     * Decides which AI and bottom panels show. Audio id -1 takes its own branch and ignores
     * lastEditIndex and aiMode. Any other file shows panels only when lastEditIndex is 4.
     */
    public void refreshPanels() {
        new StringBuilder().append("status=").append(lastEditIndex);
        if (audioFile != null&&audioFile.getAudioId()==-1L){
            if (timedSwitch.equals("on")) {
                if (aiSwitch.equals("on")) {
                    if (editMode) {
                        aiLayout.setVisibility(View.GONE);
                    } else {
                        aiLayout.setVisibility(View.VISIBLE);
                        aiTipLayout.setVisibility(View.GONE);
                        aiLoadingLayout.setVisibility(View.GONE);
                        // In the -1 branch the AI panel always opens on the result list, whatever
                        // aiMode holds.
                        aiRecyclerContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    aiLayout.setVisibility(View.GONE);
                }

                if (humanSwitch.equals("on") || translateSwitch.equals("on")) {
                    if (editMode) {
                        bottomIcon.setVisibility(View.GONE);
                    } else {
                        bottomIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomIcon.setVisibility(View.GONE);
                }
            } else {
                aiLayout.setVisibility(View.GONE);
                bottomIcon.setVisibility(View.GONE);
            }
        } else {
            if (lastEditIndex != 4) {
                aiLayout.setVisibility(View.GONE);
                bottomIcon.setVisibility(View.GONE);
            } else {
                if (timedSwitch.equals("on")) {
                    if (aiSwitch.equals("on")) {
                        if (editMode) {
                            aiLayout.setVisibility(View.GONE);
                        } else {
                            aiLayout.setVisibility(View.VISIBLE);
                            // aiMode 0 shows the tip, 1 shows loading, 3 shows the result list and
                            // 4 shows the tip with aiPrompt as its text. Any other value leaves
                            // the three child views as they were. isAiGenerating is set true only
                            // for mode 1.
                            if (aiMode == 0) {
                                isAiGenerating = false;
                                aiTipLayout.setVisibility(View.VISIBLE);
                                aiLoadingLayout.setVisibility(View.GONE);
                                aiRecyclerContainer.setVisibility(View.GONE);
                            } else if (aiMode == 1) {
                                isAiGenerating = true;
                                aiTipLayout.setVisibility(View.GONE);
                                aiLoadingLayout.setVisibility(View.VISIBLE);
                                aiRecyclerContainer.setVisibility(View.GONE);
                            } else if (aiMode == 3) {
                                isAiGenerating = false;
                                aiTipLayout.setVisibility(View.GONE);
                                aiLoadingLayout.setVisibility(View.GONE);
                                aiRecyclerContainer.setVisibility(View.VISIBLE);
                            } else if (aiMode == 4) {
                                isAiGenerating = false;
                                aiTipLayout.setVisibility(View.VISIBLE);
                                aiLoadingLayout.setVisibility(View.GONE);
                                aiRecyclerContainer.setVisibility(View.GONE);
                                aiTipText.setText(aiPrompt);
                            }
                        }
                    } else {
                        aiLayout.setVisibility(View.GONE);
                    }

                    if (humanSwitch.equals("on") || translateSwitch.equals("on")) {
                        if (editMode) {
                            bottomIcon.setVisibility(View.GONE);
                        } else {
                            bottomIcon.setVisibility(View.VISIBLE);
                        }

                        if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L || audioFile.getAudioId() == -3L)) {
                            // 完全不执行显示逻辑
                            return;
                        }
                        // One-time guide. It shows only while "rl_more_ai" is stored empty. The
                        // key is written before the animation starts, so later calls skip it.
                        Object sp = SpUtils.get("rl_more_ai", "");
                        if (sp.equals("")) {
                            aiTipContainer.setVisibility(View.VISIBLE);
                            SpUtils.put("rl_more_ai", "true");
                            AnimUtils.start(guideImage);
                        }
                    } else {
                        bottomIcon.setVisibility(View.GONE);
                    }
                } else {
                    aiLayout.setVisibility(View.GONE);
                    bottomIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    // ======================== 翻译弹窗 ========================

    public final void showLangPopup() {
        if (langPop == null) {
            langPop = new TransLangPop(this);
        }
        // The popup is created once and reused. The language list and the listener are replaced on
        // every call, so the choice between the two translate paths follows the current audioFile.
        langPop.setLanguages(languageList);
        if (audioFile != null && audioFile.getAudioId() != null) {
            langPop.setOnLangSelectListener((code, name) -> openTranslateNew(code, name));
        } else {
            langPop.setOnLangSelectListener((code, name) -> openTranslate(code, name));
        }
        langPop.showPop();
    }

    /**
     * The margin is in dp and converted to px by truncation, for example 55 dp at density 2.75
     * gives 151.25, stored as 151. The view's layout params must be MarginLayoutParams, or the
     * cast throws.
     */
    public final void setBottomMarginDp(View view, int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = px;
        view.setLayoutParams(params);
    }


    /**
     * Both space checks must pass before a share link is requested. A VIP who lacks space only
     * gets a toast. A non-VIP gets the upsell dialog instead.
     */
    public final void checkCloudSpace(AudioFileBean bean) {
        // 进行云端空间检测
        if (AudioFormatConfig.isVip() && !AudioFormatConfig.hasCloudSpaceFor(bean.getFileSize())) {
            showToast(getResources().getString(R.string.toast_cloud_not_enough));
            return;
        }

        // 非会员且云端空间不足
        if (!AudioFormatConfig.isVip() && !AudioFormatConfig.hasCloudSpaceFor(bean.getFileSize())) {
            // Set before the dialog opens, because onConfirm reads eventSource to tag the purchase
            // event.
            eventSource = "引导弹框_分享链接云端空间不足";
            showVipDialog("扩大云端空间", false, true, "你的云端空间不足，开通会员\n云端空间扩大至5GB");
            return;
        }

        mPresenter.createShareLink(bean, langCode);
    }



    /**
     * Rebuilds the dot positions from the marks. Every start and end time is parsed as an int, so
     * a non-numeric value throws NumberFormatException. A mark is first matched to each text
     * segment whose range covers it, then to a detail whose start and end strings are exactly
     * equal.
     */
    public void buildMarks() {
        List<MarkItem> listDetail = new ArrayList<>();

        List<OrderRealTimeTextNewBean.Mark> marks = realTimeBean.getMark();
        for (OrderRealTimeTextNewBean.Mark mark : marks) {
            for (int i = 0; i < realTimeBean.getText().size(); i++) {
                OrderRealTimeTextNewBean.Text text = realTimeBean.getText().get(i);

                if (Integer.parseInt(text.getStartTime()) <= Integer.parseInt(mark.getStartTime())
                        && Integer.parseInt(text.getEndTime()) >= Integer.parseInt(mark.getEndTime())) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        if (detail.getStartTime().equals(mark.getStartTime()) && detail.getEndTime().equals(mark.getEndTime())) {
                            MarkItem markItem = new MarkItem();
                            markItem.setSentences(detail.getSentences());
                            markItem.setStartTime(mark.getStartTime());
                            markItem.setEndTime(mark.getEndTime());

                            // A mark that falls inside several covering segments with equal
                            // details is added once per match, so duplicates are possible.
                            listDetail.add(markItem);
                        }
                    }
                }
            }
        }
        // When nothing matches, markPoints and the dots keep their previous values instead of
        // being cleared.
        if (listDetail.size() > 0) {
            markPoints.clear();

            for (MarkItem markItem : listDetail) {
                markPoints.add(Integer.parseInt(markItem.getStartTime()));
            }

            new StringBuilder().append("mark数据4=").append(new Gson().toJson(markPoints));
            new Gson().toJson(markPoints);
            dotView.setPoints(markPoints);
        }
    }

    /**
     * 展示VIP弹窗
     *
     * @param time       弹窗标题
     * @param cancel     是否可消除
     * @param desc       弹窗描述
     */
    public final void showVipDialog(String time, boolean cancel,boolean isShowCancel ,String desc) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        // The dialog instance is reused, so title, dismissibility, texts, cancel button and
        // listener are all reset on every call. This keeps one caller's settings from leaking into
        // the next.
        if (vipDialog == null) {
            vipDialog = new LiveSession(this);

        }
        vipDialog.setTitleText(time);
        vipDialog.setDismissible(cancel);
        vipDialog.setConfirmText("我知道了");
        vipDialog.setContent(desc);
        vipDialog.setShowCancel(isShowCancel);
        vipDialog.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The click is logged with its source only when eventSource is non-empty.
                if (!TextUtils.isEmpty(eventSource)) {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_VipClick", AnalyticsParams.of("Um_Key_SourceEnterBuyPage", eventSource));
                }
                LoginNavigator.toBuyVip(SwitchTextDetailV4Activity.this);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDismiss() {

            }
        });
        vipDialog.showDialog();
    }

    /**
     * Jumps playback to the tapped sentence. While playing, the progress timer is restarted so it
     * re-syncs from the new position, using the edit timer only when editMode and editLockSync are
     * both on. While paused no timer ticks, so the sentence is selected directly.
     */
    public void onSentenceClick(View view, String startTime, String endTime) {
        new StringBuilder().append("startTime=").append(startTime).append("====endTime=").append(endTime);
        if (player != null) {
            seekTo(Integer.parseInt(startTime), player);
            currentDetail = null;
            isLocating = true;
            new StringBuilder().append("1111111==").append(currentPosition2);
            if (isPlayerPlaying()) {
                autoPlay = true;
                if (editMode && editLockSync) {
                    startEditProgressTimer(player);
                } else {
                    startProgressTimer(player);
                }
                isFinished = false;
            } else {
                autoPlay = false;
                selectSentence(startTime, endTime);
            }
        }
        // One-shot flag, consumed by the first click after it is set. It runs even when player is
        // null.
        if (needPointUpdate) {
            updatePoint(pointStartIndex, pointEndIndex, startTime, endTime);
            needPointUpdate = false;
        }
    }

    /**
     * Any earlier subscription is stopped first, so only one 10-second clock exists. Ticks are
     * handled on the main thread with the running count.
     */
    public final void startClock() {
        stopClock();
        clockSubscription = RxTimer.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(WorkSchedulers.background())
                .observeOn(MainSchedulers.main())
                .subscribe(count -> {
                    syncServerFile(count);
                });
    }

    // ======================== Lifecycle ========================

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_txt_detail_v4;
    }

    @Override
    public void onAudioSaved() {
        // Moves the saved file to the current user, sets show status 1 and files it under the
        // default folder. The folder map must hold "defFolderId", or unboxing the null throws.
        if (audioFile != null) {
            audioFile.setUserId(AudioFormatConfig.getUserId());
            audioFile.setShowStatus(1);
            long defFolderId = (Long) DBFolderUtils.queryDefFolderId(AudioFormatConfig.getUserId()).get("defFolderId");
            audioFile.setFolderId(defFolderId);

            DBAudioFileUtils.updateAudioFileBean(audioFile);
            RxBus.getInstance().post(new AudioFileChangedEvent(true));
        }
        // Runs even when audioFile is null.
        refreshAfterSave();
    }


    // 检测时长是否符合要求
    public final void checkDurationLimit(int currentPosition) {
        int surplusSwitchTime = AudioFormatConfig.getSurplusSwitchTime();
        int maxDur = (int) SpUtils.get("offline_transcription_duration", 60);
        new StringBuilder().append("setIsTime=dur=").append(durationSec).append(",surplusSwitchTime=").append(surplusSwitchTime);

        if (getPackageName().equals("cn.zhixiohao.speechtotext")){
            if (AudioFormatConfig.isVip()){
                // vip
                startConvert(currentPosition);
            }else {
                if (durationSec <= surplusSwitchTime &&durationSec<=maxDur) {
                    startConvert(currentPosition);
                } else {
                    if (loaded) {
                        loaded = false;
                        return;
                    }
                    eventSource = "引导弹框_实时转写后发起高精转写";
                    if (!AudioFormatConfig.isVip()&&(durationSec > surplusSwitchTime || durationSec > maxDur)) {
                        String format = "本段音频时长" + TimeFormatUtil.formatDuration(durationSec) + "，需付费转写";
                        String desc = "";
                        // Worked example: durationSec 90, surplus 120, maxDur 60 gives the maxDur
                        // text. Surplus 30 with maxDur 60 gives the 30 text. Surplus 0 gives the
                        // zero-time text. A negative surplus leaves desc empty.
                        if (surplusSwitchTime>= maxDur){
                            desc = "若时长超过" + TimeFormatUtil.formatDuration(maxDur) + "，需开通会员";
                        }else if (surplusSwitchTime < maxDur){
                            if (surplusSwitchTime >0){
                                desc = "若时长超过" + TimeFormatUtil.formatDuration(surplusSwitchTime) + "，需开通会员";
                            }else if (surplusSwitchTime ==0){
                                desc = "您剩余高精转写时长:0秒，需开通会员";
                            }
                        }

                        showVipDialog(format, true, true, desc);
                    }
                }
            }
        }else {
            if (AudioFormatConfig.isVip()) {
                // vip
                startConvert(currentPosition);
            } else {
                if (durationSec <= surplusSwitchTime) {
                    startConvert(currentPosition);
                } else {
                    if (loaded) {
                        loaded = false;
                        return;
                    }
                    eventSource = "引导弹框_实时转写后发起高精转写";

                    String format = "本段音频时长" + TimeFormatUtil.formatDuration(durationSec);
                    String desc = "您剩余高精转写时长：" + TimeFormatUtil.formatDuration(surplusSwitchTime) + "\n需开通会员";
                    showVipDialog(format, true, true, desc);
                }
            }
        }
    }

    /**
     * Same single-subscription rule as startClock. The period is in milliseconds.
     */
    public final void startPlayTimer(int period) {
        stopPlayTimer();
        timerSubscription2 = RxTimer.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(WorkSchedulers.background())
                .observeOn(MainSchedulers.main())
                .subscribe(count -> onPlayTimerTick(count));
    }

    @Override
    public void onAiCancel(String filePath) {
        // Mode 4 with an empty prompt shows the tip area with blank text on the next refresh, and
        // only in the lastEditIndex 4 path.
        aiPrompt = "";
        aiMode = 4;
        refreshPanels();
        mPresenter.refreshData();
    }

    @Override
    public void onFinishResult(Long tid) {
        // The events are posted before finish so listeners can refresh while this screen closes. A
        // null tid throws on longValue.
        RxBus.getInstance().post(new PageEvent(1));
        RxBus.getInstance().post(new RefreshEvent(tid.longValue(), false, true));
        finish();
    }





    public final void updateBottomButton () {
        // A bottom margin of 55 dp leaves room for the visible convert bar, and 10 dp is used
        // otherwise. Which view gets the margin depends on the package.
        if (audioToTxtLayout.getVisibility() == View.VISIBLE) {
            // The title stays unchanged when audioFile is null.
            if (audioFile!=null){
                if (audioFile.isSwitchPart()){
                    audioToTitleText.setText("高精转写全文");
                }else {
                    audioToTitleText.setText("发起高精转写");
                }
            }
            if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                setBottomMarginDp(coordinatorLayout, 55);
            }else {
                setBottomMarginDp(recyclerView, 55);
            }
        } else {
            if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                setBottomMarginDp(coordinatorLayout, 10);
            }else {
                setBottomMarginDp(recyclerView, 10);
            }
        }

        if (!AudioFormatConfig.isVip()){
            dAudioToTitleText.setBackgroundResource(R.drawable.jb_arc_details_dshrfl);
            dAudioToTitleText.setTextColor(Color.parseColor("#785115"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_next_n,0);
        }else {
            dAudioToTitleText.setBackgroundResource(R.drawable.bg_2187ff_line_r20);
            dAudioToTitleText.setTextColor(Color.parseColor("#2187FF"));
            dAudioToTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_next_blue,0);
        }
    }

    public final void togglePlayback() {
        com.google.android.exoplayer2.w_2 player =this.player;
        if (player != null) {
            if (player.S()) {
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                }else {
                    playButton.setImageResource(R.mipmap.ic_ad_play);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                }
                this.player.d();
                stopProgressTimer();
            } else {
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                    playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_pause_zld);
                }else {
                    playButton.setImageResource(R.mipmap.ic_ad_paue);
                    ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_paue);
                }
                // When not ready, the pause icon just set is reverted to play and a loading toast
                // is shown, so the icon never claims playback that did not start.
                if (ready) {
                    this.player.h();
                    startProgressTimer(this.player);
                    // Focuses the row at currentPosition2. The adapter may return null for it, and
                    // then focusing is skipped.
                    LinearLayout lineItem = (LinearLayout) realTimeAdapter.getViewByPosition(currentPosition2, R.id.li_base_item);
                    if (lineItem != null) {
                        lineItem.setFocusable(true);
                        lineItem.setFocusableInTouchMode(true);
                        lineItem.requestFocus();
                    }
                } else {
                    if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                        playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                        ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_play_zld);
                    }else {
                        playButton.setImageResource(R.mipmap.ic_ad_play);
                        ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_play);
                    }
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else {
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")){
                playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_rt_pause_zld);
            }else {
                playButton.setImageResource(R.mipmap.ic_ad_paue);
                ivPlayIconSecondary.setImageResource(R.mipmap.ic_ad_paue);
            }
            if (ready) {
                this.player.h();
                startProgressTimer(this.player);
                LinearLayout lineItem = (LinearLayout) realTimeAdapter.getViewByPosition(currentPosition2, R.id.li_base_item);
                if (lineItem != null) {
                    lineItem.setFocusable(true);
                    lineItem.setFocusableInTouchMode(true);
                    lineItem.requestFocus();
                }
            } else {
                showToast("音频正在加载中，请稍等...");
            }
        }
    }

}
