/*
 * Drives the account page of the main screen: it switches between logged-in and logged-out
 * layouts, fills in the avatar, nickname, storage use, membership cards and remaining
 * transcription time from stored preferences, and routes menu taps to other screens, web pages,
 * the app market or purchase flows. MyPresenter does the network work and calls back through the
 * MyContract.MyView methods, so showUserDetail, showUpdate and showNoticeId are where fresh data
 * enters. The notice dot depends on shared state: the noticeId reported by the presenter is
 * compared with the "read_notice_id" preference, and a tap on the service item overwrites that
 * preference. Dialogs and the share popup are created on first use and kept in fields for reuse.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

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

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.UserCenterSharePopup;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.app.App;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.AppSetActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.FeedBackActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.ui.base.BaseActivity;

import contract.MyContract;

import dialog.ConfirmDialog;
import dialog.GoodsNoticeDialog;
import dialog.ProgressDialog;
import dialog.ServiceDialog;
import dialog.ServiceTipDialog;

import app.base.ui.BaseFragment;

import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;

import presenter.MyPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ad.AdStatistics;

import user.UserManager;

import util.AgreementNavigator;
import util.ChannelUtils;
import util.DensityUtils;
import util.DurationUtils;
import util.MathUtils;
import app.util.statusbar.StatusBarUtils;

public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.MyView{


    @BindView(R.id.iv_mark)
    public ImageView ivMark;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.progress_rom)
    public ProgressBar progressRom;
    @BindView(R.id.tv_rom)
    public TextView tvRom;

    /**
     * Built once by showSharePopup, so the title and content read at that moment are reused on
     * every later show.
     */
    public UserCenterSharePopup sharePopup;
    /**
     * Host activity, set by the cast in initData and null until then; it is the context for
     * analytics events, dialogs and navigation.
     */
    public BaseActivity activity;
    /**
     * True until the first logged-in onResume, which passes false to getNoticeId once and then
     * clears it so every later resume passes true.
     */
    public boolean firstResume = true;


    /**
     * Created lazily by showProgressDialog and reused; its message is replaced on each show.
     */
    public ProgressDialog progressDialog3;
    public GoodsNoticeDialog listDialog;
    public ServiceTipDialog aboutDialog;
    public ServiceDialog logoutDialog;

    @BindView(R.id.ll_container_login)
    public LinearLayout llContainerLogin;
    @BindView(R.id.ll_container_unlogin)
    public LinearLayout llContainerUnlogin;
    @BindView(R.id.ll_item_zan)
    public LinearLayout llItemZan;
    @BindView(R.id.ll_item_appeal)
    public LinearLayout llItemAppeal;
    @BindView(R.id.ll_item_refound)
    public LinearLayout llItemRefound;
    @BindView(R.id.line_appeal)
    public View lineAppeal;
    @BindView(R.id.line_refound)
    public View lineRefound;
    @BindView(R.id.tv_item_appeal)
    public TextView tvItemAppeal;
    @BindView(R.id.tv_item_refound)
    public TextView tvItemRefound;
    @BindView(R.id.ll_item_switch_order)
    public LinearLayout llItemSwitchOrder;
    @BindView(R.id.iv_notice)
    public ImageView ivNotice;
    @BindView(R.id.tv_version_number)
    public TextView tvVersionNumber;
    @BindView(R.id.ll_item_updata)
    public LinearLayout llItemUpdata;
    @BindView(R.id.iv_update_red)
    public ImageView ivUpdateRed;
    @BindView(R.id.ll_container_gold_vip)
    public LinearLayout llContainerGoldVip;
    @BindView(R.id.ll_container_diamond_vip)
    public LinearLayout llContainerDiamondVip;
    @BindView(R.id.tv_identity)
    public TextView tvIdentity;
    @BindView(R.id.iv_vip_mark_gold)
    public ImageView ivVipMarkGold;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.tv_vip_id)
    public TextView tvVipId;
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.tv_gold_vip_date)
    public TextView tvGoldVipDate;
    @BindView(R.id.tv_diamond_vip_date)
    public TextView tvDiamondVipDate;
    @BindView(R.id.btn_go_vip)
    public Button btnGoVip;
    @BindView(R.id.tv_surplus_switch_time)
    public TextView tvSurplusSwitchTime;
    @BindView(R.id.ll_container_surplus_time)
    public LinearLayout llContainerSurplusTime;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_nav_set)
    public ImageView ivNavSet;
    @BindView(R.id.ll_container_combo)
    public LinearLayout llContainerCombo;
    public ConfirmDialog permissionDialog;

    /**
     * Latest notice id parsed in showNoticeId, 0 until one arrives; a tap on the service item
     * stores it as read.
     */
    public int noticeId = 0;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_main_my;
    }

    @Override
    public void initPresenter() {
        // The guard keeps an existing presenter, so a second call reuses the same instance.
        if (presenter == null) {
            presenter = new MyPresenter();
        }
    }

    @Override
    public FragmentActivity getViewActivity() {
        return getActivity();
    }

    @Override
    public void showStatus(int i) {

    }

    @Override
    public void showShare() {
        showSharePopup();
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onUserChanged() {
        // Refetching the detail ends in showUserDetail, which redraws the header and membership
        // cards.
        presenter.getUserDetail();
    }

    @Override
    public void showGoodList(GoodListBean bean) {
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showUserDetail() {
        // Reached after the presenter loads user detail; updateUserInfo then reads the values back
        // from preferences and UserManager.
        updateUserInfo();
    }

    /**
     * The dialog is not cancelable, so back or outside taps cannot close it and one of the two
     * buttons must be chosen. Confirm opens the app market; cancel also finishes the host activity
     * when the status is 4, the only status for which declining leaves the screen.
     */
    public final void showUpdateDialog(Context mContext, SoftUpdateBean info) {
        androidx.appcompat.app.AlertDialog.Builder builder = null;
        builder = new androidx.appcompat.app.AlertDialog.Builder(mContext, R.style.CommonAlertDialog);
        builder.setCancelable(false);
        builder.setTitle(mContext.getResources().getString(R.string.dialog_title_appupdate));
        builder.setMessage(info.getRemark());
        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_comfirm), (dialog, which) -> {
            dialog.dismiss();
            AgreementNavigator.goToMarket(getActivity());
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.dialog_btn_cansel), (dialog, which) -> {
            dialog.dismiss();
            if (info.getStatus()==4){
             getActivity().finish();
            }
        });
        builder.create().show();
    }

    public final void initRefreshLayout(){
        smartRefreshLayout.setEnableLoadMore(false);//不允许向上拉
        // Pull-to-refresh is switched on and off by showLoggedInView and showLoggedOutView, so
        // only a logged-in user can reach onRefreshRequested.
        smartRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    @Override
    public void initData() {

        // The host must be a BaseActivity, otherwise this cast throws ClassCastException; the
        // rating flow later calls its setPraisePending and setPausedAt.
        activity = (BaseActivity) getActivity();

        //初始化用户状态
        if (UserManager.isLogin()) {
            showLoggedInView();
            // The logged-in layout is shown at once, and the detail request then refreshes it
            // through showUserDetail.
            presenter.getUserDetail();
        } else {
            showLoggedOutView();
        }

        initRefreshLayout();

        tvVersionNumber.setText("" + DensityUtils.getVersionName());

        // showUpdate persists the last server status here. Any value other than -1 (2, 3 or 4)
        // means an update was offered, so the red dot stays visible across launches until a check
        // stores -1.
        int updateStatus = (int) PreferenceUtils.get("update_status", -1);
        if (updateStatus != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }

        // The appeal flag swaps menus: when set, the rating item is hidden and the appeal and
        // refund items with their divider lines are shown; when clear, the reverse.
        if (UserManager.isShowAppeal()) {
            llItemZan.setVisibility(View.GONE);
        } else {
            llItemZan.setVisibility(View.VISIBLE);
        }
        llItemAppeal.setVisibility(UserManager.isShowAppeal() ? View.VISIBLE : View.GONE);
        llItemRefound.setVisibility(UserManager.isShowAppeal() ? View.VISIBLE : View.GONE);
        lineAppeal.setVisibility(UserManager.isShowAppeal() ? View.VISIBLE : View.GONE);
        lineRefound.setVisibility(UserManager.isShowAppeal() ? View.VISIBLE : View.GONE);
        tvItemAppeal.setText(UserManager.getAppealTitle());
        tvItemRefound.setText(UserManager.getRefundTitle());
    }

    public long lastClickTime = 0;

    @OnClick({
            R.id.ll_item_zan, R.id.ll_item_help, R.id.ll_item_refound, R.id.ll_item_privacy,
            R.id.ll_item_appeal, R.id.ll_item_service, R.id.ll_container_unlogin,
            R.id.iv_nav_set, R.id.ll_item_switch_order, R.id.ll_item_feedback,
            R.id.ll_item_updata, R.id.ll_container_diamond_vip, R.id.ll_container_gold_vip,
            R.id.ll_container_surplus_time, R.id.ll_item_share,R.id.btn_go_vip,
    R.id.tv_identity})
    public void onViewClicked(View view) {
        // Debounce shared by every bound view: a tap less than CLICK_INTERVAL_MS after the last
        // accepted tap is ignored, and only accepted taps move lastClickTime. If the interval were
        // 500 ms, taps at 1000, 1300 and 1600 ms would run the first and third, because the second
        // leaves lastClickTime at 1000.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = currentTime;
        switch (view.getId()) {
            case R.id.ll_item_share:
                presenter.share();
                break;
            case R.id.iv_nav_set:
                startActivity(AppSetActivity.class);
                break;
            case R.id.ll_container_diamond_vip:
                MobclickAgent.onEvent(activity, "my_diamond_endtime");
                // The card that was tapped picks the tier string for the purchase flow: "3" from
                // the diamond card here, "1" from the gold card below.
                AdStatistics.goBuyVip(activity, "3");
                break;
            case R.id.ll_container_gold_vip:
                MobclickAgent.onEvent(activity, "my_gold_endtime");
                AdStatistics.goBuyVip(activity, "1");
                break;
            case R.id.ll_container_surplus_time:
                MobclickAgent.onEvent(activity, "my_switch_surplus");
                Bundle bundle = new Bundle();
                // This entry always passes key_type "2" to the package screen, separate from the
                // tier strings the card taps use.
                bundle.putString("key_type", "2");
                startActivity(BuyComboActivity.class, bundle);
                break;
            case R.id.ll_container_unlogin://未登录用户点击跳到登录页面
                startActivity(LoginActivity.class);
                break;
            case R.id.ll_item_zan:
                // Back from the market after a while, the rating is rewarded (BaseActivity.onResume).
                activity.setPraisePending(true);
                activity.setPausedAt(System.currentTimeMillis());
                AgreementNavigator.goToMarket(activity);
                MobclickAgent.onEvent(activity, "");
                break;
            case R.id.ll_item_help:
                // The same suffix is added to the privacy page URL below, so both server pages get
                // the same parameters.
                String isTesting = AgreementNavigator.getUrlParams();
                Bundle helpBuldle = CommonWebviewActivity.buildBundle("http://app.example/index/help/helpList" + isTesting, "");
                startActivity(CommonWebviewActivity.class, helpBuldle);
                MobclickAgent.onEvent(activity, "my_menu_help");
                break;
            case R.id.ll_item_feedback:
                startActivity(FeedBackActivity.class);
                MobclickAgent.onEvent(activity, "my_menu_feedback");
                break;
            case R.id.ll_item_appeal:
                Bundle bundle1 = CommonWebviewActivity.buildBundle(AgreementNavigator.getAppealUrl(), UserManager.getAppealTitle());
                startActivity(CommonWebviewActivity.class, bundle1);
                break;
            case R.id.ll_item_refound:
                Bundle bundle2 = CommonWebviewActivity.buildBundle(AgreementNavigator.getRefundUrl(), UserManager.getRefundTitle());
                startActivity(CommonWebviewActivity.class, bundle2);
                break;
            case R.id.ll_item_updata:
                presenter.checkUpdate();
                MobclickAgent.onEvent(activity, "my_menu_updata");
                break;
            case R.id.ll_item_switch_order:
                if (!UserManager.isLogin()) {//未登录用户跳到登录页面登录
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(SwitchOrderActivity.class);
                break;
            case R.id.ll_item_privacy: {
                Bundle bundle3 = new Bundle();
                bundle3.putString("key_title", "");
                // Online, the privacy page loads from the server with the URL suffix; offline, the
                // copy bundled in the app assets is shown so the policy can still be read.
                if (NetworkUtils.isConnected()) {
                    String isTesting2 = AgreementNavigator.getUrlParams();
                    bundle3.putString("key_link", "http://app.example/index/help/privacyDetail" + isTesting2);
                } else {
                    bundle3.putString("key_link", "file:///android_asset/privacy_policy.html");
                }
                startActivity(CommonWebviewActivity.class, bundle3);
                break;
            }
            case R.id.ll_item_service: {
                // The link starts from the stored "service_link" preference, which is empty if
                // never saved. User id, package name, channel and version name are appended only
                // for logged-in users; logged-out users get the bare stored link.
                String serviceLink = (String) PreferenceUtils.get("service_link", "");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(serviceLink);
                if (UserManager.isLogin()) {
                    stringBuilder.append("&uid=")
                            .append(UserManager.getUserId())
                            .append("")
                            .append(UserManager.getUserId())
                            .append("")
                            .append(App.getInstance().getPackageName())
                            .append("&c3=android&c4=")
                            .append(ChannelUtils.getChannel(App.getInstance()))
                            .append("")
                            .append(DensityUtils.getVersionName());
                }
                Bundle bundle4 = CommonWebviewActivity.buildBundle(stringBuilder.toString(), "");
                startActivity(CommonWebviewActivity.class, bundle4);

                // Opening support counts as reading the current notice: storing noticeId makes the
                // next comparison in showNoticeId match, so the dot stays hidden until the
                // presenter reports a different id.
                PreferenceUtils.put("read_notice_id", noticeId);
                UserManager.markServiceRead();
                ivNotice.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_go_vip:
                MobclickAgent.onEvent(activity, "my_menu_go_combo");
                AdStatistics.goBuy(activity, "", "");
                break;
            case R.id.tv_identity:
                // The identity line leads to purchase only for users holding neither membership;
                // for members a tap does nothing.
                if (!UserManager.isGoldVip() && !UserManager.isDiamondVip()){
                    MobclickAgent.onEvent(activity, "my_card_ad");
                    AdStatistics.goBuy(activity, "", "");
                }
                break;
        }
    }

    public final void showSharePopup() {
        if (sharePopup == null) {
            String title = getResources().getString(R.string.app_name);
            sharePopup = new UserCenterSharePopup(activity, R.mipmap.icon, UserManager.getShareTitle(title), UserManager.getShareContent(""));
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.showPopupWindow();
    }

    @Override
    public void showUpdate(SoftUpdateBean dateBean) {
        // Statuses 2, 3 and 4 mean an update is offered, so the status is saved for the red dot in
        // initData and the dialog opens. Any other value, for example 1, stores -1 and only shows
        // a toast saying the version is current.
        if (dateBean.getStatus() == 2 || dateBean.getStatus() == 3 || dateBean.getStatus() == 4) {
            PreferenceUtils.put("update_status", dateBean.getStatus());
            showUpdateDialog(activity, dateBean);
        } else {
            PreferenceUtils.put("update_status", -1);
            showToastAsyncOnUi("您当前是最新版本");
        }
    }


    @Override
    public void onHiddenChanged(boolean isSupportVisible) {
        // The framework passes true when the fragment is hidden, so false means it was just shown
        // again. In that case the status bar is set to light mode, and for logged-in users the
        // notice id is fetched again with false.
        super.onHiddenChanged(isSupportVisible);
        if (isSupportVisible == false) {
            StatusBarUtils.setLightMode(getActivity());
            if (UserManager.isLogin()) {
                presenter.getNoticeId(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page time spans only the resumed
        // period; the class name serves as the page name.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        // Only logged-in users fetch the notice id; firstResume makes the first fetch pass false
        // and each later resume pass true.
        if (UserManager.isLogin()) {
            if (firstResume) {
                presenter.getNoticeId(false);
                firstResume = false;
            } else {
                presenter.getNoticeId(true);
            }
        }
    }

    /**
     * Callers in this class read only index 1; index 0 is always empty. The simple-tip flag wins.
     * Otherwise a vip types string containing "3" (for example "1,3") selects the diamond-specific
     * prompt, and any other string falls back to the general one.
     */
    public final String[] getVipTips(){
        String way = UserManager.getVipTypes();
        if(UserManager.isSimpleVipTip()){
            return new String[]{"","开通会员享更多特权"};
        }else {
            if(way.contains("3")){
               return new String[]{"","开通钻石会员享无限转文字特权"};
            }
            return new String[]{"","开通会员享更多特权"};
        }
    }

    /**
     * When logged out this only switches to the logged-out layout and returns, so none of the
     * stored fields below are read.
     */
    public final void updateUserInfo() {
        if (UserManager.isLogin()) {
            showLoggedInView();
        } else {
            showLoggedOutView();
            return;
        }

        Glide.with(activity)
                .load(PreferenceUtils2.get("avatar", ""))
                .apply(AgreementNavigator.getHeaderOptions())
                .into(ivHeader);

        // A missing or empty nickname shows the placeholder "Unknown".
        String nikeName = (String) PreferenceUtils2.get("nickname", "");
        if (!TextUtils.isEmpty(nikeName)) {
            tvNilkname.setText(nikeName);
        } else {
            tvNilkname.setText("Unknown");
        }

        //设置内存占用比例
        long memoryUse = (long) PreferenceUtils2.get("memory_use", 0L);
        long memoryTotal = (long) PreferenceUtils2.get("memory_total", 0L);
        // Byte counts become readable sizes; for example, 1048576 used of 2147483648 total reads
        // as roughly 1 MB of 2 GB.
        tvRom.setText(ConvertUtils.byte2FitMemorySize(memoryUse) + "/" + ConvertUtils.byte2FitMemorySize(memoryTotal));
        long u = (long) PreferenceUtils2.get("memory_use", 0L);
        long t = (long) PreferenceUtils2.get("memory_total", 0L);
        // A total of 0 or less, which is the default when nothing is stored, skips the division
        // and shows the bar full at 100.
        int progress = t <= 0 ? 100 : (int) (MathUtils.round(u / (float) t) * 100);
        progressRom.setProgress(progress);

        //设置会员身份信息
        if (UserManager.isGoldVip()) {
            tvIdentity.setText("");
            llContainerGoldVip.setVisibility(View.VISIBLE);
            ivVipMarkGold.setVisibility(View.VISIBLE);
            tvVipId.setVisibility(View.VISIBLE);
            tvVipId.setText(UserManager.getUserId() + "");
            btnGoVip.setText("");
            // is_all_lift_vip equal to 1 marks a lifetime membership. Otherwise vip_end_time is
            // stored in seconds and scaled to milliseconds for formatting; for example, 86400
            // becomes 86400000.
            int isForever = (int) PreferenceUtils2.get("is_all_lift_vip", 0);
            if (isForever == 1) {
                tvGoldVipDate.setText("黄金会员有效期至：永久");
            } else {
                long date = (long) PreferenceUtils2.get("vip_end_time", 0L) * 1000L;
                tvGoldVipDate.setText("黄金会员有效期至：" + DurationUtils.formatDate(date));
            }
        } else {
            ivVipMarkGold.setVisibility(View.GONE);
            tvIdentity.setText(getVipTips()[1]);
            llContainerGoldVip.setVisibility(View.GONE);
            tvVipId.setVisibility(View.GONE);
            btnGoVip.setText("");
        }

        if (UserManager.isDiamondVip()) {
            tvIdentity.setText("");
            llContainerDiamondVip.setVisibility(View.VISIBLE);
            ivVipMarkDiamond.setVisibility(View.VISIBLE);
            tvVipId.setVisibility(View.VISIBLE);
            tvVipId.setText(UserManager.getUserId() + "");
            btnGoVip.setText("");
            // Same rule for the diamond tier, using is_all_lift_svip and svip_end_time.
            int isForever = (int) PreferenceUtils2.get("is_all_lift_svip", 0);
            if (isForever == 1) {
                tvDiamondVipDate.setText("钻石会员有效期至：永久");
            } else {
                long date = (long) PreferenceUtils2.get("svip_end_time", 0L) * 1000L;
                tvDiamondVipDate.setText("钻石会员有效期至：" + DurationUtils.formatDate(date));
            }
        } else {
            ivVipMarkDiamond.setVisibility(View.GONE);
            llContainerDiamondVip.setVisibility(View.GONE);
        }

        // A remaining time of zero or less skips formatting and shows a literal zero-seconds
        // label.
        if (UserManager.getSurplusTime() > 0) {
            long count = UserManager.getSurplusTime();
            tvSurplusSwitchTime.setText("剩余转文字时长：" + DurationUtils.formatDuration(count));
        } else {
            tvSurplusSwitchTime.setText("剩余转文字时长：" + 0 + "秒");
        }

    }

    @Override
    public void showNoticeId(String result) {
        // The id arrives as text. A non-numeric string makes the parse throw, which is caught and
        // logged, so noticeId and the dot stay as they were.
        try {
            noticeId = Integer.valueOf(result);
            // Posting to the view runs the check on the UI thread. The dot shows whenever the id
            // differs from the stored read id: a server "7" against a stored 5 shows it, and once
            // a support tap stores 7 it hides.
            ivNotice.post(new Runnable() {
                @Override
                public void run() {
                    int sharedId = (int) PreferenceUtils.get("read_notice_id", 0);
                    if (sharedId != noticeId) {
                        ivNotice.setVisibility(View.VISIBLE);
                    } else {
                        ivNotice.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the dialog with its content; later calls push the new text and URLs
     * into the same dialog before showing it.
     */
    public final void showListDialog(String contect, List<String> urlList) {
        if (listDialog == null) {
            listDialog = new GoodsNoticeDialog(activity, contect, urlList);
        } else {
            listDialog.setData(contect, urlList);
        }
        listDialog.show();
    }

    /**
     * The message is set again on every call, so a reused dialog always shows the latest text.
     */
    public final void showProgressDialog(String msg) {
        if (progressDialog3 == null) {
            progressDialog3 = new ProgressDialog(activity, msg);
        }
        progressDialog3.setMessage(msg);
        progressDialog3.show();
    }


    @Override
    public void onLogout() {
        // Only the layout is switched here; stored user fields are not cleared.
        showLoggedOutView();
    }

    /**
     * Requests fresh user detail and closes the refresh spinner after 500 ms whatever the reply;
     * the data arrives separately through showUserDetail.
     */
    private void onRefreshRequested(RefreshLayout refreshController) {
        presenter.getUserDetail();
        refreshController.finishRefresh(500);
    }

    /**
     * The visible uid comes straight from UserManager. The switch-hidden flag hides both the
     * remaining-time row and the switch-order item; otherwise both are shown.
     */
    public final void showLoggedInView(){
        llContainerLogin.setVisibility(View.VISIBLE);
        llContainerUnlogin.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(true);
        tvUserId.setText("uid:" + UserManager.getUserId());
        tvSurplusSwitchTime.setVisibility(View.VISIBLE);
        if (UserManager.isSwitchHidden()){
            llContainerSurplusTime.setVisibility(View.GONE);
            llItemSwitchOrder.setVisibility(View.GONE);
        }else {
            llContainerSurplusTime.setVisibility(View.VISIBLE);
            llItemSwitchOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides swapping layouts and turning off pull-to-refresh, this resets the avatar to the
     * default image and hides the membership cards and the remaining time. Only the switch-order
     * item depends on the switch-hidden flag here, since the remaining-time row is hidden below in
     * every case.
     */
    public final void showLoggedOutView() {
        //隐藏刷新
        llContainerUnlogin.setVisibility(View.VISIBLE);
        llContainerLogin.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
       Glide.with(getActivity()).load(R.mipmap.def_header)
                .into(ivHeader);
        if (UserManager.isSwitchHidden()){
            llContainerSurplusTime.setVisibility(View.GONE);
            llItemSwitchOrder.setVisibility(View.GONE);
        }
        //隐藏vip信息
        tvVipId.setVisibility(View.GONE);
        tvSurplusSwitchTime.setVisibility(View.GONE);
        llContainerSurplusTime.setVisibility(View.GONE);
        llContainerDiamondVip.setVisibility(View.GONE);
        llContainerGoldVip.setVisibility(View.GONE);

        // Logged-out users see the same membership prompt as non-members, taken from getVipTips.
        tvIdentity.setText(getVipTips()[1]);
        btnGoVip.setText("");
    }

    public final void showAboutDialog() {
        // Created on first use and reused for each later show.
        if (aboutDialog == null) {
            aboutDialog = new ServiceTipDialog(getActivity());
        }
        aboutDialog.show();
    }

    public final void showLogoutDialog() {
        // Created on first use and reused for each later show.
        if (logoutDialog == null) {
            logoutDialog = new ServiceDialog(getActivity());
        }
        logoutDialog.show();
    }

    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(activity, getString(R.string.permission_write_and_read), "", "");
        }
        // The listener is set again on every call. Confirming dismisses the dialog and starts
        // sharing through the presenter; cancelling only dismisses it.
        permissionDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {//确定
                permissionDialog.dismiss();
                presenter.share();
            }

            @Override
            public void onCancel() {//取消
                permissionDialog.dismiss();

            }
        });
        permissionDialog.show();
    }

}
