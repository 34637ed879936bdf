package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import share.WordPresenter;

import bus.AppEventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import cn.misatix.imagetotext.module_real_time_asr.util.AppConstants;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import contract.AsrDetailContract;
import event.FileListRefreshEvent;
import utils.ListUtils;
import utils.ToastUtils2;
import java.util.ArrayList;
import java.util.List;

import presenter.AsrDetailPresenter;

import base.BaseActivity;
import dialog.ConfirmDialog;
import dialog.ProgressListener;

/**
 * Detail screen for one transcription: applies polled order status, builds play-time-aware
 * clickable text, and runs any pending export once text is available.
 */
public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {

    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public List<OrderRealTimeTextBean> orderTextList = new ArrayList<>();
    public List<MarkTimeBean> markTimes = new ArrayList<>();
    public RealTimeTextBean currentText;
    public OrderRealTimeTextBean currentOrderText;
    public LinearLayout layoutMiddle, layoutRight, layoutSort;
    public RelativeLayout aiTipContainer;

    public TextView createTimeView;
    public ConfirmDialog freeTrialDialog;
    public WordPresenter shareHelper;
    public Audio2TxtSubmitPop submitPop;

    public int orderStatus;
    public io.reactivex.disposables.b_2 disposable;
    public int exportType;
    public boolean hasRedirected;
    public AudioFileBean audioFile;
    public String audioId;
    public String fileName;
    public int currentPlayTime;
    public String speakerOnOff = "off";
    public int isDeductTextTime = 0;
    public ProgressListener progressListener;

    public int freeMaxUseNum; // ai免费使用次数
    public int freeEnableUseNum;// ai体验剩余可使用次数

    public int aiRequestMode; // 1:体验版
    public boolean aiRequestPending; // 等待订单完成标记
    public String aiResultText; // AI结果文本

    /**
     * 获取 并显示订单状态结果
     */
    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean orderDetailBean, boolean isShowToast) {
        if (orderDetailBean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (orderDetailBean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (orderDetailBean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (orderDetailBean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }

        createTimeView.setText(orderDetailBean.getCreate_datetime());
        audioId = orderDetailBean.getVoice_text_order_id();
        orderStatus = orderDetailBean.getStatus();
        isDeductTextTime = orderDetailBean.getIs_deduct_texttime();

        audioFile.setIs_deduct_texttime(isDeductTextTime);
        // status=4 转写成功后 自增成功次数
        if (audioFile != null && audioFile.getSwitchTextStatus() != 4) {
            if (orderStatus == 4) {
                audioFile.setSwitchTextNumSuccess(audioFile.getSwitchTextNumSuccess() + 1);
            }
        }

        // 每次重新查询清空项
        audioFile.setAi_keyword("");
        audioFile.setAi_full_text_summary("");
        audioFile.setAi_chapter_overview("");
        audioFile.setAi_keywords_status(1);
        audioFile.setAi_full_text_abstract_status(1);
        audioFile.setAi_chapter_overview_status(1);
        audioFile.setSwitchTextStatus(orderStatus);
        // Statuses 1–3 are in progress, 4 is success and 5 stops polling. Any other value only
        // updates the stored status.
        switch (orderStatus) {
            case 1:
            case 2:
            case 3:
                if (isShowToast) {
                    showToast("订单正在转写中,请稍后");
                }

                // Starts polling only when none is running, so repeated in-progress replies do not
                // stack timers.
                if (disposable == null) {
                    // 定时获取订单状态
                    startPeriodicRefresh();
                }
                break;
            case 4:
                try {
                    // 请求成功 显示文本
                    orderDetailBean.getThird_voicetext_content_detail();
                    // Malformed JSON, or a null detail (Gson returns null, so size() throws), ends
                    // up in the catch. The save, list refresh and cancelPeriodicRefresh are then
                    // skipped and polling keeps running.
                    orderTextList = new Gson().fromJson(orderDetailBean.getThird_voicetext_content_detail(), new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
                    new StringBuilder().append("list1.size():").append(orderTextList.size());
                    refreshSelectionText();
                    audioFile.setContentText(orderDetailBean.getThird_voicetext_content_detail());
                    DBAudioFileUtils.updateAudioFileBean(audioFile);
                    AppEventBus.getInstance().post(new FileListRefreshEvent());
                    cancelPeriodicRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
                break;
            case 5:
                cancelPeriodicRefresh();
                break;

        }

        // These run for every status, not only success, so a pending export is retried on each
        // poll.
        exportIfReady();
        autoClickSwitch();
        updateViewState();
        saveTextToDb();

        if (getPackageName().equals("com.example.voicetotext")) {
            // hasRedirected makes the jump to the result screen happen once, even if later polls
            // still report status 4 before finish takes effect.
            if (orderStatus == 4 && !hasRedirected) {
                hasRedirected = true;
                String id = String.valueOf(audioFile.getAudioId());
                startActivityWithBundle(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.createBundle(id + "", 0, audioFile.getSwitchTextOrderId()));
                finish();

            }
        } else if (getPackageName().equals("com.example.speechtotext")) {
            //转写成功跳转到 转写结果详情界面
            if (orderStatus == 4 && !hasRedirected) {
                hasRedirected = true;
                String id = String.valueOf(audioFile.getAudioId());
                startActivityWithBundle(SwitchTextDetailV4Activity.class, SwitchTextDetailV4Activity.createBundle(id + "", 0, audioFile.getSwitchTextOrderId()));
                finish();

            }
        }
    }

    /**
     * 合并每个点击句子，构建一个新的可点击文本
     */
    public final SpannableString buildRealTimeSpannable() {
        // Span offsets assume the text is exactly the sentences of realTimeTexts joined in list
        // order. For example, "ab" and "cde" give the ranges [0,2) and [2,5).
        SpannableString spannableString = new SpannableString(getFullText());
        int index1 = 0;
        for (RealTimeTextBean textBean : realTimeTexts) {
            int length = textBean.getSentences().length();
            // A sentence is current when start < currentPlayTime <= end. With start 1000 and end
            // 2500, a time of 1000 is not current but 2500 is.
            if (currentPlayTime <= textBean.getStart_time() || currentPlayTime > textBean.getEnd_time()) {
                try {
                    // Empty text gets no spans. An out-of-range setSpan throws, and the catch logs
                    // it and moves on to the next sentence.
                    if (spannableString.toString().length() > 0) {
                        boolean isMarkTime = false;
                        if (markTimes != null && markTimes.size() > 0) {
                            for (MarkTimeBean markTimeBean : markTimes) {
                                // A mark belongs to a sentence when its start falls inside
                                // [start_time, end_time], ends included. The first matching mark
                                // wins.
                                if (textBean.getStart_time() <= markTimeBean.start_time && textBean.getEnd_time() >= markTimeBean.start_time) {
                                    spannableString.setSpan(new RealTimeSeekResetClickOne(this, 2, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    isMarkTime = true;
                                    break;
                                }
                            }
                            if (!isMarkTime) {
                                spannableString.setSpan(new RealTimeSeekClickTwo(this, 1, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            spannableString.setSpan(new RealTimeSeekResetClickTwo(this, 1, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Holds the last sentence covering the play time. This method never clears it, so
                // it keeps its old value when no sentence matches.
                currentText = textBean;
                try {
                    if (spannableString.length() > 0) {
                        spannableString.setSpan(new RealTimeSeekClickOne(this, 0, textBean), index1, length + index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            index1 = index1 + length;
        }
        return spannableString;
    }

    /**
     * 检查并执行导出操作
     */
    public final void exportIfReady() {
        // Types 1/2/3 are TXT, Word and PDF, each passed its own layout. The type is reset only
        // after a successful start, so empty text leaves the export pending for the next status
        // refresh. After the reset, the checks below do not fire.
        if (exportType == 1) {
            // 预取需要用到的转写内容，并进行必要的前置检查
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出TXT失败，内容为空");
            } else {
                presenter.startExport(layoutRight);
                // 清除状态，避免重复导出
                exportType = 0;
            }
        }
        if (exportType == 2) {
            // 预取需要用到的转写内容，并进行必要的前置检查
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出Word失败，内容为空");
            } else {

                presenter.startExport(layoutMiddle);
                // 清除状态，避免重复导出
                exportType = 0;
            }
        }
        if (exportType == 3) {
            // 预取需要用到的转写内容，并进行必要的前置检查
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出pdf失败，内容为空");
            } else {

                presenter.startExport(layoutSort);
                // 清除状态，避免重复导出
                exportType = 0;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger-down anywhere hides the AI tip. The event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            aiTipContainer.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onExportPdf(String dataName) {
        new StringBuilder().append("222222").append(dataName);
        presenter.exportDocument(AppConstants.EXPORT_DIR, fileName, buildAiSummaryText(), dataName);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new AsrDetailPresenter();
        }
    }

    /**
     * 合并每个点击句子，构建一个新的可点击文本
     */

    public final SpannableString buildOrderSpannable() {
        SpannableString spannableString = new SpannableString(getOrderFullText());
        int index1 = 0;
        for (OrderRealTimeTextBean textBean : orderTextList) {
            int length = textBean.getSentences().length();
            // Uses the same current-sentence rule as the real-time text: start < time <= end.
            if (currentPlayTime <= textBean.getStartTime() || currentPlayTime > textBean.getEndTime()) {
                spannableString.setSpan(new OrderTimeSeekResetClick(this, 1, textBean), index1, length + index1 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                currentOrderText = textBean;
                spannableString.setSpan(new OrderTimeSeekClick(this, 0, textBean), index1, length + index1 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index1 = index1 + length;
        }
        return spannableString;
    }


    /**
     * VIP AI次数达到上限
     */
    public final void showVipLimitDialog() {
        // The dialog is created once and reused. Its listener is set again on every show.
        if (progressListener == null) {
            progressListener = new ProgressListener(this, "您本月VIP-AI功能\n使用次数已达上限 ", "您可以等待下月次数恢复", null, "我知道了");
        }
        progressListener.setCancelable(false);
        progressListener.setOnDialogClickListener(new ProgressListener.VipLimitDialogListener() {
            @Override
            public void onConfirm() {
                RealTimeAsrDetailActivity.accessProgressListener(RealTimeAsrDetailActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
                RealTimeAsrDetailActivity.accessProgressListener(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        progressListener.show();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils2.show(tag, msg);
    }

    public final String getFullText() {
        // Order text takes priority once the order succeeded and parsed to a non-empty list.
        // Otherwise the real-time sentences are joined, and no sentences give "".
        if (orderStatus == 4 && !ListUtils.isEmpty(orderTextList)) {
            return getOrderFullText();
        }
        String fullText = "";
        for (RealTimeTextBean textBean : realTimeTexts) {
            fullText = fullText + textBean.getSentences();
        }
        return fullText;
    }

    /**
     * AI弹窗提醒
     */
    public final void showFreeTrialDialog() {
        if (freeTrialDialog == null) {
            freeTrialDialog = new ConfirmDialog(this, "", "取消", "确定");
        }
        // Content is set only when no free uses were spent yet, or exactly one is left. In other
        // cases the dialog keeps whatever content it had, which starts out empty.
        if (freeMaxUseNum == freeEnableUseNum) {
            freeTrialDialog.setContent("AI功能 免费体验剩余：" + freeEnableUseNum + "次");
        } else if (freeEnableUseNum == 1) {
            int i = freeEnableUseNum;
            String s = String.valueOf(i);
            String str = "AI功能 免费体验剩余：" + s + "次";
            // indexOf finds the first occurrence of the count. The prefix holds no digits, so with
            // one use left the highlight covers just that "1".
            int start = str.indexOf(s);
            freeTrialDialog.setContentWithHighlight("AI功能 免费体验剩余：" + freeEnableUseNum + "次", start, (start + s.length()));
        }
        freeTrialDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // 设置加载状态
                aiResultText = "";
                aiRequestMode = 1; // 体验模式
                updateViewVisibility();
                // 标记等待完成
                aiRequestPending = true;
                // With no task code, a text order is created first. Otherwise the existing task
                // code is converted and uploaded.
                if (TextUtils.isEmpty(RealTimeAsrDetailActivity.accessAudioFile(RealTimeAsrDetailActivity.this).getTask_code())) {
                    ((AsrDetailPresenter) RealTimeAsrDetailActivity.accessPresenterForCreate(RealTimeAsrDetailActivity.this)).createTextOrder("3", "", "1", RealTimeAsrDetailActivity.accessDataName(RealTimeAsrDetailActivity.this));
                } else {
                    ((AsrDetailPresenter) RealTimeAsrDetailActivity.accessPresenterForConvert(RealTimeAsrDetailActivity.this)).convertAndUpload("1", RealTimeAsrDetailActivity.accessAudioFile(RealTimeAsrDetailActivity.this).getTask_code());
                }

                RealTimeAsrDetailActivity.accessFreeTrialDialog(RealTimeAsrDetailActivity.this).dismiss();
            }

            @Override
            public void onCancel() {
                RealTimeAsrDetailActivity.accessFreeTrialDialog(RealTimeAsrDetailActivity.this).dismiss();

            }

            @Override
            public void onClose() {
            }
        });

        freeTrialDialog.show();
    }

    /**
     * Must join sentences in the same order that buildOrderSpannable walks them, or the span
     * offsets drift.
     */
    public final String getOrderFullText() {
        String fullText = "";
        for (OrderRealTimeTextBean textBean : orderTextList) {
            fullText = fullText + textBean.getSentences();
        }
        return fullText;
    }

    public final void showShareDialog() {
        if (shareHelper == null) {
            shareHelper = new WordPresenter(this);
        }
        shareHelper.setAudioFile(audioFile);
        shareHelper.show();
    }

    /**
     * 构建AI导出内容：拼接关键词、全文摘要和章节速览，
     * 最后将转写内容附文在底部
     *
     * @return AI内容和转写内容结合而成的字符串
     */
    public final String buildAiSummaryText() {
        // Each AI field is a JSON string array, joined with "、" under its label and followed by a
        // blank line. Empty or absent sections are omitted. For example, ["A","B"] gives
        // "关键词：A、B\r\n\r\n". The real-time transcript is appended last.
        String temp = "";
        String keyword = audioFile.getAi_keyword();
        String summary = audioFile.getAi_full_text_summary();
        String chapter = audioFile.getAi_chapter_overview();

        // AI关键词处理
        if (!TextUtils.isEmpty(keyword)) {
            List<String> keywordList = new Gson().fromJson(keyword, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (keywordList != null && keywordList.size() > 0) {
                for (int i = 0; i < keywordList.size(); i++) {
                    String unit = keywordList.get(i);
                    if (unit.contains("关键词")) {
                        keywordList.remove(i);
                    }
                }
                for (int i = 0; i < keywordList.size(); i++) {
                    String unit = keywordList.get(i);
                }
                temp = "";
                for (int i = 0; i < keywordList.size(); i++) {
                    if (i == keywordList.size() - 1) {
                        temp = temp + keywordList.get(i);
                    } else {
                        temp = temp + keywordList.get(i) + "、";
                    }

                }
            } else {
                temp = "";
            }
            if (!temp.equals("")) {
                temp = "关键词：" + temp + "\r\n\r\n";
            }
        } else {
            temp = "";
        }

        // AI全文摘要处理
        String temp2;
        if (!TextUtils.isEmpty(summary)) {
            List<String> summaryList = new Gson().fromJson(summary, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (summaryList != null && summaryList.size() > 0) {
                temp2 = "";
                for (int i = 0; i < summaryList.size(); i++) {
                    if (i == summaryList.size() - 1) {
                        temp2 = temp2 + summaryList.get(i);
                    } else {
                        temp2 = temp2 + summaryList.get(i) + "、";
                    }
                }
            } else {
                temp2 = "";
            }
            if (!temp2.equals("")) {
                temp2 = "全文摘要：" + temp2 + "\r\n\r\n";
            }
        } else {
            temp2 = "";
        }

        // AI章节速览处理
        String temp3;
        if (!TextUtils.isEmpty(chapter)) {
            List<String> chapterList = new Gson().fromJson(chapter, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (chapterList != null && chapterList.size() > 0) {
                temp3 = "";
                for (int i = 0; i < chapterList.size(); i++) {
                    if (i == chapterList.size() - 1) {
                        temp3 = temp3 + chapterList.get(i);
                    } else {
                        temp3 = temp3 + chapterList.get(i) + "、";
                    }
                }
            } else {
                temp3 = "";
            }
            if (!temp3.equals("")) {
                temp3 = "章节速览：" + temp3 + "\r\n\r\n";
            }
        } else {
            temp3 = "";
        }

        String text = temp + temp2 + temp3;
        for (RealTimeTextBean textBean : realTimeTexts) {
            text = text + textBean.getSentences();
        }
        return text;
    }


    public final void showSubmitPop(int txtType) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZX");
        if (submitPop == null) {
            submitPop = new Audio2TxtSubmitPop(RealTimeAsrDetailActivity.this, 1);

        }
        // Type 1 always submits transfer type 1. Any other type submits 2 only when speakerOnOff
        // is "on".
        if (txtType == 1) {
            submitPop.setTransferType(1);
        } else {
            // 说话人判断
            if (speakerOnOff.equals("on")) {
                submitPop.setTransferType(2);
            } else {
                submitPop.setTransferType(1);
            }
        }
        if (audioFile != null) {
            submitPop.setAudioFile(audioFile);
        } else {
            showToast("没有找到文件");
        }
        submitPop.showPopupWindow();
        onSubmitPopShown(txtType);
    }

    /**
     * Returns sentences whose character range overlaps [start, end), and stores each one's offsets
     * on the bean. The comparisons are strict: with lengths 3, 4, 5 (ranges [0,3), [3,7), [7,12)),
     * the call (3,7) returns only the second sentence.
     */
    public final List<RealTimeTextBean> getSentencesInRange(int start, int end) {
        int t = 0;
        List<RealTimeTextBean> result = new ArrayList<>();
        for (RealTimeTextBean textBean : realTimeTexts) {
            int realIndex = textBean.getSentences().length() + t;

            if (realIndex > start && t < end) {
                textBean.setStart_index(t);
                textBean.setEnd_index(textBean.getSentences().length() + t);
                result.add(textBean);
            }
            t = t + textBean.getSentences().length();
        }
        return result;
    }

}
