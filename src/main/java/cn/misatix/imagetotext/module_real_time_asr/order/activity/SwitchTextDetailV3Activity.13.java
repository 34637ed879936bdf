package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import com.blankj.utilcode.util.b0;

import model.MarkItem;

import util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import databinding.ActivitySwitchTextDetailBinding;
import base.BaseActivity;
import dialog.ConfirmDialog2;

import config.PathConfig;
import contract.AiTaskCallback;

public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener ,View.OnClickListener {

    public ConfirmDialog2 exportDialog;

    /**
     * Builds one MarkItem per marked sentence, ordered by compareMarkItems. An empty mark list
     * returns an empty list.
     */
    public List<MarkItem> collectMarkedSentences(OrderRealTimeTextNewBean history) {
        List<MarkItem> list = new ArrayList<>();
        List<OrderRealTimeTextNewBean.Mark> mark = history.getMark();
        for (OrderRealTimeTextNewBean.Mark bean : mark) {
            for (int i = 0; i < history.getText().size(); i++) {
                OrderRealTimeTextNewBean.Text allText = history.getText().get(i);
                /*
                只有标记的时间范围完全落在该段落内时，才去该段落的句子里查找对应的标记内容。
                */
                String locayStart = allText.getStartTime();
                String   locatStop = allText.getEndTime();

                // Both bounds must fall inside the paragraph, so a mark that spans two paragraphs
                // matches neither. A non-numeric time string throws NumberFormatException here.
                if ((Integer.parseInt(locayStart) <= Integer.parseInt(bean.getStartTime()) && Integer.parseInt(locatStop) >= Integer.parseInt(bean.getEndTime()))) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(allText.getStartTime()).append("==").append(bean.getStartTime()).append("======").append(allText.getEndTime()).append("==").append(bean.getEndTime());

                    for (OrderRealTimeTextNewBean.Text.Detail data : allText.getDetail()) {
                        stringBuilder.append(allText.getStartTime()).append("==").append(bean.getStartTime()).append("======").append(allText.getEndTime()).append("==").append(bean.getEndTime());

                        // Times are compared as strings, so a sentence matches only when its text
                        // equals the mark's exactly. A mark that fits inside several paragraphs
                        // can be added once per paragraph.
                        if (data.getStartTime().equals(bean.getStartTime()) && data.getEndTime().equals(bean.getEndTime())) {
                            stringBuilder.append(data.getStartTime()).append("==").append(bean.getStartTime()).append("======").append(allText.getEndTime()).append("==").append(data.getEndTime());
                            MarkItem markItem = new MarkItem();
                            markItem.setContent(data.getSentences());
                            markItem.setStartTime(bean.getStartTime());
                            markItem.setEndTime(bean.getEndTime());
                            list.add(markItem);
                        }
                    }
                }
            }
        }
        if(list.size()>0){
            Collections.sort(list, (first, second) -> compareMarkItems(first, second));
        }
        return list;
    }


    /**
     * Subclasses supply onClick. Because super is not called, the default link colour and
     * underline of ClickableSpan are not applied.
     */
    public abstract class HighlightSpan extends ClickableSpan {
        public int highlightType;

        public HighlightSpan( int type) {
            this.highlightType = type;
        }

        // 按类型设置背景色，不显示下划线
        @Override
        public void updateDrawState(final TextPaint ds) {
            // Only types 0, 1 and 2 set a background. Any other type leaves the paint's background
            // unchanged.
            if (highlightType == 0) {
                ds.bgColor = android.graphics.Color.parseColor("#B4E0FF");
                ds.setUnderlineText(false);
            }
            if (highlightType == 1) {
                ds.bgColor = android.graphics.Color.parseColor("#ffffff");
                ds.setUnderlineText(false);
            }
            if (highlightType == 2) {
                ds.bgColor = android.graphics.Color.parseColor("#FAEFAF");
                ds.setUnderlineText(false);
            }

        }
    }

    public final void exportFile(AudioFileBean audioFile, String path) {
        // The dialog is created once and reused on later calls.
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog2(SwitchTextDetailV3Activity.this, getResources().getString(resource.R.string.dialog_title_export), "导出位置：\n" + PathConfig.EXPORT_DISPLAY_DIR, null, "确认");
        }
        // The listener is replaced on every call so that confirming exports the audioFile and path
        // of the latest call.
        exportDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                String exportAduidoPath = PathConfig.EXPORT_AUDIO_DIR;
                b0.l(exportAduidoPath);
                // Without an AudioFileBean, the name comes from the given path. Otherwise it comes
                // from the bean's title and local file.
                if (audioFile == null) {
                    String destPath = exportAduidoPath + new File(path).getName() + "." + FileNameUtil.getExtension(path);
                    // The toast appears only when b0.c returns true. The dialog is dismissed
                    // either way.
                    if (b0.c(path, destPath)) {
                        showToast("导出成功");
                    }
                } else {
                    String destPath1 = exportAduidoPath + audioFile.getTitle() + "." + FileNameUtil.getExtension(audioFile.getFileLocalPath());
                    if (b0.c(audioFile.getFileLocalPath(), destPath1)) {
                        showToast("导出成功");
                    }
                }
                SwitchTextDetailV3Activity.getConfirmDialog(SwitchTextDetailV3Activity.this).dismiss();
            }

            @Override
            public void onCancel() {
                SwitchTextDetailV3Activity.getConfirmDialog(SwitchTextDetailV3Activity.this).dismiss();
            }
        });

        exportDialog.show();
    }

    /**
     * These AI task callbacks have empty bodies, so this screen does nothing when any of them
     * fires.
     */
    @Override
    public void onAiTaskStateChanged() {

    }

    @Override
    public void showMinutes(String minuteStr) {

    }

    @Override
    public void onAiTaskType(int taskType) {

    }

    @Override
    public void onAiTextTask(AiTextTaskBean retBean) {

    }

    @Override
    public void onAifnUseInfo(AifnUseInfoBean retBean) {

    }

    @Override
    public void onAiTextTaskResult(AiTextTaskRetBean bean) {

    }

    @Override
    public void showMinutesForFile(String minuteStr, String file) {

    }

    @Override
    public void onAiTaskError(String error) {

    }

    @Override
    public void onAiTaskMessage(String msg) {

    }

    @Override
    public void onAiTaskUpdated() {

    }
}
