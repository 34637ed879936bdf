package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MyMarkPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import aitask.AiTaskCallback;
import analytics.AnalyticsParams;
import base.BaseActivity;
import bean.MarkItem;
import bus.RxBus;
import config.AudioFormatConfig;
import databinding.ActivitySwitchTextDetailBinding;
import dialog.HintDialog;
import event.RefreshEvent;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import py.z_2;
import res.R;
import util.ActivityRouter;
import util.TimeUtils;

public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public OrderRealTimeTextNewBean orderTextBean;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public boolean editMode;
    public DotView dotView;
    public TextView bottomTextView;
    public OrderRealTimeTextNewBean.Setting setting;
    public RealTimeAdapter adapter;
    public TransLangPop langPop;
    public RelativeLayout gjzxLayout;
    public MediaPlayer mediaPlayer;
    public int duration;
    public MyMarkPop markPop;
    public boolean isShowSubmitPop;
    public AudioFileBean audioFile;
    public LinearLayout leftActionLayout;
    public HintDialog vipDialog;
    public LinearLayout copyContainer;
    public Disposable isFinished;
    public TextView refreshLabel;
    public RecyclerView recyclerView;
    public ImageView playButton;
    public LinearLayout audioToTxtLayout;
    public String fileName;
    public LinearLayout errorLayout;
    public boolean markPopPending;
    public TextView failMsgText;
    public String guideSource;
    public TextView convertButton1;
    public TextView retryButton;
    public List<String> matchingContents;
    public RelativeLayout refreshLayout2;
    public int currentPosition;
    public ImageView editImage;
    public RelativeLayout normalToolbar;
    public int totalMatchCount;
    public TextView searchText;
    public ImageView moreImage;
    public LinearLayout searchBar;
    public EditText searchInput;
    public TextView createTimeView;
    public TextView matchCounter;
    public int endX;
    public RelativeLayout opLayout;
    public ImageView prevButton;
    public int endY;
    public TextView contentView;
    public TextView doneButton;
    public int activeIndex;
    /**
     * The same list is passed to the adapter and written back into orderTextBean after edits.
     */
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Role> roleList = new ArrayList<>();
    public List<OrderRealTimeTextNewBean.Mark> markList = new ArrayList<>();
    /**
     * -1 until a status is known; refreshViewState shows the waiting layout for it.
     */
    public int orderStatus = -1;
    public int copyLimit = 0;
    // 存储标记开始时间
    public List<Integer> startTimes = new ArrayList<>();
    public int matchIndex = -1;
    public int matchOffset = -1;
    public int lastTextIndex = -1;
    public int matchPosition = 0;
    public String convertHint = "";
    public boolean vipPending = false;
    public String defaultCode = "0";
    public boolean seekInEditMode = false;
    public boolean isPlayReady = false;
    public List<SupportLanguageBean> supportLanguages = new ArrayList<>();

    /**
     * The pop is reused, but the language list and listener are reapplied on every show. The
     * listener goes to the audio-aware handler only when audioFile has an audio id.
     */
    public final void showTransLangPop() {
        if (langPop == null) {
            langPop = new TransLangPop(this);
        }
        langPop.setLanguageList(supportLanguages);
        AudioFileBean bean = audioFile;
        if (bean != null && bean.getAudioId() != null) {
            langPop.setOnLangSelectListener((lang, name) -> onLanguageChosenWithAudio(lang, name));
        } else {
            langPop.setOnLangSelectListener((lang, name) -> onLanguageChosen(lang, name));
        }
        langPop.Q1();
    }

    // 滚动列表，使当前句子可见
    public final void scrollToCurrentSentence(EditText text) {
        float parentY = ((View) text.getParent()).getY();
        new StringBuilder().append("y2:").append(parentY);
        float textY = text.getY() + parentY;
        new StringBuilder().append("y:").append(textY);
        if (currentDetail != null) {
            int indexOf = text.getText().toString().indexOf(currentDetail.getSentences());
            // Target offset is the text's top within the list, plus the line offset of the
            // sentence, minus the list height, plus 500 px. Example: textY 1200, offset 300,
            // height 1000 gives 1200 + 300 - 1000 + 500 = 1000.
            int scrollY = (int) (textY + getTextOffsetY(text, indexOf)) - recyclerView.getHeight() + 500;
            new StringBuilder().append("scrooly:").append(scrollY);
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            // Scrolls only forward, and only when the sentence was found in this text.
            if (indexOf != -1 && scrollY > 0 && scrollY > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrollY);
            }
            // Applies when the list is already scrolled past the target by more than one list
            // height.
            if (indexOf != -1 && scrollY > 0 && recyclerView.getScrollY() - scrollY > recyclerView.getHeight()) {
                int offset = scrollY - recyclerView.getHeight();
                recyclerView.scrollBy(0, offset);
            }
            if (scrollY < 0) {
                recyclerView.scrollBy(0, 0);
            }
        }
    }

    /**
     * Order matters. A VIP without cloud space only gets a toast, a non-VIP gets the upgrade
     * dialog, and the share link is created only when the file size fits.
     */
    public final void checkStorageBeforeAction(AudioFileBean audioFileBean) {
        if (AudioFormatConfig.isVip() && !AudioFormatConfig.hasCloudSpace(audioFileBean.getFileSize())) {
            showToast(getResources().getString(R.string.toast_cloud_not_enough));
            return;
        }
        if (!AudioFormatConfig.isVip() && !AudioFormatConfig.hasCloudSpace(audioFileBean.getFileSize())) {
            // Set before the dialog so its confirm button reports this source.
            guideSource = "引导弹框_分享链接云端空间不足";
            showVipDialog("扩大云端空间", true, true, "你的云端空间不足，开通会员\n云端空间扩大至5GB");
            return;
        }
        presenter.createShareLink(audioFileBean, defaultCode);
    }

    // 与 scrollToCurrentSentence 相同，但在偏移为负时向上滚动
    public final void scrollToCurrentSentenceAllowBack(EditText text) {
        float parentY = ((View) text.getParent()).getY();
        new StringBuilder().append("y2:").append(parentY);
        float textY = text.getY() + parentY;
        new StringBuilder().append("y:").append(textY);
        if (currentDetail != null) {
            int indexOf = text.getText().toString().indexOf(currentDetail.getSentences());
            int scrollY = (int) (textY + getTextOffsetY(text, indexOf)) - recyclerView.getHeight() + 500;
            new StringBuilder().append("scrooly:").append(scrollY);
            new StringBuilder().append("getScrollY():").append(recyclerView.getScrollY());
            if (indexOf != -1 && scrollY > 0 && scrollY > recyclerView.getScrollY()) {
                recyclerView.scrollBy(0, scrollY);
            }
            if (indexOf != -1 && scrollY > 0 && recyclerView.getScrollY() - scrollY > recyclerView.getHeight()) {
                int offset = scrollY - recyclerView.getHeight();
                recyclerView.scrollBy(0, offset);
            }
            // Unlike scrollToCurrentSentence, a negative target scrolls back up by that amount.
            if (scrollY < 0) {
                recyclerView.scrollBy(0, scrollY);
            }
        }
    }

    /**
     * The dialog is reused, and each call overwrites its title, content and listener. Confirm logs
     * the source only when guideSource is non-empty, then opens the VIP page.
     */
    public final void showVipDialog(String title, boolean showTitle, boolean showContent, String content) {
        MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_VIP");
        if (vipDialog == null) {
            vipDialog = new HintDialog(this);
        }
        vipDialog.setTitle(title);
        vipDialog.setTitleShown(showTitle);
        vipDialog.setConfirmText("我知道了");
        vipDialog.setContent(content);
        vipDialog.setContentShown(showContent);
        vipDialog.setCancelShown(false);
        vipDialog.setOnDialogClickListener(new HintDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(SwitchTextDetailV3Activity.this.guideSource)) {
                    SwitchTextDetailV3Activity activity = SwitchTextDetailV3Activity.this;
                    MobclickAgent.onEventObject(activity, "Um_Event_VipClick",
                            AnalyticsParams.build("Um_Key_SourceEnterBuyPage", activity.guideSource));
                }
                ActivityRouter.openVipPage(SwitchTextDetailV3Activity.this);
            }

            @Override
            public void onCancel() {}

            @Override
            public void onClose() {}

            @Override
            public void onDismiss() {}
        });
        vipDialog.show();
    }

    /**
     * The counter counts occurrences, not sentences: a sentence holding the keyword twice adds 2.
     * It starts at 0/total.
     */
    public final void applySearch(String keyword) {
        totalMatchCount = 0;
        matchPosition = 0;
        setViewState(prevButton, 2);
        adapter.setSearchKeyword(keyword);
        // An empty keyword matches every sentence, because every string contains "".
        matchingContents = findMatchingSentences(keyword);
        if (!keyword.equals("")) {
            for (int i = 0; i < matchingContents.size(); i++) {
                List<Integer> matchIndexes = findAllIndexes(matchingContents.get(i), keyword);
                totalMatchCount += matchIndexes.size();
            }
            if (totalMatchCount > 0) {
                matchCounter.setVisibility(View.VISIBLE);
            } else {
                matchCounter.setVisibility(View.GONE);
            }
        } else {
            matchCounter.setVisibility(View.GONE);
        }

        matchCounter.setText(matchPosition + "/" + totalMatchCount);

        matchIndex = -1;
        matchOffset = -1;
        lastTextIndex = -1;
        new StringBuilder().append(matchingContents.size()).append("");

        // The keyword is already on the adapter, so with no matches a redraw is enough.
        if (matchingContents.size() == 0) {
            adapter.notifyDataSetChanged();
        } else {
            refreshSearchResults(matchingContents);
        }
    }

    /**
     * Visible bounds come from the adapter positions of the first and last child. Targets outside
     * them jump directly. Targets inside are scrolled by the item's top: with first visible 10 and
     * target 12, child 2's top is used.
     */
    public final void scrollToPosition(RecyclerView recyclerView, int newPosition) {
        int firstVisibleItem = recyclerView.o0(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.o0(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (newPosition < firstVisibleItem) {
            // 如果目标项在第一个可见项之前，直接滚动到该位置
            recyclerView.I1(newPosition);
        } else if (newPosition > lastVisibleItem) {
            // 如果目标项在最后一个可见项之后，直接滚动到该位置
            recyclerView.I1(newPosition);
        } else {
            // 目标项已经在可见范围内，精确滚动
            int topOfItem = newPosition - firstVisibleItem;
            // The child index must exist among the attached children.
            if (topOfItem >= 0 && topOfItem < recyclerView.getChildCount()) {
                View itemView = recyclerView.getChildAt(topOfItem);
                recyclerView.E1(0, itemView.getTop());
            }
        }
    }

    /**
     * Result codes: 1 and 2 add or delete a mark, 3 applies the speaker setting, 4 applies the
     * time setting, 5 applies roles and text, 6 leaves edit mode. Every code, including unknown
     * ones, then reserializes the whole bean and saves it. An exception anywhere skips the save
     * and the refresh event.
     */
    @Override
    public void onEditResult(int position) {
        try {
            switch (position) {
                case 1:
                case 2:
                    orderTextBean.setMark(markList);
                    adapter.replaceData(textList);
                    if (position == 1) {
                        showToast("添加标记成功");
                    } else if (position == 2) {
                        showToast("删除标记成功");
                    }
                    if (markPop != null) {
                        markPop.showMarksFromOrder(orderTextBean);
                    }
                    updateMarkDots();
                    break;
                case 3:
                    orderTextBean.setSetting(setting);
                    adapter.setShowSpeaker(setting.isIsShowSpeaker());
                    adapter.replaceData(textList);
                    break;
                case 4:
                    orderTextBean.setSetting(setting);
                    adapter.setShowTime(setting.isIsShowTime());
                    adapter.replaceData(textList);
                    break;
                case 5:
                    orderTextBean.setRole(roleList);
                    orderTextBean.setText(textList);
                    adapter.replaceData(textList);
                    break;
                case 6: // 退出编辑
                    editMode = false;
                    adapter.setEditMode(false);
                    editImage.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                    moreImage.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.GONE);
                    opLayout.setVisibility(View.GONE);
                    orderTextBean.setText(textList);
                    adapter.replaceData(textList);
                    updateMarkDots();// 标记点需要更新
                    break;
                default:
                    break;
            }
            // Any edit resets the stored translation message and language to empty strings; fields
            // that are null stay null.
            if (audioFile != null) {
                if (orderTextBean != null)
                    audioFile.setContentText(new Gson().toJson(orderTextBean));
                if (audioFile.getTranslateMsg() != null)
                    audioFile.setTranslateMsg("");
                if (audioFile.getTranslateLang() != null)
                    audioFile.setTranslateLang("");
                DBAudioFileUtils.updateAudioFileBean(audioFile);
            }
            // Posted even when audioFile is null, so listeners refresh without a database write.
            RxBus.getInstance().post(new RefreshEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The match is case-sensitive. It yields one entry per Text, keeps duplicates and preserves
     * list order.
     */
    public final List<String> findMatchingSentences(String keyword) {
        List<String> matchingContents = new ArrayList<>();

        for (OrderRealTimeTextNewBean.Text text : textList) {
            String content = text.getSentences();
            if (content.contains(keyword)) {
                matchingContents.add(content);
            }
        }

        return matchingContents;
    }

    /**
     * Any previous subscription is disposed first, so ticks never double up. The handle is kept in
     * isFinished for cancelTimer.
     */
    public final void startPeriodicTimer() {
        cancelTimer();
        isFinished = z_2.interval(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(dz.b_2.d())
                .observeOn(sy.a_2.c())
                .subscribe(this::onTimerTick);
    }

    /**
     * On API 26 and above, mode 3 is MediaPlayer.SEEK_CLOSEST, so the seek lands on the exact
     * position rather than the nearest sync frame; older versions only have the one-argument seek.
     */
    public void seekPlayerTo(int position, MediaPlayer player) {
        if (player != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                player.seekTo(position, 3);
            } else {
                player.seekTo(position);
            }
        }
    }

    /**
     * Starting playback first closes the search bar and clears the search. If the audio is not
     * ready, the icon reverts and a toast is shown. The keyboard is hidden in every case.
     */
    public final void togglePlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                mediaPlayer.pause();
                stopPlayProgress();
            } else {
                if (searchBar.getVisibility() == View.VISIBLE) {
                    normalToolbar.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.GONE);
                    searchInput.setText("");
                    applySearch("");
                }
                playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
                if (isPlayReady) {
                    mediaPlayer.start();
                    startPlayProgress(mediaPlayer);
                    // Focus goes to the active sentence's row so it is brought into view.
                    LinearLayout viewByPosition = (LinearLayout) adapter.getViewByPosition(activeIndex, R.id.li_base_item);
                    if (viewByPosition != null) {
                        viewByPosition.setFocusable(true);
                        viewByPosition.setFocusableInTouchMode(true);
                        viewByPosition.requestFocus();
                    }
                } else {
                    playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else {
            if (searchBar.getVisibility() == View.VISIBLE) {
                normalToolbar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                searchInput.setText("");
                applySearch("");
            }
            playButton.setImageResource(R.mipmap.ic_rt_pause_zld);
            if (isPlayReady) {
                mediaPlayer.start();
                startPlayProgress(mediaPlayer);
                LinearLayout viewByPosition = (LinearLayout) adapter.getViewByPosition(activeIndex, R.id.li_base_item);
                if (viewByPosition != null) {
                    viewByPosition.setFocusable(true);
                    viewByPosition.setFocusableInTouchMode(true);
                    viewByPosition.requestFocus();
                }
            } else {
                showToast("音频正在加载中，请稍等...");
            }
        }
        hideSoftInput(editImage);
    }

    @Override
    public void onTaskProgress(int position, String msg) {
        showProcessDialog(position, msg);
    }

    /**
     * Converts dp to px and truncates: 16 dp at density 2.75 gives 44 px. The view's layout params
     * must be MarginLayoutParams or the cast throws.
     */
    public final void setBottomMarginDp(View view, int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = px;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Writes only when the status differs or showStatus is not yet 1, so repeated calls do not
     * repeat database writes or refresh events. A null audioFile throws and is swallowed.
     */
    public final void saveSwitchStatus() {
        try {
            new StringBuilder().append(audioFile.getSwitchTextStatus()).append("==").append(orderStatus);
            if (orderStatus != audioFile.getSwitchTextStatus() || audioFile.getShowStatus() != 1) {
                audioFile.setSwitchTextStatus(orderStatus);
                audioFile.setShowStatus(1);
                audioFile.setIs_deduct_texttime(copyLimit);
                DBAudioFileUtils.updateAudioFileBean(audioFile);
                RxBus.getInstance().post(new RefreshEvent(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A mark becomes a dot only if some Text's start/end range contains it and one of that Text's
     * details has exactly the same start and end strings. The range test parses numbers but the
     * detail test compares text, so "0100" and "100" do not match. A mark matching details in
     * several texts adds one dot for each.
     */
    public void updateMarkDots() {
        List<MarkItem> markItems = new ArrayList<>();
        for (OrderRealTimeTextNewBean.Mark mark : orderTextBean.getMark()) {
            for (int i = 0; i < orderTextBean.getText().size(); i++) {
                OrderRealTimeTextNewBean.Text text = orderTextBean.getText().get(i);
                if (Integer.parseInt(text.getStartTime()) <= Integer.parseInt(mark.getStartTime())
                        && Integer.parseInt(text.getEndTime()) >= Integer.parseInt(mark.getEndTime())) {
                    for (OrderRealTimeTextNewBean.Text.Detail detail : text.getDetail()) {
                        if (detail.getStartTime().equals(mark.getStartTime())
                                && detail.getEndTime().equals(mark.getEndTime())) {
                            MarkItem markItem = new MarkItem();
                            markItem.setSentences(detail.getSentences());
                            markItem.setStartTime(mark.getStartTime());
                            markItem.setEndTime(mark.getEndTime());
                            markItems.add(markItem);
                        }
                    }
                }
            }
        }
        // When no mark matches, startTimes and the dot view are left as they were.
        if (markItems.size() > 0) {
            startTimes.clear();
            for (MarkItem markItem : markItems) {
                startTimes.add(Integer.valueOf(Integer.parseInt(markItem.getStartTime())));
            }
            new StringBuilder().append("mark数据4=").append(new Gson().toJson(startTimes));
            new Gson().toJson(startTimes);
            dotView.setPoints(startTimes);
        }
    }

    /**
     * Can be called when no timer was started or it is already disposed.
     */
    public final void cancelTimer() {
        Disposable disposable = isFinished;
        if (disposable != null && !disposable.isDisposed()) {
            isFinished.dispose();
        }
    }

    /**
     * Times arrive as millisecond strings and go through parseInt, so a non-numeric value throws.
     * The seek lands 500 ms after the start: "12000" seeks to 12500.
     */
    public void onSentenceClick(View view, String startTime, String endTime) {
        new StringBuilder().append("startTime=").append(startTime).append("====endTime=").append(endTime);
        // In edit mode a tap pauses playback and only moves the position.
        if (editMode) {
            seekInEditMode = true;
            MediaPlayer player = mediaPlayer;
            if (player != null && player.isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_rt_play_zld);
                mediaPlayer.pause();
                stopPlayProgress();
            }
        }
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                player.seekTo(Integer.parseInt(startTime) + 500, 3);
            } else {
                player.seekTo(Integer.parseInt(startTime) + 500);
            }
            // Cleared before progress restarts from the new position.
            currentDetail = null;
            startPlayProgress(mediaPlayer);
        }
        // The pending double-click pop is shown at most once, and never in edit mode.
        if (markPopPending && !editMode) {
            showDoubleClickPop(endX, endY, startTime, endTime);
            markPopPending = false;
        }
    }

    /**
     * The login state sets the two action areas first. The status switch then overrides them: 0
     * means ready to transcribe, 4 means result available, 5 means failed, and anything else,
     * including the initial -1, means still transcribing. refreshBottomBar always runs last.
     */
    public final void refreshViewState() {
        contentView.setText(fileName);
        if (!AudioFormatConfig.isLogin()) {
            setViewState(copyContainer, 2);
            setViewState(leftActionLayout, 2);
        } else if (AudioFormatConfig.isVip()) {
            setViewState(copyContainer, 1);
            setViewState(leftActionLayout, 1);
        } else {
            setViewState(copyContainer, 1);
            setViewState(leftActionLayout, 1);
        }

        new StringBuilder().append("status=").append(orderStatus);
        switch (orderStatus) {
            case 0:
                setViewState(copyContainer, 2);
                setViewState(leftActionLayout, 2);
                errorLayout.setVisibility(View.VISIBLE);
                audioToTxtLayout.setVisibility(View.GONE);
                gjzxLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                refreshLabel.setVisibility(View.GONE);
                convertButton1.setVisibility(View.VISIBLE);
                refreshLayout2.setVisibility(View.VISIBLE);
                convertButton1.setText("去转文字");
                retryButton.setText(convertHint);
                failMsgText.setText("音频文件已经准备就绪...");
                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                // Polling stops once a result is shown.
                cancelTimer();
                setViewState(copyContainer, 1);
                setViewState(leftActionLayout, 1);
                // 已有转写结果时展示
                editImage.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.VISIBLE);
                moreImage.setVisibility(View.VISIBLE);
                bottomTextView.setVisibility(View.VISIBLE);
                // Partly transcribed files show the convert layout alongside the list.
                if (audioFile != null && audioFile.getIsSwitchPart()) {
                    MobclickAgent.onEvent(this, "Zhtj_FileDetailFunction_ZZ");
                    errorLayout.setVisibility(View.GONE);
                    audioToTxtLayout.setVisibility(View.VISIBLE);
                    gjzxLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(SwitchTextDetailV3Activity.this, "Zhtj_FileDetailFunction_ZZ");
                } else {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    audioToTxtLayout.setVisibility(View.GONE);
                    gjzxLayout.setVisibility(View.GONE);
                    editImage.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                setViewState(copyContainer, 2);
                setViewState(leftActionLayout, 2);
                errorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                gjzxLayout.setVisibility(View.GONE);
                refreshLabel.setVisibility(View.GONE);
                convertButton1.setVisibility(View.VISIBLE);
                refreshLayout2.setVisibility(View.VISIBLE);
                convertButton1.setText("去转文字");
                retryButton.setText(convertHint);
                failMsgText.setText("转写失败，请重新发起转写");
                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.INVISIBLE);
                break;
            default:
                errorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                audioToTxtLayout.setVisibility(View.GONE);
                gjzxLayout.setVisibility(View.GONE);
                convertButton1.setText("刷新");
                retryButton.setText("刷新");
                failMsgText.setText("正在努力转写，请稍候...");
                editImage.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                moreImage.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.INVISIBLE);
                setViewState(copyContainer, 2);
                setViewState(leftActionLayout, 2);
                refreshLabel.setVisibility(View.VISIBLE);
                convertButton1.setVisibility(View.GONE);
                refreshLayout2.setVisibility(View.GONE);
                break;
        }

        refreshBottomBar();
    }

    @Override
    public void onExport(View view) {
        onExportClick(view);
    }

    /**
     * VIP users always proceed. Others proceed only if duration fits the remaining time, with
     * equality allowed. A set isShowSubmitPop suppresses the dialog once and is then cleared.
     */
    public final void checkTimeAndTranscribe(int bizType) {
        int surplusSwitchTime = AudioFormatConfig.getSurplusSwitchTime();
        new StringBuilder().append("setIsTime=dur=").append(duration).append(",surplusSwitchTime=").append(surplusSwitchTime);
        if (AudioFormatConfig.isVip()) {
            startTranscribe(bizType);
        } else if (duration <= surplusSwitchTime) {
            startTranscribe(bizType);
        } else if (isShowSubmitPop) {
            isShowSubmitPop = false;
        } else {
            // Set before the dialog so its confirm button reports this source.
            guideSource = "引导弹框_实时转写后发起高精转写";
            showVipDialog("本段音频时长" + TimeUtils.formatDuration(duration), true, true,
                    "您剩余高精转写时长：" + TimeUtils.formatDuration(surplusSwitchTime) + "\n需开通会员");
        }
    }

    /**
     * Always starts from item 0, so textList must not be empty. applySearch only calls this when
     * some sentence matched, which guarantees that. If neither item 0 nor any later item matches,
     * the selection is left as it was.
     */
    public final void refreshSearchResults(List<String> matchingContents) {
        currentPosition = 0;
        if (textList.size() > 0) {
            currentPosition = 0;
        }
        new StringBuilder().append(currentPosition).append("");

        String currentTextContent = textList.get(currentPosition).getSentences();

        // Reads the field, not the parameter; applySearch assigns both the same list.
        if (this.matchingContents.contains(currentTextContent)) {
            adapter.setSelectedPosition(currentPosition);
        } else {
            int nextMatchIndex = findNextMatch(currentPosition);
            if (nextMatchIndex != -1) {
                currentPosition = nextMatchIndex;
                new StringBuilder().append(currentPosition).append("");
                adapter.setSelectedPosition(currentPosition);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Resumes transcription once the user turns VIP while a request is pending; status 4 already
     * has a result, so nothing is started.
     */
    @Override
    public void onUserInfoUpdated() {
        new StringBuilder().append(AudioFormatConfig.isVip()).append("==").append(vipPending);
        if (AudioFormatConfig.isVip() && vipPending) {
            if (orderStatus == 4) {
                return;
            }
            checkTimeAndTranscribe(1);
        }
    }

}
