/*
 * Shows the gold membership purchase screen and takes the user through buying a package. loadData
 * asks the presenter for the goods list, and onGoodsLoaded fills the package, privilege and notice
 * lists, then selects the first package. A tap on the pay area checks login and the agreement box,
 * then opens a pay popup whose buttons call presenter.makeOrder with a pay type id. onOrderMade
 * routes the order to the WeChat SDK, to Alipay on an Rx chain, or to an H5 page. Successful
 * payments reach presenter.handlePaySuccess, and an order status query ends in onUserInfoLoaded
 * refreshing the button text.
 */
package cn.zenravio.audio.recording.mvp.ui.my.fragment;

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

import presenter.VipPayPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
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
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dialog.AgreementDialog;
import dialog.HitNoticeDialog;

import app.base.ui.BaseFragment;
import app.ui.base.BaseActivity;

import contract.VipView;

import util.AgreementNavigator;
import util.CurrencyFormat;
import util.ListUtils;
import util.RxSchedulers;

import alipay.AlipayResult;
import prefs.PreferenceUtils2;
import bus.EventBus;
import event.UserInfoEvent;
import user.UserManager;

public class GoldVipComboFragment extends BaseFragment<VipPayPresenter> implements VipView.VipViewCallback {

    /**
     * Time of the last accepted click in onViewClicked, used to drop repeated taps.
     */
    public long lastClickTime = 0L;
    @BindView(R.id.rv_privilege)
    public RecyclerView rvPrivilege;
    @BindView(R.id.rv_hit)
    public RecyclerView rvHit;
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;
    @BindView(R.id.ll_container_pay)
    public LinearLayout llContainerPay;
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;
    @BindView(R.id.ll_container_hit)
    public LinearLayout llContainerHit;
    @BindView(R.id.tv_privilege_title)
    public TextView tvPrivilegeTitle;
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;
    @BindView(R.id.tv_special_hit2)
    public TextView tvSpecialHit2;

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
     * Set only by payByWechat, so onPayResult acts only on results that follow a WeChat payment
     * started here; it is cleared after any result.
     */
    public boolean waitingForPay = false;
    /**
     * Replaced wholesale by onGoodsLoaded; selectComboItem changes the selected flags on these
     * same objects.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsPriceList = new ArrayList<>();
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> privilegeList = new ArrayList<>();
    public List<String> hitList = new ArrayList<>();
    /**
     * Index into goodsPriceList, read by showPayPopup to pick the discount shown; it is reset to 0
     * whenever goods load.
     */
    public int selectedIndex = 0;
    /**
     * Null until a package is selected with a non-empty list; passed to makeOrder through
     * showPayPopup.
     */
    public String selectedGoodsId;
    public ComboVIPAdapter vipComboAdapter;
    public ComboDesAdapter privilegeAdapter;
    public ComboHitAdapter hitAdapter;
    public BaseActivity hostActivity;
    /**
     * Set by onOrderMade and read by queryOrderStatus; it is null before the first order.
     */
    public String orderSn;
    public String selectedPrice;
    public HitNoticeDialog hitNoticeDialog;
    public PayPopup payPopup;
    public AgreementDialog agreementDialog;
    /**
     * Subscription of the running Alipay request, kept so onDestroy can cancel it.
     */
    public Disposable payDisposable;

    public static GoldVipComboFragment newInstance() {
        return new GoldVipComboFragment();
    }

    @Override
    public void onUserInfoLoaded(UserDetailBean userInfo) {
        // Other screens are told user info changed before this screen updates its own button.
        EventBus.getInstance().post(new UserInfoEvent());
        updateSubmitButtonText();
    }

    public final void updateSubmitButtonText() {
        if (UserManager.isVip()) {
            tvBtnSubmit.setText("立即续费");
        } else {
            tvBtnSubmit.setText("立即开通");
        }
    }

    @Override
    public void queryOrderStatus() {
        // Uses the order number saved by the most recent onOrderMade; the reply arrives in
        // onOrderDetailLoaded.
        presenter.getOrderDetail(orderSn);//需要刷新订单状态
    }

    @Override
    public void handleAlipayResult(String result) {
        // A status of 9000 logs a success event and calls handlePaySuccess. 4000 and 4001 each
        // show a toast, and 4001 also logs an error event. 6002 shows a network toast, and any
        // other status, 6001 included, does nothing.
        final String resultStatus = new AlipayResult(result).getResultStatus();
        if (resultStatus.equals("9000")) {
            MobclickAgent.onEvent(hostActivity, "vip_ali_success");
            presenter.handlePaySuccess();
        } else if (resultStatus.equals("4000")) {
            showToastAsyncOnUi(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            MobclickAgent.onEvent(hostActivity, "vip_ali_erro");
            showToastAsyncOnUi(getString(R.string.toast_alipay_erro));
        } else if (!resultStatus.equals("6001") && resultStatus.equals("6002")) {
            showToastAsyncOnUi(getString(R.string.toast_network));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending Alipay result from being delivered after the fragment is gone.
        disposePayRequest();
    }

    /**
     * Blocking SDK call, so it is invoked only from the map step of the Rx chain in
     * payByAlipayAsync.
     */
    private String runAlipayPay(String order) throws Exception {
        return new PayTask(getActivity()).pay(order, true);
    }

    @Override
    public void initPresenter() {
        // Keeps an existing presenter if this is called again.
        if (presenter == null) {
            presenter = new VipPayPresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume and uses the same class-name key.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onOrderDetailLoaded(CallbackGetOrderDetailBean data) {
        //刷新用户信息
        presenter.getUserDetail();
    }

    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectComboItem(position);
    }

    /**
     * 选择套餐
     */
    public void selectComboItem(int position) {
        selectedIndex = position;
        if (goodsPriceList != null && goodsPriceList.size() > 0) {
            for (int i = 0; i < goodsPriceList.size(); i++) {
                if (position == i) {
                    goodsPriceList.get(i).setSelec(true);
                } else {
                    goodsPriceList.get(i).setSelec(false);
                }
            }

            vipComboAdapter.replaceData(goodsPriceList);
            selectedGoodsId = goodsPriceList.get(position).getGoods_id();
            selectedPrice = goodsPriceList.get(position).getGoods_true_price();
            tvSubmitPrice.setText("（ " + CurrencyFormat.getCurrencySymbol() + selectedPrice + " ）");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    public void payByAlipayAsync(String order) {

        // The order string passes through runAlipayPay inside the chain, using the schedulers from
        // RxSchedulers.ioToMain, and the SDK result goes to handleAlipayResult. Errors run the
        // base observer handling and then show a failure toast.
        payDisposable = Observable.just(order)
                .map(this::runAlipayPay)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(String result) {
                        handleAlipayResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToastAsyncOnUi("支付失败");
                    }
                });
    }

    public final void disposePayRequest() {
        // The field is null before the first Alipay payment, and the check also avoids disposing
        // twice.
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    @Override
    public void onUserStateChanged() {
        updateSubmitButtonText();
    }

    /**
     * Runs before any data arrives, so the adapters start on the empty initial lists. Packages use
     * 3 columns, privileges 4 columns, and notices a vertical list; only package taps are handled.
     */
    public final void initComboViews() {
        vipComboAdapter = new ComboVIPAdapter(R.layout.item_vip_combo, goodsPriceList);
        rvCombo.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        rvCombo.setAdapter(vipComboAdapter);
        vipComboAdapter.setOnItemClickListener(this::onComboItemClick);

        privilegeAdapter = new ComboDesAdapter(R.layout.item_vip_privilege, privilegeList);
        rvPrivilege.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        rvPrivilege.setAdapter(privilegeAdapter);

        hitAdapter = new ComboHitAdapter(R.layout.item_vip_hit, hitList);
        rvHit.setLayoutManager(new LinearLayoutManager(hostActivity));
        rvHit.setAdapter(hitAdapter);
    }

    /** 微信支付 */
    public final void payByWechat(String param) {
        // Set before parsing, so it stays true even when no request ends up being sent.
        waitingForPay = true;
        // The parameter is parsed as key=value pairs joined by "&". The limit of 2 keeps any later
        // "=" in the value. Example: "appid=wx1&sign=a=b" gives appid "wx1" and sign "a=b", and
        // pairs with an empty key are skipped.
        String[] params = param.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] split = params[i].split("=", 2);
            if (!TextUtils.isEmpty(split[0])) {
                map.put(split[0], split[1]);
            }
        }
        if (map.size() > 0) {
            // 初始化微信api
            IWXAPI msgApi = WXAPIFactory.createWXAPI(hostActivity, (String) map.get("appid"));
            PayReq request = new PayReq();
            request.appId = (String) map.get("appid");
            request.partnerId = (String) map.get("partnerid");
            request.prepayId = (String) map.get("prepayid");
            request.packageValue = (String) map.get("package");
            request.nonceStr = (String) map.get("noncestr");
            request.timeStamp = (String) map.get("timestamp");
            request.sign = (String) map.get("sign");
            // 将请求发送到微信
            msgApi.sendReq(request);
        }
    }

    @Override
    public void loadData() {
        presenter.getGoodList();
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);

        // Must be a BaseActivity. It is used as the context for the layout managers and the notice
        // dialog.
        hostActivity = (BaseActivity) getActivity();
        // 初始化
        initComboViews();
        // Hidden until onGoodsLoaded finds a non-empty notice list.
        llContainerHit.setVisibility(View.GONE);

        //特权标题
        tvPrivilegeTitle.setText("黄金会员特权");
        //根据用户登录状态显示支付区域
        if (UserManager.isLogin()) {
            //已登录，按会员状态设置按钮文字
            updateSubmitButtonText();
        } else {
            //未登录，设置为立即开通
            llContainerPay.setVisibility(View.VISIBLE);
            tvBtnSubmit.setText("立即开通");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_combo_vip;
    }

    /**
     * 开始付款逻辑
     */
    @OnClick({R.id.ll_container_pay, R.id.tv_vip_xy, R.id.tv_user_xy})
    public void onViewClicked(View view) {
        //避免多次点击
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.ll_container_pay:
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Payment requires the agreement box. When it is unchecked, the dialog's confirm
                // checks it and clicks the pay area again, which re-enters this method.
                if (check_box_all.isChecked()) {
                    showPayPopup(selectedGoodsId);
                    MobclickAgent.onEvent(hostActivity, "combo_switch_submit");
                } else {
                    showAgreementDialog(check_box_all);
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
    public void onPayResult(int state) {
        if (waitingForPay) {
            if (state == PayResp.ErrCode.ERR_OK) {
                presenter.handlePaySuccess();
                MobclickAgent.onEvent(getActivity(), "vip_success");
            }
        }
        waitingForPay = false;
    }

    /**
     * The dialog is created once and reused, and it gets the current hitList before each show.
     */
    public final void showHitNoticeDialog() {
        if (hitNoticeDialog == null) {
            hitNoticeDialog = new HitNoticeDialog(hostActivity);
            hitNoticeDialog.setData(hitList);
        } else {
            hitNoticeDialog.setData(hitList);
        }
        hitNoticeDialog.show();
    }

    @Override
    public void onGoodsLoaded(GoodListBean data) {
        if (data == null) return;
        if ((Integer) PreferenceUtils2.get("is_all_lift_vip", 0) != 1) {
            llContainerPay.setVisibility(View.VISIBLE);
        }
        goodsPriceList = data.getGoods_price_array();
        privilegeList = data.getGoods_describe_array().getDescribe_array();
        hitList = data.getGoods_notice_array();

        // The adapters and the fields now share the server lists, so later flag changes in
        // selectComboItem reach the package adapter's data.
        vipComboAdapter.replaceData(goodsPriceList);
        privilegeAdapter.replaceData(privilegeList);
        if (ListUtils.isEmpty(hitList)) {
            llContainerHit.setVisibility(View.GONE);
        } else {
            llContainerHit.setVisibility(View.VISIBLE);
            hitAdapter.replaceData(hitList);
        }
        if (!TextUtils.isEmpty(data.getGoods_notice())) {
            tvSpecialHit2.setVisibility(View.VISIBLE);
            tvSpecialHit2.setText(data.getGoods_notice());
        }
        selectComboItem(0);
    }

    /**
     * 协议选择对话框
     */
    public final void showAgreementDialog(CheckBox checkBox) {
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(getActivity());
        }
        agreementDialog.setMessage("");
        agreementDialog.setCallback(new AgreementDialog.AgreementCallback() {
            @Override
            public void onConfirm() {
                checkBox.setChecked(true);
                agreementDialog.dismiss();
                llContainerPay.performClick();
            }
        });
        agreementDialog.show();
    }

    public final void showPayPopup(String goodsId) {
        // With no packages nothing opens, which also keeps selectedIndex from indexing an empty
        // list.
        if (ListUtils.isEmpty(goodsPriceList)) {
            return;
        }
        if (payPopup == null) {
            // Channel switches are read only when the popup is first built, so later changes do
            // not reach an existing popup.
            Boolean[] mChannels = UserManager.getPayChannelSwitches();
            payPopup = new PayPopup(getActivity(), mChannels);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        //传入支付的优惠类型和优惠文案，然后处理显示
        int chanel = goodsPriceList.get(selectedIndex).getPay_discount_channel();
        String explain = goodsPriceList.get(selectedIndex).getPay_discount_explanation();
        payPopup.setDiscount(chanel, explain);
        //设置点击事件
        payPopup.setOnPayClickListener(new PayPopup.PayChannelListener() {
            @Override
            public void onPayType7Click() {
                presenter.makeOrder(goodsId, "7");
            }

            @Override
            public void onAlipayClick() {
                //支付宝支付
                presenter.makeOrder(goodsId, "2");
            }

            @Override
            public void onWxMiniProgramClick() {
                //微信小程序支付
                presenter.makeOrder(goodsId, "9");
            }

            @Override
            public void onPayType6Click() {
                presenter.makeOrder(goodsId, "6");
            }

            @Override
            public void onWechatPayClick() {
                //微信支付
                presenter.makeOrder(goodsId, "1");
            }

            @Override
            public void onPayType10Click() {
                presenter.makeOrder(goodsId, "10");
            }

        });
        payPopup.showPopupWindow();
    }

    @Override
    public void onOrderMade(MakeOrderBean data, String pay_type_id) {
        // Saved so queryOrderStatus can refresh this order later.
        orderSn = data.getOrder_sn();
        // "1" treats the url as WeChat key=value parameters and "2" as an Alipay order string.
        // Every other id opens the H5 confirm page.
        if (pay_type_id.equals("1")) {
            payByWechat(data.getUrl());
        } else if (pay_type_id.equals("2")) {
            payByAlipayAsync(data.getUrl());
        } else {
            //H5支付
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createArguments(data, pay_type_id));
            // Id "9" also opens a WeChat mini program. The app id comes from the WeChat platform
            // config, the program name from the order's appid, and the page from its url.
            if (pay_type_id.equals("9")) {//微信小程序支付，需要单独处理
                // 打开微信小程序
                String wxAppId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = data.getAppid();
                //path参数是小程序页面
                req.path = data.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                wxApi.sendReq(req);
            }
        }
    }
}
