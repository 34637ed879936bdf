package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContext;
import base.BaseActivity;
import callback.AiTaskCallback;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import config.AudioFormatConfig;
import detail.ActivitySwitchTextDetailBinding;
import io.reactivex.disposables.Disposable;
import res.AppResources;
import task.ExportTask;
import util.CommonUtils;
import util.FileUtils;
import util.LoginNavigator;
import util.TimeFormatUtils;
import util.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    //转文内容
    public OrderRealTimeTextNewBean orderTextBean;
    public TextView audioToTitleText;
    public TextView bottomActionButton;
    public OrderRealTimeTextNewBean.Setting setting;
    public RealTimeAdapter adapter;
    public String audioPath;
    public ExportTask exportTask;
    public int pendingPosition;
    public AudioFileBean audioFile;
    public Disposable disposable;
    public String createTime;
    public String fileSize;
    public RecyclerView recyclerView;
    public String cloudId;
    public LinearLayout audioToTxtLayout;
    public String fileName;
    //引导页面来源
    public String guideSource;
    public Vibrator vibrator;
    public TextView createTimeView;
    public TextView contentView;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * The value stays -1 until the order detail arrives.
     */
    public int orderStatus = -1;
    public String orderId = "";
    public int copyLimit = 0;
    //导出PDF所用字体的本地地址
    public String localFontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String fontUrl = "http://res.fonts.example/common/font/DENG.TTF";
    public int shareType = 0;
    public String defaultCode = "0";
    //说话人背景色
    public String[] colors = {"#ec6800", "#d6e9ca", "#bbc8e6", "#4d5aaf", "#f19072", "#f5e56b", "#007b43", "#674196"};

    /**
     * 刷新底部按钮及列表padding
     */
    public final void refreshBottomBar() {
        if (audioToTxtLayout.getVisibility() == View.VISIBLE) {
            AudioFileBean bean = audioFile;
            if (bean != null) {
                if (bean.isSwitchPart()) {
                    audioToTitleText.setText("高精转写全文");
                } else {
                    audioToTitleText.setText("发起高精转写");
                }
            }
            // Extra bottom padding keeps the last rows clear of the audio-to-text bar while it is
            // visible.
            setRecyclerPadding(recyclerView, 55);
        } else {
            setRecyclerPadding(recyclerView, 10);
        }
        // Non-VIP and VIP users get different button styles. The text and click handling are the
        // same.
        if (!AudioFormatConfig.isVip()) {
            bottomActionButton.setBackgroundResource(AppResources.BackgroundRes.jb_arc_details_dshrfl);
            bottomActionButton.setTextColor(Color.parseColor("#785115"));
            bottomActionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppResources.IconRes.ic_next_n, 0);
        } else {
            bottomActionButton.setBackgroundResource(AppResources.BackgroundRes.bg_2187ff_line_r20);
            bottomActionButton.setTextColor(Color.parseColor("#2187FF"));
            bottomActionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppResources.IconRes.ic_next_blue, 0);
        }
    }

    /**
     * 发起高精转写——未登录先去登录；AudioFileBean==null 走线上发起；已有转写状态按状态查询或上传
     */
    public final void startSwitchTranscribe(int isCloud) {
        // Login comes first. No transcription request is sent for a logged-out user.
        if (!AudioFormatConfig.isLogin()) {
            showToast("请先登录");
            LoginNavigator.startLogin(this);
            return;
        }
        this.shareType = isCloud;
        // Without a local file, the request goes by orderId and cloudId. shareType is already
        // stored for that case.
        if (null == audioFile) {
            mPresenter.requestSwitchText(1, orderId, cloudId, "", "", defaultCode, "");
            return;
        }
        if (null != audioFile && audioFile.getSwitchTextStatus() > 0) {
            // Only status 4 returns right after its request. The other statuses fall through to
            // the upload checks below.
            switch (audioFile.getSwitchTextStatus()) {
                case 1:
                case 2:
                case 3:
                    mPresenter.requestSwitchText(3, "", audioFile.getServerFileId(), "", "", defaultCode, "");
                    break;
                case 4:
                    mPresenter.requestSwitchText(1, audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), "", "", defaultCode, "");
                    return;
                case 5:
                    mPresenter.requestSwitchText(3, "", audioFile.getServerFileId(), "", "", defaultCode, "");
                    break;
            }
        }
        // An uploaded file of type 1 with a server id is requested by that id and is not uploaded
        // again.
        if (null != audioFile && audioFile.getFileType() == 1 && audioFile.getUploadCloudStatus() == 1 && !TextUtils.isEmpty(audioFile.getServerFileId())) {
            //已上传到云端
            new StringBuilder().append("575:").append(audioFile.getServerFileId());
            mPresenter.requestSwitchText(3, "", audioFile.getServerFileId(), "", "", defaultCode, "");
            return;
        }
        // This stops a second upload of an audio file that is still in the upload queue.
        if (null != audioFile && DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
            showToast("该音频正在上传中，请稍等片刻后再发起分享");
            return;
        }
        // A record without a local path cannot be uploaded.
        if (null != audioFile && TextUtils.isEmpty(audioFile.getFileLocalPath())) {
            showToast("文件异常");
            return;
        }
        uploadAudio(audioFile);
    }

    public final void vibrateShort() {
        if (vibrator.hasVibrator()) {
            // API 26 and later take a VibrationEffect. Older versions use the long-based call.
            // Both give a 50 ms pulse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        }
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean fromAudioFile) {
        if (bean.getVoice_from() == 1) {
            MobclickAgent.onEvent(this, "Zhtj_Recoord_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 3) {
            MobclickAgent.onEvent(this, "Zhtj_ImportFile_FileDetailFunction_Click");
        } else if (bean.getVoice_from() == 4) {
            MobclickAgent.onEvent(this, "Zhtj_AudioLinkToText_FileDetailFunction_Click");
        }
        new StringBuilder().append("订单详情接口返回数据=")
                .append(new Gson().toJson(bean));
        new StringBuilder().append("订单详情接口返回数据=")
                .append(new Gson().toJson(bean.getThird_voicetext_content_new()));
        try {
            if (!TextUtils.isEmpty(bean.getCreate_datetime())) {
                // A bad date string is caught here, so the rest of the detail still loads.
                createTimeView.setText(TimeFormatUtils.format(CommonUtils.parseDateTime(bean.getCreate_datetime()).longValue(), "MM月dd日 HH:mm"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        createTime = bean.getCreate_datetime();
        copyLimit = bean.getIs_deduct_texttime();
        fileSize = FileUtils.formatFileSize(FileUtils.getFileSize(bean.getVoice_url_true()));
        cloudId = bean.getVoice_cloud_id();
        fileName = bean.getVoice_file_name();
        contentView.setText(fileName);
        // A path that is already set is kept. The order's URL is used only when none is set.
        if (TextUtils.isEmpty(audioPath)) {
            audioPath = bean.getVoice_url_true();
        }
        orderStatus = bean.getStatus();
        new StringBuilder().append("订单详情接口返回数据status=").append(orderStatus);
        refreshOrderStatus();
        // Text is rendered only for order status 4. Any other status shows the empty view.
        if (orderStatus == 4) {
            if (bean.getThird_voicetext_content_edit().equals("")) {
                showEmptyView();
                refreshEditLayout();
                refreshSwitchButton();
                try {
                    String errorMsg = "转写文件内容为空:\n方法：showVoiceTextOrderDetail\n错误信息="
                            + new Gson().toJson(bean);
                    CommonUtils.saveErrorLog(AppContext.getContext(), errorMsg, "showVoiceTextOrderDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hideEmptyView();
            try {
                // With is_role == 1, the whole detail list becomes a single paragraph for speaker
                // 0, with time and speaker shown. The result is then written back as the local
                // content text.
                if (bean.getIs_role() == 1) {
                    //未分角色的内容，按单个说话人组装
                    OrderRealTimeTextNewBean newBean = new OrderRealTimeTextNewBean();
                    textList.clear();
                    roleList.clear();
                    markList.clear();
                    newBean.setMark(markList);
                    OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();
                    role.setSpeakerName("说话人-0");
                    role.setSpeakerId(0);
                    // Single-speaker content always uses the second colour in the palette.
                    role.setBgColor(colors[1]);
                    roleList.add(role);
                    newBean.setRole(roleList);
                    OrderRealTimeTextNewBean.Setting newSetting = new OrderRealTimeTextNewBean.Setting();
                    newSetting.setIsShowTime(true);
                    newSetting.setIsShowSpeaker(true);
                    newBean.setSetting(newSetting);
                    setting = newSetting;
                    OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
                    List<OrderRealTimeTextBean> sentenceList = new Gson()
                            .fromJson(bean.getThird_voicetext_content_detail(),
                                    new com.google.common.reflect.TypeToken<ArrayList<OrderRealTimeTextBean>>() {}.getType());
                    List<OrderRealTimeTextNewBean.Text.Detail> details = new ArrayList<>();
                    String sentences = "";
                    for (int i = 0; i < sentenceList.size(); i++) {
                        sentences = sentences + sentenceList.get(i).getSentences();
                        OrderRealTimeTextNewBean.Text.Detail detail = new OrderRealTimeTextNewBean.Text.Detail();
                        detail.setEndTime("" + sentenceList.get(i).getEndTime());
                        detail.setStartTime("" + sentenceList.get(i).getStartTime());
                        detail.setSentences(sentenceList.get(i).getSentences());
                        details.add(detail);
                    }
                    text.setSentences(sentences);
                    text.setDetail(details);
                    // An empty detail list makes get(0) throw. The catch below swallows it, so
                    // textList stays empty and the adapter is not refreshed.
                    text.setStartTime("" + sentenceList.get(0).getStartTime());
                    text.setEndTime("" + sentenceList.get(sentenceList.size() - 1).getEndTime());
                    text.setSpeakerName("说话人-0");
                    text.setSpeakerId(0);
                    text.setBgColor(colors[1]);
                    textList.add(text);
                    newBean.setText(textList);
                    new Gson().toJson(newBean);
                    orderTextBean = newBean;
                    if (audioFile != null) {
                        audioFile.setContentText(new Gson().toJson(orderTextBean));
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                } else if (!TextUtils.isEmpty(bean.getThird_voicetext_content_new())) {
                    // The database is written only when the server content differs from the stored
                    // copy.
                    if (audioFile != null && !bean.getThird_voicetext_content_new().equals(audioFile.getContentText())) {
                        audioFile.setContentText(bean.getThird_voicetext_content_new());
                        DBAudioFileUtils.updateAudioFileBean(audioFile);
                    }
                    orderTextBean = new Gson()
                            .fromJson(bean.getThird_voicetext_content_new(),
                                    new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
                    textList.clear();
                    roleList.clear();
                    markList.clear();
                    textList.addAll(orderTextBean.getText());
                    roleList.addAll(orderTextBean.getRole());
                    markList.addAll(orderTextBean.getMark());
                    setting = orderTextBean.getSetting();
                    if (audioFile != null && !TextUtils.isEmpty(audioFile.getAsrMakeTime())) {
                        new StringBuilder()
                                .append("订单详情接口返回数据-mark数据1=")
                                .append(new Gson().toJson(audioFile.getAsrMakeTime()));
                        List<MarkTimeBean> markTimes = new Gson()
                                .fromJson(audioFile.getAsrMakeTime(), new TypeToken<List<MarkTimeBean>>() {}.getType());
                        //将标记时间匹配到对应的句子
                        for (MarkTimeBean markTime : markTimes) {
                            if (markTime != null && markTime.click_time != null) {
                                for (OrderRealTimeTextNewBean.Text text : textList) {
                                    if (markTime.click_time >= Long.parseLong(text.getStartTime())
                                            && markTime.click_time <= Long.parseLong(text.getEndTime())) {
                                        boolean matched = false;
                                        for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                            if (markTime.click_time < Long.parseLong(detail.getStartTime())
                                                    || markTime.click_time > Long.parseLong(detail.getEndTime())) {
                                                continue;
                                            }
                                            OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                            mark.setStartTime(detail.getStartTime());
                                            mark.setEndTime(detail.getEndTime());
                                            mark.setClick_time("" + markTime.click_time);
                                            markList.add(mark);
                                            matched = true;
                                            break;
                                        }
                                        if (!matched) {
                                            List<OrderRealTimeTextNewBean.Text.Detail> details = text.getDetail();
                                            int index = -1;
                                            for (int i = 0; i < details.size(); i++) {
                                                if (Math.abs(Long.parseLong(details.get(i).getEndTime())
                                                        - markTime.end_time.longValue()) < Long.MAX_VALUE) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                            if (index != -1) {
                                                OrderRealTimeTextNewBean.Mark mark = new OrderRealTimeTextNewBean.Mark();
                                                mark.setStartTime(details.get(index).getStartTime());
                                                mark.setEndTime(details.get(index).getEndTime());
                                                mark.setClick_time("" + markTime.click_time);
                                                markList.add(mark);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        new StringBuilder()
                                .append("订单详情接口返回数据-mark数据2=")
                                .append(new Gson().toJson(markList));
                        //按起止时间去重
                        Set<String> markKeys = new HashSet<>();
                        List<OrderRealTimeTextNewBean.Mark> uniqueMarks = new ArrayList<>();
                        for (OrderRealTimeTextNewBean.Mark mark : markList) {
                            if (mark != null && mark.getStartTime() != null && mark.getEndTime() != null) {
                                String key = mark.getStartTime() + mark.getEndTime();
                                if (!markKeys.contains(key)) {
                                    markKeys.add(key);
                                    uniqueMarks.add(mark);
                                }
                            }
                        }
                        markList.clear();
                        markList.addAll(uniqueMarks);
                        orderTextBean.setMark(markList);
                        // This runs after orderTextBean.setMark, so the merged and deduplicated
                        // list is already on the bean when it is submitted.
                        submitEdit(6, "", "");
                        new StringBuilder()
                                .append("订单详情接口返回数据-mark数据3=")
                                .append(new Gson().toJson(markList));
                        // audioFile is non-null here because of the guard above. Clearing the
                        // stored mark times makes that isEmpty check skip this merge on the next
                        // load. Partial transcriptions keep their mark times.
                        if (!audioFile.getIsSwitchPart()) {
                            DBAudioFileUtils.updateAudioFileBeanAsrMakeTime(audioFile, "");
                        }
                    }
                    //按说话人同步名称和背景色
                    for (int i = 0; i < textList.size(); i++) {
                        for (int j = 0; j < roleList.size(); j++) {
                            if (roleList.get(j).getSpeakerId() == textList.get(i).getSpeakerId()) {
                                textList.get(i).setBgColor(roleList.get(j).getBgColor());
                                textList.get(i).setSpeakerName(roleList.get(j).getSpeakerName());
                            }
                        }
                    }
                    new StringBuilder()
                            .append("订单详情接口返回数据-转成list=")
                            .append(textList.size()).append("==").append(new Gson().toJson(textList));
                } else {
                    showEmptyView();
                }
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder()
                        .append("订单详情接口返回数据-分角色-异常数据：")
                        .append(e.getMessage());
            }
            // Each paragraph's text is rebuilt from its detail sentences, so it matches what the
            // detail entries hold. A null paragraph text is left as it is.
            if (textList != null && textList.size() > 0) {
                for (OrderRealTimeTextNewBean.Text text : textList) {
                    if (text != null) {
                        String detailSentences = "";
                        if (text.getDetail() != null) {
                            for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                                detailSentences = detailSentences + detail.getSentences();
                            }
                        }
                        if (text.getSentences() != null && !detailSentences.equals(text.getSentences())) {
                            text.setSentences(detailSentences);
                        }
                        //结尾的逗号换成句号
                        String sentences = text.getSentences();
                        // A trailing full-width comma or ", " becomes a full stop. For example,
                        // "你好，" becomes "你好。" and "Hello, " becomes "Hello. ".
                        if (sentences.endsWith("，")) {
                            text.setSentences(sentences.substring(0, sentences.length() - 1) + "。");
                        }
                        if (sentences.endsWith(", ")) {
                            text.setSentences(sentences.substring(0, sentences.length() - 2) + ". ");
                        }
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setMarkList(markList);
                adapter.setShowSpeaker(setting.isIsShowSpeaker());
                adapter.setShowTime(setting.isIsShowTime());
                adapter.setNewInstance(textList);
            }
        } else {
            showEmptyView();
        }
        refreshEditLayout();
        refreshSwitchButton();
        refreshMenu();
        // Scrolling happens only after the adapter has the new list. A pending position of 0 never
        // scrolls.
        if (pendingPosition > 0) {
            scrollToPendingPosition();
        }
    }

    @Override
    public void dismissExportTask() {
        if (exportTask != null) {
            exportTask.dismiss();
        }
    }

    @Override
    public void onFontDownloadSuccess(String path) {
        new StringBuilder().append("222222").append(path);
        showImportHitPop("pdf", localFontPath);
    }

    @Override
    public void initPresenter() {
        // The presenter is created once and kept on later calls.
        if (mPresenter == null) {
            mPresenter = new ActivitySwitchTextDetailBinding();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils2.show(mActivity, msg);
    }

    @Override
    public void onConvertResult(String result) {
        new StringBuilder().append("转换结果：").append(result);
    }

    public final void onExportClick(View view) {
        if (!AudioFormatConfig.isLogin()) {
            LoginNavigator.startLogin(this);
            return;
        }
        if (!AudioFormatConfig.isVip()) {
            // A non-VIP user may export only when copyLimit is 1. Otherwise the member dialog is
            // shown and nothing is exported.
            if (copyLimit != 1) {
                guideSource = "引导弹框_分享文档【导出文字】";
                showMemberDialog("该功能是会员功能", true, true, "开通会员，可无限制导出");
                return;
            }
        }
        int id = view.getId();
        if (id == AppResources.IdRes.ll_container_txt) {
            showImportHitPop("txt", localFontPath);
        } else if (id == AppResources.IdRes.ll_container_word) {
            showImportHitPop("word", localFontPath);
        } else if (id == AppResources.IdRes.ll_container_pdf) {
            //PDF需先下载字体
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(localFontPath)) {
                mPresenter.downloadFont(fontUrl, localFontPath);
            } else {
                showImportHitPop("pdf", localFontPath);
            }
        }
    }

    public int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void cancelSubscription() {
        // Disposing only when not yet disposed makes repeated calls harmless.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
