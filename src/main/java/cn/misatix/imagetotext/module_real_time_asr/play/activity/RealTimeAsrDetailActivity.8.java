package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import analytics.AnalyticsParams;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.FileListAudioSharePop;
import com.umeng.analytics.MobclickAgent;
import config.AudioFormatConfig;
import contract.AsrDetailContract;
import dialog.ProgressDialog2;
import java.util.ArrayList;
import java.util.List;
import presenter.AsrDetailPresenter;
import utils.LoginNavigator;
import utils.ToastUtils2;
import utils.WordCountUtils;

/**
 * Detail screen for a real-time transcription. It opens the file-share popup and the link-share
 * dialog, and hands each export to the presenter.
 */
public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {
    /**
     * Starts empty so reads before setSupportLanguages see an empty list rather than null.
     */
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();
    public AudioFileBean audioFile;
    public ProgressDialog2 shareDialog;
    /**
     * Holds "0" (audio link) or "1" (small link). showShareLinkDialog parses it with
     * Integer.parseInt, so it must stay a numeric string.
     */
    public String cloudTaskFlag = "0";
    public FileListAudioSharePop fileListSharePop;
    public LinearLayout layoutMiddle;
    public TextView langNameText;
    public LinearLayout layoutRight;
    public LinearLayout layoutSort;

    @Override
    public void setSupportLanguages(List<SupportLanguageBean> list) {
        // Stores the caller's list itself, not a copy.
        supportLanguages = list;
    }

    // Height of the part of the scroll view that lies on screen
    public int measureVisibleHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();

        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int scrollViewTop = location[1];

        // 获取屏幕高度
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // Clips the view's height at the screen bottom. For example, height 2000, top 300 and
        // screen 1920 give 1620. Both values are in screen pixels. A view starting below the
        // screen bottom yields a negative result.
        return Math.min(scrollViewHeight, screenHeight - scrollViewTop);
    }

    /**
     * Builds a new popup on every call. audioFile must be non-null here.
     */
    public final void showFileListShare() {
        if (fileListSharePop != null) {
            fileListSharePop = null;
        }
        fileListSharePop = new FileListAudioSharePop(this);
        fileListSharePop.loadShareConfig(audioFile.getIs_deduct_texttime());
        fileListSharePop.setOnItemClickListener(new FileListAudioSharePop.ShareActionListener() {
            @Override
            public void onWordShare() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出word"));
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                // TextUtils.isEmpty treats null and "" alike, so no export starts without content.
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出Word失败，内容为空");
                    WordCountUtils.logError(RealTimeAsrDetailActivity.this, "实时转写详情页:\n方法：onShareWord()\n错误信息=导出Word失败，内容为空", "AsrDetails");
                    return;
                }
                // Word, TXT and PDF exports all call handleExport; only the view passed
                // (layoutMiddle, layoutRight or layoutSort) differs between them.
                mPresenter.handleExport(layoutMiddle);
            }

            @Override
            public void onTxtShare() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出TXT"));
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出TXT失败，内容为空");
                    WordCountUtils.logError(RealTimeAsrDetailActivity.this, "实时转写详情页:\n方法：onShareTxt()\n错误信息=导出TXT失败，内容为空", "AsrDetails");
                    return;
                }
                mPresenter.handleExport(layoutRight);
            }

            @Override
            public void onZmShare() {
                // The membership check comes before the content check, so non-members get the
                // member dialog even when the content is empty. Unlike the other exports, this
                // path logs no analytics event or error.
                if (!AudioFormatConfig.isVip()) {
                    showMemberDialog(RealTimeAsrDetailActivity.this, "该功能属于会员功能\n" + "开通会员无限制使用", true, false, "");
                    return;
                }
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出字幕失败，内容为空");
                    return;
                }
                // The subtitle language is whatever langNameText currently displays.
                mPresenter.exportSubtitle(getSubtitleSegments(RealTimeAsrDetailActivity.this), langNameText.getText().toString());
            }

            @Override
            public void onPdfShare() {
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareDocuments", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "导出PDF"));
                String exportContent = getExportContent(RealTimeAsrDetailActivity.this);
                if (TextUtils.isEmpty(exportContent)) {
                    showToast("导出pdf失败，内容为空");
                    WordCountUtils.logError(RealTimeAsrDetailActivity.this, "实时转写详情页:\n方法：onSharePdf()\n错误信息=导出pdf失败，内容为空", "AsrDetails");
                    return;
                }
                mPresenter.handleExport(layoutSort);
            }

            @Override
            public void onAudioFileShare() {
                startAudioShare(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onSmallUrlShare() {

                // Set before switchCloudTask so the link dialog opened afterwards reads the
                // matching share type.
                cloudTaskFlag = "1";

                switchCloudTask(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onAudioUrlShare() {
                cloudTaskFlag = "0";

                switchCloudTask(RealTimeAsrDetailActivity.this);
            }

            @Override
            public void onAudioVideoShare() {
                Bundle mBundle = new Bundle();
                // Bundle keys are case-sensitive and must match the receiver exactly as written.
                mBundle.putString("key_for_path", getAudioFile(RealTimeAsrDetailActivity.this).getFileLocalPath());
                mBundle.putString("KEY_FOR_NAME", getAudioFile(RealTimeAsrDetailActivity.this).getTitle());
                LoginNavigator.navigate(RealTimeAsrDetailActivity.this, mBundle);
            }

            @Override
            public void onCtShare() {
            }
        });
        fileListSharePop.showPop();
    }

    public final void showShareLinkDialog() {
        if (shareDialog != null) {
            shareDialog = null;
        }

        shareDialog = new ProgressDialog2(this);

        // Throws NumberFormatException if cloudTaskFlag is not numeric. The shown code only ever
        // assigns "0" or "1".
        shareDialog.setShareType(Integer.parseInt(cloudTaskFlag));

        // Channel codes passed to shareLink are 1 WeChat, 2 QQ, 3 QR code, 4 copy link, 5 system
        // share and 6 mini program. The system and mini-program paths send no analytics event.
        shareDialog.setOnItemClickListener(new ProgressDialog2.ShareDialogListener() {
            @Override
            public void onSystemShare(View v) {
                shareLink(RealTimeAsrDetailActivity.this, 5);
            }

            @Override
            public void onWeChatShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 1);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }

            @Override
            public void onQqShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 2);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLinkShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 4);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void onMiniProgramShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 6);
            }

            @Override
            public void onQrCodeShare(View view) {
                shareLink(RealTimeAsrDetailActivity.this, 3);
                MobclickAgent.onEventObject(RealTimeAsrDetailActivity.this, "Um_Event_Click_ShareLink", AnalyticsParams.of("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }
        });

        shareDialog.showDialog();
    }


    @Override
    public void showToastMessage(String s) {
        ToastUtils2.show(mActivity, s);
    }

    /**
     * Returns the bottom of the line holding charOffset, in the text layout's own coordinates.
     * getLayout() is null until the TextView has been laid out, so call this only after layout.
     */
    public final int getLineBottom(TextView textView, int charOffset) {
        Layout layout = textView.getLayout();

        Rect charRect = new Rect();
        int line = layout.getLineForOffset(charOffset);
        layout.getLineBounds(line, charRect);

        int lineBottom = charRect.bottom;
        float xAxisLeft = layout.getPrimaryHorizontal(charOffset);
        float xAxisRight = layout.getSecondaryHorizontal(charOffset);
        int yAxisBottom = lineBottom;

        new StringBuilder().append("yAxisBottom:").append(yAxisBottom);
        return yAxisBottom;
    }
}
