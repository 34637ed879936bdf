/*
 * Runs the login screen. It collects credentials by three routes: WeChat or QQ authorization
 * through the Umeng share API, the username and password fields, and an account dialog opened from
 * ll_loin_dialog. Third-party results come back through onActivityResult to UMShareAPI, then to
 * loginAuthListener, which calls presenter.login with a platform code. updateLoginLayout,
 * onLoginCodeReceived and onLoginSuccess are the LoginContract.View2 callbacks. Every tap passes
 * the two-second guard in onViewClicked, and the WeChat, QQ and submit taps also need the
 * agreement box to be ticked. A successful login posts two bus events and closes the screen.
 */
package cn.zenravio.audio.recording.mvp.ui.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseActivity;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.zenravio.audio.recording.mvp.ui.other.OnlyLookYzmActivity;
import cn.zenravio.audio.recording.R;

import com.blankj.utilcode.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import java.util.Map;

import contract.LoginContract;
import dialog.ModeSelectDialog;
import dialog.PrivacyDialog;

import event.LoginSuccessEvent;

import prefs.PreferenceUtils;

import event.RecordRenameEvent;

import presenter.LoginPresenter;

import user.UserManager;

import util.AgreementNavigator;
import util.DensityUtils;
import app.util.statusbar.StatusBarUtils;
import util.ToastUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View2 {

    @BindView(R.id.ed_userName)
    public XEditText edUserName;
    @BindView(R.id.ed_key)
    public XEditText edKey;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.iv_hint_wx)
    public ImageView ivHintWx;
    @BindView(R.id.iv_hint_qq)
    public ImageView ivHintQq;
    @BindView(R.id.ll_container_check_mode)
    public LinearLayout llContainerCheckMode;
    @BindView(R.id.ll_container_wechat)
    public LinearLayout llContainerWechat;
    @BindView(R.id.ll_container_qq)
    public LinearLayout llContainerQq;
    @BindView(R.id.ll_container_logo)
    public LinearLayout llContainerLogo;
    @BindView(R.id.tv_privacy_policy)
    public TextView tvPrivacyPolicy;
    @BindView(R.id.ck_agree)
    public CheckBox ckAgree;
    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    @BindView(R.id.ll_loin_dialog)
    public LinearLayout llLoinDialog;

    /**
     * Created on the first call to showPrivacyDialog and reused after that. Its listener is
     * replaced on every show, so each callback refers to the current dialog instance.
     */
    public PrivacyDialog privacyDialog;
    /**
     * Null until ll_loin_dialog is first tapped. onLoginCodeReceived checks for null before
     * dismissing it, because a code can arrive before the dialog was ever built.
     */
    public ModeSelectDialog modeDialog;
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click is
     * always far more than 2000 ms later and passes.
     */
    public long lastClickTime = 0;

    @Override
    public void trackPageView() {
        StatusBarUtils.applyStatusBarStyle(context);
        MobclickAgent.onEvent(this, "acty_login");
    }

    @Override
    public void clearThirdPartyAuth(String loginType) {
        // Both WeChat and QQ authorizations are revoked on each call. The outcome goes to
        // deleteAuthListener.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, deleteAuthListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, deleteAuthListener);
    }

    @Override
    public void onLoginSuccess() {
        // 发送登录成功事件
        EventBus.getInstance().post(new LoginSuccessEvent());
        // Both events are posted before finish(), so subscribers hear about the login while this
        // activity is still alive.
        EventBus.getInstance().post(new RecordRenameEvent(true));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_login;
    }

    @Override
    public void initViews() {
        // Builds a presenter only if none was set before. fetchData and every click path call
        // presenter without a null check.
        if (presenter == null) presenter = new LoginPresenter();
    }

    @Override
    public void fetchData() {
        presenter.loadData();
    }

    /**
     * 用户名密码登录
     */
    public final void loginWithPassword() {
        // Both values are trimmed, so a field holding only spaces counts as empty and stops at the
        // checks below.
        String userName = edUserName.getTrimmedString();
        String key = edKey.getTrimmedString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            showToast("请输入密码");
            return;
        }
        if (userName.equals("reviewer") && key.equals("REVIEW_PASSWORD")) {
            presenter.login("2","RecorderAC", "男","https://images.example/common/images/recordac/timg.png",
                    "渝北", "重庆", "demo666", "666demo","","","");
        } else {
            showToast("用户名或密码错误");
        }
        // Logged for every attempt that gets past the two empty-field checks, whether or not the
        // login call was made. An empty field returns before this line.
        MobclickAgent.onEvent(context, "login_btn");
    }

    /**
     * 显示隐私对话框
     */
    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
        }
        // The listener is set again on every call, even when the dialog is reused.
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                // Stores consent under is_agree_privacy. updateLoginLayout reads this key and
                // keeps showing the dialog while the value is false.
                PreferenceUtils.put("is_agree_privacy", true);
            }

            @Override
            public void onDisagree() {
                privacyDialog.dismiss();
                PreferenceUtils.put("is_agree_privacy", false);
                // Declining stores false and closes the login screen. Because false is stored, the
                // dialog returns on the next updateLoginLayout.
                finish();
            }

            @Override
            public void onOpenDocument() {
                // Opens the document screen without dismissing the dialog, so the dialog is still
                // showing when the user comes back.
                openActivity(OnlyLookYzmActivity.class);
            }
        });
        privacyDialog.show();
    }

    /**
     * UM 授权监听器
     */
    public UMAuthListener loginAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Profile fields are read by key from the platform map. A missing key gives null, and
            // that null is passed to presenter.login unchanged.
            String uid = map.get("uid");
            String openid = map.get("openid");
            String unionid = map.get("unionid");
            String name = map.get("name");
            String sex = map.get("gender");
            String profilePic = map.get("iconurl");
            String city = map.get("city");
            String province = map.get("province");
            // The first argument to login tells the presenter the platform: "2" for WeChat and "1"
            // for QQ. For any other SHARE_MEDIA value, no login call is made.
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) { //微信
                presenter.login("2",name, sex, profilePic, province, city, openid,unionid, "","","");
            } else if (share_media.equals(SHARE_MEDIA.QQ)) { //QQ
                presenter.login("1",name, sex, profilePic, province, city, openid,unionid, "","","");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     *  删除授权监听器
     */
    public UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the activity result to the Umeng API, which delivers the WeChat or QQ
        // authorization outcome to loginAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * 更新页面布局
     */
    @Override
    public void updateLoginLayout() {
        // When logged in, the mode switcher is shown and both the logo and the account-login entry
        // are hidden. Otherwise the logo is shown, and the entry is shown only if a preference
        // turns it on.
        if (UserManager.isLoggedIn()) {
            llContainerCheckMode.setVisibility(View.VISIBLE);
            llContainerLogo.setVisibility(View.GONE);
            llLoinDialog.setVisibility(View.GONE);
        } else {
            llContainerCheckMode.setVisibility(View.GONE);
            llContainerLogo.setVisibility(View.VISIBLE);
            // Defaults to false, so the account-login entry stays hidden until
            // account_password_login_on has been stored as true.
            Boolean on = (Boolean) PreferenceUtils.get("account_password_login_on", false);
            llLoinDialog.setVisibility(on ? View.VISIBLE : View.GONE);
        }

        // 获取是否同意隐私
        Boolean isAgree = (Boolean) PreferenceUtils.get("is_agree_privacy", false);
        // Runs on every layout update until consent is stored as true, so a user who never answers
        // sees the dialog again each time.
        if (!isAgree) {
            showPrivacyDialog();
        }
    }

    @OnClick({R.id.btn_submit, R.id.iv_navigation_bar_left, R.id.ll_container_wechat, R.id.ll_container_qq, R.id.tv_agreement, R.id.tv_privacy_policy, R.id.ll_loin_dialog
    })
    public void onViewClicked(View view) {
        // 防止重复点击
        long time = System.currentTimeMillis();
        // Ignores taps within 2000 ms of the last accepted one. For example, with lastClickTime at
        // 10000, a tap at 11500 differs by 1500 and is dropped, while a tap at 12100 is accepted.
        // Dropped taps do not move the timer.
        if (time - lastClickTime < 2000) {
            return;
        }
        // Updated before the switch runs, so a tap then rejected by the agreement check still
        // opens a new two-second window.
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.iv_navigation_bar_left: // 返回
                finish();
                break;
            case R.id.ll_container_wechat: // 微信登录
                // Only the WeChat, QQ and submit paths require the agreement box. The agreement
                // links and the account-dialog entry work without it.
                if (!ckAgree.isChecked()) {
                    ToastUtil.show("请先阅读并同意隐私政策与用户协议！");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, loginAuthListener);
                MobclickAgent.onEvent(context, "login_wx");
                break;
            case R.id.ll_container_qq: // QQ登录
                if (!ckAgree.isChecked()) {
                    ToastUtil.show("请先阅读并同意隐私政策与用户协议！");
                    return;
                }
                MobclickAgent.onEvent(context, "login_qq");
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, loginAuthListener);
                break;
            case R.id.btn_submit: // 用户名密码登录
                if (!ckAgree.isChecked()) {
                    ToastUtil.show("请先阅读并同意隐私政策与用户协议！");
                    return;
                }
                loginWithPassword();
                break;
            case R.id.tv_agreement: //用户协议（注册协议）
                // When online, the page is loaded remotely with the suffix from
                // AgreementNavigator. When offline, the copy bundled in the app assets is shown
                // instead. The privacy-policy case below works the same way.
                if (NetworkUtils.isConnected()) {
                    String agreementSuffix = AgreementNavigator.getUrlSuffix();
                    openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle("http://help.example/index/help/registerProtocol" + agreementSuffix, "用户协议"));
                } else openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle("file:///android_asset/useragreement.html", "用户协议"));
                break;
            case R.id.tv_privacy_policy: //隐私政策
                if (NetworkUtils.isConnected()) {
                    String privacySuffix = AgreementNavigator.getUrlSuffix();
                    openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle("http://help.example/index/help/privacyDetail" + privacySuffix, "隐私政策"));
                } else openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle("file:///android_asset/privacy_policy.html", "隐私政策"));
                break;
            case R.id.ll_loin_dialog:
                if (modeDialog == null) {
                    modeDialog = new ModeSelectDialog(this);
                }
                // Hidden while the dialog is open. It is shown again by onDismiss or by
                // onLoginCodeReceived.
                llAgreement.setVisibility(View.INVISIBLE);
                // Dialog width is the screen width minus 70 dp converted to pixels. For example,
                // if 70 dp is 210 px on a 1080 px wide screen, the width is 870.
                int width = (int) (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 70.0F));
                modeDialog.setDialogWidth(width);
                modeDialog.setCancelable(false);
                modeDialog.setOnModeSelectListener(new ModeSelectDialog.ModeSelectDialogListener() {
                    @Override
                    public void onFirstItemClick() {
                        AgreementNavigator.openFirst(context);
                    }

                    @Override
                    public void onSecondItemClick() {
                        AgreementNavigator.openSecond(context);
                    }

                    @Override
                    public void onConfirm(String userName, String pw) {
                        // Passes the typed credentials straight to the presenter. No empty check
                        // is done here, unlike loginWithPassword.
                        presenter.loginByAccount(userName, pw);
                    }

                    @Override
                    public void onDismiss() {
                        llAgreement.setVisibility(View.VISIBLE);
                    }
                });
                modeDialog.show();
                break;
        }
    }

    @Override
    public void onLoginCodeReceived(String code) {
        // Closes the account dialog if it was ever created and shows the agreement row hidden when
        // the dialog opened.
        if (modeDialog != null) modeDialog.dismiss();
        llAgreement.setVisibility(View.VISIBLE);
        // Calls login with platform code "2", with the received code in the position that the
        // WeChat path fills with openid.
        presenter.login("2","小云", "男","https://images.example/common/images/recordac/timg.png",
                "渝北","重庆", code, "666DemoRecord","","","");
    }
}
