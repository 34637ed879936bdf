/*
 * Hosts the app's four main screens (recorder, file list, menu, profile) as fragments that are all
 * added once and then shown or hidden from a bottom tab bar. initData builds the fragments, picks
 * the starting tab, asks the presenter to load user, config, agreement, settings and login data,
 * and holds further setup until a privacy-agreement flag in preferences is set. Presenter
 * callbacks come back through the MainView methods to toggle edit mode, restore tabs, show update
 * prompts or toast check results. currentFragment is the shared state that every tab switch reads
 * and replaces. While recording, audio playback or transfers are active, the back key sends the
 * app to the home screen instead of exiting.
 */
package cn.zenravio.audio.recording.mvp.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseServiceActivity;
import app.base.ui.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.FileFragment;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.MenuFragment;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.MyFragment;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.RecorderFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import contract.MainContract;

import dialog.ExportProgressDialog;
import dialog.PrivacyDialog;

import player.AudioFocusUtils;

import manager.AppManager;

import prefs.PreferenceUtils;

import update.UpdateHelper;

import user.UserManager;

import util.AgreementNavigator;
import app.util.statusbar.StatusBarUtils;
import util.ToastHelper;

import presenter.MainPresenter;

/**
 * 主页面 Activity
 */
public class MainActivity extends BaseServiceActivity<MainPresenter> implements MainContract.MainView {

    public static final String TAB_EXTRA_KEY = "key_tab";
    /**
     * Tab to restore on resume: 0 record, 1 file, 2 menu, 3 my. The default -1 matches no case in
     * restoreTab, so onResume then leaves the tabs untouched. Any restore sets it back to -1, so a
     * value applies only once.
     */
    public int pendingTab = -1;

    // ==================== UI 绑定 ====================

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.iv_tab_file)
    public ImageView ivTabFile;
    @BindView(R.id.tv_tab_file)
    public TextView tvTabFile;
    @BindView(R.id.ll_tab_file)
    public LinearLayout llTabFile;
    @BindView(R.id.iv_tab_record)
    public ImageView ivTabRecord;
    @BindView(R.id.tv_tab_record)
    public TextView tvTabRecord;
    @BindView(R.id.ll_tab_record)
    public LinearLayout llTabRecord;
    @BindView(R.id.iv_tab_my)
    public ImageView ivTabMy;
    @BindView(R.id.tv_tab_my)
    public TextView tvTabMy;
    @BindView(R.id.ll_tab_my)
    public LinearLayout llTabMy;
    @BindView(R.id.ll_container_tab)
    public LinearLayout llContainerTab;
    @BindView(R.id.ll_container_bottom)
    public LinearLayout llContainerBottom;
    @BindView(R.id.iv_tab_menu)
    public ImageView ivTabMenu;
    @BindView(R.id.tv_tab_menu)
    public TextView tvTabMenu;
    @BindView(R.id.ll_tab_menu)
    public LinearLayout llTabMenu;
    /**
     * Edit-mode bar that setEditMode swaps in for the tab row.
     */
    @BindView(R.id.ll_file_edit)
    public LinearLayout llFileEdit;

    // ==================== Fragment 引用 ====================

    public RecorderFragment recorderFragment;
    public FileFragment fileFragment;
    public MenuFragment menuFragment;
    public MyFragment myFragment;
    /**
     * The fragment now shown. switchFragment hides it before showing the next one, so it must be
     * non-null before any switch; initData sets it right after adding the fragments.
     */
    public BaseFragment currentFragment;

    // ==================== 弹窗 ====================

    public PrivacyDialog privacyDialog;
    /**
     * Update prompt. checkUpdate creates it lazily and reuses it on later calls.
     */
    public ExportProgressDialog updatePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.acty_main;
    }

    @Override
    public void initViews() {
        // Fallback so presenter is never null when initData calls into it.
        if (presenter == null) {
            presenter = new MainPresenter();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // 初始化各主页 Fragment
        recorderFragment = RecorderFragment.newInstance();
        fileFragment = FileFragment.newInstance();
        menuFragment = MenuFragment.newInstance();
        myFragment = MyFragment.newInstance();

        // 一次事务全部 add
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, fileFragment).hide(fileFragment);
        ft.add(R.id.fl_container, menuFragment).hide(menuFragment);
        ft.add(R.id.fl_container, myFragment).hide(myFragment);
        ft.add(R.id.fl_container, recorderFragment).show(recorderFragment);
        ft.commit();
        // Must match the fragment left visible above, because switchFragment hides currentFragment
        // first.
        currentFragment = recorderFragment;

        // pendingTab 1 opens on the file tab. Every other value, including the default -1, opens
        // on the recorder tab.
        if (pendingTab == 1) {
            llTabFile.setSelected(true);
            setTabSelected(llTabFile);
            switchFragment(fileFragment);
            MobclickAgent.onEvent(this, "fgt_file");
        } else {
            llTabRecord.setSelected(true);
            setTabSelected(llTabRecord);
            switchFragment(recorderFragment);
            MobclickAgent.onEvent(this, "fgt_record");
        }

        presenter.loadUserInfo();
        presenter.loadConfig();
        presenter.refreshData();
        presenter.loadAgreement();
        presenter.loadSettings(context);
        presenter.loadLogin();

        // 检查隐私协议
        if (!(boolean) PreferenceUtils.get("is_agree_privacy", false)) {
            showPrivacyDialog();
        } else {
            initAppState();
        }
    }

    @Override
    public void onPageStart() {
        StatusBarUtils.setTransparent(context);
        // 统计启动次数
        int launchCount = UserManager.getLaunchCount();
        PreferenceUtils.put("record_launch", launchCount + 1);
        MobclickAgent.onEvent(this, "acty_main");
    }

    @Override
    public void onInitService() {
        bindServiceConnection();
    }

    @Override
    public void onEditModeChanged(boolean editing) {

    }

    @Override
    public void onTabChanged(int tabIndex) {
    }

    @Override
    public void setEditMode(boolean editing) {
        // Edit mode swaps the tab row for the edit bar. GONE frees the space, so one takes the
        // other's place.
        llContainerTab.setVisibility(editing ? View.GONE : View.VISIBLE);
        llFileEdit.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void restoreTab(int tabIndex) {
        // Each case clears all tab highlights, highlights one tab, switches to its fragment and
        // resets pendingTab. Any other index, such as -1, does nothing.
        switch (tabIndex) {
            case 0:
                clearTabSelection();
                setTabSelected(llTabRecord);
                switchFragment(recorderFragment);
                pendingTab = -1;
                break;
            case 1:
                clearTabSelection();
                setTabSelected(llTabFile);
                switchFragment(fileFragment);
                pendingTab = -1;
                break;
            case 2:
                clearTabSelection();
                setTabSelected(llTabMenu);
                switchFragment(menuFragment);
                pendingTab = -1;
                break;
            case 3:
                clearTabSelection();
                setTabSelected(llTabMy);
                switchFragment(myFragment);
                pendingTab = -1;
                break;
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void onCheckResult(Context context, int status, String msg) {
        // Status 0 leads to the update prompt, 1 and 2 show msg as a toast, and any other status
        // is ignored.
        if (status == 0) {
            checkUpdate();
        } else if (status == 1 || status == 2) {
            ToastHelper.show(this, msg);
        }
    }

    @Override
    public void setBottomHidden(boolean hidden) {
        if (hidden) {
            // INVISIBLE keeps the bottom bar's space in the layout, so the content above does not
            // shift.
            llContainerBottom.setVisibility(View.INVISIBLE);
        } else
            llContainerBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileTabRequested(int type) {
        // Only type 1 switches to the file tab; other types are ignored.
        if (type == 1) {
            clearTabSelection();
            setTabSelected(llTabFile);
            switchFragment(fileFragment);
            MobclickAgent.onEvent(this, "fgt_file");
        }
    }

    @Override
    public void reloadData() {
        presenter.refreshData();
        presenter.loadSettings(context);
    }

    // ==================== Fragment 切换 ====================

    public final void switchFragment(BaseFragment fragment) {
        // Hides and shows in one transaction. commitAllowingStateLoss lets this run after state is
        // saved, as it can from onResume, without throwing. Showing the fragment that is already
        // current just leaves it visible.
        getSupportFragmentManager().beginTransaction()
                .hide(currentFragment)
                .show(fragment)
                .commitAllowingStateLoss();
        // Only the menu tab puts the status bar in light mode; every other tab turns light mode
        // off.
        StatusBarUtils.setLightMode(this, fragment instanceof MenuFragment);
        currentFragment = fragment;
    }

    public final void onTabClicked(View view) {
        // Each tab case follows the same order: clear all highlights, highlight the clicked row
        // and its children, switch the fragment, then log an analytics event. Ids without a case,
        // such as ll_tab_cut, change nothing here.
        switch (view.getId()) {
            case R.id.ll_tab_record:
                clearTabSelection();
                setTabSelected((LinearLayout) view);
                switchFragment(recorderFragment);
                MobclickAgent.onEvent(this, "fgt_record");
                break;
            case R.id.ll_tab_file:
                clearTabSelection();
                setTabSelected((LinearLayout) view);
                switchFragment(fileFragment);
                MobclickAgent.onEvent(this, "fgt_file");
                break;
            case R.id.ll_tab_menu:
                clearTabSelection();
                setTabSelected((LinearLayout) view);
                switchFragment(menuFragment);
                MobclickAgent.onEvent(this, "fgt_menu");
                break;
            case R.id.ll_tab_my:
                clearTabSelection();
                setTabSelected((LinearLayout) view);
                switchFragment(myFragment);
                MobclickAgent.onEvent(this, "fgt_my");
                break;
        }
    }

    // ==================== 辅助方法 ====================

    public final void clearTabSelection() {
        // Deselecting each tab layout also deselects its icon and label, because a ViewGroup
        // passes setSelected on to its children.
        for (int i = 0; i < llContainerTab.getChildCount(); i++) {
            llContainerTab.getChildAt(i).setSelected(false);
        }
    }

    public final void setTabSelected(LinearLayout tab) {
        tab.setSelected(true);
        // Marks the row and each direct child as selected, so the icon and label switch to their
        // selected look together.
        for (int i = 0; i < tab.getChildCount(); i++) {
            tab.getChildAt(i).setSelected(true);
        }
    }

    /**
     * 检查更新
     */
    public final void checkUpdate() {
        // Built once with an UpdateHelper for this activity, and shown again on later checks.
        if (updatePresenter == null) {
            updatePresenter = new ExportProgressDialog(this, UpdateHelper.create(this));
        }
        updatePresenter.show();
    }

    /**
     * 初始化应用状态
     */
    public final void initAppState() {
        // The first-run flag is marked only for a user who is not logged in, has not purchased, is
        // not a member and is on first run. Any other combination changes nothing.
        if (!UserManager.isLoggedIn()) {
            if (!UserManager.hasPurchased()) {
                if (!UserManager.isMember()) {
                    if (UserManager.isFirstRun()) {
                        // 标记首次运行完成
                        UserManager.markFirstRun();
                    }
                }
            }
        }
    }

    /**
     * 转发文本（委托给 presenter）
     */
    public void forwardText(String text) {
        // Hands the text and this activity to the presenter, which does the work.
        presenter.forwardText(this, text);
    }

    /** A server-given jump URL (menu tab items). */
    public void handleJumpUrl(String url) {
        // Uses the same presenter call as forwardText, passing the URL as the text.
        presenter.forwardText(this, url);
    }

    public final void onEmptyHook() {
    }

    // ==================== 隐私协议弹窗 ====================

    public final void showPrivacyDialog() {
        // The dialog is created once and made non-cancelable, so a back press or an outside tap
        // cannot dismiss it. The listener is replaced on every call.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCancelable(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                // Stores the agreement before initAppState runs, so later tab clicks and launches
                // skip the dialog.
                PreferenceUtils.put("is_agree_privacy", true);
                privacyDialog.dismiss();
                initAppState();
            }

            @Override
            public void onDisagree() {
                privacyDialog.dismiss();
                // Declining leaves the flag false, so the next tab click in onViewClicked shows
                // the dialog again.
                PreferenceUtils.put("is_agree_privacy", false);
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog and leaves the stored flag as it was.
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }

    // ==================== 更新弹窗 ====================

    public final void showUpdateDialog(Context context, SoftUpdateBean updateBean) {
        AlertDialog.Builder br = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        // Not cancelable, so the user must choose one of the two buttons.
        br.setCancelable(false);
        br.setTitle(context.getResources().getString(R.string.dialog_title_appupdate));
        br.setMessage(updateBean.getRemark());
        br.setPositiveButton(context.getResources().getString(R.string.dialog_btn_comfirm),
                (dialog, which) -> onUpdateConfirmed(context, dialog, which));
        br.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cansel),
                (dialog, which) -> onUpdateCancelled(updateBean, dialog, which));
        AlertDialog dg = br.create();
        dg.show();
    }

    /**
     * Static, and uses the context passed in, so it relies on no field of the activity.
     */
    public static void onUpdateConfirmed(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        AgreementNavigator.goUpdate(context);
    }

    private void onUpdateCancelled(SoftUpdateBean updateBean, DialogInterface dialog, int which) {
        dialog.dismiss();
        // 状态为 4 时关闭页面
        if (updateBean.getStatus() == 4) {
            finish();
        }
    }

    // ==================== 点击事件 ====================

    @OnClick({R.id.ll_tab_file, R.id.ll_tab_record, R.id.ll_tab_my, R.id.ll_tab_menu, R.id.ll_tab_cut})
    public void onViewClicked(View view) {
        // 防抖
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }

        // 检查隐私协议
        if (!(boolean) PreferenceUtils.get("is_agree_privacy", false)) {
            // Returns before lastClickTime is updated, so a blocked click does not start a
            // debounce window.
            showPrivacyDialog();
            return;
        }

        lastClickTime = System.currentTimeMillis();

        // Tab 切换
        onTabClicked(view);
    }

    /**
     * Time in milliseconds of the last click that passed both checks. The start value 0 lets the
     * first click through.
     */
    public long lastClickTime = 0;

    // ==================== 返回键处理 ====================

    @Override
    public void onBackPressed() {
        // Exits the whole app through AppManager, not just this activity. onKeyDown reaches this
        // only when nothing is recording, holding audio focus or transferring.
        AppManager.getInstance().exitApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is always consumed. While recording, holding audio focus, or uploading
        // or downloading, a home intent moves the app to the background and leaves this activity
        // in place. Otherwise audio focus is released and the app exits through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The else branch runs only when both fragments are null, and there only transfers are
            // checked.
            if (recorderFragment != null || fileFragment != null) {
                if (recorderFragment.isRecording()) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                } else if (AudioFocusUtils.isFocused()) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                } else if (DBUploadQueneUtil.checkUpLoadind() || DBDownLoadQueneUtil.checkDownLoadind()) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                } else {
                    AudioFocusUtils.abandon();
                    onBackPressed();
                }
            } else {
                if (DBUploadQueneUtil.checkUpLoadind() || DBDownLoadQueneUtil.checkDownLoadind()) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                } else {
                    AudioFocusUtils.abandon();
                    onBackPressed();
                }
            }
            return true;
        }
        // All other keys, and back key-up, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies a pending tab each time the activity comes back; with pendingTab at -1 nothing
        // changes.
        restoreTab(pendingTab);
    }

    @Override
    public void initService() {

    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onEditCountChanged(int count) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onAudioState() {

    }

    @Override
    public void onLoadHistoryData() {

    }

    @Override
    public void showCouponList(List<CouponListBean> list) {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onAudioFileLoaded(AudioFileBean bean) {

    }

    @Override
    public void onSoftUpdate(SoftUpdateBean bean) {
        // Update info from the presenter goes straight to the confirm dialog, with this activity
        // as the context.
        showUpdateDialog(this, bean);
    }

}
