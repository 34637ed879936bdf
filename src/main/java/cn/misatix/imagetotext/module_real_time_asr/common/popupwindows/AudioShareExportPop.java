/*
 * A bottom popup that offers share and export actions for one transcribed audio item, checking
 * login and membership before each action and then handing the click to a ShareActionListener or
 * writing the file itself. The export entry points (showAudioFile, loadAudioForExport,
 * showSharedAudio, exportSharedAudio) first store exportType. They then load text either from
 * local real-time transcription JSON into realTimeTexts or through loadOrderDetail and
 * onOrderDetailLoaded into the shared textList, roles, marks and setting fields. exportDirect
 * writes joined real-time text at once. exportWithOptions opens AudioImportHitPop so the user
 * chooses speaker, time and file-name options before saveTxt, saveWord or the PDF methods write
 * the file on a background stream. Subtitle export goes through exportSrt and writeSrtFile, and
 * syncOrderState keeps marks and settings in step with the loaded document.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.LiveSession;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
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
import app.constant.AppConstants;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.itextpdf.kernel.colors.DeviceRgb;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.umeng.analytics.MobclickAgent;

import util.ListUtils;
import util.LoginNavigator;
import util.PathUtils;
import util.RxSchedulers;
import util.TimeUtils;
import utils.ToastUtils2;
import utils.WordUtils;

import user.UserManager;

import io.reactivex.disposables.Disposable;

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

import com.itextpdf.layout.Document;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import com.itextpdf.layout.element.Paragraph;

import com.itextpdf.layout.Style;

import razerdp.basepopup.BasePopupWindow;

import app.AppContext;

import app.ui.base.BaseActivity;

import dialog.InputDialog;


import analytics.AnalyticsParams;

import api.ApiClient;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

import androidx.annotation.NonNull;

/**
 * Holds the state of one export at a time: every load overwrites exportType, title and the text
 * lists, and the asynchronous callbacks read those fields when they run. A second export started
 * before the first answer arrives therefore works on whatever the fields hold at callback time.
 */
public class AudioShareExportPop extends BasePopupWindow {
    /**
     * Built on the first call to showMemberDialog and reused afterwards, with its texts and
     * listener reset on every call.
     */
    public LiveSession liveSessionDialog;
    /**
     * Set from the inflated layout in onCreateContentView. showPopupWindow, setShareType,
     * hideHostLayout and both animators read views through it, so they need the content view to
     * exist first.
     */
    public View rootView;
    /**
     * Transcript segments of the loaded order, filled by loadAudioData or onOrderDetailLoaded.
     * buildExportText, writeSrtFile, syncOrderState and the options popup all read this same list
     * object.
     */
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    /**
     * Speaker roles. Each segment whose speakerId equals a role's speakerId receives that role's
     * bgColor and speakerName after a load.
     */
    public List<OrderRealTimeTextNewBean.Role> roles = new ArrayList<>();
    /**
     * Time-range marks, each identified only by its start and end time strings. syncOrderState
     * adds and removes marks in this list in place.
     */
    public List<OrderRealTimeTextNewBean.Mark> marks = new ArrayList<>();
    /**
     * The parsed document last loaded. syncOrderState writes marks, settings, roles and text into
     * it only when the audio id is -1, -2 or -3.
     */
    public OrderRealTimeTextNewBean orderRealTimeText;
    /**
     * Sentences of a real-time transcription item (file type 3), parsed from the database record
     * or from the item's contentText. exportDirect joins them, and exportSrt turns them into
     * subtitle entries.
     */
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    /**
     * Default file name given to the options popup. Only showAudioFile, showSharedAudio and
     * exportSharedAudio set it.
     */
    public String title;
    /**
     * The item being exported. showAudioFile compares a new argument with this field by reference,
     * to tell a repeated export of the same object from a new one.
     */
    public AudioFileBean audioFileBean;
    public OrderRealTimeTextNewBean.Setting setting;
    public BaseActivity activity;
    /**
     * Built on demand in showImportHitPop and cleared after each import, so each later options
     * dialog starts from a new popup.
     */
    public AudioImportHitPop importHitPop;
    public AudioShareFilePop shareFilePop;
    public LinearLayout hostLayout;
    /**
     * Kind of export pending: 1 txt, 2 Word, 3 PDF, 4 subtitles, 0 none. The value survives the
     * asynchronous order-detail request and is read again when the answer arrives.
     */
    public int exportType;
    public String defaultName="打印";
    public InputDialog inputDialog;
    /**
     * Database record for a real-time transcription, looked up by the item's switch-text order id.
     * Its textResult takes precedence over the item's own contentText.
     */
    public RealTimeTransBean realTimeTrans;
    /**
     * Any value of 1 skips every membership check in the click handlers and hides the badges in
     * showPopupWindow and setShareType. The login checks still apply.
     */
    public int shareType;//是否是分享的录音  1分享 0 录音开待
    /**
     * Parsed in setShareType from a preference string. The click handlers read it only when
     * shareType is not 1, and a null value means the audio-file and video rows have no configured
     * membership gate.
     */
    public ResourceShareConfigBean shareConfig;
    public AudioShareFileSmPop shareFileSmPop;
    public ShareActionListener shareActionListener;
    /**
     * Background palette. onOrderDetailLoaded gives the single default speaker of a role-versioned
     * order the entry at index 1.
     */
    public String[] colors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};
    //处理富文本和加粗类型的pdf生成
    public String fontPath = AppContext.get().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    /**
     * Address from which prepareFontAndSavePdf downloads the font when no file exists at fontPath.
     * The value is read from a string resource when the popup is constructed.
     */
    public String fontUrl = app.AppContext.getContext().getString(cn.zenravio.audio.recording.R.string.font_url);

    /**
     * The context is cast to BaseActivity, which supplies loading indicators, toasts and
     * navigation to every other method. Any other context type throws ClassCastException here.
     */
    public AudioShareExportPop(Context context) {
        super(context);
        activity = (BaseActivity) context;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void showPopupWindow() {
        // Badges are re-evaluated on every show, so a membership change between two shows is
        // reflected. The private-link badge becomes INVISIBLE instead of GONE, so it keeps its
        // place in the layout.
        if (!UserManager.isVip()&&shareType!=1) {
            rootView.findViewById(R.id.iv_word_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_txt_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_zm_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_pdf_vip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_wprivate_url_vip).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_word_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_txt_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_zm_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_pdf_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_wprivate_url_vip).setVisibility(View.INVISIBLE);
        }
        super.showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        // hostLayout is the same row that receives the share-audio-file click below, so
        // hideHostLayout removes that action from the menu.
        rootView = createPopupById(R.layout.layout_share_export_pop_audio);
        hostLayout = rootView.findViewById(R.id.ll_share_file);
        rootView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bindShareClicks();
        return rootView;
    }

    /**
     * Each handler checks login first and, if the user is not logged in, opens the login screen
     * without closing the popup. Gated rows then send non-members to the purchase page. The
     * remaining rows close the popup and either call the listener, which may be null, or open a
     * secondary menu.
     */
    public final void bindShareClicks() {
        rootView.findViewById(R.id.ll_share_file).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "分享音频"));
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // The audio-file gate applies only when a share config was loaded, the item is not
                // of share type 1, the config has an audio section, its audio-file flag is "on"
                // and the user is not a member.
                if (shareConfig != null && shareType != 1) {
                    if (shareConfig.getAudio_fn() != null && shareConfig.getAudio_fn().getAuido_file_vip().equals("on") && !UserManager.isVip()) {
                        LoginNavigator.toBuyVip(activity);
                        dismiss();
                        return;
                    }
                }
                dismiss();
                // The secondary menu is posted on the clicked view 200 ms after this popup is
                // dismissed. Any exception while building or showing it is printed and otherwise
                // ignored.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showShareFileMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);

            }
        });
        rootView.findViewById(R.id.ll_private_url).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // Here the popup closes before the membership check, so a non-member loses the
                // menu and lands on the purchase page. A member triggers privateLink and then sees
                // the link-sharing submenu.
                dismiss();
                if (!UserManager.isVip()&&shareType!=1) {
                    LoginNavigator.toBuyVip(activity);
                    return;
                }
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "私密连接"));
                if (shareActionListener != null) {
                    shareActionListener.privateLink();
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showShareFileSmMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        });
        rootView.findViewById(R.id.ll_share_txt).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // The txt, Word, PDF and subtitle rows share one gate: non-members of non-share
                // items go to purchase, and the export itself is left to the listener callback.
                if (!UserManager.isVip()&&shareType!=1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                dismiss();
               
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "导出txt"));
                if (shareActionListener != null) {
                    shareActionListener.exportTxt();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_word).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                if (!UserManager.isVip()&&shareType!=1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "导出word"));
                if (shareActionListener != null) {
                    shareActionListener.exportWord();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_pdf).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                if (!UserManager.isVip()&&shareType!=1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                dismiss();
               
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "导出pdf"));
                if (shareActionListener != null) {
                    // The clicked view goes to the listener, where it can serve as an anchor or
                    // for posting.
                    shareActionListener.exportPdf(v);
                }
            }
        });
        rootView.findViewById(R.id.ll_share_zm).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                if (!UserManager.isVip()&&shareType != 1) {
                    LoginNavigator.toBuyVip(activity);
                    dismiss();
                    return;
                }
                dismiss();
                if (shareActionListener != null) {
                    shareActionListener.exportZm(v);
                }
            }
        });
        // The messaging, moments, QQ, QR code, copy-link, more and save rows only require login;
        // no membership check applies to them.
        rootView.findViewById(R.id.ll_share_wx).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "微信"));
                if (shareActionListener != null) {
                    shareActionListener.shareWechat();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_friend_cirle).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "微信朋友圈"));
                if (shareActionListener != null) {
                    shareActionListener.shareMoments();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_qq).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "QQ"));
                if (shareActionListener != null) {
                    shareActionListener.shareQq();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_qrcode).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "二维码"));
                if (shareActionListener != null) {
                    shareActionListener.shareQrCode();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_url).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "复制链接"));
                if (shareActionListener != null) {
                    shareActionListener.copyLink();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_more).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "更多"));
                if (shareActionListener != null) {
                    shareActionListener.shareMore();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_save).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "导入手机"));
                if (shareActionListener != null) {
                    shareActionListener.saveToPhone();
                }
            }
        });


        // Needs login only, and unlike most rows it records no analytics event.
        rootView.findViewById(R.id.ll_share_pc).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                dismiss();
                if (shareActionListener != null) {
                    shareActionListener.exportPc();
                }
            }
        });

        rootView.findViewById(R.id.ll_share_video).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!UserManager.isLoggedIn()) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                // Same structure as the audio-file gate, but it reads the video flag of the
                // config's audio section.
                if (shareConfig != null && shareConfig.getAudio_fn() != null && shareType != 1) {
                    if (shareConfig.getAudio_fn().getVideo_file_vip().equals("on") && !UserManager.isVip()) {
                        LoginNavigator.toBuyVip(activity);
                        dismiss();
                        return;
                    }
                }
                dismiss();
                MobclickAgent.onEventObject(activity, "Um_Event_Click_SharePopup", AnalyticsParams.of("Um_Key_Function", "生成视频"));
                if (shareActionListener != null) {
                    shareActionListener.exportVideo();
                }
            }
        });
    }

    /**
     * type selects the change: 1 adds a mark, 2 removes one, 3 and 4 replace the setting, and 5
     * replaces roles and text, and 6 sends the text and marks to the order. The field
     * orderRealTimeText is updated only for audio ids -1, -2 and -3. For types 1 to 5, every other
     * id changes only the local snapshot object, which is discarded when the method returns.
     */
    public final void syncOrderState(int type, String startTime, String endTime) {
        // A fresh snapshot is built from the current setting, roles and marks, plus copies of each
        // segment's sentences, detail, times and speakerId. The segments' bgColor and speakerName
        // are not copied.
        OrderRealTimeTextNewBean orderRealTimeTextBean = new OrderRealTimeTextNewBean();
        orderRealTimeTextBean.setSetting(setting);
        orderRealTimeTextBean.setRole(roles);
        orderRealTimeTextBean.setMark(marks);
        List<OrderRealTimeTextNewBean.Text> list = new ArrayList<>();
        List<OrderRealTimeTextBean> sentences = new ArrayList<>();
        if (textList != null && textList.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : textList) {
                OrderRealTimeTextNewBean.Text text1 = new OrderRealTimeTextNewBean.Text();
                text1.setSentences(text.getSentences());
                text1.setDetail(text.getDetail());
                text1.setStartTime(text.getStartTime());
                text1.setEndTime(text.getEndTime());
                text1.setSpeakerId(text.getSpeakerId());
                list.add(text1);
                // Each detail's start and end strings are parsed as longs, so a non-numeric time
                // throws NumberFormatException before any of the type branches run.
                if (text.getDetail() != null && text.getDetail().size() > 0) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        OrderRealTimeTextBean orderRealTimeTextBean1 = new OrderRealTimeTextBean();
                        orderRealTimeTextBean1.setEndTime(Long.parseLong(detail.getEndTime()));
                        orderRealTimeTextBean1.setStartTime(Long.parseLong(detail.getStartTime()));
                        orderRealTimeTextBean1.setSentences(detail.getSentences());
                        sentences.add(orderRealTimeTextBean1);
                    }
                }
            }
        }
        orderRealTimeTextBean.setText(list);
        // The JSON is taken before the type branches. Type 6 therefore sends the state as it was
        // on entry, and the mark changes made by types 1 and 2 below are not in it.
        String json = new Gson().toJson(orderRealTimeTextBean);
        if (type == 1) {//添加
            // A mark whose start and end strings both equal the arguments already exists, so the
            // call returns with nothing changed. For example, a stored mark ("1000", "2500") makes
            // a call (1, "1000", "2500") a no-op.
            if (marks != null && marks.size() > 0) {
                for (OrderRealTimeTextNewBean.Mark mark : marks) {
                    if (mark.getEndTime().equals(endTime) && mark.getStartTime().equals(startTime)) {
                        return;
                    }
                }
            }
            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
            mark.setEndTime(endTime);
            mark.setStartTime(startTime);
            // marks is the same list object already set on the snapshot, so this add is visible
            // through it. For sample ids, orderRealTimeText receives the same list as well.
            marks.add(mark);
            orderRealTimeTextBean.setMark(marks);
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2 || audioFileBean.getAudioId() == -3)) {
                orderRealTimeText.setMark(marks);
            }
        } else if (type == 2) {
            // Only the first mark with matching start and end strings is removed. When none
            // matches, the list stays as it was.
            for (int i = 0; i < marks.size(); i++) {
                if (marks.get(i).getEndTime().equals(endTime) && marks.get(i).getStartTime().equals(startTime)) {
                    marks.remove(i);
                    break;
                }
            }
            orderRealTimeTextBean.setMark(marks);
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2 || audioFileBean.getAudioId() == -3)) {
                orderRealTimeText.setMark(marks);
                orderRealTimeText.setMark(marks);
            }
        } else if (type == 3) {
            //更新设置
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2 || audioFileBean.getAudioId() == -3)) {
                orderRealTimeText.setSetting(setting);
                orderRealTimeTextBean.setSetting(setting);
            }
        } else if (type == 4) {
            //更新设置
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2 || audioFileBean.getAudioId() == -3)) {
                orderRealTimeText.setSetting(setting);
                orderRealTimeTextBean.setSetting(setting);
            }
        } else if (type == 5) {
            if (audioFileBean != null && (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2 || audioFileBean.getAudioId() == -3)) {
                // The live textList and roles lists are handed over, so later edits to them also
                // show in orderRealTimeText.
                orderRealTimeText.setRole(roles);
                orderRealTimeText.setText(textList);
                orderRealTimeTextBean.setRole(roles);
                orderRealTimeTextBean.setText(textList);
            }
        } else if (type == 6) {
            // Marks merged from the stored mark times are sent to the order with its text, so they
            // stay once the stored times are cleared.
            ApiClient.getInstance().getApis().updateOrderText(audioFileBean.getSwitchTextOrderId(), joinSentences(textList), json)
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new ErrorAwareObserver<Object>(null));
        }
    }

    public void showAudioFile(AudioFileBean audioFileBean, int type) {
        // A null item returns at once, so exportType and title keep their previous values.
        if (audioFileBean == null) {
            return;
        }
        // For the one package name checked here, an item without content text is handed to
        // SwitchTextDetailV4Activity with its audio id as a string, 0, its order id and the export
        // type. No export happens in this popup.
        if (activity.getPackageName().equals("cn.zhixiohao.speechtotext")
                && TextUtils.isEmpty(audioFileBean.getContentText())) {
            activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle("" + audioFileBean.getAudioId(), 0, audioFileBean.getSwitchTextOrderId(), type));
            return;
        }
        // Stored before any branch so that the asynchronous order-detail path can read them when
        // its answer arrives.
        exportType = type;
        this.title = audioFileBean.getTitle();
        if (audioFileBean.getFileType() == 3) {//实时转写文件
            if (!UserManager.isVip()) {
                showMemberDialog("该功能是会员功能", "开通会员，可无限制导出");
                return;
            }
            // The check compares object references. The same object passed again exports at once
            // with the realTimeTexts already loaded, even when the type differs from the last
            // call, while a new object is stored and its text reloaded.
            if (this.audioFileBean != audioFileBean) {
                //没导出过
                this.audioFileBean = audioFileBean;
            } else {
                exportDirect();
                return;
            }


            // realTimeTrans is reset before the lookup, so a value from an earlier call is never
            // used below.
            realTimeTrans = null;
            // A failed lookup is ignored and treated like a missing record, so the item's
            // contentText is parsed instead.
            try {
                if (!TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()))
                    realTimeTrans = DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean.getSwitchTextOrderId());
            } catch (Exception e) {
            }
            if (realTimeTrans != null) {
                realTimeTexts = new Gson().fromJson(realTimeTrans.getTextResult(), new TypeToken<ArrayList<RealTimeTextBean>>() {
                }.getType());
                // An empty sentence list ends the call silently; the item stays stored, so the
                // next call with the same object goes straight to exportDirect.
                if (ListUtils.isEmpty(realTimeTexts)) {
                    return;
                }
            } else {

                realTimeTexts = new Gson().fromJson(audioFileBean.getContentText(), new TypeToken<ArrayList<RealTimeTextBean>>() {
                }.getType());
                if (ListUtils.isEmpty(realTimeTexts)) {
                    return;
                }
            }
            exportDirect();
        } else {
            // Items of other file types are fetched from the server. The server file id is passed
            // when present, and an empty string otherwise.
            if (!TextUtils.isEmpty(audioFileBean.getServerFileId())) {
                loadOrderDetail(audioFileBean.getSwitchTextOrderId(), audioFileBean.getServerFileId(), true);
            } else {
                loadOrderDetail(audioFileBean.getSwitchTextOrderId(), "", true);
            }
        }
    }

    /**
     * Used when only an order reference and file id are known. The export happens later in
     * onOrderDetailLoaded according to the exportType set here.
     */
    public void showSharedAudio(String orderAudio, String id, String title, int type) {
        exportType = type;
        this.title = title;
        loadOrderDetail(orderAudio, id, true);
    }

    public final void exportWithOptions() {
        // The three checks are independent, but each matching branch resets exportType to 0, so at
        // most one options popup opens. For example, exportType 2 opens the "word" popup and
        // leaves exportType at 0.
        if (exportType == 1) {
            //txt
            showImportHitPop("txt", fontPath);
            exportType = 0;
        }
        if (exportType == 2) {
            //word
            showImportHitPop("word", fontPath);
            exportType = 0;
        }
        if (exportType == 3) {
            //pdf
            showImportHitPop("pdf", fontPath);
            exportType = 0;
        }
    }

    /**
     * Writes the joined real-time sentences with no speaker or time options, named after the
     * item's title. It needs audioFileBean and realTimeTexts to be set, as showAudioFile arranges.
     */
    public final void exportDirect() {
        if (exportType == 1) {
            //txt
            saveTxt(AppConstants.EXPORT_DIR, audioFileBean.getTitle(), joinRealTimeSentences());
            exportType = 0;
        }
        if (exportType == 2) {
            //word
            saveWord(AppConstants.EXPORT_DIR, audioFileBean.getTitle(), joinRealTimeSentences());
            exportType = 0;

        }
        if (exportType == 3) {
            //pdf
            if (FileUtils.isFileExists(fontPath)) {
                //已存在字体
                savePdfWithFont(AppConstants.EXPORT_DIR, audioFileBean.getTitle(), joinRealTimeSentences(), fontPath);
            } else {
                prepareFontAndSavePdf(fontUrl, fontPath, AppConstants.EXPORT_DIR, audioFileBean.getTitle(), joinRealTimeSentences());
            }
            exportType = 0;
        }
    }

    public final void exportSrt(int fileType, String title) {
        // File type 3 takes its entries from realTimeTexts, and any other value takes them from
        // textList. The current time in milliseconds is appended to the name, so title "a" at
        // 123456 ms gives a123456.srt.
        if (fileType == 3) {
            String srtPath = writeSrtFile(realTimeTexts, null, title + System.currentTimeMillis());
            ToastUtils2.showSavedFile(activity, srtPath);
        } else {
            String srtPath = writeSrtFile(null, textList, title + System.currentTimeMillis());
            ToastUtils2.showSavedFile(activity, srtPath);
        }
    }

    public void loadAudioForExport(AudioFileBean audioFileBean, int type) {
        String json2 = new Gson().toJson(audioFileBean);
        // exportType is set even when the item turns out to be null and the method returns.
        exportType = type;
        if (audioFileBean == null) {
            return;
        }
        if (activity.getPackageName().equals("cn.zhixiohao.speechtotext")
                && TextUtils.isEmpty(audioFileBean.getContentText())) {
            activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle("" + audioFileBean.getAudioId(), 0, audioFileBean.getSwitchTextOrderId(), type));
            return;
        }
        // Same loading steps as showAudioFile, but a real-time item always reloads its sentences
        // and then writes subtitles instead of a text document. realTimeTrans is not cleared
        // beforehand here.
        if (audioFileBean.getFileType() == 3) {//实时转写文件
            if (!UserManager.isVip()) {
                showMemberDialog("该功能是会员功能", "开通会员，可无限制导出");
                return;
            }
            try {
                if (!TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()))
                    realTimeTrans = DBRealTimeTransUtils.getRealTimeTranBeanById(audioFileBean.getSwitchTextOrderId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (realTimeTrans != null) {
                realTimeTexts = new Gson().fromJson(realTimeTrans.getTextResult(), new TypeToken<ArrayList<RealTimeTextBean>>() {
                }.getType());
                if (ListUtils.isEmpty(realTimeTexts)) {
                    return;
                }
            } else {
                realTimeTexts = new Gson().fromJson(audioFileBean.getContentText(), new TypeToken<ArrayList<RealTimeTextBean>>() {
                }.getType());
                if (ListUtils.isEmpty(realTimeTexts)) {
                    return;
                }
            }
            // Passing the item's file type, which is 3 here, makes exportSrt read realTimeTexts.
            exportSrt(audioFileBean.getFileType(), audioFileBean.getTitle());
        } else {
            // Other file types are exported after the order detail arrives, where exportType 4
            // leads to exportSrt.
            if (!TextUtils.isEmpty(audioFileBean.getServerFileId())) {
                loadOrderDetail(audioFileBean.getSwitchTextOrderId(), audioFileBean.getServerFileId(), true);
            } else {
                loadOrderDetail(audioFileBean.getSwitchTextOrderId(), "", true);
            }
        }
    }

    /**
     * 导出转写，会同步转写完成的
     *
     * @param type
     */
    public void exportSharedAudio(String orderId, String fileId, String title, int type) {
        exportType = type;
        this.title = title;
        // loadOrderDetail takes the order id first and the file id second, and it shows the
        // loading indicator because the flag is true.
        loadOrderDetail(orderId, fileId, true);
    }

    public final void showImportHitPop(String type, String path) {
        try {
            // The popup is reused when present, but its data and listener are replaced on every
            // call, so each call uses its own type and path.
            if (importHitPop == null) {
                importHitPop = new AudioImportHitPop(activity);
            }
            importHitPop.setData(setting, textList, title);
            importHitPop.setOnClickListener(new AudioImportHitPop.HitListener() {
                @Override
                public void onNameClick(TextView tgtView) {
                    // The rename dialog writes the confirmed name back into the popup's name view,
                    // which presumably supplies titleName on import.
                    showRenameDialog("文件名称", tgtView.getText().toString(), tgtView);
                }

                @Override
                public void onImport(boolean b_showspeaker, boolean b_showtime, boolean showSingle, String titleName, boolean b_showlogo, boolean b_showsecond, boolean showQuxiao) {
                    // The text follows the user's speaker, time and single-paragraph choices. An
                    // empty result writes no file but still closes the popup.
                    String textResult = buildExportText(b_showspeaker, b_showtime, showSingle);
                    if (type.equals("txt")) {
                        if (!TextUtils.isEmpty(textResult)) {
                            saveTxt(AppConstants.EXPORT_DIR, titleName, textResult);
                        }
                    } else if (type.equals("word")) {
                        if (!TextUtils.isEmpty(textResult)) {
                            saveWord(AppConstants.EXPORT_DIR, titleName, textResult);
                        }
                    } else if (type.equals("pdf")) {
                        if (!TextUtils.isEmpty(textResult)) {
                            // The given path is only checked for existence. When it is missing,
                            // the font is downloaded into the fontPath field and the PDF uses that
                            // file.
                            if (FileUtils.isFileExists(path)) {
                                savePdfWithFont(AppConstants.EXPORT_DIR, titleName, textResult, path);
                            } else {
                                prepareFontAndSavePdf(fontUrl, fontPath, AppConstants.EXPORT_DIR, titleName, textResult);
                            }
                        }
                    }
                    // Clearing the reference after dismissing means the next showImportHitPop
                    // builds a new popup.
                    importHitPop.dismiss();
                    if (importHitPop != null) {
                        importHitPop = null;
                    }
                }
            });
            importHitPop.showPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void showShareFileMenu() {
        // The file-sharing submenu is reused, but its listener is rebound on each show. Every
        // choice dismisses the submenu before calling the matching file-sharing callback.
        if (shareFilePop == null) {
            shareFilePop = new AudioShareFilePop(activity);

        }
        shareFilePop.setListener(new AudioShareFilePop.ShareListener() {
            @Override
            public void onShareWx() {
                shareFilePop.dismiss();
                if (shareActionListener != null) {
                    shareActionListener.shareWechatFile();
                }
            }

            @Override
            public void onShareQq() {
                shareFilePop.dismiss();
                if (shareActionListener != null) {
                    shareActionListener.shareQqFile();
                }
            }

            @Override
            public void onShareMore() {
                shareFilePop.dismiss();
                if (shareActionListener != null) {
                    shareActionListener.shareMoreFile();
                }
            }

            @Override
            public void onSaveFile() {
                shareFilePop.dismiss();
                if (shareActionListener != null) {
                    // Saving from this submenu uses the same saveToPhone callback as the main save
                    // row.
                    shareActionListener.saveToPhone();
                }
            }
        });
        shareFilePop.showPopupWindow();
    }

    /**
     * 显示私密连接二级菜单
     */
    public final void showShareFileSmMenu() {
        // Reused like the file submenu. Here each choice calls the link-sharing callback first and
        // dismisses afterwards, and the choices map to the same callbacks as the main messaging,
        // moments, QQ and more rows.
        if (shareFileSmPop == null) {
            shareFileSmPop = new AudioShareFileSmPop(activity);

        }
        shareFileSmPop.setListener(new AudioShareFileSmPop.ShareFileListener() {
            @Override
            public void onShareMoments() {
                if (shareActionListener != null) shareActionListener.shareMoments();
                shareFileSmPop.dismiss();
            }

            @Override
            public void onShareWechat() {
                if (shareActionListener != null) shareActionListener.shareWechat();
                shareFileSmPop.dismiss();
            }

            @Override
            public void onShareMore() {
                if (shareActionListener != null) shareActionListener.shareMore();
                shareFileSmPop.dismiss();
            }

            @Override
            public void onShareQq() {
                if (shareActionListener != null) shareActionListener.shareQq();
                shareFileSmPop.dismiss();
            }
        });
        shareFileSmPop.showPopupWindow();
    }

    public void hideHostLayout() {
        // Needs onCreateContentView to have run, because hostLayout is only set there.
        hostLayout.setVisibility(View.GONE);
    }

    /**
     * With showSingle, the segments' sentences are concatenated with no separator, speaker or
     * time. Otherwise each segment starts on a new CRLF line, with an optional speaker name and
     * two spaces, an optional formatted start time, and its sentences on a line of their own. An
     * empty or null textList gives "".
     */
    public String buildExportText(boolean b_showspeaker, boolean b_showtime, boolean showSingle) {
        String textResult = "";
        String line = "\r\n";
        String diull = "  ";
        if (textList != null && textList.size() > 0) {
            if (showSingle) {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    textResult = textResult + text.getSentences();
                }
            } else {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    textResult = textResult + line;
                    // A segment without a speaker name never shows one. When times are off, it
                    // gets a line holding a single space where the time would go.
                    if (text.getSpeakerName().equals("")) {
                        if (b_showtime) {
                            // The start time string is parsed as an int, so a non-numeric time
                            // throws NumberFormatException out of this method.
                            textResult = textResult + TimeUtils.formatTime(Integer.parseInt(text.getStartTime())) + line + text.getSentences() + line;
                        } else {
                            textResult = textResult + " " + line + text.getSentences() + line;
                        }
                    } else {
                        if (b_showspeaker) {
                            // For example, speaker "A" with both options on gives CRLF, then "A"
                            // and two spaces, then the formatted time, CRLF, the sentences and a
                            // final CRLF.
                            textResult = textResult + text.getSpeakerName() + diull;
                        }

                        if (b_showtime) {
                            textResult = textResult + TimeUtils.formatTime(Integer.parseInt(text.getStartTime())) + line + text.getSentences() + line;
                        } else {
                            textResult = textResult + line + text.getSentences() + line;
                        }
                    }
                }
            }

        } else {

            return textResult;
        }
        return textResult;
    }

    public void savePlainPdf(String path, String title, String textResult) {
        // Shows the loading indicator, writes the PDF with writeRawPdf on a background stream,
        // then hides the indicator and reports the saved path. An error only hides the indicator
        // after the observer's own handling.
        activity.showLoading();
        Disposable b = Observable.<String>create(emitter -> {
            writeRawPdf(path, title, textResult, emitter);
        }).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(@NonNull String path) {
                        activity.hideLoading();
                        showFileSaved(path);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        activity.hideLoading();
                    }
                });
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(b);
    }

    public static void writeRawPdf(String path, String title, String textResult, ObservableEmitter<String> emitter) throws Exception {
        // path is joined directly to the title, so it needs a trailing separator. With "/x/" and
        // "n" the file is /x/n.pdf, or /x/n_<millis>.pdf when that name is taken.
        FileUtils.createOrExistsDir(path);
        String pathUrl = path + title + ".pdf";
        if (FileUtils.isFileExists(pathUrl)) {
            pathUrl = path + title + "_" + System.currentTimeMillis() + ".pdf";
        }
        File fontFile = new File(pathUrl);
        // No font is set, so the paragraph uses iText's default font. The full text goes into one
        // paragraph on A4 pages.
        Document doc = new Document(new PdfDocument(new PdfWriter(fontFile)), PageSize.A4, true);
        doc.add(new Paragraph(textResult));
        doc.close();
        emitter.onNext(pathUrl);
        emitter.onComplete();
    }

    public void saveTxt(String path, String title, String textResult) {
        // Same background pattern as savePlainPdf, with writeTxtFile doing the work.
        activity.showLoading();
        Disposable b = Observable.<String>create(emitter -> {
            writeTxtFile(path, title, textResult, emitter);
        }).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(@NonNull String path) {
                        activity.hideLoading();
                        showFileSaved(path);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        activity.hideLoading();
                    }
                });
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(b);
    }

    public static void writeTxtFile(String path, String title, String textResult, ObservableEmitter<String> emitter) throws Exception {
        FileUtils.createOrExistsDir(path);
        // Uses the same name rule as the PDF writer: an existing title.txt leads to
        // title_<millis>.txt instead of replacing it.
        String pathUrl = path + title + ".txt";
        if (FileUtils.isFileExists(pathUrl)) {
            pathUrl = path + title + "_" + System.currentTimeMillis() + ".txt";
        }
        File fontFile = new File(pathUrl);
        FileOutputStream outputStream = new FileOutputStream(fontFile);
        // String.getBytes without a charset uses the platform default, which is UTF-8 on Android.
        outputStream.write(textResult.getBytes());
        outputStream.close();
        emitter.onNext(pathUrl);
        emitter.onComplete();
    }

    /**
     * Unlike the txt and PDF savers, results and errors go to handleExportResult and
     * handleExportError, so a failure hides the loading indicator and shows a toast.
     */
    public void saveWord(String path, String title, String textResult) {
        activity.showLoading();
        Disposable b = Observable.<String>create(emitter -> {
            writeWordFile(path, title, textResult, emitter);
        }).compose(RxSchedulers.ioToMain())
                .subscribe(result -> handleExportResult(result), error -> handleExportError(error));
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(b);
    }

    public static void writeWordFile(String path, String title, String textResult, ObservableEmitter<String> emitter) throws Exception {
        FileUtils.createOrExistsDir(path);
        // The template is read from the app's assets, and its placeholder "$content$" is replaced
        // with the whole text by WordUtils.fillTemplate.
        InputStream inputStream = AppContext.get().getAssets().open("word_template.doc");
        String pathUrl = path + title + ".doc";
        if (FileUtils.isFileExists(pathUrl)) {
            pathUrl = path + title + "_" + System.currentTimeMillis() + ".doc";
        }

        Map<String, String> params = new HashMap<>();
        params.put("$content$", textResult);
        WordUtils.fillTemplate(inputStream, pathUrl, params);
        emitter.onNext(pathUrl);
        emitter.onComplete();
    }

    private void handleExportResult(Object result) throws Exception {
        activity.hideLoading();
        // Only a String result counts as a saved path; anything else hides the loading indicator
        // and shows the failure toast.
        if (result instanceof String) {
            showFileSaved((String) result);
        } else {
            activity.showToast("执行失败");
        }
    }

    private void handleExportError(Throwable error) throws Exception {
        activity.hideLoading();
        activity.showToast("执行失败");
    }


    /**
     * Needs the content view to exist. Type 1 hides the audio-file and video badges. Any other
     * type reads the share config from preferences, keeps it in shareConfig for the click gates
     * and sets each badge from its flag and the user's membership.
     */
    public void setShareType(int type) {
        shareType = type;
        if (shareType == 1) {
            rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.GONE);
        } else {
            try {

                // An empty preference leaves shareConfig as it was. A parse or flag error is
                // printed and the badges keep their current visibility.
                String config = (String) PreferenceUtils.get("resource_share_config", "");
                if (!TextUtils.isEmpty(config)) {
                    shareConfig = new Gson().fromJson(config, new TypeToken<ResourceShareConfigBean>() {
                    }.getType());
                    if (shareConfig != null) {
                        if (shareConfig.getAudio_fn() != null && shareConfig.getAudio_fn().getAuido_file_vip().equals("on") && !UserManager.isVip()) {
                            rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.iv_audio_file_vip).setVisibility(View.GONE);
                        }
                        if (shareConfig.getAudio_fn() != null && shareConfig.getAudio_fn().getVideo_file_vip().equals("on") && !UserManager.isVip()) {
                            rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.iv_audio_video_vip).setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showRenameDialog(String title, String name, TextView view) {
        // The dialog is built once, so the title argument only takes effect on the first call.
        // Later calls reset the text and listener.
        if (inputDialog == null) {
            inputDialog = new InputDialog(activity, title, null, null);
        }
        inputDialog.getEditText().setText(name);
        inputDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                String mTitle = inputDialog.getEditText().getTrimmedString();
                // A blank name after trimming keeps the dialog open and shows a toast, so the
                // target view never receives an empty name.
                if (TextUtils.isEmpty(mTitle)) {
                    activity.showToast("输入不能为空");
                    return;
                }
                view.setText(mTitle);
                inputDialog.dismiss();
            }

            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    public void showFileSaved(String path) {
        ToastUtils2.showSavedFile(activity, path);
    }

    public void savePdfWithFont(String path, String title, String textResult, String fontPath) {
        // Writes the PDF with writePdf on a background stream. Success hides the loading indicator
        // and reports the path; an error hides it after the observer's own handling.
        activity.showLoading();
        Disposable b = Observable.<String>create(emitter -> {
            writePdf(path, title, fontPath, textResult, emitter);
        }).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(@NonNull String path) {
                        Log.d("TAG", "222222==" + path);
                        activity.hideLoading();
                        showFileSaved(path);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d("TAG", "33333==" + t.toString());
                        activity.hideLoading();
                    }
                });
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable(b);
    }

    /**
     * When the download fails, the
     * user sees a toast. When it completes, savePdfWithFont is called with the same text and the
     * downloaded font.
     */
    public void prepareFontAndSavePdf(String fontUrl, String fontPath, String path, String title, String textResult) {
        // The loading indicator stays up through the download and the save, because onNext does
        // not hide it and savePdfWithFont hides it only when the PDF result or error arrives.
        activity.showLoading();

        // 先获取字体文件
        Disposable b = Observable.<String>create(emitter -> {
            downloadFont(fontUrl, fontPath, emitter);
        }).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Object>(null) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        activity.hideLoading();
                        activity.showToast("保存pdf失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        savePdfWithFont(path, title, textResult, fontPath);
                    }
                });
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(b);
    }

    /**
     * Downloads the font to savePath over HTTP (one retry). Completion emits the saved path, and
     * an error emits LocalDisposeException.
     */
    private void downloadFont(String url, String savePath, ObservableEmitter<String> emitter) throws Exception {
        File file = new File(savePath);
        // The parent directory of the target file is created first, so the write below does not
        // fail on a missing folder.
        file.getParentFile().mkdirs();
        // Attempt 0 retries on any IOException and attempt 1 reports the error, so at most two
        // requests are made, each with a new OkHttpClient.
        for (int attempt = 0; ; attempt++) {
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                // A non-success status or a missing body is turned into an IOException, so it
                // takes the same retry path as a network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("font " + response.code());
                }
                // The whole body is read into memory and then written over any existing file at
                // the target path.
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

    public static void writePdf(String path, String title, String fontPath, String textResult, ObservableEmitter<String> emitter) throws Exception {
        FileUtils.createOrExistsDir(path);
        // Unlike writeRawPdf, no timestamp suffix is added, so an existing file with this name is
        // replaced.
        String pathUrl = path + title + ".pdf";
        File fontFile = new File(pathUrl);
        PdfWriter writer = new PdfWriter(fontFile);
        PdfDocument pdfDoc = new PdfDocument(writer);
        pdfDoc.getDocumentInfo().setTitle(title);
        com.itextpdf.kernel.geom.PageSize pagesize = PageSize.A4;
        Document doc = new Document(pdfDoc, pagesize, true);      // 纵向
        PdfFont font;
        try {
            // Identity-H encoding lets the font supply glyphs beyond a single-byte encoding. If
            // the font file cannot be read as a font, the IOException falls back to iText's
            // default font.
            font = com.itextpdf.kernel.font.PdfFontFactory.createFont(fontPath, "Identity-H", false);
        } catch (IOException e) {
            Log.d("TAG", "44444444==" + e.toString());
            font = com.itextpdf.kernel.font.PdfFontFactory.createFont();
        }
        new Style()
                .setFontColor(new DeviceRgb(0, 0, 68));
        // The whole text becomes one bold paragraph in black at 24 points, flowing over as many A4
        // pages as it needs.
        Paragraph paragraph = new Paragraph(textResult)
                .setFont(font)
                .setFontSize(24.0F)
                .setFontColor(new DeviceRgb(0, 0, 0));
        paragraph.setBold();
        doc.add(paragraph);
        doc.close();
        emitter.onNext(pathUrl);
        emitter.onComplete();
    }

    public final String writeSrtFile(List<RealTimeTextBean> realTimeTexts, List<OrderRealTimeTextNewBean.Text> texts, String title) {
        // PathUtils.getSrtDir() is joined directly to the title, so it needs to end with a
        // separator. If the directory cannot be created, the method returns null and writes
        // nothing.
        String path = PathUtils.getSrtDir() + title + ".srt";
        File file = new File(path);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                System.err.println("Failed to create directory: " + parent.getAbsolutePath());
                return null;
            }
        }
        // Each entry is written as its index, a "start --> end" line, the text and a blank line,
        // with the index counting up from 1. An IOException is printed and the path is still
        // returned.
        try (FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            int index = 1;
            // realTimeTexts wins when it has entries; textList is used only when the real-time
            // list is null or empty. When both are empty, the file is created with no entries.
            if (realTimeTexts != null && realTimeTexts.size() > 0) {
                for (int i = 0; i < realTimeTexts.size(); i++) {
                    RealTimeTextBean item = realTimeTexts.get(i);


                    // 序号
                    bufferedWriter.write(Integer.toString(index)); bufferedWriter.newLine();

                    // 时间码
                    String start = formatSrtTime((int) item.getStart_time());
                    // The times are cast to int milliseconds, so values beyond Integer.MAX_VALUE
                    // (about 24.8 days) wrap around.
                    String end = formatSrtTime((int) item.getEnd_time());
                    bufferedWriter.write(start + " --> " + end); bufferedWriter.newLine();

                    // 文本内容，去除末尾多余的标点符号
                    String text = item.getSentences().replaceAll("[!\\.,:;\\?]\\s*$", "");
                    bufferedWriter.write(text); bufferedWriter.newLine();

                    // 空行分隔每个条目
                    bufferedWriter.newLine();
                    index++;
                }
            } else if (texts != null && texts.size() > 0) {
                for (int i = 0; i < texts.size(); i++) {
                    OrderRealTimeTextNewBean.Text item = texts.get(i);

                    // 序号
                    bufferedWriter.write(Integer.toString(index)); bufferedWriter.newLine();

                    // 时间码
                    String start = formatSrtTime(Integer.parseInt(item.getStartTime()));
                    // Text segments store times as strings, so each one is parsed as an int and a
                    // non-numeric value throws NumberFormatException out of the method.
                    String end = formatSrtTime(Integer.parseInt(item.getEndTime()));
                    bufferedWriter.write(start + " --> " + end); bufferedWriter.newLine();

                    // 文本内容，去除末尾多余的标点符号
                    String text = item.getSentences().replaceAll("[!\\.,:;\\?]\\s*$", "");
                    bufferedWriter.write(text); bufferedWriter.newLine();

                    // 空行分隔每个条目
                    bufferedWriter.newLine();
                    index++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return path;
    }

    // 格式化时间
    public static String formatSrtTime(int timeMillis) {
        // Each field comes from integer division and remainder. For example, 3723004 ms gives 1
        // hour, 2 minutes, 3 seconds and 4 ms, printed as 01:02:03,004; hours above 99 print with
        // more digits.
        int hours = timeMillis / 3600000;
        int minutes = (timeMillis % 3600000) / 60000;
        int seconds = (timeMillis % 60000) / 1000;
        int milliseconds = timeMillis % 1000;
        return String.format("%02d:%02d:%02d,%03d", hours, minutes, seconds, milliseconds);
    }

    /**
     * Actions handled by the host screen. Every call site in this popup checks the listener for
     * null, so leaving it unset makes those rows only close the popup.
     */
    public interface ShareActionListener {
        void exportWord();

        void privateLink();

        void shareMoments();

        void exportVideo();

        void exportTxt();

        void shareMore();

        void saveToPhone();

        void shareQq();

        void shareWechat();

        void exportPc();

        void shareQrCode();

        void exportZm(View view);

        void exportPdf(View view);

        void copyLink();

        void shareWechatFile();

        void shareMoreFile();

        void shareQqFile();
    }

    public final String joinRealTimeSentences() {
        // Sentences are joined with no separator. realTimeTexts is iterated directly, so it has to
        // be non-null.
        String sentences = "";
        for (RealTimeTextBean realTimeTextBean : realTimeTexts) {
            sentences = sentences + realTimeTextBean.getSentences();
        }
        return sentences;
    }

    public final String joinSentences(List<OrderRealTimeTextNewBean.Text> texts) {
        StringBuilder sentencesBuilder = new StringBuilder();
        // A null or empty list gives an empty string.
        if (texts != null && texts.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : texts) {
                sentencesBuilder.append(text.getSentences());
            }
        }
        return sentencesBuilder.toString();
    }

    public final void loadAudioData() {
        // Local data is used when there is no order id, or when the order exists but its
        // switch-text status is 0. Every other case fetches the order detail from the server.
        if (TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()) || (!TextUtils.isEmpty(audioFileBean.getSwitchTextOrderId()) && audioFileBean.getSwitchTextStatus() == 0)) {

            Log.d("TAG", "audioFileBean==null:" + (audioFileBean == null));
            if (audioFileBean != null) {
                // Only sample ids -1, -2 and -3 are loaded here. Any other id is handed to the
                // detail activity with the current export type, and the method returns.
                if (audioFileBean.getAudioId() == -1 || audioFileBean.getAudioId() == -2 || audioFileBean.getAudioId() == -3) {
                    if (audioFileBean.getAudioId() == -1) {
                        // A stored sample JSON in preferences takes precedence. An empty
                        // preference falls back to the bundled asset for that sample.
                        if (getSampleJson(-1).equals("")) {
                            orderRealTimeText = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt"), new TypeToken<OrderRealTimeTextNewBean>() {
                            }.getType());
                        } else {
                            orderRealTimeText = new Gson().fromJson(getSampleJson(-1), new TypeToken<OrderRealTimeTextNewBean>() {
                            }.getType());
                        }
                    } else if (audioFileBean.getAudioId() == -2) {
                        if (getSampleJson(-2).equals("")) {
                            orderRealTimeText = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt"), new TypeToken<OrderRealTimeTextNewBean>() {
                            }.getType());
                        } else {
                            orderRealTimeText = new Gson().fromJson(getSampleJson(-2), new TypeToken<OrderRealTimeTextNewBean>() {
                            }.getType());
                        }
                    } else if (audioFileBean.getAudioId() == -3) {
                        if (getSampleJson(-3).equals("")) {
                            orderRealTimeText = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt"), new TypeToken<OrderRealTimeTextNewBean>() {
                            }.getType());
                        } else {
                            orderRealTimeText = new Gson().fromJson(getSampleJson(-3), new TypeToken<OrderRealTimeTextNewBean>() {
                            }.getType());
                        }
                    }
                    // The field lists are cleared and refilled instead of replaced, so other
                    // holders of these list objects see the new contents.
                    textList.clear();
                    roles.clear();
                    marks.clear();
                    textList.addAll(orderRealTimeText.getText());
                    roles.addAll(orderRealTimeText.getRole());
                    marks.addAll(orderRealTimeText.getMark());
                    setting = orderRealTimeText.getSetting();
                } else {
                    activity.openActivity(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.buildShareBundle("" + audioFileBean.getAudioId(), 0, audioFileBean.getSwitchTextOrderId(), exportType));
                    return;
                }
                // Every role whose speakerId matches a segment is applied in order, so if two
                // roles share an id, the later one decides the color and name.
                for (int i = 0; i < textList.size(); i++) {
                    for (int j = 0; j < roles.size(); j++) {
                        if (roles.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                            textList.get(i).setBgColor(roles.get(j).getBgColor());
                            textList.get(i).setSpeakerName(roles.get(j).getSpeakerName());
                        }
                    }
                }

                // Each segment's sentences are rebuilt from its details. A trailing full-width
                // comma then becomes a full-width full stop, and a trailing ", " becomes ". ", so
                // "好，" turns into "好。" and "ok, " into "ok. ".
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    String tempOrder = "";
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        tempOrder = tempOrder + detail.getSentences();
                    }
                    if (!tempOrder.equals(text.getSentences())) {
                        text.setSentences(tempOrder);
                    }
                    String sentences = text.getSentences();
                    if (sentences.endsWith("，")) {
                        text.setSentences(sentences.substring(0, sentences.length() - 1) + "。");
                    }
                    if (sentences.endsWith(", ")) {
                        text.setSentences(sentences.substring(0, sentences.length() - 2) + ". ");
                    }
                }

                // Any positive type calls exportWithOptions, but only types 1 to 3 open a popup
                // there.
                if (exportType > 0) {
                    exportWithOptions();
                }

            }

        } else {
            // 请求订单详情
            if (audioFileBean != null && !TextUtils.isEmpty(audioFileBean.getServerFileId())) {
                loadOrderDetail(audioFileBean.getSwitchTextOrderId(), audioFileBean.getServerFileId(), true);
            } else {
                loadOrderDetail(audioFileBean.getSwitchTextOrderId(), "", true);
            }
        }
    }

    public final void showMemberDialog(String title, String content) {
        // Reused like the other dialogs. It has one confirm button that opens the purchase page,
        // and its cancel, dismiss and close callbacks do nothing.
        if (liveSessionDialog == null) {
            liveSessionDialog = new LiveSession(activity);
        }
        liveSessionDialog.setTitle(title);
        liveSessionDialog.setSingleButton(true);
        liveSessionDialog.setConfirmText("我知道了");
        liveSessionDialog.setContent(content);
        liveSessionDialog.setCancelable(true);
        liveSessionDialog.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onConfirmClick() {
                LoginNavigator.toBuyVip(activity);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClose() {

            }
        });
        liveSessionDialog.show();
    }

    public void onOrderDetailLoaded(final VoiceTextOrderDetailBean entity, final boolean b_show_dailog) {
        // Voice sources 1 to 4 each record their own analytics event; any other source records
        // none.
        if (entity.getVoice_from() == 1) {
            MobclickAgent.onEvent(activity, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (entity.getVoice_from() == 2) {
            MobclickAgent.onEvent(activity, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (entity.getVoice_from() == 3) {
            MobclickAgent.onEvent(activity, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (entity.getVoice_from() == 4) {
            MobclickAgent.onEvent(activity, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }
        Log.d("TAG", "订单详情接口返回数据=" + new Gson().toJson(entity.getThird_voicetext_content_new()));
        // Only status 4 fills the lists. Any other status shows the unfinished tip and returns
        // without exporting.
        if (entity.getStatus() == 4) {
            try {
                // A role-versioned order is rebuilt as a single speaker with id 0: one segment
                // holds every detail, starts at the first detail's start and ends at the last
                // detail's end. Time and speaker display are switched on.
                if (entity.getIs_role() == 1) {//新多角色版本
                    OrderRealTimeTextNewBean orderRealTimeText1 = new OrderRealTimeTextNewBean();
                    textList.clear();
                    roles.clear();
                    marks.clear();
                    orderRealTimeText1.setMark(marks);
                    OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();

                    role.setSpeakerName("说话人-0");
                    role.setSpeakerId(0);
                    role.setBgColor(colors[1]);
                    roles.add(role);
                    orderRealTimeText1.setRole(roles);

                    OrderRealTimeTextNewBean.Setting newSetting = new OrderRealTimeTextNewBean.Setting();
                    newSetting.setIsShowTime(true);
                    newSetting.setIsShowSpeaker(true);
                    orderRealTimeText1.setSetting(newSetting);
                    setting = newSetting;
                    OrderRealTimeTextNewBean.Text text1 = new OrderRealTimeTextNewBean.Text();
                    List<OrderRealTimeTextBean> tts1 = new Gson().fromJson(entity.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    List<OrderRealTimeTextNewBean.Text.Detail> details = new ArrayList<>();
                    String sentence1 = "";
                    // An empty detail list makes tts1.get(0) below throw. The catch at the end of
                    // this block prints the error and the lists stay cleared.
                    for (int k = 0; k < tts1.size(); k++) {
                        sentence1 = sentence1 + tts1.get(k).getSentences();
                        OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                        detail.setEndTime(tts1.get(k).getEndTime() + "");
                        detail.setStartTime(tts1.get(k).getStartTime() + "");
                        detail.setSentences(tts1.get(k).getSentences());
                        details.add(detail);
                    }
                    text1.setSentences(sentence1);
                    text1.setDetail(details);
                    text1.setStartTime(tts1.get(0).getStartTime() + "");
                    text1.setEndTime(tts1.get(tts1.size() - 1).getEndTime() + "");
                    text1.setSpeakerName("说话人-0");
                    text1.setSpeakerId(0);
                    text1.setBgColor(colors[1]);
                    textList.add(text1);
                    orderRealTimeText1.setText(textList);
                    String json1 = new Gson().toJson(orderRealTimeText1);
                    orderRealTimeText = orderRealTimeText1;
                    if (audioFileBean != null) {
                        // The rebuilt document is stored as the item's content text and saved to
                        // the database, so a later local load can read it.
                        audioFileBean.setContentText(new Gson().toJson(orderRealTimeText));//多角色版本
                        DBAudioFileUtils.updateAudioFileBean(audioFileBean);
                    }
                } else {
                    if (!TextUtils.isEmpty(entity.getThird_voicetext_content_new())) {
                        if (audioFileBean != null) {
                            // The local copy is updated only when the server text differs, which
                            // avoids a database write when nothing changed.
                            if (!entity.getThird_voicetext_content_new().equals(audioFileBean.getContentText())) {
                                audioFileBean.setContentText(entity.getThird_voicetext_content_new());//多角色版本
                                DBAudioFileUtils.updateAudioFileBean(audioFileBean);
                            }

                        }
                        orderRealTimeText = new Gson().fromJson(entity.getThird_voicetext_content_new(), new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                        textList.clear();
                        roles.clear();
                        marks.clear();
                        textList.addAll(orderRealTimeText.getText());
                        roles.addAll(orderRealTimeText.getRole());
                        marks.addAll(orderRealTimeText.getMark());
                        setting = orderRealTimeText.getSetting();

                        if (audioFileBean != null && !TextUtils.isEmpty(audioFileBean.getAsrMakeTime())) {
                            Log.d("TAG", "mark数据1=" + new Gson().toJson(audioFileBean.getAsrMakeTime()));
                            List<MarkTimeBean> markTimeBeans = new Gson().fromJson(audioFileBean.getAsrMakeTime(), new com.google.gson.reflect.TypeToken<List<MarkTimeBean>>() {
                            }.getType());
                            // Each stored mark time is matched to every segment whose start-to-end
                            // range contains it. Inside such a segment, the first detail
                            // containing the time becomes a mark; no check is made against marks
                            // already present.
                            for (MarkTimeBean markTimeBean : markTimeBeans) {
                                if (markTimeBean != null && markTimeBean.end_time != null) {
                                    for (OrderRealTimeTextNewBean.Text text : textList) {
                                        if (markTimeBean.end_time >= Long.parseLong(text.getStartTime()) && markTimeBean.end_time <= Long.parseLong(text.getEndTime())) {
                                            boolean b_found = false;
                                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                                if (markTimeBean.end_time >= Long.parseLong(detail.getStartTime()) && markTimeBean.end_time <= Long.parseLong(detail.getEndTime())) {
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(detail.getStartTime());
                                                    mark.setEndTime(detail.getEndTime());
                                                    marks.add(mark);
                                                    b_found = true;
                                                    break;
                                                }
                                            }
                                            // When no detail contains the time, the detail with
                                            // the nearest start or end wins, and ties keep the
                                            // earlier detail. For time 5200 and details 4000–5000
                                            // and 5500–9000, the distances are 200 and 300, so the
                                            // mark is 4000–5000.
                                            if (!b_found) {
                                                int index = -1;
                                                long minDifference = Long.MAX_VALUE;
                                                List<OrderRealTimeTextNewBean.Text.Detail> tempList = text.getDetail();
                                                for (int i = 0; i < tempList.size(); i++) {
                                                    long difference = Math.min(Math.abs(Long.parseLong(tempList.get(i).getStartTime()) - markTimeBean.end_time), Math.abs(Long.parseLong(tempList.get(i).getEndTime()) - markTimeBean.end_time));
                                                    if (difference < minDifference) {
                                                        minDifference = difference;
                                                        index = i;
                                                    }
                                                }
                                                if (index >= 0) {
                                                    OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                    mark.setStartTime(tempList.get(index).getStartTime());
                                                    mark.setEndTime(tempList.get(index).getEndTime());
                                                    marks.add(mark);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            orderRealTimeText.setMark(marks);
                            // The empty start and end strings are ignored for type 6. The call
                            // sends the joined text and a snapshot that includes the merged marks.
                            syncOrderState(6, "", "");
                            Log.d("TAG", "mark数据2=" + new Gson().toJson(marks));
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFileBean, "");
                        }
                        // Same role matching as in loadAudioData: a matching role's bgColor and
                        // speakerName are copied onto each segment.
                        for (int i = 0; i < textList.size(); i++) {
                            for (int j = 0; j < roles.size(); j++) {
                                if (roles.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                                    textList.get(i).setBgColor(roles.get(j).getBgColor());
                                    textList.get(i).setSpeakerName(roles.get(j).getSpeakerName());
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same normalization as in loadAudioData, but null segments are skipped and a segment
            // without a detail list ends up with empty sentences.
            if (textList != null && textList.size() > 0) {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    if (text != null) {
                        String tempOrder = "";
                        if (text.getDetail() != null) {
                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                tempOrder = tempOrder + detail.getSentences();
                            }
                        }
                        if (!tempOrder.equals(text.getSentences())) {
                            text.setSentences(tempOrder);
                        }

                        String sentences = text.getSentences();
                        if (sentences.endsWith("，")) {
                            text.setSentences(sentences.substring(0, sentences.length() - 1) + "。");
                        }
                        if (sentences.endsWith(", ")) {
                            text.setSentences(sentences.substring(0, sentences.length() - 2) + ". ");
                        }
                    }
                }
            }
        } else {
            activity.showUnfinishedTip();
            return;
        }
        if (marks != null && marks.size() > 0) {
            for (OrderRealTimeTextNewBean.Mark markBean : marks) {

            }
        }

        // Types 1 to 3 open the options popup. Type 4 writes subtitles from textList, because file
        // type 1 is not 3, named after the order's voice file name.
        if (exportType == 1 || exportType == 2 || exportType == 3) {
            exportWithOptions();
        } else if (exportType == 4) {
            exportSrt(1, entity.getVoice_file_name());
        }
    }

    public void loadOrderDetail(String orderAudio, String id, final boolean b_show_dailog) {
        // The flag controls only the loading indicator, shown here and hidden when the answer or
        // the error arrives.
        if (b_show_dailog) {
            activity.showLoading();
        }
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        // The API call takes the file id first and the order reference second, the reverse of this
        // method's parameters.
        Disposable orderDisposable = ApiClient.getInstance().getApis().getOrderDetail(id, orderAudio)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ErrorAwareObserver<VoiceTextOrderDetailBean>(null) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean entity) {
                        if (b_show_dailog) {
                            activity.hideLoading();
                        }
                        // A non-member may continue only when the order reports is_deduct_texttime
                        // equal to 1; otherwise the membership dialog opens and nothing is
                        // exported.
                        if (!UserManager.isVip()) {
                            if (entity.getIs_deduct_texttime() != 1) {
                                showMemberDialog("该功能是会员功能", "开通会员，可无限制导出");
                                return;
                            }
                        }
                        onOrderDetailLoaded(entity, b_show_dailog);
                    }

                    /**
                     * 关闭提示框
                     */
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (b_show_dailog) {
                            activity.hideLoading();
                        }
                    }
                });
        disposables.add(orderDisposable);
    }

    public void showPdfHitPop(String fontPath) {
        Log.d("TAG", "222222" + fontPath);
        // Opens the PDF options popup. The given path only decides whether a font download is
        // needed before writing.
        showImportHitPop("pdf", fontPath);
    }

    public String getSampleJson(long audioId) {
        // Each sample id has its own preference key. Any other id returns "", which loadAudioData
        // treats as "use the bundled asset".
        if (audioId == -1) {
            return (String) PreferenceUtils.get("SampleAudio1", "");
        } else if (audioId == -2) {
            return (String) PreferenceUtils.get("SampleAudio2", "");
        } else if (audioId == -3) {
            return (String) PreferenceUtils.get("SampleAudio3", "");
        } else {
            return "";
        }
    }
    /**
     * 指定SHOW动画
     */
    @Override
    public Animator onCreateShowAnimator() {
        // The show and dismiss animations are both built by AnimatorUtils on the same root view.
        return AnimatorUtils.showAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.dismissAnimator(rootView);
    }

    public void setOnItemClickListener(ShareActionListener listener) {
        // Replaces any earlier listener. Passing null turns the listener rows into rows that only
        // close the popup.
        this.shareActionListener = listener;
    }
}
