package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import c8.ExportPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioShareExportPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleSpeedPop;
import cn.misatix.imagetotext.module_real_time_asr.util.AsrConstants;

import com.blankj.utilcode.util.b0;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import d8.SpeedOption;

import e4.RefreshEvent;

import f6.ErrorReporter;
import f6.FileCopier;
import f6.FileNameUtils;
import f6.FileShareHelper;
import f6.FileUtils;
import f6.LanguageBeanHelper;
import f6.LoginNavigator;
import f6.ShareUtils;
import f6.StoragePaths;

import g6.VipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m5.AsrDetailPresenter;

import p3.RxBus;

import t3.BaseActivity;

import t5.ConfirmDialog2;

import w3.AnalyticsParams;
import w3.AppPaths;

import z4.AsrDetailContract;

public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {

    /**
     * When true, a successful save finishes the activity. editing is cleared on every successful
     * save.
     */
    public boolean isEditing;
    public AudioFileBean audioFile;
    public AudioShareExportPop audioExportPop;
    public ExportPresenter exportPresenter;
    public boolean editing;
    public ConfirmDialog2 exportDialog;
    public LinearLayout layoutMiddle;
    public TextView editButton;
    public TextView langNameText;
    public TextView playSdText;
    public LinearLayout layoutRight;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList translateLanguage;
    public LinearLayout layoutSort;
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public List<OrderRealTimeTextBean> orderTextList = new ArrayList<>();
    public String cloudTaskFlag = "0";
    public LanguageListBean languageList = null;
    public LanguageListBean asrLanguageList = null;

    /**
     * Resets cloudTaskFlag to "0" each time the popup opens; only onCloudTaskMarked sets it to
     * "1". The popup is reused, but the deduct flag and the listener are set again on every show
     * so they follow the current audioFile.
     */
    public final void showSharePopup() {
        cloudTaskFlag = "0";
        if (audioExportPop == null) {
            audioExportPop = new AudioShareExportPop(this);
        }
        audioExportPop.setDeductTextTime(audioFile.getIs_deduct_texttime());

        audioExportPop.setOnItemClickListener(new AudioShareExportPop.OnShareClickListener() {
            @Override
            public void onShareMoments() {
                //微信朋友圈
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 6);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "微信朋友圈"));
            }

            @Override
            public void onExportSubtitle(View view) {
                // The member check comes before the empty-text check, so non-members see the
                // membership dialog even when there is nothing to export.
                if (!VipUtils.isVip()) {
                    RealTimeAsrDetailActivity.showCommDialog(RealTimeAsrDetailActivity.this,
                            "该功能属于会员功能\n开通会员无限制使用", true, false, "");
                    return;
                }
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出字幕失败，内容为空");
                    return;
                }
                String title = RealTimeAsrDetailActivity.this.langNameText.getText().toString();
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getSubtitlePresenter(RealTimeAsrDetailActivity.this))
                        .exportSubtitle(RealTimeAsrDetailActivity.getSubtitleTexts(RealTimeAsrDetailActivity.this), title);
            }

            @Override
            public void onCloudTaskMarked() {
                RealTimeAsrDetailActivity.this.cloudTaskFlag = "1";
            }

            @Override
            public void onSendAudioQQ() {
                ShareUtils.shareAudio(RealTimeAsrDetailActivity.this,
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle(),
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), SHARE_MEDIA.QQ);
            }

            @Override
            public void onSendAudioWeChat() {
                ShareUtils.shareAudio(RealTimeAsrDetailActivity.this,
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle(),
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareQQ() {
                //分享到QQ
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 2);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "QQ"));
            }

            @Override
            public void onShareAudioFile() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "音频文件"));

                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    // The audio is copied into the share folder under its title with the original
                    // extension, and that copy is what gets shared. A null audio file skips both
                    // steps.
                    String path = StoragePaths.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    FileCopier.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.share(RealTimeAsrDetailActivity.this, path);
                }
            }

            @Override
            public void onExportToPhone() {
                RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                RealTimeAsrDetailActivity.AudioPushDialog(activity, RealTimeAsrDetailActivity.getAudioFile(activity));
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导至手机"));
            }

            @Override
            public void onGenerateVideo() {
                Bundle bundle = new Bundle();
                bundle.putString("key_for_path",
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath());
                bundle.putString("KEY_FOR_NAME",
                        RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle());
                LoginNavigator.navigate(RealTimeAsrDetailActivity.this, bundle);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "生成视频"));
            }

            @Override
            public void onShareMore() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 5);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "更多"));
            }

            @Override
            public void onShareQrCode() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 3);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "二维码"));
            }

            @Override
            public void onRuleClick() {
            }

            @Override
            public void onCopyLink() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 4);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "复制链接"));
            }

            @Override
            public void onExportTxt() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导出TXT"));
                // Empty export text stops TXT, PDF and Word export alike with a toast and an error
                // report. Each export passes a different layout to exportDocument.
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出TXT失败，内容为空");
                    ErrorReporter.report(RealTimeAsrDetailActivity.this,
                            "实时转写详情页:\n方法：onShareTxt()\n错误信息=导出TXT失败，内容为空", "AsrDetails");
                    return;
                }
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getTxtPresenter(RealTimeAsrDetailActivity.this))
                        .exportDocument(RealTimeAsrDetailActivity.this.layoutRight);
            }

            @Override
            public void onExportPdf(View view) {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导出PDF"));
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出pdf失败，内容为空");
                    ErrorReporter.report(RealTimeAsrDetailActivity.this,
                            "实时转写详情页:\n方法：onSharePdf()\n错误信息=导出pdf失败，内容为空", "AsrDetails");
                    return;
                }
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getPdfPresenter(RealTimeAsrDetailActivity.this))
                        .exportDocument(RealTimeAsrDetailActivity.this.layoutSort);
            }

            @Override
            public void onExportWord() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "导出word"));
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.getExportText(RealTimeAsrDetailActivity.this))) {
                    RealTimeAsrDetailActivity.this.showToast("导出Word失败，内容为空");
                    ErrorReporter.report(RealTimeAsrDetailActivity.this,
                            "实时转写详情页:\n方法：onShareWord()\n错误信息=导出Word失败，内容为空", "AsrDetails");
                    return;
                }
                ((AsrDetailPresenter) RealTimeAsrDetailActivity.getWordPresenter(RealTimeAsrDetailActivity.this))
                        .exportDocument(RealTimeAsrDetailActivity.this.layoutMiddle);
            }

            @Override
            public void onShareWeChat() {
                RealTimeAsrDetailActivity.startTime(RealTimeAsrDetailActivity.this, 1);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "微信"));
            }
        });
        audioExportPop.showPopupWindow();
    }

    /**
     * Stores the ordered texts as JSON on the audio record before posting the refresh event, so
     * subscribers that reload the record get the saved content. Without an audio file nothing is
     * stored, but the event is still posted. Any exception is only printed and skips the remaining
     * steps, leaving editing true and the activity open.
     */
    @Override
    public void onSaveTextSuccess() {
        try {
            if (audioFile != null) {
                String str = new Gson().toJson(orderTextList);
                audioFile.setContentText(str);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }

            RxBus.getInstance().post(new RefreshEvent(true));
            // Both branches reset the edit button to its icon with no text. Only this package also
            // resets the text color.
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {

                Drawable drawable = getResources().getDrawable(z7.R.drawable.ic_ad_edit);
                editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                editButton.setTextColor(Color.parseColor("#595959"));
                editButton.setText("");
            } else {
                Drawable drawable = getResources().getDrawable(z7.R.drawable.ic_ad_edit);
                editButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                editButton.setText("");
            }
            editing = false;
            // isEditing makes a successful save close the screen.
            if (isEditing) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list falls back to the default, so both language fields are assigned after this call.
     * When the audio file has an ASR language, the ASR list is built around it.
     */
    @Override
    public void onLanguageListLoaded(LanguageListBean bean) {
        if (bean == null) {
            bean = LanguageBeanHelper.getDefaultList();
        }
        languageList = LanguageBeanHelper.getLanguageList(4, bean);

        translateLanguage = LanguageBeanHelper.getSelectedLanguage(languageList);
        if (audioFile != null && audioFile.getAsrLang() != null) {
            new StringBuilder().append("tAsrLang()jk:").append(audioFile.getAsrLang());
            asrLanguageList = LanguageBeanHelper.getLanguageListFor(5, bean, audioFile.getAsrLang());
        } else {
            asrLanguageList = LanguageBeanHelper.getLanguageList(5, bean);
        }

    }

    /**
     * Returns every bean whose span overlaps the half-open range [start, end). Spans are laid end
     * to end by sentence length in list order. Example: lengths 5, 3 and 4 give [0,5), [5,8) and
     * [8,12), so start 6 and end 9 return the second and third beans. Each matched bean has its
     * start and end index overwritten with offsets from this call.
     */
    public final List<OrderRealTimeTextBean> getOrderTextsInRange(int start, int end) {
        List<OrderRealTimeTextBean> currentTextBeans = new ArrayList<>();
        int endIndex = 0;
        for (OrderRealTimeTextBean bean : orderTextList) {
            int startIndex = endIndex;
            // Offsets are rebuilt from list order on every call, so editing or reordering one
            // sentence shifts every later span. Each bean must have non-null sentences.
            endIndex = startIndex + bean.getSentences().length();
            // Strict comparisons leave out a span that only touches an edge: [0,5) is not picked
            // for start 5.
            if (endIndex > start && startIndex < end) {
                bean.setStart_index(startIndex);
                bean.setEnd_index(endIndex);
                currentTextBeans.add(bean);
            }
        }
        return currentTextBeans;
    }

    public DoubleSpeedPop doubleSpeedPop;
    // 播放速度相关变量
    public int playbackSpeedMode = 2;

    /**
     * The popup is reused, so updateSelection runs on every show to mark the current mode.
     * playbackSpeedMode starts at 2.
     */
    public final void showSpeedPopup() {
        if (doubleSpeedPop == null) {
            new StringBuilder().append(playbackSpeedMode).append("");
            doubleSpeedPop = new DoubleSpeedPop(this);
        }

        // 更新弹窗选中状态
        doubleSpeedPop.updateSelection(playbackSpeedMode);

        // 设置选择监听
        doubleSpeedPop.setOnItemClickListener(new DoubleSpeedPop.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(int speedMode, SpeedOption option) {
                // Mode, label and player speed are updated together so the next show marks the
                // chosen option.
                RealTimeAsrDetailActivity.setPlaybackSpeedMode(RealTimeAsrDetailActivity.this, speedMode);
                RealTimeAsrDetailActivity.this.playSdText.setText(option.getLabel());
                // 设置播放器播放速度
                RealTimeAsrDetailActivity.setPlaybackSpeed(RealTimeAsrDetailActivity.this, option.getSpeed());
            }
        });

        doubleSpeedPop.showPopupWindow();
    }


    /**
     * Returns the first text whose [start_time, end_time] holds progress, with both bounds
     * inclusive. Otherwise it returns the text whose start time is closest. Distance is measured
     * only from the start, so a position just past a long text's end may pick the next text.
     * Example: texts [0,1000] and [2000,3000] with progress 1200 give differences 1200 and 800, so
     * the second is returned. An empty list returns null.
     */
    public final RealTimeTextBean findNearestText(long progress, List<RealTimeTextBean> realTimeTexts) {
        RealTimeTextBean nearestText = null;
        long smallestDifference = Long.MAX_VALUE;
        for (RealTimeTextBean text : realTimeTexts) {
            if (progress >= text.getStart_time() && progress <= text.getEnd_time()) {
                // 如果progress在当前文本的时间范围内
                return text;
            }

            // 计算progress与文本的时间差
            long difference = Math.abs(progress - text.getStart_time());
            // Strict less-than keeps the earlier text when two are equally distant.
            if (difference < smallestDifference) {
                // 找到时间差最小的RealTimeTextBean对象
                smallestDifference = difference;
                nearestText = text;
            }
        }
        return nearestText;
    }

    /**
     * Maps a character index to the text that holds it, using half-open spans summed from sentence
     * lengths in list order, and writes that span into the bean. An index at or past the full
     * text's length returns the last text, spanning the final sentence-length characters. Example:
     * length 12 with a last sentence of 4 gives [8,12). An empty list or a negative index yields
     * null.
     */
    public final RealTimeTextBean getRealTimeTextAt(int index) {
        String fullText = getFullText();
        if (index >= fullText.length()) {
            if (realTimeTexts != null && realTimeTexts.size() > 0) {
                RealTimeTextBean realTimeTextBean = realTimeTexts.get(realTimeTexts.size() - 1);
                realTimeTextBean.setStart_index(fullText.length() - realTimeTextBean.getSentences().length());
                realTimeTextBean.setEnd_index(fullText.length());
                return realTimeTextBean;
            }
        }
        int endIndex = 0;
        for (RealTimeTextBean bean : realTimeTexts) {
            int startIndex = endIndex;
            endIndex = startIndex + bean.getSentences().length();
            if (index >= startIndex && index < endIndex) {
                bean.setStart_index(startIndex);
                bean.setEnd_index(endIndex);
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup as getRealTimeTextAt, over orderTextList and getOrderFullText(). The same span
     * rules and null cases apply.
     */
    public final OrderRealTimeTextBean getOrderTextAt(int index) {
        String fullText = getOrderFullText();
        if (index >= fullText.length()) {
            if (orderTextList != null && orderTextList.size() > 0) {
                OrderRealTimeTextBean realTimeTextBean = orderTextList.get(orderTextList.size() - 1);
                realTimeTextBean.setStart_index(fullText.length() - realTimeTextBean.getSentences().length());
                realTimeTextBean.setEnd_index(fullText.length());
                return realTimeTextBean;
            }
        }
        int endIndex = 0;
        for (OrderRealTimeTextBean bean : orderTextList) {
            int startIndex = endIndex;
            endIndex = startIndex + bean.getSentences().length();
            if (index >= startIndex && index < endIndex) {
                bean.setStart_index(startIndex);
                bean.setEnd_index(endIndex);
                return bean;
            }
        }
        return null;
    }


    public ExportAuidoPopup exportAudioPopup;

    /**
     * The popup is built once with the first file. Later calls swap in the new file so the reused
     * popup acts on the current one.
     */
    public final void showExportAudioPopup(AudioFileBean audioFileBean) {
        if (exportAudioPopup == null) {
            exportAudioPopup = new ExportAuidoPopup(this, audioFileBean, AsrConstants.EXPORT_FOLDER);
            exportAudioPopup.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportAudioPopup.setAudioFile(audioFileBean);
        }
        exportAudioPopup.showPopupWindow();
    }

    /**
     * The dialog and its message are built once. The listener is replaced on every call so
     * onConfirm uses the audio file passed this time, not the first one.
     */
    public final void showExportDialog(AudioFileBean audioFileBean) {
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog2(this, getResources().getString(s3.R.string.dialog_title_export), "导出位置：\n" + AppPaths.EXPORT_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                String targetPath = AppPaths.EXPORT_PATH;
                b0.l(targetPath);
                // The target name is the title plus the source file's extension, so two files with
                // the same title and extension map to one path.
                targetPath = targetPath + audioFileBean.getTitle() + '.' + FileNameUtils.getExtension(audioFileBean.getFileLocalPath());
                boolean success = b0.c(audioFileBean.getFileLocalPath(), targetPath);
                // The toast appears only when success is true. The dialog is dismissed either way.
                if (success) {
                    RealTimeAsrDetailActivity.this.showToast("导出成功");
                }
                RealTimeAsrDetailActivity.getExportDialog(RealTimeAsrDetailActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
                RealTimeAsrDetailActivity.getExportDialog(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        exportDialog.show();
    }

    /**
     * The presenter is reused and its listener replaced on each call. Only onExportAudio dismisses
     * the popup, and only when an audio file is present. With no audio file every action does
     * nothing.
     */
    public final void showFilePopup() {
        if (exportPresenter == null) {
            exportPresenter = new ExportPresenter(this);
        }
        exportPresenter.setOnItemClickListener(new ExportPresenter.OnItemClickListener() {
            @Override
            public void onShareAudioToWeChat(View v) {
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    String path = StoragePaths.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    FileCopier.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.shareTo(RealTimeAsrDetailActivity.this, path, FileShareHelper.WECHAT);
                }
            }

            @Override
            public void onShareAudioToQQ(View v) {

                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    String path = StoragePaths.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    FileCopier.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.shareTo(RealTimeAsrDetailActivity.this, path, FileShareHelper.QQ);
                }
            }

            @Override
            public void onShareAudio(View v) {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareFiles",
                        AnalyticsParams.of("Um_Key_ClickPosition", "详情页",
                                "Um_Key_Type", "音频文件"));
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    String path = StoragePaths.getShareDir() + RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getTitle()
                            + "." + FileUtils.getFileExtension(new File(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this)
                            .getFileLocalPath()).getName());
                    FileCopier.copy(RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath(), path);
                    FileShareHelper.share(RealTimeAsrDetailActivity.this, path);
                }
            }

            @Override
            public void onExportAudio(View v) {
                if (RealTimeAsrDetailActivity.getAudioFile(RealTimeAsrDetailActivity.this) != null) {
                    RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                    RealTimeAsrDetailActivity.exportAudio(activity, RealTimeAsrDetailActivity.getAudioFile(activity));
                    RealTimeAsrDetailActivity.getExportPresenter(RealTimeAsrDetailActivity.this).dismiss();
                }
            }
        });
        exportPresenter.show();
    }
}
