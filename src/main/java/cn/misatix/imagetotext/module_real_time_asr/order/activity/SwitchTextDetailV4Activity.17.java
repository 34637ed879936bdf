package cn.misatix.imagetotext.module_real_time_asr.order.activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import dialog.AudioPresenter;
import dialog.ProgressDialog2;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectOfflineV1Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1TightTranslatePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreSettingPop;
import com.google.android.exoplayer2.j_2;
import com.umeng.analytics.MobclickAgent;
import java.util.concurrent.TimeUnit;

import analytics.EventParams;
import base.BaseActivity;
import callback.AiTaskCallback;
import config.AudioFormatConfig;
import databinding.ActivitySwitchTextDetailBinding;
import helper.LanguageBeanHelper;
import resources.R;
import rxandroid.MainSchedulers;
import rxjava.RxTimer;
import rxschedulers.IoSchedulers;
import storage.SpUtils;

import razerdp.basepopup.BasePopupWindow;

public class SwitchTextDetailV4Activity extends BaseActivity<ActivitySwitchTextDetailBinding> implements AiTaskCallback.AiTaskListener, View.OnClickListener {

    public LanguageListBean.OnlyOffline.LanguageSelfCodeList offlineLanguage;
    public Audio2TxtSubmitPop submitPop;
    public LangSelectOfflineV1Pop langSelectPop;
    public ProgressDialog2 shareDialog;
    public LanguageListBean asrLangBean = null;
    public String langCode = "0";
    public boolean isFinished;
    public boolean editMode;
    public boolean pendingSave = false;
    public LangSelectV1TightTranslatePop tightTranslatePop;
    public int freeMaxUseNum;
    public int freeEnableUseNum;
    public int vipEnableUseNum;
    public AudioPresenter dialogPop;
    public MoreSettingPop moreSettingPop;
    public io.reactivex.disposables.Disposable timerSubscription;

    public LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCode;

    public OrderRealTimeTextNewBean.Setting setting;

    @Override
    public void refreshUseNum() {
        if (AudioFormatConfig.isEnabled()) {
            freeMaxUseNum = (Integer) SpUtils.get("free_max_use_num", 0);
            freeEnableUseNum = (Integer) SpUtils.get("free_enable_use_num", 0);
            vipEnableUseNum = (Integer) SpUtils.get("vip_enable_use_num", 0);
            new StringBuilder().append(freeMaxUseNum).append("==").append(freeEnableUseNum).append("==").append(vipEnableUseNum);
            if (freeMaxUseNum == 0 && freeEnableUseNum == 0 && vipEnableUseNum == 0) {
                mPresenter.loadUseNum();
            }
        }
    }

    @Override
    public void onMessage(String msg) {

    }

    public final void showSharePopup2() {
        if (shareDialog != null) {
            shareDialog = null;
        }
        shareDialog = new ProgressDialog2(this);
        // langCode must hold an integer string; anything else makes Integer.parseInt throw
        // NumberFormatException before the dialog is shown.
        shareDialog.setType(Integer.parseInt(langCode));
        // Share type codes: 1 WeChat, 2 QQ, 3 QR code, 4 copy link, 5 first item, 6 sixth item.
        // Only types 1–4 log an analytics event.
        shareDialog.setOnItemClickListener(new ProgressDialog2.OnShareItemClickListener() {
            @Override
            public void onWechatClick(View view) {
                SwitchTextDetailV4Activity.shareByType(SwitchTextDetailV4Activity.this, 1);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        EventParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "\u5fae\u4fe1"));
            }

            @Override
            public void onQqClick(View view) {
                SwitchTextDetailV4Activity.shareByType(SwitchTextDetailV4Activity.this, 2);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        EventParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "QQ"));
            }

            @Override
            public void onCopyLinkClick(View view) {
                SwitchTextDetailV4Activity.shareByType(SwitchTextDetailV4Activity.this, 4);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        EventParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "\u590d\u5236\u94fe\u63a5"));
            }

            @Override
            public void onQrCodeClick(View view) {
                SwitchTextDetailV4Activity.shareByType(SwitchTextDetailV4Activity.this, 3);
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_Click_ShareLink",
                        EventParams.of(
                        "Um_Key_ClickPosition", "\u8be6\u60c5\u9875",
                        "Um_Key_Type", "\u4e8c\u7ef4\u7801"));
            }

            @Override
            public void onFirstItemClick(View view) {
                SwitchTextDetailV4Activity.shareByType(SwitchTextDetailV4Activity.this, 5);
            }

            @Override
            public void onSixthItemClick(View view) {
                SwitchTextDetailV4Activity.shareByType(SwitchTextDetailV4Activity.this, 6);
            }
        });
        shareDialog.show();
    }

    /**
     * 选择offline语言
     */
    public final void showOfflineLangPicker(int type) {
        if (langSelectPop != null) {
            langSelectPop = null;
        }
        langSelectPop = new LangSelectOfflineV1Pop(this);
        langSelectPop.populateWheels(asrLangBean, type);
        if (type == 1) {
            langSelectPop.updateTitleForStep(2);
        } else if (type == 2) {
            langSelectPop.updateTitleForStep(3);
        }
        langSelectPop.setOnLangSelectListener(new LangSelectOfflineV1Pop.OnLangSelectOfflineListener() {
            @Override
            public void onLangSelect(LanguageListBean.OnlyOffline.LanguageSelfCodeList langSelect) {
                // A null selection is ignored, leaving offlineLanguage and the saved code
                // unchanged.
                if (langSelect != null) {
                    offlineLanguage = langSelect;
                    // The code is saved under slot 3 before the branch, so both types keep the
                    // choice.
                    LanguageBeanHelper.saveLanguageCode(3, langSelect.getLanguage_self_code());
                    if (type == 1) {
                        if (submitPop != null) {
                            submitPop.applyLanguage(offlineLanguage, 1, -1);
                        }
                        getLangSelectPop(SwitchTextDetailV4Activity.this).n();
                    } else {
                        getLangSelectPop(SwitchTextDetailV4Activity.this).s().setAlpha(0f);
                        reloadAfterLanguageChange(SwitchTextDetailV4Activity.this);
                    }
                }
            }
        });
        // Runs on every dismissal, including after a selection, so submitPop is reached either
        // way.
        langSelectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (submitPop != null) {
                    submitPop.n();
                }
            }
        });
        langSelectPop.Q1();
    }

    @Override
    public void onSaveResult(boolean isSuccess) {
        // Only the result decides which toast is shown; nothing else changes here.
        if (isSuccess) {
            showToast("\u4fdd\u5b58\u6210\u529f,\u8bf7\u53bb\u6587\u4ef6\u7ba1\u7406\u91cc DCIM/0\u7231\u8f6c\u51990 \u76ee\u5f55\u67e5\u770b");
        } else {
            showToast("\u4fdd\u5b58\u5931\u8d25");
        }
    }

    /**
     * 语言设置
     */
    public final void showTightTranslatePicker(int type, LanguageListBean translateOptions,String sourceCode, String languageSelfCode) {
        if (tightTranslatePop != null) {
            tightTranslatePop = null;
        }
        tightTranslatePop = new LangSelectV1TightTranslatePop(this);
        tightTranslatePop.showLanguages(type, translateOptions.getOnly_translate(), sourceCode, languageSelfCode, true);
        tightTranslatePop.setOnLangSelectListener(new LangSelectV1TightTranslatePop.LangSelectV1TightTranslateListener() {
            @Override
            public void onLangSelected(int type, LanguageListBean.OnlyTranslate.LanguageSelfCodeList languageSelfCode) {
                tightTranslatePop.n();
                SwitchTextDetailV4Activity.this.languageSelfCode = languageSelfCode;
                // Only type 2 saves the code (slot 2) and opens a translation screen; other types
                // just store the selection.
                if (type == 2) {
                    LanguageBeanHelper.saveLanguageCode(2, languageSelfCode.getLanguage_self_code());
                    // Without an audio file or audio id, TranslateActivity gets the text;
                    // otherwise TranslateV1Activity gets the audio id as a string.
                    if (getAudioFile(SwitchTextDetailV4Activity.this) == null || getAudioFile(SwitchTextDetailV4Activity.this).getAudioId() == null) {
                        startActivity(TranslateActivity.class, TranslateActivity.createArguments(
                                callGetAudioId(SwitchTextDetailV4Activity.this), SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_name(), SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_self_code(),
                                callGetText(SwitchTextDetailV4Activity.this)
                        ));
                    } else {
                        startActivity(TranslateV1Activity.class, TranslateV1Activity.createArguments(callGetAudioId(SwitchTextDetailV4Activity.this), SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_name(), SwitchTextDetailV4Activity.this.languageSelfCode.getLanguage_self_code(), "" + getAudioFile(SwitchTextDetailV4Activity.this).getAudioId()));
                    }
                }
            }
        });
        tightTranslatePop.Q1();
    }

    public final void showDialogPop() {
        // The popup is created once and reused; its listener is set again on every show.
        if (dialogPop == null) {
            dialogPop = new AudioPresenter(this);
        }
        dialogPop.setOnActionListener(new AudioPresenter.OnAudioActionListener() {
            @Override
            public void onAction() {
            }
        });
        dialogPop.show();
    }

    /**
     * 500毫秒执行一次
     */
    public final void startProgressTimer(j_2 player) {
        // Starting playback while in edit mode marks a save as pending.
        if (editMode) {
            pendingSave = true;
        }
        stopProgressTimer();
        // The lambda calls onPlayerProgress through this captured reference.
        SwitchTextDetailV4Activity activity = this;
        timerSubscription = RxTimer.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(aLong -> activity.onPlayerProgress(player, aLong));
    }

    /**
     * 更多设置
     */
    public final void showMoreSettingPop() {
        // Created once and reused; the switch icons are refreshed from setting on every show so
        // they match the current flags.
        if (moreSettingPop == null) {
            moreSettingPop = new MoreSettingPop(this);
        }
        moreSettingPop.updateSwitchIcons(setting);
        moreSettingPop.setOnClickListener(new MoreSettingPop.OnSettingItemClickListener() {

            @Override
            public void onSizeSettingClick() {
                //字体设置
                MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", EventParams.of("Um_Key_Function", "\u5b57\u4f53\u8bbe\u7f6e"));
                showFontSizePopup(SwitchTextDetailV4Activity.this);
                getMoreSettingPop(SwitchTextDetailV4Activity.this).n();
            }

            @Override
            public void onTimeSwitchClick(ImageView iv_open_switch_time) {
                // Each toggle flips the flag, swaps the icon and logs the event; callDb runs after
                // the flag has changed.
                if (getOrderSetting(SwitchTextDetailV4Activity.this).isIsShowTime()) {
                    iv_open_switch_time.setImageResource(R.drawable.ic_ad_off);
                    getOrderSetting(SwitchTextDetailV4Activity.this).setIsShowTime(false);
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", EventParams.of("Um_Key_Function", "\u5173\u95ed\u65f6\u95f4\u7801"));
                } else {
                    iv_open_switch_time.setImageResource(R.drawable.ic_ad_on);
                    getOrderSetting(SwitchTextDetailV4Activity.this).setIsShowTime(true);
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", EventParams.of("Um_Key_Function", "\u663e\u793a\u65f6\u95f4\u7801"));
                }
                // Code 4 is used for the time switch, code 3 for the speaker switch.
                SwitchTextDetailV4Activity.callDb(SwitchTextDetailV4Activity.this, 4, "", "");
            }

            @Override
            public void onNameSwitchClick(ImageView iv_open_switch) {
                if (getOrderSetting(SwitchTextDetailV4Activity.this).isIsShowSpeaker()) {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", EventParams.of("Um_Key_Function", "\u5173\u95ed\u8bf4\u8bdd\u4eba"));
                    iv_open_switch.setImageResource(R.drawable.ic_ad_off);
                    getOrderSetting(SwitchTextDetailV4Activity.this).setIsShowSpeaker(false);
                } else {
                    MobclickAgent.onEventObject(SwitchTextDetailV4Activity.this, "Um_Event_FileDetailFunction", EventParams.of("Um_Key_Function", "\u663e\u793a\u8bf4\u8bdd\u4eba"));
                    iv_open_switch.setImageResource(R.drawable.ic_ad_on);
                    getOrderSetting(SwitchTextDetailV4Activity.this).setIsShowSpeaker(true);
                }
                SwitchTextDetailV4Activity.callDb(SwitchTextDetailV4Activity.this, 3, "", "");
            }

        });
        moreSettingPop.Q1();
    }
 

    public final void releaseResources() {
    
    }


    /**
     * Non-static so each draw reads the activity's current editMode and isFinished. It stays
     * abstract because onClick is left to subclasses. super.updateDrawState is never called, so
     * the default link color and underline are not applied; for colorMode values other than 0, 1
     * and 2 the paint is left untouched.
     */
    public abstract class HighlightSpan extends ClickableSpan {

        public int colorMode;

        public HighlightSpan(int colorMode) {
            this.colorMode = colorMode;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (colorMode == 0) {
                // Only while editing a finished item does the span change the text color;
                // otherwise it changes the background color.
                if (editMode && isFinished) {
                    ds.setColor(Color.parseColor("#4c88ff"));
                } else {
                    ds.bgColor = Color.parseColor("#B4E0FF");
                }
                ds.setUnderlineText(false);
            }
            if (colorMode == 1) {
                if (editMode && isFinished) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    // Alpha 00 makes this background fully transparent, so mode 1 shows no
                    // highlight outside edit mode.
                    ds.bgColor = Color.parseColor("#00ffffff");
                }
                ds.setUnderlineText(false);
            }
            if (colorMode == 2) {
                if (editMode && isFinished) {
                    ds.setColor(Color.parseColor("#000000"));
                } else {
                    ds.bgColor = Color.parseColor("#FBE997");
                }
                ds.setUnderlineText(false);
            }
        }
    }
}
