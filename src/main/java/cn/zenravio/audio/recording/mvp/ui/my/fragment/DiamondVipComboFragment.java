/*
 * Shows the diamond VIP package screen and takes payment for a chosen package. loadData asks the
 * presenter for goods, and onGoodsLoaded fills the package, privilege and notice lists, then
 * selects the first package. A click on the pay container checks login and the agreement box, then
 * showPayPopup asks the presenter to make an order for the chosen channel. onOrderMade hands the
 * order to WeChat pay, to Alipay on a background thread, or to an H5 confirm screen. Successful
 * results call presenter.refreshVipStatus, and payPending ties a WeChat result to a payment
 * started here.
 */
package cn.zenravio.audio.recording.mvp.ui.my.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.ui.BaseFragment;
import app.ui.base.BaseActivity;

import presenter.VipComboPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.H5PayConfirmActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PayPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboDesAdapter;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboHitAdapter;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboVIPAdapter;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alipay.AlipayResult;

import prefs.PreferenceUtils2;

import dialog.AgreementDialog;
import dialog.HitNoticeDialog;

import contract.PayContract;

import util.AgreementNavigator;
import util.CurrencyFormat;
import util.ListUtils;
import util.RxSchedulers;

import event.UserInfoEvent;

import user.UserManager;

/**
 * Acts as the presenter's PayContract.OrderView; several contract callbacks are left empty because
 * this screen does nothing with them.
 */
public class DiamondVipComboFragment extends BaseFragment<VipComboPresenter> implements PayContract.OrderView {
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;//套餐
    @BindView(R.id.rv_privilege)
    public RecyclerView rvPrivilege;//特权
    @BindView(R.id.rv_hit)
    public RecyclerView rvHit;//活动说明
    @BindView(R.id.ll_container_pay)
    public LinearLayout llContainerPay;
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;//立即开通
    @BindView(R.id.ll_container_hit)
    public LinearLayout llContainerHit;//活动说明容器
    @BindView(R.id.tv_privilege_title)
    public TextView tvPrivilegeTitle;
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;
    @BindView(R.id.tv_special_hit2)
    public TextView tvSpecialHit2;//特殊说明

    @BindView(R.id.ll_vip_service)
    public LinearLayout ll_vip_service;
    @BindView(R.id.check_box_all)
    public CheckBox check_box_all;
    @BindView(R.id.tv_zdxf_xy)
    public TextView tv_zdxf_xy;
    @BindView(R.id.tv_vip_xy)
    public TextView tv_vip_xy;
    @BindView(R.id.tv_user_xy)
    public TextView tv_user_xy;

    /**
     * Time in ms of the last click onViewClicked accepted; clicks less than 300 ms after it are
     * dropped.
     */
    public long lastClickTime = 0;
    public ComboVIPAdapter comboVipAdapter;//会员套餐
    public ComboDesAdapter privilegeAdapter;//会员特权
    public ComboHitAdapter hitAdapter;//活动说明
    /**
     * These three lists are replaced by onGoodsLoaded with the server's lists, after which the
     * adapters are refreshed through replaceData.
     */
    public List<GoodListBean.GoodsPriceArrayBean> priceList = new ArrayList<>();//套餐
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> describeList = new ArrayList<>();//特权
    public List<String> noticeList = new ArrayList<>();//活动说明
    /**
     * Id and true price of the package picked by selectGoods; goodsId is what the pay popup
     * orders.
     */
    public String goodsId, goodsPrice;
    /**
     * Index into priceList; showPayPopup also reads it to get the package's discount.
     */
    public int selectedIndex = 0;//选中的套餐 默认第一个
    public PayPopup payPopup;
    /**
     * Set by onOrderMade and used by onOrderPayRequested to pay that order.
     */
    public String orderSn;
    public BaseActivity context;
    public HitNoticeDialog noticePopup;
    /**
     * True from sending a WeChat pay request until the next onPayResult, so only a payment started
     * here refreshes VIP status.
     */
    public boolean payPending = false;
    /**
     * Alipay subscription, disposed in onDestroy.
     */
    public Disposable payDisposable;
    public AgreementDialog agreementDialog;

    public static DiamondVipComboFragment newInstance() {
        return new DiamondVipComboFragment();
    }

    /**
     * Must run after the views are bound and context is set, because the layout managers use
     * context; initView calls it in that order.
     */
    public final void initRecyclerViews() {
        // 套餐
        comboVipAdapter = new ComboVIPAdapter(R.layout.item_vip_combo, priceList);
        // Packages show in a 3-column grid, privileges in 4 columns, notices as a vertical list.
        rvCombo.setLayoutManager(new GridLayoutManager(context, 3));
        rvCombo.setAdapter(comboVipAdapter);
        comboVipAdapter.setOnItemClickListener((adapter, view, position) -> onComboItemClick(adapter, view, position));

        // 特权
        privilegeAdapter = new ComboDesAdapter(R.layout.item_vip_privilege, describeList);
        rvPrivilege.setLayoutManager(new GridLayoutManager(context, 4));
        rvPrivilege.setAdapter(privilegeAdapter);

        // 活动说明
        hitAdapter = new ComboHitAdapter(R.layout.item_vip_hit, noticeList);
        rvHit.setLayoutManager(new LinearLayoutManager(context));
        rvHit.setAdapter(hitAdapter);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new VipComboPresenter();
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        String vipSource;
        vipSource = "3";
        // The result arrives in onGoodsLoaded.
        presenter.loadGoods(vipSource);
    }

    // 选择套餐
    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectGoods(position);
    }

    /**
     * Stores the index even when the list is empty, then marks only that row selected, redraws the
     * grid and shows its price in the submit bar; e.g. index 1 of packages priced 30, 68, 128
     * marks the second row and shows the currency symbol and 68 in full-width parentheses.
     */
    public void selectGoods(int index) {
        selectedIndex = index;
        // Returning here leaves goodsId and goodsPrice unchanged when there are no packages.
        if (priceList == null || priceList.size() <= 0)
            return;

        for (int i = 0; i < priceList.size(); i++) {
            if (index == i) {
                priceList.get(i).setSelec(true);
            } else {
                priceList.get(i).setSelec(false);
            }
        }
        // Redraws the grid so the new selection flags show.
        comboVipAdapter.replaceData(priceList);
        goodsId = priceList.get(index).getGoods_id();
        goodsPrice = priceList.get(index).getGoods_true_price();
        tvSubmitPrice.setText("（ " + CurrencyFormat.getSymbol() + goodsPrice + " ）");
    }

    /**
     * Chooses the client flow by payType: "1" treats the order url as a WeChat pay parameter
     * string, "2" treats it as Alipay order info, and any other channel opens H5PayConfirmActivity
     * with the order.
     */
    @Override
    public void onOrderMade(MakeOrderBean bean, String payType) {
        // Saved before any flow starts so onOrderPayRequested can pay this order later.
        orderSn = bean.getOrder_sn();
        // 微信支付
        if (payType.equals("1")) {
            payByWechat(bean.getUrl());
            // 支付宝
        } else if (payType.equals("2")) {
            startAlipayPay(bean.getUrl());
        } else {
            Bundle mBundle = H5PayConfirmActivity.createArguments(bean, payType);
            startActivity(H5PayConfirmActivity.class, mBundle);
            // Channel "9" also launches a WeChat mini program, using the order's appid as the
            // program id and its url as the page path.
            if (payType.equals("9")) {
                IWXAPI api;

                // The WeChat app id here comes from the sharing platform config, not from the
                // order.
                String appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                api = WXAPIFactory.createWXAPI(getActivity(), appId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                req.userName = bean.getAppid(); // 填小程序原始 id
                req.path = bean.getUrl(); // 小程序页面路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);

            }
        }
    }

    /**
     * 微信支付
     */
    public final void payByWechat(String data) {
        // Set before parsing so the later onPayResult is treated as a payment from this fragment.
        payPending = true;
        // Parses key=value pairs joined by '&', splitting each pair at its first '=' only so a
        // value containing '=' stays whole; e.g. "appid=a&sign=x=y" gives appid to a and sign to
        // x=y.
        String[] contents = data.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < contents.length; i++) {
            String[] value = contents[i].split("=", 2);
            // Pairs with an empty key are skipped.
            if (!TextUtils.isEmpty(value[0]))
                map.put(value[0], value[1]);
        }
        // No request is sent when no pair had a key.
        if (map.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, map.get("appid"));
            PayReq req = new PayReq();
            req.appId = map.get("appid");
            req.partnerId = map.get("partnerid");
            req.prepayId = map.get("prepayid");
            req.packageValue = map.get("package");
            req.nonceStr = map.get("noncestr");
            req.timeStamp = map.get("timestamp");
            req.sign = map.get("sign");
            api.sendReq(req);
        }
    }

    /**
     * 微信支付结果回调
     */
    @Override
    public void onPayResult(int payCode) {
        // Code 0 counts as success only while payPending; the flag is cleared on every result, so
        // a repeated callback does nothing.
        if (payPending && payCode == 0) {
            presenter.refreshVipStatus();
            MobclickAgent.onEvent(getActivity(), "vip_success");
        }

        payPending = false;
    }

    /**
     * 支付宝支付
     */
    private String runAlipay(String data) throws Exception {
        // PayTask.pay blocks until the Alipay flow ends and returns its result string, so it is
        // called only from the io thread in startAlipayPay.
        PayTask alipay = new PayTask(getActivity());
        return alipay.pay(data, true);
    }

    /**
     * 支付宝支付
     */
    public void startAlipayPay(final String orderInfo) {
        // Runs runAlipay on the io scheduler and delivers the result string on the main thread to
        // handleAlipayResult.
        payDisposable = Observable.just(orderInfo)
                .map(s -> runAlipay(s))
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(String s) {
                        handleAlipayResult(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An exception thrown from PayTask lands here and shows the failure toast.
                        super.onError(t);
                        showToastAsyncOnUi("支付失败");
                    }
                });
    }

    @Override
    public void handleAlipayResult(String data) {
        // Acts on the parsed resultStatus: 9000 logs a success event and refreshes VIP status,
        // 4000, 4001 and 6002 show toasts (4001 also logs an error event), 6001 is silent and any
        // other status is ignored.
        AlipayResult alipayResult = new AlipayResult(data);
        String status = alipayResult.getResultStatus();
        if (status.equals("9000")) { // 支付成功
            MobclickAgent.onEvent(context, "vip_ali_success");
            presenter.refreshVipStatus();
        } else if (status.equals("4000")) {
            showToastAsyncOnUi(getString(R.string.toast_no_alipay));
        } else if (status.equals("4001")) {
            MobclickAgent.onEvent(context, "vip_ali_erro");
            showToastAsyncOnUi(getString(R.string.toast_alipay_erro));
        } else if (status.equals("6001")) {
            // 不提示
        } else if (status.equals("6002")) { // 网络连接出错
            showToastAsyncOnUi(getString(R.string.toast_network));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_combo_vip;
    }

    @OnClick({R.id.ll_container_pay, R.id.tv_vip_xy, R.id.tv_user_xy})
    public void onViewClicked(View view) {
        // lastClickTime moves only on accepted clicks; e.g. clicks at 1000, 1200 and 1350 ms keep
        // 1000, drop 1200, and keep 1350 because 350 ms passed since 1000.
        if (System.currentTimeMillis() - lastClickTime < 300)
            return;

        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.ll_container_pay://提交支付
                // Logged-out users go to login; otherwise paying needs the agreement box, and if
                // it is unchecked the agreement dialog checks it and clicks this container again.
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if (check_box_all.isChecked()) {
                        showPayPopup(goodsId);

                        MobclickAgent.onEvent(context, "combo_switch_submit");
                    } else {
                        showAgreementDialog(check_box_all);
                    }
                }
                break;
            case R.id.tv_user_xy:
                AgreementNavigator.openUserAgreement(getActivity());
                break;
            case R.id.tv_vip_xy:
                AgreementNavigator.openVipAgreement(getActivity());
                break;
        }
    }

    @Override
    public void refreshView() {
        updateSubmitText();
    }

    public final void updateSubmitText() {
        // Senior VIPs see the renew label, everyone else the open label.
        if (UserManager.isSeniorVip())
            tvBtnSubmit.setText("立即续费");
        else
            tvBtnSubmit.setText("立即开通");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must be set before initRecyclerViews, which builds layout managers from it.
        context = (BaseActivity) getActivity();

        initRecyclerViews();

        // The notice block stays hidden until onGoodsLoaded finds notices.
        llContainerHit.setVisibility(View.GONE);
        tvPrivilegeTitle.setText("钻石会员特权");

        if (UserManager.isLogin()) {
            updateSubmitText();
        } else {
            // Logged-out users see the pay container and the open label regardless of VIP state.
            llContainerPay.setVisibility(View.VISIBLE);
            tvBtnSubmit.setText("立即开通");
        }

    }

    /**
     * 请求套餐回调
     *
     * @param goodListBean 套餐Bean
     */
    @Override
    public void onGoodsLoaded(GoodListBean goodListBean) {
        // A null response leaves the screen as it was.
        if (goodListBean == null) {
            return;
        }

        // The pay container is shown unless the stored is_all_lift_svip flag is 1; the default 0
        // shows it.
        Object is_lift_svip = PreferenceUtils2.get("is_all_lift_svip", 0);
        if (((int) is_lift_svip) != 1) {
            llContainerPay.setVisibility(View.VISIBLE);
        }

        // 套餐
        priceList = goodListBean.getGoods_price_array();
        // 特权
        describeList = goodListBean.getGoods_describe_array().getDescribe_array();
        // 活动说明
        noticeList = goodListBean.getGoods_notice_array();

        // The fields now hold the server's lists, and the adapters are given them through
        // replaceData.
        comboVipAdapter.replaceData(priceList);
        privilegeAdapter.replaceData(describeList);
        // The special notice text is shown only when the server sent a non-empty one.
        if (!TextUtils.isEmpty(goodListBean.getGoods_notice())) {
            tvSpecialHit2.setVisibility(View.VISIBLE);
            tvSpecialHit2.setText(goodListBean.getGoods_notice());
        }

        // An empty or missing notice list hides the notice block; otherwise it is shown with the
        // new notices.
        if (ListUtils.isEmpty(noticeList)) {
            llContainerHit.setVisibility(View.GONE);
        } else {
            llContainerHit.setVisibility(View.VISIBLE);
            hitAdapter.replaceData(noticeList);
        }

        // 默认选中第一个
        selectGoods(0);
    }

    /**
     * Creates the dialog once and sets the notices on every call, so it always shows the current
     * noticeList.
     */
    public final void showNoticePopup() {
        if (noticePopup == null) {
            noticePopup = new HitNoticeDialog(context);
            noticePopup.setNotices(noticeList);
        } else {
            noticePopup.setNotices(noticeList);
        }
        noticePopup.show();
    }

    /**
     * Reuses one dialog and sets a new callback on each call, replacing any earlier one.
     */
    public final void showAgreementDialog(CheckBox checkBox) {
        if (null == agreementDialog) {
            agreementDialog = new AgreementDialog(getActivity());
        }
        agreementDialog.setTitle("");
        agreementDialog.setCallback(new AgreementDialog.AgreementCallback() {
            @Override
            public void onAgree() {
                // Agreeing checks the box, closes the dialog and re-runs the pay click, which then
                // passes the checkbox test.
                checkBox.setChecked(true);
                agreementDialog.dismiss();
                llContainerPay.performClick();
            }
        });
        agreementDialog.show();
    }

    /**
     * Builds the popup once from the user's enabled pay channels; each call then updates the
     * discount from the selected package and rebinds the channel listener to the goodsId passed
     * in.
     */
    public final void showPayPopup(final String goodsId) {
        if (payPopup == null) {
            Boolean[] payChannels = UserManager.getPayChannels();
            payPopup = new PayPopup(getActivity(), payChannels);
            payPopup.showAtGravity(Gravity.BOTTOM);
        }
        // Reads priceList at selectedIndex, so a package must already have been selected by
        // onGoodsLoaded.
        int pay_discount_channel = priceList.get(selectedIndex)
                .getPay_discount_channel();
        String pay_discount_explanation = priceList.get(selectedIndex)
                .getPay_discount_explanation();
        payPopup.setDiscount(pay_discount_channel, pay_discount_explanation);
        payPopup.setOnPayClickListener(new PayPopup.PayChannelListener() {
            // Each channel button passes its own channel code to makeOrderOfVip with an empty
            // third argument; the order comes back in onOrderMade.
            @Override
            public void onPay7() {
                presenter.makeOrderOfVip(goodsId,
                        "7", "");
            }

            @Override
            public void onPay2() {
                presenter.makeOrderOfVip(goodsId,
                        "2", "");
            }

            @Override
            public void onPay9() {
                presenter.makeOrderOfVip(goodsId,
                        "9", "");
            }

            @Override
            public void onPay6() {
                presenter.makeOrderOfVip(goodsId,
                        "6", "");
            }

            @Override
            public void onPay1() {
                presenter.makeOrderOfVip(goodsId,
                        "1", "");
            }

            @Override
            public void onPay10() {
                presenter.makeOrderOfVip(goodsId,
                        "10", "");
            }
        });
        payPopup.show();
    }

    /**
     * Stops a pending Alipay subscription so its result is not delivered after the fragment is
     * destroyed.
     */
    public final void disposePay() {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposePay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking ends here and starts in onResume, using the class name as the page name.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onCountLoaded(int count) {

    }

    @Override
    public void onOrderDetailLoaded(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
        // A loaded order detail triggers an order status check.
        presenter.checkOrderStatus();
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onUserInfoLoaded(UserDetailBean bean) {
        // Broadcasts UserInfoEvent so other screens can refresh user info.
        EventBus.getDefault().post(new UserInfoEvent());
    }

    @Override
    public void onSignDetailLoaded(CallbackGetSignDetailBean callbackGetOrderDetailBean) {

    }

    @Override
    public void onPurchaseHistory(List<PurchaseHistoryBean> gmcdBeans) {

    }

    @Override
    public void onCouponList(List<CouponListBean> couponBeans) {

    }

    @Override
    public void onOrderPayRequested() {
        // Pays the order saved by onOrderMade.
        presenter.payOrder(orderSn);
    }

}
