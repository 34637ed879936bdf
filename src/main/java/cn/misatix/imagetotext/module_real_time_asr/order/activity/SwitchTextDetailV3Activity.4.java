package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import c8.ProgressDialog2;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizeNewPop;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeAdapter;
import com.umeng.analytics.MobclickAgent;
import f6.LanguageBeanHelper;

import k5.ActivitySwitchTextDetailBinding;

import l6.SpUtils;

import razerdp.basepopup.BasePopupWindow;

import t3.BaseActivity;

import w3.AnalyticsParams;

import x4.AiTaskCallback;

import z7.AppResources;

/**
 * Detail screen for a converted text. It implements AiTaskListener for task callbacks and
 * OnClickListener for the views wired in bindViews.
 */
public class SwitchTextDetailV3Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public ProgressDialog2 progressDialog;
    public Audio2TxtSubmitPop submitPop;
    public LangSelectOfflineV1Pop langSelectPop;
    public EditSizeNewPop editSizePop2;
    /**
     * Parsed as an integer when the share dialog opens, so it must stay numeric.
     */
    public String defaultCode = "0";

    public LanguageListBean languageList2 = null;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList selectedLanguage;
    public RealTimeAdapter adapter;
    public ImageView editImage;
    public ImageView finishImage;
    public ImageView moreImage;
    public TextView contentView;
    public TextView createTimeView;
    public TextView fileDurationText;
    public LinearLayout bottomLayout;
    public VerticalSeekBar playbackSeekBar;
    public TextView durationText;
    public TextView summaryView;
    public TextView bottomTextView;
    public TextView refreshLabel;
    public ImageView seekLeftImage;
    public ImageView playButton;
    public ImageView seekRightImage;
    public TextView playSdText;
    public ImageView gjzxImage;
    public TextView gjzxText;
    public LinearLayout leftActionLayout;
    public LinearLayout copyContainer;
    public LinearLayout shareContainer;
    public TextView orderStatusText;
    public NestedScrollView scrollView;
    public DotView dotView;
    public RelativeLayout conLayout;
    public RecyclerView recyclerView;
    public TextView audioToTitleText;
    public TextView bottomActionButton;
    public LinearLayout audioToTxtLayout;
    public LinearLayout errorLayout;
    public TextView failMsgText;
    public TextView convertButton;
    public TextView retryButton;
    public RelativeLayout refreshLayout;
    public TextView doneButton;
    public LinearLayout baseLayout;
    public LinearLayout speakerContainer;
    public ImageView zdDisImage;
    public TextView goVip1Text;
    public TextView goVip2Text;
    public LinearLayout txtContainer;
    public LinearLayout wordContainer;
    public LinearLayout pdfContainer;
    public RelativeLayout normalToolbar;
    public TextView searchText;
    public LinearLayout searchBar;
    public EditText searchInput;
    public TextView matchCounter;
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView cancelText;
    public LinearLayout clipContainer;
    public RelativeLayout opLayout;
    public LinearLayout opContainer;
    public RelativeLayout gjzxLayout;
    public TextView seekBarNumText;

    public final void initSharePop() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog2(this);
        // defaultCode must hold a decimal integer; anything else makes parseInt throw
        // NumberFormatException before the dialog is shown.
        progressDialog.setSelectedType(Integer.parseInt(defaultCode));
        // Each button passes a fixed share type: WeChat 1, QQ 2, QR code 3, copy link 4, and the
        // two typed buttons 5 and 6.
        progressDialog.setOnItemClickListener(new ProgressDialog2.OnShareItemClickListener() {
            @Override
            public void onTypeFiveClick(View v) {
                shareWithType(SwitchTextDetailV3Activity.this, 5);
            }

            @Override
            public void onWechatClick(View v) {
                shareWithType(SwitchTextDetailV3Activity.this, 1);
                // The share-link analytics event is sent only for the WeChat, QQ, copy-link and
                // QR-code choices, each tagged with its own type label.
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "微信"));
            }

            @Override
            public void onQqClick(View v) {
                shareWithType(SwitchTextDetailV3Activity.this, 2);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLinkClick(View v) {
                shareWithType(SwitchTextDetailV3Activity.this, 4);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "复制链接"));
            }

            @Override
            public void onTypeSixClick(View v) {
                shareWithType(SwitchTextDetailV3Activity.this, 6);
            }

            @Override
            public void onQrCodeClick(View v) {
                shareWithType(SwitchTextDetailV3Activity.this, 3);
                MobclickAgent.onEventObject(SwitchTextDetailV3Activity.this, "Um_Event_Click_ShareLink", AnalyticsParams.build("Um_Key_ClickPosition", "详情页", "Um_Key_Type", "二维码"));
            }
        });
        progressDialog.showPop();
    }

    // Negative ids mark the bundled sample audios
    public void logSampleAudio(String url, long id) {
        // Only ids -1, -2 and -3 are stored, each under its own key. Any other id, negative or
        // not, writes nothing. A repeat call with the same id overwrites the stored url.
        if (id == -1) {
            SpUtils.put("SampleAudio1", url);
        } else if (id == -2) {
            SpUtils.put("SampleAudio2", url);
        } else if (id == -3) {
            SpUtils.put("SampleAudio3", url);
        }
    }

    /**
     * Must run after the layout is set. Otherwise findViewById returns null and the first
     * setOnClickListener throws.
     */
    public final void bindViews() {
        editImage = (ImageView) findViewById(AppResources.IdRes.iv_edit);
        // Every listener set here is this activity, so all these clicks arrive in its onClick,
        // told apart by view id.
        editImage.setOnClickListener(this);
        finishImage = (ImageView) findViewById(AppResources.IdRes.iv_finsh);
        finishImage.setOnClickListener(this);
        moreImage = (ImageView) findViewById(AppResources.IdRes.iv_more);
        moreImage.setOnClickListener(this);
        contentView = (TextView) findViewById(AppResources.IdRes.tv_file_title);
        createTimeView = (TextView) findViewById(AppResources.IdRes.tv_file_time);
        fileDurationText = (TextView) findViewById(AppResources.IdRes.tv_file_duration);
        bottomLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_bottom);
        playbackSeekBar = (VerticalSeekBar) findViewById(AppResources.IdRes.seekbar_playbar_zxh);
        durationText = (TextView) findViewById(AppResources.IdRes.tv_schedule);
        summaryView = (TextView) findViewById(AppResources.IdRes.tv_total_time);
        bottomTextView = (TextView) findViewById(AppResources.IdRes.tv_mark);
        bottomTextView.setOnClickListener(this);
        refreshLabel = (TextView) findViewById(AppResources.IdRes.tv_switch_sx);
        refreshLabel.setOnClickListener(this);
        seekLeftImage = (ImageView) findViewById(AppResources.IdRes.iv_seek_left);
        seekLeftImage.setOnClickListener(this);
        playButton = (ImageView) findViewById(AppResources.IdRes.iv_play_pause);
        playButton.setOnClickListener(this);
        seekRightImage = (ImageView) findViewById(AppResources.IdRes.iv_seek_right);
        seekRightImage.setOnClickListener(this);
        playSdText = (TextView) findViewById(AppResources.IdRes.tv_play_sd);
        playSdText.setOnClickListener(this);
        clipContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_clip);
        clipContainer.setOnClickListener(this);
        opLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_container_op);
        opContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_op);
        seekBarNumText = (TextView) findViewById(AppResources.IdRes.tv_SeekBar_num);
        gjzxLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_gjzx);
        gjzxLayout.setOnClickListener(this);
        gjzxImage = (ImageView) findViewById(AppResources.IdRes.iv_gjzx);
        gjzxText = (TextView) findViewById(AppResources.IdRes.tv_gjzx);
        leftActionLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_trans);
        leftActionLayout.setOnClickListener(this);
        copyContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_copy);
        copyContainer.setOnClickListener(this);
        shareContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_share);
        shareContainer.setOnClickListener(this);
        orderStatusText = (TextView) findViewById(AppResources.IdRes.tv_order_status1);
        scrollView = (NestedScrollView) findViewById(AppResources.IdRes.scroll_view);
        dotView = (DotView) findViewById(AppResources.IdRes.dot_view);
        conLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_con);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.rv_list);
        audioToTitleText = (TextView) findViewById(AppResources.IdRes.tv_audio_to_title);
        audioToTitleText.setOnClickListener(this);
        bottomActionButton = (TextView) findViewById(AppResources.IdRes.tv_d_audio_to_title);
        bottomActionButton.setOnClickListener(this);
        audioToTxtLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_audio_to_txt);
        audioToTxtLayout.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_container_start_switch);
        failMsgText = (TextView) findViewById(AppResources.IdRes.tv_fail_msg);
        convertButton = (TextView) findViewById(AppResources.IdRes.tv_switch_txt);
        retryButton = (TextView) findViewById(AppResources.IdRes.tv_switch_txt1);
        refreshLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_switch_txt1);
        refreshLayout.setOnClickListener(this);
        // These two buttons get their listeners only after the refresh row is found, so all three
        // are bound together.
        convertButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        doneButton = (TextView) findViewById(AppResources.IdRes.tv_save);
        doneButton.setOnClickListener(this);
        baseLayout = (LinearLayout) findViewById(AppResources.IdRes.li_base);
        speakerContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_zd);
        zdDisImage = (ImageView) findViewById(AppResources.IdRes.im_zd_dis);
        zdDisImage.setOnClickListener(this);
        goVip1Text = (TextView) findViewById(AppResources.IdRes.tv_go_vip1);
        goVip1Text.setOnClickListener(this);
        goVip2Text = (TextView) findViewById(AppResources.IdRes.tv_go_vip2);
        goVip2Text.setOnClickListener(this);
        txtContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_txt);
        txtContainer.setOnClickListener(this);
        wordContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_word);
        wordContainer.setOnClickListener(this);
        pdfContainer = (LinearLayout) findViewById(AppResources.IdRes.ll_container_pdf);
        pdfContainer.setOnClickListener(this);
        normalToolbar = (RelativeLayout) findViewById(AppResources.IdRes.rl_title);
        searchText = (TextView) findViewById(AppResources.IdRes.tv_search);
        searchText.setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(AppResources.IdRes.ll_search);
        searchInput = (EditText) findViewById(AppResources.IdRes.et_search);
        matchCounter = (TextView) findViewById(AppResources.IdRes.tv_num);
        prevButton = (ImageView) findViewById(AppResources.IdRes.iv_previous);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(AppResources.IdRes.iv_next);
        nextButton.setOnClickListener(this);
        cancelText = (TextView) findViewById(AppResources.IdRes.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    /**
     * Step 1 shows the title for step 2 and step 2 the title for step 3. Any other step leaves the
     * popup's own title unchanged.
     */
    public final void showLangSelectPop(final int step) {
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        // A new popup is built on every call, so the wheels and the listeners below are always
        // fresh for the given step.
        langSelectPop = new LangSelectOfflineV1Pop(this);
        langSelectPop.populateWheels(languageList2,step);
        if (step == 1) {
            langSelectPop.updateTitleForStep(2);
        } else if (step == 2) {
            langSelectPop.updateTitleForStep(3);
        }
        langSelectPop.setOnLangSelectListener(new LangSelectOfflineV1Pop.OnLangSelectOfflineListener() {
            @Override
            public void onSelected(LanguageListBean.OnlyOffline.LanguageSelfCodeList lang) {
                // A null selection is ignored, so selectedLanguage and the saved code keep their
                // previous values.
                if (lang != null) {
                    selectedLanguage = lang;
                    // The code is saved under slot 3 before branching, so both the step-1 and
                    // later-step paths persist the choice.
                    LanguageBeanHelper.saveLanguageCode(3, lang.getLanguage_self_code());

                    // Only step 1 hands the language to the submit popup. Every other step, not
                    // just 2, takes the else path and finishes the offline choice.
                    if (step == 1) {
                        if (submitPop != null) {
                            // Applies only while a submit popup exists; with none open, the choice
                            // is still stored above.
                            submitPop.applyLanguage(selectedLanguage,1,-1);
                        }
                        accessLangSelectPop(SwitchTextDetailV3Activity.this).n();
                    } else {
                        accessLangSelectPop(SwitchTextDetailV3Activity.this).s().setAlpha(0);
                        onOfflineLanguageChosen(SwitchTextDetailV3Activity.this);
                    }
                }
            }
        });

        langSelectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the language popup always calls back into the submit popup when one
                // is held, whatever was selected.
                if (submitPop != null) {
                    submitPop.n();
                }
            }
        });
        langSelectPop.Q1();
    }

    public final void showEditSizePop() {
        // The size popup is created once and reused. Each call reloads the saved size and sets its
        // listener again.
        if (editSizePop2 == null) {
            editSizePop2 = new EditSizeNewPop(this);
        }
        editSizePop2.restoreSavedSize();
        // The callback names refer to speeds, but each one picks a text size: 125 gives 28, 1
        // gives 22, 075 gives 16 and 05 gives 14.
        editSizePop2.setOnItemClickListener(new EditSizeNewPop.OnSizeSelectListener() {
            @Override
            public void onSpeed125Selected() {
                // The size is written to "text_size" first, so it persists even if the list
                // refresh below fails. adapter must already be set when a size is picked.
                SpUtils.put("text_size", 28);
                adapter.setTextSize(28);
                // replaceData re-supplies the list so existing rows are redrawn with the new size,
                // not only rows bound later.
                adapter.replaceData(getDisplayList(SwitchTextDetailV3Activity.this));
            }

            @Override
            public void onSpeed1Selected() {
                SpUtils.put("text_size", 22);
                adapter.setTextSize(22);
                adapter.replaceData(getDisplayList(SwitchTextDetailV3Activity.this));
            }

            @Override
            public void onSpeed075Selected() {
                SpUtils.put("text_size", 16);
                adapter.setTextSize(16);
                adapter.replaceData(getDisplayList(SwitchTextDetailV3Activity.this));
            }

            @Override
            public void onSpeed05Selected() {
                SpUtils.put("text_size", 14);
                adapter.setTextSize(14);
                adapter.replaceData(getDisplayList(SwitchTextDetailV3Activity.this));
            }
        });
        editSizePop2.Q1();
    }

}
