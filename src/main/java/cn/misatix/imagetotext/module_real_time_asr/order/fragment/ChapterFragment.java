/*
 * Drives a fragment that shows an AI chapter overview for one of three sources: a locally stored
 * recording found by the audio id in the host activity's intent, an order, or a node. When the
 * fragment is created, shown again or resumed, it reads the cached use counts. It then finds a
 * task code, either from the database record or by fetching order or node detail, and asks the
 * presenter for that task's result. Submitting checks the free or VIP quota, then creates a task
 * or re-queries the existing one. The presenter callbacks set loadingType, updateStateView turns
 * it into layout visibility, and an RxJava interval re-queries a running task until a status
 * response cancels it and decides whether to schedule again.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenravio.audio.recording.R;

import app.base.ui.BaseFragment;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.AiV1Activity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import user.UserManager;

import contract.AiTextContract;

import dialog.ConfirmDialog;
import dialog.ProgressListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import presenter.AiTextPresenter;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import prefs.PreferenceUtils;

import util.ActivityRouter;
import util.LoginNavigator;
import util.WordCountUtils;

import dialog.LiveSession;

/**
 * Shows the AI chapter overview of a recording, an order or a node.
 */
public class ChapterFragment extends BaseFragment<AiTextPresenter> implements AiTextContract.View, View.OnClickListener {

    /**
     * View references bound in initView, which also attaches this fragment as click listener to
     * submitButton, reportButton, zanImage, lowImage and copyButton.
     */
    public RelativeLayout notGeneratedLayout;
    public LinearLayout noDataLayout;
    public TextView noDataText;
    public TextView submitButton;
    public LinearLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public LinearLayout generatedLayout;
    public TextView contentText;
    public TextView reportButton;
    public TextView bottomTipText;
    public ImageView zanImage;
    public ImageView lowImage;
    public TextView copyButton;

    /**
     * The same keys are written by newArguments and read by readArguments. readArguments looks
     * them up in the host activity's intent extras, not in this fragment's own arguments.
     */
    public static final String AUDIO_ID_KEY = "audioId";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String ORDER_TYPE_KEY = "orderType";

    /**
     * Cast from getActivity() in initData. It is used as the Context for the dialogs and for the
     * clipboard service.
     */
    public AiV1Activity activity;

    /**
     * An empty taskCode means no task is known, so a submit creates a task instead of re-querying
     * one. It is cleared when a status response reports task_status 4. orderType stays -1 until
     * readArguments runs; 1 fetches order detail, 2 fetches node detail, and 3 submits built
     * content text.
     */
    public String audioIdText = "";
    public String orderIdText = "";
    public String taskCode = "";
    public int orderType = -1;
    public VoiceTextOrderDetailBean orderDetail;
    public NodeDetail nodeDetail;
    public AudioFileBean audioFileBean;

    /**
     * Use counters cached in PreferenceUtils under keys of the same names. loadUseCounts reads
     * them and onUseInfoLoaded overwrites them from the server response. Each successful task
     * creation decrements the free or the VIP enable count and writes the new value back.
     */
    public int freeMaxUseNum;
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public List<String> chapterTexts;
    /**
     * View state read by updateStateView. 0 shows the empty prompt, 1 shows the loading animation,
     * 3 shows the generated content, and 4 shows the empty layout with messageText in red.
     */
    public int loadingType;
    public String messageText;

    public LiveSession tipDialog;
    public ConfirmDialog confirmDialog;
    public ProgressListener vipLimitDialog;
    /**
     * Set on submit. A later status-3 or running response with is_launch 1 clears it and calls
     * launchAiResult once; the same response with no pending submit resets the view to state 0
     * instead.
     */
    public boolean waitingForTask;
    /**
     * commentType and chapterId are copied from the latest chapter_overview in onTaskStatusUpdate.
     * commentType picks the icons in showChapterContent and the value that zanImage and lowImage
     * clicks send.
     */
    public int commentType;
    public int chapterId;
    /**
     * Only one polling subscription is kept at a time. schedulePolling, onPause, loadChapterState
     * and every status response dispose it first.
     */
    public Disposable pollingDisposable;

    /**
     * Builds a bundle with the three keys that readArguments reads back.
     */
    public static Bundle newArguments(String audioId, String orderId, int orderType) {
        Bundle bundle = new Bundle();
        bundle.putString(AUDIO_ID_KEY, audioId);
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putInt(ORDER_TYPE_KEY, orderType);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }

    @Override
    public void initPresenter() {
        // Keeps an existing presenter, so calling this again does not drop the one already
        // attached.
        if (presenter == null) {
            presenter = new AiTextPresenter();
        }
    }

    @Override
    public void initData() {
        // readArguments must run before loadChapterState because it sets audioFileBean, taskCode,
        // orderIdText and orderType, which decide the branch taken there.
        readArguments();
        activity = (AiV1Activity) getActivity();
        chapterTexts = new ArrayList<>();
        loadUseCounts();
        loadChapterState();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        notGeneratedLayout = view.findViewById(R.id.li_not_generated);
        noDataLayout = view.findViewById(R.id.li_no_data);
        noDataText = view.findViewById(R.id.tv_not_data);
        submitButton = view.findViewById(R.id.tv_subit);
        submitButton.setOnClickListener(this);
        loadingLayout = view.findViewById(R.id.li_loading_data);
        loadingAnimation = view.findViewById(R.id.la_loading);
        generatedLayout = view.findViewById(R.id.li_generated);
        contentText = view.findViewById(R.id.tv_content);
        reportButton = view.findViewById(R.id.tv_report);
        reportButton.setOnClickListener(this);
        bottomTipText = view.findViewById(R.id.tv_tis_bottm);
        zanImage = view.findViewById(R.id.iv_zan);
        zanImage.setOnClickListener(this);
        lowImage = view.findViewById(R.id.iv_low);
        lowImage.setOnClickListener(this);
        copyButton = view.findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads counts and state, because another screen may have used
        // quota or started a task in the meantime.
        if (!hidden) {
            loadUseCounts();
            loadChapterState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUseCounts();
        // Only a view that is still loading re-queries its task. The response restarts polling if
        // the task is still running.
        if (loadingType == 1 && !TextUtils.isEmpty(taskCode)) {
            presenter.getAiTaskResult("3", taskCode);
        }
    }

    @Override
    public void onPause() {
        // Polling stops while paused. onResume reloads counts and, while loading, queries the
        // task again, and that response restarts polling if the task is still running.
        cancelPolling();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the base class's fast-click window are dropped, so a double tap
        // cannot create two tasks.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_subit) {
            // Quota gate. For a non-VIP user with freeEnableUseNum 0, the tip dialog appears. With
            // max 3 and 3 left, or with exactly 1 left, the confirm dialog appears and its confirm
            // button submits. With 2 of 3 left, the submit goes ahead directly. A VIP user is
            // stopped only when vipEnableUseNum is 0 or less.
            if (!UserManager.isVip()) {
                if (freeEnableUseNum <= 0) {
                    showTipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
                    return;
                }
                if (freeMaxUseNum == freeEnableUseNum || freeEnableUseNum == 1) {
                    showFreeTrialDialog();
                    return;
                }
            } else if (vipEnableUseNum <= 0) {
                showVipLimitDialog();
                return;
            }
            // The view switches to loading before the request. waitingForTask marks that the
            // coming status result should launch the result rather than reset the view.
            waitingForTask = true;
            messageText = "";
            loadingType = 1;
            updateStateView();
            // Type 3 sends the built transcript text with an empty order id. Types 1 and 2 send
            // orderIdText and empty text, so the server reads the content itself. An existing
            // taskCode is queried again rather than creating a second task.
            if (orderType == 3) {
                if (TextUtils.isEmpty(taskCode)) {
                    presenter.createAiTextTask(orderType + "", "", "3", buildContentText());
                } else {
                    presenter.getAiTaskResult("3", taskCode);
                }
            } else if (orderType == 1) {
                if (TextUtils.isEmpty(taskCode)) {
                    presenter.createAiTextTask(orderType + "", orderIdText, "3", "");
                } else {
                    presenter.getAiTaskResult("3", taskCode);
                }
            } else if (orderType == 2) {
                if (TextUtils.isEmpty(taskCode)) {
                    presenter.createAiTextTask(orderType + "", orderIdText, "3", "");
                } else {
                    presenter.getAiTaskResult("3", taskCode);
                }
            }
        } else if (id == R.id.tv_report) {
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.buildExtras(ActivityRouter.getReportUrl(), UserManager.getReportTitle()));
        } else if (id == R.id.iv_zan) {
            // The value sent depends on the current commentType. zanImage sends 1 for types 0 and
            // 2, and 3 for type 1. lowImage sends 2 for types 0 and 1, and 3 otherwise.
            if (commentType == 0) {
                presenter.commentAiResult(chapterId + "", "1");
            } else if (commentType == 1) {
                presenter.commentAiResult(chapterId + "", "3");
            } else if (commentType == 2) {
                presenter.commentAiResult(chapterId + "", "1");
            }
        } else if (id == R.id.iv_low) {
            if (commentType == 0) {
                presenter.commentAiResult(chapterId + "", "2");
            } else if (commentType == 1) {
                presenter.commentAiResult(chapterId + "", "2");
            } else {
                presenter.commentAiResult(chapterId + "", "3");
            }
        } else if (id == R.id.tv_copy) {
            // Copies the displayed text, so it copies whatever showChapterContent or the sample
            // branch last set.
            String copyText = contentText.getText().toString();
            if (copyText.equals("")) {
                showShortToast("内容为空");
            } else {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", copyText);
                clipboard.setPrimaryClip(clip);
                showShortToast("复制成功");
            }
        }
    }

    @Override
    public void onUseInfoLoaded(AifnUseInfoBean bean) {
        // A null bean leaves the counters at their current values.
        if (bean != null) {
            freeMaxUseNum = bean.getFree_max_use_num();
            freeEnableUseNum = bean.getFree_enable_use_num();
            vipEnableUseNum = bean.getVip_enable_use_num();
        }
    }

    @Override
    public void onUseCountChanged(int type) {
        // Type 1 is the success path: it warns when the content is longer than the activity's
        // singleTaskMaxValue, spends one use and queries the task. Types -99 and -98 show the
        // free-exhausted dialog and the VIP-limit dialog.
        if (type == 1) {
            if (buildContentText().length() > ((AiV1Activity) getActivity()).singleTaskMaxValue) {
                showShortToast("已超AI字数上限，仅截取前" + WordCountUtils.formatNumber(((AiV1Activity) getActivity()).singleTaskMaxValue) + "字生成");
            }
            if (!UserManager.isVip()) {
                // The pre-decrement stores the new count, for example 3 becomes 2 in both the
                // field and the preference.
                PreferenceUtils.put("free_enable_use_num", --freeEnableUseNum);
            } else {
                PreferenceUtils.put("vip_enable_use_num", --vipEnableUseNum);
            }
            if (!TextUtils.isEmpty(taskCode)) {
                presenter.getAiTaskResult("3", taskCode);
            }
        } else if (type == -99) {
            showTipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
        } else if (type == -98) {
            showVipLimitDialog();
        }
    }

    @Override
    public void onOrderDetailLoaded(VoiceTextOrderDetailBean orderDetailBean, boolean isGetDetail) {
        this.orderDetail = orderDetailBean;
        // A latest task code found on the order is adopted and queried. Without one, the empty
        // prompt is shown directly, leaving noDataText as it was.
        if (orderDetailBean != null && !TextUtils.isEmpty(orderDetailBean.getAi_latest_task_code())) {
            taskCode = orderDetailBean.getAi_latest_task_code();
            presenter.getAiTaskResult("3", taskCode);
        } else {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNodeDetailLoaded(NodeDetail nodeDetailBean) {
        this.nodeDetail = nodeDetailBean;
        // Same handling as onOrderDetailLoaded, using the node's latest task code.
        if (nodeDetailBean != null && !TextUtils.isEmpty(nodeDetailBean.getAi_latest_task_code())) {
            taskCode = nodeDetailBean.getAi_latest_task_code();
            presenter.getAiTaskResult("3", taskCode);
        } else {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskCreated(AiTextTaskBean bean) {
        if (bean != null) {
            // The warning uses the same length check as onUseCountChanged, against the host
            // activity's singleTaskMaxValue.
            if (buildContentText().length() > ((AiV1Activity) getActivity()).singleTaskMaxValue) {
                showShortToast("已超AI字数上限，仅截取前" + WordCountUtils.formatNumber(((AiV1Activity) getActivity()).singleTaskMaxValue) + "字生成");
            }
            if (!UserManager.isVip()) {
                PreferenceUtils.put("free_enable_use_num", --freeEnableUseNum);
            } else {
                PreferenceUtils.put("vip_enable_use_num", --vipEnableUseNum);
            }
            taskCode = bean.getTask_code();
            // The new task code is saved on the local recording's database row, so
            // loadChapterState finds it when the fragment is opened or shown again.
            if (audioFileBean != null) {
                if (bean.getTask_code() != null) {
                    audioFileBean.setTask_code(bean.getTask_code());
                }
                audioFileBean.getTask_code();
                DBAudioFileUtils.updateAudioFileBean(audioFileBean);
            }
            // refresh_time is taken as seconds. For example, 5 becomes a 5000 ms interval, so the
            // first query runs 5 s after creation.
            schedulePolling(bean.getRefresh_time() * 1000, "3", taskCode);
        }
    }

    @Override
    public void onTaskStatusUpdate(AiTextTaskRetBean bean) {
        // Any response ends the current polling. Only the still-running branch schedules it again.
        cancelPolling();
        if (bean != null) {
            // Status 4 clears taskCode, so the next submit creates a new task, and refreshes the
            // use counts. With is_launch 2 the view shows the server's status message in red;
            // otherwise it returns to the empty prompt.
            if (bean.getTask_status() == 4) {
                if (bean.getAidata() != null && bean.getAidata().getChapter_overview() != null && bean.getAidata().getChapter_overview().getIs_launch() == 2) {
                    taskCode = "";
                    messageText = bean.getTask_status_msg();
                    loadingType = 4;
                    presenter.getAifnUseInfo();
                    updateStateView();
                } else {
                    taskCode = "";
                    messageText = "";
                    loadingType = 0;
                    presenter.getAifnUseInfo();
                    updateStateView();
                }
            } else {
                // The rating data is stored before branching, so showChapterContent uses the
                // values from this response.
                if (bean.getAidata() != null && bean.getAidata().getChapter_overview() != null) {
                    commentType = bean.getAidata().getChapter_overview().getComment_type();
                    chapterId = bean.getAidata().getChapter_overview().getId();
                }
                // Status 3 with is_launch 2 is the finished result. Its lines replace chapterTexts
                // and are cached on the recording's row as a JSON array, together with the
                // response's task code.
                if (bean.getTask_status() == 3 && bean.getAidata() != null && bean.getAidata().getChapter_overview() != null && bean.getAidata().getChapter_overview().getIs_launch() == 2) {
                    messageText = "";
                    loadingType = 3;
                    updateStateView();
                    // Clearing first keeps repeated responses from appending the same lines twice.
                    chapterTexts.clear();
                    chapterTexts.addAll(bean.getAidata().getChapter_overview().getTxtcontent());
                    if (audioFileBean != null) {
                        audioFileBean.setTask_code(bean.getTask_code());
                        audioFileBean.setAi_chapter_overview(new Gson().toJson(bean.getAidata().getChapter_overview().getTxtcontent()));
                        DBAudioFileUtils.updateAudioFileBean(audioFileBean);
                    }
                    showChapterContent();
                } else if (bean.getTask_status() == 3 && bean.getAidata() != null && bean.getAidata().getChapter_overview() != null && bean.getAidata().getChapter_overview().getIs_launch() == 1) {
                    if (waitingForTask) {
                        waitingForTask = false;
                        presenter.launchAiResult(bean.getAidata().getChapter_overview().getId() + "");
                    } else {
                        messageText = "";
                        loadingType = 0;
                        updateStateView();
                    }
                } else if ((bean.getTask_status() != 1 && bean.getTask_status() != 2) || bean.getAidata() == null || bean.getAidata().getChapter_overview() == null || bean.getAidata().getChapter_overview().getIs_launch() != 1) {
                    if ((bean.getTask_status() != 1 && bean.getTask_status() != 2) || bean.getAidata() == null || bean.getAidata().getChapter_overview() == null || bean.getAidata().getChapter_overview().getIs_launch() != 2) {
                        loadingType = 0;
                        updateStateView();
                    } else {
                        messageText = "";
                        loadingType = 1;
                        updateStateView();
                        // Polling uses the task code from the response, not the field.
                        schedulePolling(bean.getRefresh_time() * 1000, "3", bean.getTask_code());
                    }
                } else if (waitingForTask) {
                    waitingForTask = false;
                    presenter.launchAiResult(bean.getAidata().getChapter_overview().getId() + "");
                } else {
                    messageText = "";
                    loadingType = 0;
                    updateStateView();
                }
            }
        }
    }

    @Override
    public void onTaskFailed(String message) {
        // Shows the message both in the red state text and as a toast. It then refreshes use
        // counts, since the server's counts decide what the next submit allows.
        messageText = message;
        loadingType = 4;
        updateStateView();
        showShortToast(message);
        presenter.getAifnUseInfo();
    }

    @Override
    public void onTaskError(String message) {
        // Same as onTaskFailed, without the toast.
        messageText = message;
        loadingType = 4;
        updateStateView();
        presenter.getAifnUseInfo();
    }

    @Override
    public void onTextRetry(String taskCode) {
        showShortToast(taskCode);
        presenter.getAiTaskResult("3", this.taskCode);
    }

    public void showShortToast(String message) {
        showToast(message);
    }

    @Override
    public void showErrorMessage(String message) {
        messageText = message;
        loadingType = 4;
        updateStateView();
        showShortToast(message);
        presenter.getAifnUseInfo();
    }

    /**
     * Interval callback target. The tick count is ignored and each tick issues the same query.
     */
    private void queryTaskStatus(String outputType, String taskCode, Long tick) throws Exception {
        presenter.getAiTaskResult(outputType, taskCode);
    }

    public final void schedulePolling(int delayMillis, String outputType, String taskCode) {
        cancelPolling();
        // The interval first fires after delayMillis and then every delayMillis until disposed.
        // observeOn sends the ticks to the main thread, so the presenter call and any view changes
        // run there.
        pollingDisposable = Observable.interval(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> queryTaskStatus(outputType, taskCode, tick));
    }

    public final void cancelPolling() {
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
        }
    }

    public final void readArguments() {
        // The recording row is looked up by parsing the audio id as a long, and its stored task
        // code is taken over. The order id and type are read even when there is no audio id.
        Bundle arguments = getActivity().getIntent().getExtras();
        if (arguments != null) {
            audioIdText = arguments.getString(AUDIO_ID_KEY);
            if (!TextUtils.isEmpty(audioIdText)) {
                audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdText));
                taskCode = audioFileBean.getTask_code();
            }
            orderIdText = arguments.getString(ORDER_ID_KEY);
            orderType = arguments.getInt(ORDER_TYPE_KEY);
        }
    }

    /**
     * Builds the transcript text to submit, taking the first source that matches. Sample
     * recordings -1, -2 and -3 parse bundled asset JSON. Other recordings parse their stored JSON
     * list, order detail parses its JSON content, and node detail returns its content as it is. A
     * parse failure is printed and yields whatever was collected, usually an empty string.
     */
    public final String buildContentText() {
        List<OrderRealTimeTextNewBean.Text> orderTexts = new ArrayList<>();
        List<RealTimeTextBean> realTimeTexts = null;
        try {
            if (audioFileBean != null && audioFileBean.getAudioId() == -1) {
                OrderRealTimeTextNewBean orderRealTimeTextNewBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json.txt")
                        , new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                orderTexts.addAll(orderRealTimeTextNewBean.getText());
            } else if (audioFileBean != null && audioFileBean.getAudioId() == -2) {
                OrderRealTimeTextNewBean orderRealTimeTextNewBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json2.txt")
                        , new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                orderTexts.addAll(orderRealTimeTextNewBean.getText());
            } else if (audioFileBean != null && audioFileBean.getAudioId() == -3) {
                OrderRealTimeTextNewBean orderRealTimeTextNewBean = new Gson().fromJson(ResourceUtils.readAssets2String("示例音频json3.txt")
                        , new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                orderTexts.addAll(orderRealTimeTextNewBean.getText());
            } else if (audioFileBean != null) {
                // The inner catch leaves realTimeTexts null on a bad JSON string, so the method
                // returns "" instead of failing.
                try {
                    realTimeTexts = new Gson().fromJson(audioFileBean.getContentText()
                            , new TypeToken<ArrayList<RealTimeTextBean>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (orderDetail != null) {
                OrderRealTimeTextNewBean orderRealTimeTextNewBean = new Gson().fromJson(orderDetail.getThird_voicetext_content_new()
                        , new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                orderTexts.addAll(orderRealTimeTextNewBean.getText());
            } else if (nodeDetail != null) {
                return nodeDetail.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sentences are joined with no separator, for example "Hello." and "Bye." give
        // "Hello.Bye.". Order-style texts take priority over the recording list.
        if (orderTexts.size() > 0) {
            StringBuilder contentBuilder = new StringBuilder();
            if (orderTexts.size() > 0) {
                for (OrderRealTimeTextNewBean.Text text : orderTexts) {
                    contentBuilder.append(text.getSentences());
                }
            }
            return contentBuilder.toString();
        } else {
            String contentText = "";
            if (realTimeTexts != null && realTimeTexts.size() > 0) {
                for (RealTimeTextBean realTimeText : realTimeTexts) {
                    contentText = contentText + realTimeText.getSentences();
                }
            }
            return contentText;
        }
    }

    /**
     * Each state sets the four layouts. State 3 does not touch noDataLayout because its parent is
     * hidden. State 1 keeps the previous noDataText, and only states 0 and 4 set the text.
     */
    public void updateStateView() {
        if (loadingType == 0) {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
            noDataText.setTextColor(Color.parseColor("#666666"));
            noDataText.setText("AI 提炼章节速览");
        } else if (loadingType == 1) {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            generatedLayout.setVisibility(View.GONE);
            noDataText.setTextColor(Color.parseColor("#666666"));
        } else if (loadingType == 3) {
            notGeneratedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.VISIBLE);
            noDataText.setTextColor(Color.parseColor("#666666"));
        } else if (loadingType == 4) {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
            noDataText.setText(messageText);
            noDataText.setTextColor(Color.parseColor("#FF5F5B"));
        }
    }

    /**
     * One dialog instance is reused, and its fields and listener are set again on every call. Only
     * the confirm button has an action, which opens the VIP purchase screen.
     */
    public final void showTipDialog(String title, boolean hasPositiveButton, boolean isCancelable, String message) {
        if (tipDialog == null) {
            tipDialog = new LiveSession(activity);
        }
        tipDialog.setTitle(title);
        tipDialog.setPositiveButtonVisible(hasPositiveButton);
        tipDialog.setPositiveButtonText("我知道了");
        tipDialog.setMessage(message);
        tipDialog.setCancelable(isCancelable);
        tipDialog.setOnTipClickListener(new LiveSession.TipDialogListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onCloseClick() {
            }

            @Override
            public void onConfirmClick() {
                LoginNavigator.goToBuyVip(activity);
            }
        });
        tipDialog.show();
    }

    /**
     * The dialog is reused and its content is set from the current counts. onClick calls this only
     * when all free uses remain or exactly one remains.
     */
    public final void showFreeTrialDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity, "", "取消", "确定");
        }
        if (freeMaxUseNum == freeEnableUseNum) {
            confirmDialog.setContent("AI功能 免费体验剩余：" + freeEnableUseNum + "次");
        } else if (freeEnableUseNum == 1) {
            // Finds the span of the count digits to highlight. For 1 left, the prefix before the
            // digit is 12 characters, so start is 12 and end is 13.
            String temp = String.valueOf(freeEnableUseNum);
            String fullText = "AI功能 免费体验剩余：" + temp + "次";
            int start = fullText.indexOf(temp);
            int end = start + temp.length();
            confirmDialog.setHighlightContent("AI功能 免费体验剩余：" + freeEnableUseNum + "次", start, end);
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Runs the same submit path as onClick after the user confirms, then closes the
                // dialog.
                waitingForTask = true;
                messageText = "";
                loadingType = 1;
                updateStateView();
                if (orderType == 3) {
                    if (TextUtils.isEmpty(taskCode)) {
                        presenter.createAiTextTask(orderType + "", "", "3", buildContentText());
                    } else {
                        presenter.getAiTaskResult("3", taskCode);
                    }
                } else if (orderType == 1) {
                    if (TextUtils.isEmpty(taskCode)) {
                        presenter.createAiTextTask(orderType + "", orderIdText, "3", "");
                    } else {
                        presenter.getAiTaskResult("3", taskCode);
                    }
                } else if (orderType == 2) {
                    if (TextUtils.isEmpty(taskCode)) {
                        presenter.createAiTextTask(orderType + "", orderIdText, "3", "");
                    } else {
                        presenter.getAiTaskResult("3", taskCode);
                    }
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Not cancelable, so the user must press a button, and both buttons only dismiss it.
     */
    public final void showVipLimitDialog() {
        if (vipLimitDialog == null) {
            vipLimitDialog = new ProgressListener(activity, "您本月VIP-AI功能\n使用次数已达上限 ", "您可以等待下月次数恢复", null, "我知道了");
        }
        vipLimitDialog.setCancelable(false);
        vipLimitDialog.setOnDialogClickListener(new ProgressListener.VipLimitDialogListener() {
            @Override
            public void onConfirm() {
                vipLimitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                vipLimitDialog.dismiss();
            }
        });
        vipLimitDialog.show();
    }

    /**
     * Each chapter line ends with a newline, the last one included. commentType 0 uses the _h
     * drawable for both icons, while types 1 and 2 swap the plain drawable onto zanImage or
     * lowImage.
     */
    public void showChapterContent() {
        String contentStr = "";
        contentText.setText("");
        for (int i = 0; i < chapterTexts.size(); i++) {
            contentStr = contentStr + chapterTexts.get(i) + "\n";
        }
        if (commentType == 1) {
            zanImage.setImageResource(R.drawable.ic_ai_zan);
            lowImage.setImageResource(R.drawable.ic_ai_low_h);
        } else if (commentType == 2) {
            zanImage.setImageResource(R.drawable.ic_ai_zan_h);
            lowImage.setImageResource(R.drawable.ic_ai_low);
        } else if (commentType == 0) {
            zanImage.setImageResource(R.drawable.ic_ai_zan_h);
            lowImage.setImageResource(R.drawable.ic_ai_low_h);
        }
        contentText.setText(contentStr);
    }

    /**
     * Missing preferences read as 0. When all three counts are 0 and the user is logged in, the
     * server is asked again, and the fields change later in onUseInfoLoaded.
     */
    public void loadUseCounts() {
        freeMaxUseNum = (int) PreferenceUtils.get("free_max_use_num", 0);
        freeEnableUseNum = (int) PreferenceUtils.get("free_enable_use_num", 0);
        vipEnableUseNum = (int) PreferenceUtils.get("vip_enable_use_num", 0);
        if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0 && UserManager.isLogin()) {
            presenter.getAifnUseInfo();
        }
    }

    /**
     * Polling is cancelled first, because each branch below either shows a final view or issues a
     * fresh query.
     */
    public void loadChapterState() {
        cancelPolling();
        if (audioFileBean != null) {
            // The bundled sample recording shows a fixed overview
            if (audioFileBean.getAudioId() == -1) {
                notGeneratedLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                generatedLayout.setVisibility(View.VISIBLE);
                zanImage.setVisibility(View.GONE);
                lowImage.setVisibility(View.GONE);
                contentText.setText("1. 介绍参会人员及活动提案人Mia，开始讨论618活动。\n2. 讨论线下经销商相关事宜，包括启动地区、物料时间等。\n3. 探讨产品包装及促销问题。\n4. 展示线下物料设计方案，大家发表看法。\n5. 提出折中办法并获得各方认可。\n6. 安排后续工作，包括修改方案、准备暑期促销、提供报价单、同步会议纪要。");
                return;
            }
            // The recording row is read again so a task code saved since the last load, for
            // example in onTaskCreated, is used.
            if (!TextUtils.isEmpty(audioIdText)) {
                audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdText));
                taskCode = audioFileBean.getTask_code();
            }
            if (TextUtils.isEmpty(audioFileBean.getTask_code())) {
                notGeneratedLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                generatedLayout.setVisibility(View.GONE);
            } else {
                presenter.getAiTaskResult("3", taskCode);
            }
        } else if (orderType == 1) {
            // Without a known task code, the order or node detail is fetched to find its latest
            // task code; onOrderDetailLoaded or onNodeDetailLoaded continues from there.
            if (taskCode.equals("")) {
                presenter.getOrderDetail(orderIdText, "", true);
            } else {
                presenter.getAiTaskResult("3", taskCode);
            }
        } else if (orderType == 2) {
            if (taskCode.equals("")) {
                presenter.getNodeDetail(Integer.parseInt(orderIdText));
            } else {
                presenter.getAiTaskResult("3", taskCode);
            }
        }
    }
}
