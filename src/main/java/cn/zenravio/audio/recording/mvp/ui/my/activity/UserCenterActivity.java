/*
 * Runs the user-center screen. It switches between a logged-in layout and a logged-out layout,
 * fills in profile, storage and membership details from stored preferences, and sends each menu
 * tap to another screen, a dialog or a presenter call. updateViews picks the layout from the login
 * state and, when the user is logged in, asks the presenter for user info. The presenter answers
 * through view callbacks that end in bindUserInfo, which re-reads the preferences. Pull-to-refresh
 * repeats that request, and the update check stores its status under "update_status" so the red
 * dot reflects it when the screen is shown again. Dialogs and the share popup are built on first
 * use and kept in fields for reuse.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseActivity;

import presenter.UserCenterPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.UserCenterSharePopup;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import dialog.ConfirmDialog;
import dialog.GoodsNoticeDialog;
import dialog.ProgressDialog;
import dialog.ServiceDialog;
import dialog.ServiceTipDialog;

import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;

import contract.UserCenterContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.AgreementNavigator;
import ad.AdStatistics;
import util.DensityUtils;
import util.DurationUtils;
import util.ListUtils;
import util.MathUtils;
import app.util.statusbar.StatusBarUtils;

import user.UserManager;

/**
 * Serves as the presenter's UserCenterView. mActivity, openActivity, openActivityWithExtras,
 * showToast and CLICK_INTERVAL_SHORT are all inherited rather than declared here.
 */
public class UserCenterActivity extends BaseActivity<UserCenterPresenter> implements UserCenterContract.UserCenterView {

    public UserCenterSharePopup sharePopup;
    public ProgressDialog progressDialog4;
    public ConfirmDialog permissionDialog;
    /**
     * Time in milliseconds of the last accepted tap. Starting at 0 lets the first tap pass the
     * debounce check.
     */
    public long lastClickTime = 0;

    @BindView(R.id.btn_go_vip)
    public Button btnGoVip;
    @BindView(R.id.iv_mark)
    public ImageView ivMark;
    @BindView(R.id.ll_container_unlogin)
    public LinearLayout llContainerUnlogin;
    @BindView(R.id.ll_container_login)
    public LinearLayout llContainerLogin;
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.tv_identity)
    public TextView tvIdentity;
    @BindView(R.id.tv_rom)
    public TextView tvRom;
    @BindView(R.id.progress_rom)
    public ProgressBar progressRom;
    @BindView(R.id.tv_vip_id)
    public TextView tvVipId;
    @BindView(R.id.tv_gold_vip_date)
    public TextView tvGoldVipDate;
    @BindView(R.id.tv_diamond_vip_date)
    public TextView tvDiamondVipDate;
    @BindView(R.id.tv_version_number)
    public TextView tvVersionNumber;
    @BindView(R.id.ll_container_surplus_time)
    public LinearLayout llContainerSurplusTime;
    @BindView(R.id.tv_surplus_switch_time)
    public TextView tvSurplusSwitchTime;
    @BindView(R.id.ll_item_switch_order)
    public LinearLayout llItemSwitchOrder;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.ll_container_diamond_vip)
    public LinearLayout llContainerDiamondVip;
    @BindView(R.id.ll_item_zan)
    public LinearLayout llItemZan;
    @BindView(R.id.iv_vip_mark_gold)
    public ImageView ivVipMarkGold;
    @BindView(R.id.ll_container_gold_vip)
    public LinearLayout llContainerGoldVip;
    @BindView(R.id.iv_update_red)
    public ImageView ivUpdateRed;
    @BindView(R.id.ll_container_combo)
    public LinearLayout llContainerCombo;
    @BindView(R.id.iv_nav_set)
    public ImageView ivNavSet;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_item_updata)
    public LinearLayout llItemUpdata;
    /**
     * These three dialogs are created on first use and then reused, so later calls only show them
     * again.
     */
    public ServiceDialog serviceDialog;
    public ServiceTipDialog serviceTipDialog;
    public GoodsNoticeDialog noticeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acty_my;
    }

    @Override
    public void initViews() {
        // Creates the presenter only if the base class has not already set one. Every later call
        // on presenter in this class depends on this having run.
        if (null == this.presenter) this.presenter = new UserCenterPresenter();
    }

    @Override
    public void updateViews() {
        /**
         * 加载用户信息
         */
        if (UserManager.isLogin()) {
            // The logged-in layout is shown before the request returns. Fields filled by
            // bindUserInfo keep their layout defaults until a presenter callback runs it.
            showLoggedInView();
            // 已登录,获取用户信息
            presenter
                    //获取用户信息
                    .getUserInfo();
        } else {
            //未登录
            showUnloginView();
        }
        // Runs after the layout choice, which has already enabled or disabled pulling according to
        // the login state.
        initRefresh();
        tvVersionNumber.setText(String.valueOf(DensityUtils.getVersionName()));
        // -1 means no pending update. Any other stored value is a status saved by onVersionChecked
        // (2, 3 or 4) and shows the red dot. The cast needs the stored value to be an Integer.
        Integer updateStatus = (Integer) PreferenceUtils.get("update_status", -1);
        if (updateStatus != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
        // In audit mode the rating entry is hidden, so its click case cannot be reached.
        if (UserManager.isAuditMode()) {
            llItemZan.setVisibility(View.GONE);
        } else {
            llItemZan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openNavigator() {
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    public void updateRedDot() {
        // Same check as in updateViews, so the presenter can refresh the dot without rebuilding
        // the whole screen.
        Integer updateStatus = (Integer) PreferenceUtils.get("update_status", -1);
        if (updateStatus != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-time measurement that onResume started, keyed by the same class name so
        // the two calls pair up.
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @OnClick({R.id.iv_back, R.id.iv_nav_set, R.id.ll_item_zan, R.id.ll_container_unlogin, R.id.ll_container_surplus_time, R.id.ll_item_switch_order,
            R.id.btn_go_vip, R.id.ll_item_feedback, R.id.ll_item_help, R.id.ll_item_privacy, R.id.ll_item_appeal,
            R.id.ll_item_refound, R.id.ll_container_diamond_vip, R.id.ll_container_gold_vip, R.id.tv_identity, R.id.ll_item_service,
            R.id.ll_item_updata, R.id.ll_item_share})
    public void onViewClicked(View view) {
        //防止同一按钮短时间内多次点击
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        // Only accepted taps update the timestamp, and the one timestamp is shared by all listed
        // views, so a tap on a different item within the interval is also dropped. For example,
        // with a 500 ms interval, taps at 0, 300 and 600 ms run the first and third.
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_nav_set:
                openActivity(AppSetActivity.class);
                break;
            case R.id.ll_item_service: {
                // Audit mode gets the plain service dialog; otherwise the tip dialog is used.
                if (UserManager.isAuditMode()) {
                    showServiceDialog();
                } else {
                    showServiceTipDialog();
                }
                break;
            }
            case R.id.ll_item_zan: {
                // Back from the market after a while, the rating is rewarded (BaseActivity.onResume).
                setPraisePending(true);
                // Both values are set before goAppMarket leaves the app, so they are already in
                // place when this activity resumes.
                setPausedAt(System.currentTimeMillis());
                AgreementNavigator.goAppMarket(mActivity);
                MobclickAgent.onEvent(mActivity, "");
                break;
            }
            case R.id.ll_container_unlogin:
                openActivity(LoginActivity.class);
                break;
            case R.id.ll_item_feedback:
                openActivity(FeedBackActivity.class);
                MobclickAgent.onEvent(mActivity, "my_menu_feedback");

                break;
            case R.id.ll_item_help:
                openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle("http://app.example/index/help/helpList", ""));
                MobclickAgent.onEvent(mActivity, "my_menu_help");
                break;
            case R.id.ll_item_privacy:
                Bundle b = new Bundle();
                b.putString("key_title", "");
                // With a connection, the online privacy page is loaded with extra query
                // parameters. Offline, it falls back to the bundled asset page so something still
                // opens.
                if (NetworkUtils.isConnected()) {
                    b.putString("key_link", "http://app.example/index/help/privacyDetail" + AgreementNavigator.getPrivacyParams());
                } else {
                    b.putString("key_link", "file:///android_asset/privacy_policy.html");
                }
                openActivityWithExtras(CommonWebviewActivity.class, b);
                break;
            case R.id.ll_item_appeal:
                openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(AgreementNavigator.getAppealUrl(), UserManager.getAppealTitle()));
                break;
            case R.id.ll_item_refound:
                openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(AgreementNavigator.getRefundUrl(), UserManager.getRefundTitle()));
                break;
            case R.id.ll_item_updata:
                presenter.checkUpdate();
                MobclickAgent.onEvent(mActivity, "my_menu_updata");
                break;
            case R.id.btn_go_vip:
                MobclickAgent.onEvent(mActivity, "my_menu_go_combo");
                AdStatistics.openVip((BaseActivity) mActivity, "", "");
                break;
            case R.id.ll_container_surplus_time: {
                MobclickAgent.onEvent(mActivity, "my_switch_surplus");
                Bundle bundle = new Bundle();
                bundle.putString("key_type", "2");
                openActivityWithExtras(BuyComboActivity.class, bundle);
                break;
            }
            case R.id.ll_item_switch_order: {
                // Switch orders require an account. Logged-out users are sent to login instead,
                // and the return ends the method just as the break would.
                if (!UserManager.isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(SwitchOrderActivity.class);
                break;
            }
            case R.id.ll_container_gold_vip: {
                MobclickAgent.onEvent(mActivity, "my_gold_endtime");
                AdStatistics.openCombo((BaseActivity) mActivity, "1");
                break;
            }
            case R.id.ll_container_diamond_vip: {
                MobclickAgent.onEvent(mActivity, "my_diamond_endtime");
                AdStatistics.openCombo((BaseActivity) mActivity, "3");
                break;
            }
            case R.id.ll_item_share: {
                presenter.share();
                break;
            }
            case R.id.tv_identity: {
                // The identity text opens the membership page only for users who hold neither
                // membership. For members the tap does nothing.
                if (!UserManager.isVip() && !UserManager.isSeniorVip()) {
                    MobclickAgent.onEvent(mActivity, "my_card_ad");
                    AdStatistics.openVip((BaseActivity) mActivity, "", "");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Re-requests user info and closes the refresh indicator after a 500 ms delay, whether or not
     * the request has finished. New data appears later through the presenter callbacks.
     */
    private void onRefresh(RefreshLayout smartRefreshLayout) {
        presenter
                //获取用户信息
                .getUserInfo();
        smartRefreshLayout.finishRefresh(500);
    }

    /**
     * 获取权益信息
     *
     * @return [${普通会员标题}, ${普通会员内容}]
     */
    public final String[] getVipTips() {
        // Only index 1 is read in this class, by bindUserInfo, and the title slot is empty in
        // every branch. When the common tip is off, a type string containing "3" selects the
        // diamond wording: "1,3" gets it, "1" does not.
        String vip_type = UserManager.getVipTypes();
        if (UserManager.useCommonVipTip()) {
            return new String[]{"", "开通会员享更多特权"};
        } else {
            if (vip_type.contains("3")) {
                return new String[]{"", "开通钻石会员享无限转文字特权"};
            }
            return new String[]{"", "开通会员享更多特权"};
        }
    }

    /**
     * 初始化刷新控件
     */
    public final void initRefresh() {
        smartRefreshLayout.setEnableLoadMore(false);
        // Whether pulling is allowed is toggled separately by showLoggedInView and
        // showUnloginView. This only sets the handler.
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 检查更新
     */
    @Override
    public void onVersionChecked(SoftUpdateBean version) {
        // Statuses 2, 3 and 4 offer an update: the status is stored and the dialog opens. Anything
        // else stores -1 and shows an up-to-date toast. The red dot is not touched here; it
        // follows the stored value on the next updateViews or updateRedDot.
        if (version.getStatus() == 2 || version.getStatus() == 3 || version.getStatus() == 4) {
            PreferenceUtils.put("update_status", version.getStatus());
            showUpdateDialog(mActivity, version);
        } else {
            PreferenceUtils.put("update_status", -1);
            showToast("您当前是最新版本");
        }
    }

    @Override
    public void showGoodsNotice(String orderType, GoodListBean goodListBean) {
        // An empty notice list skips the dialog and opens the combo page for the same order type
        // straight away.
        List<String> goods_notice = goodListBean.getGoods_notice_array();
        if (ListUtils.isEmpty(goods_notice)) {
            AdStatistics.openCombo((BaseActivity) mActivity, orderType);
            return;
        }
        showGoodsNoticeDialog(orderType, goods_notice);
    }

    @Override
    public void onLoggedIn() {
        // Same steps as the logged-in branch of updateViews, so a login made from another screen
        // shows up here.
        showLoggedInView();
        // 已登录,获取用户信息
        presenter
                //获取用户信息
                .getUserInfo();
    }

    @Override
    public void onLogout() {
        //未登录
        showUnloginView();
    }

    @Override
    public void onShare() {
        //分享
        showSharePopup();
    }

    @Override
    public void onPermissionRequired() {
        showPermissionDialog();
    }

    @Override
    public void onUserInfoRefreshed() {
        // bindUserInfo takes no arguments. It shows whatever the preferences and UserManager hold
        // at the moment it runs.
        bindUserInfo();
    }

    @Override
    public void onUserInfoChanged() {
        bindUserInfo();
    }

    @Override
    public void updateSurplusTime() {
        // Same visibility rule as in showLoggedInView and showUnloginView. The surplus-time card
        // and the switch-order item are always hidden or shown together.
        if (UserManager.isSwitchEntryHidden()) {
            llContainerSurplusTime.setVisibility(View.GONE);
            llItemSwitchOrder.setVisibility(View.GONE);
        } else {
            llContainerSurplusTime.setVisibility(View.VISIBLE);
            llItemSwitchOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo() {
        // Avatar address comes from preferences, defaulting to an empty string when nothing is
        // stored.
        Glide.with(mActivity)
                .load(PreferenceUtils2.get("avatar", ""))
                .apply(AgreementNavigator.getAvatarOptions())
                .into(ivHeader);
        // An empty or missing nickname falls back to a fixed placeholder name.
        if (!TextUtils.isEmpty((String) PreferenceUtils2.get("nickname", ""))) {
            tvNilkname.setText((String) PreferenceUtils2.get("nickname", ""));
        } else {
            tvNilkname.setText("Unknown");
        }
        // Shows used/total storage in readable units. Missing values count as 0 bytes, and the
        // casts need both values to be stored as Long.
        tvRom.setText(ConvertUtils.byte2FitMemorySize((long) PreferenceUtils2.get("memory_use", 0L))
                + "/" + ConvertUtils.byte2FitMemorySize((long) PreferenceUtils2.get("memory_total", 0L)));
        long memoryUse = (long) PreferenceUtils2.get("memory_use", 0L);
        long memoryTotal = (long) PreferenceUtils2.get("memory_total", 0L);
        // Percent of storage used, truncated to an int. For example, 300 of 1000 gives 0.3 → 30,
        // and 1 of 3 gives 33. A total of zero or less shows a full bar instead of dividing by it.
        int progress = memoryTotal <= 0L ? 100 : (int) (MathUtils.clamp01((float) memoryUse / memoryTotal) * 100.0F);
        progressRom.setProgress(progress);
        // The gold block runs before the diamond block. For a diamond-only user, the non-gold
        // branch first sets the tip and hides tvVipId, then the diamond branch clears the tip and
        // shows tvVipId again. A user with both memberships keeps both cards visible.
        boolean isVip = UserManager.isVip();
        if (isVip) {
            tvIdentity.setText("");
            llContainerGoldVip.setVisibility(View.VISIBLE);
            ivVipMarkGold.setVisibility(View.VISIBLE);
            tvVipId.setVisibility(View.VISIBLE);
            tvVipId.setText(UserManager.getUserId() + "");
            btnGoVip.setText("");
            // A lifetime flag of 1 shows a permanent expiry. Otherwise the stored end time is in
            // seconds and is multiplied by 1000 for formatDate, so 1,000 becomes 1,000,000 ms.
            if ((int) PreferenceUtils2.get("is_all_lift_vip", 0) == 1) {
                tvGoldVipDate.setText("黄金会员有效期至：永久");
            } else {
                tvGoldVipDate.setText("黄金会员有效期至：" + DurationUtils.formatDate(((Long) PreferenceUtils2.get("vip_end_time", 0L)) * 1000L));
            }
        } else {
            ivVipMarkGold.setVisibility(View.GONE);
            tvIdentity.setText(getVipTips()[1]);
            llContainerGoldVip.setVisibility(View.GONE);
            tvVipId.setVisibility(View.GONE);
            btnGoVip.setText("");
        }
        boolean isSeniorVip = UserManager.isSeniorVip();
        if (isSeniorVip) {
            tvIdentity.setText("");
            llContainerDiamondVip.setVisibility(View.VISIBLE);
            ivVipMarkDiamond.setVisibility(View.VISIBLE);
            tvVipId.setVisibility(View.VISIBLE);
            tvVipId.setText(UserManager.getUserId() + "");
            btnGoVip.setText("");
            // Same lifetime-or-seconds handling as the gold block, using the diamond-specific
            // keys.
            if ((int) PreferenceUtils2.get("is_all_lift_svip", 0) == 1) {
                tvDiamondVipDate.setText("钻石会员有效期至：永久");
            } else {
                tvDiamondVipDate.setText("钻石会员有效期至：" + DurationUtils.formatDate(((Long) PreferenceUtils2.get("svip_end_time", 0L)) * 1000L));
            }
        } else {
            ivVipMarkDiamond.setVisibility(View.GONE);
            llContainerDiamondVip.setVisibility(View.GONE);
        }
        // Zero or negative remaining time skips the formatter and shows a fixed zero-seconds text.
        if (UserManager.getSurplusSwitchTime() > 0) {
            tvSurplusSwitchTime.setText("剩余转文字时长：" + DurationUtils.formatDuration((UserManager.getSurplusSwitchTime())));
        } else {
            tvSurplusSwitchTime.setText("剩余转文字时长：0秒");
        }
    }

    public final void showGoodsNoticeDialog(String orderType, List<String> contentList) {
        // After the first call the dialog is kept, and new order type and content are pushed with
        // setData instead of rebuilding it.
        if (null == noticeDialog) {
            noticeDialog = new GoodsNoticeDialog(mActivity, orderType, contentList);
        } else {
            noticeDialog.setData(orderType, contentList);
        }
        noticeDialog.showDialog();
    }

    /**
     * 展示进度加载框
     */
    public final void showProgressDialog(String message) {
        // The message is set again on every call, so a reused dialog shows the current message
        // rather than the one it was built with.
        if (null == progressDialog4) {
            progressDialog4 = new ProgressDialog(mActivity, message);
        }
        progressDialog4.setMessage(message);
        progressDialog4.showDialog();
    }

    public void showPermissionDialog() {
        if (null == permissionDialog) {
            permissionDialog = new ConfirmDialog(mActivity, getString(R.string.permission_write_and_read), "", "");
        }
        // The listener is attached again on every call. Confirming calls presenter.share once
        // more; cancelling only closes the dialog.
        permissionDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                permissionDialog.dismissDialog();
                presenter.share();
            }

            @Override
            public void onCancel() {
                permissionDialog.dismissDialog();
            }
        });
        permissionDialog.showDialog();
    }

    public final void showServiceDialog() {
        if (null == serviceDialog) {
            serviceDialog = new ServiceDialog(mActivity);
        }
        serviceDialog.showDialog();
    }

    public final void showServiceTipDialog() {
        if (null == serviceTipDialog) {
            serviceTipDialog = new ServiceTipDialog(mActivity);
        }
        serviceTipDialog.showDialog();
    }

    @Override
    public FragmentActivity getContext() {
        return mActivity;
    }

    /**
     * 从底部弹起对话框
     */
    public final void showSharePopup() {
        if (null == sharePopup) {
            // Title and description are read only when the popup is first built. Later changes to
            // them do not reach it while this activity lives.
            sharePopup =
                    new UserCenterSharePopup(mActivity,
                            R.mipmap.icon,
                            UserManager.getShareTitle(getResources().getString(R.string.app_name)),
                            UserManager.getShareDesc(""));
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.showPopupWindow();
    }

    /**
     * 展示更新的对话框
     */
    public final void showUpdateDialog(Context context, SoftUpdateBean version) {
        // A new dialog is built on each call and cannot be closed by back or an outside tap, so
        // one of the two buttons must be pressed. Confirm opens the app market. Cancel closes the
        // dialog, and for status 4 it also finishes this activity.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle(context.getResources().getString(R.string.dialog_title_appupdate));
        alertBuilder.setMessage(version.getRemark());
        alertBuilder.setPositiveButton(context.getResources().getString(R.string.dialog_btn_comfirm), (dialog, which) -> {
            dialog.dismiss();
            AgreementNavigator.goAppMarket(mActivity);
        });
        alertBuilder.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cansel), (dialog, which) -> {
            dialog.dismiss();
            if (version.getStatus() == 4) {
                mActivity.finish();
            }
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * 展示用户登录的界面
     */
    public final void showLoggedInView() {
        //已登录
        llContainerLogin.setVisibility(View.VISIBLE);
        llContainerUnlogin.setVisibility(View.GONE);
        llContainerCombo.setVisibility(View.VISIBLE);
        // Pull-to-refresh is allowed only when logged in, because each refresh requests user info.
        smartRefreshLayout.setEnableRefresh(true);
        tvUserId.setText("uid:" + UserManager.getUserId());
        if (UserManager.isSwitchEntryHidden()) {
            llContainerSurplusTime.setVisibility(View.GONE);
            llItemSwitchOrder.setVisibility(View.GONE);
        } else {
            llContainerSurplusTime.setVisibility(View.VISIBLE);
            llItemSwitchOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示用户未登录界面
     */
    public final void showUnloginView() {
        //未登录
        llContainerUnlogin.setVisibility(View.VISIBLE);
        llContainerLogin.setVisibility(View.GONE);
        llContainerCombo.setVisibility(View.GONE);
        // Refresh is turned off, and the avatar is reset to the placeholder so a picture loaded
        // for a previous login does not remain.
        smartRefreshLayout.setEnableRefresh(false);
        ivHeader.setImageResource(R.mipmap.unlogin_header);
        // The switch entries follow the same rule in both layouts, so logged-out users can still
        // see them unless hidden.
        if (UserManager.isSwitchEntryHidden()) {
            llContainerSurplusTime.setVisibility(View.GONE);
            llItemSwitchOrder.setVisibility(View.GONE);
        } else {
            llContainerSurplusTime.setVisibility(View.VISIBLE);
            llItemSwitchOrder.setVisibility(View.VISIBLE);
        }
    }
}
