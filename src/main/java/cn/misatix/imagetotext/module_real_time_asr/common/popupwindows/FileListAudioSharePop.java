/*
 * Shows a bottom popup of share and export choices for one audio record, and turns the record's
 * transcript into txt, doc, pdf or srt files. Each button first checks login, then the VIP rules
 * (relaxed when deductTextTime is 1) and, for some buttons, storage access. It then either calls a
 * ShareActionListener method or opens a detail activity. The export entry points arm
 * pendingExportType and load the transcript, from the local database or through the order-detail
 * request. Optional AI summaries are fetched next, and exportPendingFormat or
 * exportPendingDocument writes the file on an io thread and opens it. The transcript lists, AI
 * strings and pendingExportType are fields shared between these steps, so they must be set before
 * the asynchronous callbacks read them.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.EnableDialog;

import dialog.LiveSession;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.ResourceShareConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrDetailActivity;
import app.constant.AppConstants;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.io.font.PdfEncodings;
import com.itextpdf.kernel.colors.DeviceRgb;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import util.LoginNavigator;
import util.RxSchedulers;
import utils.ToastUtils2;
import utils.WordUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.itextpdf.layout.Document;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import com.itextpdf.layout.element.Text;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.Style;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

import app.AppContext;

import dialog.InputDialog;


/**
 * Most fields are public and are filled either by callers or by the asynchronous callbacks below.
 * rootView stays null until onCreateContentView has run, so every method that looks up views
 * through it needs that to have happened first.
 */
public class FileListAudioSharePop extends BasePopupWindow {
    public LinearLayout audioVideoLayout;
    public app.ui.base.BaseActivity activity;
    public View rootView;

    public FileListAudioSharePop(Context activity) {
        super(activity);
        // The context is cast to app.ui.base.BaseActivity, so any other Context type fails here with a
        // ClassCastException.
        this.activity = (app.ui.base.BaseActivity) activity;
        // Touching outside the popup closes it, and the popup is anchored to the bottom of the
        // screen.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Export format waiting to run once data arrives: 1 is txt, 2 is Word, 3 is pdf, and 4 is srt
     * (srt only in handleOrderDetail). Each export branch resets the value to 0, so a later
     * callback exports nothing unless the value is armed again.
     */
    public int pendingExportType;

    /**
     * May stay null. Every button handler checks for null before calling it, so the popup can
     * still be dismissed without a listener.
     */
    public ShareActionListener shareListener;
    public LiveSession messageDialog;
    public EnableDialog storagePermissionDialog;
    public EnableDialog allFilesPermissionDialog;
    /**
     * Set to true by the PDF button and false by the audio/video button before any permission
     * dialog. requestStoragePermission reads it and clears it to decide which action to resume
     * after a grant.
     */
    private boolean storagePermissionForPdf;
    /**
     * Filled from the "ai_fn" preference in loadAudioFile. Only the exact string "on" enables a
     * section; any other value, including an empty string, counts as off.
     */
    public String allSwitch = "off", p1Switch = "off", p2Switch = "off", p3Switch = "off";
    public String keywordJson; // 关键词
    public String fullTextSummary; //全文摘要
    public String chapterOverview; // 章节速览
    /**
     * The transcript model of the current order (texts, speakers, marks and display setting).
     * These lists are cleared and refilled in place rather than reassigned when new data is
     * loaded.
     */
    public List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * Sentence list for records of fileType 3, parsed from locally stored JSON. It feeds
     * buildPlainTextExport, buildRealTimeText and the srt export.
     */
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public OrderRealTimeTextNewBean.Setting setting;
    /**
     * Index 1 is the colour given to the single speaker built in handleOrderDetail.
     */
    public String[] bgColors = new String[]{"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf",
            "#f19072", "#f5e56b", "#007b43", "#674196"};
    public RealTimeTransBean realTimeTrans;
    public AudioFileBean audioFile;
    /**
     * Local copy of the PDF font. When this file is missing, the PDF export first downloads
     * fontUrl into this path and then writes the document with it.
     */
    public String fontFilePath = AppContext.get().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = AppContext.getContext().getString(R.string.font_url);
    public InputDialog renameDialog;
    public AudioImportHitPop importHitPop;
    public OrderRealTimeTextNewBean orderRealTimeText;
    /**
     * Set from the task-limit preference in loadAudioFile: 0 when the JSON lacks "value", 120000
     * when the JSON cannot be parsed, unchanged when the preference is empty.
     */
    public int maxTaskDuration;
    public String fileTitle;
    /**
     * When 1, every VIP check and VIP badge in this popup is skipped. loadShareConfig sets it, and
     * showPopupWindow reads it, so loadShareConfig has to run before showPopupWindow for the
     * badges to match.
     */
    public int deductTextTime;
    /**
     * Parsed from the "resource_share_config" preference. While it is null, the audio-file and
     * audio/video buttons are not VIP-gated.
     */
    public ResourceShareConfigBean shareConfig;


    /**
     * One callback per share button. The popup runs its login, VIP and permission checks first and
     * calls the method only when they pass; the actual sharing happens in the implementation.
     */
    public interface ShareActionListener {
        void onAudioFileShare();

        void onAudioUrlShare();

        void onSmallUrlShare();

        void onAudioVideoShare();

        void onWordShare();

        void onTxtShare();

        void onPdfShare();

        void onCtShare();

        void onZmShare();
    }

    @Override
    public Animator onCreateShowAnimator() {
        // The show animation is built from the inflated rootView, so it depends on
        // onCreateContentView having set it.
        return anim.AnimatorUtils.createInAnimator(rootView);
    }

    @Override
    public View onCreateContentView() {
        // The layout is inflated once. All button listeners are attached here, and later methods
        // look up views through rootView.
        rootView = createPopupById(R.layout.layout_share_file_list_pop_audio);
        audioVideoLayout = rootView.findViewById(R.id.li_audio_video);
        View tv_dismiss = rootView.findViewById(R.id.tv_dismiss);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        bindShareClickListeners();
        return rootView;
    }

    /**
     * Every handler starts with the same login gate: a guest is sent to login and the popup stays
     * open. A failed VIP gate sends the user to the purchase screen and closes the popup.
     */
    public final void bindShareClickListeners() {
        //设置音频文件分享按钮
        rootView.findViewById(R.id.ll_audio_file).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // The audio file is gated only when all of these hold: a share config with audio
                // settings exists, its audio-file flag is exactly "on", deductTextTime is not 1,
                // and the user is not VIP. A missing config leaves the button free.
                if (shareConfig != null && (deductTextTime != 1) && shareConfig.getAudio_fn() != null && shareConfig.getAudio_fn().getAuido_file_vip().equals("on") && !user.UserManager.isVip()) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                dismiss();
                if (shareListener != null) {
                    shareListener.onAudioFileShare();
                }
            }
        });


        //设置音频链接分享按钮
        rootView.findViewById(R.id.ll_audio_url).setOnClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // Audio link sharing needs only a logged-in user; no VIP or permission check
                // applies.
                dismiss();
                if (shareListener != null) {
                    shareListener.onAudioUrlShare();
                }
            }
        });

        //设置小程序音频分享按钮
        rootView.findViewById(R.id.ll_audio_sm_url).setOnClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // The popup is dismissed before the VIP test, so it closes whether the callback
                // runs or the purchase screen opens.
                dismiss();
                if (!user.UserManager.isVip() && deductTextTime != 1) {
                    LoginNavigator.toBuyVip(activity);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onSmallUrlShare();
                }
            }
        });

        //设置音视频文件分享按钮
        audioVideoLayout.setOnClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // Cleared so that a permission grant obtained from this button resumes
                // onAudioVideoShare and not the PDF export.
                storagePermissionForPdf = false;
                // Same gate as the audio-file button, but driven by the video flag of the share
                // config.
                if (shareConfig != null && shareConfig.getAudio_fn() != null && (deductTextTime != 1) && shareConfig.getAudio_fn().getVideo_file_vip().equals("on") && !user.UserManager.isVip()) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                // On Android 11 and later, all-files access is required first and the storage
                // permission second. Older versions need only the storage permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (dialog.DialogConfig.hasAllFilesAccess()) {
                        //拥有所有文件权限
                        PreferenceUtils.put("gjzx_ly", "首页导入外部音频");
                        if (dialog.DialogConfig.hasStoragePermission()) {
                            // 已授予存储权限
                            dismiss();
                            if (shareListener != null) {
                                shareListener.onAudioVideoShare();
                            }
                        } else {
                            //先申请存储权限
                            showStoragePermissionDialog();
                        }
                    } else {
                        // Shows the explanation dialog whose confirm button opens the system
                        // all-files access screen. The share does not continue by itself; the user
                        // has to tap the button again after returning.
                        showAllFilesPermissionDialog(audioVideoLayout);
                    }
                } else {
                    if (dialog.DialogConfig.hasStoragePermission()) {
                        dismiss();
                        if (shareListener != null) {
                            shareListener.onAudioVideoShare();
                        }
                    } else {
                        showStoragePermissionDialog();
                    }
                }
            }
        });


        rootView.findViewById(R.id.ll_word).setOnClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }

                // Word, txt and subtitle exports are members-only unless deductTextTime is 1.
                if (!user.UserManager.isVip() && deductTextTime != 1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }

                String json = new Gson().toJson(audioFile);
                // Three outcomes. With no record, or a record whose switch status is 4, the popup
                // closes and the listener exports. A record of fileType 3 also goes to the
                // listener. Any other record opens SwitchTextDetailV4Activity with share index 2.
                // Because || short-circuits, a null audioFile never reaches getSwitchTextStatus.
                if (audioFile == null || audioFile.getSwitchTextStatus() == 4) {
                    dismiss();
                    if (shareListener != null) {
                        shareListener.onWordShare();
                    }
                } else {
                    if (audioFile != null && audioFile.getFileType() == 3) {
                        if (shareListener != null) {
                            shareListener.onWordShare();
                        }
                    } else {
                        String audioId = String.valueOf(audioFile.getAudioId());
                        // The audio id is passed as a string together with the order id, so the
                        // detail screen can load the transcript itself.
                        activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFile.getSwitchTextOrderId(), 2));
                    }
                    dismiss();
                }
            }
        });

        //设置txt分享按钮
        rootView.findViewById(R.id.ll_txt).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                if (!user.UserManager.isVip() && deductTextTime != 1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                // Same three-way routing as the Word button, only the listener method differs.
                if (audioFile == null || audioFile.getSwitchTextStatus() == 4) {
                    dismiss();
                    if (shareListener != null) {
                        shareListener.onTxtShare();
                    }
                } else {
                    if (audioFile != null && audioFile.getFileType() == 3) {
                        if (shareListener != null) {
                            shareListener.onTxtShare();
                        }
                    } else {
                        String audioId = String.valueOf(audioFile.getAudioId());
                        activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFile.getSwitchTextOrderId(), 2));
                    }
                    dismiss();
                }
            }
        });

        //设置pdf分享按钮
        rootView.findViewById(R.id.ll_pdf).setOnClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // Marks the permission flow as started by PDF, so a grant in
                // requestStoragePermission clicks this button again.
                storagePermissionForPdf = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (dialog.DialogConfig.hasAllFilesAccess()) {
                        //拥有所有文件权限
                        if (dialog.DialogConfig.hasStoragePermission()) {
                            // 已授予存储权限
                            if (!user.UserManager.isVip() && deductTextTime != 1) {
                                LoginNavigator.toBuyVip(activity);
                                dismiss();
                                return;
                            }
                            // Same three-way routing as the Word button, ending in onPdfShare.
                            if (audioFile == null || audioFile.getSwitchTextStatus() == 4) {
                                dismiss();
                                if (shareListener != null) {
                                    shareListener.onPdfShare();
                                }
                            } else {
                                if (audioFile != null && audioFile.getFileType() == 3) {
                                    if (shareListener != null) {
                                        shareListener.onPdfShare();
                                    }
                                } else {
                                    String audioId = String.valueOf(audioFile.getAudioId());
                                    activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFile.getSwitchTextOrderId(), 2));
                                }
                                dismiss();
                            }
                        } else {
                            //先申请存储权限
                            showStoragePermissionDialog();
                        }
                    } else {
                        //没有所有文件访问权限
                        showAllFilesPermissionDialog(audioVideoLayout);
                    }
                } else {
                    // Below Android 11 only the storage permission is tested before the same VIP
                    // check and routing.
                    if (dialog.DialogConfig.hasStoragePermission()) {
                        if (!user.UserManager.isVip() && deductTextTime != 1) {
                            LoginNavigator.toBuyVip(activity);
                            dismiss();
                            return;
                        }
                        if (audioFile == null || audioFile.getSwitchTextStatus() == 4) {
                            dismiss();
                            if (shareListener != null) {
                                shareListener.onPdfShare();
                            }
                        } else {
                            if (audioFile != null && audioFile.getFileType() == 3) {
                                if (shareListener != null) {
                                    shareListener.onPdfShare();
                                }
                            } else {
                                String audioId = String.valueOf(audioFile.getAudioId());
                                activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFile.getSwitchTextOrderId(), 2));
                            }
                            dismiss();
                        }
                    } else {
                        showStoragePermissionDialog();
                    }
                }


            }
        });
        rootView.findViewById(R.id.ll_ct).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // Only login is checked before the callback for this button.
                dismiss();
                if (shareListener != null) {
                    shareListener.onCtShare();
                }
            }
        });
        rootView.findViewById(R.id.ll_zm).setOnClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(View view) {
                if (!user.UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                if (!user.UserManager.isVip() && deductTextTime != 1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                // With no record, or a record with switch status 4, onZmShare runs. Otherwise
                // fileType 3 opens RealTimeAsrDetailActivity with the record title, and other
                // types open SwitchTextDetailV4Activity; both use share index 2.
                if (audioFile == null || audioFile.getSwitchTextStatus() == 4) {
                    dismiss();
                    if (shareListener != null) {
                        shareListener.onZmShare();
                    }
                } else {
                    if (audioFile != null && audioFile.getFileType() == 3) {
                        String audioId = String.valueOf(audioFile.getAudioId());
                        activity.openActivity(RealTimeAsrDetailActivity.class, RealTimeAsrDetailActivity.buildBundleWithShareIndex(audioId + "", audioFile.getSwitchTextOrderId(), audioFile.getTitle(), 2));
                    } else {
                        String audioId = String.valueOf(audioFile.getAudioId());
                        activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFile.getSwitchTextOrderId(), 2));
                    }
                    dismiss();
                }
            }
        });


    }


    /**
     * The badges for the mini-program link, Word, txt, pdf, ct and zm buttons depend only on VIP
     * status and deductTextTime. The audio-file and audio/video badges are set by loadShareConfig
     * instead.
     */
    @Override
    public void showPopupWindow() {
        if (!user.UserManager.isVip() && deductTextTime != 1) {
            rootView.findViewById(R.id.iv_sm_url_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_word_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_txt_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_pdf_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_ct_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_zm_vip).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_sm_url_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_word_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_txt_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_pdf_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_ct_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_zm_vip).setVisibility(View.GONE);
        }
        super.showPopupWindow();
    }


    /**
     * If the read permission is missing and an earlier refusal was recorded in preferences, only
     * the permission tip is shown and no request is made. Otherwise an explanation dialog appears,
     * and its confirm button asks for the write permission.
     */
    public void showStoragePermissionDialog() {
        boolean isRefuseWritePermission = (boolean) PreferenceUtils.get("is_refuse_write_permission", false);
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //拒绝过存储权限后返回弹窗提示
            if (isRefuseWritePermission) {
                util.AgreementNavigator.showPermissionTip(activity, activity.getResources().getString(R.string.permission_refuse_write_and_read));
                return;
            }
        }
        // Created on first use and reused afterwards. The click listener is set again on every
        // call, which is harmless because it always points to the same action.
        if (storagePermissionDialog == null) {
            storagePermissionDialog = new EnableDialog(activity,
                    dialog.DialogConfig.storagePermissionConfig());
        }

        storagePermissionDialog.setOnDialogClickListener(() -> {
            retryWritePermission();
        });
        storagePermissionDialog.show();
    }

    /**
     * Thin wrapper so the dialog callback and any other caller start the same request.
     */
    private void retryWritePermission() {
        requestStoragePermission();

    }

    public void showAllFilesPermissionDialog(View audioVideoLayout) {
        // Created lazily and reused; confirming opens the per-app settings screen.
        if (allFilesPermissionDialog == null) {
            allFilesPermissionDialog = new EnableDialog(activity,
                    dialog.DialogConfig.allFilesAccessConfig());
        }
        allFilesPermissionDialog.setOnDialogClickListener(() -> {
            openAllFilesAccessSettings();
        });
        allFilesPermissionDialog.show();

    }

    private void openAllFilesAccessSettings() {
        // The package: URI makes the settings screen show this app's switch directly. No result is
        // awaited.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }


    /**
     * A grant resumes the PDF entry when it opened the dialog, and onAudioVideoShare otherwise. Both refusal
     * paths set the preference flag, so the next attempt shows the tip instead of asking again.
     */
    public final void requestStoragePermission() {
        // 申请权限
        CompositeDisposable disposables = new
                CompositeDisposable();
        // requestEach emits one Permission object for each requested permission; only write access
        // is requested here, so onNext runs once. Scheduling moves the callback to the main
        // thread, where the views below are touched.
        disposables.add(new com.tbruyelle.rxpermissions2.RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<com.tbruyelle.rxpermissions2.Permission>(null) {
                    @Override
                    public void onNext(com.tbruyelle.rxpermissions2.Permission permission) {
                        if (storagePermissionDialog != null) {
                            storagePermissionDialog.dismiss();
                        }
                        // The flag is read and cleared before branching, so a later grant from the
                        // audio/video button cannot be routed to the PDF export by a stale value.
                        boolean forPdf = storagePermissionForPdf;
                        storagePermissionForPdf = false;
                        if (permission.granted && forPdf) {
                            // performClick runs the PDF handler again. That handler re-checks both
                            // permissions and the VIP rule now that access has been granted.
                            rootView.findViewById(R.id.ll_pdf).performClick();
                        } else if (permission.granted) {
                            dismiss();
                            if (shareListener != null) {
                                shareListener.onAudioVideoShare();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            PreferenceUtils.put("is_refuse_write_permission", true);
                        } else {
                            PreferenceUtils.put("is_refuse_write_permission", true);
                            // 用户拒绝了该权限，并且选中『不再询问』
                            String msg = activity.getResources().getString(R.string.permission_refuse_write_and_read);
                            util.AgreementNavigator.showPermissionTip(activity, msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }


    /**
     * Reads the AI switches and the task limit from preferences, then reloads the record from the
     * database by audio id. An empty AI config turns all switches off. A malformed one resets them
     * to "off".
     */
    public void loadAudioFile(AudioFileBean audioFileBean, int pendingExportType) {
        // Both preferences are read as strings with "" as default. An empty value skips parsing,
        // and the fields then take the values assigned in the else branches.
        String aiConfig = (String) PreferenceUtils.get("ai_fn", "");
        String maxTaskDurationConfig = (String) PreferenceUtils.get("SIGNLE_TASK_MAX_CHAR", "");
        if (!TextUtils.isEmpty(aiConfig)) {
            try {
                JSONObject json = new JSONObject(aiConfig);
                // optString returns "" for a missing key, which counts as off because only "on"
                // enables a section.
                allSwitch = json.optString("all");
                p1Switch = json.optString("p1");
                p2Switch = json.optString("p2");
                p3Switch = json.optString("p3");
            } catch (JSONException e) {
                allSwitch = "off";
                p1Switch = "off";
                p2Switch = "off";
                p3Switch = "off";
                e.printStackTrace();
            }
        } else {
            allSwitch = "off";
            p1Switch = "off";
            p2Switch = "off";
            p3Switch = "off";
        }
        // With an empty limit preference this block is skipped and maxTaskDuration keeps its
        // previous value, 0 on first use.
        if (!TextUtils.isEmpty(maxTaskDurationConfig)) {
            try {
                JSONObject json = new JSONObject(maxTaskDurationConfig);
                // optInt gives 0 when "value" is absent. The 120 * 1000 = 120000 fallback is set
                // only on a parse failure.
                maxTaskDuration = json.optInt("value");
            } catch (JSONException e) {
                maxTaskDuration = 120 * 1000;
                e.printStackTrace();
            }
        }

        if (audioFileBean == null) {
            return;
        }
        // The record is reloaded from the database by audio id. Only the passed bean's id is used,
        // so stored AI fields, status and order id take precedence over the caller's copy.
        AudioFileBean audioFileBean1 = DBAudioFileUtils.queryAudioFileByRecordId(audioFileBean.getAudioId());
        // Each AI string is replaced only when the stored value is non-empty, so text from an
        // earlier record can remain when the new record has none.
        if (!TextUtils.isEmpty(audioFileBean1.getAi_keyword())) {
            this.keywordJson = audioFileBean1.getAi_keyword();
        }
        if (!TextUtils.isEmpty(audioFileBean1.getAi_full_text_summary())) {
            this.fullTextSummary = audioFileBean1.getAi_full_text_summary();
        }
        if (!TextUtils.isEmpty(audioFileBean1.getAi_chapter_overview())) {
            this.chapterOverview = audioFileBean1.getAi_chapter_overview();
        }
        this.pendingExportType = pendingExportType;
        this.fileTitle = audioFileBean1.getTitle();
        // Records of fileType 3 carry their sentences locally and are exported directly. Every
        // other type needs the server order detail.
        if (audioFileBean1.getFileType() == 3) {
            // The membership check here ignores deductTextTime: a non-VIP user gets the member
            // dialog and nothing is exported.
            if (!user.UserManager.isVip()) {
                showMemberMessageDialog("该功能是会员功能", "开通会员，可无限制导出");
                return;
            }
            String data_type = "";

            // Compared by reference. When the held object is the same instance, parsing is skipped
            // and the realTimeTexts already in memory are reused.
            if (audioFile != audioFileBean1) {
                audioFile = audioFileBean1;
                // Reset first, so that a failed or skipped lookup falls through to the record's
                // own contentText rather than a previous record's data.
                realTimeTrans = null;
                try {
                    if (!TextUtils.isEmpty(audioFileBean1.getSwitchTextOrderId())) {
                        realTimeTrans = DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean1.getSwitchTextOrderId());
                    }
                } catch (Exception e) {
                }
                if (realTimeTrans != null) {
                    realTimeTexts = new Gson().fromJson(realTimeTrans.getTextResult(), new com.google.common.reflect.TypeToken<ArrayList<RealTimeTextBean>>() {
                    }.getType());
                    // An empty or unparseable sentence list ends the call silently, with no export
                    // and no message.
                    if (!util.ListUtils.isEmpty(realTimeTexts)) {
                        if (!TextUtils.isEmpty(audioFileBean1.getTask_code())) {
                            // The data type string lists the enabled AI sections. With p1 and p3
                            // on and p2 off it becomes "1,3"; with p1 and p2 on and p3 off it
                            // becomes "1,2," with a trailing comma.
                            if (allSwitch.equals("on")) {
                                if (p1Switch.equals("on")) {
                                    data_type += "1,";
                                }
                                if (p2Switch.equals("on")) {
                                    data_type += "2,";
                                }
                                if (p3Switch.equals("on")) {
                                    data_type += "3";
                                }
                                // The AI result callback stores the sections and then calls
                                // exportPendingDocument, so the file includes them.
                                fetchAiResultsForExport(data_type, audioFileBean1.getTask_code());
                            } else {
                                // Without the master AI switch, or without a task code, export
                                // runs at once with whatever AI strings are already held.
                                exportPendingDocument();
                            }
                        } else {
                            exportPendingDocument();
                        }
                    }
                } else {
                    // No real-time transaction row was found, so the sentences are parsed from the
                    // record's contentText instead.
                    realTimeTexts = new Gson().fromJson(audioFileBean1.getContentText(), new com.google.common.reflect.TypeToken<ArrayList<RealTimeTextBean>>() {
                    }.getType());
                    if (!util.ListUtils.isEmpty(realTimeTexts)) {
                        if (!TextUtils.isEmpty(audioFileBean1.getTask_code())) {
                            if (allSwitch.equals("on")) {
                                if (p1Switch.equals("on")) {
                                    data_type += "1,";
                                }
                                if (p2Switch.equals("on")) {
                                    data_type += "2,";
                                }
                                if (p3Switch.equals("on")) {
                                    data_type += "3";
                                }
                                fetchAiResultsForExport(data_type, audioFileBean1.getTask_code());
                            } else {
                                exportPendingDocument();
                            }
                        } else {
                            exportPendingDocument();
                        }
                    }
                }
            } else {
                // Same record already loaded: realTimeTexts is reused and only the AI step is
                // decided again.
                if (!TextUtils.isEmpty(audioFileBean1.getTask_code())) {
                    if (allSwitch.equals("on")) {
                        if (p1Switch.equals("on")) {
                            data_type += "1,";
                        }
                        if (p2Switch.equals("on")) {
                            data_type += "2,";
                        }
                        if (p3Switch.equals("on")) {
                            data_type += "3";
                        }
                        fetchAiResultsForExport(data_type, audioFileBean1.getTask_code());
                    } else {
                        exportPendingDocument();
                    }
                } else {
                    exportPendingDocument();
                }
            }
        } else {
            // A record that has neither a server file id nor an order id has not been transcribed
            // yet, so a toast is shown and nothing is requested.
            if (TextUtils.isEmpty(audioFileBean1.getServerFileId()) && TextUtils.isEmpty(audioFileBean1.getSwitchTextOrderId())) {
                activity.showToast("请先转写");
                return;
            }
            if (!TextUtils.isEmpty(audioFileBean1.getServerFileId())) {
                // The server file id is sent as the service id. Without it an empty string is sent
                // and the request relies on the order id alone.
                fetchOrderDetail(audioFileBean1.getSwitchTextOrderId(), audioFileBean1.getServerFileId(), true);
            } else {
                fetchOrderDetail(audioFileBean1.getSwitchTextOrderId(), "", true);
            }
        }

    }

    /**
     * Writes the plain-text export straight to AppConstants.EXPORT_DIR without the options popup.
     * The content comes from realTimeTexts plus the AI sections. The sequential ifs run at most
     * one branch, because each one resets the type to 0.
     */
    public final void exportPendingDocument() {
        if (pendingExportType == 1) {
            saveTxtAsync(AppConstants.EXPORT_DIR, audioFile.getTitle(), buildPlainTextExport());
            pendingExportType = 0;
        }
        if (pendingExportType == 2) {
            saveWordAsync(AppConstants.EXPORT_DIR, audioFile.getTitle(), buildPlainTextExport());
            pendingExportType = 0;
        }
        if (pendingExportType == 3) {
            // A PDF is written directly when the cached font file exists. Otherwise the font is
            // downloaded first, and the same file is written afterwards.
            if (FileUtils.isFileExists(fontFilePath)) {
                savePdfLocally(AppConstants.EXPORT_DIR, audioFile.getTitle(), buildPlainTextExport(), fontFilePath);
            } else {
                // 下载字体再处理
                uploadPdfFile(fontUrl, fontFilePath, AppConstants.EXPORT_DIR, audioFile.getTitle(), buildPlainTextExport());
            }
            pendingExportType = 0;
        }

    }

    /**
     * Shows the export options popup for the pending format. As in exportPendingDocument, each
     * branch resets the type to 0, so only one of the three runs.
     */
    public final void exportPendingFormat() {
        if (pendingExportType == 1) {
            showExportHitPop("txt", fontFilePath);
            pendingExportType = 0;
        }
        if (pendingExportType == 2) {
            showExportHitPop("word", fontFilePath);
            pendingExportType = 0;
        }
        if (pendingExportType == 3) {
            showExportHitPop("pdf", fontFilePath);
            pendingExportType = 0;
        }
    }

    /**
     * Type and title are stored before the request because handleOrderDetail and showExportHitPop
     * read them after the response arrives.
     */
    public void prepareOrderDetail(String orderId, String serviceId, String title, int type) {
        pendingExportType = type;
        fileTitle = title;
        fetchOrderDetail(orderId, serviceId, true);
    }

    /**
     * fileType 3 writes realTimeTexts and any other value writes texts. The file name is the title
     * followed by the current millisecond count, so repeated exports do not share a name. A null
     * path means the write failed, and nothing is opened.
     */
    public final void exportRealTimeText(int fileType, String title) {
        if (fileType == 3) {
            String savepath = writeSrtFile(realTimeTexts, null, title + System.currentTimeMillis());
            if (savepath != null) ToastUtils2.openFile(activity, savepath);
        } else {
            String savepath = writeSrtFile(null, texts, title + System.currentTimeMillis());
            if (savepath != null) ToastUtils2.openFile(activity, savepath);
        }
    }

    /**
     * The type is stored even when the bean is null, so a later callback can still act on it.
     */
    public void openAudioFile(AudioFileBean audioFileBean, int pendingExportType) {
        String json = new Gson().toJson(audioFileBean);
        this.pendingExportType = pendingExportType;
        if (audioFileBean == null) {
            return;
        }
        AudioFileBean audioFileBean1 = DBAudioFileUtils.queryAudioFileByRecordId(audioFileBean.getAudioId());
        json = new Gson().toJson(audioFileBean1);

        // Only a finished record (non-empty content and switch status 4) is exported from here.
        // Any other record opens the detail screen with the pending type so the export can
        // continue there.
        if (!TextUtils.isEmpty(audioFileBean1.getContentText()) && audioFileBean1.getSwitchTextStatus() == 4) {

            if (audioFileBean1.getFileType() == 3) {
                // For fileType 3 the sentences come from the stored real-time transaction when one
                // exists, and otherwise from contentText. An empty list ends the call without an
                // export.
                try {
                    if (!TextUtils.isEmpty(audioFileBean1.getSwitchTextOrderId())) {
                        realTimeTrans = DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean1.getSwitchTextOrderId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (realTimeTrans != null) {
                    realTimeTexts = new Gson().fromJson(realTimeTrans.getTextResult(), new com.google.common.reflect.TypeToken<ArrayList<RealTimeTextBean>>() {
                    }.getType());
                    if (!util.ListUtils.isEmpty(realTimeTexts)) {
                        exportRealTimeText(audioFileBean1.getFileType(), audioFileBean1.getTitle());
                        return;
                    }
                } else {
                    realTimeTexts = new Gson().fromJson(audioFileBean1.getContentText(), new com.google.common.reflect.TypeToken<ArrayList<RealTimeTextBean>>() {
                    }.getType());
                    if (!util.ListUtils.isEmpty(realTimeTexts)) {
                        exportRealTimeText(audioFileBean1.getFileType(), audioFileBean1.getTitle());
                        return;
                    }
                }

            } else {

                // Finished records of other types are exported from the server order detail.
                // handleOrderDetail then acts on the pending type, for example 4 for srt.
                if (!TextUtils.isEmpty(audioFileBean1.getServerFileId())) {
                    fetchOrderDetail(audioFileBean1.getSwitchTextOrderId(), audioFileBean1.getServerFileId(), true);
                } else {
                    fetchOrderDetail(audioFileBean1.getSwitchTextOrderId(), "", true);
                }
            }
        } else {
            // 跳转编辑正文
            String audioId = String.valueOf(audioFileBean1.getAudioId());
            activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFileBean1.getSwitchTextOrderId(), pendingExportType));
        }
    }

    public void prepareOrderDetailWithTitle(String orderId, String serviceId, String title, int pendingExportType) {
        this.pendingExportType = pendingExportType;
        fileTitle = title;
        fetchOrderDetail(orderId, serviceId, true);
    }

    public final void loadTextForExport() {
        // Given the first test, the condition reduces to: an order id is present and the switch
        // status is not 0. Such records load their transcript from the server.
        if (!TextUtils.isEmpty(audioFile.getSwitchTextOrderId())
                && (TextUtils.isEmpty(audioFile.getSwitchTextOrderId()) || audioFile.getSwitchTextStatus() != 0)) {
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                fetchOrderDetail(audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), true);
            } else {
                fetchOrderDetail(audioFile.getSwitchTextOrderId(), "", true);
            }
        } else {
            new StringBuilder().append("audioFileBean==null:").append(audioFile == null);
            if (audioFile != null) {
                // Any audio id other than -1, -2 and -3 is a real record, which opens the detail
                // screen. The three negative ids are sample recordings whose transcript is held on
                // the device.
                if (audioFile.getAudioId() != -1L && audioFile.getAudioId() != -2L && audioFile.getAudioId() != -3L) {
                    String audioId = String.valueOf(audioFile.getAudioId());
                    activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle(audioId + "", 0, audioFile.getSwitchTextOrderId(), pendingExportType));
                    return;
                }
                // 示例音频：优先使用缓存的文本
                if (audioFile.getAudioId() == -1L) {
                    // An empty preference string selects the bundled asset JSON for the sample.
                    // Otherwise the preference text is parsed, so edits saved for a sample win
                    // over the asset.
                    if (getSampleAudioText(-1L).equals("")) {
                        orderRealTimeText = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt"), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    } else {
                        orderRealTimeText = new Gson().fromJson(getSampleAudioText(-1L), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    }
                } else if (audioFile.getAudioId() == -2L) {
                    if (getSampleAudioText(-2L).equals("")) {
                        orderRealTimeText = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt"), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    } else {
                        orderRealTimeText = new Gson().fromJson(getSampleAudioText(-2L), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    }
                } else if (audioFile.getAudioId() == -3L) {
                    if (getSampleAudioText(-3L).equals("")) {
                        orderRealTimeText = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt"), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    } else {
                        orderRealTimeText = new Gson().fromJson(getSampleAudioText(-3L), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                    }
                }
                // The lists are cleared and refilled from the parsed bean. Its text, role and mark
                // lists must all be non-null for addAll to succeed.
                texts.clear();
                roleList.clear();
                markList.clear();
                texts.addAll(orderRealTimeText.getText());
                roleList.addAll(orderRealTimeText.getRole());
                markList.addAll(orderRealTimeText.getMark());
                setting = orderRealTimeText.getSetting();
                // Each text takes the colour and name of the role with the same speaker id. If
                // several roles match, the last one wins; texts with no matching role keep their
                // own values.
                for (int i = 0; i < texts.size(); i++) {
                    for (int j = 0; j < roleList.size(); j++) {
                        if (roleList.get(j).getSpeakerId() == texts.get(i).getSpeakerId()) {
                            texts.get(i).setBgColor(roleList.get(j).getBgColor());
                            texts.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                        }
                    }
                }
                // Each sentence is rebuilt from its detail parts. For example, parts "Hello, " and
                // "world，" give "Hello, world，", and the trailing full-width comma is then
                // replaced by "。".
                for (OrderRealTimeTextNewBean.Text text : texts) {
                    String msg = "";
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        msg += detail.getSentences();
                    }
                    if (!msg.equals(text.getSentences())) {
                        text.setSentences(msg);
                    }
                    String sentences = text.getSentences();
                    // Both tests look at the string read before any replacement. A text cannot end
                    // with both commas, so at most one replacement applies; for example "ok, "
                    // becomes "ok. ".
                    if (sentences.endsWith("，")) {
                        // 中文逗号
                        text.setSentences(sentences.substring(0, sentences.length() - 1) + "。");
                    }
                    if (sentences.endsWith(", ")) {
                        // 英文逗号
                        text.setSentences(sentences.substring(0, sentences.length() - 2) + ". ");
                    }
                }
                // A type of 4 passes this test, but exportPendingFormat has no branch for it, so
                // nothing is shown.
                if (pendingExportType > 0) {
                    exportPendingFormat();
                }
            }
        }
    }

    /**
     * Applies an edit to the in-memory transcript. Type 1 adds a mark, 2 removes one, 3 and 4
     * store the setting, 5 stores roles and texts, and 6 sends the text and marks to the order;
     * any other type only builds the snapshot.
     * For the sample ids -1 to -3, the change is also mirrored into orderRealTimeText.
     */
    public final void syncOrderTextEdits(int type, String startTime, String endTime) {
        // The snapshot is built before the type is examined, so the JSON sent for type 6 reflects
        // the state at entry.
        OrderRealTimeTextNewBean orderBean = new OrderRealTimeTextNewBean();
        orderBean.setSetting(setting);
        orderBean.setRole(roleList);
        orderBean.setMark(markList);
        List<OrderRealTimeTextNewBean.Text> textCopies = new ArrayList<>();
        List<OrderRealTimeTextBean> detailItems = new ArrayList<>();
        if (texts != null && texts.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : texts) {
                // Each copy carries sentences, the detail list, the times and the speaker id. The
                // name and colour set during the role join are left out of the uploaded JSON.
                OrderRealTimeTextNewBean.Text textCopy = new OrderRealTimeTextNewBean.Text();
                textCopy.setSentences(text.getSentences());
                textCopy.setDetail(text.getDetail());
                textCopy.setStartTime(text.getStartTime());
                textCopy.setEndTime(text.getEndTime());
                textCopy.setSpeakerId(text.getSpeakerId());
                textCopies.add(textCopy);
                if (text.getDetail() != null && text.getDetail().size() > 0) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        OrderRealTimeTextBean item = new OrderRealTimeTextBean();
                        // Detail times are strings parsed with Long.parseLong, so a non-numeric
                        // time throws NumberFormatException here for every type.
                        item.setEndTime(Long.parseLong(detail.getEndTime()));
                        item.setStartTime(Long.parseLong(detail.getStartTime()));
                        item.setSentences(detail.getSentences());
                        detailItems.add(item);
                    }
                }
            }
        }
        orderBean.setText(textCopies);
        String json = new Gson().toJson(orderBean);
        if (type == 1) {
            // 添加标记，已存在则不重复添加
            if (markList != null && markList.size() > 0) {
                for (OrderRealTimeTextNewBean.Mark mark : markList) {
                    if (mark.getEndTime().equals(endTime) && mark.getStartTime().equals(startTime)) {
                        return;
                    }
                }
            }
            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
            mark.setEndTime(endTime);
            mark.setStartTime(startTime);
            markList.add(mark);
            orderBean.setMark(markList);
            // For a sample the new mark is mirrored and the method returns. For a real record,
            // type 1 reaches the end of the method without any upload.
            if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L
                    || audioFile.getAudioId() == -3L)) {
                orderRealTimeText.setMark(markList);
                return;
            }
        } else {
            if (type == 2) {
                // 删除标记
                for (int i = 0; i < markList.size(); i++) {
                    if (markList.get(i).getEndTime().equals(endTime) && markList.get(i).getStartTime().equals(startTime)) {
                        markList.remove(i);
                        break;
                    }
                }
                orderBean.setMark(markList);
                if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L
                        || audioFile.getAudioId() == -3L)) {
                    orderRealTimeText.setMark(markList);
                    orderRealTimeText.setMark(markList);
                    return;
                }
                return;
            }
            // Types 3 and 4 only mirror the setting for a sample; for a real record they do
            // nothing.
            if (type == 3) {
                if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L
                        || audioFile.getAudioId() == -3L)) {
                    orderRealTimeText.setSetting(setting);
                    orderBean.setSetting(setting);
                    return;
                }
            } else if (type == 4) {
                if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L
                        || audioFile.getAudioId() == -3L)) {
                    orderRealTimeText.setSetting(setting);
                    orderBean.setSetting(setting);
                    return;
                }
            } else if (type == 5) {
                // Type 5 mirrors roles and texts for a sample and then falls through to the end
                // without an upload.
                if (audioFile != null && (audioFile.getAudioId() == -1L || audioFile.getAudioId() == -2L
                        || audioFile.getAudioId() == -3L)) {
                    orderRealTimeText.setRole(roleList);
                    orderRealTimeText.setText(texts);
                    orderBean.setRole(roleList);
                    orderBean.setText(texts);
                }
            } else if (type == 6) {
                // Marks merged from the stored mark times are sent to the order with its text, so
                // they stay once the stored times are cleared.
                api.ApiClient.getInstance().getApis().updateOrderText(audioFile.getSwitchTextOrderId(), buildTextContent(texts), json)
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ErrorAwareObserver<Object>(null));
            }
        }
    }

    /**
     * The loading indicator is shown only when loadState is true and is hidden in both onNext and
     * onError. The service id is the first argument of the request and the order id the second.
     */
    public void fetchOrderDetail(String orderId, String serviceId, boolean loadState) {
        if (loadState) {
            activity.showLoading();
        }
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(api.ApiClient.getInstance().getApis().getOrderDetail(serviceId, orderId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<VoiceTextOrderDetailBean>(activity) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean dataInfo) {
                        if (loadState) {
                            activity.hideLoading();
                        }
                        // The detail is processed for VIP users, or for any user when the order
                        // reports is_deduct_texttime 1. Everyone else gets the member dialog, and
                        // nothing is exported.
                        if ((user.UserManager.isVip() || (dataInfo.getIs_deduct_texttime() == 1))) {
                            handleOrderDetail(dataInfo, loadState);
                        } else {
                            showMemberMessageDialog("该功能是会员功能", "开通会员，可无限制导出");
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadState) {
                            activity.hideLoading();
                        }
                    }
                }));
    }

    /**
     * Builds texts, roles, marks and setting from the order detail, adds the normalized sentences,
     * then continues the export chosen by pendingExportType.
     */
    public void handleOrderDetail(VoiceTextOrderDetailBean dataInfo, boolean loadState) {
        new StringBuilder().append("订单详情接口返回数据=").append(new Gson().toJson(dataInfo));
        // Only status 4 is parsed. Any other status shows the unfinished tip and returns without
        // exporting.
        if (dataInfo.getStatus() == 4) {
            try {
                // With is_role 1 the order has no speaker layout. A single text for speaker 0 is
                // built from the detail list, with time and speaker display on, and saved into the
                // record's contentText.
                if (dataInfo.getIs_role() == 1) {
                    //单人音频文件
                    OrderRealTimeTextNewBean orderRealTimeText1 = new OrderRealTimeTextNewBean();
                    texts.clear();
                    roleList.clear();
                    markList.clear();
                    orderRealTimeText1.setMark(markList);
                    OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                    role.setSpeakerName("说话人-0");
                    role.setSpeakerId(0);
                    role.setBgColor(bgColors[1]);
                    roleList.add(role);
                    orderRealTimeText1.setRole(roleList);
                    OrderRealTimeTextNewBean.Setting setting = new OrderRealTimeTextNewBean.Setting();
                    setting.setIsShowTime(true);
                    setting.setIsShowSpeaker(true);
                    orderRealTimeText1.setSetting(setting);
                    this.setting = setting;
                    OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                    List<OrderRealTimeTextBean> thirdVoicetextContentDetail = new Gson().fromJson(dataInfo.getThird_voicetext_content_detail(), new com.google.common.reflect.TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    List<OrderRealTimeTextNewBean.Text.Detail> details = new ArrayList<>();
                    String msg = "";
                    // Parts are concatenated without separators. For example, two parts "Hi" (0 to
                    // 800) and "there" (800 to 1500) give one text "Hithere" with start "0" and
                    // end "1500"; the times are turned into strings through + "".
                    for (int i = 0; i < thirdVoicetextContentDetail.size(); i++) {
                        msg += thirdVoicetextContentDetail.get(i).getSentences();
                        OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                        detail.setEndTime(thirdVoicetextContentDetail.get(i).getEndTime() + "");
                        detail.setStartTime(thirdVoicetextContentDetail.get(i).getStartTime() + "");
                        detail.setSentences(thirdVoicetextContentDetail.get(i).getSentences());
                        details.add(detail);
                    }
                    text.setSentences(msg);
                    text.setDetail(details);

                    // An empty detail list makes get(0) throw. The catch below only logs it, and
                    // the normalization and export then continue with the cleared lists.
                    text.setStartTime(thirdVoicetextContentDetail.get(0).getStartTime() + "");
                    text.setEndTime(thirdVoicetextContentDetail.get(thirdVoicetextContentDetail.size() - 1).getEndTime() + "");
                    text.setSpeakerName("说话人-0");
                    text.setSpeakerId(0);
                    text.setBgColor(bgColors[1]);
                    texts.add(text);
                    orderRealTimeText1.setText(texts);
                    String gs = new Gson().toJson(orderRealTimeText1);
                    orderRealTimeText = orderRealTimeText1;
                    if (audioFile != null) {
                        audioFile.setContentText(new Gson().toJson(orderRealTimeText));
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                } else {
                    // When the new content string is empty, nothing in this branch runs and the
                    // lists keep the data loaded before.
                    if (!TextUtils.isEmpty(dataInfo.getThird_voicetext_content_new())) {
                        if (audioFile != null) {
                            // The database is written only when the server content differs from
                            // the stored content.
                            if (!dataInfo.getThird_voicetext_content_new().equals(audioFile.getContentText())) {
                                audioFile.setContentText(dataInfo.getThird_voicetext_content_new());
                                DBAudioFileUtils.updateAudioFileBean(audioFile);
                            }
                        }
                        orderRealTimeText = new Gson().fromJson(dataInfo.getThird_voicetext_content_new(), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());

                        texts.clear();
                        roleList.clear();
                        markList.clear();
                        texts.addAll(orderRealTimeText.getText());
                        roleList.addAll(orderRealTimeText.getRole());
                        markList.addAll(orderRealTimeText.getMark());
                        setting = orderRealTimeText.getSetting();
                        // Mark times saved during recording (a JSON list of MarkTimeBean) are
                        // turned into marks on the transcript. For each end time that lies within
                        // a text's start and end, the detail containing it becomes a mark; if none
                        // contains it, the detail whose end is closest is used.
                        if (audioFile != null && !TextUtils.isEmpty(audioFile.getAsrMakeTime())) {
                            new StringBuilder().append("mark数据1=").append(new Gson().toJson(audioFile.getAsrMakeTime()));
                            List<MarkTimeBean> markTimeBeans = (List<MarkTimeBean>)
                                    new Gson().fromJson(audioFile.getAsrMakeTime(), new TypeToken<List<MarkTimeBean>>() {
                                    }.getType());
                            for (MarkTimeBean markTimeBean : markTimeBeans) {
                                if (markTimeBean != null && markTimeBean.end_time != null) {
                                    for (OrderRealTimeTextNewBean.Text text : texts) {
                                        // Both bounds are inclusive, so an end time on a boundary
                                        // shared by two texts produces a mark in each.
                                        if (markTimeBean.end_time >= Long.parseLong(text.getStartTime()) && markTimeBean.end_time <= Long.parseLong(text.getEndTime())) {
                                            boolean isMark = false;
                                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                                if (markTimeBean.end_time >= Long.parseLong(detail.getStartTime())
                                                        && markTimeBean.end_time <= Long.parseLong(detail.getEndTime())) {
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(detail.getStartTime());
                                                    mark.setEndTime(detail.getEndTime());
                                                    markList.add(mark);
                                                    isMark = true;
                                                    break;
                                                }
                                            }
                                            if (!isMark) {
                                                int index = -1;
                                                List<OrderRealTimeTextNewBean.Text.Detail> detail = text.getDetail();
                                                long minDiff = Long.MAX_VALUE;
                                                for (int i = 0; i < detail.size(); i++) {
                                                    // Example: a text from 0 to 5000 with details 0 to
                                                    // 2000 and 2500 to 5000, and a mark ending at 2200.
                                                    // No detail contains 2200; the distances are 200 and
                                                    // 2800, so the first detail becomes the mark.
                                                    long diff = Math.abs(Long.parseLong(detail.get(i).getEndTime()) - markTimeBean.end_time);
                                                    if (diff < minDiff) {
                                                        minDiff = diff;
                                                        index = i;
                                                    }
                                                }
                                                if (index >= 0) {
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(detail.get(index).getStartTime());
                                                    mark.setEndTime(detail.get(index).getEndTime());
                                                    markList.add(mark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // After merging, the marks are uploaded with the text through type 6.
                            // The stored mark times are then cleared to "" so the next load does
                            // not merge them again.
                            orderRealTimeText.setMark(markList);
                            syncOrderTextEdits(6, "", "");
                            new StringBuilder().append("mark数据2=").append(new Gson().toJson(markList));
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, "");
                        }
                        // Same speaker join as for sample recordings: the matching role supplies
                        // the colour and name, and the last match wins.
                        for (int i = 0; i < texts.size(); i++) {
                            for (int j = 0; j < roleList.size(); j++) {
                                if (roleList.get(j).getSpeakerId() == texts.get(i).getSpeakerId()) {
                                    texts.get(i).setBgColor(roleList.get(j).getBgColor());
                                    texts.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure above is only logged. Normalization and the export
                // step still run on whatever the lists hold.
                e.printStackTrace();
            }
            // Same sentence rebuild and trailing-comma replacement as for sample recordings, but
            // null texts are skipped and a null detail list yields an empty sentence.
            for (OrderRealTimeTextNewBean.Text text : texts) {
                if (text == null) {
                    continue;
                }
                String msg = "";
                if (text.getDetail() != null) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        msg += detail.getSentences();
                    }
                }
                if (!msg.equals(text.getSentences())) {
                    text.setSentences(msg);
                }
                String sentences = text.getSentences();
                if (sentences.endsWith("，")) {
                    // 中文逗号
                    text.setSentences(sentences.substring(0, sentences.length() - 1) + "。");
                }
                if (sentences.endsWith(", ")) {
                    // 英文逗号
                    text.setSentences(sentences.substring(0, sentences.length() - 2) + ". ");
                }
            }
        } else {
            activity.showUnfinishedTip();
            return;
        }
        // For types 1 to 3, an order with an AI task code fetches all three sections ("1,2,3")
        // before the options popup opens. Without a task code the popup opens at once. Type 4
        // writes the srt from texts, because fileType 1 selects that list, and names the file
        // after the voice file name.
        if (this.pendingExportType == 1 || this.pendingExportType == 2 || this.pendingExportType == 3) {
            if (!TextUtils.isEmpty(dataInfo.getAi_latest_task_code())) {
                fetchAiResults("1,2,3", dataInfo.getAi_latest_task_code());
            } else {
                exportPendingFormat();
            }
        } else if (this.pendingExportType == 4) {
            exportRealTimeText(1, dataInfo.getVoice_file_name());
        }
    }

    /**
     * A section is stored only when the task status is 3 and that section's is_launch is 2. It is
     * stored as the JSON of its txtcontent, and other sections keep their previous value. The
     * options popup opens after any successful response, even a null or unfinished one; on error
     * nothing opens.
     */
    public void fetchAiResults(String data_type, String task_code) {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(api.ApiClient.getInstance().getApis().queryAiTextTask(data_type, task_code)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<AiTextTaskRetBean>(activity) {
                    @Override
                    public void onNext(AiTextTaskRetBean dataInfo) {
                        if (dataInfo != null) {
                            if (dataInfo.getTask_status() == 3) {
                                if (dataInfo.getAidata() != null && dataInfo.getAidata().getKeyword() != null) {
                                    int is_launch = dataInfo.getAidata().getKeyword().getIs_launch();
                                    if (is_launch == 2) {
                                        keywordJson = new Gson().toJson(dataInfo.getAidata().getKeyword().getTxtcontent());
                                    }
                                }
                                if (dataInfo.getAidata() != null && dataInfo.getAidata().getFull_text_abstract() != null) {
                                    int is_launch = dataInfo.getAidata().getFull_text_abstract().getIs_launch();
                                    if (is_launch == 2) {
                                        fullTextSummary = new Gson().toJson(dataInfo.getAidata().getFull_text_abstract().getTxtcontent());
                                    }
                                }
                                if (dataInfo.getAidata() != null && dataInfo.getAidata().getChapter_overview() != null) {
                                    int is_launch = dataInfo.getAidata().getChapter_overview().getIs_launch();
                                    if (is_launch == 2) {
                                        chapterOverview = new Gson().toJson(dataInfo.getAidata().getChapter_overview().getTxtcontent());
                                    }
                                }
                            }
                        }
                        exportPendingFormat();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Same parsing as fetchAiResults, but it continues into exportPendingDocument, the direct
     * export used for fileType 3 records.
     */
    public void fetchAiResultsForExport(String data_type, String task_code) {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(api.ApiClient.getInstance().getApis().queryAiTextTask(data_type, task_code)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<AiTextTaskRetBean>(activity) {
                    @Override
                    public void onNext(AiTextTaskRetBean dataInfo) {
                        if (dataInfo != null) {
                            if (dataInfo.getTask_status() == 3) {
                                if (dataInfo.getAidata() != null && dataInfo.getAidata().getKeyword() != null) {
                                    int is_launch = dataInfo.getAidata().getKeyword().getIs_launch();
                                    if (is_launch == 2) {
                                        keywordJson = new Gson().toJson(dataInfo.getAidata().getKeyword().getTxtcontent());
                                    }
                                }
                                if (dataInfo.getAidata() != null && dataInfo.getAidata().getFull_text_abstract() != null) {
                                    int is_launch = dataInfo.getAidata().getFull_text_abstract().getIs_launch();
                                    if (is_launch == 2) {
                                        fullTextSummary = new Gson().toJson(dataInfo.getAidata().getFull_text_abstract().getTxtcontent());
                                    }
                                }
                                if (dataInfo.getAidata() != null && dataInfo.getAidata().getChapter_overview() != null) {
                                    int is_launch = dataInfo.getAidata().getChapter_overview().getIs_launch();
                                    if (is_launch == 2) {
                                        chapterOverview = new Gson().toJson(dataInfo.getAidata().getChapter_overview().getTxtcontent());
                                    }
                                }
                            }
                        }
                        exportPendingDocument();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Concatenates every sentence without separators and returns "" for an empty list.
     */
    public final String buildRealTimeText() {
        String content = "";
        for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
            content += realTimeTextBean.getSentences();
        }
        return content;
    }

    /**
     * A null or empty list gives "". Sentences are joined without separators.
     */
    public final String buildTextContent(List<OrderRealTimeTextNewBean.Text> textList) {
        StringBuilder builder = new StringBuilder();
        if (textList != null && textList.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : textList) {
                builder.append(text.getSentences());
            }
        }
        return builder.toString();
    }

    /**
     * Each AI string must be a JSON array of strings. Items are joined with "、", so ["A","B","C"]
     * gives "A、B、C". Each non-empty section becomes one labelled line ending in CRLF, placed
     * before the concatenated sentences of realTimeTexts.
     */
    public final String buildPlainTextExport() {
        String keyword = "";
        String fullText = "";
        String chapter = "";
        if (!TextUtils.isEmpty(keywordJson)) {
            List<String> list = new Gson().fromJson(keywordJson, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Keyword items that contain the label itself are dropped. Decrementing i
                    // after remove keeps the loop on the item that moved into the freed index.
                    if (list.get(i).contains("关键词")) {
                        list.remove(i);
                        i--;
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    // The last item gets no separator, so a single item is written unchanged.
                    if (i == list.size() - 1) {
                        keyword += list.get(i);
                    } else {
                        keyword += list.get(i) + "、";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(fullTextSummary)) {
            List<String> list = new Gson().fromJson(fullTextSummary, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        fullText += list.get(i);
                    } else {
                        fullText += list.get(i) + "、";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(chapterOverview)) {
            List<String> list = new Gson().fromJson(chapterOverview, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        chapter += list.get(i);
                    } else {
                        chapter += list.get(i) + "、";
                    }
                }
            }
        }
        // Order in the output: keywords, summary, chapter overview, then the transcript.
        String content = "";
        if (!TextUtils.isEmpty(keyword)) {
            content += "关键词：" + keyword + "\r\n";
        }
        if (!TextUtils.isEmpty(fullText)) {
            content += "全文摘要：" + fullText + "\r\n";
        }
        if (!TextUtils.isEmpty(chapter)) {
            content += "章节速览：" + chapter + "\r\n";
        }
        for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
            content += realTimeTextBean.getSentences();
        }
        return content;
    }

    /**
     * Unlike buildPlainTextExport, AI items are concatenated with no separator. Every section,
     * including the AI ones, is written only when texts is non-empty; otherwise the result is "",
     * and showExportHitPop then saves nothing.
     */
    public String buildExportText(boolean isCheckRole, boolean isCheckTime, boolean isCheckedOriginal, boolean isCheckKeyWord, boolean isCheckFullText, boolean isCheckChapter) {
        String keyword = "";
        String fullText = "";
        String chapter = "";
        if (!TextUtils.isEmpty(keywordJson)) {
            List<String> list = new Gson().fromJson(keywordJson, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    keyword += list.get(i);
                }
            }
        }
        if (!TextUtils.isEmpty(fullTextSummary)) {
            List<String> list = new Gson().fromJson(fullTextSummary, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    fullText += list.get(i);
                }
            }
        }
        if (!TextUtils.isEmpty(chapterOverview)) {
            List<String> list = new Gson().fromJson(chapterOverview, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    chapter += list.get(i);
                }
            }
        }
        String msg = "";
        if (texts != null && texts.size() > 0) {
            if (isCheckKeyWord) {
                if (!TextUtils.isEmpty(keyword)) {
                    msg += "关键词：" + keyword + "\r\n";
                }
            }
            if (isCheckFullText) {
                if (!TextUtils.isEmpty(fullText)) {
                    msg += "全文摘要：" + fullText + "\r\n";
                }
            }
            if (isCheckChapter) {
                if (!TextUtils.isEmpty(chapter)) {
                    msg += "章节速览：" + chapter + "\r\n";
                }
            }
            // The original option ignores the role and time flags and returns only the
            // concatenated sentences after any AI lines.
            if (isCheckedOriginal) {
                for (OrderRealTimeTextNewBean.Text item : texts) {
                    msg += item.getSentences();
                }
            } else {
                // Each text starts with a line break, then a header line and the sentence. With a
                // speaker name "A" and both role and time checked, the header is "A  " followed by
                // the formatted start time. Start times are parsed with Integer.parseInt.
                for (OrderRealTimeTextNewBean.Text item : texts) {
                    msg += "\r\n";
                    // A text with an empty speaker name never shows a name; without the time
                    // option its header is a single space.
                    if (item.getSpeakerName().equals("")) {
                        if (isCheckTime) {
                            msg += util.TimeUtils.formatTime(Integer.parseInt(item.getStartTime())) + "\r\n" + item.getSentences() + "\r\n";
                        } else {
                            msg += " " + "\r\n" + item.getSentences() + "\r\n";
                        }
                    } else {
                        if (isCheckRole) {
                            msg += item.getSpeakerName() + "  ";
                        }
                        if (isCheckTime) {
                            msg += util.TimeUtils.formatTime(Integer.parseInt(item.getStartTime())) + "\r\n" + item.getSentences() + "\r\n";
                        } else {
                            msg += "\r\n" + item.getSentences() + "\r\n";
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * deductTextTime is stored first, because showPopupWindow and the button handlers read it. A
     * value of 1 hides both badges and leaves shareConfig as it was.
     */
    public void loadShareConfig(int is_deduct_texttime) {
        deductTextTime = is_deduct_texttime;
        if (is_deduct_texttime == 1) {
            //可直接使用
            rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.GONE);
        } else {
            try {
                String resourceShareConfig = (String) PreferenceUtils.get("resource_share_config", "");
                if (!TextUtils.isEmpty(resourceShareConfig)) {
                    // A badge is shown only when its flag is exactly "on" and the user is not VIP.
                    // Any parse failure is logged and leaves the badges as they were.
                    shareConfig = new Gson().fromJson(resourceShareConfig, new com.google.common.reflect.TypeToken<ResourceShareConfigBean>() {
                    }.getType());
                    if (shareConfig != null) {
                        if (shareConfig.getAudio_fn() != null) {
                            if (shareConfig.getAudio_fn().getAuido_file_vip().equals("on")) {
                                if (user.UserManager.isVip()) {
                                    rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.GONE);
                                } else {
                                    rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.VISIBLE);
                                }

                            } else {
                                rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.GONE);
                            }
                            if (shareConfig.getAudio_fn().getVideo_file_vip().equals("on")) {
                                if (user.UserManager.isVip()) {
                                    rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.GONE);
                                } else {
                                    rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.VISIBLE);
                                }

                            } else {
                                rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.GONE);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The Word file is written on an io thread. onSaveResult then hides loading and opens the
     * file, and onSaveError shows a failure toast.
     */
    public void saveWordAsync(String savePath, String fileName, String content) {
        activity.showLoading();
        CompositeDisposable mDisposables = new CompositeDisposable();
        mDisposables.add(Observable.<String>create(emitter ->
                {
                    saveWordFile(savePath, fileName, content, emitter);
                }
        ).compose(RxSchedulers.ioToMain())
                .subscribe(
                        this::onSaveResult,
                        this::onSaveError
                ));
    }

    /**
     * Downloads sourcePath (the font) into savePath first. On success it writes the PDF through
     * savePdfLocally with the given path, name and content and the downloaded font.
     */
    public void uploadPdfFile(String sourcePath, String savePath, String path, String fileName, String content) {
        activity.showLoading();
        CompositeDisposable mDisposables = new CompositeDisposable();
        mDisposables.add(Observable.<String>create(emitter ->
                {
                    runFileTask(sourcePath, savePath, emitter);
                }
        ).compose(RxSchedulers.ioToMain()).subscribeWith(new ErrorAwareObserver<Object>(null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                activity.hideLoading();
                activity.showToast("保存pdf失败");
            }

            @Override
            public void onNext(Object dataInfo) {
                // The downloaded font now sits at savePath, which becomes the font path for the
                // PDF.
                savePdfLocally(path, fileName, content, savePath);
            }
        }));

    }

    /**
     * Downloads sourcePath to savePath over HTTP, with one automatic retry. Completion emits the
     * saved path; failure emits LocalDisposeException.
     */
    private void runFileTask(String sourcePath, String savePath, ObservableEmitter<String> emitter) throws Exception {
        File file = new File(savePath);
        // The cache folder is created before the download so that the file can be written into it.
        file.getParentFile().mkdirs();
        // Attempt 0 failing continues to attempt 1. A failure on attempt 1 emits the error. A
        // non-success HTTP code is raised as an IOException, so it is retried like a network
        // failure.
        for (int attempt = 0; ; attempt++) {
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(sourcePath).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("download " + response.code());
                }
                // The whole body is read into memory and written in one call. The
                // try-with-resources block closes the response on every path.
                java.nio.file.Files.write(file.toPath(), response.body().bytes());
                emitter.onNext(savePath);
                emitter.onComplete();
                return;
            } catch (IOException e) {
                if (attempt < 1) {
                    continue;
                }
                e.printStackTrace();
                emitter.onError(new LocalDisposeException("保存失败"));
                return;
            }
        }
    }

    /**
     * The fontUrl argument receives a local font file path from savePdfLocally. The PDF is saved
     * as savePath + fileName + ".pdf", so savePath must end with a separator, and an existing file
     * of that name is overwritten.
     */
    public static void savePdfWithFont(String savePath, String fileName, String fontUrl, String content, ObservableEmitter<String> emitter) throws Exception {
        PdfFont font;

        // 确保目录存在
        FileUtils.createOrExistsDir(savePath);
        String savePDFPath = savePath + fileName + ".pdf";
        File fileMain = new File(savePDFPath);

        PdfWriter writer = new PdfWriter(fileMain);
        PdfDocument pdf = new PdfDocument(writer);
        pdf.getDocumentInfo().setTitle(fileName);
        Document document = new Document(pdf, PageSize.A4, true);
        // 加载中文字体，失败时使用默认字体

        try {
            // IDENTITY_H encoding lets the font supply glyphs for any Unicode text in the content.
            // If the font file cannot be read, iText's default font is used instead.
            font = PdfFontFactory.createFont(fontUrl, PdfEncodings.IDENTITY_H, false);

        } catch (IOException e) {
            new StringBuilder().append("44444444==").append(e.toString());
            font = PdfFontFactory.createFont();
        }
        Style spaceHandler = new Style();

        spaceHandler.setFontColor(new DeviceRgb(0, 0, 68));

        // The whole content goes into one Text of 30 point black type inside a single paragraph.
        Text element0 = new Text(content).setFont(font).setFontSize(30.0F).setFontColor(new DeviceRgb(0, 0, 0));
        Paragraph element = new Paragraph(element0);
        document.add(element);
        // Closing the document finishes the PDF on disk. Only then is the path emitted, so the
        // opener never sees a partly written file.
        document.close();
        emitter.onNext(savePDFPath);
        emitter.onComplete();
    }

    /**
     * Writes the PDF through savePdfFile with iText's default font, and opens the file on success.
     */
    public void savePdfAsync(String savePath, String fileName, String content) {
        activity.showLoading();
        CompositeDisposable mDisposables = new CompositeDisposable();
        mDisposables.add(Observable.<String>create(emitter ->
                {
                    savePdfFile(savePath, fileName, content, emitter);
                }
        ).compose(RxSchedulers.ioToMain()).subscribeWith(new ErrorAwareObserver<String>(null) {
            @Override
            public void onNext(@androidx.annotation.NonNull String path) {
                activity.hideLoading();
                openSavedFile(path);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.hideLoading();
            }
        }));
    }

    /**
     * Writes the txt on an io thread and opens it on success; on failure only the loading
     * indicator is hidden.
     */
    public void saveTxtAsync(String savePath, String fileName, String content) {
        activity.showLoading();
        CompositeDisposable mDisposables = new CompositeDisposable();
        mDisposables.add(Observable.<String>create(emitter ->
                {
                    saveTxtFile(savePath, fileName, content, emitter);
                }
        ).compose(RxSchedulers.ioToMain()).subscribeWith(new ErrorAwareObserver<String>(null) {
            @Override
            public void onNext(@androidx.annotation.NonNull String path) {
                activity.hideLoading();
                openSavedFile(path);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.hideLoading();
            }
        }));
    }


    private void onSaveResult(Object result) throws Exception {
        activity.hideLoading();
        // A non-String result is treated as a failure and shown as a toast.
        if (result instanceof String) {
            String path = (String) result;
            openSavedFile(path);
        } else {
            activity.showToast("执行失败");
        }
    }

    private void onSaveError(Throwable throwable) throws Exception {
        activity.hideLoading();
        activity.showToast("执行失败");
    }

    /**
     * Fills the "$content$" placeholder of the bundled word_template.doc. If the plain name is
     * taken, the current millisecond count is appended, so "a.doc" becomes "a_" plus that count
     * plus ".doc".
     */
    public static void saveWordFile(String savePath, String fileName, String content, ObservableEmitter<String> emitter) throws Exception {
        FileUtils.createOrExistsDir(savePath);
        InputStream doc = AppContext.get().getAssets().open("word_template.doc");
        String savePDFPath = savePath + fileName + ".doc";
        if (FileUtils.isFileExists(savePDFPath)) {
            savePDFPath = savePath + fileName + "_" + System.currentTimeMillis() + ".doc";
        }
        Map<String, String> mapEnv = new HashMap<String, String>();
        mapEnv.put("$content$", content);
        WordUtils.fillTemplate(doc, savePDFPath, mapEnv);
        emitter.onNext(savePDFPath);
        emitter.onComplete();
    }

    /**
     * getBytes uses the platform default charset, which on Android is UTF-8. A name clash gets the
     * same millisecond suffix as the Word export.
     */
    public static void saveTxtFile(String savePath, String fileName, String content, ObservableEmitter<String> emitter) throws Exception {
        FileUtils.createOrExistsDir(savePath);
        String savePDFPath = savePath + fileName + ".txt";
        if (FileUtils.isFileExists(savePDFPath)) {
            savePDFPath = savePath + fileName + "_" + System.currentTimeMillis() + ".txt";
        }
        File fileMain = new File(savePDFPath);
        // The stream is closed in finally, so a failed write still releases the file before the
        // exception reaches the emitter.
        FileOutputStream fos = new FileOutputStream(fileMain);
        try {
            byte[] bytes = content.getBytes();
            fos.write(bytes);
        } finally {
            fos.close();
        }
        emitter.onNext(savePDFPath);
        emitter.onComplete();
    }

    /**
     * No font is set, so the content is drawn with iText's default font. The name de-duplication
     * works as in the txt export.
     */
    public static void savePdfFile(String savePath, String fileName, String content, ObservableEmitter<String> emitter) throws Exception {

        // 确保目录存在
        FileUtils.createOrExistsDir(savePath);
        String savePDFPath = savePath + fileName + ".pdf";
        if (FileUtils.isFileExists(savePDFPath)) {
            savePDFPath = savePath + fileName + "_" + System.currentTimeMillis() + ".pdf";
        }
        File fileMain = new File(savePDFPath);
        Document document = new Document(new PdfDocument(new PdfWriter(fileMain)), PageSize.A4, true);
        document.add(new Paragraph(content));
        document.close();
        emitter.onNext(savePDFPath);
        emitter.onComplete();
    }

    /**
     * Uses savePdfWithFont, which does not de-duplicate names. Loading is shown until the write
     * succeeds or fails, and on success the file opens.
     */
    public void savePdfLocally(String saveDir, String fileName, String content, String fontPath) {
        activity.showLoading();

        CompositeDisposable disposables = new
                CompositeDisposable(
                Observable.<String>create(emitter ->
                        {
                            // 将文件保存到本地
                            savePdfWithFont(saveDir, fileName, fontPath, content, emitter);
                        }
                )
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ErrorAwareObserver<String>(null) {
                            @Override
                            public void onNext(@androidx.annotation.NonNull String savePath) {
                                activity.hideLoading();
                                // 打开文件
                                openSavedFile(savePath);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                new StringBuilder().append("33333==").append(e.toString());
                                activity.hideLoading();
                            }
                        }));
    }

    public void openSavedFile(String savePath) {
        // Opening is delegated to ToastUtils2.openFile with the activity as context.
        ToastUtils2.openFile(activity, savePath);
    }

    /**
     * One dialog is created and reused. Title, content and listener are replaced on every call,
     * the cancel button is hidden, and confirming goes to the purchase screen.
     */
    public final void showMemberMessageDialog(String content, String subContent) {
        if (messageDialog == null) {
            messageDialog = new LiveSession(activity);
        }
        messageDialog.setTitle(content);
        messageDialog.setShowCancel(false);
        messageDialog.setCancelText("");
        messageDialog.setContent(subContent);
        messageDialog.setNeedDismiss(true);
        messageDialog.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onConfirm() {
                // 跳转到会员开通界面
                LoginNavigator.toBuyVip(activity);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDismiss() {

            }
        });
        messageDialog.show();
    }


    /**
     * The title is used only when the dialog is first created; later calls keep that first title.
     * Empty trimmed input shows a toast and keeps the dialog open, and valid input is written into
     * target.
     */
    public final void showRenameDialog(String title, String content, TextView target) {
        if (renameDialog == null) {
            renameDialog = new InputDialog(activity, title, null, null);
        }
        renameDialog.getEditText().setText(content);
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String result = renameDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(result)) {
                    activity.showToast("输入不能为空");
                    return;
                }
                target.setText(result);
                renameDialog.dismiss();
            }

            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }


    /**
     * The options popup is fed the setting, texts, title and AI strings. Its import callback
     * builds the text from the chosen options and saves it in format s, which is "txt", "word" or
     * "pdf". Any exception while showing it is only logged.
     */
    public final void showExportHitPop(String s, String fontPath) {

        try {
            if (importHitPop == null) {
                importHitPop = new AudioImportHitPop(activity);
            }
            importHitPop.setData(setting, texts, fileTitle);
            importHitPop.refreshHighlights(keywordJson, fullTextSummary, chapterOverview);
            importHitPop.setOnClickListener(new AudioImportHitPop.HitListener() {
                @Override
                public void onNameClick(TextView tv_name) {

                    showRenameDialog("文件名称", tv_name.getText().toString(), tv_name);
                }

                @Override
                public void onImport(boolean isCheckRole, boolean isCheckTime, boolean isCheckedOriginal, String name, boolean isCheckKeyWord, boolean isCheckFullText, boolean isCheckChapter) {
                    // 保存文件
                    String content = buildExportText(isCheckRole, isCheckTime, isCheckedOriginal, isCheckKeyWord, isCheckFullText, isCheckChapter);
                    if (s.equals("txt")) {
                        if (!TextUtils.isEmpty(content)) {
                            saveTxtAsync(AppConstants.EXPORT_DIR, name, content);
                        }
                    } else if (s.equals("word")) {
                        if (!TextUtils.isEmpty(content)) {
                            saveWordAsync(AppConstants.EXPORT_DIR, name, content);
                        }
                    } else if (s.equals("pdf")) {
                        if (!TextUtils.isEmpty(content)) {
                            // A PDF uses fontPath when that file exists. Otherwise the font is
                            // downloaded into fontFilePath and the PDF is written with it.
                            if (FileUtils.isFileExists(fontPath)) {
                                savePdfLocally(AppConstants.EXPORT_DIR, name, content, fontPath);
                            } else {
                                // 下载字体再处理
                                uploadPdfFile(fontUrl, fontFilePath, AppConstants.EXPORT_DIR, name, content);
                            }
                        }
                    }
                    importHitPop.dismiss();
                    if (importHitPop != null) {
                        // Cleared after import so the next export builds a fresh popup with
                        // current data.
                        importHitPop = null;
                    }
                }
            });
            importHitPop.showPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the options popup for PDF with the given font path.
     */
    public void showPdfExportDialog(String fontFilePath) {
        showExportHitPop("pdf", fontFilePath);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        // The dismiss animation is built from the same rootView as the show animation.
        return anim.AnimatorUtils.createOutAnimator(rootView);
    }

    /**
     * Replaces the listener called by the share buttons; passing null silences them.
     */
    public void setOnItemClickListener(ShareActionListener listener) {
        this.shareListener = listener;
    }

    /**
     * The sample ids -1, -2 and -3 each map to their own preference key. Any other id returns "".
     */
    public String getSampleAudioText(long audioId) {
        String _timeCheckBean = "";
        if (audioId == -1) {
            String s = (String) PreferenceUtils.get("SampleAudio1", "");
            _timeCheckBean = s;
        } else if (audioId == -2) {
            String s = (String) PreferenceUtils.get("SampleAudio2", "");
            _timeCheckBean = s;
        } else if (audioId == -3) {
            String s = (String) PreferenceUtils.get("SampleAudio3", "");
            _timeCheckBean = s;
        }
        return _timeCheckBean;
    }


    /**
     * Splits milliseconds into the srt time fields. For example, 3723456 gives 1 hour (3600000), 2
     * minutes (120000), 3 seconds and 456 ms, which is "01:02:03,456". Hours above 99 take more
     * than two digits.
     */
    public static String formatSrtTime(int millis) {
        int hours = millis / 3600000;
        int minutes = (millis % 3600000) / 60000;
        int seconds = (millis % 60000) / 1000;
        int remainingMillis = millis % 1000;
        return String.format("%02d:%02d:%02d,%03d", hours, minutes, seconds, remainingMillis);
    }

    /**
     * realTimeTexts1 takes priority over textList; when both are empty, an empty file is written.
     * Returns null when the folder cannot be created or the write fails. An existing file with the same name is
     * overwritten.
     */
    public final String writeSrtFile(List<RealTimeTextBean> realTimeTexts1, List<OrderRealTimeTextNewBean.Text> textList, String fileName) {
        // 定义输出结果的文件路径
        String outputFilePath = util.PathUtils.getExportDir() + fileName + ".srt";
        // 确保文件路径存在，如果不存在则创建
        File outputFile = new File(outputFilePath);
        File parentDir = outputFile.getParentFile();
        // A failed folder creation returns null before any file is opened.
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                new StringBuilder().append("Failed to create directory: ").append(parentDir.getAbsolutePath());
                return null;
            }
        }

        try (
                // 创建文件写入器
                FileWriter fileWriter = new FileWriter(outputFile.getAbsoluteFile());
                // 使用 BufferedWriter 加速数据写入
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // Cues are numbered from 1. Each block is the number, a time line, the text and a
            // blank line, as srt readers expect.
            if (realTimeTexts1 != null && realTimeTexts1.size() > 0) {
                int a = 1;
                for (int i = 0; i < realTimeTexts1.size(); i++) {
                    RealTimeTextBean realTimeTextBean = realTimeTexts1.get(i);
                    // 写入序号、时间轴和字幕文本
                    bufferedWriter.write(Integer.toString(a));
                    bufferedWriter.newLine();
                    // Start and end times are cast from long to int before formatting.
                    bufferedWriter.write(formatSrtTime((int) realTimeTextBean.getStart_time()) + " --> " + formatSrtTime((int) realTimeTextBean.getEnd_time()));
                    bufferedWriter.newLine();
                    String sentences = realTimeTextBean.getSentences();
                    //去除句尾标点符号
                    String cleanText = sentences.replaceAll("[!\\.,:;\\?]\\s*$", "");
                    bufferedWriter.write(cleanText);
                    bufferedWriter.newLine();
                    bufferedWriter.newLine();
                    a = a + 1;
                }
            } else if (textList != null && textList.size() > 0) {
                int a = 1;
                for (int i = 0; i < textList.size(); i++) {
                    OrderRealTimeTextNewBean.Text realTimeTextBean = textList.get(i);
                    // 写入序号、时间轴和字幕文本
                    bufferedWriter.write(Integer.toString(a));
                    bufferedWriter.newLine();
                    // Text times are strings parsed with Integer.parseInt, so a non-numeric time
                    // throws NumberFormatException, which the IOException handler does not catch.
                    bufferedWriter.write(formatSrtTime(Integer.parseInt(realTimeTextBean.getStartTime())) + " --> " + formatSrtTime(Integer.parseInt(realTimeTextBean.getEndTime())));
                    bufferedWriter.newLine();
                    String sentences = realTimeTextBean.getSentences();
                    //去除句尾标点符号
                    String cleanText = sentences.replaceAll("[!\\.,:;\\?]\\s*$", "");
                    bufferedWriter.write(cleanText);
                    bufferedWriter.newLine();
                    bufferedWriter.newLine();
                    a = a + 1;
                }
            }
            // 关闭缓冲写入器和文件写入器
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return outputFilePath;
    }
}
