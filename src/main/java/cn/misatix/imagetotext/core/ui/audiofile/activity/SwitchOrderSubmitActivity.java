/*
 * Shows one audio file's size, name, format and duration, and walks the user through submitting it
 * for speech-to-text transcription, then tracks the resulting order. setupView binds the views and
 * reads the intent extras: source type, file facts, status and ids. initData then fills the labels
 * and, for local or retry sources, asks the presenter for the order's status. The shared status
 * field decides what the submit button does. Status 0 goes through startSubmit and checkFileLimits
 * to a confirm dialog, whose choice starts presenter work (WAV conversion, upload, order
 * submission) that is continued from the callback methods. onOrderDetailLoaded copies the server's
 * status, ids and duration back into fields and the database, then either opens the detail screen
 * or redraws the button.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTxtDetailActivity;

import cn.zenravio.audio.recording.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.SubmitHitAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.umeng.analytics.MobclickAgent;

import bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import contract.SwitchOrderSubmitContract;

import dialog.ConfirmDialog;

import event.RefreshEvent;

import presenter.SwitchOrderSubmitPresenter;

import util.PathUtils;
import util.DurationUtils;
import util.AudioUtils;
import util.IntentNavigator;
import util.CurrencyFormat;
import app.util.statusbar.StatusBarUtils;

import user.UserManager;

/**
 * Acts as the view side of SwitchOrderSubmitContract: the presenter reports back through the
 * SubmitCallback methods, and this class handles clicks on the back icon and the submit button
 * itself.
 */
public class SwitchOrderSubmitActivity extends BaseActivity<SwitchOrderSubmitPresenter> implements SwitchOrderSubmitContract.SubmitCallback, View.OnClickListener {


    /**
     * 来源，本地，订单
     */
    public static final String KEY_FROM = "key_from";
    /**
     * Values of the KEY_FROM extra kept in fromType. LOCAL reads a database record id. SERVER and
     * RETRY read a server file id and an order id. ORDER reads neither, so its file has no record
     * until onFileUploaded creates an unsaved bean.
     */
    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_SERVER = 1;
    public static final int SOURCE_RETRY = 2;
    public static final int SOURCE_ORDER = 3;
    /**
     * Extra keys read once in readIntentExtras; the status extra uses the codes 0 to 5 that
     * refreshSubmitButton and onSubmitClick branch on.
     */
    public static final String KEY_NAME = "key_name";
    public static final String KEY_SIZE = "key_size";
    public static final String KEY_DUR = "key_dur";
    public static final String KEY_FORMAT = "key_format";
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_PATH = "key_path";
    public static final String KEY_FILE_ID = "key_file_id";
    public static final String KEY_SERVER_FILE_ID = "key_server_file_id";
    public static final String KEY_ORDER_ID = "key_order_id";
    /**
     * Bundle.getInt returns 0 for a missing key, so an intent without KEY_FROM is treated the same
     * as SOURCE_LOCAL.
     */
    public int fromType = SOURCE_LOCAL;
    public String fileName;
    public long fileSize;
    public int duration;
    public String format;
    /**
     * Status codes: 0 not started, 1 to 3 transcribing, 4 finished, 5 failed; any other value
     * leaves the button and label untouched.
     */
    public int status;
    public String filePath;

    public TextView canUseText;
    public TextView needDurText;
    public RecyclerView hitRecycler;
    public TextView submitButton;
    public SwipeRefreshLayout refreshLayout;
    public TextView statusText;
    public TextView sizeText;
    public TextView nameText;
    public TextView formatText;
    public TextView durationText;
    public ImageView backIcon;
    public TextView titleText;
    public ConfirmDialog submitDialog;

    /**
     * recordId stays -1 except for LOCAL. The two ids start empty and are replaced by extras, by
     * the database row in initData, or by the server in onOrderDetailLoaded.
     */
    public Long recordId = -1L;
    public String serverFileId = "";
    public String orderId = "";
    /**
     * Set from the database for LOCAL, by onFileLoaded or onFileSelected, or created in
     * onFileUploaded when still null.
     */
    public AudioFileBean audioFile;


    public SubmitHitAdapter hitAdapter;
    /**
     * Cap on transcription attempts: once a record's switch count reaches 2, a failed order is
     * shown as final and clicking it does nothing.
     */
    public int maxSwitchTimes = 2;
    /**
     * The same list object is given to hitAdapter in setupHitList; onGoodsLoaded replaces it with
     * the server's list.
     */
    public List<String> goodsDescribes = new ArrayList<>();
    /**
     * Time of the last accepted click, used by onClick to drop rapid repeats.
     */
    public long lastClickTime;
    public ConfirmDialog buyDurDialog;
    public ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acty_switch_order_submit;
    }

    @Override
    public void initData() {
        setupHitList();
        // Fills the labels from the extras read in setupView, so the views and those fields must
        // already be set.
        presenter.loadData();
        sizeText.setText(ConvertUtils.byte2FitMemorySize(fileSize));
        nameText.setText(fileName);
        formatText.setText(format);
        durationText.setText(DurationUtils.formatDuration(duration));


        // Diamond members are told no time is used; others see the file's duration, with "0秒"
        // shown when the formatter returns an empty text.
        if (UserManager.isDiamond()) {
            needDurText.setText("当前为钻石会员不消耗时长");
        } else {
            String text = DurationUtils.formatDurationText(duration);
            if (TextUtils.isEmpty(text)) {
                needDurText.setText("0秒");
            } else {
                needDurText.setText(text);
            }
        }
        // The remaining time from UserManager is a long cast to int before formatting; the same
        // empty-text fallback applies.
        String text = DurationUtils.formatDurationText((int) UserManager.getSurplusTime());
        if (TextUtils.isEmpty(text)) {
            canUseText.setText("0秒");
        } else {
            canUseText.setText(text);
        }

        // For LOCAL, the database row's server file id and order id override the extras. A row
        // status of 1 or 2 means an order may still be running, so its status is fetched. RETRY
        // fetches with the ids taken from the extras.
        if (fromType == SOURCE_LOCAL) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            if (audioFile != null) {
                serverFileId = audioFile.getServerFileId();
                orderId = audioFile.getSwitchTextOrderId();
                if (audioFile.getSwitchTextStatus() == 1 || audioFile.getSwitchTextStatus() == 2) {
                    presenter.queryOrderStatus(orderId, serverFileId);
                }
            }
        } else if (fromType == SOURCE_RETRY) {
            presenter.queryOrderStatus(orderId, serverFileId);
        }

        // Draws the button from the status extra now; a later onOrderDetailLoaded redraws it with
        // the server's status.
        refreshSubmitButton();


        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_green_21B88D));


        // Pull-to-refresh re-queries the order; refreshSubmitButton enables it only while the
        // status is 1 to 3.
        refreshLayout.setOnRefreshListener(this::refreshOrderStatus);
    }

    private void refreshOrderStatus() {
        presenter.queryOrderStatus(orderId, serverFileId);
    }


    /**
     * Updates the status label and the submit button for the current order status.
     */
    public final void refreshSubmitButton() {
        if (status == 0) {

            refreshLayout.setEnabled(false);
            statusText.setText("未发起");
            statusText.setTextColor(getResources().getColor(R.color.bg_white));
            int surplus = (int) UserManager.getSurplusTime();
            // Worked cases for a non-diamond user. Duration 90 with surplus 120 fits, so the blue
            // submit button is shown. Duration 90 with surplus 45, free trial on and a LOCAL or
            // ORDER source lands in the last branch, which also shows a submit button, because
            // startSubmit will offer the partial transcription. Surplus 100 against duration 120
            // exceeds 61, so the buy prompt is shown.
            if (UserManager.isDiamond() || duration <= surplus) {
                submitButton.setText("发起转写");
                submitButton.setBackgroundResource(R.drawable.shape_btn_blue_2d07de);
            } else if (surplus > 61 || surplus <= 1 || !UserManager.isFreeTrialEnabled() || (fromType != SOURCE_LOCAL && fromType != SOURCE_ORDER)) {
                submitButton.setText("语音转文字时长不足，立即购买");
                submitButton.setBackgroundResource(R.drawable.shape_btn_2t_faild);
            } else {
                submitButton.setText("发起转写");
                submitButton.setBackgroundResource(R.drawable.shape_btn_blue_2d07de);
            }

        } else if (status == 1 || status == 2 || status == 3) {
            refreshLayout.setEnabled(true);
            statusText.setText("转写中");
            statusText.setTextColor(getResources().getColor(R.color.bg_white));
            submitButton.setText("转写中...");
            submitButton.setBackgroundResource(R.drawable.shape_btn_2ting);
        } else if (status == 4) {
            refreshLayout.setEnabled(false);
            statusText.setText("已完成");
            statusText.setTextColor(getResources().getColor(R.color.white));
            submitButton.setText("已完成,去查看");
            submitButton.setBackgroundResource(R.drawable.shape_btn_blue_2d07de);
        } else if (status == 5) {
            refreshLayout.setEnabled(false);
            statusText.setText("转写失败");
            statusText.setTextColor(getResources().getColor(R.color.bg_white));
            submitButton.setBackgroundResource(R.drawable.shape_btn_2t_faild);
            // A retry is offered only while the attempt count is below maxSwitchTimes. LOCAL
            // without a record counts as final, while SERVER without a matching row offers a
            // retry. No button text is set here for ORDER.
            if (fromType == SOURCE_RETRY) {
                submitButton.setText("转写失败");
            } else if (fromType == SOURCE_LOCAL) {
                if (audioFile == null || audioFile.getSwitchTextNum() >= maxSwitchTimes) {
                    submitButton.setText("转写失败");
                } else {
                    submitButton.setText("转写失败，点击重试");
                }
            } else if (fromType == SOURCE_SERVER) {
                AudioFileBean bean = DBAudioFileUtils.queryAudioFileByServerFileId(serverFileId);
                if (bean != null && bean.getSwitchTextNum() >= maxSwitchTimes) {
                    submitButton.setText("转写失败");
                } else {
                    submitButton.setText("转写失败，点击重试");
                }
            }
        }
    }

    /**
     * Creates the presenter only when the base class has not already provided one.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new SwitchOrderSubmitPresenter();
        }
    }

    /**
     * Stores the bean and uploads it only when its local file still exists; otherwise nothing
     * further is started.
     */
    @Override
    public void onFileLoaded(AudioFileBean bean) {
        audioFile = bean;
        // Upload the local file if it still exists
        if (FileUtils.isFileExists(bean.getFileLocalPath())) {
            presenter.startUpload(bean.getFileLocalPath());
        }
    }

    @Override
    public void setupView() {
        bindViews();
        StatusBarUtils.setStatusBarColor(activityContext, getWindow(),
                R.color.bg_white, R.color.bg_white);
        titleText.setText("转文字");
        MobclickAgent.onEvent(activityContext, "acty_switch_submit");
        readIntentExtras();

        StatusBarUtils.setupStatusBar(this);
    }

    /**
     * The dialog is built once and reused, but its listener is replaced on every call so it
     * captures the current action and flag. Action 1 uploads the local file, either directly or
     * after converting it to a WAV named from the encoded file name in the cache directory. Action
     * 2 submits an order for the already uploaded serverFileId.
     */
    public final void showSubmitDialog(int action, boolean uploadDirectly) {
        if (submitDialog == null) {
            submitDialog = new ConfirmDialog(activityContext, "确认发起转写吗？", null, "确认");
        }
        submitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                submitDialog.dismiss();
                if (action == 1) {
                    if (uploadDirectly) {
                        presenter.startUpload(audioFile.getFileLocalPath());
                    } else {
                        String encodeName = CurrencyFormat.encodeName(CurrencyFormat.getFileName(audioFile.getFileLocalPath()));
                        String targetAudioPath = PathUtils.getCacheDir() + encodeName + ".wav";
                        presenter.convertToWav(audioFile.getFileLocalPath(), targetAudioPath, 8000);
                    }
                } else if (action == 2) {
                    presenter.submitOrder(fromType, serverFileId);
                }
            }

            @Override
            public void onCancel() {
                submitDialog.dismiss();
            }
        });
        submitDialog.show();
    }

    /**
     * Same handling as onFileLoaded: keep the bean and upload it if its file is still on disk.
     */
    @Override
    public void onFileSelected(AudioFileBean bean) {
        audioFile = bean;
        // Upload the local file if it still exists
        if (FileUtils.isFileExists(bean.getFileLocalPath())) {
            presenter.startUpload(bean.getFileLocalPath());
        }
    }

    /**
     * A failed format conversion falls back to uploading the untouched filePath; the success case
     * below uploads the converted path it is given.
     */
    @Override
    public void onFormatSubmitError(String s) {
        MobclickAgent.onEvent(activityContext, "subimt_switch_format_suc_erro");
        presenter.startUpload(filePath);
    }

    @Override
    public void onFormatSubmitSuccess(String filename) {
        MobclickAgent.onEvent(activityContext, "subimt_switch_format_suc");
        presenter.startUpload(filename);
    }

    /**
     * Opens SwitchOrderActivity and closes this screen so the back stack does not keep it.
     */
    @Override
    public void navigateBack() {
        openActivity(SwitchOrderActivity.class);
        finish();
    }

    /**
     * Reruns the size, duration and file-state checks, which end in a confirm dialog or a toast.
     */
    @Override
    public void onUploadRetry() {
        checkFileLimits();
    }

    /**
     * For failures, LOCAL with an attempt count of 1 out of 2 calls startSubmit, while a count of
     * 2 does nothing, matching the final "转写失败" label. SERVER retries when no row exists or the
     * row's count is below the cap. RETRY and ORDER sources do nothing on failure.
     */
    public final void onSubmitClick() {
        if (status == 0) {
            startSubmit();
        } else if (status == 1 || status == 2 || status == 3) {
            showToast("转写中，请耐心等待");
        } else if (status == 4) {
            // A finished order opens the text detail screen with the order and voice ids, and this
            // screen closes.
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", orderId);
            bundle.putString("key_voice_id", serverFileId);
            openActivityWithExtras(SwitchTxtDetailActivity.class, bundle);

            finish();
        } else if (status == 5) {

            if (fromType == SOURCE_LOCAL) {
                if (audioFile != null) {
                    if (audioFile.getSwitchTextNum() < maxSwitchTimes) {
                        startSubmit();
                    }
                }
            }
            if (fromType == SOURCE_SERVER) {
                if (serverFileId != null) {
                    AudioFileBean dbBean = DBAudioFileUtils.queryAudioFileByServerFileId(serverFileId);
                    if (dbBean == null || dbBean.getSwitchTextNum() < maxSwitchTimes) {
                        startSubmit();
                    }
                }
            }
        }
    }

    /**
     * Diamond users skip all time checks: the file is saved to the folder "默认文件夹", with its
     * length, duration, format and sample rate passed as strings. Others go on to checkFileLimits
     * only when duration fits the remaining time. Example: surplus 30, duration 200, trial
     * enabled, LOCAL source shows the partial-transcription dialog; the same case from SERVER goes
     * straight to recharge.
     */
    public final void startSubmit() {
        if (UserManager.isDiamond()) {
            String mimeType = CurrencyFormat.getFileFormat(filePath);
            presenter.saveToFolder("默认文件夹", fileName, String.valueOf(FileUtils.getFileLength(filePath)), String.valueOf(AudioUtils.getDuration(filePath)), mimeType, String.valueOf(AudioUtils.getSampleRate(filePath)));
        } else {
            int surplus = (int) UserManager.getSurplusTime();
            if (duration <= surplus) {
                checkFileLimits();
            } else {
                if (surplus <= 61 && surplus > 1 && UserManager.isFreeTrialEnabled()) {
                    if (fromType == SOURCE_LOCAL || fromType == SOURCE_ORDER) {
                        showBuyDurationDialog(surplus, DurationUtils.formatDurationText(duration));
                    } else {
                        IntentNavigator.openRecharge(this);
                    }
                } else {
                    IntentNavigator.openRecharge(this);
                }
            }
        }
    }

    /**
     * Offers to transcribe the first seconds for free or to buy more transcription time.
     */
    public final void showBuyDurationDialog(int duration, String needDur) {
        // The int parameter named duration is the remaining seconds (surplus), shadowing the
        // field; needDur is the file's formatted duration.
        String text = "您剩余转写时长为" + duration + "秒，本录音需" + needDur + ",点击【发起转写】可免费转写前" + duration + "秒，超出部分需购买转写时长。";
        // Built and styled only once; the text is refreshed through setContent on every call
        // because the remaining time may have changed.
        if (buyDurDialog == null) {
            buyDurDialog = new ConfirmDialog(activityContext, text, "取消", "发起转写");
            buyDurDialog.initButtons();
            buyDurDialog.setCancelTextColor(getResources().getColor(R.color.text_blue_1E90FF));
            buyDurDialog.setConfirmTextColor(getResources().getColor(R.color.text_yellow_C79937));
            buyDurDialog.setConfirmText("发起转写");
            buyDurDialog.setSubConfirmText("立即购买");
        }
        buyDurDialog.setContent(text);
        // onConfirm goes to recharge. onCancel passes the remaining seconds to
        // presenter.buyDuration, with the record for LOCAL or the path for ORDER; other sources do
        // nothing.
        buyDurDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                buyDurDialog.dismiss();
                //购买时长
                IntentNavigator.openRecharge(activityContext);
            }

            @Override
            public void onCancel() {
                buyDurDialog.dismiss();
                if (fromType == SOURCE_LOCAL) {
                    if (audioFile != null) {
                        presenter.buyDuration(audioFile, null, duration);
                    }
                } else if (fromType == SOURCE_ORDER) {
                    if (filePath != null) {
                        presenter.buyDuration(null, filePath, duration);
                    }
                }
            }
        });
        buyDurDialog.show();
    }

    /**
     * 检查文件是否符合要求在提交
     */
    public final void checkFileLimits() {
        //大小限制 (400M)
        if (fileSize > 419430400L) {
            showToast("转文字服务文件不能大于400M,请先裁剪后操作");
            return;
        }

        // The duration cap comes from UserManager and is compared in the same units as the
        // duration extra.
        int maxDuration = UserManager.getMaxDuration();
        new StringBuilder().append("checkOutOfMaxFileSizeAndDuration: ").append(duration).append("---").append(maxDuration);
        if (duration > maxDuration) {
            showToast("转写音频不能超过" + DurationUtils.formatDurationText(maxDuration));
            return;
        }
        // LOCAL needs its database record, because the next check reads its server file id.
        if (fromType == SOURCE_LOCAL && audioFile == null) {
            showToast("文件异常或损坏");
            return;
        }
        // A LOCAL file not yet on the server is judged by checkFileState. With canSkipCheck, any
        // code but -1 uploads directly. Otherwise code 0 converts to WAV first, code 1 uploads
        // directly, and every other code is rejected. Example: no skip and code 0 leads to
        // showSubmitDialog(1, false) and then convertToWav.
        if (fromType == SOURCE_LOCAL && TextUtils.isEmpty(audioFile.getServerFileId())) {
            int code = UserManager.checkFileState(filePath);
            if (UserManager.canSkipCheck() && code != -1) {
                showSubmitDialog(1, true);
            } else if (code == 0) {
                showSubmitDialog(1, false);
            } else if (code == 1) {
                showSubmitDialog(1, true);
            } else {
                showToast("文件异常或损坏");
            }
        } else if (fromType == SOURCE_ORDER) {
            // ORDER uses the same decision table, but confirming goes through showConfirmDialog,
            // which submits by file path instead of uploading a record.
            int code = UserManager.checkFileState(filePath);
            if (UserManager.canSkipCheck() && code != -1) {
                showConfirmDialog(true);
            } else if (code == 0) {
                showConfirmDialog(false);
            } else if (code == 1) {
                showConfirmDialog(true);
            } else {
                showToast("文件异常或损坏");
            }
        } else {
            // Remaining cases are LOCAL files already uploaded, SERVER and RETRY; they submit an
            // order for serverFileId without uploading again.
            showSubmitDialog(2, true);
        }
    }

    /**
     * Reused dialog whose listener is replaced on each call. isFormat true, from code 1 or a
     * skipped check, calls submitNewOrder; false, from code 0, calls submitOrderRetry.
     */
    public final void showConfirmDialog(boolean isFormat) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activityContext, "确认发起转写吗？", null, "确认");
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                if (isFormat) {
                    presenter.submitNewOrder(filePath);
                } else {
                    presenter.submitOrderRetry(filePath);
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    @Override
    public void onOrderDetailLoaded(VoiceTextOrderDetailBean body, String orderId, String voiceId) {

        // Posts a RefreshEvent on the event bus, then adopts the server's duration, status and ids
        // and stops the refresh spinner before updating the database and labels.
        EventBus.getDefault().post(new RefreshEvent());
        duration = body.getVoice_time();
        refreshLayout.setRefreshing(false);
        status = body.getStatus();
        serverFileId = body.getVoice_cloud_id();
        this.orderId = body.getVoice_text_order_id();
        DBAudioFileUtils.updataSwitchStatusByRecordId(serverFileId, status, body.getVoice_text_order_id(), false);
        if (audioFile != null) {
            // A trial's order is of a cut copy, not of the row's cloud file: the row is marked itself.
            audioFile.setSwitchTextStatus(status);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
        }
        formatText.setText(CurrencyFormat.getFormatName(body.getVoice_url_true()));
        // The detail screen gets the orderId and voiceId parameters, not the body's ids that were
        // just stored in the fields.
        if (status == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", orderId);
            bundle.putString("key_voice_id", voiceId);
            openActivityWithExtras(SwitchTxtDetailActivity.class, bundle);
            finish();
        } else {
            refreshSubmitButton();
            if (UserManager.isDiamond()) {
                needDurText.setText("当前为钻石会员不消耗时长");
            } else {
                String text = DurationUtils.formatDurationText(duration);
                if (TextUtils.isEmpty(text)) {
                    needDurText.setText("0秒");
                } else {
                    needDurText.setText(text);
                }
            }

        }

    }

    @Override
    public void onGoodsLoaded(GoodList2Bean body) {
        // A null body keeps the current list; otherwise the server's list replaces it and the
        // adapter is given the same list.
        if (body == null) {
            return;
        }
        goodsDescribes = body.getGoods_describe_array();
        hitAdapter.replaceData(goodsDescribes);
    }

    @Override
    public void onUserTimeUpdated() {
        // The buy-prompt decision in refreshSubmitButton depends on the remaining time, so the
        // button is redrawn after the label.
        String text = DurationUtils.formatDurationText((int) UserManager.getSurplusTime());
        if (TextUtils.isEmpty(text)) {
            canUseText.setText("0秒");
        } else {
            canUseText.setText(text);
        }
        refreshSubmitButton();
    }

    @Override
    public void onServerFileIdReceived(String body) {
        // Records the new id on both the field and the bean, marks the bean's cloud upload status
        // as 1, and immediately submits an order for it.
        serverFileId = body;
        audioFile.setServerFileId(body);
        audioFile.setUploadCloudStatus(1);
        presenter.submitOrder(fromType, body);
    }

    @Override
    public void onFileUploaded(String localUrl, String cloudUrl) {
        // Before reporting the upload, the cloud URL is set on the bean. The presenter then gets
        // the bean's id, folder and title along with length, duration, format and sample rate read
        // from the local file.
        if (audioFile == null) {
            // A phone file (order source) has no record: an unsaved bean carries its name.
            audioFile = new AudioFileBean();
            audioFile.setTitle(fileName);
            audioFile.setFolderName(UserManager.getFolderName());
        }
        audioFile.setFileCloudUrl(cloudUrl);
        String fileType = CurrencyFormat.getFileFormat(localUrl);
        presenter.uploadToCloud(audioFile.getAudioId(), "2",
                audioFile.getFolderName(), audioFile.getTitle(),
                String.valueOf(FileUtils.getFileLength(localUrl)),
                String.valueOf(AudioUtils.getDuration(localUrl)),
                fileType,
                String.valueOf(AudioUtils.getSampleRate(localUrl)), cloudUrl, fromType);
    }

    @Override
    public void onStsAccount(GetStsAccountBean bean, String localurl) {
        // Checks the duration again against the surplus returned with the STS account, so a
        // balance that changed since the screen opened leads to recharge instead of an upload;
        // diamond users bypass this.
        if (!UserManager.isDiamond() && duration > bean.getVoicetext_time_surplus()) {
            IntentNavigator.openRecharge(this);
            return;
        }
        presenter.uploadWithSts(bean, localurl);
    }

    @Override
    public void onClick(View v) {
        // Clicks within CLICK_INTERVAL_SHORT of the last accepted click are dropped, and
        // lastClickTime moves only on accepted clicks.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            finish();

        } else if (i == R.id.tv_btn_submit) {
            onSubmitClick();

        }
    }

    public final void readIntentExtras() {
        // Missing keys give 0, 0L or null. ORDER reads no ids, so serverFileId and orderId keep
        // their empty defaults.
        Bundle intent = getIntent().getExtras();
        fromType = intent.getInt(KEY_FROM);
        fileName = intent.getString(KEY_NAME);
        fileSize = intent.getLong(KEY_SIZE);
        duration = intent.getInt(KEY_DUR);
        format = intent.getString(KEY_FORMAT);
        status = intent.getInt(KEY_STATUS);
        filePath = intent.getString(KEY_PATH);
        if (fromType == SOURCE_RETRY || fromType == SOURCE_SERVER) {
            serverFileId = intent.getString(KEY_SERVER_FILE_ID);
            orderId = intent.getString(KEY_ORDER_ID);
        } else if (fromType == SOURCE_LOCAL) {
            recordId = intent.getLong(KEY_FILE_ID);
            orderId = intent.getString(KEY_ORDER_ID);
        }
    }


    public final void setupHitList() {
        // The adapter shares goodsDescribes, so it starts empty until onGoodsLoaded supplies data.
        hitAdapter = new SubmitHitAdapter(R.layout.item_vip_hit, goodsDescribes);
        hitRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        hitRecycler.setAdapter(hitAdapter);
    }

    public final void bindViews() {
        // Must run before any method that touches a view field; only the back icon and the submit
        // button are routed to onClick.
        backIcon = findViewById(R.id.iv_navigation_bar_left);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        durationText = findViewById(R.id.tv_durtion);
        sizeText = findViewById(R.id.tv_size);
        formatText = findViewById(R.id.tv_format);
        canUseText = findViewById(R.id.tv_my_canuse_dur);
        needDurText = findViewById(R.id.tv_need_dur);
        hitRecycler = findViewById(R.id.rv_hit);
        submitButton = findViewById(R.id.tv_btn_submit);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);

        backIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }
}
