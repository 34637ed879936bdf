/*
 * Screen for cancelling the user's account. The back arrow finishes the activity, and the submit
 * button opens a confirm dialog. Confirming revokes the WeChat and QQ authorizations through the
 * UMeng share API and then asks the presenter to unsubscribe the user. Both clicks pass a time
 * gate first. gotoMainActivity is the view-contract callback that opens MainActivity.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;

import app.ui.base.BaseActivity;

import butterknife.OnClick;

import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import contract.UserContract;

import dialog.ConfirmDialog;

import java.util.Map;

import presenter.UserPresenter;

import app.util.statusbar.StatusBarUtils;

public class UnsubscribeUserActivity extends BaseActivity<UserPresenter>
        implements UserContract.UserContractView {

    /**
     * Built on the first showUnsubscribeDialog call and reused, so its listener is set up only
     * once.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Time in ms of the last accepted click; starting at 0 measures the first click against the
     * epoch.
     */
    public long lastClickTime = 0;
    //第三方授权回调
    public UMAuthListener authListener = new UMAuthListener() {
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
    public int getLayoutId() {
        return R.layout.acty_my_unsubscribe;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Creates a presenter only when none is present, so the confirm path always has one to
        // call.
        if (null == presenter) {
            presenter = new UserPresenter();
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setStatusBarColor(activity, getWindow(),
                R.color.bg_white,
                R.color.bg_app);
    }

    @Override
    public void gotoMainActivity() {
        openActivity(MainActivity.class);
    }

    //确认是否注销用户弹窗
    public final void showUnsubscribeDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity,
                    "确认注销吗？",
                    "取消", "注销");
            confirmDialog.setStyle(1);
            confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // The dialog is dismissed before the revocations and the unsubscribe request
                    // start.
                    confirmDialog.dismissDialog();
                    //解绑微信
                    UMShareAPI.get(UnsubscribeUserActivity.this).deleteOauth(UnsubscribeUserActivity.this, SHARE_MEDIA.WEIXIN, authListener);

                    //解绑QQ
                    UMShareAPI.get(UnsubscribeUserActivity.this).deleteOauth(UnsubscribeUserActivity.this, SHARE_MEDIA.QQ, authListener);

                    // Called right after the two deleteOauth requests are issued; it does not wait
                    // for authListener callbacks.
                    presenter.unsubscribeUser();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismissDialog();
                }
            });

        }
        // Shows the dialog on every call, whether it was just built or reused.
        confirmDialog.showDialog();
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        // A dropped click does not update lastClickTime, so a burst is measured from the last
        // accepted click. For example, with a 500 ms interval and an accept at t=1000, clicks at
        // 1200 and 1400 are dropped and 1600 passes.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Ids other than these two fall through with no action, though the click still reset the
        // timer.
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.btn_submit:
                showUnsubscribeDialog();
                break;
        }
    }
}
