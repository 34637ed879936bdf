package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;

import analytics.AnalyticsParams;
import base.BaseActivity;
import callback.AiTaskCallback;
import config.AudioFormatConfig;
import databinding.ActivitySwitchTextDetailBinding;
import java.util.ArrayList;
import java.util.List;
import resources.R;
import sp.SpUtils;
import util.FileUtils;
import util.LoginNavigator;
import util.MediaDurationUtils;

/**
 * Detail screen for one audio file's transcript. Every tap on its toolbar, search bar, player,
 * export and VIP controls goes through onClick below.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public OrderRealTimeTextNewBean orderTextBean;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public boolean editMode;
    public boolean speakerPanelOpen;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList selectedTranslateLang;
    public OrderRealTimeTextNewBean.Setting setting;
    public RealTimeAdapter adapter;
    public MediaPlayer mediaPlayer;
    public String audioPath;
    public AudioFileBean audioFile;
    public ImageView playButton;
    public LinearLayout audioToTxtLayout;
    public String fileName;
    public String guideSource;
    public TextView convertButton;
    public TextView retryButton;
    public int currentPosition;
    public ImageView editImage;
    public RelativeLayout normalToolbar;
    public int totalMatchCount;
    public TextView searchText;
    public ImageView moreImage;
    public LinearLayout searchBar;
    public EditText searchInput;
    public TextView titleText;
    public TextView matchCounter;
    public RelativeLayout opLayout;
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView cancelText;
    public TextView doneButton;
    public LinearLayout contentLayout;
    public LinearLayout speakerContainer;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    public int orderStatus = -1;
    public String orderId = "";
    public int copyLimit = 0;
    public int matchIndex = -1;
    public int matchOffset = -1;
    public int lastTextIndex = -1;
    public int matchNumber = 0;
    public String convertHint = "";
    public boolean userTouching = false;
    public boolean speakerShown = false;
    public boolean vipPending = false;
    public int sourceType = -1;
    public int exportType = 1;
    public LanguageListBean languageList = null;

    @Override
    public void onClick(View view) {
        // Repeated taps are dropped here, so a quick double tap cannot start two transcriptions or
        // open the same page twice.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_finsh) {
            if (editMode) {
                showUnsavedDialog();
            } else {
                finish();
            }

            // Playback is paused whether the screen closes or the unsaved-changes dialog is shown
            // instead.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if (id == R.id.iv_edit) {
            if (getAllText().equals("")) {
                showToast("没有可编辑的文本");
                return;
            }
            // The adapter is switched to edit mode before replaceData, so the rebound rows use the
            // edit layout.
            editMode =   true;
            adapter.setEditMode(true);
            adapter.replaceData(textList);

            editImage.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            opLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_more) {
            if (getAllText().equals("")) {
                showToast("无可用文本");
            } else {
                showMoreSettingPop();
            }
        } else if (id == R.id.tv_save) {
            submitEdit(6, "", "");
        } else if (id == R.id.tv_search) {
            if (getAllText().equals("")) {
                showToast("没有可搜索的文本");
                return;
            }
            // Opening search pauses playback. The play icon and the progress subscription are
            // reset in the same step, so the icon matches the player state.
            normalToolbar.setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_rt_play_zld);
                    mediaPlayer.pause();
                    cancelSubscription();
                }
            }
        } else if (id == R.id.iv_previous) {
            if (searchInput.getText().toString().trim().equals("")) {
                showToast("请输入内容");
                return;
            }
            // A matchIndex of 0 means the first hit in the current item is already shown, so the
            // search moves back to the previous item that contains the query. A result of -1 means
            // there is no earlier item, and the tap does nothing.
            if (this.matchIndex == 0) {
                int findPreviousMatch = findPreviousMatch(this.currentPosition);
                if (findPreviousMatch != -1) {
                    this.currentPosition = findPreviousMatch;
                    new StringBuilder().append(this.currentPosition).append("==");
                } else {
                    return;
                }
            }
            if (this.currentPosition != -1) {
                // A matchNumber of 1 means the counter is already on the first hit overall.
                if (this.matchNumber != 1) {
                    String sentences = this.textList.get(this.currentPosition).getSentences();
                    String searchText = getSearchText();
                    List<Integer> findAllIndexes = findAllIndexes(sentences, searchText);
                    // If this item has no hits, the position steps back and the tap is replayed.
                    // Each replay starts from the new position.
                    if (findAllIndexes == null || findAllIndexes.size() <= 0) {
                        this.currentPosition = findPreviousMatch(this.currentPosition);
                        prevButton.performClick();
                    } else {
                        new StringBuilder().append(this.lastTextIndex).append("==").append(this.currentPosition).append("==").append(this.matchIndex).append("==").append(this.matchOffset).append("==").append(findAllIndexes.size());
                        // Entering a different item starts at its last hit, because the search is
                        // moving backwards. Within the same item the index only steps down, and
                        // going below 0 leaves the highlight unchanged.
                        if (this.lastTextIndex != this.currentPosition) {
                            this.lastTextIndex = this.currentPosition;
                            this.matchIndex = findAllIndexes.size() - 1;
                            this.matchOffset = findAllIndexes.get(this.matchIndex).intValue();
                            new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset);
                        } else {
                            this.matchIndex--;
                            if (this.matchIndex < 0) {
                                return;
                            }
                            this.matchOffset = findAllIndexes.get(this.matchIndex).intValue();
                            new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset).append("==").append(findAllIndexes.size());
                        }
                        this.adapter.setSelectedPosition(this.currentPosition);
                        // The highlight end is the start offset plus the query length. For
                        // example, offset 12 with a three-character query highlights 12 to 15.
                        this.adapter.setHighlightRange(this.matchOffset, this.matchOffset + searchText.length());
                        this.adapter.notifyDataSetChanged();
                    }
                    this.currentDetail = getDetailAt(this.matchOffset);
                    this.currentDetail.getSentences();
                    // getViewByPosition returns null when the row is not on screen. In that case
                    // the list scrolls first and the lookup is retried after 500 ms.
                    EditText editText = (EditText) this.adapter.getViewByPosition(this.currentPosition, R.id.et_result);
                    if (editText != null) {
                        highlightPrevMatch(editText);
                    } else {
                        scrollToPosition(this.currentPosition);
                        // The item view is only bound after scrolling, so look it up again a little later
                        contentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // currentPosition is read when the delayed task runs, not when it
                                // is posted. A newer position set in between is the one that gets
                                // used.
                                EditText editText = (EditText) adapter.getViewByPosition(SwitchTextDetailV3Activity.getCurrentPosition(SwitchTextDetailV3Activity.this), R.id.et_result);
                                if (editText != null) {
                                    focusPrevMatch(SwitchTextDetailV3Activity.this, editText);
                                }
                            }
                        }, 500);
                    }
                    if (this.matchNumber == 1) {
                        return;
                    }
                    // A counter at 0 means nothing has been shown yet, so stepping back shows 1.
                    // Otherwise it counts down, never below 1, and is displayed as
                    // "current/total".
                    if (this.matchNumber == 0) {
                        this.matchNumber = 1;
                    } else {
                        this.matchNumber--;
                    }
                    matchCounter.setText(new StringBuilder()
                            .append(this.matchNumber)
                            .append("/")
                            .append(this.totalMatchCount)
                            .toString());
                }
            } else {
                return;
            }
        } else if (id == R.id.iv_next) {
            // Once the counter reaches totalMatchCount, further taps do nothing.
            if (this.matchNumber == this.totalMatchCount) {
                return;
            }
            // Moving forward always updates the previous button's state, so the user can step back
            // again.
            setViewState(prevButton, 1);
            if (searchInput.getText().toString().trim().equals("")) {
                showToast("请输入内容");
                return;
            }
            new StringBuilder().append(this.currentPosition).append("===").append(findNextMatch(this.currentPosition));
            if (this.currentPosition != -1) {
                String sentences = this.textList.get(this.currentPosition).getSentences();
                String searchText = getSearchText();
                List<Integer> findAllIndexes = findAllIndexes(sentences, searchText);
                // The last hit of the current item was already shown, so the search moves to the
                // next item with a hit and uses that item's hits instead. A result of -1 ends the
                // search at the current hit.
                if (this.matchIndex == findAllIndexes.size() - 1) {
                    int findNextMatch = findNextMatch(this.currentPosition);
                    if (findNextMatch != -1) {
                        this.currentPosition = findNextMatch;
                        String sentences2 = this.textList.get(this.currentPosition).getSentences();
                        searchText = getSearchText();
                        findAllIndexes = findAllIndexes(sentences2, searchText);
                    } else {
                        return;
                    }
                }
                // An item with no hits is skipped by advancing the position and replaying the tap.
                if (findAllIndexes == null || findAllIndexes.size() <= 0) {
                    this.currentPosition = findNextMatch(this.currentPosition);
                    nextButton.performClick();
                } else {
                    // Within the same item the index steps up, with both bounds checked before a
                    // list read. A new item starts at its first hit.
                    if (this.lastTextIndex == this.currentPosition) {
                        this.matchIndex += 1;
                        if (this.matchIndex > findAllIndexes.size() - 1) {
                            return;
                        }
                        if (this.matchIndex < 0) {
                            return;
                        }
                        this.matchOffset = findAllIndexes.get(this.matchIndex).intValue();
                        new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset).append("==").append(findAllIndexes.size());
                    } else {
                        this.lastTextIndex = this.currentPosition;
                        this.matchIndex = 0;
                        this.matchOffset = findAllIndexes.get(0).intValue();
                        new StringBuilder().append(this.matchIndex).append("==").append(this.matchOffset);
                    }
                    this.adapter.setSelectedPosition(this.currentPosition);
                    this.adapter.setHighlightRange(this.matchOffset, this.matchOffset + searchText.length());
                    this.adapter.notifyDataSetChanged();
                }
                this.currentDetail = getDetailAt(this.matchOffset);
                this.currentDetail.getSentences();
                EditText editText2 = (EditText) this.adapter.getViewByPosition(this.currentPosition, R.id.et_result);
                if (editText2 != null) {
                    highlightNextMatch(editText2);
                } else {
                    scrollToPosition(this.currentPosition);
                    // The item view is only bound after scrolling, so look it up again a little later
                    contentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditText editText = (EditText) adapter.getViewByPosition(SwitchTextDetailV3Activity.getCurrentPosition(SwitchTextDetailV3Activity.this), R.id.et_result);
                            if (editText != null) {
                                focusNextMatch(SwitchTextDetailV3Activity.this, editText);
                            }
                        }
                    }, 500);
                }
                // The counter rises by one per step and stops at totalMatchCount.
                if (this.matchNumber == this.totalMatchCount) {
                    return;
                }
                this.matchNumber += 1;
                matchCounter.setText(new StringBuilder()
                        .append(this.matchNumber)
                        .append("/")
                        .append(this.totalMatchCount)
                        .toString());
            } else {
                return;
            }
        } else if (id == R.id.tv_cancel) {
            normalToolbar.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            searchInput.setText("");
            hideSoftInput(cancelText);
            // Applying an empty query clears the highlights left by the last search.
            applySearch("");
        } else if (id == R.id.tv_audio_to_title) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            } else if (this.orderStatus != 4 || this.audioFile.isSwitchPart()) {
                sourceType = 1;
                startTranscription(sourceType);
            } else {
                return;
            }
        } else if (id == R.id.tv_d_audio_to_title) {
            // This path differs from the one above: a logged-out user gets the menu popup instead
            // of the login page, and a VIP check is added before starting with source 2.
            if (!AudioFormatConfig.isLogin()) {
                showMenuPop();
                return;
            } else if (this.orderStatus != 4 || this.audioFile.isSwitchPart()) {
                if (!AudioFormatConfig.isVip()) {
                    showMenuPop();
                    return;
                }
                sourceType = 2;
                startTranscription(sourceType);
            } else {
                return;
            }
        } else if (id == R.id.rl_gjzx) {
        } else if (id == R.id.ll_container_clip) {
            if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getFileLocalPath())) {
                if (com.blankj.utilcode.util.FileUtils.isFileExists(this.audioFile.getFileLocalPath())) {
                    String title = this.audioFile.getTitle();
                    String fileLocalPath = this.audioFile.getFileLocalPath();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_filename", title);
                    bundle.putString("key_path", fileLocalPath);
                    bundle.putInt("key_duration", this.audioFile.getDuration());
                    // A stored audit_edit_type of 1 always opens EditFileV2Activity, whatever the
                    // suffix or length.
                    if (((Integer) SpUtils.get("audit_edit_type", Integer.valueOf(0))).intValue() == 1) {
                        Class cls = EditFileV2Activity.class;
                        openActivity(cls, bundle);
                        return;
                    } else if (AudioFormatConfig.supportsCheapEdit(FileUtils.getFileSuffix(fileLocalPath))) {
                        // Only suffixes that support cheap editing, with a duration over 10800, go
                        // to CheapEditFileActivity. Every other case opens EditFileV2Activity.
                        if (MediaDurationUtils.getDuration(fileLocalPath) > 10800) {
                            Class cls2 = CheapEditFileActivity.class;
                            openActivity(cls2, bundle);
                            return;
                        } else {
                            Class cls3 = EditFileV2Activity.class;
                            openActivity(cls3, bundle);
                            return;
                        }
                    } else if (MediaDurationUtils.getDuration(fileLocalPath) > 600) {
                        Class cls4 = EditFileV2Activity.class;
                        openActivity(cls4, bundle);
                        return;
                    } else {
                        Class cls5 = EditFileV2Activity.class;
                        openActivity(cls5, bundle);
                        return;
                    }
                }
                // A path is recorded but the file is gone from disk, so a toast is shown and
                // nothing is downloaded.
                showToast("文件不存在或丢失");
                return;
            }
            // With no local path, the audio is downloaded first. exportType is set to 8 before the
            // request so the download result can tell which action asked for it.
            this.exportType = 8;
            presenter.downloadFile(this.audioPath, this.fileName);
        } else if (id == R.id.tv_switch_txt) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            } else {
                sourceType = 1;
                // The action is picked by the button's visible label. These strings must match
                // exactly the text set on the button, or the tap does nothing.
                if (this.convertButton.getText().toString().equals("去转文字")) {
                    SpUtils.record("gjzx_ly", "音频详情_点击去转文字");
                    startTranscription(sourceType);
                } else if (this.convertButton.getText().toString().equals("刷新")) {
                    presenter.refreshOrder(this.orderId, "", true);
                }
            }
        } else if (id == R.id.tv_switch_txt1) {
            if (!AudioFormatConfig.isLogin()) {
                showMenuPop();
                return;
            } else if (!AudioFormatConfig.isVip()) {
                showMenuPop();
                return;
            } else {
                sourceType = 2;
                // The label is compared with convertHint, not with a fixed string, so it follows
                // whatever hint was stored.
                if (this.retryButton.getText().toString().equals(this.convertHint)) {
                    SpUtils.record("gjzx_ly", "音频详情_点击去转文字");
                    startTranscription(sourceType);
                } else if (this.retryButton.getText().toString().equals("刷新")) {
                    presenter.refreshOrder(this.orderId, "", true);
                }
            }
        } else if (id == R.id.tv_switch_sx) {
            presenter.refreshOrder(this.orderId, "", true);
        } else if (id == R.id.ll_container_trans) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "翻译"));
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
            } else if (TextUtils.isEmpty(getAllText()) && (this.orderStatus == 5 || this.orderStatus == 0)) {
            } else {
                if (this.orderStatus == 4) {
                    if (getAllText().equals("")) {
                        showToast("没有可以翻译的文本");
                    } else if (!AudioFormatConfig.isVip()) {
                        guideSource = "引导弹框_翻译";
                        showVipGuide("转写文稿翻译", true, true, "会员专享功能，支持中文、英文、日\n语、韩语、法语、西班牙语等常用语言互译");
                    } else if (getAllText().equals("")) {
                        showToast("没有可翻译的文本");
                    } else {
                        // selectedTranslateLang must be set by this point, because its code is
                        // read with no null check.
                        showTranslatePop(2, languageList, "", selectedTranslateLang.getLanguage_self_code());
                    }
                } else if (this.orderStatus == 1 || this.orderStatus == 2 || this.orderStatus == 3) {
                    // Statuses 1 to 3 are treated as in progress. Any status other than 0 to 5
                    // gets the prompt to transcribe first.
                    showToast("请等待转写结果");
                } else {
                    showToast("请先去转写文字");
                }
            }
        } else if (id == R.id.ll_container_copy) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "复制"));
            if (TextUtils.isEmpty(getAllText()) && (this.orderStatus == 5 || this.orderStatus == 0)) {
            } else if (this.orderStatus == 4) {
                if (getAllText().equals("")) {
                    showToast("没有可以复制的文本");
                } else if (AudioFormatConfig.isVip() || this.copyLimit == 1) {
                    // Without a setting, nothing is copied and no toast appears. When a setting
                    // exists, its speaker and time flags decide what the copied text includes.
                    if (this.setting != null) {
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText("", buildExportText(this.setting.isIsShowSpeaker(), this.setting.isIsShowTime(), false)));
                        showToast(getString(R.string.toast_copy_suc));
                    }
                } else {
                    this.guideSource = "引导弹框_复制";
                    showVipGuide("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                }
            } else if (this.orderStatus == 1 || this.orderStatus == 2 || this.orderStatus == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == R.id.ll_container_share) {
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "分享"));
            showSharePopup();
        } else if (id == R.id.tv_mark) {
            vibrateShort();
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "我的标记"));
            showMarkPop();
        } else if (id == R.id.tv_play_sd) {
            vibrateShort();
            MobclickAgent.onEventObject(this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "倍速播放"));
            showDoubleSpeedPop();
        } else if (id == R.id.iv_seek_left) {
            vibrateShort();
            // userTouching is cleared so that progress updates resume after the button seek.
            userTouching = false;
            if (Build.VERSION.SDK_INT >= 26) {
                // Both seek buttons add 500 ms on top of the 5000 ms step. Left therefore moves
                // back 4500 ms and right moves forward 5500 ms. SEEK_CLOSEST exists only from API
                // 26. Older devices use the single-argument seekTo, which may land on a nearby
                // sync frame instead.
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000 + 500, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000 + 500);
            }
            // The progress timer restarts from the new position after the seek. Both seek buttons
            // assume mediaPlayer is not null.
            startProgressTimer(mediaPlayer);
        } else if (id == R.id.iv_seek_right) {
            vibrateShort();
            userTouching = false;
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000 + 500, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000 + 500);
            }
            new StringBuilder().append(mediaPlayer.getCurrentPosition()).append("");
            startProgressTimer(mediaPlayer);
        } else if (id == R.id.iv_play_pause) {
            vibrateShort();
            userTouching = false;
            togglePlay();
        } else if (id == R.id.im_zd_dis) {
            // Closing the speaker panel clears both panel flags and brings back the layout and
            // buttons it hid.
            speakerPanelOpen = false;
            speakerContainer.setVisibility(View.GONE);
            speakerShown = false;
            audioToTxtLayout.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_go_vip1) {
            // vipPending is set before leaving for the VIP page, so it is already true when this
            // screen comes back to the front.
            this.vipPending = true;
            LoginNavigator.toVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.mapOf("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩查看全文"));
        } else if (id == R.id.tv_go_vip2) {
            this.vipPending = true;
            LoginNavigator.toVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.mapOf("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩开通会员"));
        } else if (id == R.id.ll_container_txt) {
            if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getContentText())) {
                // The stored JSON is parsed again on every export tap, so the export reflects the
                // text saved on audioFile, not any earlier copy held in orderTextBean.
                this.orderTextBean = (OrderRealTimeTextNewBean) new Gson().fromJson(this.audioFile.getContentText(), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {
                }.getType());
                // Export runs only when the joined sentences are not empty. Every other branch
                // shows the same toast and starts a source-1 transcription.
                if (!TextUtils.isEmpty(joinSentences(this.orderTextBean.getText()))) {
                    presenter.exportFile(view);
                    return;
                } else if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getContentText())) {
                    showToast("请先转写当前音频");
                    startTranscription(1);
                    return;
                } else {
                    showToast("请先转写当前音频");
                    startTranscription(1);
                    return;
                }
            } else if (this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscription(1);
                return;
            } else {
                showToast("请先转写当前音频");
                startTranscription(1);
                return;
            }
        } else if (id == R.id.ll_container_word) {
            if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscription(1);
                return;
            }
            // Same rule as the txt export. The file is exported only when the parsed sentences
            // contain text, and otherwise a source-1 transcription is started.
            this.orderTextBean = (OrderRealTimeTextNewBean) new Gson().fromJson(this.audioFile.getContentText(), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
            if (!TextUtils.isEmpty(joinSentences(this.orderTextBean.getText()))) {
                presenter.exportFile(view);
            } else if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscription(1);
            } else {
                showToast("请先转写当前音频");
                startTranscription(1);
            }
        } else if (id == R.id.ll_container_pdf) {
            if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscription(1);
                return;
            }
            // Same rule as the txt export, applied to PDF output.
            this.orderTextBean = (OrderRealTimeTextNewBean) new Gson().fromJson(this.audioFile.getContentText(), new com.google.common.reflect.TypeToken<OrderRealTimeTextNewBean>() {}.getType());
            if (!TextUtils.isEmpty(joinSentences(this.orderTextBean.getText()))) {
                presenter.exportFile(view);
            } else if (this.audioFile == null || TextUtils.isEmpty(this.audioFile.getContentText())) {
                showToast("请先转写当前音频");
                startTranscription(1);
            } else {
                showToast("请先转写当前音频");
                startTranscription(1);
            }
        }
    }
}
