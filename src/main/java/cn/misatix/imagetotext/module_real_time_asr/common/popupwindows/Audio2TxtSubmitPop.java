/*
 * Shows a bottom popup where a user starts a paid speech-to-text order for one audio source: a
 * local database row, a cloud record, a note node, a bare file path or an earlier order. Every
 * source setter funnels into refreshFileInfo, which copies size, duration, format, path, title,
 * status and cloud id from the first non-null source into shared fields that the submit path reads
 * later. The submit click checks size and duration limits, then checkAndSubmit and startTranscribe
 * choose between the VIP route, a quota price dialog, a trial order or startConvert. startConvert
 * either reuses a known cloud id or converts and uploads the file with temporary storage
 * credentials and registers a cloud record, after which requestTranscribe places the order,
 * refreshes the user and posts bus events. Bus subscriptions made in the constructor re-render the
 * time labels until onDestroy disposes them and releases the player.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsParams;
import util.WordCountUtils;

import app.AppContext;

import cn.zenravio.audio.recording.R;

import event.LoginExpiredEvent;

import app.ui.base.BaseActivity;

import bus.EventBus;

import event.CloudListRefreshEvent;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.ByteFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.misatix.imagetotext.module_real_time_asr.adapter.LanguageAsrAdapter;
import cn.misatix.imagetotext.module_real_time_asr.adapter.SubmitHitAdapter;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.SplitAudioV1Activity;

import config.AudioFormatConfig;
import user.UserManager;

import dialog.ConfirmDialog;

import ffmpeg.FFmpegCmd;

import event.PageEvent;
import event.RefreshEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import model.BaseMVPModel;

import event.OrderCreatedEvent;
import event.OrderListRefreshEvent;
import event.OrderStatusEvent;

import oss.OssConfig;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import prefs.PreferenceUtils2;

import dialog.HintDialog;
import dialog.PriceTipDialog;

import event.UserInfoEvent;

import util.ActivityRouter;
import utils.AudioCommands;
import util.AudioUtils;
import util.FileUtils;
import util.LoginNavigator;
import util.PathUtils;
import util.RxSchedulers;
import util.DurationUtils;

/**
 * The fields are public and shared by the async callbacks below, and each callback reads them when
 * it runs rather than when the request starts. A source setter called after submit can therefore
 * change which id, path or transfer type a later step of the same submission uses.
 */
public class Audio2TxtSubmitPop extends BasePopupWindow implements View.OnClickListener {
    public static final String printPrefix = "打印----";
    public NodeDetail nodeDetail;
    public String filePath;
    /**
     * Size in bytes. The limit checks compare it against the configured megabyte limit multiplied
     * by 1048576.
     */
    public long fileSize;
    /**
     * Length in seconds. It is compared with the remaining-seconds quota, the free-trial seconds
     * and the unit limit. The bare-path branch of refreshFileInfo never sets it, so for that
     * source it is filled by the player listener, and only while it is 0.
     */
    public int duration;
    /**
     * Extension or format string shown in the format label. It is not the value sent to the VIP
     * record call, which is recomputed from localPath.
     */
    public String format;
    public String title;
    public ImageView scVipIcon;
    public RelativeLayout menuLayout;
    /**
     * Path or address of the audio being shown. Cloud and order sources put their remote voice URL
     * here, while row, node and path sources put a local file path. The player and getUploadMode
     * both read it.
     */
    public String localPath;
    public LinearLayout timeLayout;
    public LinearLayout vipLayout;
    public TextView submitButton;
    //音频时长
    public TextView durationText;
    public ImageView dbIcon;
    //音频大小
    public TextView sizeText;
    public NestedScrollView scrollView;
    public ImageView dbVipIcon;
    public RelativeLayout scLayout;
    //音频格式
    public TextView formatText;
    public ImageView chIcon;
    public TextView chText;
    public RelativeLayout dbLayout;
    //用户剩余时长
    public TextView myDurationText;
    //所需时长
    public TextView needDurationText;
    public TextView titleText;
    public View placeholderView;
    public ImageView enIcon;
    public TextView enText;
    /**
     * Cloud record id when one is already known. A non-empty value makes startConvert order
     * directly, with no limit checks and no upload. refreshFileInfo resets it to empty at the
     * start of every call, and setFileInfo overwrites it.
     */
    public String serverFileId;
    /**
     * Transcription status copied from the source. checkAndSubmit blocks 1, 2 and 3 with a toast,
     * does nothing on 4, and submits on any other value. Non-row sources and rows holding only a
     * partial trial set it to 0.
     */
    public int switchTextStatus;
    /**
     * Kept as a string because it is passed straight into the record-creation form fields. Row,
     * node and path sources read it from the file, while cloud and order sources take the server's
     * value.
     */
    public String sampleRate;
    /**
     * Set only by applyLanguageSelection and passed unchanged into addTranscribeOrder. It stays 0
     * if no language was selected from outside.
     */
    public int enginePlatform;
    /**
     * 2 after a type-1 selection, otherwise the engine's own diarization flag. It is passed
     * through to the order request as is.
     */
    public int speakerSupport;
    public LanguageAsrAdapter languageAdapter;
    public int speakerCount;
    public TextView scText;
    public boolean isRewrite;//是否是重新转写
    public Disposable disposable;
    /**
     * Built lazily by preparePlayer and reused on every refresh. onDestroy releases it and sets it
     * to null, so a later preparePlayer would build a fresh player with a fresh listener.
     */
    public ExoPlayer player;
    public ImageView enVipIcon;
    public RelativeLayout chLayout;
    public TextView langText;
    /**
     * The size and duration limit messages are different texts, so this dialog and the text it was
     * built with are kept together. showLimitDialog rebuilds the dialog only when the text
     * changes.
     */
    public ConfirmDialog splitDialog;
    private String splitDialogContent;
    /**
     * Holds only the two bus subscriptions from bindEvents. Network subscriptions go into
     * throwaway containers elsewhere, so disposing this one in onDestroy does not cancel a request
     * that is already running.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();
    public RecyclerView hitRecycler;
    public ImageView scIcon;
    public ConfirmDialog confirmDialog;
    public TextView dbText;
    public HintDialog serviceDialog;
    public PriceTipDialog priceDialog;
    public SubmitHitAdapter hitAdapter;
    public RecyclerView langRecycler;
    public LangSelectListener langSelectListener;
    public View rootView;
    public AudioFileBean audioFile;
    public VoiceCloudBean voiceCloud;
    public VoiceTextOrderDetailBean orderDetail;
    /**
     * Language code sent with every order. It starts as zh and is replaced either by the first
     * enabled entry from loadLanguages or by applyLanguageSelection, whichever ran last.
     */
    public String languageCode = "zh";
    /**
     * Stays -1 until loadLanguages reads the flag of the first enabled language.
     */
    public int vipOnly = -1;// 1为仅支持vip语言
    /**
     * Backing list of hitAdapter. replaceHitList swaps both the reference and the adapter data, so
     * the two never point at different lists after a load.
     */
    public List<String> hitList = new ArrayList<>();
    public List<LanguageAsrBean> languages = new ArrayList<>();
    /**
     * -1 means unset, and every write into an AudioFileBean stores 1 in that case. Otherwise the
     * value is stored in rows and also passed to addTranscribeOrder.
     */
    public int transferType = -1;
    /**
     * Set to true before each prepare so the listener reads metadata once per prepared item, on
     * the first STATE_READY. Later ready states after seeking or pausing are ignored.
     */
    public boolean metadataPending = true;
    public BaseActivity host;
    /**
     * Read only by createOrderAndConvert. 1 asks voiceTextOrderAdd for kind 2, and any other value
     * asks for kind 1, including the 0 left by the one-argument constructor.
     */
    public int orderType;

    /**
     * Called after a successful order, once the popup has been dismissed. handleRequestSuccess is
     * its only caller in this class.
     */
    public interface LangSelectListener {
        void onLanguageSelected();
    }

    /**
     * The order of steps matters. bindViews dereferences rootView, which is assigned only in
     * onCreateContentView, so the content view must exist before it runs, and every setter touches
     * views that bindViews looks up. The bus subscriptions start here, at construction, not when
     * the popup is shown.
     */
    public Audio2TxtSubmitPop(BaseActivity host) {
        super(host);
        this.host = host;
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        bindViews();
        bindEvents();
        setBackground(new ColorDrawable());
    }

    /**
     * Same setup as the other constructor plus orderType, which decides the order kind requested
     * in createOrderAndConvert.
     */
    public Audio2TxtSubmitPop(BaseActivity host, int orderType) {
        super(host);
        this.host = host;
        this.orderType = orderType;
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        bindViews();
        bindEvents();
        setBackground(new ColorDrawable());
    }

    /**
     * Call this before submitting. The value is read when orders are placed and whenever a
     * database row is written, and it is not reset between submissions.
     */
    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    //是否是重新转写
    public void setRewrite(boolean rewrite) {
        isRewrite = rewrite;
    }

    /**
     * Each source setter stores its object and re-runs refreshFileInfo. That method resolves
     * sources by a fixed priority, so a lower-priority source set next to a row is ignored for
     * display and for most submission routes.
     */
    public void setNodeDetail(NodeDetail nodeDetail) {
        this.nodeDetail = nodeDetail;
        refreshFileInfo();
    }

    public void setVoiceCloud(VoiceCloudBean voiceCloud) {
        this.voiceCloud = voiceCloud;
        refreshFileInfo();
    }

    public void setOrderDetail(VoiceTextOrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
        refreshFileInfo();
    }

    /**
     * After the refresh the scroll view goes back to the top. Posting the scroll puts it after the
     * pending layout pass for the new content, so it is not undone by the relayout.
     */
    public void setAudioFile(AudioFileBean audioFile) {
        this.audioFile = audioFile;
        refreshFileInfo();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0); // 滚动至顶部
            }
        });
    }

    /**
     * A bare path has no stored duration. The path branch of refreshFileInfo leaves duration
     * untouched and lets the player listener fill it.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        refreshFileInfo();
    }

    @Override
    public View onCreateContentView() {
        return rootView = createPopupById(R.layout.pop_audio_2_txt_submit);
    }

    /**
     * Looks up each widget once and sends all clicks to onClick. The four language rows, the
     * language label and the submit, close, back, VIP and backdrop views share that one listener
     * and are told apart by id.
     */
    public final void bindViews() {
        chIcon = rootView.findViewById(R.id.iv_ch);
        scrollView = rootView.findViewById(R.id.scrollview);
        enIcon = rootView.findViewById(R.id.iv_en);
        enVipIcon = rootView.findViewById(R.id.iv_en_vip);
        scIcon = rootView.findViewById(R.id.iv_sc);
        scVipIcon = rootView.findViewById(R.id.iv_sc_vip);
        dbIcon = rootView.findViewById(R.id.iv_db);
        dbVipIcon = rootView.findViewById(R.id.iv_db_vip);

        chText = rootView.findViewById(R.id.tv_ch);
        enText = rootView.findViewById(R.id.tv_en);
        scText = rootView.findViewById(R.id.tv_sc);
        dbText = rootView.findViewById(R.id.tv_db);

        chLayout = rootView.findViewById(R.id.ll_ch);
        menuLayout = rootView.findViewById(R.id.ll_en);
        scLayout = rootView.findViewById(R.id.ll_sc);
        dbLayout = rootView.findViewById(R.id.ll_db);
        langText = rootView.findViewById(R.id.tv_lang);

        timeLayout = rootView.findViewById(R.id.ll_time);
        vipLayout = rootView.findViewById(R.id.ll_vip);
        submitButton = rootView.findViewById(R.id.tv_btn_submit);
        hitRecycler = rootView.findViewById(R.id.rv_hit);
        langRecycler = rootView.findViewById(R.id.rv_lang);

        durationText = rootView.findViewById(R.id.tv_durtion);
        sizeText = rootView.findViewById(R.id.tv_size);
        formatText = rootView.findViewById(R.id.tv_format);
        myDurationText = rootView.findViewById(R.id.tv_my_canuse_dur);
        needDurationText = rootView.findViewById(R.id.tv_need_dur);

        titleText = rootView.findViewById(R.id.tv_navigation_bar_center);

        rootView.findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rootView.findViewById(R.id.ll_ch).setOnClickListener(this);
        rootView.findViewById(R.id.ll_en).setOnClickListener(this);
        rootView.findViewById(R.id.tv_lang).setOnClickListener(this);
        rootView.findViewById(R.id.ll_sc).setOnClickListener(this);
        rootView.findViewById(R.id.ll_db).setOnClickListener(this);
        rootView.findViewById(R.id.ll_vip).setOnClickListener(this);
        rootView.findViewById(R.id.view_finsh).setOnClickListener(this);

        // The adapter is bound to the initial empty hitList. replaceHitList later replaces its
        // data once loadGoodsList returns.
        initHitList();
    }

    public final void initHitList() {
        hitAdapter = new SubmitHitAdapter(R.layout.item_vip_hit, hitList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(host);
        hitRecycler.setLayoutManager(linearLayoutManager);
        hitRecycler.setAdapter(hitAdapter);
    }

    /**
     * Profile updates and order status changes both lead to the same re-render of remaining and
     * needed time. Events are observed on the main thread, so the handlers may touch views
     * whichever thread posted them.
     */
    public final void bindEvents() {
        busDisposables.add(EventBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeEvent));
        busDisposables.add(EventBus.getInstance().toObservable(OrderStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshEvent));
    }

    private void onTimeEvent(UserInfoEvent event) throws Exception {
        refreshDurationView();
    }

    private void onRefreshEvent(OrderStatusEvent event) throws Exception {
        refreshDurationView();
    }

    @Override
    public void onDestroy() {
        // The subscriptions end first, so no bus event re-renders views of a destroyed popup. The
        // player is released and set to null so its decoder resources are freed before the base
        // class finishes.
        busDisposables.dispose();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public void onUploadComplete(String localPath, String url) {
        FileUtils.getFileExtension(localPath);
        // The uploaded object key becomes the URL of a new cloud record of type "2" in the default
        // folder, described with the current size, duration, format and rate. A popup given only a
        // file path has no record yet, so its file takes the unset source 0, as its later row does.
        createVoiceCloudRecord("2", "默认文件夹", title, "" + fileSize, "" + duration, format, sampleRate, url, audioFile != null ? audioFile.getFileSource() : 0);
    }

    /**
     * Marks the database row as holding a partial trial transcription in progress: status 2, the
     * new order id and switchPart true. It dereferences audioFile without a check, so callers must
     * ensure a row exists, as createOrderAndConvert does.
     */
    public void updateSwitchPartStatus(String orderId) {
        audioFile.setSwitchTextStatus(2);
        audioFile.setSwitchTextOrderId(orderId);
        audioFile.setSwitchPart(true);
        if (transferType == -1) {
            audioFile.setTransfer_type(1);
        } else {
            audioFile.setTransfer_type(transferType);
        }
        DBAudioFileUtils.updateAudioFileBean(audioFile);
    }

    /**
     * Runs on the main thread after an order exists and the user detail has been saved. A
     * non-empty id resets the row's text, the AI results and the AI statuses so the result screen
     * starts fresh. The trial path passes an empty id, so its row keeps what
     * updateSwitchPartStatus wrote.
     */
    public void handleRequestSuccess(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            if (audioFile != null) {
                audioFile.setSwitchTextStatus(2);
                audioFile.setContentText("");
                this.audioFile.setSwitchTextOrderId(orderId);
                audioFile.setSwitchPart(false);
                audioFile.setUploadCloudStatus(1);
                audioFile.setIs_Rewrite(isRewrite);
                if (transferType == -1) {
                    audioFile.setTransfer_type(1);
                } else {
                    audioFile.setTransfer_type(transferType);
                }
                // Earlier AI results are cleared and each AI status goes back to 1, so a rewrite
                // does not show keywords, summaries or chapters from the previous text next to the
                // new one.
                audioFile.setAi_keyword("");
                audioFile.setAi_full_text_summary("");
                audioFile.setAi_chapter_overview("");
                audioFile.setAi_success_use_num(0);
                audioFile.setAi_keywords_status(1);
                audioFile.setAi_full_text_abstract_status(1);
                audioFile.setAi_chapter_overview_status(1);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
        }
        // Only a rewrite attaches ids, taken from the first available source in the order row,
        // cloud record, earlier order. A first transcription, or a rewrite with none of these,
        // posts an event without ids.
        if (isRewrite) {
            if (audioFile != null) {
                EventBus.getInstance().post(new OrderCreatedEvent(audioFile.getAudioId(), orderId, this.audioFile.getServerFileId()));
            } else if (voiceCloud != null) {
                EventBus.getInstance().post(new OrderCreatedEvent(null, orderId, voiceCloud.getId()));
            } else if (orderDetail != null) {
                EventBus.getInstance().post(new OrderCreatedEvent(orderId, orderDetail.getVoice_cloud_id()));
            } else {
                EventBus.getInstance().post(new OrderCreatedEvent());
            }
        } else {
            EventBus.getInstance().post(new OrderCreatedEvent());
        }
        EventBus.getInstance().post(new OrderListRefreshEvent());
        EventBus.getInstance().post(new RefreshEvent(true));
        // Sources from the cloud list or from a bare path also reload the cloud list, post a page
        // event with 1 and navigate to the main page. Row, node and order sources stay on the
        // current screen.
        if (voiceCloud != null || !TextUtils.isEmpty(filePath)) {
            EventBus.getInstance().post(new CloudListRefreshEvent());
            EventBus.getInstance().post(new PageEvent(1));
            LoginNavigator.toMainPage(host);
        }
        // The popup closes before the listener runs and before the toast, so the listener always
        // sees it already dismissed.
        dismiss();
        if (langSelectListener != null) {
            langSelectListener.onLanguageSelected();
        }
        host.showStyledToast("正在转写中，请稍等...", R.drawable.shape_toast_black, R.color.white);
    }

    /**
     * Takes a language chosen elsewhere and submits right away. Type 1 forces speakerSupport 2
     * with a speaker count of 0, type 2 copies the engine's diarization support and the caller's
     * count, and any other type keeps both from the previous selection. A null item does nothing
     * at all.
     */
    public void applyLanguageSelection(LanguageListBean.OnlyOffline.LanguageSelfCodeList item, int type, int speakerCount) {
        if (item != null) {
            languageCode = item.getLanguage_self_code();
            enginePlatform = item.getEngine_platform();
            if (type == 1) {
                speakerSupport = 2;
                this.speakerCount = 0;
            } else if (type == 2) {
                speakerSupport = item.getEngine_is_support_speakerdiarization();
                this.speakerCount = speakerCount;
            }
            // Posted to the button's queue, so it runs after the current UI work. It repeats the
            // size and duration limits of the submit click because this route never passes through
            // the button.
            submitButton.post(new Runnable() {
                @Override
                public void run() {
                    int maxUnitSize = AudioFormatConfig.getMaxUnitSize();
                    // Multiplying by a long literal keeps the product in long. For example, a
                    // limit of 200 gives 200 × 1048576 = 209,715,200 bytes, and a file of exactly
                    // that size passes.
                    long maxUnitBytes = maxUnitSize * 1048576L;
                    if (fileSize > maxUnitBytes) {
                        showLimitDialog("音频大小不能超过" + maxUnitSize + "M\n请分割后再转写");
                        return;
                    }
                    int maxUnitDuration = AudioFormatConfig.getMaxUnitDuration();
                    // Both sides are in seconds, and a duration equal to the limit passes.
                    if (duration > maxUnitDuration) {
                        showLimitDialog("音频时长不能超过" + DurationUtils.formatDuration(maxUnitDuration) + "\n请分割后再转写");
                        return;
                    }
                    checkAndSubmit();
                }
            });
        }
    }

    /**
     * Registers an uploaded object as a cloud record and chains to onCloudIdReady with the
     * returned voice id, which places the order. The loading dialog opened here is closed by
     * onError, or on success by requestTranscribe's observer after it reopens its own dialog.
     */
    public void createVoiceCloudRecord(String filetype, String targetfolderName, final String filename, String vocSize, String vocDuration, String format, String rate, final String url, int type) {
        host.showLoadingDialog();
        Disposable subscribe = BaseMVPModel
                .getInstance()
                .addVoiceCloud(
                        filetype,
                        targetfolderName,
                        filename,
                        vocSize,
                        vocDuration,
                        format,
                        rate,
                        url, type)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onNext(VoiceCloudAddBean baseResponse) {
                        //服务器创建录音成功
                        onCloudIdReady(baseResponse.getVoice_id());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        host.dismissLoadingDialog();
                        host.showToast(t.getMessage());
                    }
                });

        new CompositeDisposable().add(subscribe);
    }

    /**
     * Error path of uploadAndSubmit. It closes the progress dialog, reports the message together
     * with the current row, and then offers the customer-service dialog instead of retrying.
     */
    private void onUploadError(Throwable e) throws Exception {
        e.printStackTrace();
        host.dismissProgressDialog();
        String error = e.getMessage();
        String errorAll = "上传文件到oss:\n方法：unloadFile()\n错误信息=" + error;
        WordCountUtils.report(host, errorAll, "unloadFile", audioFile);
        showServiceDialog("转写失败", "错误原因：音频异常", "该音频文件异常，无法发起高精转写，请尝试转换音频格式或裁剪音频后再发起转写");
    }

    /**
     * Handles the one value emitted by convertLocalFile. A String is the converted wav path, which
     * is uploaded only if the file exists. An Integer -1 means the conversion failed: an amr
     * source stops with a toast, and any other extension uploads the original file unconverted.
     * Any other value only sends a report code.
     */
    private void onConvertResult(String path, Object value) throws Exception {
        host.dismissWaitingDialog();
        if (value instanceof String) {
            String wavPath = (String) value;
            if (com.blankj.utilcode.util.FileUtils.isFileExists(wavPath)) {
                uploadLocalFile(wavPath);
            }
        } else if (value instanceof Integer) {
            int code = (int) value;
            if (code == -1) {
                String fileExt = FileUtils.getFileExtension(path);
                if (fileExt.equals("amr")) {
                    host.showToast("转写失败");
                } else {
                    uploadLocalFile(path);
                }
            }
        } else {
            WordCountUtils.report(-999999);
        }
    }

    /**
     * The wav is written to the cache dir under the source's base name, so converting a.mp3 yields
     * a.wav there and replaces an earlier conversion with the same name. The work runs on the io
     * scheduler, and its result is delivered on the main thread.
     */
    public void convertLocalFile(String path) {
        // 先转成 8000Hz 的 wav，失败时发出 -1
        Disposable subscribe = Observable.<Object>create(emitter -> {
                    String fileNameNoEx = FileUtils.getFileNameNoExtension(FileUtils.getFileName(path));
                    String wavPath = PathUtils.getCacheDir() + fileNameNoEx + ".wav";

                    // Any non-zero exit code is emitted as the value -1 rather than as an error.
                    // onConvertError therefore only sees exceptions thrown by the command or by
                    // the path helpers.
                    int robj = FFmpegCmd.exec(AudioCommands.convertToWav(path, wavPath, 8000));
                    if (robj != 0) {
                        emitter.onNext(-1);
                        emitter.onComplete();
                        return;
                    }
                    emitter.onNext(wavPath);
                    emitter.onComplete();
                }).compose(RxSchedulers.ioToMain())
                .subscribe(value -> onConvertResult(path, value),
                        error -> onConvertError(error));
        new CompositeDisposable().add(subscribe);
    }

    /**
     * Reached only through thrown exceptions, because failed conversions arrive as -1 in
     * onConvertResult.
     */
    private void onConvertError(Throwable e) throws Exception {
        host.dismissDialog();
        host.showToast("执行失败");
    }

    public void uploadLocalFile(String path) {
        uploadToOss(path);
    }

    /**
     * Reached after the quota checks. A known serverFileId skips straight to ordering. Otherwise
     * the limits run again, and getUploadMode on localPath picks a route: with source uploading
     * enabled and a mode other than -1 the original file is uploaded; mode 0 converts to wav
     * first; mode 1 uploads as is; any other mode shows a damaged-file toast. In every route a
     * cloud, node or order source skips uploading and orders by its id.
     */
    public final void startConvert() {
        if (!TextUtils.isEmpty(serverFileId)) {
            requestTranscribe(serverFileId, languageCode);
            return;
        }
        int maxUnitSize = AudioFormatConfig.getMaxUnitSize();
        long maxUnitBytes = maxUnitSize * 1048576L;
        if (fileSize > maxUnitBytes) {
            showLimitDialog("音频大小不能超过" + maxUnitSize + "M\n请分割后再转写");
            return;
        }
        int maxUnitDuration = AudioFormatConfig.getMaxUnitDuration();
        if (duration > maxUnitDuration) {
            showLimitDialog("音频时长不能超过" + DurationUtils.formatDuration(maxUnitDuration) + "\n请分割后再转写");
            return;
        }
        int uploadMode = AudioFormatConfig.getUploadMode(localPath);
        // When source uploading is on, even mode 0 uploads the original file instead of converting
        // it.
        if (AudioFormatConfig.isUploadSourceFile() && uploadMode != -1) {
            // Here orderDetail is checked before the bare filePath, while refreshFileInfo checks
            // the path first. The final fallback uploads filePath.
            if (audioFile != null) {
                uploadToOss(audioFile.getFileLocalPath());
            } else if (audioFile == null && voiceCloud != null) {
                onCloudIdReady(voiceCloud.getId());
            } else if (audioFile == null && voiceCloud == null && nodeDetail != null) {
                onCloudIdReady(nodeDetail.getVoiceCloudId() + "");
            } else if (audioFile == null && voiceCloud == null && orderDetail != null) {
                onCloudIdReady(orderDetail.getVoice_cloud_id());
            } else {
                uploadToOss(filePath);
            }
            return;
        }
        if (uploadMode == 0) {
            if (audioFile != null) {
                convertLocalFile(audioFile.getFileLocalPath());
            } else if (audioFile == null && voiceCloud != null) {
                onCloudIdReady(voiceCloud.getId());
            } else if (audioFile == null && voiceCloud == null && nodeDetail != null) {
                onCloudIdReady(nodeDetail.getVoiceCloudId() + "");
            } else if (audioFile == null && voiceCloud == null && orderDetail != null) {
                onCloudIdReady(orderDetail.getVoice_cloud_id());
            } else {
                uploadToOss(filePath);
            }
        } else if (uploadMode == 1) {
            if (audioFile != null) {
                uploadToOss(audioFile.getFileLocalPath());
            } else if (audioFile == null && voiceCloud != null) {
                onCloudIdReady(voiceCloud.getId());
            } else if (audioFile == null && voiceCloud == null && nodeDetail != null) {
                onCloudIdReady(nodeDetail.getVoiceCloudId() + "");
            } else if (audioFile == null && voiceCloud == null && orderDetail != null) {
                onCloudIdReady(orderDetail.getVoice_cloud_id());
            } else {
                uploadToOss(filePath);
            }
        } else {
            host.showToast("文件异常或损坏");
        }
    }

    /**
     * Places the order, then chains getUserDetail so that the saved profile and the remaining time
     * reflect the charge. The chain ends with the user detail rather than the order, so the order
     * id is carried across the flatMap in an AtomicReference. Priority is 2 when priority
     * transcription is configured and 1 otherwise, and the last argument is "2" for a rewrite and
     * "1" for a first transcription.
     */
    public void requestTranscribe(String cloudId, String code) {
        host.showLoadingDialog();
        // Starts empty, so if the order step fails nothing reads a stale id, because the chain
        // errors before onNext.
        AtomicReference<String> orderId = new AtomicReference<>("");
        int normalPriority = 1;
        if (transferType == 2) {
            // 需要说话人分离
            Disposable subscribe = BaseMVPModel
                    .getInstance()
                    .addTranscribeOrder(cloudId, code, AudioFormatConfig.isPriorityTranscribe() ? 2 : normalPriority, transferType, enginePlatform, speakerSupport, speakerCount, isRewrite ? "2" : "1")
                    .compose(RxSchedulers.handleResult())
                    .flatMap(baseResponse -> {
                        orderId.set(baseResponse.getVoice_text_order_id());
                        // User detail is fetched again after the order so the remaining time
                        // reflects the charge. The UserInfoEvent then re-renders this popup
                        // through bindEvents.
                        return BaseMVPModel.getInstance().getUserDetail().compose(RxSchedulers.handleResult());
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                        @Override
                        public void onNext(UserDetailBean contentBaseResponse) {
                            // The steps run in this order: close the dialog, save the profile,
                            // broadcast UserInfoEvent (which re-renders this popup's time labels
                            // through bindEvents), then finish with the order id, which dismisses
                            // the popup.
                            host.dismissLoadingDialog();
                            UserDataUtils.save(contentBaseResponse);
                            EventBus.getInstance().post(new UserInfoEvent());
                            handleRequestSuccess(orderId.get());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            host.dismissLoadingDialog();
                            host.showToast(t.getMessage());
                        }
                    });
            new CompositeDisposable().add(subscribe);
        } else {
            Disposable subscribe = BaseMVPModel
                    .getInstance()
                    .addTranscribeOrder(cloudId, code, AudioFormatConfig.isPriorityTranscribe() ? 2 : normalPriority, transferType, enginePlatform, speakerSupport, speakerCount, isRewrite ? "2" : "1")
                    .compose(RxSchedulers.handleResult())
                    .flatMap(baseResponse -> {
                        orderId.set(baseResponse.getVoice_text_order_id());
                        return BaseMVPModel.getInstance().getUserDetail().compose(RxSchedulers.handleResult());
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                        @Override
                        public void onNext(UserDetailBean contentBaseResponse) {
                            host.dismissLoadingDialog();
                            UserDataUtils.save(contentBaseResponse);
                            EventBus.getInstance().post(new UserInfoEvent());
                            handleRequestSuccess(orderId.get());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            host.dismissLoadingDialog();
                            host.showToast(t.getMessage());
                        }
                    });
            new CompositeDisposable().add(subscribe);
        }
    }

    /**
     * The dialog is built once and reused, but its listener is replaced on every call. The
     * uploadFirst value of the latest call therefore decides whether a database row uploads its
     * original file or converts it first, and only the row route uses the flag.
     */
    public final void showConfirmDialog(boolean uploadFirst) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(host, "确认发起转写吗？", null, "确认");
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                if (audioFile != null) {
                    if (uploadFirst) {
                        uploadToOss(audioFile.getFileLocalPath());
                    } else {
                        convertLocalFile(audioFile.getFileLocalPath());
                    }
                } else if (audioFile == null && voiceCloud != null) {
                    onCloudIdReady(voiceCloud.getId());
                } else if (audioFile == null && voiceCloud == null && nodeDetail != null) {
                    onCloudIdReady(nodeDetail.getVoiceCloudId() + "");
                } else if (audioFile == null && voiceCloud == null && orderDetail != null) {
                    onCloudIdReady(orderDetail.getVoice_cloud_id());
                } else {
                    uploadToOss(filePath);
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onClose() {

            }
        });
        confirmDialog.show();
    }

    /**
     * First fetches temporary storage credentials, then passes them with the path to
     * checkQuotaAndUpload. On failure this observer only reports the error with the row and closes
     * the loading dialog.
     */
    public void uploadToOss(String localPath) {
        host.showLoadingDialog();
        Disposable subscribe = BaseMVPModel
                .getInstance()
                .getStsAccount()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onNext(GetStsAccountBean baseResponse) {
                        host.dismissLoadingDialog();
                        checkQuotaAndUpload(baseResponse, localPath);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        String errorAll = "上传文件到oss:\n方法：getStsAccount()\n错误信息= " + t.getMessage();
                        WordCountUtils.report(host, errorAll, "unloadFile", audioFile);
                        host.dismissLoadingDialog();
                    }
                });

        new CompositeDisposable().add(subscribe);
    }

    /**
     * Builds and inserts a database row for a bare file once its cloud record exists, so the file
     * appears in local lists with its cloud id. Size and duration are read from the file on disk
     * here, not copied from the popup's fields. Both the upload status and the show status are
     * stored as 1.
     */
    public AudioFileBean createAudioFileBean(String filePath, String filed) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserManager.getUserId());
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle(FileUtils.getFileName(filePath));
        audioFileBean.setFileSize(com.blankj.utilcode.util.FileUtils.getFileLength(filePath));
        audioFileBean.setDuration(AudioUtils.getDuration(filePath));
        audioFileBean.setUploadCloudStatus(1);
        audioFileBean.setFileName(FileUtils.getFileName(filePath));
        audioFileBean.setFileLocalPath(filePath);
        audioFileBean.setServerFileId(filed);
        audioFileBean.setFolderName(UserManager.getFolderName());
        audioFileBean.setFolderId(UserManager.getFolderId());
        audioFileBean.setShowStatus(1);
        if (transferType == -1) {
            audioFileBean.setTransfer_type(1);
        } else {
            audioFileBean.setTransfer_type(transferType);
        }
        DBAudioFileUtils.insertFile(audioFileBean);
        EventBus.getInstance().post(new RefreshEvent(true));
        return audioFileBean;
    }

    /**
     * Starts the order first and then records the cloud id locally. An existing row gets upload
     * status 1, the id and the transfer type. A bare path with no row and no cloud record gets a
     * newly inserted row.
     */
    public void onCloudIdReady(String cloudId) {
        requestTranscribe(cloudId, languageCode);
        if (audioFile != null) {
            audioFile.setUploadCloudStatus(1);
            audioFile.setServerFileId(cloudId);
            if (transferType == -1) {
                audioFile.setTransfer_type(1);
            } else {
                audioFile.setTransfer_type(transferType);
            }
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        }
        // The order result is handled later on the main thread and reads audioFile, so a row
        // created here is also updated by handleRequestSuccess.
        if (audioFile == null && voiceCloud == null && !TextUtils.isEmpty(filePath)) {
            audioFile = createAudioFileBean(filePath, cloudId);
            EventBus.getInstance().post(new RefreshEvent(true));
        }
    }

    /**
     * A rewrite always proceeds, whatever status is stored. Statuses 1 to 3 show a please-wait
     * toast, 4 silently does nothing, and 0 or any other value goes on to startTranscribe.
     */
    public final void checkAndSubmit() {
        if (isRewrite) {
            switchTextStatus = 0;
        }
        if (switchTextStatus == 1 || switchTextStatus == 2 || switchTextStatus == 3) {
            host.showToast("转写中，请耐心等待");
            return;
        }
        if (switchTextStatus != 4) {
            startTranscribe();
        }
    }

    /**
     * VIP users register the record with addVipVoiceRecord and continue to startConvert once the
     * server returns status 1. Everyone else is checked against their remaining seconds. One fixed
     * app package uses tiered price dialogs; in any other package a shortfall either starts a
     * trial order for the remaining seconds or opens the purchase page when none remain.
     */
    public final void startTranscribe() {
        if (UserManager.isVip()) {
            String formatName = FileUtils.getFileExtension(localPath);
            submitVoiceRecord("默认文件夹", title, String.valueOf(fileSize), String.valueOf(duration), formatName, sampleRate);
        } else {
            int surplusDuration = (int) UserManager.getSurplusTime();
            // Free-trial length in seconds, 60 when the preference has never been written.
            int transcriptionDuration = (int) PreferenceUtils.get("offline_transcription_duration", 60);
            if (host.getPackageName().equals("cn.zhixiohao.speechtotext")) {
                if (surplusDuration > 0) {
                    // Example with 60 free seconds and 300 remaining: a 90-second file whose row
                    // has source 2 gets the over-limit dialog with an empty trial label, while the
                    // same file from any other source gets a label offering only its first 60
                    // seconds.
                    if (audioFile != null && audioFile.getFileSource() == 2) {
                        if (duration > transcriptionDuration) {
                            showPriceDialog(transcriptionDuration, "普通用户免费转写前" + transcriptionDuration + "S", buildTipSpannable("已超过限制"), "开通会员转写无限制", "");
                        } else {
                            if (duration > surplusDuration) {
                                showPriceDialog(surplusDuration, "剩余高精转写时长不足", buildTipSpannable("已超过剩余转写时长"), "开通会员转写无限制", "");
                            } else {
                                startConvert();
                            }
                        }
                    } else {
                        if (duration > transcriptionDuration) {
                            // The trial length is the smaller of free and remaining seconds. With
                            // 60 free and 40 remaining, a 90-second file is offered a 40-second
                            // trial under the shortfall title.
                            if (surplusDuration >= transcriptionDuration) {
                                showPriceDialog(transcriptionDuration, "普通用户免费转写前" + transcriptionDuration + "S", buildTipSpannable("已超过限制"), "开通会员转写无限制", "仅转写前" + transcriptionDuration + "S");
                            } else {
                                showPriceDialog(surplusDuration, "剩余高精转写时长不足", buildTipSpannable("已超过限制"), "开通会员转写无限制", "仅转写前" + surplusDuration + "S");
                            }
                        } else {
                            if (duration > surplusDuration) {
                                showPriceDialog(surplusDuration, "剩余高精转写时长不足", buildTipSpannable("已超过剩余转写时长"), "开通会员转写无限制", "仅转写前" + surplusDuration + "S");
                            } else {
                                startConvert();
                            }
                        }
                    }
                } else {
                    SpannableString spannableString = new SpannableString("开通会员，音频转文字无限制");
                    // The span runs from 0 to 13, which is the whole 13-character message, so all
                    // of it is coloured.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#945417")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showPriceDialog(surplusDuration, "免费转写时长已用完", spannableString, "开通会员转写无限制", "");
                }
            } else {
                // Outside that package, 500 seconds of audio with 120 seconds remaining starts a
                // 120-second trial order at once with no dialog. With 0 remaining it sends an
                // analytics event and opens the purchase page instead.
                if (duration > surplusDuration) {
                    if (surplusDuration > 0) {
                        DurationUtils.formatDurationText(duration);
                        createOrderAndConvert(localPath, title, surplusDuration);
                    } else {
                        MobclickAgent.onEventObject(host, "Um_Event_VipClick", AnalyticsParams.sourceParams("Um_Key_SourceEnterBuyPage", "被动触发_发起高精转写时长不足"));
                        JumpActyUtil.jumpByFavoriteState(host, "4", "2");
                    }
                    return;
                }
                startConvert();
            }
        }
    }

    /**
     * VIP route. It registers the record and continues with startConvert when the status is 1. No
     * handleResult transform is applied, so raw statuses reach onNext: -10021 and -10022 are
     * treated as an expired login (broadcast, open login, clear the second preference store), and
     * any other status shows the server message.
     */
    public void submitVoiceRecord(String targetfolderName, String filename, String vocSize, String vocDuration, String format, String simpleRate) {
        host.showLoadingDialog();
        Disposable subscribe = BaseMVPModel
                .getInstance()
                .addVipVoiceRecord(
                        targetfolderName,
                        filename,
                        vocSize,
                        vocDuration,
                        format,
                        simpleRate
                )
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        host.dismissLoadingDialog();
                        if (baseResponse.getStatus() == 1) {
                            startConvert();
                        } else if (baseResponse.getStatus() != -10022 && baseResponse.getStatus() != -10021) {
                            host.showToast(baseResponse.getMsg());
                        } else {
                            // 登录失效
                            EventBus.getInstance().post(new LoginExpiredEvent());
                            LoginNavigator.toLoginPage(host);
                            PreferenceUtils2.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        host.dismissLoadingDialog();
                    }
                });

        new CompositeDisposable().add(subscribe);
    }

    /**
     * Sets the resolved fields directly, without refreshFileInfo, so duration, title and status
     * keep their current values. Any later source setter runs refreshFileInfo, which resets
     * serverFileId and recomputes these fields, so call this after the setters.
     */
    public void setFileInfo(String localPath, long fileSize, String format, String serverFileId) {
        this.serverFileId = serverFileId;
        this.localPath = localPath;
        this.fileSize = fileSize;
        this.format = format;
        preparePlayer();
        sizeText.setText(ByteFormatUtils.formatSize(fileSize));
        formatText.setText(format);
    }

    /**
     * Replaces languages with the server list minus entries whose disable flag is 1, then makes
     * the first remaining entry the checked default and takes its code and VIP-only flag. The
     * adapter is refreshed only when the response had at least one entry.
     */
    public void loadLanguages() {
        new CompositeDisposable()
                .add(BaseMVPModel.getInstance()
                        .getLanguage()
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ErrorAwareObserver<List<LanguageAsrBean>>(null) {
                            @Override
                            public void onNext(List<LanguageAsrBean> languageAsrBeans) {
                                languages.clear();
                                if (languageAsrBeans != null && languageAsrBeans.size() > 0) {
                                    languages.addAll(languageAsrBeans);
                                    // The index steps back after each removal so the element that
                                    // shifted into slot i is checked too. For example, the flags
                                    // off, on, off leave only the middle entry.
                                    for (int i = 0; i < languages.size(); i++) {
                                        if (languages.get(i).getIs_disable() == 1) {
                                            languages.remove(i);
                                            i--;
                                        }
                                    }
                                    // If every entry was disabled, the list ends empty, and
                                    // languageCode and vipOnly keep their earlier values.
                                    if (languages.size() > 0) {
                                        languageCode = languages.get(0).getCode();
                                        languages.get(0).setIscheck(true);
                                        vipOnly = languages.get(0).getIs_only_vip_use();
                                    }
                                    languageAdapter.replaceData(languages);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        }));
    }

    /**
     * Picks the benefit notice list by membership: VIP users get notices for goods kind "4",
     * others get descriptions for goods kind "2". Either result replaces the hint list, and errors
     * leave the list as it was.
     */
    public void loadGoodsList() {
        if (UserManager.isVip()) {
            Disposable subscribe = BaseMVPModel
                    .getInstance()
                    .getGoodsList("4")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new ErrorAwareObserver<GoodListBean>(null) {
                        @Override
                        public void onNext(GoodListBean value) {
                            replaceHitList(value.getGoods_notice_array());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
            new CompositeDisposable().add(subscribe);
        } else {
            Disposable subscribe = BaseMVPModel
                    .getInstance()
                    .getGoodsList2("2")
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new ErrorAwareObserver<GoodList2Bean>(null) {
                        @Override
                        public void onNext(GoodList2Bean value) {
                            replaceHitList(value.getGoods_describe_array());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
            new CompositeDisposable().add(subscribe);
        }
    }

    /**
     * Prepares a player only to learn a duration when the source gave none; this code never starts
     * playback. The player is created once, and later calls swap the media item, prepare again and
     * re-arm metadataPending. A path that is not an existing file returns at once.
     */
    public final void preparePlayer() {
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(localPath)) return;
        metadataPending = true;
        boolean newPlayer = player == null;
        if (player == null) {
            player = new ExoPlayer.Builder(host)
                    .build();
        }

        Uri uri;
        // Addresses with these three schemes are parsed as they are, and anything else is treated
        // as a file path. The exception is reached only if the file disappears between the check
        // at the top and here.
        if (localPath.startsWith("http://") || localPath.startsWith("https://") || localPath.startsWith("ftp://")) {
            uri = Uri.parse(localPath);
        } else {
            File file = new File(localPath);
            if (file.exists()) {
                uri = Uri.fromFile(file);
            } else {
                throw new IllegalArgumentException("File does not exist: " + localPath);
            }
        }

        MediaItem mediaItem = MediaItem.fromUri(uri);
        // Replacing the media item discards the previous one. Only a newly built player gets the
        // listener below, so repeated refreshes share a single listener.
        player.setMediaItem(mediaItem);

        // Prepare the player
        player.prepare();

        // Add listener to read duration once the media is ready
        if (newPlayer) player.addListener(new Player.Listener() {

            @Override
            public void onPlayerError(PlaybackException error) {
            }

            // The listener reads localPath, duration and metadataPending when the callback fires,
            // not when it is attached, so it always works on the latest prepared source.
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // At the end the player rewinds and pauses, so it remains prepared at the start.
                if (playbackState == Player.STATE_ENDED) {
                    // Reset the player to the start of the audio
                    player.seekTo(0L);
                    player.pause();
                } else if (playbackState == Player.STATE_READY && metadataPending) {
                    // The flag is cleared first, so a second STATE_READY for the same item skips
                    // this block.
                    metadataPending = false;

                    // Runs only when the source supplied no duration, for example a bare file
                    // path.
                    if (duration == 0) {
                        // 时长未知时按文件大小和码率估算
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                long m_size = new File(localPath).length();
                                retriever.setDataSource(new File(localPath).getAbsolutePath());
                                String bitrateString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                                // The bitrate is in bits per second, so bytes times 8 divided by
                                // the bitrate gives seconds. For example, 1,000,000 bytes at
                                // 128,000 bps is 8,000,000 / 128,000 = 62 after truncation. A
                                // missing bitrate makes parseLong throw, which the catch below
                                // absorbs.
                                int durationAverage = (int) ((m_size * 8) / Long.parseLong(bitrateString));
                                durationText.setText(DurationUtils.formatDuration(durationAverage));
                            } finally {
                                retriever.release();
                            }
                        } catch (Exception e) {
                            // No bitrate to estimate from: the player's duration below stands.
                            e.printStackTrace();
                        }
                        // The player's millisecond duration divided by 1000 becomes the duration
                        // used by the quota checks and the needed-time label.
                        duration = (int) player.getDuration() / 1000;
                        needDurationText.setText(DurationUtils.formatDuration(duration));
                    }
                }
            }
        });
    }

    /**
     * Fills the display and submission fields from exactly one source, in the priority row, cloud
     * record, node, bare path, earlier order; with no source set, the fields keep their earlier
     * values. It then renders the labels, the VIP markers and the VIP rows, re-prepares the player
     * and reloads the notices. Every setter calls it, so it can run several times while the popup
     * is being configured.
     */
    public void refreshFileInfo() {
        serverFileId = "";
        if (audioFile != null) {
            fileSize = audioFile.getFileSize();
            duration = audioFile.getDuration();
            format = FileUtils.getFileExtension(audioFile.getFileLocalPath());
            localPath = audioFile.getFileLocalPath();
            title = audioFile.getTitle();
            switchTextStatus = audioFile.getSwitchTextStatus();
            sampleRate = String.valueOf(AudioUtils.getSampleRate(audioFile.getFileLocalPath()));
            // A row that holds only a partial trial result counts as not transcribed, so a full
            // transcription can still be submitted for it.
            if (audioFile.isSwitchPart()) {
                switchTextStatus = 0;
            }
            // Only rows marked as uploaded reuse their cloud id; any other row uploads again in
            // startConvert.
            if (audioFile.getUploadCloudStatus() == 1) {
                serverFileId = audioFile.getServerFileId();
            }
        } else if (audioFile == null && voiceCloud != null) {
            fileSize = voiceCloud.getVoice_size();
            duration = voiceCloud.getVoice_time();
            format = FileUtils.getFileExtension(voiceCloud.getVoice_url_true());
            localPath = voiceCloud.getVoice_url_true();
            title = voiceCloud.getVoice_file_name();
            switchTextStatus = 0;
            sampleRate = voiceCloud.getVoice_rate();
            // Cloud and order sources already exist on the server, so their ids let startConvert
            // order without uploading. Node sources set no id and take the node's cloud id later.
            serverFileId = voiceCloud.getId();
        } else if (audioFile == null && voiceCloud == null && nodeDetail != null) {
            fileSize = nodeDetail.getVoiceSize();
            duration = (int) nodeDetail.getVoiceDuration();
            format = nodeDetail.getVoiceFormat();
            localPath = nodeDetail.getVoiceLocalPath();
            title = nodeDetail.getTitle();
            switchTextStatus = 0;
            sampleRate = String.valueOf(AudioUtils.getSampleRate(nodeDetail.getVoiceLocalPath()));
        } else if (audioFile == null && voiceCloud == null && !TextUtils.isEmpty(filePath)) {
            fileSize = new File(filePath).length();
            format = FileUtils.getFileExtension(filePath);
            localPath = filePath;
            title = FileUtils.getFileNameNoExtension(new File(filePath).getName());
            switchTextStatus = 0;
            sampleRate = String.valueOf(AudioUtils.getSampleRate(filePath));
        } else if (audioFile == null && voiceCloud == null && orderDetail != null) {
            fileSize = orderDetail.getVoice_size();
            duration = orderDetail.getVoice_time();
            format = FileUtils.getFileExtension(orderDetail.getVoice_url_true());
            localPath = orderDetail.getVoice_url_true();
            title = orderDetail.getVoice_file_name();
            switchTextStatus = 0;
            sampleRate = "" + orderDetail.getVoice_rate();
            serverFileId = orderDetail.getVoice_cloud_id();
        }
        titleText.setText(title);
        durationText.setText(DurationUtils.formatDuration(duration));
        formatText.setText(format);
        sizeText.setText(ByteFormatUtils.formatSize(fileSize));
        // Remaining time comes from the cached user, and an empty formatted string is shown as
        // zero seconds.
        String nowtime = DurationUtils.formatDuration((int) UserManager.getSurplusTime());
        if (TextUtils.isEmpty(nowtime)) {
            myDurationText.setText("0秒");
        } else {
            myDurationText.setText(nowtime);
        }
        if (UserManager.isVip()) {
            needDurationText.setText("当前为会员不消耗时长");
        } else {
            String needtime = DurationUtils.formatDuration(duration);
            if (TextUtils.isEmpty(needtime)) {
                needDurationText.setText("0秒");
            } else {
                needDurationText.setText(needtime);
            }
        }
        // The VIP markers on the three language rows are hidden when languages are unlocked or the
        // user is a VIP. Otherwise a stored value of 1 for this preference shows them, and 2, any
        // other value, or the default of 2 hides them.
        if (AudioFormatConfig.isLanguageUnlocked()) {
            enVipIcon.setVisibility(View.GONE);
            scVipIcon.setVisibility(View.GONE);
            dbVipIcon.setVisibility(View.GONE);
        } else {
            if (UserManager.isVip()) {
                enVipIcon.setVisibility(View.GONE);
                scVipIcon.setVisibility(View.GONE);
                dbVipIcon.setVisibility(View.GONE);
            } else {
                if (((int) PreferenceUtils.get("fn_json_lang", 2)) == 1) {
                    enVipIcon.setVisibility(View.VISIBLE);
                    scVipIcon.setVisibility(View.VISIBLE);
                    dbVipIcon.setVisibility(View.VISIBLE);
                } else if (((int) PreferenceUtils.get("fn_json_lang", 2)) == 2) {
                    enVipIcon.setVisibility(View.GONE);
                    scVipIcon.setVisibility(View.GONE);
                    dbVipIcon.setVisibility(View.GONE);
                } else {
                    enVipIcon.setVisibility(View.GONE);
                    scVipIcon.setVisibility(View.GONE);
                    dbVipIcon.setVisibility(View.GONE);
                }
            }
        }
        refreshVipVisibility();
        preparePlayer();
        loadGoodsList();
    }

    /**
     * Bus-driven re-render after profile or order changes. Unlike refreshFileInfo, it leaves the
     * source fields, the player and the notices alone. It hides the VIP markers for VIP users but
     * never shows them again for others.
     */
    public final void refreshDurationView() {
        String nowtime = DurationUtils.formatDuration((int) UserManager.getSurplusTime());
        if (TextUtils.isEmpty(nowtime)) {
            myDurationText.setText("0秒");
        } else {
            myDurationText.setText(nowtime);
        }
        if (UserManager.isVip()) {
            needDurationText.setText("当前为会员不消耗时长");
            enVipIcon.setVisibility(View.GONE);
            scVipIcon.setVisibility(View.GONE);
            dbVipIcon.setVisibility(View.GONE);
        } else {
            String needtime = DurationUtils.formatDuration(duration);
            if (TextUtils.isEmpty(needtime)) {
                needDurationText.setText("0秒");
            } else {
                needDurationText.setText(needtime);
            }
        }
        refreshVipVisibility();
    }

    public final void highlightItem(RelativeLayout layout, ImageView iconView, TextView textView) {
        layout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_ss);
    }

    /**
     * Returns all four language rows to the normal background and dark text, so that after a click
     * only the row highlighted next has the selected background.
     */
    public final void resetLanguageStyle() {
        chLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        menuLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        scLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);
        dbLayout.setBackgroundResource(R.drawable.shape_bg_a2t_lang_n);

        chText.setTextColor(Color.parseColor("#1B1F2B"));
        enText.setTextColor(Color.parseColor("#1B1F2B"));
        scText.setTextColor(Color.parseColor("#1B1F2B"));
        dbText.setTextColor(Color.parseColor("#1B1F2B"));
    }

    @Override
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps before any branch runs, including close and submit.
        if (host.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            return;
        }
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_btn_submit) {
            // The click analytics event is sent only when a click-source value has been stored.
            if (!PreferenceUtils.get("gjzx_ly", "").equals("")) {
                MobclickAgent.onEventObject(host, "Um_Event_AudioFileToText", AnalyticsParams.clickParams("Um_Key_ClickPosition", PreferenceUtils.get("gjzx_ly", "音频详情_非会员高精转写_强引导入口")));
            }
            // These are the same size and duration limits that startConvert and
            // applyLanguageSelection check.
            int maxUnitSize = AudioFormatConfig.getMaxUnitSize();
            long maxUnitBytes = maxUnitSize * 1048576L;
            if (fileSize > maxUnitBytes) {
                showLimitDialog("音频大小不能超过" + maxUnitSize + "M\n请分割后再转写");
                return;
            }
            int maxUnitDuration = AudioFormatConfig.getMaxUnitDuration();
            if (duration > maxUnitDuration) {
                showLimitDialog("音频时长不能超过" + DurationUtils.formatDuration(maxUnitDuration) + "\n请分割后再转写");
                return;
            }
            checkAndSubmit();
        } else if (id == R.id.ll_ch) {
            resetLanguageStyle();
            highlightItem(chLayout, chIcon, chText);
        } else if (id == R.id.ll_en) {
            resetLanguageStyle();
            highlightItem(menuLayout, enIcon, enText);
        } else if (id == R.id.ll_sc) {
            resetLanguageStyle();
            highlightItem(scLayout, scIcon, scText);
        } else if (id == R.id.ll_db) {
            resetLanguageStyle();
            highlightItem(dbLayout, dbIcon, dbText);
        } else if (id == R.id.view_finsh) {
            dismiss();
        } else if (id == R.id.ll_vip) {
            // The VIP card sends an analytics event, then opens the VIP page with key_type 4 and
            // is_back true.
            MobclickAgent.onEventObject(host, "Um_Event_VipClick", AnalyticsParams.sourceParams("Um_Key_SourceEnterBuyPage", "主动触发_发起高精转写弹窗会员卡片引导"));
            Bundle bundle = new Bundle();
            bundle.putString("key_type", "4");
            bundle.putBoolean("is_back", true);
            LoginNavigator.toVipPage(host, bundle);
        }
    }

    /**
     * VIP users see neither the remaining-time row nor the VIP card; all other users see both.
     */
    public final void refreshVipVisibility() {
        if (UserManager.isVip()) {
            timeLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnLangSelectListener(LangSelectListener listener) {
        langSelectListener = listener;
    }

    /**
     * Colours the formatted duration red inside a two-line tip.
     */
    public SpannableString buildTipSpannable(String text) {
        String durationStr = DurationUtils.formatDurationText(duration);
        String newstr = "当前转写音频为" + durationStr + "\n" + text;

        // indexOf finds the first occurrence, which begins right after the fixed seven-character
        // prefix. For example, a five-character duration gives a span from 7 to 12. An empty
        // duration gives an empty span at 0.
        int start = newstr.indexOf(durationStr);
        int end = durationStr.length() + start;
        SpannableString spannableString = new SpannableString(newstr);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The dialog is built once and reused, but its texts and listener are reset on every call. Its
     * service button opens the support page in the in-app web view.
     */
    public final void showServiceDialog(String title, String content, String hintText) {
        if (serviceDialog == null) {
            serviceDialog = new HintDialog(host);
        }
        serviceDialog.setCancelOutside(true);
        serviceDialog.setTitle(title);
        serviceDialog.setReason(content);
        serviceDialog.setContent(hintText);
        serviceDialog.setOnDialogClickListener(new HintDialog.OnDialogClickListener() {
            @Override
            public void onServiceClick(View view) {
                host.launchActivity(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(ActivityRouter.getServiceUrl(), "官方客服"));
            }

            @Override
            public void onCancel() {
            }
        });
        serviceDialog.show();
    }

    //时长检查和上传
    public void checkQuotaAndUpload(GetStsAccountBean stsAccountBean, String localPath) {
        // The quota is read from the fresh credential response, not from the cached user. A
        // non-VIP with 100 seconds left and a 150-second file is reported with -888001 and sent to
        // purchase without any upload.
        if (!UserManager.isVip() && duration > stsAccountBean.getVoicetext_time_surplus()) {
            WordCountUtils.report(-888001);
            JumpActyUtil.jumpByFavoriteState(host, "4", "2");
            return;
        }
        uploadAndSubmit(stsAccountBean, localPath);
    }

    /**
     * Builds a new storage client from the temporary key, secret and token. The object key is the
     * server's directory plus a generated name with the source extension. putObject blocks the io
     * thread, so all progress values are emitted before the final key.
     */
    public void uploadAndSubmit(final GetStsAccountBean stsAccountBean, final String localPath) {
        host.showProgressDialog(0, "正在上传中...");
        // 上传过程中发出 Double 进度，完成后发出 objectKey
        Disposable subscribe = Observable.<Object>create(emitter -> {
                    // The extension is taken from the path being uploaded, so a converted file
                    // gets a wav key and an original keeps its own extension.
                    String formatName = FileUtils.getFileExtension(localPath);
                    String filename = ActivityRouter.createFileName() + "." + formatName;
                    String objectKey = stsAccountBean.getFile_dir() + filename;
                    OSSClient oss = new OSSClient(AppContext.getContext(), stsAccountBean.getEndpoint(),
                            OssConfig.createCredentialProvider(stsAccountBean.getAccesskey(), stsAccountBean.getAccesskeysecret(), stsAccountBean.getSecuritytoken()),
                            OssConfig.createClientConfig());
                    PutObjectRequest put = new PutObjectRequest(stsAccountBean.getBucketname(), objectKey, localPath);
                    put.setProgressCallback((request, currentSize, totalSize) -> {
                        // Negative sizes clamp to 0 and totals below 1 become 100, so the fraction
                        // never divides by zero. For example, 512 of 2048 bytes gives 0.25.
                        long l = currentSize < 0 ? 0 : currentSize;
                        long n = totalSize < 1 ? 100 : totalSize;
                        double progress = l * 1.0 / n;
                        emitter.onNext(progress);
                    });
                    // 同步上传
                    oss.putObject(put);
                    // Emitted only after putObject returns. An exception from the upload skips it
                    // and goes to onUploadError.
                    emitter.onNext(objectKey);
                    emitter.onComplete();
                }).compose(RxSchedulers.ioToMain())
                .subscribe(value -> onUploadResult(localPath, value),
                        error -> onUploadError(error));
        new CompositeDisposable().add(subscribe);
    }

    /**
     * Double values are progress fractions, the String is the finished object key, and any other
     * type is treated as an upload failure with a report and the service dialog.
     */
    private void onUploadResult(final String path, Object value) throws Exception {
        if (value instanceof String) {
            host.dismissProgressDialog();
            String objectKey = (String) value;
            onUploadComplete(path, objectKey);
        } else if (value instanceof Double) {
            // Fractions are scaled to whole percent, so 0.25 becomes 25 and 0.999 becomes 99.
            int progress = (int) ((Double) value * 100.0);
            host.showProgressDialog(progress, "正在上传中");
        } else {
            host.dismissProgressDialog();
            WordCountUtils.report(host, "上传文件到oss:\n方法：unloadFile()\n错误信息= 暂无获取", "unloadFile", audioFile);
            showServiceDialog("转写失败", "错误原因：音频异常,-999999", "该音频文件异常，无法发起高精转写，请尝试转换音频格式或裁剪音频后再发起转写");
        }
    }

    /**
     * Null input keeps the current notices and adapter data.
     */
    public final void replaceHitList(List<String> notices) {
        if (notices == null) return;
        hitList = notices;
        hitAdapter.replaceData(notices);
    }

    /**
     * The split action is offered only for a database row whose extension supports splitting, and
     * it opens the splitter with the name, path and size. Other sources get a toast and the dialog
     * stays open.
     */
    public final void showLimitDialog(String content) {
        // A new dialog is built only when none exists or the message differs from the one it was
        // built with. The listener is replaced on every call either way.
        if (splitDialog == null || !content.equals(splitDialogContent)) {
            splitDialog = new ConfirmDialog(host, content, null, "去分割");
            splitDialogContent = content;
        }
        splitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (audioFile != null && AudioFormatConfig.isSplitSupported(FileUtils.getFileExtension(audioFile.getFileLocalPath()))) {
                    String title = audioFile.getTitle();
                    String fileLocalPath = audioFile.getFileLocalPath();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_filename", title);
                    bundle.putString("key_path", fileLocalPath);
                    bundle.putLong("FileSize", audioFile.getFileSize());
                    host.launchActivity(SplitAudioV1Activity.class, bundle);
                    splitDialog.dismiss();
                } else {
                    host.showToast("暂不支持该格式");
                }
            }

            @Override
            public void onCancel() {
                splitDialog.dismiss();
            }

            @Override
            public void onClose() {
            }
        });
        splitDialog.show();
    }

    /**
     * The duration parameter hides the field: it is the trial length the caller chose, not the
     * file length. The trial button reads audioFile's path and title, so that button needs a
     * database row to be set.
     */
    public final void showPriceDialog(int duration, String title, SpannableString spannableString, String btnText, String freeOb) {
        if (priceDialog == null) {
            priceDialog = new PriceTipDialog(host);
        }
        priceDialog.setContent(title, spannableString, btnText, freeOb);
        priceDialog.setOnDialogClickListener(new PriceTipDialog.OnDialogClickListener() {
            @Override
            public void onOpenVip() {
                //开通会员
                JumpActyUtil.jumpByFavoriteState(host, "4", "2");
                priceDialog.dismiss();
            }

            @Override
            public void onTryTranscribe() {
                // Starts a trial order with the chosen number of seconds and closes the price
                // dialog without waiting for the request.
                createOrderAndConvert(audioFile.getFileLocalPath(), audioFile.getTitle(), duration);
                priceDialog.dismiss();
            }
        });
        priceDialog.show();
    }

    /**
     * Trial route as a single chain: fetch credentials, cut the first duration seconds into a
     * cache wav, upload it, register a cloud record with a trial prefix, place an order, mark the
     * row as partial, then re-read the user detail. A cut that fails or produces an invalid file
     * ends the chain with code -999 before any upload.
     */
    public void createOrderAndConvert(String filePath, String title, int duration) {
        // For example, 60 seconds and the title a.mp3 give the record name "(试用60秒)a.mp3".
        String filename = "(试用" + duration + "秒)" + title;
        host.showLoadingDialog();
        AtomicReference<String> orderId = new AtomicReference<>();
        new CompositeDisposable()
                .add(BaseMVPModel.getInstance()
                        .getStsAccount()
                        .compose(RxSchedulers.handleResult())
                        .flatMap(stsAccountBean -> {
                            // 截取前 duration 秒另存为 wav 后上传
                            String tempfilePath = PathUtils.getCacheDir() + ActivityRouter.createFileName() + ".wav";
                            // Runs on the chain's thread after the credentials arrive. Any
                            // non-zero exit code means failure.
                            int robj = FFmpegCmd.exec(AudioCommands.cutAudio(filePath, tempfilePath, duration));
                            if (robj != 0) {
                                // 执行失败
                                return Observable.<VoiceCloudAddBean>error(new LocalDisposeException("执行失败", -999));
                            }
                            if (!FileUtils.isValidFile(tempfilePath)) {
                                return Observable.<VoiceCloudAddBean>error(new LocalDisposeException("文件异常，执行失败", -999));
                            }

                            String objectKey = stsAccountBean.getFile_dir() + (ActivityRouter.createFileName() + ".wav");
                            new OSSClient(AppContext.getContext(), stsAccountBean.getEndpoint(),
                                    OssConfig.createCredentialProvider(stsAccountBean.getAccesskey(), stsAccountBean.getAccesskeysecret(), stsAccountBean.getSecuritytoken()),
                                    OssConfig.createClientConfig())
                                    .putObject(new PutObjectRequest(stsAccountBean.getBucketname(), objectKey, tempfilePath));

                            // The record declares format wav and rate 8000, with size and duration
                            // read from the cut file rather than from the source.
                            return BaseMVPModel.getInstance()
                                    .addVoiceCloud("2", "默认文件夹",
                                            filename,
                                            String.valueOf(com.blankj.utilcode.util.FileUtils.getFileLength(tempfilePath)),
                                            String.valueOf(AudioUtils.getDuration(tempfilePath)),
                                            "wav",
                                            "8000",
                                            objectKey, audioFile != null ? audioFile.getFileSource() : 0)
                                    .compose(RxSchedulers.handleResult());
                        })
                        .flatMap(baseResponse -> BaseMVPModel.getInstance()
                                .voiceTextOrderAdd(baseResponse.getVoice_id(), "", orderType == 1 ? 2 : 1)
                                .compose(RxSchedulers.handleResult()))
                        .flatMap(voiceTextOrderAddBean -> {
                            // orderType 1 requests order kind 2, and any other value requests kind
                            // 1. The file's row, when it has one, is marked as partial before user
                            // detail is fetched.
                            orderId.set(voiceTextOrderAddBean.getVoice_text_order_id());
                            // Only a database row is marked as partial; cloud, node and path
                            // sources write no local state here.
                            if (audioFile != null) {
                                updateSwitchPartStatus(orderId.get());
                            }
                            return BaseMVPModel.getInstance().getUserDetail().compose(RxSchedulers.handleResult());
                        })
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ErrorAwareObserver<UserDetailBean>(null) {
                            @Override
                            public void onNext(UserDetailBean bean) {
                                host.dismissLoadingDialog();
                                UserDataUtils.save(bean);
                                EventBus.getInstance().post(new UserInfoEvent());
                                // Clears the stored trial flag, then finishes with an empty id so
                                // that handleRequestSuccess leaves the partial row as
                                // updateSwitchPartStatus wrote it.
                                PreferenceUtils2.put("is_try_switch_text", 0);
                                handleRequestSuccess("");
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                host.dismissLoadingDialog();
                            }
                        }));
    }
}
