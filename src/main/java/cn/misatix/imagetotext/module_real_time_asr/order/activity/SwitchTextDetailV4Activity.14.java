package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.DoubleClickPop;
import com.google.android.exoplayer2.j_2;
import com.umeng.analytics.MobclickAgent;
import java.util.List;

import databinding.ActivitySwitchTextDetailBinding;

import callback.AiTaskCallback;
import base.BaseActivity;
import utils.SpUtils;
import config.AudioFormatConfig;
import analytics.AnalyticsParams;
import resources.AppResources;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public boolean editMode = false;//是否是编辑模式
    public String orderId = "";
    public AudioFileBean audioFile;
    public String audioId;

    public RelativeLayout contentLayout;
    public LinearLayout opLayout;
    public LinearLayout bottomRightLayout, bottomLeftLayout, shareLayout;
    public LinearLayout layoutFloating;
    public LinearLayout rightLayout, playbackLayout, bottomLayout2;
    public DoubleClickPop clickPop;
    public TextView fileNameView, createTimeView;

    public boolean isAiRequested = false;
    public j_2 player;

    public boolean isAiClicked;
    public boolean loaded;
    public int freeMaxUseNum;
    public int freeEnableUseNum;
    public int vipEnableUseNum;

    public LinearLayout editLayout;
    public ImageView finishIcon;
    public ImageView ivPlayBottom;
    public TextView fileDurationText;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout bottomLayout;
    public VerticalSeekBar playSeekBar;
    public TextView scheduleText;
    public TextView contentView;
    public View markView;
    public LinearLayout seekLeftLayout;
    public ImageView playButton;
    public LinearLayout seekRightLayout;
    public LinearLayout jpBottomLayout;
    public ImageView jpLeftIcon;
    public ImageView jpLeft5Icon;
    public ImageView ivPlayIconSecondary;
    public ImageView jpRight5Icon;
    public ImageView jpRightIcon;
    public TextView playSdText;
    public LinearLayout playSdLayout;
    public FrameLayout frameFloatingPlayer;
    public ImageView slyyIcon;
    public ImageView gjzxIcon;
    public TextView gjzxText;
    public TextView orderStatusText;
    public ImageView locationIcon;
    public NestedScrollView scrollView;
    public RelativeLayout contentLayout2;
    public RecyclerView recyclerView;
    public TextView audioToTitleText;
    public TextView dAudioToTitleText;
    public LinearLayout audioToTxtLayout;
    public LinearLayout errorLayout;
    public TextView failMsgText;
    public TextView actionButton;
    public TextView catTimeText;
    public TextView catTimeMsgText;
    public TextView saveText;
    public View contentView2;
    public ImageView zdDismissIcon;
    public TextView goVip1Text;
    public TextView goVip2Text;
    public TextView resultText;
    public LinearLayout titleBarLayout;
    public RelativeLayout layoutSearchMode;
    public View anchorView;
    public LinearLayout layoutSearchInput;
    public TextView matchCountView;
    public ImageView ivPrevMatch;
    public ImageView ivNextMatch;
    public TextView cancelText;
    public View bottomView;
    public DotView dotView;
    public View previousView;
    public RelativeLayout retryLayout;
    public TextView refreshText;
    public TextView loadingHint;
    public ImageView bottomIcon;
    public LinearLayout aiLayout;
    public TextView aiTipText;
    public LinearLayout aiTipLayout;
    public RecyclerView aiRecyclerView;
    public LinearLayout aiRecyclerContainer;
    public RelativeLayout aiTipContainer;
    public ImageView guideImage;
    public LinearLayout aiLoadingLayout;

    @Override
    public void onDestroy() {
        // Playback, timers, callbacks and subscriptions are released before super.onDestroy, while
        // the fields they use are still set.
        stopPlayer();
        releaseTimers();
        releaseCallbacks();
        releaseSubscriptions();
        super.onDestroy();

        SpUtils.put("gjzx_ly", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In edit mode, back asks about unsaved edits instead of closing the screen.
            if (editMode) {
                showUnsavedEditDialog();
            } else {
                finish();
            }
        }
        // Every key, including back, is reported as unhandled.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A resumed screen starts with no AI request marked as pending.
        isAiRequested = false;

        // The "gjzx_ly" preference is cleared on pause and again on destroy, so its value does not
        // outlast this screen's foreground time.
        SpUtils.put("gjzx_ly", "");

        // The player must be non-null before S() is checked. Both play icons are reset only when
        // S() returns true.
        if (player != null && player.S()) {
            player.d();
            // The icon set depends on the package name, and both play buttons are kept in step.
            if (getPackageName().equals("cn.daltaro.zld.penney.voicetotext")) {
                playButton.setImageResource(AppResources.IconRes.ic_rt_play_zld);
                ivPlayIconSecondary.setImageResource(AppResources.IconRes.ic_rt_play_zld);
            } else {
                playButton.setImageResource(AppResources.IconRes.ic_ad_play);
                ivPlayIconSecondary.setImageResource(AppResources.IconRes.ic_ad_play);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLanguageList();
        // The record is re-read by id only when one was already loaded. audioId must then parse as
        // a long, or Long.parseLong throws.
        if (audioFile != null) {
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
        }
        if (AudioFormatConfig.isEnabled()) {
            // The stored values must be Integers for these casts to succeed.
            freeMaxUseNum = (int) SpUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (int) SpUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (int) SpUtils.get("vip_enable_use_num", 0);

            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            // The three counts are fetched from the presenter only when all of them read 0, the
            // default used above. Any nonzero value skips the fetch.
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                mPresenter.fetchUseNum();
            }
        }
        // The AI result is requested again on return only after the AI entry was clicked and an
        // order id exists.
        if (isAiClicked && !TextUtils.isEmpty(orderId)) {
            mPresenter.getAiTaskResult(orderId, "", false);
        }

    }

    /**
     * ready, a non-null asrLangBean and loaded are the conditions autoStartSwitch waits for.
     * startedSwitch records that it has already fired.
     */
    public boolean ready = false;
    public boolean startedSwitch = false;
    public LanguageListBean asrLangBean = null;

    // Starts the conversion once, as soon as every precondition is met
    @Override
    public void autoStartSwitch() {
        // All four conditions must hold at once, and this method can be called again as each one
        // becomes true. The flag is set before checkDurationLimit runs, so a nested or later call
        // cannot start the conversion a second time. Nothing shown here resets it.
        if (ready && asrLangBean != null && loaded && !startedSwitch) {
            startedSwitch = true;
            checkDurationLimit(1);
        }
    }

    public EditText editText;

    /**
     * 初始化View基本信息
     */
    public final void initViews() {
        // Every field that other methods use, such as playButton in onPause, is assigned here, so
        // this must run before them. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown.
        editLayout = (LinearLayout) findViewById(AppResources.IdRes.iv_edit);
        // All listeners set here go to this activity's onClick.
        editLayout.setOnClickListener(this);
        finishIcon = (ImageView) findViewById(AppResources.IdRes.iv_finsh);
        finishIcon.setOnClickListener(this);
        ivPlayBottom = (ImageView) findViewById(AppResources.IdRes.iv_more);
        ivPlayBottom.setOnClickListener(this);
        fileNameView = (TextView) findViewById(AppResources.IdRes.tv_file_title);
        createTimeView = (TextView) findViewById(AppResources.IdRes.tv_file_time);
        fileDurationText = (TextView) findViewById(AppResources.IdRes.tv_file_duration);
        coordinatorLayout = (CoordinatorLayout) findViewById(AppResources.IdRes.coordinator);
        bottomLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_bottom);
        playSeekBar = (VerticalSeekBar) findViewById(AppResources.IdRes.seekbar_playbar_zxh);
        scheduleText = (TextView) findViewById(AppResources.IdRes.tv_schedule);
        contentView = (TextView) findViewById(AppResources.IdRes.tv_total_time);
        markView = findViewById(AppResources.IdRes.tv_mark);
        markView.setOnClickListener(this);
        seekLeftLayout = (LinearLayout) findViewById(AppResources.IdRes.iv_seek_left);
        seekLeftLayout.setOnClickListener(this);
        playButton = (ImageView) findViewById(AppResources.IdRes.iv_play_pause);
        playButton.setOnClickListener(this);
        seekRightLayout = (LinearLayout) findViewById(AppResources.IdRes.iv_seek_right);
        seekRightLayout.setOnClickListener(this);
        jpBottomLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_jp_bottom);
        jpLeftIcon = (ImageView) findViewById(AppResources.IdRes.iv_jp_left);
        jpLeftIcon.setOnClickListener(this);
        jpLeft5Icon = (ImageView) findViewById(AppResources.IdRes.iv_jp_left_5);
        jpLeft5Icon.setOnClickListener(this);
        ivPlayIconSecondary = (ImageView) findViewById(AppResources.IdRes.iv_jp_pause);
        ivPlayIconSecondary.setOnClickListener(this);
        jpRight5Icon = (ImageView) findViewById(AppResources.IdRes.iv_jp_right_5);
        jpRight5Icon.setOnClickListener(this);
        jpRightIcon = (ImageView) findViewById(AppResources.IdRes.iv_jp_right);
        jpRightIcon.setOnClickListener(this);
        playSdText = (TextView) findViewById(AppResources.IdRes.tv_play_sd);
        playSdText.setOnClickListener(this);
        playSdLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_play_sd);
        playSdLayout.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_container_op);
        frameFloatingPlayer = (FrameLayout) findViewById(AppResources.IdRes.fl_slyy);
        frameFloatingPlayer.setOnClickListener(this);
        slyyIcon = (ImageView) findViewById(AppResources.IdRes.iv_slyy);
        slyyIcon.setOnClickListener(this);
        opLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_op);
        gjzxIcon = (ImageView) findViewById(AppResources.IdRes.iv_gjzx);
        gjzxText = (TextView) findViewById(AppResources.IdRes.tv_gjzx);
        bottomRightLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_trans);
        bottomRightLayout.setOnClickListener(this);
        bottomLeftLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_copy);
        bottomLeftLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_share);
        shareLayout.setOnClickListener(this);
        orderStatusText = (TextView) findViewById(AppResources.IdRes.tv_order_status1);
        locationIcon = (ImageView) findViewById(AppResources.IdRes.iv_location);
        locationIcon.setOnClickListener(this);


        scrollView = (NestedScrollView) findViewById(AppResources.IdRes.scroll_view);
        contentLayout2 = (RelativeLayout) findViewById(AppResources.IdRes.rl_con);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_list);


        audioToTitleText = (TextView) findViewById(AppResources.IdRes.tv_audio_to_title);
        audioToTitleText.setOnClickListener(this);
        dAudioToTitleText = (TextView) findViewById(AppResources.IdRes.tv_d_audio_to_title);
        dAudioToTitleText.setOnClickListener(this);
        audioToTxtLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_audio_to_txt);
        audioToTxtLayout.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_start_switch);
        failMsgText = (TextView) findViewById(AppResources.IdRes.tv_fail_msg);
        actionButton = (TextView) findViewById(AppResources.IdRes.tv_switch_txt);
        actionButton.setOnClickListener(this);

        catTimeText = (TextView) findViewById(AppResources.IdRes.tv_cat_time);
        catTimeMsgText = (TextView) findViewById(AppResources.IdRes.tv_cat_time_msg);
        saveText = (TextView) findViewById(AppResources.IdRes.tv_save);
        saveText.setOnClickListener(this);

        contentView2 = findViewById(AppResources.IdRes.li_base);
        layoutFloating = (LinearLayout) findViewById(AppResources.IdRes.ll_zd);
        zdDismissIcon = (ImageView) findViewById(AppResources.IdRes.im_zd_dis);
        zdDismissIcon.setOnClickListener(this);
        goVip1Text = (TextView) findViewById(AppResources.IdRes.tv_go_vip1);
        goVip1Text.setOnClickListener(this);
        goVip2Text = (TextView) findViewById(AppResources.IdRes.tv_go_vip2);
        goVip2Text.setOnClickListener(this);
        rightLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_txt);
        rightLayout.setOnClickListener(this);
        playbackLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_word);
        playbackLayout.setOnClickListener(this);
        bottomLayout2 = (LinearLayout) findViewById(AppResources.IdRes.ll_container_pdf);
        bottomLayout2.setOnClickListener(this);

        resultText = (TextView) findViewById(AppResources.IdRes.tv_SeekBar_num);
        titleBarLayout = (LinearLayout) findViewById(AppResources.IdRes.li_title);
        layoutSearchMode = (RelativeLayout) findViewById(AppResources.IdRes.rl_title);
        anchorView = findViewById(AppResources.IdRes.tv_search);
        anchorView.setOnClickListener(this);
        layoutSearchInput = (LinearLayout) findViewById(AppResources.IdRes.ll_search);
        editText = (EditText) findViewById(AppResources.IdRes.et_search);
        matchCountView = (TextView) findViewById(AppResources.IdRes.tv_num);
        ivPrevMatch = (ImageView) findViewById(AppResources.IdRes.iv_previous);
        ivPrevMatch.setOnClickListener(this);
        ivNextMatch = (ImageView) findViewById(AppResources.IdRes.iv_next);
        ivNextMatch.setOnClickListener(this);
        cancelText = (TextView) findViewById(AppResources.IdRes.tv_cancel);
        cancelText.setOnClickListener(this);
        bottomView = findViewById(AppResources.IdRes.v_bootm);
        dotView = (DotView) findViewById(AppResources.IdRes.dot_view);
        // This view is registered for clicks without being kept in a field.
        findViewById(AppResources.IdRes.tv_cut).setOnClickListener(this);
        previousView = findViewById(AppResources.IdRes.ll_previous);


        retryLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_switch_txt1);
        retryLayout.setOnClickListener(this);
        refreshText = (TextView) findViewById(AppResources.IdRes.tv_switch_txt1);
        refreshText.setOnClickListener(this);
        loadingHint = (TextView) findViewById(AppResources.IdRes.tv_switch_sx);
        loadingHint.setOnClickListener(this);
        bottomIcon = (ImageView) findViewById(AppResources.IdRes.iv_top_ai);
        bottomIcon.setOnClickListener(this);
        aiLayout = (LinearLayout) findViewById(AppResources.IdRes.li_ai);
        aiTipText = (TextView) findViewById(AppResources.IdRes.tv_ai_tis);
        aiTipLayout = (LinearLayout) findViewById(AppResources.IdRes.li_ai_tis);
        aiTipLayout.setOnClickListener(this);
        aiRecyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_ai);
        aiRecyclerContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_rv);
        aiTipContainer = (RelativeLayout) findViewById(AppResources.IdRes.rl_ai_tis);
        guideImage = (ImageView) findViewById(AppResources.IdRes.iv_more_lang);

        aiLoadingLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_ai_loading);

    }

    public final void showSelectionPopup(int x, int y, String startTime, String endTime) {
        // The popup is created once and reused for later selections.
        if (clickPop == null) {
            clickPop = new DoubleClickPop(this);
        }
        // The edit entry is hidden for audio ids -1, -2 and -3, and while edit mode is already on.
        // It is shown in every other case.
        if (audioFile != null && (audioFile.getAudioId() == -1 || audioFile.getAudioId() == -2 || audioFile.getAudioId() == -3)) {
            clickPop.setEditVisible(false);
        } else if (editMode) {
            clickPop.setEditVisible(false);
        } else {
            clickPop.setEditVisible(true);
        }
        // The listener is replaced on every call, so its callbacks use this call's startTime and
        // endTime rather than those of an earlier selection.
        clickPop.setOnItemChildClickListener(new DoubleClickPop.DoubleClickListener() {
            @Override
            public void onEdit() {
                // Editing works by clicking the edit view, so it follows the same path as a tap on
                // that view.
                getEditLayout(SwitchTextDetailV4Activity.this).performClick();
                clickPop.dismiss();
            }

            @Override
            public void onCopy() {
                List<OrderRealTimeTextNewBean.Text> textList = getTextList(SwitchTextDetailV4Activity.this);
                // The outer loop looks for the text item whose start and end times contain the
                // selected range. The inner loop then looks for the first detail in that item that
                // also contains it.
                for (OrderRealTimeTextNewBean.Text textItem : textList) {
                    // startTime, endTime and every item's times are parsed as int on each check. A
                    // value that is not an integer string throws NumberFormatException here.
                    if (Integer.parseInt(startTime) >= Integer.parseInt(textItem.getStartTime())
                            && Integer.parseInt(endTime) <= Integer.parseInt(textItem.getEndTime())) {
                        List<OrderRealTimeTextNewBean.Text.Detail> sentenceDetailList = textItem.getDetail();
                        for (OrderRealTimeTextNewBean.Text.Detail detail1 : sentenceDetailList) {
                            if (Integer.parseInt(startTime) >= Integer.parseInt(detail1.getStartTime())
                                    && Integer.parseInt(endTime) <= Integer.parseInt(detail1.getEndTime())
                            ) {
                                String copyText = detail1.getSentences();
                                // An empty sentence copies nothing and shows no toast, but the
                                // popup is still dismissed below.
                                if (!TextUtils.isEmpty(copyText)) {
                                    ClipboardManager cm = (ClipboardManager) SwitchTextDetailV4Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("", copyText);
                                    cm.setPrimaryClip(mClipData);
                                    showToast(getString(AppResources.StringRes.toast_copy_suc));
                                }
                                // This break leaves only the detail loop, and it runs even when
                                // the sentence is empty. The outer loop goes on checking the
                                // remaining text items.
                                break;
                            }
                        }
                    }
                }
                clickPop.dismiss();
            }

            @Override
            public void onMark(int color) {
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", AnalyticsParams.of("Um_Key_Function", "添加标记"));
                // The analytics event is sent first. Then the marked range is passed to callDb
                // with this call's startTime and endTime.
                callDb(SwitchTextDetailV4Activity.this, 1, startTime, endTime);
                clickPop.dismiss();
            }
        });
        clickPop.showPopupWindow(x, y);
    }

}
