package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ClickableMovementMethod;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import event.RefreshEvent;
import utils.ListUtils;
import utils.LoginNavigator;
import utils.WordCountUtils;
import config.AudioFormatConfig;
import java.util.ArrayList;
import java.util.List;
import prefs.SpUtils;
import presenter.AsrDetailPresenter;
import bus.EventBus;
import base.BaseActivity;
import contract.RealTimeAsrDetailContract;
import res.AppResources;

public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter>
        implements RealTimeAsrDetailContract.AsrViewCallback, View.OnClickListener {

    public EditText contentEdit;
    public LinearLayout bottomLayout;
    public ScrollBottomScrollView scrollView;
    public LinearLayout bottomBar;
    public Vibrator vibrator;
    // 当前播放位置对应的句子
    public RealTimeTextBean currentText;
    public OrderRealTimeTextBean currentOrderText;
    public List<RealTimeTextBean> realTimeTexts = new ArrayList<>();
    public List<OrderRealTimeTextBean> orderTextList = new ArrayList<>();
    public AudioFileBean audioFile;
    public RealTimeTransBean realTimeTrans;
    public TextView editButton;
    public String audioId;
    public int orderStatus;
    // 音频的时长
    public int audioDuration;
    public int lastScrollIndex = 0;
    public View actionView;
    public boolean isSearchActive = false;
    public String cloudTaskFlag = "0";
    public boolean isFileLoaded = false;
    public com.google.android.exoplayer2.j_2 player;
    public String aiResultText;
    public int aiRequestMode;
    public String taskCode = "";
    public int taskStatus;
    public int aiWordLimit;
    public int vipEnableUseNum;
    public int freeEnableUseNum;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_real_time_asr_detail;
    }

    /**
     * 根据会员状态以及文件是否分段，更新详情页的布局。
     */
    public final void updateFileDetailView() {
        if (AudioFormatConfig.isVip()) {
            bottomLayout.setVisibility(View.GONE); // 隐藏底部布局
            scrollView.setMScroll(true); // 允许滚动
            editButton.setVisibility(View.VISIBLE);
            setEnableState(actionView, 1);
        } else {
            // Non-VIP files that are not split into parts leave the layout unchanged.
            if (audioFile.isSwitchPart()) {
                // 文件已分段
                bottomLayout.setVisibility(View.VISIBLE); // 显示底部布局
                // 统计事件
                MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                setEnableState(actionView, 3);
                // For split files, non-VIP users cannot scroll, and the bottom layout is shown
                // instead.
                scrollView.setMScroll(false); // 禁止滚动
                // Only this package name keeps the edit button, passing it to setEnableState, and
                // every other package hides it.
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    // 特定包名：隐藏底部栏，编辑按钮交给 setEnableState 处理
                    bottomBar.setVisibility(View.GONE);
                    setEnableState(editButton, 2);
                } else {
                    // 隐藏底部栏和编辑按钮
                    bottomBar.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                }
                adjustPanelMargin(); // 调整面板边距
            }
        }
    }

    @Override
    public void showAiTextResult(String text) {
        aiResultText = text;
        // Mode 4 is set before updateViewVisibility so that the view update sees the new mode.
        aiRequestMode = 4;
        updateViewVisibility();
        mPresenter.refreshUserInfo();
    }

    /**
     * 释放播放器资源
     */
    public void releasePlayer() {
        com.google.android.exoplayer2.w_2 current = this.player;
        if (current != null && current.S()) {
            cancelPoll();
            this.player.stop();
            this.player.a();
            // The field is cleared after stopping, so a second call finds null and does nothing.
            this.player = null;
        }
    }

    /**
     * 提交转写：已上传到云端的文件直接创建任务，否则上传本地文件。
     */
    public final void uploadAudioFile(int position) {
        // The login check runs first and returns before any field changes.
        if (!AudioFormatConfig.isLoggedIn()) {
            showToast("请先登录");
            LoginNavigator.startLogin(this);
            return;
        }
        lastScrollIndex = position;
        audioFile.toString();
        // Unless the order status is 4, the sentence list is converted to order beans and
        // serialized into the audio file before it is submitted, so the submitted content matches
        // the current sentences.
        if (orderStatus != 4) {
            List<OrderRealTimeTextBean> list = new ArrayList<>();
            for (int i = 0; i < realTimeTexts.size(); i++) {
                RealTimeTextBean realTimeTextBean = realTimeTexts.get(i);
                OrderRealTimeTextBean orderRealTimeTextBean = new OrderRealTimeTextBean();
                orderRealTimeTextBean.setEndTime(realTimeTextBean.getEnd_time());
                orderRealTimeTextBean.setStartTime(realTimeTextBean.getStart_time());
                orderRealTimeTextBean.setSentences(realTimeTextBean.getSentences());
                list.add(orderRealTimeTextBean);
            }
            audioFile.setContentText(new Gson().toJson(list));
        }

        // A file already uploaded to the cloud, with a server id, creates the task directly.
        // Otherwise a local path is required before checkCloudSpaceAndShare runs.
        if (audioFile != null
                && audioFile.getUploadCloudStatus() == 1
                && !TextUtils.isEmpty(audioFile.getServerFileId())) {
            // An empty list serializes to "[]", so this test treats both an empty string and an
            // empty list as having no text. That case sends mode 3 with no content and no task
            // code, and mode 2 sends the stored text.
            if (!TextUtils.isEmpty(audioFile.getContentText())
                    && !audioFile.getContentText().equals("[]")) {
                mPresenter.createTranscribeTask(2, "", audioFile.getServerFileId(),
                        audioFile.getFileCloudUrl(), audioFile.getContentText(), cloudTaskFlag,
                        audioFile.getTask_code());
            } else {
                mPresenter.createTranscribeTask(3, "", audioFile.getServerFileId(),
                        audioFile.getFileCloudUrl(), "", cloudTaskFlag, "");
            }
            return;
        }
        if (TextUtils.isEmpty(audioFile.getFileLocalPath())) {
            // 文件异常
            showToast("文件异常");
            return;
        }
        checkCloudSpaceAndShare(audioFile);
    }

    /**
     * 刷新实时转写文本的显示，并在未手动滚动时恢复光标位置。
     */
    public final void refreshContentText() {
        // Posted to the UI thread because this may be called from a background callback and views
        // can only be changed on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                // The cursor position is saved before setText, which resets the selection, so it
                // can be put back afterwards.
                RealTimeAsrDetailActivity.setSavedSelection(activity, activity.contentEdit.getSelectionStart());
                SpannableString string = RealTimeAsrDetailActivity.buildRealTimeSpannable(RealTimeAsrDetailActivity.this);
                RealTimeAsrDetailActivity.this.contentEdit.setText(string);
                RealTimeAsrDetailActivity.this.contentEdit.setMovementMethod(ClickableMovementMethod.getInstance());
                new StringBuilder().append("isScrollByTouch=")
                        .append(RealTimeAsrDetailActivity.isScrollByTouch(RealTimeAsrDetailActivity.this));
                new StringBuilder().append("selection=")
                        .append(RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this));
                new StringBuilder().append("selection=")
                        .append(RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this));
                // Restoring the cursor is skipped while the user is scrolling by touch or a search
                // is active, so a refresh does not pull the view away from them.
                if (!RealTimeAsrDetailActivity.isScrollByTouch(RealTimeAsrDetailActivity.this)
                        && !RealTimeAsrDetailActivity.this.isSearchActive) {
                    RealTimeAsrDetailActivity.resetSelectionState(RealTimeAsrDetailActivity.this);
                    if (RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this)
                            < RealTimeAsrDetailActivity.this.contentEdit.getText().toString().length()) {
                        RealTimeAsrDetailActivity activity1 = RealTimeAsrDetailActivity.this;
                        activity1.contentEdit.setSelection(RealTimeAsrDetailActivity.getSavedSelection(activity1));
                    }
                }
            }
        });
    }

    /**
     * 短振动一次
     */
    public final void vibrateShort() {
        // Devices without a vibrator skip this silently.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and above a 50 ms one-shot effect is used, and -1 is
                // VibrationEffect.DEFAULT_AMPLITUDE. Older devices use the 50 ms duration
                // overload.
                vibrator.vibrate(VibrationEffect.createOneShot(50, -1));
            } else {
                vibrator.vibrate(50);
            }
        }
    }

    /**
     * 刷新订单文本的显示，并在未手动滚动时恢复光标位置。
     */
    public final void refreshOrderContentText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RealTimeAsrDetailActivity activity = RealTimeAsrDetailActivity.this;
                    RealTimeAsrDetailActivity.setSavedSelection(activity, activity.contentEdit.getSelectionStart());
                    // With an empty sentence list the current text is left unchanged, so the
                    // screen keeps its previous content.
                    if (ListUtils.isEmpty(RealTimeAsrDetailActivity.getSentenceList(RealTimeAsrDetailActivity.this))) {
                        return;
                    }
                    SpannableString string = RealTimeAsrDetailActivity.buildOrderHighlightedText(RealTimeAsrDetailActivity.this);
                    RealTimeAsrDetailActivity.this.contentEdit.setText(string);
                    RealTimeAsrDetailActivity.this.contentEdit.setMovementMethod(ClickableMovementMethod.getInstance());
                    if (!RealTimeAsrDetailActivity.isScrollByTouch(RealTimeAsrDetailActivity.this)) {
                        RealTimeAsrDetailActivity activity1 = RealTimeAsrDetailActivity.this;
                        if (!activity1.isSearchActive) {
                            RealTimeAsrDetailActivity.markSelectionState(activity1);
                            new StringBuilder().append("selection=")
                                    .append(RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this));
                            if (RealTimeAsrDetailActivity.getSavedSelection(RealTimeAsrDetailActivity.this)
                                    < RealTimeAsrDetailActivity.this.contentEdit.getText().toString().length()) {
                                RealTimeAsrDetailActivity activity2 = RealTimeAsrDetailActivity.this;
                                activity2.contentEdit.setSelection(RealTimeAsrDetailActivity.getSavedSelection(activity2));
                            }
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        });
    }

    @Override
    public void showSaveResult(Boolean success) {
        if (success) {
            showToast("\u4fdd\u5b58\u6210\u529f,\u8bf7\u53bb\u6587\u4ef6\u7ba1\u7406\u91cc DCIM/0\u7231\u8f6c\u51990 \u76ee\u5f55\u67e5\u770b");
        } else {
            showToast("\u4fdd\u5b58\u5931\u8d25");
        }
    }

    /**
     * 保存编辑后的文本内容
     */
    public final void saveContentText() {
        if (realTimeTrans != null && orderStatus != 4) {
            // 没有分句时，把整段文本作为一条记录
            if (ListUtils.isEmpty(realTimeTexts) && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                realTimeTexts = new ArrayList<>();
                RealTimeTextBean bean = new RealTimeTextBean();
                bean.setStart_time(0L);
                bean.setEnd_time(audioDuration);
                bean.setSentences(contentEdit.getText().toString());
                realTimeTexts.add(bean);
            }
            realTimeTrans.setTextResult(new Gson().toJson(realTimeTexts));
            audioFile.setContentText(new Gson().toJson(realTimeTexts));
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
            DBRealTimeTransUtils.updateRealTimeTransBean(realTimeTrans);
            refreshContentText();
        } else if (orderStatus == 4) {
            mPresenter.updateOrderText(audioId, contentEdit.getText().toString(), new Gson().toJson(orderTextList), "1");
        } else {
            audioFile.setContentText(new Gson().toJson(realTimeTexts));
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            EventBus.getInstance().post(new RefreshEvent(true));
        }
        new Gson().toJson(audioFile);
    }

    /**
     * 滚动到当前句子的位置，触摸或搜索期间不滚动。
     */
    public final void scrollToCurrentText() {
        float i = contentEdit.getY();
        if (currentText != null) {
            new StringBuilder().append("getSentences()=").append(currentText.getSentences());
            int index = contentEdit.getText().toString().indexOf(currentText.getSentences());
            new StringBuilder().append("qwe_qwe:").append(index);
            // Target scroll is the edit box top plus the sentence's line offset, minus one
            // viewport height, plus 400. For example, a top of 100, an offset of 2000 and a
            // viewport of 1500 give 100 + 2000 - 1500 + 400 = 1000. indexOf returns -1 when the
            // sentence is not in the text, and every branch below then skips the scroll.
            int scrolly = (int) (i + getLineOffset(contentEdit, index))
                    - scrollView.getHeight()
                    + 400;
            new StringBuilder().append("scrooly:").append(scrolly);
            new StringBuilder().append("tvContent.getScrollY():").append(scrollView.getScrollY());
            // This only scrolls forward: nothing moves unless the target is below the current
            // scroll position.
            if (index != -1 && scrolly > 0 && scrolly > scrollView.getScrollY()) {
                new StringBuilder().append("Touch-1:").append(isFileLoaded);
                new StringBuilder().append("Touch-2:").append(isSearchActive);
                if (!isFileLoaded && !isSearchActive) {
                    scrollView.scrollTo(0, scrolly);
                }
            }
            new StringBuilder().append("scrooly:").append(scrolly);
            new StringBuilder().append("scrollViewShow.getScrollY():").append(scrollView.getScrollY());
            // This jumps back when the view sits more than one viewport height past the target,
            // landing at the target minus the edit box height.
            if (index != -1
                    && scrolly > 0
                    && scrollView.getScrollY() - scrolly > scrollView.getHeight()) {
                int scrollHeight = scrolly - contentEdit.getHeight();
                if (!isFileLoaded && !isSearchActive) {
                    scrollView.scrollTo(0, scrollHeight);
                }
            }
            // A negative target means the sentence is near the top. This check ignores
            // isSearchActive, so it can scroll to the top even during a search.
            if (scrolly < 0 && !isFileLoaded) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onRefreshData() {
        refreshData();
    }

    public final void scrollToOrderText() {
        // 获取内容编辑框的当前y坐标
        float i = contentEdit.getY();
        // 检查当前文本是否存在
        if (currentOrderText != null) {
            // 获取当前文本的句子
            String text = currentOrderText.getSentences();
            // 在内容编辑框中查找当前句子的开始位置
            int index = contentEdit.getText().toString().indexOf(currentOrderText.getSentences());
            new StringBuilder().append("index:").append(index).toString();
            // 计算滚动到的目标y坐标
            int scrolly = (int) (i + getLineOffset(contentEdit, index))
                    - scrollView.getHeight()
                    + 400;
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("tvContent.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且目标y坐标在范围内且大于当前滚动位置，则执行滚动
            if (index != -1
                    && scrolly > 0
                    && scrolly > scrollView.getScrollY()
                    && !isFileLoaded
                    && !isSearchActive) {
                scrollView.scrollTo(0, scrolly);
            }
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("scrollViewShow.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且滚动距离超过了视图高度，则执行额外的滚动调整
            if (index != -1
                    && scrolly > 0
                    && scrollView.getScrollY() - scrolly > scrollView.getHeight()) {
                int scrollHeight = scrolly - contentEdit.getHeight();

                if (!isFileLoaded && !isSearchActive) {
                    scrollView.scrollTo(0, scrollHeight);
                }
            }
            // 如果目标y坐标小于0，则滚动到视图顶部
            if (scrolly < 0) {
                if (!isFileLoaded) {
                    scrollView.scrollTo(0, 0);
                }
            }
        }
    }

    @Override
    public void showAiTextError(String msg) {
        // Errors clear the result, but they still switch to mode 4 and refresh user info, the same
        // as on success.
        aiResultText = "";
        aiRequestMode = 4;
        updateViewVisibility();
        mPresenter.refreshUserInfo();
    }

    /**
     * 滚动到当前文本的位置。
     * <p>
     * 此方法计算当前文本在视图中的位置，并负责滚动视图以显示该文本。
     * 它通过计算目标滚动位置来实现这一功能，考虑了文本在视图中的当前位置、视图的高度以及文本行的高度。
     */
    public final void scrollToText() {
        // 获取内容编辑框的当前y坐标
        float i = contentEdit.getY();
        // 检查当前文本是否存在
        if (currentText != null) {
            // 获取当前文本的句子
            String text = currentText.getSentences();
            // 在内容编辑框中查找当前句子的开始位置
            int index = contentEdit.getText().toString().indexOf(currentText.getSentences());
            new StringBuilder().append("index:").append(index).toString();
            // 计算滚动到的目标y坐标
            int scrolly = (int) (i + getLineOffset(contentEdit, index))
                    - scrollView.getHeight()
                    + 400;
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("tvContent.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且目标y坐标在范围内且大于当前滚动位置，则执行滚动
            if (index != -1 && scrolly > 0 && scrolly > scrollView.getScrollY()) {
                scrollView.scrollTo(0, scrolly);
            }
            new StringBuilder().append("scrooly:").append(scrolly).toString();
            new StringBuilder().append("scrollViewShow.getScrollY():")
                    .append(scrollView.getScrollY())
                    .toString();
            // 如果找到了正确的索引并且滚动距离超过了视图高度，则执行额外的滚动调整
            if (index != -1
                    && scrolly > 0
                    && scrollView.getScrollY() - scrolly > scrollView.getHeight()) {
                int scrollHeight = scrolly - contentEdit.getHeight();
                scrollView.scrollTo(0, scrollHeight);
            }
            // 如果目标y坐标小于0，则滚动到视图顶部
            if (scrolly < 0) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void showCreateAiTextTask(AiTextTaskBean bean) {
        if (bean != null) {
            int length = getAllText().length();
            int limit = aiWordLimit;
            // Going over the word limit only shows a notice, and the task still goes ahead.
            if (length > limit) {
                showToast("\u5df2\u8d85AI\u5b57\u6570\u4e0a\u9650\uff0c\u4ec5\u622a\u53d6\u524d" + WordCountUtils.formatCount(limit)
                        + "\u5b57\u751f\u6210");
            }
            new StringBuilder().append("showCreateAiTextTask=").append(new Gson().toJson(bean));
            // 扣减一次AI使用次数
            if (!AudioFormatConfig.isVip()) {
                // The pre-decrement stores the count that is left after this use. VIP and free
                // users have separate preference keys.
                SpUtils.putInt("free_enable_use_num", --freeEnableUseNum);
            } else {
                SpUtils.putInt("vip_enable_use_num", --vipEnableUseNum);
            }
            taskCode = bean.getTask_code();
            taskStatus = bean.getTask_status();
            if (audioFile != null) {
                // The task code and status are copied to the audio file only when the code is
                // non-null, but the file row is written back either way.
                if (bean.getTask_code() != null) {
                    audioFile.setTask_code(taskCode);
                    audioFile.setTask_status(taskStatus);
                }
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
            // The refresh time is multiplied by 1000, so 3 becomes 3000, the value used by
            // startRefreshTimer.
            startRefreshTimer(bean.getRefresh_time() * 1000);
        }
    }
}
