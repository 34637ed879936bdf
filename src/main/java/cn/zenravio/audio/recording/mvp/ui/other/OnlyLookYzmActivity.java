/*
 * A browse-only screen that lets the user look around without having accepted the privacy policy.
 * It hosts a recorder fragment and a menu fragment in one container and switches between them by
 * hiding and showing them, driven by two tabs. Touches released above the tab bar, and clicks on
 * the content area, bring the privacy dialog back. Agreeing stores consent under
 * "is_agree_privacy", reveals the cover layout and posts PrivacyAgreedEvent for the splash screen.
 * The screen closes itself when an ActivityFinishEvent carrying its own name arrives. initView
 * reads the bound views, so the view binding must already be in place when it runs.
 */
package cn.zenravio.audio.recording.mvp.ui.other;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import event.ActivityFinishEvent;
import event.PrivacyAgreedEvent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.MenuFragment;

import com.umeng.analytics.MobclickAgent;

import prefs.PreferenceUtils;

import manager.AppManager;
import bus.EventBus;

import dialog.ConfirmDialog;
import dialog.PrivacyDialog;

import app.ui.base.BaseActivity;

import app.base.ui.BaseFragment;

import service.ServicePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.zenravio.audio.recording.mvp.ui.main.fragment.RecorderFragment;

import app.util.statusbar.StatusBarUtils;

public class OnlyLookYzmActivity extends BaseActivity<ServicePresenter> {

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_container_tab)
    public LinearLayout llContainerTab;
    /**
     * Kept hidden until the user agrees in the privacy dialog, which then sets it visible.
     */
    @BindView(R.id.ll_cover)
    public LinearLayout ll_cover;
    @BindView(R.id.ll_tab_record)
    public LinearLayout llTabRecord;

    /**
     * The fragment that switchFragment hides next. It must be non-null before the first switch,
     * which is why initView sets it before calling switchFragment.
     */
    public BaseFragment currentFragment;
    public RecorderFragment recordFragment;
    public MenuFragment menuFragment;

    /**
     * Both dialogs are built on first use and then reused. Their listeners are attached again on
     * every show.
     */
    public ConfirmDialog exitDialog;
    public PrivacyDialog privacyDialog; // 隐私政策弹窗


    @Override
    public int getLayoutId() {
        return R.layout.activity_only_look_yzm;
    }

    /**
     * A presenter is created only when none exists, so a repeated call keeps the existing
     * presenter and any subscriptions it already holds.
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new ServicePresenter<>();
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    public void initView() {
        recordFragment = RecorderFragment.newInstance();
        menuFragment = MenuFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments go into the same container. The menu starts hidden, so later switches
        // only toggle visibility instead of replacing fragments.
        transaction.add(R.id.fl_container, menuFragment).hide(menuFragment);
        transaction.add(R.id.fl_container, recordFragment).show(recordFragment);
        transaction.commit();
        currentFragment = recordFragment;
        // Clears every tab, then marks the record tab, so the tab bar matches the fragment that is
        // shown.
        resetTabSelection();
        selectTab(llTabRecord);
        switchFragment(recordFragment);
        // The subscription is held by the presenter, and events are observed on the main thread
        // because the handler calls finish().
        presenter.addSubscribe(EventBus.getInstance().toObservable(ActivityFinishEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onFinishEvent(event)));
    }

    private void onFinishEvent(ActivityFinishEvent event) throws Exception {
        // This is an exact string match. SplashActivity.navigateToMain posts this same name when
        // it leaves for the main screen.
        if (event.getActivityName().equals("OnlyLookYzmActivity")) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        new StringBuilder().append("ev.getAction():").append(ev.getAction());
        // Only ACTION_UP is inspected. DOWN and MOVE always pass through, but swallowing the UP
        // keeps a child above the tab bar from completing its click.
        if (ev.getAction() == MotionEvent.ACTION_UP){
            // 点击Tab栏以上的区域时弹出隐私政策
            if (ev.getY()<llContainerTab.getY()){
                showPrivacyDialog();
                return true;
            }else {
                return super.dispatchTouchEvent(ev);
            }
        }else {
            return super.dispatchTouchEvent(ev);
        }

    }
    /**
     * 切换Fragment
     *
     * @param switchFragment 被切换的Fragment
     */
    public final void switchFragment(BaseFragment switchFragment) {
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved. The
        // outgoing fragment is hidden before currentFragment moves on.
        getSupportFragmentManager().beginTransaction()
                .hide(currentFragment)
                .show(switchFragment)
                .commitAllowingStateLoss();
        currentFragment = switchFragment;
    }


    /**
     * 重置Tab状态
     */
    public final void resetTabSelection() {
        // Only the direct children of the tab bar, that is the tabs themselves, are cleared.
        int tabCount = llContainerTab.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            llContainerTab.getChildAt(i).setSelected(false);
        }
    }

    /**
     * 选中Tab
     *
     * @param view 要选中的Tab
     */
    public final void selectTab(LinearLayout view) {
        // Marks the tab and each of its direct children as selected, so icon and label change
        // together.
        view.setSelected(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(true);
        }
    }


    @OnClick({R.id.ll_tab_record, R.id.ll_tab_menu, R.id.fl_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both tab cases follow the same order: clear, select, switch fragment, then log an
            // analytics event under a fixed key.
            case R.id.ll_tab_record: // 录制tab
                resetTabSelection();
                selectTab((LinearLayout) view);
                switchFragment(recordFragment);
                MobclickAgent.onEvent(this, "fgt_record");
                break;
            case R.id.ll_tab_menu: // 设置
                resetTabSelection();
                selectTab((LinearLayout) view);
                switchFragment(menuFragment);
                MobclickAgent.onEvent(this, "fgt_menu");
                break;
            case R.id.fl_container: // 点击内容区域弹出隐私政策
                showPrivacyDialog();
                break;
        }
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
        // "再次查看" returns to the privacy dialog, while exit shuts down the whole app through
        // AppManager rather than just this screen.
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onViewAgain() {
                exitDialog.dismiss();
                showPrivacyDialog();
            }

            @Override
            public void onExit() {
                exitDialog.dismiss();
                AppManager.getInstance().exitApp();
            }
        });
        exitDialog.show();
    }

    /**
     * 隐私政策弹窗
     */
    public final void  showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            // The dialog can't be dismissed by back or by an outside touch, so the user must pick
            // one of its three actions.
            privacyDialog.setCancelable(false);
            privacyDialog.setCanceledOnTouchOutside(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                ll_cover.setVisibility(View.VISIBLE);
                privacyDialog.dismiss();
                // This is the same key SplashActivity reads at start-up, so the next launch skips
                // the dialog.
                PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
                // SplashActivity listens for this event in order to start the SDK and arm its jump
                // to the main screen.
                EventBus.getInstance().post(new PrivacyAgreedEvent());
            }

            @Override
            public void onDisagree() {
                privacyDialog.dismiss();
                PreferenceUtils.put("is_agree_privacy", Boolean.FALSE);
                showExitDialog();
            }

            @Override
            public void onBrowseOnly() {
                // Dismissing leaves the user on this screen in browse mode, and the next touch
                // above the tabs shows the dialog again.
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }
}
