package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import audio.AudioTransPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextFdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.DotView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.VerticalSeekBar;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SpeakerSplitSelectPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import common.AppUtils;
import common.ShareUtils;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import config.AudioFormatConfig;
import contract.AsrDetailContract;
import presenter.AsrDetailPresenter;
import res.R;
import storage.SpUtils;

import razerdp.basepopup.BasePopupWindow;

public class RealTimeAsrDetailActivity extends BaseActivity<AsrDetailPresenter> implements AsrDetailContract.AsrViewCallback, View.OnClickListener {
    public LinearLayout jpBottomLayout;
    public int freeEnableUseNum;
    public ImageView ivBackward;
    public int vipEnableUseNum;
    public ImageView ivForward;
    public ImageView ivPlay;
    public ImageView ivEdit;
    public ImageView ivShare;
    public ImageView aiHintImage;
    public VerticalSeekBar verticalSeekBar;
    public LinearLayout aiLayout;
    public LinearLayout aiTipLayout;
    public TextView aiTipText;
    public LinearLayout layoutPlayer;
    public RecyclerView aiRecyclerView;
    public ScrollBottomScrollView scrollView;
    public RelativeLayout aiTipContainer;
    public SharePopup sharePopup;
    public LinearLayout layoutTop;
    public ImageView ivMoreAiGuide;
    public LinearLayout aiLoadingLayout;
    public LinearLayout editBottomBar;
    public boolean editSavePending;
    public RelativeLayout layoutRoot;
    public LinearLayout layoutMiddle;
    public LinearLayout bottomBar;
    public TextView totalTimeText;
    public TextView audioToTitleText;
    public TextView editButton;
    public EditText contentEdit;
    public LinearLayout filePathLayout;
    public TextView dAudioToTitleText;
    public TextView langNameText;
    public LinearLayout bottomToolsLayout;
    public View li_base;
    public TextView orderStatusText;
    public RelativeLayout gjzxContainer;
    public Audio2TxtSubmitPop submitPop;
    public ImageView ivSpeakerIcon;
    public View actionView;
    public ImageView playButton;
    public LinearLayout layoutInput;
    public TextView playSdText;
    public ImageView ivClose;
    public TextView createTimeView;
    public TextView audioTimeText;
    public DotView dotIndicator;
    public LinearLayout layoutLeft;
    public TextView listVideoFontSize;
    public LinearLayout layoutRight;
    public LinearLayout layoutProgress;
    public LinearLayout actionLayout;
    public TextView goVip1Text;
    public TextView currentTimeText;
    public LinearLayout layoutSort;
    public View adBanner;
    public TextView goVip2Text;
    public LanguageListBean.OnlyOffline.LanguageSelfCodeList offlineLanguage;
    public LinearLayout bottomLayout;
    public ImageView ivLogo;
    public SeekBar progressSeekBar;
    public LinearLayout layoutSearchBar;
    public LinearLayout clipContainer;
    public TextView searchText;
    public SpeakerSplitSelectPop selectPop;
    public LinearLayout layoutVolume;
    public boolean isFileLoaded;
    public LinearLayout yyLayout;
    public EditText etSearch;
    public AudioTransPresenter audioTransPresenter;
    public TextView matchCountText;
    public TransLangPop transLangPop;
    public ImageView ivSearchClose;
    public ImageView ivSearchNext;
    public TextView cancelText;
    public int freeMaxUseNum;
    public boolean isSearchActive = false;
    public List<SupportLanguageBean> languages = new ArrayList<>();

    @Override
    public void checkUseNum() {
        if (AudioFormatConfig.isUserLoggedIn()) {
            freeMaxUseNum = (Integer) SpUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) SpUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) SpUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            // 次数都为0时重新获取
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                mPresenter.getUseNum();
            }
        }
    }

    public void initView() {
        yyLayout = findViewById(R.id.ll_yy);
        actionLayout = findViewById(R.id.ll_container_trans);
        // Every clickable view here routes to this activity's onClick. A view missing from the
        // layout makes findViewById return null, and the next setOnClickListener call throws.
        actionLayout.setOnClickListener(this);
        layoutTop = findViewById(R.id.iv_seek_right);
        layoutLeft = findViewById(R.id.iv_seek_left);
        li_base = findViewById(R.id.li_base);
        layoutTop.setOnClickListener(this);
        layoutLeft.setOnClickListener(this);
        listVideoFontSize = findViewById(R.id.tv_SeekBar_num);
        ivLogo = findViewById(R.id.iv_navigation_bar_left);
        ivLogo.setOnClickListener(this);
        langNameText = findViewById(R.id.tv_navigation_bar_center);
        editButton = findViewById(R.id.tv_navigation_bar_right);
        editButton.setOnClickListener(this);
        audioToTitleText = findViewById(R.id.tv_audio_to_title);
        audioToTitleText.setOnClickListener(this);
        dAudioToTitleText = findViewById(R.id.tv_d_audio_to_title);
        dAudioToTitleText.setOnClickListener(this);

        bottomBar = findViewById(R.id.ll_audio_to_txt);
        ivSpeakerIcon = findViewById(R.id.iv_location);
        ivSpeakerIcon.setOnClickListener(this);
        playButton = findViewById(R.id.iv_play_pause);
        playButton.setOnClickListener(this);
        currentTimeText = findViewById(R.id.tv_schedule);
        clipContainer = findViewById(R.id.ll_container_clip);
        clipContainer.setOnClickListener(this);
        progressSeekBar = findViewById(R.id.seekbar_playbar);
        verticalSeekBar = findViewById(R.id.seekbar_playbar_zxh);
        totalTimeText = findViewById(R.id.tv_total_time);
        contentEdit = findViewById(R.id.tv_content);
        //操作区域
        bottomToolsLayout = findViewById(R.id.ll_container_copy);
        bottomToolsLayout.setOnClickListener(this);
        layoutInput = findViewById(R.id.ll_container_share);
        layoutInput.setOnClickListener(this);

        layoutRight = findViewById(R.id.ll_container_txt);
        layoutRight.setOnClickListener(this);

        layoutSort = findViewById(R.id.ll_container_pdf);
        layoutSort.setOnClickListener(this);

        scrollView = findViewById(R.id.scrollView_show);

        filePathLayout = findViewById(R.id.ll_container_player);
        editBottomBar = findViewById(R.id.ll_container_op);

        layoutRoot = findViewById(R.id.rl_container_op);

        layoutMiddle = findViewById(R.id.ll_container_word);
        layoutMiddle.setOnClickListener(this);

        orderStatusText = findViewById(R.id.tv_order_status1);

        actionView = findViewById(R.id.tv_text_size);
        actionView.setOnClickListener(this);
        playSdText = findViewById(R.id.tv_play_sd);
        playSdText.setOnClickListener(this);

        adBanner = findViewById(R.id.tv_mark);
        adBanner.setOnClickListener(this);
        gjzxContainer = findViewById(R.id.rl_gjzx);
        gjzxContainer.setOnClickListener(this);
        goVip1Text = findViewById(R.id.tv_go_vip1);
        goVip1Text.setOnClickListener(this);

        goVip2Text = findViewById(R.id.tv_go_vip2);
        goVip2Text.setOnClickListener(this);

        dotIndicator = findViewById(R.id.dot_view);
        bottomLayout = findViewById(R.id.ll_zd);
        ivClose = findViewById(R.id.im_zd_dis);
        ivClose.setOnClickListener(this);
        createTimeView = findViewById(R.id.tv_time);
        audioTimeText = findViewById(R.id.tv_audio_time);

        layoutProgress = findViewById(R.id.ll_play_sd);
        layoutProgress.setOnClickListener(this);

        layoutSearchBar = findViewById(R.id.ll_title);
        searchText = findViewById(R.id.tv_search);
        searchText.setOnClickListener(this);
        layoutVolume = findViewById(R.id.ll_search);
        etSearch = findViewById(R.id.et_search);
        matchCountText = findViewById(R.id.tv_num);
        ivSearchClose = findViewById(R.id.iv_previous);
        ivSearchClose.setOnClickListener(this);
        ivSearchNext = findViewById(R.id.iv_next);
        ivSearchNext.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        jpBottomLayout = findViewById(R.id.ll_jp_bottom);
        ivBackward = findViewById(R.id.iv_jp_left);
        ivBackward.setOnClickListener(this);
        ivForward = findViewById(R.id.iv_jp_left_5);
        ivForward.setOnClickListener(this);
        ivPlay = findViewById(R.id.iv_jp_pause);
        ivPlay.setOnClickListener(this);
        ivEdit = findViewById(R.id.iv_jp_right_5);
        ivEdit.setOnClickListener(this);
        ivShare = findViewById(R.id.iv_jp_right);
        ivShare.setOnClickListener(this);

        aiHintImage = findViewById(R.id.iv_top_ai);
        aiHintImage.setOnClickListener(this);

        aiLayout = findViewById(R.id.li_ai);
        aiTipText = findViewById(R.id.tv_ai_tis);
        aiTipLayout = findViewById(R.id.li_ai_tis);
        aiTipLayout.setOnClickListener(this);
        aiRecyclerView = findViewById(R.id.rv_ai);
        layoutPlayer = findViewById(R.id.ll_rv);

        aiTipContainer = findViewById(R.id.rl_ai_tis);
        ivMoreAiGuide = findViewById(R.id.iv_more_lang);
        aiLoadingLayout = findViewById(R.id.ll_ai_loading);
        // Both callbacks here are empty. Scroll behaviour comes only from the end-of-scroll and
        // touch listeners registered below.
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onScrollChangedAt(View view, int l, int t, int ol, int ot) {
            }
        });
        scrollView.registerOnScrollEndListener(new ScrollBottomScrollView.OnScrollEndListener() {
            @Override
            public void onScrollEnd() {
                // Acts only after a touch has started tracking. A scroll that ends without a
                // preceding touch leaves the back-to-bottom view unchanged.
                boolean itsb = RealTimeAsrDetailActivity.isScrollTracking(RealTimeAsrDetailActivity.this);
                if (itsb) {
                    int cutime = RealTimeAsrDetailActivity.getCurrentTime(RealTimeAsrDetailActivity.this);
                    new StringBuilder().append("currentTime=").append(cutime);
                    new StringBuilder().append("currentRealTimeTextBean=")
                            .append(new Gson().toJson(RealTimeAsrDetailActivity.getCurrentTextBean(RealTimeAsrDetailActivity.this)));

                    boolean visibleArea = isBeanInVisibleArea(RealTimeAsrDetailActivity.getCurrentTextBean(RealTimeAsrDetailActivity.this));
                    new StringBuilder().append("播放的文本是否在显示区域：").append(visibleArea);

                    if (visibleArea) {
                        RealTimeAsrDetailActivity.getBackToBottomView(RealTimeAsrDetailActivity.this).setVisibility(View.GONE);
                        // Tracking stops only when the playing text is back in view. While it
                        // stays off-screen, later scroll ends keep re-checking it.
                        RealTimeAsrDetailActivity.setScrollTracking(RealTimeAsrDetailActivity.this, false);
                    } else {
                        RealTimeAsrDetailActivity.getBackToBottomView(RealTimeAsrDetailActivity.this).setVisibility(View.VISIBLE);
                    }

                    // Every tracked scroll end clears the search flag, whether or not the playing
                    // text is visible.
                    isSearchActive = false;

                }
            }
        });
        scrollView.registerOnTouchEventListener(new ScrollBottomScrollView.OnTouchEventListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下
                        RealTimeAsrDetailActivity.setScrollTracking(RealTimeAsrDetailActivity.this, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 手指抬起或取消
                        RealTimeAsrDetailActivity.setScrollTracking(RealTimeAsrDetailActivity.this, true);
                        // In edit mode, lifting the finger after a scroll closes the soft
                        // keyboard.
                        if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this)) {
                            hideSoftInput(li_base);
                        }
                        break;
                }

            }
        });
    }

    public final void showSharePopup2() {
        // The popup is built once and reused. Gravity is set only at creation.
        if (sharePopup == null) {
            sharePopup = new SharePopup(mActivity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // The listener is replaced on every call, so each show uses this activity's current share
        // text.
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {

            @Override
            public void onQq() {
                // The popup is dismissed before the install check, so it closes even when QQ is
                // missing and only the toast remains.
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                if (!AppUtils.isAppInstalled(RealTimeAsrDetailActivity.getAppContext(RealTimeAsrDetailActivity.this), "com.tencent.mobileqq")) {
                    showToast("请先安装QQ");
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain"); // 必须是纯文本

                String extra_subject = "分享";
                intent.putExtra(Intent.EXTRA_SUBJECT, extra_subject);//设置标题
                intent.putExtra(Intent.EXTRA_TEXT, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this));   //设置内容
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                // The explicit component sends the text straight to QQ's entry activity, with no
                // app chooser.
                intent.setComponent(cn);
                startActivity(intent);
            }

            @Override
            public void onWeixin() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareUtils.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.WEIXIN);

            }

            @Override
            public void onDingTalk() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareUtils.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.DINGTALK);
            }

            @Override
            public void onWeixinCircle() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareUtils.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onQzone() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareUtils.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.QZONE);
            }

            @Override
            public void onSina() {
                RealTimeAsrDetailActivity.getSharePopup(RealTimeAsrDetailActivity.this).dismiss();
                ShareUtils.share(RealTimeAsrDetailActivity.this, RealTimeAsrDetailActivity.getShareText(RealTimeAsrDetailActivity.this), SHARE_MEDIA.SINA);
            }


        });
        sharePopup.showPopupWindow();
    }

    /**
     * 判断某个mRealTimeTextBean在当前层级内容中是否显示
     *
     * @param aiRealTimeTextBean：需要判断的数据类
     */
    public boolean isBeanInVisibleArea(RealTimeTextBean aiRealTimeTextBean) {
        // A missing bean counts as visible. onScrollEnd then hides the back-to-bottom view and
        // stops tracking, rather than showing it for nothing.
        if (aiRealTimeTextBean == null) {
            return true;
        }

        // 需要判断的mRealTimeTextBean在TextView下的start和end
        int start = 0;
        int end = 0;

        // 滚动视图的Y坐标
        int scrollViewTop = 0;
        int scrollViewBottom = 0;
        boolean isTextVisible = false;

        // 获取当前滚动视图在屏幕中的位置
        scrollViewTop = scrollView.getScrollY(); // 滚动视图的顶部Y坐标
        new StringBuilder().append("scrollViewTop=").append(scrollViewTop);
        // Both bounds are in scrolled-content coordinates, the same space as the layout line tops
        // and bottoms compared below.
        scrollViewBottom = scrollView.getHeight() + scrollViewTop; // 滚动视图底部的Y坐标
        new StringBuilder().append("scrollViewBottom=").append(scrollViewBottom);

        // 根据需要判断的mRealTimeTextBean在TextView下的start和end
        start = aiRealTimeTextBean.getStart_index();//查询匹配起始位置
        new StringBuilder().append("startIndex=").append(start);
        end = aiRealTimeTextBean.getEnd_index();//查询匹配结束位置
        new StringBuilder().append("endIndex=").append(end);

        // 判断文本是否在屏幕的可见区域内
        //获取到需要判断的Span文本在TextView（contentEdit）中所在的行数
        int startY = 0;
        int endY = 0;
        // Offsets outside the text leave isTextVisible false. For example, end = 120 on a
        // 100-character text reports "not visible" instead of asking the layout for an
        // out-of-range line.
        if (start >= 0 && end <= contentEdit.getText().length()) {
            int startLine = contentEdit.getLayout().getLineForOffset(start);
            new StringBuilder().append("startLine=").append(startLine);

            int endLine = contentEdit.getLayout().getLineForOffset(end);
            new StringBuilder().append("endLine=").append(endLine);

            startY = contentEdit.getLayout().getLineTop(startLine);
            new StringBuilder().append("startY=").append(startY);

            endY = contentEdit.getLayout().getLineBottom(endLine);
            new StringBuilder().append("endY=").append(endY);

            // The span is visible only if every line it touches lies fully inside the scrolled
            // window. For example, scrollY = 300 and height = 800 give a window of 300..1100. A
            // span whose last line runs from 1050 to 1120 is then reported as not visible, even
            // though most of it shows.
            isTextVisible = startY >= scrollViewTop && endY <= scrollViewBottom;
            new StringBuilder().append("isTextVisible=").append(isTextVisible);
        }
        return isTextVisible;
    }

    public final void showSpeakerSplitPop() {
        if (selectPop == null) {
            selectPop = new SpeakerSplitSelectPop(this);
        }
        // isFileLoaded works as a "cancel was pressed" flag for this popup. It starts false on
        // every show, so a dismissal by any route other than onCancel also closes submitPop and
        // the language popup.
        isFileLoaded = false;
        // offlineLanguage must be set before this runs, since it is dereferenced here without a
        // check. The selector's upper limit comes from the engine's diarization count.
        selectPop.setMaxNum(offlineLanguage.getEngine_speaker_diarization_count());
        selectPop.setAutoVisible(offlineLanguage.getEngine_is_support_auto_speakerdiarization() == 1);
        selectPop.setListener(new SpeakerSplitSelectPop.SpeakerSplitSelectListener() {
            @Override
            public void onConfirm(int seleteNum) {
                if (submitPop != null) {
                    // Confirm leaves isFileLoaded false, so when this popup is dismissed the
                    // dismiss listener also closes submitPop.
                    submitPop.applyLanguage(offlineLanguage, 2, seleteNum);
                    if (RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this) != null) {
                        RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this).dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Set before dismiss() below, so the dismiss listener sees true and leaves
                // submitPop and the language popup open for another choice.
                isFileLoaded = true;
                if (submitPop != null && RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this) != null) {
                    // Brings the language popup's content back to full opacity, but only while
                    // submitPop still exists.
                    RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this).getContentView().setAlpha(1.0F);
                }
                RealTimeAsrDetailActivity.getSpeakerSplitPop(RealTimeAsrDetailActivity.this).dismiss();
            }
        });
        selectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!isFileLoaded) {
                    if (submitPop != null) {
                        submitPop.dismiss();
                    }
                    if (RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this) != null) {
                        RealTimeAsrDetailActivity.getLangPop(RealTimeAsrDetailActivity.this).dismiss();
                    }
                }
            }
        });
        selectPop.showPopupWindow();
    }

    public final void showOptionPop() {
        if (audioTransPresenter == null) {
            // Created lazily on first use and kept for later calls.
            audioTransPresenter = new AudioTransPresenter(this);
        }
        audioTransPresenter.showOptions();
    }

    public final void showTransLangPop() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(this);
        }
        // The list is passed on every show, so the popup reflects the current contents of
        // languages even though the popup itself is reused.
        transLangPop.setLanguages(languages);
        // The listener is set again on every show. The selected pair goes straight to the
        // translate screen.
        transLangPop.setOnLangSelectListener((oldLang, newLang) -> openTranslateActivity(oldLang, newLang));

        transLangPop.showPopupWindow();
    }

    @Override
    public void onStatusChanged(String msg) {
    }

    @Override
    public void onResultReceived(String msg, RealTimeTextFdBean realTimeTextFdBean) {
    }

    @Override
    public void onErrorOccurred(Throwable throwable) {

    }

    /**
     * Each mode paints one of three span styles. Any mode other than 0, 1 or 2 leaves the paint
     * untouched.
     */
    public abstract class StyleClickSpan extends ClickableSpan {
        public int mode;

        public StyleClickSpan(int mode) {
            this.mode = mode;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //样式1 文字蓝色，或背景是浅蓝色
            if (mode == 0) {
                // While in edit mode with editSavePending set, the style changes the text colour.
                // Otherwise it changes only the background, leaving the text colour alone.
                if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this) && editSavePending) {
                    ds.setColor(Color.parseColor("#4c88ff"));
                } else {
                    ds.bgColor = Color.parseColor("#B4E0FF");
                }
                //去掉下划线
                ds.setUnderlineText(false);

            }
            //样式2 文字黑色，或背景是透明
            if (mode == 1) {
                if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this) && editSavePending) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    // The alpha byte is 00, so this background is fully transparent whatever the
                    // colour bytes are.
                    ds.bgColor = Color.parseColor("#00ffffff");
                }
                //去掉下划线
                ds.setUnderlineText(false);
            }
            //样式3：文字黑色，或背景是黄色
            if (mode == 2) {
                if (RealTimeAsrDetailActivity.isEditMode(RealTimeAsrDetailActivity.this) && editSavePending) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    ds.bgColor = Color.parseColor("#FBE997");
                }
                //去掉下划线
                ds.setUnderlineText(false);
            }

        }


    }
}
