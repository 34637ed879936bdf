package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;

import com.blankj.utilcode.util.b0;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import account.UserState;
import app.AppHolder;
import base.BaseMvpActivity;
import bus.RxBus;
import contract.SwitchTextDetailContract;
import event.AudioFileChangedEvent;
import mvp.SwitchTextDetailPresenter;
import prefs.SpStore;
import resources.R;
import utils.LoginHelper;
import utils.NumberFormatter;
import utils.StatusBarHelper;

/**
 * Detail screen for one transcription. The screen is driven by lastEditIndex, which mirrors the
 * file's switch-text status. 0 shows the ready-to-convert prompt, 4 shows the text, 5 shows the
 * failure prompt, and any other value shows the in-progress state.
 */
public class SwitchTextDetailV4Activity extends BaseMvpActivity<SwitchTextDetailPresenter> implements SwitchTextDetailContract.DetailView , View.OnClickListener{

    public ImageView locationIcon;
    public TextView refreshText, failMsgText, actionButton, saveText, loadingHint, fileDurationText;
    public RecyclerView recyclerView;
    public LinearLayout errorLayout, audioToTxtLayout, editLayout, bottomLeftLayout, bottomRightLayout;
    public RelativeLayout retryLayout;
    public AudioFileBean audioFile;
    public OrderRealTimeTextNewBean realTimeBean;
    public boolean editMode;
    public MyMarkPop markPop;
    public String title;
    public RealTimeAdapter realTimeAdapter;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();

    public View anchorView, markView;
    public Vibrator vibrator;

    public Disposable timerSubscription;
    public Disposable timerSubscription2;
    public Disposable clockSubscription;
    public int paragraphIndex;
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public String voiceCloudId;

    public TextView fileNameView;
    public LinearLayout titleBarLayout;
    public RelativeLayout contentLayout;
    public int contentHeight;
    public View previousView;

    public RecyclerView.SmoothScroller scroller;

    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    public List<String> matchedSentences;
    public int lastEditIndex = -1;
    public String orderId = "";
    public int deductTextTime = 0;
    public ImageView shareIcon;
    public String aiTaskCode = "";
    public String zxTitle = "";
    public String eventSource;

    public String speakerSwitch = "off";
    public String timedSwitch = "off";
    public String aiSwitch = "off";
    public String humanSwitch = "off";
    public String translateSwitch = "off";

    public int aiActionType = -1;

    public int maxAiChars;
    public boolean showMaxHit;
    public int aiTaskStatus;

    /**
     * Local target for the PDF font file. The same path is passed to exportFile for txt and word
     * exports as well.
     */
    public String pdfPath = AppHolder.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    public String pdfUrl = "http://res.fonts.example/common/font/DENG.TTF";
    public int shareIndex = 0;
    public OrderRealTimeTextNewBean.Setting setting;

    public String langCode = "0";

    /**
     * A null bean is ignored. Otherwise this charges one use against the current tier's counter,
     * stores the task code and starts polling.
     */
    @Override
    public void onAiTaskCreated(AiTextTaskBean bean) {
        if (bean != null) {
            new StringBuilder().append("showCreateAiTextTask=").append(new Gson().toJson(bean));
            // This only warns when the text is longer than maxAiChars; nothing is cut here. If
            // maxAiChars was never loaded it is 0, so any non-empty text triggers the warning.
            int len = getAllSentences().length();
            if (len > this.maxAiChars) {
                showToast("已超AI字数上限，仅截取前" + NumberFormatter.format(this.maxAiChars) + "字生成");
            }

            // Only the counter of the user's current tier is decremented and persisted. A VIP user
            // never touches the free counter.
            if (!UserState.isVip()) {
                freeEnableUseNum--;
                SpStore.put("free_enable_use_num", freeEnableUseNum);
            } else {
                vipEnableUseNum--;
                SpStore.put("vip_enable_use_num", vipEnableUseNum);
            }

            aiTaskCode = bean.getTask_code();
            aiTaskStatus = bean.getTask_status();
            if (audioFile != null) {
                // A null task code is kept off the stored file, but aiTaskCode is still
                // overwritten above.
                if(bean.getTask_code()!=null){
                    audioFile.setTask_code(aiTaskCode);
                }
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }

            // Refresh time arrives in seconds and startTimer takes milliseconds, so 3 becomes
            // 3000.
            startTimer(bean.getRefresh_time() * 1000);
        }
    }

    @Override
    public void loadConfig() {
        String aiFnConfig = (String) SpStore.get("ai_fn", "");
        String singleTaskMaxCharConfig = (String) SpStore.get("SIGNLE_TASK_MAX_CHAR", "");

        // A missing or empty ai_fn config leaves all four feature switches at "off".
        if (!TextUtils.isEmpty(aiFnConfig)) {
            try {
                JSONObject config = new JSONObject(aiFnConfig);
                timedSwitch = config.optString("all");
                aiSwitch = config.optString("p1");
                humanSwitch = config.optString("p2");
                translateSwitch = config.optString("p3");

            } catch (JSONException e) {
                timedSwitch = "off";
                aiSwitch = "off";
                humanSwitch = "off";
                translateSwitch = "off";
                throw new RuntimeException(e);
            }
        } else {
            timedSwitch = "off";
            aiSwitch = "off";
            humanSwitch = "off";
            translateSwitch = "off";
        }

        // An empty value leaves maxAiChars unchanged. A parse failure sets 120000 and then
        // rethrows.
        if (!TextUtils.isEmpty(singleTaskMaxCharConfig)) {
            try {
                JSONObject config = new JSONObject(singleTaskMaxCharConfig);
                maxAiChars = config.optInt("value");
            } catch (JSONException e) {
                maxAiChars = 120000;
                throw new RuntimeException(e);
            }
        }

        String audioDetailSpeakerFnConfig = (String) SpStore.get("audio_detail_speaker_fn", "");
        if (!TextUtils.isEmpty(audioDetailSpeakerFnConfig)) {
            try {
                JSONObject config = new JSONObject(audioDetailSpeakerFnConfig);
                speakerSwitch = config.optString("onoff");
                zxTitle = config.optString("title");
                new StringBuilder().append("onoff").append(speakerSwitch).append("==").append(zxTitle);
                // Only the exact string "on" shows the retry layout. optString returns "" for a
                // missing key, which counts as off.
                if (speakerSwitch.equals("on")) {
                    retryLayout.setVisibility(View.VISIBLE);
                } else {
                    retryLayout.setVisibility(View.GONE);
                }
                refreshText.setText(zxTitle);
            } catch (JSONException e) {
                new StringBuilder().append("onoff").append(e.getMessage());
                speakerSwitch = "off";
                retryLayout.setVisibility(View.GONE);
                throw new RuntimeException(e);
            }
        } else {
            speakerSwitch = "off";
            retryLayout.setVisibility(View.GONE);
        }

        // vibrate() calls methods on this field without a null check, so it must run after this
        // assignment.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        showLoadingDialog("音频加载中");
        presenter.loadAudioInfo();

        if (showMaxHit) {
            fileNameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideTip(SwitchTextDetailV4Activity.this);
                }
            }, 500);
        }
        // Posted so the height is read after layout; before the first layout pass getHeight
        // returns 0.
        titleBarLayout.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = getTitleBarView(SwitchTextDetailV4Activity.this).getHeight();
            }
        });
        setupContent();
        setListeners();

        loadLanguageList();

        // scrolls the target item to the top of the list
        scroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * The null and isDisposed checks make repeated calls harmless.
     */
    public final void disposeTimerSubscription2() {
        if (timerSubscription2 != null && !timerSubscription2.isDisposed()) {
            timerSubscription2.dispose();
        }
    }

    /**
     * The database write and the change event happen only when the status or show flag actually
     * differs, so a repeated call does no I/O. A null audioFile throws here and is caught and
     * swallowed.
     */
    public final void updateAudioFileStatus() {
        try {
            new StringBuilder().append("updateDb=").append(audioFile.getSwitchTextStatus()).append("==").append(lastEditIndex);
            if (lastEditIndex != audioFile.getSwitchTextStatus() || audioFile.getShowStatus() != 1) {
                audioFile.setSwitchTextStatus(lastEditIndex);
                audioFile.setShowStatus(1);
                audioFile.setIs_deduct_texttime(deductTextTime);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
                RxBus.getInstance().post(new AudioFileChangedEvent(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the file from the database by id. The content text is then replaced with the
     * in-memory list, but only on the object; nothing is saved here.
     */
    @Override
    public void onRefreshData() {
        if (audioFile != null) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
            audioFile.setContentText(new Gson().toJson(textList));
            lastEditIndex = audioFile.getSwitchTextStatus();
            orderId = audioFile.getSwitchTextOrderId();
        }
        if (aiActionType == 1) {
            retryLayout.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        updateViewsByStatus();
        // The clock keeps polling for any status other than 0. Case 4 in updateViewsByStatus stops
        // it again.
        if (lastEditIndex != 0) {
            startClock();
        }
    }

    @Override
    public void onSetup() {
        StatusBarHelper.setColor(this, getWindow(), R.color.bg_white, R.color.bg_white);
        setStatusBarLightMode(true);

        initViews();

        initDataFromIntent();
    }

    /**
     * Login is checked first. A non-VIP user may export only when deductTextTime is 1; otherwise
     * eventSource is set and the VIP dialog is shown.
     */
    public final void onShareClick(View view) {
        if (!UserState.isLoggedIn()) {
            LoginHelper.getUserInfo(this);
            return;
        }

        if (!UserState.isVip() && deductTextTime != 1) {
            eventSource = "引导弹框_分享文档【导出文字】";
            showVipDialog("该功能属于会员功能\n开通会员无限制使用"
                    , false, false, "");
            return;
        }

        int id = view.getId();
        if (id == R.id.ll_container_txt) {
            exportFile("txt", pdfPath);
        } else if (id == R.id.ll_container_word) {
            exportFile("word", pdfPath);
        } else if (id == R.id.ll_container_pdf) {
            // When b0.h0 returns false for pdfPath, the font is fetched from pdfUrl into pdfPath
            // instead of exporting now.
            if (!b0.h0(pdfPath)) {
                presenter.downloadFile(pdfUrl, pdfPath);
            } else {
                exportFile("pdf", pdfPath);
            }
        }
    }

    public final void disposeClockSubscription() {
        if (clockSubscription != null && !clockSubscription.isDisposed()) {
            clockSubscription.dispose();
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void updateViewsByStatus() {
        fileNameView.setText(title);
        if (UserState.isVip()) {
            setLayoutState(bottomLeftLayout, 1);
            setLayoutState(bottomRightLayout, 1);
        } else {
            setLayoutState(bottomLeftLayout, 1);
            setLayoutState(bottomRightLayout, 1);
        }

        // Every branch sets the same group of views, so a state switch never leaves visibility
        // from the previous state behind.
        switch (lastEditIndex) {
            case 0:
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                actionButton.setText("去转文字");
                refreshText.setText(zxTitle);
                failMsgText.setText("音频文件已经准备就绪...");
                loadingHint.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                if (speakerSwitch.equals("on")) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                setLayoutState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(0.6f);
                setLayoutState(bottomLeftLayout, 4);
                setLayoutState(bottomRightLayout, 4);
                break;
            // Java matches cases 4 and 5 by value even though they follow default. This branch
            // therefore handles only statuses other than 0, 4 and 5, such as the 2 set by
            // onTaskStatusUpdated.
            default:
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                actionButton.setText("刷新");
                refreshText.setText("刷新");
                failMsgText.setText("正在努力转写，请稍候...");
                actionButton.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                loadingHint.setVisibility(View.VISIBLE);
                setLayoutState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(0.6f);
                setLayoutState(bottomLeftLayout, 4);
                setLayoutState(bottomRightLayout, 4);
                break;
            case 4:
                // The transcript is final, so the status clock is stopped.
                disposeClockSubscription();
                recyclerView.setVisibility(View.VISIBLE);
                setLayoutState(editLayout, 1);
                anchorView.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(1f);

                // A partially converted file also shows the audio-to-text bar and refreshes its
                // bottom button.
                if (audioFile != null && audioFile.getIsSwitchPart()) {
                    MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.VISIBLE);
                    updateBottomButton();
                    MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                } else {
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    setLayoutState(editLayout, 1);
                    anchorView.setVisibility(View.VISIBLE);
                }
                setLayoutState(bottomLeftLayout, 1);
                setLayoutState(bottomRightLayout, 1);
                break;
            case 5:
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                actionButton.setText("去转文字");
                refreshText.setText(zxTitle);
                failMsgText.setText("转写失败，请重新发起转写");
                loadingHint.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                if (speakerSwitch.equals("on")) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                setLayoutState(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                markView.setAlpha(0.6f);
                setLayoutState(bottomLeftLayout, 4);
                setLayoutState(bottomRightLayout, 4);
                break;
        }
    }

    @Override
    public void onTaskStatusUpdated(String taskCode, String orderId) {
        if (!TextUtils.isEmpty(taskCode) && !TextUtils.isEmpty(orderId)) {
            lastEditIndex = 2;
            this.orderId = taskCode;

            if (aiActionType == 1) {
                retryLayout.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.GONE);
            }

            updateViewsByStatus();
            if (lastEditIndex != 0) {
                startClock();
            }
        }
    }

    public final void disposeTimerSubscription() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    //刷新匹配的句子
    public final void refreshMatchedSentences(List<String> sentenceList) {
        paragraphIndex = 0;
        if (textList.size() <= 0) {
            paragraphIndex = 0;
        }
        new StringBuilder().append(paragraphIndex).append("");
        String prepareSentence = textList.get(paragraphIndex).getSentences();
        if (!this.matchedSentences.contains(prepareSentence)) {
            int indexMatch = findSentenceIndex(paragraphIndex);
            if (indexMatch != -1) {
                paragraphIndex = indexMatch;
                new StringBuilder().append(paragraphIndex).append("");
                realTimeAdapter.setHighlightIndex(paragraphIndex);
            }
        } else {
            realTimeAdapter.setHighlightIndex(paragraphIndex);
        }


        realTimeAdapter.notifyDataSetChanged();
        previousView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike dp2px this truncates: 10 dp at density 2.75 gives 27.
     */
    public final int dip2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Picks a request for the text source. With no file it requests by order id. For the built-in
     * ids -1, -2 and -3 it passes their absolute value, 1, 2 or 3. Otherwise it requests by server
     * file id or goes through the upload checks.
     */
    public final void requestShare(int type) {
        if (!UserState.isLoggedIn()) {
            showToast("请先登录");
            LoginHelper.getUserInfo(this);
        } else {
            shareIndex = type;
            if (audioFile == null) {
                presenter.requestOrderText(1, orderId, voiceCloudId, "", "", langCode, "");
            } else {
                if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                    presenter.requestOrderText(4, "", "", "", "", "" + Math.abs(audioFile.getAudioId()), "");
                } else {
                    if (audioFile != null && audioFile.getSwitchTextStatus() > 0) {
                        int convertStatus = audioFile.getSwitchTextStatus();
                        switch (convertStatus) {
                            case 1:
                            case 2:
                            case 3:
                                presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", langCode, "");
                                break;
                            // Only a finished transcription (status 4) returns after requesting by
                            // order id. Statuses 1–3 and 5 request by file id and then continue
                            // into the checks below.
                            case 4:
                                presenter.requestOrderText(1, audioFile.getSwitchTextOrderId(), audioFile.getServerFileId(), "", "", langCode, "");
                                return;
                            case 5:
                                presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", langCode, "");
                                break;
                        }
                    }

                    // A file already stored in the cloud with a server id is requested directly.
                    // Otherwise sharing is refused while an upload is queued or when the local
                    // path is empty, and only then is cloud space checked.
                    if (audioFile != null && audioFile.getFileType() == 1 && audioFile.getUploadCloudStatus() == 1
                            && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                        new StringBuilder().append("575:").append(audioFile.getServerFileId());
                        presenter.requestOrderText(3, "", audioFile.getServerFileId(), "", "", langCode, "");
                    } else {
                        if (audioFile != null && DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                            showToast("该音频正在上传中，请稍等片刻后再发起分享");
                            return;
                        }

                        if (audioFile != null && TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                            showToast("文件异常");
                            return;
                        }

                        checkCloudSpace(audioFile);
                    }
                }
            }
        }
    }

    @Override
    public void onDataChanged(int type) {
        new StringBuilder().append("type=").append(type);
        try {
            switch (type) {
                case 1:
                case 2:
                    realTimeBean.setMark(markList);
                    realTimeAdapter.replaceData(textList);
                    if (type == 1) {
                        showToast("添加标记成功");
                    } else {
                        showToast("删除标记成功");
                    }
                    if (markPop != null) {
                        markPop.refreshMarks(realTimeBean);
                    }
                    buildMarks();
                    break;
                case 3:
                    realTimeBean.setSetting(setting);
                    realTimeAdapter.setShowSpeaker(setting.isIsShowSpeaker());
                    realTimeAdapter.replaceData(textList);
                    break;
                case 4:
                    realTimeBean.setSetting(setting);
                    realTimeAdapter.setShowTime(setting.isIsShowTime());
                    realTimeAdapter.replaceData(textList);
                    break;
                case 5:
                    realTimeBean.setRole(roleList);
                    realTimeBean.setText(textList);
                    realTimeAdapter.replaceData(textList);
                    break;
                case 6:
                    new Gson().toJson(textList);
                    editMode = false;
                    realTimeAdapter.setEditMode(editMode);
                    setLayoutState(editLayout, 1);
                    anchorView.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.VISIBLE);
                    saveText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    realTimeBean.setText(textList);
                    realTimeAdapter.replaceData(textList);
                    buildMarks();
                    break;
            }
            // The whole realTimeBean is serialised into the file's content text, so marks,
            // settings, roles and text are saved together. If realTimeBean is null, the file is
            // written with its old content.
            if (audioFile != null) {
                if (realTimeBean != null) {
                    audioFile.setContentText(new Gson().toJson(realTimeBean));
                }
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }

            // The play-icon click is posted so it runs after the adapter refresh above.
            locationIcon.post(new Runnable() {
                @Override
                public void run() {
                    getPlayIcon(SwitchTextDetailV4Activity.this).performClick();
                }
            });

            RxBus.getInstance().post(new AudioFileChangedEvent(true));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no AI task code, the import popup is shown instead of loading AI results.
     */
    public void exportFile(String type, String filePath) {
        if (TextUtils.isEmpty(aiTaskCode)) {
            showImportPopup(type, filePath);
        } else {
            loadAiTaskResult("1,2,3", aiTaskCode, type, filePath);
        }
    }

    /**
     * A 50 ms one-shot pulse, skipped on devices without a vibrator.
     */
    public final void vibrate() {
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 及以上版本使用 VibrationEffect 创建振动
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // API 25 及以下版本使用 vibrate 方法
                vibrator.vibrate(50);
            }
        }
    }
}
