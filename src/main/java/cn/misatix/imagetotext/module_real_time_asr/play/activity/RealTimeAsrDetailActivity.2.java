package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import analytics.AnalyticsParams;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.AiKeyWordAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.ShareBitmapUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import config.AudioFormatConfig;
import contract.AsrDetailContract;
import dialog.LiveSession;
import dialog.ProgressDialog2;
import dialog.WordPresenter;
import event.RefreshEvent;
import io.reactivex.disposables.Disposable;
import prefs.SpUtils;
import presenter.AsrDetailPresenter;
import resource.R;
import rxandroid.MainSchedulers;
import rxbus.RxBus;
import rxcore.RxTimer;
import rxschedulers.IoSchedulers;
import utils.AppUtils;
import utils.ListUtils;
import utils.LoginNavigator;
import utils.ShareUtils;
import utils.TimeUtils;
import utils.WordCountUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Detail screen for one transcription record. It shows the text, plays the audio with the matching
 * text kept in view, runs the AI keyword task, and handles sharing.
 */
public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {
    public EditText contentEdit;
    public LinearLayout bottomLayout;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public com.google.android.exoplayer2.j_2 player;
    public ImageView playButton;
    public boolean editing;
    public int vipEnableUseNum;
    public int freeEnableUseNum;
    public WordPresenter shareHelper;
    public ProgressDialog2 shareDialog;
    public String currentFilePath;
    public ImageView ivPlay;
    public LinearLayout bottomBar;
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public EditSizePop editSizePop;
    public OrderRealTimeTextBean currentOrderText;
    public RealTimeTextBean currentText;
    public List<OrderRealTimeTextBean> orderTextList = new ArrayList<>();
    public String fileType;
    public boolean isKeywordShown;
    public boolean aiRequestPending;
    public String modifiedDate;
    public LiveSession translatePresenter;
    public View mBaseView;
    public TextView orderStatusText;
    public RelativeLayout gjzxContainer;
    public LinearLayout actionLayout;
    public LinearLayout bottomToolsLayout;
    public Disposable disposable;
    public int lastScrollIndex = 0;
    public int currentPlayTime;
    public RealTimeTransBean realTimeTrans;
    public int orderStatus;
    public AudioFileBean audioFile;
    public int aiRequestMode;
    public Disposable pollDisposable;
    public int audioDuration;
    public boolean hasPendingInput;
    // "1" means the private share link is used
    public String cloudTaskFlag = "0";
    public Disposable progressDisposable;
    public VerticalSeekBar verticalSeekBar;
    public AiKeyWordAdapter keywordAdapter;
    public SeekBar progressSeekBar;
    public View actionView;
    public AiTextTaskRetBean aiTaskResult;
    public List<String> keyWords;
    public int taskStatus;
    public String aiResultText;
    public String dataName;
    public String taskCode = "";
    public int aiWordLimit;
    public String buyPageSource;

    /**
     * The dialog is created once and reused. Every call resets its text and listener, so the
     * previous caller's settings never carry over. The analytics event fires on every call.
     */
    public final void showVipDialog(String title, boolean showIcon, boolean showCancel, String desc) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        if (translatePresenter == null) {
            translatePresenter = new LiveSession(this);
        }
        translatePresenter.setTitle(title);
        translatePresenter.setShowIcon(showIcon);
        translatePresenter.setConfirmText("我知道了");
        translatePresenter.setContent(desc);
        // Not cancelable, so the dialog closes only through its buttons.
        translatePresenter.setCancelable(false);
        translatePresenter.setShowCloseButton(showCancel);
        translatePresenter.setTipListener(new LiveSession.TipDialogListener() {
            @Override
            public void onConfirm() {
                // The buy page source is logged only when one is set. The confirm button always
                // opens login.
                if (!TextUtils.isEmpty(buyPageSource)) {
                    MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_VipClick", AnalyticsParams.build("Um_Key_SourceEnterBuyPage", buyPageSource));
                }
                LoginNavigator.openLogin(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onLaterClick() {

            }

            @Override
            public void onCloseClick() {

            }
        });
        translatePresenter.show();
    }

    /**
     * The popup is reused, and its listener is set again on every call. Sizes are 16, 22 and 28
     * sp, each stored under "text_size" and applied to the editor at once.
     */
    public final void showTextSizePop() {
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.SizeSelectListener() {
            @Override
            public void onBigSelected() {
                SpUtils.putInt("text_size", 22);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onOversizedSelected() {
                SpUtils.putInt("text_size", 28);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            @Override
            public void onStandardSelected() {
                SpUtils.putInt("text_size", 16);
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        });
        editSizePop.show();
    }

    /**
     * Cancels any earlier refresh first, so only one 10000 ms timer runs through disposable. Each
     * tick passes its count to fetchServerFile on the main thread.
     */
    public final void startPeriodicRefresh() {
        cancelPeriodicRefresh();
        disposable = RxTimer.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(x -> fetchServerFile(x));
    }

    /**
     * Mode 4 shows msg as the failure text. Usage info is reloaded so the remaining counts stay
     * current.
     */
    @Override
    public void onAiTaskFailed(String msg) {
        aiResultText = msg;
        aiRequestMode = 4;
        updateViewVisibility();
        mPresenter.loadAiUseInfo();
    }

    /**
     * cancelTimer runs before progressDisposable is replaced. intervalMs is in milliseconds.
     */
    public final void startRefreshTimer(int intervalMs) {
        cancelTimer();

        progressDisposable = RxTimer.interval(intervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(x -> {
                    requestTextData(x);
                });
    }

    public void startPlay(String songPath) {
        player.h();
        startProgressTimer(player);
    }

    public final void togglePlay() {
        vibrateShort();

        // Only at time 0: if there are no timed segments but the editor has text, the whole text
        // becomes one segment from 0 to audioDuration. For example, a duration of 60000 gives one
        // segment from 0 to 60000, so syncing still has a range to match.
        if (currentPlayTime == 0) {
            if (ListUtils.isEmpty(realTimeTexts) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                realTimeTexts = new ArrayList<>();
                RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
                realTimeTextBean.setStart_time(0L);
                realTimeTextBean.setEnd_time(audioDuration);
                realTimeTextBean.setSentences(contentEdit.getText().toString());
                realTimeTexts.add(realTimeTextBean);
            }
            updateEditTextAndScroll();
        }

        if (player != null) {
            if (player.S()) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                ivPlay.setImageResource(R.mipmap.ic_rt_play_zld);

                player.d();
                // The progress poll stops on pause so the time label and seek bars stop updating.
                cancelPoll();
            } else {
                playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                ivPlay.setImageResource(R.mipmap.ic_rt_pause_zld);

                player.h();
                startProgressTimer(player);
            }
        } else {
            playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
            ivPlay.setImageResource(R.mipmap.ic_rt_pause_zld);
            startPlay(currentFilePath);
        }
    }

    /**
     * Handles the AI keyword task as a small state machine keyed on task_status and is_launch. The
     * running timer is cancelled first, so polling only continues when a branch below starts it
     * again.
     */
    @Override
    public void onAiTaskResult(AiTextTaskRetBean bean) {
        cancelTimer();

        if (bean != null) {
            // Status 4 ends the task. taskCode is cleared, so onAiUseResult will not request this
            // task again.
            if (bean.getTask_status() == 4) {
                taskCode = "";
                // A launched keyword task shows the server's status message in mode 4. Otherwise
                // the view goes back to the idle mode 0.
                if (bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 2) {
                    taskStatus = 4;
                    aiResultText = bean.getTask_status_msg();
                    aiRequestMode = 4;
                    updateViewVisibility();
                    mPresenter.loadAiUseInfo();
                } else {
                    taskStatus = 4;
                    aiResultText = "";
                    aiRequestMode = 0;
                    updateViewVisibility();
                    mPresenter.loadAiUseInfo();
                }
                return;
            }

            // The bean is kept only for non-final statuses. A status 4 response returns above and
            // leaves the previous value in place.
            aiTaskResult = bean;
            // Status 3 with is_launch 2 means keywords are ready. The label "关键词：" is inserted at
            // index 0 so it renders as the first chip before the keywords.
            if (bean.getTask_status() == 3 && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 2) {
                // When the chips are already on screen, the existing list is refilled in place. If
                // keyWords is null, nothing on screen changes.
                if (taskStatus == 3) {
                    if (keyWords != null) {
                        keyWords.clear();
                        keyWords.addAll(bean.getAidata().getKeyword().getTxtcontent());
                        keyWords.add(0, "关键词：");
                        keywordAdapter.setNewInstance(keyWords);
                        keywordAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isKeywordShown) {
                        if (keyWords != null) {
                            keyWords.clear();
                            keyWords.addAll(bean.getAidata().getKeyword().getTxtcontent());
                            keyWords.add(0, "关键词：");
                            keywordAdapter.setNewInstance(keyWords);
                            keywordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showKeywords(bean.getAidata().getKeyword().getTxtcontent());
                    }
                }

                if (audioFile != null) {
                    // Task code and status are saved only when the response carries a code. The
                    // keywords and their status are saved either way.
                    if (bean.getTask_code() != null) {
                        audioFile.setTask_code(bean.getTask_code());
                        audioFile.setTask_status(bean.getTask_status());
                    }
                    // Keywords are stored as a JSON array string on the audio record, so the
                    // database copy matches what is shown.
                    audioFile.setAi_keyword(new Gson().toJson(bean.getAidata().getKeyword().getTxtcontent()));
                    audioFile.setAi_keywords_status(bean.getTask_status());
                    DBAudioFileUtils.updateAudioFileBean(audioFile);
                }

                aiResultText = "";
                aiRequestMode = 3;
                updateViewVisibility();
            } else if (bean.getTask_status() == 3 && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 1) {
                if (aiRequestPending) {
                    aiRequestPending = false;
                    mPresenter.launchAiKeyword(bean.getAidata().getKeyword().getId() + "");
                } else {
                    aiResultText = "";
                    aiRequestMode = 0;
                    updateViewVisibility();
                }
            } else if ((bean.getTask_status() == 1 || bean.getTask_status() == 2) && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 1) {
                if (aiRequestPending) {
                    aiRequestPending = false;
                    mPresenter.launchAiKeyword(bean.getAidata().getKeyword().getId() + "");
                } else {
                    aiResultText = "";
                    aiRequestMode = 0;
                    updateViewVisibility();
                }
            } else if ((bean.getTask_status() == 1 || bean.getTask_status() == 2) && bean.getAidata() != null && bean.getAidata().getKeyword() != null && bean.getAidata().getKeyword().getIs_launch() == 2) {
                aiResultText = "";
                aiRequestMode = 1;
                updateViewVisibility();

                startRefreshTimer(bean.getRefresh_time() * 1000);
            }
        }
    }

    /**
     * lastScrollIndex picks the share target. 1 is SHARE_MEDIA.WEIXIN, 2 is QQ, 3 is a QR code, 4
     * is the clipboard, 5 is the system share sheet and 6 is WEIXIN_CIRCLE. Any other value does
     * nothing.
     */
    @Override
    public void onShareUrlResult(AudioShareUrlBean bean) {
        String shareUrl = bean.getWebpage_url();
        switch (lastScrollIndex) {
            case 1:
                // Only for this app id, a mini-program card is tried first, using a capture of
                // mBaseView as its image. If the path or user name is missing, it falls back to a
                // web page.
                if (AppUtils.getAppId(this).equals("cn.daltaro.zld.penney.voicetotext")) {
                    // When cloudTaskFlag is "1" and the private title is empty, nothing is shared
                    // and no message is shown.
                    if (cloudTaskFlag.equals("1")) {
                        if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                            ShareUtils.shareWebPage(this, R.mipmap.icon2, bean.getPrivate_title(),
                                    bean.getPrivate_sub_title(),
                                    bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        if (bean.getWechat_miniapp() != null && !TextUtils.isEmpty(bean.getWechat_miniapp().getPath()) && !TextUtils.isEmpty(bean.getWechat_miniapp().getUser_name())) {
                            Bitmap bitmap = ShareBitmapUtils.captureView(mBaseView);
                            ShareUtils.shareMiniProgram(this, shareUrl, dataName,
                                    AudioFormatConfig.getShareDesc(""), bean.getWechat_miniapp().getPath(), bean.getWechat_miniapp().getUser_name(), bitmap);
                        } else {
                            ShareUtils.shareWebPage(this, R.mipmap.icon2, dataName,
                                    AudioFormatConfig.getShareDesc(""),
                                    shareUrl, SHARE_MEDIA.WEIXIN);
                        }
                    }
                } else {
                    if (cloudTaskFlag.equals("1")) {
                        if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                            ShareUtils.shareWebPage(this, R.mipmap.icon2, bean.getPrivate_title(),
                                    bean.getPrivate_sub_title(),
                                    bean.getPrivate_url(), SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        ShareUtils.shareWebPage(this, R.mipmap.icon2, dataName,
                                AudioFormatConfig.getShareDesc(""),
                                shareUrl, SHARE_MEDIA.WEIXIN);
                    }
                }
                break;
            case 2:
                if (cloudTaskFlag.equals("1")) {
                    if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                        ShareUtils.shareWebPage(this, R.mipmap.icon2, bean.getPrivate_title(),
                                bean.getPrivate_sub_title(),
                                bean.getPrivate_url(), SHARE_MEDIA.QQ);
                    }
                } else {
                    ShareUtils.shareWebPage(this, R.mipmap.icon2, dataName,
                            AudioFormatConfig.getShareDesc(""),
                            shareUrl, SHARE_MEDIA.QQ);
                }
                break;
            case 3:
                // The share dialog is closed before the QR code view opens over it.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }

                showQrCodeShare(dataName, modifiedDate, totalTimeText.getText().toString(), fileType, shareUrl);
                break;
            case 4:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", shareUrl);
                cm.setPrimaryClip(mClipData);
                showToast("复制链接成功");
                break;
            // The private branch sends the prepared share string, not the plain URL.
            case 5:
                if (cloudTaskFlag.equals("1")) {
                    if (!TextUtils.isEmpty(bean.getPrivate_share_str())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, bean.getPrivate_share_str());
                        intent.setType("text/plain");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
                break;
            case 6:
                if (cloudTaskFlag.equals("1")) {
                    if (!TextUtils.isEmpty(bean.getPrivate_title())) {
                        ShareUtils.shareWebPage(this, R.mipmap.icon2, bean.getPrivate_title(),
                                bean.getPrivate_sub_title(),
                                bean.getPrivate_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                } else {
                    ShareUtils.shareWebPage(this, R.mipmap.icon2, dataName,
                            AudioFormatConfig.getShareDesc(""),
                            shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares pollDisposable with startSubtitleTimer. Starting either one cancels the other, so at
     * most one 500 ms poll runs.
     */
    public final void startProgressTimer(com.google.android.exoplayer2.j_2 songPlayer) {
        cancelPoll();
        pollDisposable = RxTimer.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(x -> {
                    onPlayerProgressChecked(songPlayer, x);
                });
    }

    /**
     * Status 4 stores the ordered text list and marks the file as type 1. Otherwise realTimeTexts
     * is stored only when realTimeTrans is set, and the old content stays.
     */
    public final void saveTextToDb() {
        try {
            audioFile.setSwitchTextStatus(orderStatus);
            if (orderStatus == 4) {
                audioFile.setFileType(1);
                audioFile.setContentText(new Gson().toJson(orderTextList));
            } else {
                if (realTimeTrans != null) {
                    audioFile.setContentText(new Gson().toJson(realTimeTexts));
                }
            }
            audioFile.setShowStatus(1);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            // Posted after the database update so listeners reload saved data. If an exception
            // occurs, it is caught below and nothing is posted.
            RxBus.getInstance().post(new RefreshEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the 500 ms poll. Any exception is swallowed so one bad tick does not stop later
     * ticks.
     */
    public final void updateProgress(com.google.android.exoplayer2.j_2 player) {
        try {
            currentTimeText.setText(TimeUtils.formatTime(player.p()));
            progressSeekBar.setProgress((int) player.p());
            verticalSeekBar.setProgress((int) player.p());

            // The text view is refreshed only when the value changes, so repeated ticks at the
            // same point do no work.
            if (currentPlayTime != player.p()) {
                currentPlayTime = (int) player.p();
                // Without ordered text, every change refreshes the view. With ordered text, the
                // view refreshes only when playback leaves the current segment's start to end
                // range, or when no segment is selected.
                if (ListUtils.isEmpty(orderTextList)) {
                    if (currentText != null) {
                        if (currentPlayTime <= currentText.getEnd_time() && currentPlayTime >= currentText.getStart_time()) {
                            updateEditTextAndScroll();
                        } else {
                            updateEditTextAndScroll();
                        }
                    } else {
                        updateEditTextAndScroll();
                    }
                } else {
                    if (currentOrderText != null) {
                        if (currentPlayTime > currentOrderText.getEndTime() || currentPlayTime < currentOrderText.getStartTime()) {
                            refreshSelectionText();
                        }
                    } else {
                        refreshSelectionText();
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }


    public final void cancelPeriodicRefresh() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * callState 1 means the AI use was granted, -99 means the free uses are spent, and -98 means a
     * member limit. Any other value is ignored.
     */
    @Override
    public void onAiUseResult(int callState) {
        if (callState == 1) {
            int currentLength = getFullText().length();
            // Longer text is still sent. The toast tells the user that only the first aiWordLimit
            // characters are used. For example, with a limit of 10000 and 12000 characters, the
            // toast names 10000.
            if (currentLength > aiWordLimit) {
                showToast("已超AI字数上限，仅截取前" + WordCountUtils.format(aiWordLimit) + "字生成");
            }
            if (!AudioFormatConfig.isVip()) {
                // The pre-decrement stores the new count. If 3 uses were left, 2 is written.
                SpUtils.putInt("free_enable_use_num", --freeEnableUseNum);
            } else {
                SpUtils.putInt("vip_enable_use_num", --vipEnableUseNum);
            }
            // Without a task code there is nothing to request yet.
            if (!TextUtils.isEmpty(taskCode)) {
                mPresenter.requestAiTask("1", taskCode);
            }
        } else if (callState == -99) {
            showVipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
        } else if (callState == -98) {
            showVipLimitDialog();
        }
    }

    /**
     * Same 500 ms poll as startProgressTimer, but each tick goes to onPlayerProgress. Starting
     * either one replaces the other.
     */
    public final void startSubtitleTimer(com.google.android.exoplayer2.j_2 songPlayer) {
        cancelPoll();
        pollDisposable = RxTimer.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(x -> {
                    onPlayerProgress(songPlayer, x);
                });
    }

    /**
     * The first block sets bars by membership, app id and editing. The orderStatus switch then
     * overrides bottomBar, so the switch must stay after the first block. Statuses outside 0 to 5
     * keep the first block's result.
     */
    public final void updateViewState() {
        if (AudioFormatConfig.isVip()) {
            bottomToolsLayout.setAlpha(1);
            actionLayout.setAlpha(1);
            if (!editing) {
                gjzxContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                updateSwitchButton();
            } else {
                gjzxContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            if (!getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                bottomToolsLayout.setAlpha(1);
                actionLayout.setAlpha(1);
            }
            if (!editing) {
                if (bottomLayout.getVisibility() != View.VISIBLE) {
                    bottomBar.setVisibility(View.VISIBLE);
                    updateSwitchButton();
                } else {
                    if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                        bottomBar.setVisibility(View.VISIBLE);
                        updateSwitchButton();
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            } else {
                bottomBar.setVisibility(View.GONE);
            }
            gjzxContainer.setVisibility(View.GONE);
        }

        // Status 0 means no order. Statuses 1 to 3 show "转写中", status 4 shows "已完成", and status 5
        // shows "转写失败".
        switch (orderStatus) {
            case 0:
                bottomBar.setVisibility(View.VISIBLE);
                orderStatusText.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (!editing) {
                        bottomBar.setVisibility(View.GONE);
                        updateSwitchButton();
                        setEnableState(actionLayout, 1);
                        setEnableState(bottomToolsLayout, 1);
                        setEnableState(actionView, 1);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                        setEnableState(actionLayout, 2);
                        setEnableState(bottomToolsLayout, 2);
                        setEnableState(actionView, 1);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                gjzxContainer.setVisibility(View.VISIBLE);
                orderStatusText.setText("转写中");
                orderStatusText.setVisibility(View.VISIBLE);
                orderStatusText.setBackgroundResource(R.drawable.bg_left_bottom_blue_r10);
                break;
            case 4:
                bottomBar.setBackgroundResource(R.drawable.shape_bt_realtime_2_order_zxh_h);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (!editing) {
                        bottomBar.setVisibility(View.GONE);
                        updateSwitchButton();
                        setEnableState(actionLayout, 1);
                        setEnableState(bottomToolsLayout, 1);
                        setEnableState(actionView, 1);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                        setEnableState(actionLayout, 2);
                        setEnableState(bottomToolsLayout, 2);
                        setEnableState(actionView, 1);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                gjzxContainer.setVisibility(View.VISIBLE);
                orderStatusText.setText("已完成");
                orderStatusText.setVisibility(View.VISIBLE);
                orderStatusText.setBackgroundResource(R.drawable.bg_left_bottom_ea7_r10);
                // A finished order leaves the container visible but not clickable, dimmed to half
                // opacity.
                gjzxContainer.setClickable(false);
                gjzxContainer.setEnabled(false);
                gjzxContainer.setAlpha(0.5f);
                if (shareHelper != null) {
                    shareHelper.reset();
                }
                break;
            case 5:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    if (!editing) {
                        bottomBar.setVisibility(View.VISIBLE);
                        updateSwitchButton();
                        setEnableState(actionLayout, 1);
                        setEnableState(bottomToolsLayout, 1);
                        setEnableState(actionView, 1);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                        setEnableState(actionLayout, 2);
                        setEnableState(bottomToolsLayout, 2);
                        setEnableState(actionView, 1);
                    }
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                gjzxContainer.setVisibility(View.VISIBLE);
                orderStatusText.setText("转写失败");
                orderStatusText.setVisibility(View.VISIBLE);
                orderStatusText.setBackgroundResource(R.drawable.bg_left_bottom_ea7_r10);

                if (shareHelper != null) {
                    shareHelper.reset();
                }
                break;
        }

        // Empty text always puts actionView in state 3. Non-empty text restores state 1 only while
        // no input is pending.
        if (contentEdit.getText().toString().equals("")) {
            setEnableState(actionView, 3);

        } else {
            if (!hasPendingInput) {
                setEnableState(actionView, 1);
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds half up for non-negative input. At density 3, 100 px
     * gives 33.33 plus 0.5, which is 33.83, so the result is 33.
     */
    public int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
