package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import analytics.AnalyticsParams;
import appconfig.AudioFormatConfig;
import appstorage.SpUtils;
import apputils.FileUtils;
import apputils.LanguageBeanHelper;
import apputils.LoginNavigator;
import apputils.MediaDurationUtils;
import asrcontract.AsrDetailContract;
import asrmodule.R;
import asrpresenter.AsrDetailPresenter;
import baseui.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.AiV1Activity;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import java.util.List;
import razerdp.basepopup.BasePopupWindow;

public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {

    public int freeEnableUseNum;

    public int vipEnableUseNum;

    public int taskStatus;

    public ImageView ivPlay;

    public int aiRequestMode;

    public boolean hasPendingInput;

    public String aiResultText;

    public ImageView aiHintImage;

    public boolean aiRequestPending;

    public LinearLayout aiLayout;

    public LinearLayout aiTipLayout;

    public LinearLayout layoutPlayer;

    public ScrollBottomScrollView scrollView;

    public LinearLayout aiLoadingLayout;

    public String audioId;

    public AudioFileBean audioFile;

    public boolean editing;

    public LinearLayout editBottomBar;

    public boolean editSavePending;

    public RelativeLayout layoutRoot;

    public int orderStatus;

    public LinearLayout bottomBar;

    public io.reactivex.disposables.b_2 disposable;

    public TextView editButton;

    public EditText contentEdit;

    public LinearLayout bottomToolsLayout;

    public Audio2TxtSubmitPop submitPop;

    public View actionView;

    public ImageView playButton;

    public LinearLayout layoutInput;

    public String guideDialogTag;

    public String audioIdStr;

    public com.google.android.exoplayer2.j_2 player;

    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList translateLanguage;

    public LinearLayout actionLayout;

    public LanguageListBean.OnlyOffline.LanguageSelfCodeList offlineLanguage;

    public LinearLayout bottomLayout;

    public List<String> keyWords;

    public LinearLayout layoutSearchBar;

    public LangSelectOfflineV1Pop offlineLangPop;

    public LinearLayout layoutVolume;

    public boolean isKeywordShown;

    public EditText etSearch;

    public boolean aiGenerating;

    public TextView cancelText;

    public int freeMaxUseNum;

    public boolean isFileLoaded = false;
    public int highlightIndex = -1;
    public boolean isTextChanged = false;
    public LanguageListBean languageList = null;
    public LanguageListBean asrLanguageList = null;
    public String taskCode = "";

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any dispatch, so one tap cannot open two screens
        // or send two requests.
        if (isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.iv_navigation_bar_left) {
            // While editing, the back arrow asks about saving instead of leaving, the same as the
            // back key.
            if (editing) {
                showSaveConfirmDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_play_pause) {
            togglePlay();
        } else if (view.getId() == R.id.ll_container_copy) {
            // Login is checked before VIP, so a logged-out user is sent to login rather than shown
            // the VIP dialog.
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (!AudioFormatConfig.isVip()) {
                guideDialogTag ="引导弹框_复制";
                showVipDialog("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                return;
            }
            String data = this.contentEdit.getText().toString();
            // The empty check reads the edit field, while the clipboard receives getFullText().
            if (data.equals("")) {
                showToast("数据为空");
            } else {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipboardManager cm = clipboardManager;
                ClipData mClipData = ClipData.newPlainText("", getFullText());
                cm.setPrimaryClip(mClipData);
                showToast(getString(R.string.toast_copy_suc));

            }
        } else if (view.getId() == R.id.ll_container_share) {
            // One specific package id shows the share popup. All other ids share the text
            // directly.
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                showSharePopup();
            }else {
                shareText();
            }
        } else if (view.getId() == R.id.ll_container_txt) {
            // Each export checks for empty text first. All three formats make the same presenter
            // call, which receives the tapped view.
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出TXT失败，内容为空");
                return;
            }
            mPresenter.exportDocument(view);
        } else if (view.getId() == R.id.ll_container_word) {
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出Word失败，内容为空");
                return;
            }
            mPresenter.exportDocument(view);
        } else if (view.getId() == R.id.ll_container_pdf) {
            if (TextUtils.isEmpty(getFullText())) {
                showToast("导出PDF失败，内容为空");
                return;
            }
            mPresenter.exportDocument(view);
        } else if (view.getId() == R.id.ll_container_clip) {
            // Clipping needs a local file path. Without one the tap does nothing.
            if (audioFile != null && !TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                String originFileName = audioFile.getTitle();
                String localPath = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", originFileName);
                bundle.putString("key_path", localPath);
                int duration = audioFile.getDuration();
                bundle.putInt("key_duration", duration);

                // When "audit_edit_type" is 1, EditFileV2Activity always opens, whatever the
                // format or length. Otherwise only a video longer than 10800 seconds (3 × 3600,
                // three hours) goes to CheapEditFileActivity.
                int midAuditing = (int) SpUtils.get("audit_edit_type", 0);
                if(midAuditing == 1){
                    startActivity(EditFileV2Activity.class, bundle);
                }else{
                    boolean isVideo = AudioFormatConfig.isVideoFormat(FileUtils.getFileSuffix(localPath));
                    if (isVideo) {
                        if (MediaDurationUtils.getDurationSeconds(localPath) > 10800) {
                            startActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            startActivity(EditFileV2Activity.class, bundle);
                        }
                    } else {
                        if (MediaDurationUtils.getDurationSeconds(localPath) > 600) {
                            startActivity(EditFileV2Activity.class, bundle);
                        }else{
                            startActivity(EditFileV2Activity.class, bundle);
                        }
                    }
                }
            }

        } else if (view.getId() == R.id.tv_navigation_bar_right
        ) {
            // Toggling edit mode is blocked while AI output is being generated.
            if (aiGenerating) {
                showToast("AI生成中，请等待完成后操作");
                return;
            }
            // Leaving edit mode saves first, then hides the keyboard and makes the field
            // non-focusable again, so no further typing lands after the save.
            if (editing) {
                editSavePending = false;
                saveTextContent();
                hideSoftKeyboard(view);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {

                    Drawable img = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    editButton.setTextColor(Color.parseColor("#595959"));
                    editButton.setText("");

                } else {
                    Drawable img = getResources().getDrawable(R.drawable.ic_ad_edit);
                    editButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    editButton.setText("");
                }
                this.contentEdit.setCursorVisible(false);
                this.contentEdit.setFocusable(false);
                this.contentEdit.setFocusableInTouchMode(false);
                this.editBottomBar.setVisibility(View.VISIBLE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    // State 1 is applied on leaving edit mode and 2 on entering. Both apply only
                    // for that package id.
                    setEnableState(layoutInput, 1);
                    setEnableState(actionLayout, 1);
                    setEnableState(bottomToolsLayout, 1);
                }
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    layoutRoot.setVisibility(View.GONE);
                } else {
                    layoutRoot.setVisibility(View.GONE);
                }
                // editing is cleared before the two refresh calls so they run with read-only mode
                // already in place.
                editing = false;
                updateViewVisibility();
                updateViewState();
            } else {
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    editButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    editButton.setText("保存");

                    editButton.setTextColor(Color.parseColor("#4C88FF"));
                } else {
                    editButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    editButton.setText("保存");
                }
                editing = true;


                aiHintImage.setVisibility(View.GONE);
                // A null or empty keyword list hides the AI layout while editing.
                if (keyWords != null && keyWords.size() != 0) {
                    aiLayout.setVisibility(View.VISIBLE);
                    aiTipLayout.setVisibility(View.GONE);
                    aiLoadingLayout.setVisibility(View.GONE);
                    layoutPlayer.setVisibility(View.VISIBLE);

                } else {
                    aiLayout.setVisibility(View.GONE);
                }

                this.contentEdit.setCursorVisible(true);
                this.contentEdit.setFocusable(true);
                this.contentEdit.setFocusableInTouchMode(true);
                this.editBottomBar.setVisibility(View.GONE);
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    setEnableState(layoutInput, 2);
                    setEnableState(actionLayout, 2);
                    setEnableState(bottomToolsLayout, 2);
                }
                layoutRoot.setVisibility(View.GONE);
                updateViewState();
            }
        } else if (view.getId() == R.id.iv_seek_left) {
            vibrateShort();
            // The same 5000 step is used by the four seek buttons here and on the keyboard bar.
            // Each restarts the progress timer afterwards.
            long now = player.p();
            int position = (int) (now - 5000);
            player.t(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.iv_seek_right) {
            vibrateShort();
            long now = player.p();
            int position = (int) (now + 5000);
            player.t(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.tv_search) {
            String content = getFullText();

            // The search bar opens only when there is text, but playback is paused and polling
            // cancelled either way.
            if (!content.equals("")) {
                layoutSearchBar.setVisibility(View.GONE);
                layoutVolume.setVisibility(View.VISIBLE);

            }
            if (player != null && player.S()) {
                playButton.setImageResource(R.drawable.ic_rt_play_zld);
                ivPlay.setImageResource(R.drawable.ic_rt_play_zld);
                player.d();
                cancelPoll();
            }

        } else if (view.getId() == R.id.iv_next) {
            String content = getFullText();
            String nextText = etSearch.getText().toString();
            showNextMatch(content, nextText);
        } else if (view.getId() == R.id.iv_previous) {
            String content = getFullText();
            String previousText = etSearch.getText().toString();
            showPrevMatch(content, previousText);
        } else if (view.getId() == R.id.tv_cancel) {
            // Searching for an empty string clears the existing highlights.
            layoutSearchBar.setVisibility(View.VISIBLE);
            layoutVolume.setVisibility(View.GONE);
            etSearch.setText("");
            hideSoftKeyboard(cancelText);
            highlightSearch(getFullText(), "");
        } else if (view.getId() == R.id.iv_jp_left) {
            if (contentEdit != null) {
                int position = contentEdit.getSelectionStart();
                // The cursor moves one character and stays within 0 to the text length.
                if(position > 0){
                    contentEdit.setSelection(position -1);
                }
            }
        } else if (view.getId() == R.id.iv_jp_left_5) {
            vibrateShort();
            long now = player.p();
            int position = (int) (now - 5000);
            player.t(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.iv_jp_pause) {
            togglePlay();
        } else if (view.getId() == R.id.iv_jp_right_5) {
            vibrateShort();
            long now = player.p();
            int position = (int) (now + 5000);
            player.t(position);
            startProgressTimer(player);
        } else if (view.getId() == R.id.iv_jp_right) {
            if (contentEdit != null) {
                int position = contentEdit.getSelectionStart();
                if(position < contentEdit.getText().length()){
                    contentEdit.setSelection(position + 1);
                }
            }
        } else if (view.getId() == R.id.iv_top_ai) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            String content = getFullText();
            if (content.equals("")) {
                showToast("没有文字");
                return;
            }
            // Order statuses 1, 2 and 3 are treated as transcription in progress and block AI.
            // Status 4 enables marks and disables the title buttons.
            if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                showToast("订单正在转写中,请稍后");
                return;
            }
            // Set before the VIP check, so both branches trigger the reload in onResume.
            isKeywordShown = true;
            if (!AudioFormatConfig.isVip()) {
                if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                    Bundle bundle = AiV1Activity.createBundle(audioIdStr, "", 3);
                    startActivity(AiV1Activity.class, bundle);
                } else {
                    Bundle bundle = AiV1Activity.createBundle(audioIdStr, "", 3);
                    startActivity(AiV1Activity.class, bundle);
                }

            } else {
                if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                    Bundle bundle = AiV1Activity.createBundle(audioIdStr, "", 3);
                    startActivity(AiV1Activity.class, bundle);
                } else {
                    Bundle bundle = AiV1Activity.createBundle(audioIdStr, "", 3);
                    startActivity(AiV1Activity.class, bundle);
                }
            }
        } else if (view.getId() == R.id.li_ai_tis) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            String content = getFullText();
            if (content.equals("")) {
                showToast("没有文字");
                return;
            }
            if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                showToast("订单正在转写中,请稍后");
                return;
            }
            // Free users get three outcomes: zero or fewer uses left opens the VIP dialog. The
            // first use (max equals remaining) or the last one (remaining is 1) opens the trial
            // dialog and does not start a request. Any other count starts the request. With max 3:
            // remaining 3 shows the dialog, 2 starts, 1 shows the dialog.
            if (!AudioFormatConfig.isVip()) {
                if (freeEnableUseNum <= 0) {
                    showVipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
                } else {
                    if ((freeMaxUseNum == freeEnableUseNum) || freeEnableUseNum == 1) {
                        showFreeTrialDialog();
                    } else {
                        // The result is cleared and the mode set before updateViewVisibility, so
                        // the refresh shows the new request. onPause clears aiRequestPending
                        // again.
                        aiResultText = "";
                        aiRequestMode = 1;
                        updateViewVisibility();
                        aiRequestPending = true;
                        // An empty taskCode creates a new task from the full text. Otherwise the
                        // existing task is queried, using the code stored on audioFile rather than
                        // the taskCode field.
                        if (TextUtils.isEmpty(taskCode)) {
                            mPresenter.createAiTask("3", "", "1", getFullText());
                        } else {
                            mPresenter.queryAiTask("1", audioFile.getTask_code());
                        }

                    }
                }
            } else {
                // VIP users with no remaining uses see the limit dialog instead.
                if (vipEnableUseNum <= 0) {
                    showVipLimitDialog();
                    return;
                }
                aiResultText = "";
                aiRequestMode = 1;
                updateViewVisibility();
                aiRequestPending = true;
                if (TextUtils.isEmpty(taskCode)) {
                    mPresenter.createAiTask("3", "", "1", getFullText());
                } else {
                    mPresenter.queryAiTask("1", audioFile.getTask_code());
                }
            }

        } else if (view.getId() == R.id.ll_container_trans) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            String data = this.contentEdit.getText().toString();
            if (data.equals("")) {
                showToast("数据为空");
            } else {

                if (!AudioFormatConfig.isVip()) {
                    guideDialogTag ="引导弹框_翻译";
                    showVipDialog("转写文稿翻译", true, true, "会员专享功能，支持中文、英文、日\n语、韩语、法语、西班牙语等常用语言互译");
                } else {
                    // translateLanguage must already be set here, because it is dereferenced
                    // without a check.
                    showLangSelectPop(2, languageList, "", translateLanguage.getLanguage_self_code());
                }
            }
        } else if (view.getId() == R.id.tv_audio_to_title) {
            if (aiGenerating) {
                showToast("AI生成中，请等待完成后操作");
                return;
            }
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (orderStatus == 4) {
                return;
            }
            // highlightIndex records which title button (1 or 2) was tapped before the quota check
            // runs.
            highlightIndex = 1;
            checkSwitchQuota(1);

        } else if (view.getId() == R.id.tv_d_audio_to_title) {
            if (aiGenerating) {
                showToast("AI生成中，请等待完成后操作");
                return;
            }
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (orderStatus == 4) {
                return;
            }
            // Non-VIP users on the second title button get the option popup instead of the quota
            // check.
            if (!AudioFormatConfig.isVip()) {
                showOptionPop();
            } else {
                highlightIndex = 2;
                checkSwitchQuota(2);
            }
        } else if (view.getId() == R.id.iv_location) {
            // isFileLoaded is set before scrolling.
            isFileLoaded = true;
            scrollToText();
        } else if (view.getId() == R.id.rl_gjzx) {
            new StringBuilder().append(orderStatus).append("");
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Statuses 0 and 5 start a new transcription through the quota check. Statuses 1 to 3
            // reload the record from the database and query its order. audioFile is replaced by
            // the fresh copy, and audioId is overwritten with the switch-order id. Any other
            // status does nothing.
            if(orderStatus == 0 ||orderStatus == 5){
                    checkSwitchQuota(1);
            }else if(orderStatus == 1 || orderStatus == 2 || orderStatus == 3){
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
                    audioId = audioFile.getSwitchTextOrderId();
                    mPresenter.querySwitchOrder(audioId, audioFile.getServerFileId(), true);
            }
        } else if (view.getId() == R.id.tv_text_size) {
            showEditSizePop();
        } else if (view.getId() == R.id.tv_play_sd) {
            vibrateShort();
            showSpeedPopup();
        } else if (view.getId() == R.id.ll_play_sd) {
            vibrateShort();
            showSpeedPopup();
        } else if (view.getId() == R.id.tv_mark) {
            // Marks can be added only after high-accuracy transcription, which is status 4.
            if (orderStatus != 4) {
                showToast("高精转写后，可添加或修改标记");
            } else {
                vibrateShort();
                showMarkPop();
            }
        } else if (view.getId() == R.id.im_zd_dis) {
            // Closing the overlay sets the action view to state 3 when there is no text, and to 1
            // otherwise. It re-enables scrolling and restores the edit button and bottom bar.
            bottomLayout.setVisibility(View.GONE);
            hasPendingInput = false;
            if (this.contentEdit.getText().toString().equals("")) {
                setEnableState(actionView, 3);
            } else {
                setEnableState(actionView, 1);
            }
            scrollView.setMScroll(true);
            editButton.setVisibility(View.VISIBLE);
            setEnableState(editButton, 1);
            bottomBar.setVisibility(View.VISIBLE);
            updateSwitchButton();
        } else if (view.getId() == R.id.tv_go_vip1 || view.getId() == R.id.tv_go_vip2) {
            // The label sent with the event depends on which of the two buttons was tapped.
            isTextChanged = true;
            LoginNavigator.toBuyVip(this);
            String eventId = "Um_Event_VipClick";
            String labelId = "Um_Key_SourceEnterBuyPage";
            String label = "被动触发_实时转写后遮罩查看全文";
            if (view.getId() == R.id.tv_go_vip2) {
                label = "被动触发_实时转写后遮罩开通会员";
            }
            MobclickAgent.onEventObject(this, eventId, AnalyticsParams.build(labelId, label));
        }
    }

    /**
     * Player, subscription and timer are released before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        if (disposable != null) {
            disposable.dispose();
        }
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false even after handling back, so the key is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editing) {
                showSaveConfirmDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing drops any pending AI request flag and pauses playback, resetting both play icons
        // so they match.
        aiRequestPending = false;
        if (player != null && player.S()) {
            player.d();
            playButton.setImageResource(R.drawable.ic_rt_play_zld);
            ivPlay.setImageResource(R.drawable.ic_rt_play_zld);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling is re-enabled and languages reloaded on every resume, not only the first.
        scrollView.setMScroll(true);
        boolean isVip = AudioFormatConfig.isVip();
        loadLanguageList();
        if(AudioFormatConfig.isLogin()){
            freeMaxUseNum = (int) SpUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (int) SpUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (int) SpUtils.get("vip_enable_use_num", 0);
            // The counts default to 0 when absent. Only when all three read 0 are they fetched
            // again through the presenter. If any one is non-zero, the stored values are used as
            // they are.
            if(freeMaxUseNum == 0&&freeEnableUseNum == 0&&vipEnableUseNum == 0){
                mPresenter.loadAiUseCount();
            }
        }
        // Set when the AI page is opened, so returning here reloads the record and queries its AI
        // task. audioIdStr must parse as a long, or Long.parseLong throws.
        if (isKeywordShown && !TextUtils.isEmpty(audioIdStr)) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioIdStr));
            if (!TextUtils.isEmpty(audioFile.getTask_code())) {
                taskCode = audioFile.getTask_code();
                taskStatus = audioFile.getTask_status();
                if (audioFile != null && !TextUtils.isEmpty(audioFile.getTask_code())) {
                    mPresenter.queryAiTask("1", audioFile.getTask_code());
                }
            }
        }
    }

    // Height of the part of the edit text that lies inside the scroll view's bounds.
    public int getVisibleHeight(ScrollView scrollView, EditText editText) {
        Rect rect = new Rect();
        scrollView.getHitRect(rect);

        Rect avaiRect = new Rect();
        editText.getGlobalVisibleRect(avaiRect);

        if (avaiRect.top < rect.top) {
            avaiRect.top = rect.top;
        }
        if (avaiRect.bottom > rect.bottom) {
            avaiRect.bottom = rect.bottom;
        }

        return avaiRect.height();
    }

    /**
     * A new popup is built on each call. Type 1 shows title step 2 and type 2 shows step 3.
     */
    public final void showOfflineLangPop(int type) {

        if (offlineLangPop != null) {
            offlineLangPop = null;
        }
        offlineLangPop = new LangSelectOfflineV1Pop(this);

        offlineLangPop.populateWheels(asrLanguageList, type);
        if (type == 1) {
            offlineLangPop.updateTitleForStep(2);
        } else if (type == 2) {
            offlineLangPop.updateTitleForStep(3);
        }

        offlineLangPop.setOnLangSelectListener(new LangSelectOfflineV1Pop.OnLangSelectOfflineListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyOffline.LanguageSelfCodeList lang) {
                // A null selection is ignored, and nothing is saved.
                if (lang != null) {
                    offlineLanguage = lang;
                    // The code is stored under slot 3 before either popup is updated.
                    LanguageBeanHelper.saveLanguageCode(3, lang.getLanguage_self_code());
                    if (type == 1) {
                        if (submitPop != null) {
                            // Only type 1 passes the choice to the submit popup, and only if it
                            // exists.
                            submitPop.applyLanguage(offlineLanguage, 1, -1);
                        }
                        getOfflineLangPop(RealTimeAsrDetailActivity.this).n();
                    } else {
                        getOfflineLangPop(RealTimeAsrDetailActivity.this).s().setAlpha(0f);
                        resetLangPop(RealTimeAsrDetailActivity.this);
                    }
                }
            }
        });
        offlineLangPop.s1(new BasePopupWindow.g_2() {
            @Override
            public void onDismiss() {
                if (submitPop != null) {
                    submitPop.n();
                }
            }
        });
        offlineLangPop.Q1();
    }

}
