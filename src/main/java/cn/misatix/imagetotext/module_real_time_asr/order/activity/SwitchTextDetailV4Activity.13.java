package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsParams;
import base.BaseActivity;
import binding.ActivitySwitchTextDetailBinding;
import callback.AiTaskCallback;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrV1Activity;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.google.android.exoplayer2.j_2;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import config.AudioFormatConfig;
import java.util.ArrayList;
import java.util.List;
import navigation.LoginNavigator;
import res.AppResources;
import util.SpUtils;

/**
 * Detail screen for one transcript. It drives the playback controls, edit mode, keyword search, AI
 * summary, export, copy, translate and share from a single click handler keyed on view id.
 */
public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {
    public LinearLayout aiLayout;
    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCode;
    public LinearLayout aiTipLayout;
    public OrderRealTimeTextNewBean.Setting setting;
    public LinearLayout aiListLayout;
    public RealTimeAdapter realTimeAdapter;
    public List<String> keywordList;
    public boolean isFloatingClosed;
    public j_2 player;
    public LinearLayout aiLoadingLayout;
    public String fileLocalPath;
    public boolean isAiGenerating;
    //当前搜索定位到的句子
    public int paragraphIndex;
    public int freeMaxUseNum;
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public ImageView ivPlayIconSecondary;
    //当前匹配个数
    public int matchCount;
    public AudioFileBean audioFile;
    public String audioId;
    public int aiMode;
    public String aiPrompt;
    public boolean isAiRequested;
    public boolean isAiClicked;
    public String title;
    public FrameLayout frameFloatingPlayer;
    public View contentView2;
    public TextView infoTv;
    public ImageView playButton;
    public LinearLayout layoutFloating;
    public LinearLayout bottomLayout;
    public String eventSource;
    public LinearLayout audioToTxtLayout;
    public LinearLayout editLayout;
    public RelativeLayout layoutSearchMode;
    public LinearLayout jpBottomLayout;
    public View anchorView;
    public ImageView ivPlayBottom;
    public LinearLayout layoutSearchInput;
    public VerticalSeekBar playSeekBar;
    public EditText editText;
    public int currentPosition2;
    public TextView actionButton;
    public TextView matchCountView;
    public TextView saveText;
    public ImageView ivPrevMatch;
    public OrderRealTimeTextNewBean realTimeBean;
    public ImageView ivNextMatch;
    public VoiceTextOrderDetailBean orderDetail;
    public TextView cancelText;
    public boolean editMode;
    public View previousView;
    public boolean hasUnsavedChanges;
    public OrderRealTimeTextNewBean.Text.Detail currentDetail;
    public TextView refreshText;
    public ImageView bottomIcon;
    public List<OrderRealTimeTextNewBean.Text> textList = new ArrayList<>();
    //转写状态
    public int lastEditIndex = -1;
    //文件ID
    public String orderId = "";
    //时长转写是否可用
    public int deductTextTime = 0;
    //当前匹配的句子索引
    public int matchIndex = -1;
    //当前匹配的位置
    public int currentMatch = -1;
    //上一个匹配的位置
    public int lastMatch = -1;
    //当前匹配的第几个
    public int currentMatchNo = 0;
    public String aiTaskCode = "";
    public String zxTitle = "";
    public boolean autoScrolling = false;
    public boolean isSpeakerPanelOpen = false;
    public boolean isLocating = false;
    public boolean isVipRedirect = false;
    public int aiActionType = -1;
    public int cutType = 1;
    public LanguageListBean languageList2 = null;

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped here, before any branch runs, so a double tap cannot
        // start two requests or navigations.
        if(isFastClick()){
            return;
        }
        int id = v.getId();
        // In edit mode, leaving goes through the unsaved-edit confirmation instead of closing at
        // once.
        if (id == AppResources.IdRes.iv_finsh) {
            if (editMode) {
                showUnsavedEditDialog();  // 弹出二次确认
            } else {
                finish();
            }
            if(player != null && player.S()){
                player.d();
            }
        } else if (id == AppResources.IdRes.fl_slyy) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_just_floating",false);
            navigateTo(RealTimeAsrV1Activity.class,bundle);
        } else if (id == AppResources.IdRes.iv_slyy) {
            frameFloatingPlayer.setVisibility(View.GONE);
        } else if (id == AppResources.IdRes.iv_edit) {
            // Editing needs some text and no AI generation in flight. Otherwise the list would be
            // rebound while AI output is still arriving.
            if (getAllSentences().equals("")){
                showToast("没有可编辑的文本");
            }else if (isAiGenerating){
                showToast("AI生成中，请等待完成后操作");
            }else{
                bottomIcon.setVisibility(View.GONE);
                // The AI keyword list is shown in edit mode only when there are keywords. An empty
                // or null list hides the whole AI panel.
                if (keywordList!=null && keywordList.size()!=0){
                    aiLayout.setVisibility(View.VISIBLE);
                    aiTipLayout.setVisibility(View.GONE);
                    aiLoadingLayout.setVisibility(View.GONE);
                    aiListLayout.setVisibility(View.VISIBLE);
                }else{
                    aiLayout.setVisibility(View.GONE);
                }
                // The flag is set on the adapter before replaceData, so the rebind already sees
                // edit mode.
                editMode = true;
                realTimeAdapter.setEditMode(editMode);
                realTimeAdapter.replaceData(textList);
                applyGravity(editLayout, 2);
                anchorView.setVisibility(View.GONE);
                ivPlayBottom.setVisibility(View.GONE);
                saveText.setVisibility(View.VISIBLE);
                layoutSearchMode.setVisibility(View.VISIBLE);
                layoutSearchInput.setVisibility(View.GONE);
                previousView.setVisibility(View.GONE);
                editText.setText("");
                hideKeyboard(cancelText);
                // An empty query resets any search left over from before entering edit mode.
                searchText("");
            }
        } else if (id == AppResources.IdRes.iv_more) {
            if (getAllSentences().equals("")){
                showToast("无可用文本");
            }else{
                showMoreSettingPop();
            }
        } else if (id == AppResources.IdRes.tv_save) {
            // Saving clears the unsaved flag first, then leaves edit mode. That way the back
            // button no longer triggers the confirmation dialog.
            hasUnsavedChanges = false;
            bottomLayout.setVisibility(View.VISIBLE);
            jpBottomLayout.setVisibility(View.GONE);
            editMode = false;
            refreshPanels();
            submitMarkEdit(6, "","");
        } else if (id == AppResources.IdRes.iv_location) {
            // Manual locate turns off autoScrolling, so the list stays on currentPosition2 rather
            // than following playback.
            isLocating = true;
            autoScrolling = false;
            scrollToPosition(currentPosition2);
        } else if (id == AppResources.IdRes.tv_audio_to_title) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // When status is 4 and the file is not marked switch-part, this button does nothing.
            if (lastEditIndex == 4 && !audioFile.isSwitchPart())
                return;
            aiActionType = 1;
            checkDurationLimit(aiActionType);
        } else if (id == AppResources.IdRes.tv_d_audio_to_title) {
            if (!AudioFormatConfig.isLogin()) {
                showLoadingPop();
                return;
            }
            if (lastEditIndex == 4 && !audioFile.isSwitchPart())
                return;
            if (!AudioFormatConfig.isVip()) {
                showLoadingPop();
                return;
            }
            aiActionType = 2;
            checkDurationLimit(aiActionType);
        } else if (id == AppResources.IdRes.tv_switch_txt) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            aiActionType = 1;
            // The action is chosen by the button's visible label, so any change to these label
            // strings must be matched here.
            if (actionButton.getText().toString().equals("去转文字")) {
                SpUtils.onEvent("gjzx_ly", "音频详情_点击去转文字");
                checkDurationLimit(aiActionType);
            } else if (actionButton.getText().toString().equals("刷新")) {
                mPresenter.getOrderDetail(orderId, "", true);
            }
        } else if (id == AppResources.IdRes.tv_switch_txt1) {
            if (!AudioFormatConfig.isLogin()) {
                showLoadingPop();
                return;
            }
            if (!AudioFormatConfig.isVip()) {
                showLoadingPop();
                return;
            }
            aiActionType = 2;
            new StringBuilder().append("zx_title=").append(zxTitle);
            // This compares against zxTitle, whatever title was last stored for the button. A
            // label that matches neither value does nothing.
            if (refreshText.getText().toString().equals(zxTitle)) {
                SpUtils.onEvent("gjzx_ly", "音频详情_点击去转文字");
                checkDurationLimit(aiActionType);
            } else if (refreshText.getText().toString().equals("刷新")) {
                mPresenter.getOrderDetail(orderId, "", true);
            }
        } else if (id == AppResources.IdRes.tv_switch_sx) {
            mPresenter.getOrderDetail(orderId, "", true);
        } else if (id == AppResources.IdRes.iv_top_ai) {
            // Audio ids -1, -2 and -3 mark sample audio, which skips the login and text checks. It
            // opens the AI screen with audioId and type 3.
            if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                navigateTo(AiV1Activity.class,
                        AiV1Activity.buildBundle(audioId, "", 3));
            } else {
                if (!AudioFormatConfig.isLogin()) {
                    LoginNavigator.toLogin(this);
                    return;
                }
                if (getAllSentences().equals("")) {
                    showToast("没有文字");
                    return;
                }

                // isAiClicked is set only after the login and empty-text checks pass.
                isAiClicked = true;

                // In both membership branches, sample audio opens with audioId and type 3. Every
                // other file opens with orderId and type 1.
                if (!AudioFormatConfig.isVip()) {
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)
                            && !TextUtils.isEmpty(audioFile.getTask_code())) {
                        navigateTo(AiV1Activity.class, AiV1Activity.buildBundle(audioId, "", 3));
                    } else if (orderDetail != null && !TextUtils
                            .isEmpty(aiTaskCode)) {
                        navigateTo(AiV1Activity.class, AiV1Activity.buildBundle("", orderId, 1));
                    } else {
                        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                            navigateTo(AiV1Activity.class,
                                    AiV1Activity.buildBundle(audioId, "", 3));
                        } else {
                            navigateTo(AiV1Activity.class, AiV1Activity.buildBundle("", orderId, 1));
                        }
                    }
                } else {
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)
                            && !TextUtils.isEmpty(audioFile.getTask_code())) {
                        navigateTo(AiV1Activity.class, AiV1Activity.buildBundle(audioId, "", 3));
                    } else if (orderDetail != null && !TextUtils
                            .isEmpty(aiTaskCode)) {
                        navigateTo(AiV1Activity.class, AiV1Activity.buildBundle("", orderId, 1));
                    } else {
                        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                            navigateTo(AiV1Activity.class,
                                    AiV1Activity.buildBundle(audioId, "", 3));
                        } else {
                            navigateTo(AiV1Activity.class, AiV1Activity.buildBundle("", orderId, 1));
                        }
                    }
                }
            }
        } else if (id == AppResources.IdRes.li_ai_tis) {
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (getAllSentences().equals("")) {
                showToast("没有文字");
                return;
            }

            if (!AudioFormatConfig.isVip()) {
                // Trial gating example with freeMaxUseNum 3: with 3 left the tip dialog shows,
                // with 2 the task starts, with 1 the tip shows again, and with 0 the member dialog
                // shows.
                if (freeEnableUseNum <= 0) {
                    showVipDialog("AI功能 免费体验已用完", false, true, "开通会员享受更多AI权益");
                } else if (freeMaxUseNum == freeEnableUseNum || freeEnableUseNum == 1) {
                    showFreeTrialTipDialog();
                } else {
                    aiMode = 1;
                    aiPrompt = "";
                    refreshPanels();
                    isAiRequested = true;
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                        // Sample audio without a task code creates a task from the full text with
                        // type "3". If a task code exists, the existing task is queried instead.
                        if (TextUtils.isEmpty(audioFile.getTask_code())) {
                            mPresenter.createAiTask("3", "", "1", getAllSentences());
                        } else {
                            mPresenter.queryAiTask("1", audioFile.getTask_code());
                        }
                    } else if (orderDetail != null) {
                        // Orders create a task by orderId with no text, or query by aiTaskCode
                        // once it is known. When neither audioFile nor orderDetail applies, no
                        // request is sent.
                        if (TextUtils.isEmpty(aiTaskCode)) {
                            mPresenter.createAiTask("1", orderId, "1", "");
                        } else {
                            mPresenter.queryAiTask("1", aiTaskCode);
                        }
                    }
                }
            } else {
                // Members are limited only by vipEnableUseNum, and there is no trial tip dialog.
                if (vipEnableUseNum <= 0) {
                    showVipUsedUpDialog();
                } else {
                    aiMode = 1;
                    aiPrompt = "";
                    refreshPanels();
                    isAiRequested = true;
                    if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
                        if (TextUtils.isEmpty(audioFile.getTask_code())) {
                            mPresenter.createAiTask("3", "", "1", getAllSentences());
                        } else {
                            mPresenter.queryAiTask("1", audioFile.getTask_code());
                        }
                    } else if (orderDetail != null) {
                        if (TextUtils.isEmpty(aiTaskCode)) {
                            mPresenter.createAiTask("1", orderId, "1", "");
                        } else {
                            mPresenter.queryAiTask("1", aiTaskCode);
                        }
                    }
                }
            }
        } else if (id == AppResources.IdRes.ll_container_trans) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.params("Um_Key_Function","翻译"));
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            // Sample audio is refused before any status check.
            if (audioFile!=null&&(audioFile.getAudioId()==-1||audioFile.getAudioId()==-2||audioFile.getAudioId()==-3)){
                showToast("示例音频不支持翻译");
                return;
            }
            // With empty text and status 5 or 0, the click returns without a toast.
            if (TextUtils.isEmpty(getAllSentences()) && (lastEditIndex == 5 || lastEditIndex == 0)) {
                return;
            }
            // Only status 4 reaches the language picker, and only for members.
            if (lastEditIndex == 4) {
                if (!AudioFormatConfig.isVip()) {
                    eventSource = "引导弹框_翻译";
                    showVipDialog("转写文稿翻译", false, true, "会员专享功能，支持中文、英文、日\n语、韩语西班牙语等常用语言互译");
                } else {
                    if (getAllSentences().equals("")) {
                        showToast("没有可翻译的文本");
                    } else {
                        showTightTranslatePicker(2,
                                languageList2, "", languageSelfCode.getLanguage_self_code());
                    }

                }
            } else if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == AppResources.IdRes.ll_container_copy) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.params("Um_Key_Function","复制"));
            new StringBuilder().append(lastEditIndex).append("");
            if (!AudioFormatConfig.isLogin()) {
                LoginNavigator.toLogin(this);
                return;
            }
            if (TextUtils.isEmpty(getAllSentences()) && (lastEditIndex == 5 || lastEditIndex == 0))
                return;
            if (lastEditIndex == 4) {
                if (getAllSentences().equals("")) {
                    showToast("没有可以复制的文本");
                } else {
                    // Non-members may copy only when deductTextTime is 1.
                    if (!AudioFormatConfig.isVip()  && deductTextTime != 1) {
                        eventSource = "引导弹框_复制";
                        showVipDialog("该功能属于会员功能\n开通会员无限制使用", true, false, "");
                    } else if (setting != null) {
                        String sentences = formatText(setting.isIsShowSpeaker(),
                                setting.isIsShowTime(), false, false, false, false);
                        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("", sentences);
                        // 将ClipData内容放到系统剪贴板里
                        cm.setPrimaryClip(mClipData);
                        showToast(getString(AppResources.StringRes.toast_copy_suc));
                    }
                }
            } else if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == AppResources.IdRes.ll_container_share) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.params("Um_Key_Function","分享"));

            // One package name gets the share popup. All others get the file share dialog.
            if(getPackageName().equals("cn.zhixiohao.speechtotext")){
                showSharePopup();
            } else {
                showFileShareDialog();
            }
        } else if (id == AppResources.IdRes.tv_mark) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.params("Um_Key_Function","我的标记"));
            // Here aiActionType is whatever the last AI button set, or -1 if none has been pressed
            // yet.
            if (TextUtils.isEmpty(getAllSentences()) && (lastEditIndex == 5 || lastEditIndex == 0)) {
                showToast("请先去转写文字");
                checkDurationLimit(aiActionType);
                return;
            }
            if (lastEditIndex == 4) {
                showMarkPop();
            } else if (lastEditIndex == 1 || lastEditIndex == 2 || lastEditIndex == 3) {
                showToast("请等待转写结果");
            } else {
                showToast("请先去转写文字");
            }
        } else if (id == AppResources.IdRes.ll_play_sd || id == AppResources.IdRes.tv_play_sd) {
            MobclickAgent.onEventObject(this,"Um_Event_FileDetailFunction", AnalyticsParams.params("Um_Key_Function","倍速播放"));
            showDoubleSpeedPop();
        } else if (id == AppResources.IdRes.iv_seek_left) {
            // The new position is p() minus 5000 plus 500, a net change of -4500. For example,
            // 12000 becomes 7500 and 2000 becomes -2500.
            seekPlayer((int) (player.p() - 5000L) + 500, player);
            // After a manual seek, list following is turned off and the progress timer is
            // restarted on the same player.
            autoScrolling = false;
            startProgressTimer(player);

        } else if (id == AppResources.IdRes.iv_seek_right) {
            seekPlayer((int) (player.p() + 5000L) + 500, player);
            autoScrolling = false;
            startProgressTimer(player);
        } else if (id == AppResources.IdRes.iv_play_pause) {
            togglePlayback();
        } else if (id == AppResources.IdRes.iv_jp_left) {
            // Moves the caret in the current paragraph's field one character left, stopping at 0.
            // If the row is not bound, the list scrolls first and the move is retried later.
            EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, AppResources.IdRes.et_result);
            if (editText != null) {
                int cursorPosition = editText.getSelectionStart();
                if (cursorPosition > 0) {
                    editText.setSelection(cursorPosition - 1);
                }
            } else {
                scrollToPosition(currentPosition2);
                // 等待列表滚动后再取输入框
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, AppResources.IdRes.et_result);
                        if (editText != null) {

                            // 向左移动
                            int cursorPosition = editText.getSelectionStart();
                            if (cursorPosition > 0) {
                                editText.setSelection(cursorPosition - 1);
                            }
                        }
                    }
                }, 500);
            }
        } else if (id == AppResources.IdRes.iv_jp_left_5) {
            // Same net -4500 step as the seek-left button, for the keyboard toolbar.
            seekPlayer((int) (player.p() - 5000L) + 500, player);
            autoScrolling = false;
            startProgressTimer(player);

        } else if (id == AppResources.IdRes.iv_jp_pause) {
            togglePlayback();
        } else if (id == AppResources.IdRes.iv_jp_right_5) {
            // A net step of +4500. For example, 12000 becomes 17500.
            seekPlayer((int) (player.p() + 5000L) + 500, player);
            autoScrolling = false;
            startProgressTimer(player);
        } else if (id == AppResources.IdRes.iv_jp_right) {
            // Moves the caret one character right, stopping at the text length.
            EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, AppResources.IdRes.et_result);
            if (editText != null) {
                // 向右移动
                int cursorPosition = editText.getSelectionStart();
                if (cursorPosition < editText.getText().length()) {
                    editText.setSelection(cursorPosition + 1);
                }
            } else {
                scrollToPosition(currentPosition2);
                // 等待列表滚动后再取输入框
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(currentPosition2, AppResources.IdRes.et_result);
                        if (editText != null) {
                            // 向右移动
                            int cursorPosition = editText.getSelectionStart();
                            if (cursorPosition < editText.getText().length()) {
                                editText.setSelection(cursorPosition + 1);
                            }
                        }
                    }
                }, 500);
            }
        } else if (id == AppResources.IdRes.im_zd_dis) {
            // Closing the floating panel restores the convert-to-text bar and the anchor view, and
            // recomputes the bottom button.
            isFloatingClosed = false;
            layoutFloating.setVisibility(View.GONE);
            isSpeakerPanelOpen = false;
            audioToTxtLayout.setVisibility(View.VISIBLE);
            updateBottomButton();
            applyGravity(editLayout, 1);
            anchorView.setVisibility(View.VISIBLE);
        } else if (id == AppResources.IdRes.tv_go_vip1) {
            // The flag is set before leaving for the member page, so the return to this screen can
            // tell a member-page round trip apart from other resumes.
            isVipRedirect = true;
            LoginNavigator.toVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.sourceParams("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩查看全文"));
        } else if (id == AppResources.IdRes.tv_go_vip2) {
            isVipRedirect = true;
            LoginNavigator.toVip(this);
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", AnalyticsParams.sourceParams("Um_Key_SourceEnterBuyPage", "被动触发_高精转写后遮罩开通会员"));
        } else if (id == AppResources.IdRes.ll_container_txt) {
            if (audioFile!=null){
                // The stored content text is parsed again on each export click, so realTimeBean
                // reflects the saved file rather than unsaved edits.
                realTimeBean = new Gson().fromJson(audioFile.getContentText(),
                        new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                if (TextUtils.isEmpty(joinSentences(realTimeBean.getText()))){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }

                // Export proceeds only for status 4 or 0. Status 5 asks to transcribe first, and
                // any other status means transcription is still running.
                if (audioFile.getSwitchTextStatus() == 4||audioFile.getSwitchTextStatus() == 0||audioFile.getSwitchTextStatus() == 5){
                    if (audioFile.getSwitchTextStatus() == 5) {
                        showToast("请先转写当前音频");
                        checkDurationLimit(1);
                        return;
                    }
                }else{
                    showToast("音频转写中，请稍后");
                    return;
                }


            } else if (audioFile==null||TextUtils.isEmpty(audioFile.getContentText())){
                showToast("请先转写当前音频");
                checkDurationLimit(1);
                return;
            }
            mPresenter.exportFile(v);
        }else if (id == AppResources.IdRes.ll_container_word) {
            // Word and PDF export check for non-empty content text before parsing.
            if (audioFile!=null&&!TextUtils.isEmpty(audioFile.getContentText())){
                realTimeBean = new Gson().fromJson(audioFile.getContentText(),
                        new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                if (TextUtils.isEmpty(joinSentences(realTimeBean.getText()))){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
                if (audioFile.getSwitchTextStatus() == 4||audioFile.getSwitchTextStatus() == 0||audioFile.getSwitchTextStatus() == 5){
                    if (audioFile.getSwitchTextStatus() == 5) {
                        showToast("请先转写当前音频");
                        checkDurationLimit(1);
                        return;
                    }
                }else{
                    showToast("音频转写中，请稍后");
                    return;
                }
            }else{
                if (audioFile==null||TextUtils.isEmpty(audioFile.getContentText())){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
            }
            mPresenter.exportFile(v);
        }else if (id == AppResources.IdRes.ll_container_pdf) {
            if (audioFile!=null&&!TextUtils.isEmpty(audioFile.getContentText())){
                realTimeBean = new Gson().fromJson(audioFile.getContentText(),
                        new TypeToken<OrderRealTimeTextNewBean>() {
                        }.getType());
                if (TextUtils.isEmpty(joinSentences(realTimeBean.getText()))){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
                if (audioFile.getSwitchTextStatus() == 4||audioFile.getSwitchTextStatus() == 0||audioFile.getSwitchTextStatus() == 5){
                    if (audioFile.getSwitchTextStatus() == 5) {
                        showToast("请先转写当前音频");
                        checkDurationLimit(1);
                        return;
                    }
                }else{
                    showToast("音频转写中，请稍后");
                    return;
                }
            }else{
                if (audioFile==null||TextUtils.isEmpty(audioFile.getContentText())){
                    showToast("请先转写当前音频");
                    checkDurationLimit(1);
                    return;
                }
            }
            mPresenter.exportFile(v);
        } else if (id == AppResources.IdRes.tv_search) {
            if (getAllSentences().equals("")){
                showToast("没有可搜索的文本");
                return;
            }
            layoutSearchMode.setVisibility(View.GONE);
            layoutSearchInput.setVisibility(View.VISIBLE);
            // Opening search stops playback when S() is true, and swaps both play icons. The icon
            // set depends on the package name.
            if (player!=null&&player.S()) {
                if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                    playButton.setImageResource(AppResources.IconRes.ic_rt_play_zld);
                    ivPlayIconSecondary.setImageResource(AppResources.IconRes.ic_rt_play_zld);
                }else{
                    playButton.setImageResource(AppResources.IconRes.ic_ad_play);
                    ivPlayIconSecondary.setImageResource(AppResources.IconRes.ic_ad_play);
                }
                player.d();
                onPlayerPaused();
            }
            editText.requestFocus();
            showKeyboard(editText);
        } else if (id == AppResources.IdRes.iv_previous) {
            // Previous-match navigation works on four values. paragraphIndex is the paragraph,
            // matchIndex is the position in that paragraph's match list, currentMatch is the
            // character offset, and lastMatch is the paragraph last entered.
            if (editText.getText().toString().trim().equals("")){
                showToast("请输入内容");
                return;
            }
            if (matchCount == 0){
                return;
            }
            // At the first match of a paragraph, the search moves to the previous matching
            // paragraph. A result of -1 means there is none, so the click stops.
            if (matchIndex == 0) {
                int previousIndex = previousParagraphIndex(paragraphIndex);
                if(previousIndex == -1){
                    return;
                }
                paragraphIndex = previousIndex;
                new StringBuilder().append(paragraphIndex).append("==");
            }

            if(paragraphIndex == -1){
                return;
            }

            // Already at match 1 of matchCount, so stepping back stops instead of wrapping.
            if(currentMatchNo == 1){
                return;
            }

            //上一个满足条件的句子
            OrderRealTimeTextNewBean.Text text = textList.get(paragraphIndex);
            text.getSentences();

            String sentences = text.getSentences();
            String searchText = getSearchText();
            List<Integer> indexes = indexesOf(sentences, searchText);
            if (indexes!=null && indexes.size() > 0){
                new StringBuilder().append(lastMatch).append("==").append(paragraphIndex).append("==").append(matchIndex).append("==").append(currentMatch).append("==").append(indexes.size());
                //如果当前语段和上一个匹配的语段不一致，说明已经从这个语段结尾开始遍历了。直接定位到当前句子的尾。
                if(lastMatch != paragraphIndex){
                    lastMatch = paragraphIndex;

                    //遍历结束的下标
                    matchIndex = indexes.size() - 1;
                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch);
                }else{
                    //正常遍历下标递减
                    matchIndex --;
                    if (matchIndex < 0) {
                        return;
                    }

                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch).append("==").append(indexes.size());
                }

                realTimeAdapter.setSelectedPosition(paragraphIndex);

                // The highlight covers the match from its start offset to start plus query length.
                // For example, offset 25 with query length 4 highlights 25 to 29.
                realTimeAdapter.setHighlightRange(currentMatch, searchText.length() + currentMatch);

                realTimeAdapter.notifyDataSetChanged();
            }else{
                //加载上一个满足查询条件的句子
                paragraphIndex = previousParagraphIndex(paragraphIndex);
                ivPrevMatch.performClick();
            }

            // The detail lookup uses the character offset of the highlighted match.
            currentDetail = findDetailByOffset(currentMatch);
            currentDetail.getSentences();

            EditText editText = (EditText) realTimeAdapter.getViewByPosition(paragraphIndex, AppResources.IdRes.et_result);
            if (editText!=null){
                scrollToSentenceAdjusted(editText);
            }else{
                scrollToPosition(paragraphIndex);
                // The row may not be bound until the scroll finishes, so its field is looked up
                // again after 500 ms.
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(getPendingIndex(SwitchTextDetailV4Activity.this), AppResources.IdRes.et_result);
                        if (editText!=null){
                            callScrollToSentenceAdjusted(SwitchTextDetailV4Activity.this, editText);
                        }
                    }
                }, 500);
            }
            // The counter is not lowered below 1.
            if(currentMatchNo == 1){
                return;
            }

            // A first step back from 0 shows 1. After that each step lowers the counter by one.
            if(currentMatchNo == 0) {
                currentMatchNo = 1;
            }else{
                currentMatchNo --;
            }
            matchCountView.setText(currentMatchNo + "/" + matchCount);
            text.getStartTime();
            // The seek bar follows the paragraph start time, parsed as an integer. A non-numeric
            // value throws NumberFormatException.
            playSeekBar.setProgress(Integer.valueOf(text.getStartTime()));
        } else if (id == AppResources.IdRes.iv_next) {
            if(matchCount == 0){
                return;
            }

            // When the counter is already at the last match, it wraps to 0 so the next step shows
            // 1.
            if (currentMatchNo == matchCount){
                currentMatchNo = 0;
            }

            // Once forward navigation has happened, the previous-match button's gravity is reset.
            applyGravity(ivPrevMatch, 1);

            if (editText.getText().toString().trim().equals("")){
                showToast("请输入内容");
                return;
            }

            new StringBuilder().append(paragraphIndex).append("===").append(nextParagraphIndex(paragraphIndex));

            if(paragraphIndex == -1){
                return;
            }
            OrderRealTimeTextNewBean.Text text = textList.get(paragraphIndex);
            text.getSentences();

            String sentences = text.getSentences();
            String searchText = getSearchText();
            List<Integer> indexes = indexesOf(sentences, searchText);
            //如果搜索索引等于最大长度，判定当前句子的尾部已经搜索结束
            if (matchIndex == indexes.size() - 1){
                int nextIndex = nextParagraphIndex(paragraphIndex);
                if(nextIndex == -1){
                    return;
                }
                paragraphIndex = nextIndex;
                text = textList.get(paragraphIndex);
                sentences = text.getSentences();
                searchText = getSearchText();
                indexes = indexesOf(sentences, searchText);
            }
            if (indexes!=null && indexes.size() > 0){

                //如果当前语段和上一个匹配的语段不一致，说明已经从这个语段开头开始遍历了。直接定位到当前句子的头。
                if(lastMatch != paragraphIndex){
                    lastMatch = paragraphIndex;

                    //这是句子的卡头的索引
                    matchIndex = 0;
                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch);
                }else{
                    //正常遍历索引递增
                    matchIndex ++;

                    // Stepping past the last offset or below 0 returns without moving the
                    // highlight.
                    if (matchIndex > indexes.size() - 1){
                        return;
                    }

                    if (matchIndex < 0) {
                        return;
                    }

                    currentMatch = indexes.get(matchIndex);
                    new StringBuilder().append(matchIndex).append("==").append(currentMatch).append("==").append(indexes.size());
                }


                realTimeAdapter.setSelectedPosition(paragraphIndex);

                realTimeAdapter.setHighlightRange(currentMatch, searchText.length() + currentMatch);

                realTimeAdapter.notifyDataSetChanged();
            }else{
                // If this paragraph has no occurrence, the search advances and fires this button
                // again.
                paragraphIndex = nextParagraphIndex(paragraphIndex);
                ivNextMatch.performClick();
            }

            currentDetail = findDetailByOffset(currentMatch);
            currentDetail.getSentences();

            EditText editText = (EditText) realTimeAdapter.getViewByPosition(paragraphIndex, AppResources.IdRes.et_result);
            if (editText!=null){
                scrollToSentence(editText);
            }else{
                scrollToPosition(paragraphIndex);
                // The field is looked up again after 500 ms, once the scrolled row is bound.
                contentView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) realTimeAdapter.getViewByPosition(getPendingIndex(SwitchTextDetailV4Activity.this), AppResources.IdRes.et_result);
                        if (editText!=null){
                            callScrollToSentence(SwitchTextDetailV4Activity.this, editText);
                        }
                    }
                }, 500);
            }

            // The counter is capped at matchCount. Wrapping happens only at the top of the next
            // click.
            if(currentMatchNo == matchCount){
                return;
            }

            currentMatchNo ++;

            matchCountView.setText(currentMatchNo + "/" + matchCount);
            text.getStartTime();
            playSeekBar.setProgress(Integer.valueOf(text.getStartTime()));
        } else if (id == AppResources.IdRes.tv_cancel) {
            layoutSearchMode.setVisibility(View.VISIBLE);
            layoutSearchInput.setVisibility(View.GONE);
            editText.setText("");
            hideKeyboard(cancelText);
            searchText("");
            previousView.setVisibility(View.GONE);
        } else if (id == AppResources.IdRes.tv_cut) {
            if (audioFile != null) {
                // With a loaded file, the editor opens with its title, local path and duration.
                String title = audioFile.getTitle();
                String fileLocalPath = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", title);
                bundle.putString("key_path", fileLocalPath);
                bundle.putInt("key_duration", audioFile.getDuration());
                navigateTo(EditFileV2Activity.class, bundle);
            } else {
                // Without a file, cutType is set to 4 and the presenter prepares the cut from the
                // stored path and title.
                cutType = 4;
                mPresenter.prepareCut(fileLocalPath, title);
            }

        }
    }
}
