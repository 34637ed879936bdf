/*
 * The launch screen that gates start-up on privacy consent before moving to MainActivity. Without
 * stored consent it shows the privacy dialog, and accepting starts the SDK and begins loading
 * configuration through the presenter. Presenter callbacks then call proceedNext or navigate.
 * readyToJump is shared by onPause, onResume and navigateToMain, so the jump only happens while
 * the screen is in front. Choosing browse-only opens OnlyLookYzmActivity on top. Agreeing there
 * arrives here as PrivacyAgreedEvent, and leaving posts ActivityFinishEvent to close that screen.
 */
package cn.zenravio.audio.recording.mvp.ui.other;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import event.ActivityFinishEvent;
import event.PrivacyAgreedEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;

import butterknife.BindView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdTimePeriodConfigBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.app.App;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;

import presenter.SplashPresenter;

import prefs.PreferenceUtils;

import bus.EventBus;

import java.util.List;

import dialog.ConfirmDialog;
import dialog.PrivacyDialog;

import app.ui.base.BaseActivity;

import app.constant.AppConstants;

import contract.SplashContract;

import user.UserManager;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;


    public ConfirmDialog exitDialog; // 退出提示
    public PrivacyDialog privacyDialog; // 隐私政策弹窗
    /**
     * Tracks whether a jump may proceed. If proceedToMain runs while the screen is resumed, the
     * flag is true and the app navigates. If it runs while paused, the flag is false, so the call
     * only sets it true, and the following onResume sees true and navigates.
     */
    public boolean readyToJump = false; // 标志用于控制是否可以跳转

    @Override
    public int getLayoutId() {
        return R.layout.acty_welcome;
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SplashPresenter();
        }
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void initView() {
        // The default is FALSE, so a fresh install with nothing stored shows the dialog.
        boolean isAgreePrivacy = (boolean) PreferenceUtils.get("is_agree_privacy", Boolean.FALSE);
        if (!isAgreePrivacy) {
            showPrivacyDialog();
            // Consent given later in browse-only mode: go on as after "agree"; this screen is
            // behind that one, so the jump to the main screen is armed now.
            presenter.addSubscribe(EventBus.getInstance().toObservable(PrivacyAgreedEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        // The dialog is still open here, because the browse-only choice opened the
                        // other screen without dismissing it.
                        privacyDialog.dismiss();
                        App.getInstance().initSdk();
                        readyToJump = true;
                        initErrorLog();
                    }));
        } else {
            initErrorLog();
        }
    }

    public final void initErrorLog() {
        // Sets the error log folder before loading config, and that load leads on to
        // onLoadFinished and proceedNext.
        presenter.setErrorLogDir(AppConstants.defaultFolderName, "ErrorLog/");
        presenter.loadConfig();
    }

    @Override
    public void onLoadFinished() {
        presenter.proceedNext();
    }

    @Override
    public void goToMain() {
        // Guards against opening MainActivity twice once this screen is already closing.
        if (isFinishing()) {
            return;
        }
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void showCouponList(List<CouponListBean> couponListBeans) {

    }


    @Override
    public void onAdLoadFailed() {
        // VIP users, and logged-in users flagged as no-ad, go straight to proceedNext. Everyone
        // else navigates, after a 700 ms delay when needDelayJump says so.
        if (UserManager.isVip()) {
            presenter.proceedNext();
            return;
        }
        if (UserManager.isLogin()) {

            if (UserManager.isNoAdUser()) {
                presenter.proceedNext();
                return;
            }
        }
        if (UserManager.needDelayJump()) {
            // The Handler runs the delayed jump on this thread's looper, which is the UI thread
            // for these callbacks.
            new Handler().postDelayed(() -> proceedToMainDelayed(), 700);
        } else {
            proceedToMain();
        }
    }

    private void proceedToMainDelayed() {
        proceedToMain();
    }

    public final void proceedToMain() {
        navigateToMain();
    }

    @Override
    public void onAdLoaded() {
        // Arms the jump, starts the SDK, then runs the config load again through initErrorLog.
        readyToJump = true;
        App.getInstance().initSdk();
        initErrorLog();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void showAdTimePeriodConfig(List<GetAdTimePeriodConfigBean> list) {

    }

    @Override
    public void onAdClick() {

    }

    /**
     * 退出提示Dialog
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "我们非常重视对您个人信息的保护，承诺严格按照隐私权政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务", "退出应用", "再次查看");
            exitDialog.setMessageAlignment(2);
            exitDialog.setCanceledOnTouchOutside(false);
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onViewAgain() {
                exitDialog.dismiss();
                showPrivacyDialog();
            }

            @Override
            public void onExit() {
                exitDialog.dismiss();
                // Unlike the browse-only screen, exiting here finishes only this activity.
                SplashActivity.this.finish();
            }
        });
        exitDialog.show();
    }

    /**
     * 隐私政策弹窗
     */
    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCancelable(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
                // 用户点击接受隐私政策，继续原有流程
                App.getInstance().initSdk();
                initErrorLog();
            }


            @Override
            public void onDisagree() {
                privacyDialog.dismiss();
                PreferenceUtils.put("is_agree_privacy", Boolean.FALSE);
                showExitDialog();
            }

            @Override
            public void onBrowseOnly() {
                // The dialog is left open behind the new screen, and the PrivacyAgreedEvent
                // handler dismisses it later.
                openActivity(OnlyLookYzmActivity.class);
            }
        });
        privacyDialog.show();
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the splash can't be left while consent or loading is
        // pending.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        readyToJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (readyToJump) {
            navigateToMain();
        }
        readyToJump = true;
    }

    public final void navigateToMain() {
        // A first call while not ready only arms the flag, and the next call or onResume performs
        // the jump.
        if (!readyToJump) {
            readyToJump = true;
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Records 0 under "is_first_install_app" before leaving.
        PreferenceUtils.put("is_first_install_app", 0);
        openActivity(MainActivity.class);
        // Closes a browse-only screen left on the stack. The name must match the string
        // OnlyLookYzmActivity.onFinishEvent compares.
        EventBus.getInstance().post(new ActivityFinishEvent("OnlyLookYzmActivity"));
        SplashActivity.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
