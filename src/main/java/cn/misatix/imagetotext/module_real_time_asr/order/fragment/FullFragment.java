/*
 * Shows an AI full-text summary for a recording, order or note, and lets the user request one,
 * rate it and copy it. initData reads the host activity's intent extras and cached usage counts,
 * then refreshContent picks a request path. The presenter answers through the AiTextContract.View
 * callbacks, and showAiTextTaskRet turns each task result into one of the loadingState values that
 * refreshStateView draws. While a task is still running, schedulePoll re-queries it on an RxJava
 * timer. Every result cancels that timer first, and onPause cancels it too, so at most one timer
 * is ever live.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.fragment;

import cn.zenravio.audio.recording.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.LiveSession;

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

import util.ActivityRouter;
import util.LoginNavigator;
import util.WordCountUtils;

import user.UserManager;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceUtils;
import presenter.AiTextPresenter;
import app.base.ui.BaseFragment;
import dialog.ConfirmDialog;
import dialog.ProgressListener;
import contract.AiTextContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：AI 全文摘要
 */
public class FullFragment extends BaseFragment<AiTextPresenter> implements AiTextContract.View, View.OnClickListener {
    /**
     * Extra keys shared by buildArguments and readArguments; both sides must use the same strings
     * or the values are silently lost.
     */
    public static final String AUDIO_ID_KEY="audioId";
    public static final String ORDER_ID_KEY="orderId";
    public static final String ORDER_TYPE_KEY="orderType";
    /**
     * Raw extras as read; audioIdText is parsed with Long.parseLong and orderIdText with
     * Integer.parseInt on the orderType 2 path, so both must be numeric when non-empty.
     */
    public String audioIdText="";
    public String orderIdText="";
    /**
     * Code of the current AI task; empty means no known task, which makes a submit create a new
     * task instead of querying an existing one.
     */
    public String taskCode="";
    /**
     * Selects the request path: 1 goes through getOrderDetail, 2 through getNodeDetail, and 3
     * submits the text from buildTranscriptText; any other value makes submit show the spinner
     * without sending a request.
     */
    public int orderType=-1;
    public VoiceTextOrderDetailBean orderDetail;
    public NodeDetail nodeDetail;
    public AudioFileBean audioFile;


    public RelativeLayout notGeneratedLayout;
    public LinearLayout noDataLayout;
    public TextView noDataTextView;
    public TextView submitView;
    public LinearLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public LinearLayout generatedLayout;
    public TextView contentView;
    public TextView reportView;
    public TextView tipBottomView;
    public ImageView zanView;
    public ImageView lowView;
    public TextView copyView;

    /**
     * Live polling timer, or null; cancelPolling disposes it and schedulePoll replaces it.
     */
    public Disposable pollingSubscription;
    public ConfirmDialog confirmDialog;
    public ProgressListener vipLimitDialog;
    public LiveSession tipDialog;

    //获取 接口返回
    public int freeMaxUseNum;
    /**
     * Usage quotas read from preferences by loadUsageCounts, refreshed by showAifnUseInfo and
     * decremented locally after a successful create; onClick gates submission on them.
     */
    public int freeEnableUseNum;
    public int vipEnableUseNum;

    //ai 总结
    public List<String>summaryLines;
    /**
     * commentType and summaryId come from the latest task result; fillSummaryText chooses the
     * rating icons by commentType, and the rating buttons send summaryId.
     */
    public int commentType;
    public int summaryId;
    /**
     * Set by a submit and cleared the first time a result reports the summary as not launched, so
     * one tap triggers at most one launchAiTextTask.
     */
    public boolean pendingSubmit;
    /**
     * Host activity cast once in initData; singleTaskMaxValue and the dialogs rely on it.
     */
    public AiV1Activity aiActivity;


    /**
     * View state read by refreshStateView: 0 not generated, 1 generating, 3 generated, 4 failed
     * with stateMessage shown in red. No code path sets 2.
     */
    public int loadingState;
    public String stateMessage;


    /**
     * readArguments reads these keys from requireActivity().getIntent().getExtras(), not from
     * getArguments(), so the bundle only takes effect once it is in the host activity's intent.
     */
    public static Bundle buildArguments(String audioId, String orderId, int orderType) {
        Bundle b_ = new Bundle();
        b_.putString(AUDIO_ID_KEY,audioId);
        b_.putString(ORDER_ID_KEY,orderId);
        b_.putInt(ORDER_TYPE_KEY,orderType);
        return b_;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_full;
    }

    /**
     * The order matters: readArguments must set audioFile, orderType and taskCode before
     * refreshContent chooses a path, and summaryLines must exist before any task result arrives.
     */
    @Override
    public void initData() {
        readArguments();
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // AiV1Activity.
        aiActivity = (AiV1Activity) requireActivity();
        summaryLines = new ArrayList<>();
        loadUsageCounts();
        refreshContent();

    }

    /**
     * refreshContent, refreshStateView and fillSummaryText write to these views, so they must be
     * bound before any of those runs.
     */
    @Override
    public void initView(View parent) {
        super.initView(parent);
        notGeneratedLayout = parent.findViewById(R.id.li_not_generated);
        noDataLayout = parent.findViewById(R.id.li_no_data);
        noDataTextView = parent.findViewById(R.id.tv_not_data);
        submitView = parent.findViewById(R.id.tv_subit);
        submitView.setOnClickListener(this);
        loadingLayout = parent.findViewById(R.id.li_loading_data);
        loadingAnimation = parent.findViewById(R.id.la_loading);
        generatedLayout = parent.findViewById(R.id.li_generated);
        contentView = parent.findViewById(R.id.tv_content);
        reportView = parent.findViewById(R.id.tv_report);
        reportView.setOnClickListener(this);
        tipBottomView = parent.findViewById(R.id.tv_tis_bottm);
        zanView = parent.findViewById(R.id.iv_zan);
        zanView.setOnClickListener(this);
        lowView = parent.findViewById(R.id.iv_low);
        lowView.setOnClickListener(this);
        copyView = parent.findViewById(R.id.tv_copy);
        copyView.setOnClickListener(this);
    }

    /**
     * Creates the presenter only once, so a repeated lifecycle call keeps the existing instance.
     */
    @Override
    public void initPresenter() {
        if (presenter==null){
            presenter=new AiTextPresenter();
        }
    }


    /**
     * 刷新整个内容区域
     */
    public void refreshContent() {
        // 如果原来有轮询，需要停止轮询
        cancelPolling();
        // 根据 audioFile 不同结果去请求内容
        if (audioFile != null) {
            // Audio id -1 is the built-in sample: it shows a fixed summary with no server call.
            // Sample ids -2 and -3 take the database path below.
            if (audioFile.getAudioId() == -1) {
                notGeneratedLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                generatedLayout.setVisibility(View.VISIBLE);
                // 示例音频不显示评价按钮
                zanView.setVisibility(View.GONE);
                lowView.setVisibility(View.GONE);
                String content="会议讨论618活动相关事宜。广告公司的Mona进行提案，广告宣传分为网络广告和线下经销商联动两部分。先讨论线下经销商部分，最先启动华北地区，物料需提前两天给到。提到产品包装问题，对新年促销包装的滞销产品考虑做折扣。展示线下物料的设计方案，大家发表看法后，提出在品牌色设计基础上增加促销元素的折中办法，各方表示接受。要求品牌部与代理核对修改方案并做好沟通，提前准备暑期促销。Mona需提供报价单，赵琳负责同步会议纪要给Grace。";
                contentView.setText(content);
            } else {
                //重新从数据库读取音频文件
                if (!TextUtils.isEmpty(this.audioIdText)){
                    // Re-reads the row so that a task code saved by showCreateAiTextTask or
                    // showAiTextTaskRet since the last visit is picked up.
                    this.audioFile=DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(this.audioIdText));
                    this.taskCode=this.audioFile.getTask_code();
                }
                // With no stored task, the not-generated layout is shown directly. noDataTextView
                // keeps whatever text it had, because refreshStateView is not called here.
                if (TextUtils.isEmpty(audioFile.getTask_code())) {
                    notGeneratedLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    generatedLayout.setVisibility(View.GONE);
                } else {
                    //已有任务，查询结果
                    presenter.queryAiTextTaskRet("2", taskCode);
                }
            }
        } else if (orderType==1){
            // Without a cached task code, the order detail is fetched first; showOrderDetail then
            // queries the order's latest task code, if there is one.
            if (taskCode.equals("")){
                presenter.getOrderDetail(orderIdText,"",true);
            }else {
                presenter.queryAiTextTaskRet("2", taskCode);
            }
        }else if (orderType==2){
            if (taskCode.equals("")){
                // Integer.parseInt throws on an empty or non-numeric order id.
                presenter.getNodeDetail(Integer.parseInt(orderIdText));
            }else {
                presenter.queryAiTextTaskRet("2", taskCode);
            }
        }
    }

    /**
     * The dialog is built once and reused; the listener is reset on each call, and both of its
     * buttons only dismiss it.
     */
    public final void showVipLimitDialog(){
        if (vipLimitDialog==null){
            vipLimitDialog = new ProgressListener(aiActivity,  "您本月VIP-AI功能\n使用次数已达上限 ","您可以等待下月次数恢复",null, "我知道了");
        }
        vipLimitDialog.setCancelable(false);
        vipLimitDialog.setOnDialogClickListener(new ProgressListener.VipLimitDialogListener() {
            @Override
            public void onConfirmClick() {
                vipLimitDialog.dismiss();
            }

            @Override
            public void onCloseClick() {
                vipLimitDialog.dismiss();
            }

        });
        vipLimitDialog.show();
    }

    /**
     * Only onClick calls this, and only when this is the first free use (max equals remaining) or
     * the last one. In the last-use case the remaining count is highlighted.
     */
    public final void showFreeTrialDialog(){
        if (confirmDialog==null){
            confirmDialog = new ConfirmDialog(aiActivity,  "","取消", "确定");
        }
        // When max and remaining are both 1, this first branch wins and the text is set without
        // highlighting.
        if (freeMaxUseNum==freeEnableUseNum){
          confirmDialog.setContent("AI功能 免费体验剩余：" + freeEnableUseNum + "次");
        }else if (freeEnableUseNum==1){
            String allShowWord = "AI功能 免费体验剩余：" + freeEnableUseNum + "次";
            String showRedWord = String.valueOf(freeEnableUseNum);
            // For remaining 1 the text is "AI功能 免费体验剩余：1次". The first digit is at index 12, so
            // characters 12 to 13 are highlighted; indexOf finds the first occurrence, and the
            // prefix contains no digits.
            int startRed = allShowWord.indexOf(showRedWord);
            int StopRed = startRed + showRedWord.length();
            confirmDialog.setContentWithHighlight(allShowWord,startRed,StopRed);
        }
        // Confirming runs the same submit sequence as onClick after its quota checks. Cancelling
        // dismisses the dialog and sends nothing.
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirmClick() {
                // The loading state is shown before the request goes out, so a slow create or
                // query still shows a spinner.
                pendingSubmit = true;
                stateMessage = "";
                loadingState = 1;
                refreshStateView();
                if (orderType==3){
                    if (TextUtils.isEmpty(taskCode)){
                        presenter.createAiTextTask("" + orderType, "", "2",buildTranscriptText());
                    }else {
                        presenter.queryAiTextTaskRet("2", taskCode);
                    }
                }else if (orderType==1){
                    if (TextUtils.isEmpty(taskCode)){
                        presenter.createAiTextTask("" + orderType, orderIdText, "2","");
                    }else {
                        presenter.queryAiTextTaskRet("2", taskCode);
                    }
                }else if (orderType==2) {
                    if (TextUtils.isEmpty(taskCode)) {
                        presenter.createAiTextTask("" + orderType, orderIdText, "2", "");
                    } else {
                        presenter.queryAiTextTaskRet("2", taskCode);
                    }
                }
                // The dialog closes after the request is issued; the close callback leaves it
                // open.
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCloseClick() {
            }
        });
        confirmDialog.show();
    }

    /**
     * moreffect shows the cancel button, stress shows the confirm button, and words is the confirm
     * label. Confirm opens the VIP purchase screen through LoginNavigator.
     */
    public final void showTipDialog(String allShowWord,boolean moreffect, boolean stress, String words){
        if (tipDialog==null){
            tipDialog = new LiveSession(aiActivity);
        }
        tipDialog.setContent(allShowWord);
        tipDialog.setCancelVisible(moreffect);
        tipDialog.setCancelText("我知道了");
        tipDialog.setConfirmText(words);
        tipDialog.setConfirmVisible(stress);
        // A listener is set on every show because the dialog instance is reused.
        tipDialog.setListener(new LiveSession.TipDialogListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                LoginNavigator.goToBuyVip(aiActivity);
            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onDismiss() {

            }
        });
        tipDialog.show();
    }

    /**
     * The first tick fires after refreshTimeMs and the next after each further interval. Ticks are
     * observed on the main thread, so presenter calls and view updates happen there. Any earlier
     * timer is cancelled first so that two timers never query in parallel.
     */
    public final void schedulePoll(int refreshTimeMs, String taskStatus, String taskCode) {
        cancelPolling();
        // 按刷新间隔轮询任务结果
        pollingSubscription = Observable.interval(refreshTimeMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> pollTaskResult(taskStatus,taskCode,tick));

    }

    /**
     * tick is unused. Because showAiTextTaskRet cancels the timer on every result, one schedule
     * normally produces a single query, unless the response arrives after the next tick.
     */
    private void pollTaskResult(String taskStatus, String taskCode, Long tick) throws Exception{
        presenter.queryAiTextTaskRet(taskStatus, taskCode);
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so that one press cannot create two tasks or send two ratings.
        if (isFastClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_subit) {
            // Example for a non-VIP with max 3: remaining 3 or 1 opens the confirmation dialog,
            // remaining 2 submits directly, and remaining 0 shows the upsell tip. A VIP is blocked
            // only when vipEnableUseNum is 0 or below.
            if (!UserManager.isVip()) {
                if (freeEnableUseNum<=0){
                    showTipDialog("AI功能 免费体验已用完",false,true,"开通会员享受更多AI权益");
                    return;
                }else if (freeMaxUseNum==freeEnableUseNum||freeEnableUseNum==1){
                    showFreeTrialDialog();
                    return;
                }
            } else {
                if (vipEnableUseNum<=0){
                    showVipLimitDialog();
                    return;
                }
            }
            // pendingSubmit lets showAiTextTaskRet launch a task that turns out to exist but is
            // not yet launched.
            pendingSubmit = true;
            stateMessage = "";
            loadingState = 1;
            refreshStateView();
            // Type 3 sends the built transcript text with an empty id; types 1 and 2 send the id
            // and an empty text. With an existing task code, the task is queried instead of
            // created.
            if (orderType==3){
                if (TextUtils.isEmpty(taskCode)){
                    presenter.createAiTextTask("" + orderType, "", "2",buildTranscriptText());
                }else {
                    presenter.queryAiTextTaskRet("2", taskCode);
                }
            }else if (orderType==1){
                if (TextUtils.isEmpty(taskCode)){
                    presenter.createAiTextTask("" + orderType, orderIdText, "2","");
                }else {
                    presenter.queryAiTextTaskRet("2", taskCode);
                }
            }else if (orderType==2) {
                if (TextUtils.isEmpty(taskCode)) {
                    presenter.createAiTextTask("" + orderType, orderIdText, "2", "");
                } else {
                    presenter.queryAiTextTaskRet("2", taskCode);
                }
            }

        } else if (id == R.id.tv_report) {
            openActivity(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(ActivityRouter.getReportUrl(), UserManager.getReportTitle()));

        } else if (id == R.id.iv_zan) {
                // The code sent depends on both the button and the current commentType. Like sends
                // 1 from types 0 and 2 and 3 from type 1; dislike sends 2 from types 0 and 1 and 3
                // otherwise. showCommentSuccess then re-queries so the server's new commentType
                // updates the icons.
                if (commentType==0){
                    presenter.commentAiText(summaryId+"","1");
                }else if (commentType==1){
                    presenter.commentAiText(summaryId+"","3");
                }else if (commentType==2){
                    presenter.commentAiText(summaryId+"","1");
                }
        } else if (id == R.id.iv_low) {
                if (commentType==0){
                    presenter.commentAiText(summaryId+"","2");
                }else if (commentType==1){
                    presenter.commentAiText(summaryId+"","2");
                }else {
                    presenter.commentAiText(summaryId+"","3");
                }
        } else if (id==R.id.tv_copy){
                // Copies whatever contentView currently shows, including the fixed sample summary.
                String copyString=contentView.getText().toString();
                if (copyString.equals("")){
                    showToast("内容为空");
                }else {
                    // The clip label is empty; only the text is used.
                    ClipboardManager cm = (ClipboardManager) aiActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("", copyString);
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
        }
    }

    /**
     * The framework passes true when the fragment becomes hidden, so this branch runs when it is
     * shown again, reloading quotas and content.
     */
    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        if (!isVisibleToUser) {
            loadUsageCounts();
            refreshContent();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Quotas are re-read on every resume because another screen may have used up or restored
        // them in preferences.
        loadUsageCounts();
        // 轮询在 onPause 中被取消，若仍在生成中则重新查询，结果处理会继续轮询
        if (loadingState == 1 && !TextUtils.isEmpty(taskCode)) {
            presenter.queryAiTextTaskRet("2", taskCode);
        }
    }

    @Override
    public void onPause() {
        // Polling is stopped before super.onPause().
        cancelPolling();
        super.onPause();
    }

    /**
     * 取消轮询
     */
    public final void cancelPolling() {
        // Safe to call with no timer or one already disposed; either way nothing happens.
        if (pollingSubscription != null && !pollingSubscription.isDisposed()) {
            pollingSubscription.dispose();
        }
    }

    /**
     * AI功能使用次数
     * @param aifnUseInfo
     */
    @Override
    public void showAifnUseInfo(AifnUseInfoBean aifnUseInfo) {
        // A null response leaves the previous counts unchanged. The new values are kept only in
        // the fields, not written to preferences here.
        if(aifnUseInfo!=null){
            this.freeMaxUseNum=aifnUseInfo.getFree_max_use_num();
            this.freeEnableUseNum=aifnUseInfo.getFree_enable_use_num();
            this.vipEnableUseNum=aifnUseInfo.getVip_enable_use_num();
        }
    }

    /**
     * 创建AI总结任务成功
     * @param aiTextTaskBean 创建任务返回参数
     */
    @Override
    public void showCreateAiTextTask(AiTextTaskBean aiTextTaskBean) {
        // A null response is ignored, so the spinner set by the submit stays visible.
        if (aiTextTaskBean != null) {
            // buildTranscriptText is parsed again just for this length check. The toast only warns
            // that the text will be cut to the activity's singleTaskMaxValue.
            if (buildTranscriptText().length()>((AiV1Activity)requireActivity()).singleTaskMaxValue){
               showToast("已超AI字数上限，仅截取前"+ WordCountUtils.format(((AiV1Activity)requireActivity()).singleTaskMaxValue)+"字生成");
            }
            // The local quota is decremented and saved under the same preference keys that
            // loadUsageCounts reads, so the next check sees the spent use without a server round
            // trip.
            if (!UserManager.isVip()) {
                freeEnableUseNum--;
                PreferenceUtils.put("free_enable_use_num",freeEnableUseNum);
            } else {
                vipEnableUseNum--;
                PreferenceUtils.put("vip_enable_use_num",vipEnableUseNum);
            }
            // The new task code is stored so that later submits and resumes query this task
            // instead of creating another.
            taskCode = aiTextTaskBean.getTask_code();
            // For a recording, the task code is saved to its database row, so refreshContent finds
            // the task after the fragment is recreated.
            if (audioFile!=null){
                if (aiTextTaskBean.getTask_code()!=null){
                    audioFile.setTask_code(aiTextTaskBean.getTask_code());
                }
                String full_text_summary=audioFile.getTask_code();
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
            // 按刷新间隔轮询任务结果
            schedulePoll(aiTextTaskBean.getRefresh_time() * 1000, "2", taskCode);
        }
    }

    /**
     * 创建任务状态码：1 成功，-99 免费次数已用完，-98 VIP次数已达上限
     * @param code 状态码
     */
    @Override
    public void showAiUseCheck(int code) {
        // On success, the quota is charged as in showCreateAiTextTask, and the cached task is then
        // queried. Codes other than 1, -99 and -98 are ignored.
        if (code == 1) {
            if (buildTranscriptText().length()>((AiV1Activity)requireActivity()).singleTaskMaxValue){
               showToast("已超AI字数上限，仅截取前"+ WordCountUtils.format(((AiV1Activity)requireActivity()).singleTaskMaxValue)+"字生成");
            }
            if (!UserManager.isVip()) {
                freeEnableUseNum--;
                PreferenceUtils.put("free_enable_use_num",freeEnableUseNum);
            } else {
                vipEnableUseNum--;
                PreferenceUtils.put("vip_enable_use_num",vipEnableUseNum);
            }
            if (!TextUtils.isEmpty(taskCode)) {
                presenter.queryAiTextTaskRet("2", taskCode);
            }
        } else if (code == -99) {
            showTipDialog("AI功能 免费体验已用完",false,true,"开通会员享受更多AI权益");
        } else if (code == -98) {
            showVipLimitDialog();
        }
    }

    /**
     * 创建任务失败
     * @param msg 错误提示
     */
    @Override
    public void showCreateAiTextTaskFail(String msg) {
        // The failure message goes both into the red state text and into a toast. The quotas are
        // then re-fetched from the server because no local decrement happened.
        stateMessage = msg;
        loadingState = 4;
        refreshStateView();
        showToast(msg);
        presenter.getAifnUseInfo();
    }

    @Override
    public void showCommentSuccess(String msg) {
        showToast(msg);
        // Re-querying the task brings the updated commentType, and fillSummaryText redraws the
        // icons from it.
        presenter.queryAiTextTaskRet("2", taskCode);
    }

    @Override
    public void showCommentFail(String msg) {
        showToast(msg);
    }

    /**
     * 订单详情，有任务则查询结果
     */
    @Override
    public void showOrderDetail(VoiceTextOrderDetailBean orderDetailBean, boolean refresh) {
        orderDetail = orderDetailBean;
        // orderDetail is kept even when no task exists, because buildTranscriptText reads the
        // order's text from it.
        if (orderDetailBean != null && !TextUtils.isEmpty(orderDetailBean.getAi_latest_task_code())) {
            taskCode = orderDetailBean.getAi_latest_task_code();
            presenter.queryAiTextTaskRet("2", taskCode);
        } else {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 笔记详情，有任务则查询结果
     */
    @Override
    public void showNodeDetail(NodeDetail detail) {
        nodeDetail = detail;
        new StringBuilder().append("走笔记=").append(new Gson().toJson(detail));
        // Same flow as showOrderDetail, using the note's latest task code; nodeDetail then feeds
        // buildTranscriptText.
        if (detail != null && !TextUtils.isEmpty(detail.getAi_latest_task_code())) {
            taskCode = detail.getAi_latest_task_code();
            presenter.queryAiTextTaskRet("2", taskCode);
        } else {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 任务ID 获取结果
     * @param aiTextTaskRetBean 根据id得到的返回参数
     */
    @Override
    public void showAiTextTaskRet(AiTextTaskRetBean aiTextTaskRetBean) {
        new StringBuilder().append("bean=").append(new Gson().toJson(aiTextTaskRetBean));
        // Cancelled first, so the only way polling continues is the reschedule in the status 1/2
        // launched branch. A null bean therefore stops polling and leaves the view as it was.
        cancelPolling();
        if (aiTextTaskRetBean != null) {
            // Status 4 clears the task code so the next submit creates a fresh task. It returns
            // before commentType and summaryId are read.
            if (aiTextTaskRetBean.getTask_status()==4){
                if (aiTextTaskRetBean.getAidata()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract().getIs_launch()==2){
                    // When the summary was launched (is_launch 2), the server's status message is
                    // shown as an error; otherwise the view falls back to the default prompt.
                    this.taskCode="";
                    stateMessage = aiTextTaskRetBean.getTask_status_msg();
                    loadingState = 4;
                    presenter.getAifnUseInfo();
                    refreshStateView();
                }else {
                    this.taskCode="";
                    stateMessage = "";
                    loadingState = 0;
                    presenter.getAifnUseInfo();
                    refreshStateView();
                }
                return;
            }
            // The rating fields are updated for every non-failed result that has an abstract,
            // before the status branches below.
            if (aiTextTaskRetBean.getAidata()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract()!=null){
                commentType=aiTextTaskRetBean.getAidata().getFull_text_abstract().getComment_type();
                summaryId=aiTextTaskRetBean.getAidata().getFull_text_abstract().getId();
            }
            // Finished and launched: the summary lines replace the old ones. For a recording, the
            // task code and the lines, as JSON, are also saved in its row.
            if (aiTextTaskRetBean.getTask_status() == 3&&aiTextTaskRetBean.getAidata()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract().getIs_launch()==2) {
                stateMessage = "";
                loadingState = 3;
                refreshStateView();
                // clear() before addAll stops lines from a previous result from being appended
                // twice.
                summaryLines.clear();
                summaryLines.addAll(aiTextTaskRetBean.getAidata().getFull_text_abstract().getTxtcontent());
                if (audioFile!=null){
                    audioFile.setTask_code(aiTextTaskRetBean.getTask_code());
                    audioFile.setAi_full_text_summary(new Gson().toJson(aiTextTaskRetBean.getAidata().getFull_text_abstract().getTxtcontent()));
                    DBAudioFileUtils.updateAudioFileBean(audioFile);
                }
                fillSummaryText();

            }else if (aiTextTaskRetBean.getTask_status() == 3&&aiTextTaskRetBean.getAidata()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract().getIs_launch()==1){
                // Finished or running but not yet launched (is_launch 1): it is launched only if
                // the user has just submitted. Otherwise the default prompt is shown and nothing
                // is spent.
                if (pendingSubmit){
                    pendingSubmit = false;
                    presenter.launchAiTextTask(aiTextTaskRetBean.getAidata().getFull_text_abstract().getId()+"");
                }else {
                    stateMessage = "";
                    loadingState = 0;
                    refreshStateView();
                }
            }else if ((aiTextTaskRetBean.getTask_status()==1||aiTextTaskRetBean.getTask_status()==2)&&aiTextTaskRetBean.getAidata()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract().getIs_launch()==1){
                if (pendingSubmit){
                    pendingSubmit = false;
                    presenter.launchAiTextTask(aiTextTaskRetBean.getAidata().getFull_text_abstract().getId()+"");
                }else {
                    stateMessage = "";
                    loadingState = 0;
                    refreshStateView();
                }
            }else if ((aiTextTaskRetBean.getTask_status()==1||aiTextTaskRetBean.getTask_status()==2)&&aiTextTaskRetBean.getAidata()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract()!=null&&aiTextTaskRetBean.getAidata().getFull_text_abstract().getIs_launch()==2){
                // Running and launched: the spinner stays on and polling continues. refresh_time
                // is in seconds, so 5 gives a 5000 ms interval. The code polled is the one in the
                // response, not the field.
                stateMessage = "";
                loadingState = 1;
                refreshStateView();
                schedulePoll(aiTextTaskRetBean.getRefresh_time() * 1000, "2", aiTextTaskRetBean.getTask_code());
            }else {
                // Any other combination, such as a missing abstract or an unknown status, shows
                // the default prompt.
                loadingState = 0;
                refreshStateView();
            }
        }
    }

    /**
     * 任务结果获取失败
     * @param msg 错误提示
     */
    @Override
    public void showAiTextTaskRetFail(String msg) {
        stateMessage = msg;
        loadingState = 4;
        refreshStateView();
        showToast(msg);
        presenter.getAifnUseInfo();
    }

    /**
     * 任务id 没有结果
     * @param msg 错误提示
     */
    @Override
    public void showAiTextTaskFail(String msg) {
        stateMessage = msg;
        loadingState = 4;
        refreshStateView();
        presenter.getAifnUseInfo();
    }

    /**
     * Reads the extras of requireActivity().getIntent() with the keys buildArguments writes. A missing
     * orderType reads as 0 from Bundle.getInt, replacing the -1 default.
     */
    public final void readArguments() {
        Intent intent = requireActivity().getIntent();
        Bundle bundle=intent.getExtras();
        if (bundle!=null){
            audioIdText=bundle.getString(AUDIO_ID_KEY);
            // The task code is cached from the database row, so refreshContent can query it
            // directly.
            if (!TextUtils.isEmpty(audioIdText)){
                this.audioFile=DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdText));
                this.taskCode=this.audioFile.getTask_code();
            }
            orderIdText=bundle.getString(ORDER_ID_KEY);
            // This overwrites the -1 field default with whatever int the extras hold.
            orderType=bundle.getInt(ORDER_TYPE_KEY);
            new Gson().toJson(audioFile);
        }
    }

    /**
     * 获取文稿内容
     */
    public final String buildTranscriptText() {
        List<OrderRealTimeTextNewBean.Text> orderNewList = new ArrayList<>();
        List<RealTimeTextBean> realTimeList=null;
        try {
            // Sample ids -1, -2 and -3 each read their own bundled asset JSON instead of stored
            // text.
            if (audioFile!=null && audioFile.getAudioId() ==-1){
                Gson gson = new Gson();
                String json = ResourceUtils.readAssets2String("示例音频json.txt");
                orderNewList.addAll(((OrderRealTimeTextNewBean) gson.fromJson(json, new TypeToken<OrderRealTimeTextNewBean>(){}
                        .getType())).getText());
            }else if (audioFile!=null && audioFile.getAudioId() ==-2){
                Gson gson = new Gson();
                String json = ResourceUtils.readAssets2String("示例音频json2.txt");
                orderNewList.addAll(((OrderRealTimeTextNewBean) gson.fromJson(json, new TypeToken<OrderRealTimeTextNewBean>(){}
                        .getType())).getText());
            }else if (audioFile!=null && audioFile.getAudioId() ==-3){
                Gson gson = new Gson();
                String json = ResourceUtils.readAssets2String("示例音频json3.txt");
                orderNewList.addAll(((OrderRealTimeTextNewBean) gson.fromJson(json, new TypeToken<OrderRealTimeTextNewBean>(){}
                        .getType())).getText());
            } else if (audioFile==null&&orderDetail!=null){
                // With no recording, an order's stored transcript JSON is used. orderDetail is
                // checked before nodeDetail, so if both are set the order wins.
                orderNewList.addAll(((OrderRealTimeTextNewBean) (new Gson()).fromJson(orderDetail.getThird_voicetext_content_new(), new TypeToken<OrderRealTimeTextNewBean>(){}.getType())).getText());
            }else if (audioFile==null&&nodeDetail!=null){
                // A note's content is returned as is, without passing through the sentence lists.
                return nodeDetail.getContent();
            }else if (audioFile!=null){
                // A normal recording stores its transcript as a JSON list of RealTimeTextBean. A
                // parse failure is logged, and the result is then the empty string.
                try {
                    realTimeList = (List<RealTimeTextBean>) (new Gson()).fromJson(audioFile.getContentText(), new TypeToken<ArrayList<RealTimeTextBean>>(){}.getType());
                    new Gson().toJson(realTimeList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sentences are joined with no separator, so ["A.", "B."] gives "A.B.". With no parsed
        // sentences at all, the result is "".
        if (orderNewList.size()>0) {
            StringBuilder sb = new StringBuilder();
            if (orderNewList != null && orderNewList.size() > 0) {
                for (OrderRealTimeTextNewBean.Text textNewBean : orderNewList) {
                    sb.append(textNewBean.getSentences());
                }
            }
            return sb.toString();
        }else {
            String result="";
            if (realTimeList != null && realTimeList.size() > 0) {
                for (RealTimeTextBean bean : realTimeList) {
                    result += bean.getSentences();
                }
            }
            return result;
        }
    }

    /**
     * Values other than 0, 1, 3 and 4 leave every view unchanged. State 3 does not touch
     * noDataLayout.
     */
    public void refreshStateView(){
        if (loadingState == 0) {
            // 默认情况
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
            noDataTextView.setTextColor(Color.parseColor("#666666"));
            noDataTextView.setText("AI 提炼全文摘要");
        } else if (loadingState == 1) {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            generatedLayout.setVisibility(View.GONE);
            noDataTextView.setTextColor(Color.parseColor("#666666"));
        } else if (loadingState == 3) {
            notGeneratedLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.VISIBLE);
            noDataTextView.setTextColor(Color.parseColor("#666666"));
        }else if (loadingState == 4) {
            notGeneratedLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            generatedLayout.setVisibility(View.GONE);
            noDataTextView.setTextColor(Color.parseColor("#FF5F5B"));
            noDataTextView.setText(stateMessage);
        }
    }

    /**
     * Each line is followed by a newline, so ["a", "b"] becomes "a\nb\n".
     */
    public void fillSummaryText(){
        contentView.setText("");
        String summaryText = "";
        for (int i = 0; i < summaryLines.size(); i++) {
            summaryText+=summaryLines.get(i)+"\n";
            String textData = summaryLines.get(i);
        }
        // commentType 1, 2 and 0 each choose a different pair of icons. Any other value leaves the
        // icons as they were.
        if (commentType==1){
            zanView.setImageResource(R.drawable.ic_ai_zan);
            lowView.setImageResource(R.drawable.ic_ai_low_h);
        }else if (commentType==2){
            zanView.setImageResource(R.drawable.ic_ai_zan_h);
            lowView.setImageResource(R.drawable.ic_ai_low);
        }else if (commentType==0){
            zanView.setImageResource(R.drawable.ic_ai_zan_h);
            lowView.setImageResource(R.drawable.ic_ai_low_h);
        }
        contentView.setText(summaryText);
    }

    /**
     * Counts missing from preferences read as 0.
     */
    public void loadUsageCounts() {
        freeMaxUseNum=(int)PreferenceUtils.get("free_max_use_num",0);
        freeEnableUseNum=(int)PreferenceUtils.get("free_enable_use_num",0);
        vipEnableUseNum=(int)PreferenceUtils.get("vip_enable_use_num",0);

        // The server is asked only when all three counts are 0 and the user is logged in. That
        // includes a user whose quotas are fully used, so such a user triggers the fetch on every
        // load.
        if (freeMaxUseNum==0&&freeEnableUseNum==0&&vipEnableUseNum==0){
            if (UserManager.isLogin()){
                presenter.getAifnUseInfo();
            }
        }
    }

}
