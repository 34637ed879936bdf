/*
 * Shows a grid of priced packages and a list of description lines, and lets a logged-in user who
 * has accepted the agreements pick a package and a payment channel. loadData asks the presenter
 * for goods, and onGoodsListLoaded fills both adapters and selects the first item; selectGoods
 * keeps goodsId, goodsPriceZf and currentIndex in step with the selection. A pay click opens
 * PayPopup, whose channel choice calls presenter.makeOrder with a channel code. onOrderCreated
 * then starts the matching flow: WeChat app pay, Alipay, an H5 confirm screen, or a mini program.
 * Payment results come back through onAlipayResult or onPayStatus, which ask the presenter to
 * re-check the order; success refreshes user details and posts a UserInfoEvent.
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

import presenter.ComboOrderPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.H5PayConfirmActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PayPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboHitAdapter;
import cn.zenravio.audio.recording.mvp.ui.my.adapter.ComboSwitchTextAdapter;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.ui.BaseFragment;
import app.ui.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import dialog.AgreementDialog;

import contract.PayContract;

import util.RxSchedulers;
import util.CurrencyFormat;
import util.AgreementNavigator;

import alipay.AlipayResult;
import event.UserInfoEvent;
import user.UserManager;
import bus.EventBus;

/**
 * <p>转文字套餐</p>
 */
public class SwitchTextComboFragment extends BaseFragment<ComboOrderPresenter> implements PayContract.PayView {
    /**
     * Every bound view field is public because the generated binding class assigns it directly.
     */
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;
    @BindView(R.id.ll_container_privilege)
    public LinearLayout llContainerPrivilege;
    @BindView(R.id.ll_container_hit)
    public LinearLayout llContainerHit;
    @BindView(R.id.rv_hit)
    public RecyclerView rvHit;
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;
    @BindView(R.id.ll_container_pay)
    public LinearLayout llContainerPay;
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
     * Set by selectGoods from the selected item and passed to showPayPopup as the goods id of the
     * order.
     */
    public String goodsId;
    public String goodsPriceZf;
    public ComboSwitchTextAdapter comboAdapter;
    public ComboHitAdapter hitAdapter;
    public BaseActivity attachActivity;
    /**
     * Holds the running Alipay subscription so disposePay can cancel it in onDestroy.
     */
    public Disposable payDisposable;
    public PayPopup payPopup;
    /**
     * Set from each created order in onOrderCreated, then read by onPrepayStarted to fetch that
     * order's details.
     */
    public String orderSn;

    public AgreementDialog agreementDialog;

    /**
     * Starts as an empty list because initRecyclerViews hands it to the adapter before any data
     * arrives; onGoodsListLoaded replaces it with the server list.
     */
    public List<GoodList2Bean.GoodsPriceArrayBean> goodsPriceList = new ArrayList<>();
    public List<String> describeList = new ArrayList<>();
    /**
     * Index into goodsPriceList that showPayPopup uses to read the discount channel and
     * explanation.
     */
    public int currentIndex = 0;

    public static SwitchTextComboFragment newInstance() {
        SwitchTextComboFragment fragment = new SwitchTextComboFragment();
        return fragment;
    }

    @Override
    public void onUserInfoLoaded(UserDetailBean bean) {
        // Other screens learn that the user data changed through this event, which is posted after
        // a successful purchase refreshed it.
        EventBus.getInstance().post(new UserInfoEvent());
    }

    @Override
    public void onPrepayStarted() {
        // Uses the order number from the most recent onOrderCreated.
        presenter.getOrderDetail(orderSn);
    }

    @Override
    public void onAlipayResult(String result) {
        AlipayResult alipayResult = new AlipayResult(result);
        String resultStatus = alipayResult.getResultStatus();
        // Only "9000" counts as success and triggers an order status check. The other listed codes
        // pick a toast, "6001" stays silent, and any unlisted code shows nothing.
        if (resultStatus.equals("9000")) {
            //支付成功
            presenter.checkOrderStatus();
            MobclickAgent.onEvent(attachActivity, "switch_ali_success");
        } else {
            if (resultStatus.equals("4000")) {
                showToastAsyncOnUi(getString(R.string.toast_no_alipay));
            } else if (resultStatus.equals("4001")) {
                MobclickAgent.onEvent(attachActivity, "switch_ali_erro");
                showToastAsyncOnUi(getString(R.string.toast_alipay_erro));
            } else if (resultStatus.equals("6001")) {
                // 用户取消，不提示
            } else if (resultStatus.equals("6002")) {
                showToastAsyncOnUi(getString(R.string.toast_network));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending Alipay call so its result is not delivered to this fragment after it
        // is destroyed.
        disposePay();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only when none exists, so repeated calls keep the same instance.
        if (presenter == null) {
            presenter = new ComboOrderPresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onSwitchSuccess(CallbackGetOrderDetailBean bean) {
        MobclickAgent.onEvent(attachActivity, "switch_success");
        //刷新用户信息
        presenter.getUserDetail();
    }

    @Override
    public void onGoodsListLoaded(GoodList2Bean data) {
        // A null response returns early: the pay container stays as it was and the lists keep
        // their old contents.
        if (data == null) return;

        llContainerPay.setVisibility(View.VISIBLE);
        goodsPriceList = data.getGoods_price_array();
        describeList = data.getGoods_describe_array();

        // Both adapters get the new lists first; selectGoods(0) then marks the first package and
        // shows its price.
        comboAdapter.replaceData(goodsPriceList);
        hitAdapter.replaceData(describeList);

        selectGoods(0);

    }

    /**
     * 是否选中当前下标的 价格 item
     *
     * @param index
     */
    public void selectGoods(int index) {
        // currentIndex is recorded even when the list is empty, because the empty check comes
        // after it.
        currentIndex = index;
        if (goodsPriceList == null || goodsPriceList.size() <= 0) {
            return;
        }
        // Exactly one item is flagged. For example, with three items and index 1, items 0 and 2
        // are cleared, item 1 is set, and the adapter is redrawn.
        for (int i = 0; i < goodsPriceList.size(); i++) {
            if (index == i) {
                goodsPriceList.get(i).setSelec(true);
            } else {
                goodsPriceList.get(i).setSelec(false);
            }
        }
        comboAdapter.replaceData(goodsPriceList);
        // index is not range-checked here, so callers must pass a position inside the list.
        goodsId = goodsPriceList.get(index).getGoods_id();
        goodsPriceZf = goodsPriceList.get(index).getGoods_true_price();
        // For a price string "19.9" the label reads "（ " + currency symbol + "19.9 ）".
        tvSubmitPrice.setText("（ " + CurrencyFormat.getSymbol() + goodsPriceZf + " ）");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());

    }

    /**
     * Blocking SDK call that returns the raw result string later parsed by AlipayResult; it runs
     * inside the Rx map in startAlipayPay.
     */
    private String payWithAlipay(String aliPayUrl) throws Exception {
        PayTask alipay = new PayTask(getActivity());
        return alipay.pay(aliPayUrl, true);
    }

    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectGoods(position);
    }

    @Override
    public void onOrderCreated(MakeOrderBean bean, String appTry) {
        // The order number is stored before branching, so every channel can later fetch this
        // order.
        orderSn = bean.getOrder_sn();
        // Codes come from showPayPopup: "1" goes to WeChat app pay and "2" to Alipay. Every other
        // code, including "6", "7", "9" and "10", opens H5PayConfirmActivity.
        if (appTry.equals("1")) {
            startWechatPay(bean.getUrl());
        } else if (appTry.equals("2")) {
            startAlipayPay(bean.getUrl());
        } else {
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createArguments(bean, appTry));
            // For code "9" the mini program is also launched: the order's appid becomes the
            // program user name and its url the program path.
            if (appTry.equals("9")) {
                //跳转小程序支付
                String wxAppid = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), wxAppid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppid();
                req.path = bean.getUrl();
                req.miniprogramType = 0;//小程序类型（0：正式版；1：测试版；2：体验版）
                api.sendReq(req);
            }
        }
    }

    public void startAlipayPay(String aliPayUrl) {
        // payWithAlipay runs inside map, and thread switching is left to RxSchedulers.ioToMain.
        // The result string goes to onAlipayResult, and an exception thrown by the SDK reaches
        // onError, which shows a failure toast.
        payDisposable = Observable.just(aliPayUrl)
                .map(url -> {
                    return payWithAlipay(url);
                }).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<String>(null) {
                    @Override
                    public void onNext(String data) {
                        onAlipayResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToastAsyncOnUi("支付失败");
                    }
                });
    }

    public final void disposePay() {
        // The checks let this run more than once, or before any payment has started, without
        // effect.
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    @Override
    public void onPurchaseHistoryLoaded(List<PurchaseHistoryBean> data) {

    }

    @OnClick({R.id.ll_container_pay, R.id.tv_vip_xy, R.id.tv_user_xy})
    public void onViewClicked(View view) {
        // Clicks within CLICK_INTERVAL_MS of the last accepted click are ignored; lastClickTime is
        // only updated for clicks that get through.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {

            case R.id.ll_container_pay://支付
                // A logged-out user goes to login. A logged-in user without the agreement box
                // ticked gets the agreement dialog, whose agree action ticks the box and clicks
                // pay again.
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    if (check_box_all.isChecked()) {
                        showPayPopup(goodsId);
                        MobclickAgent.onEvent(attachActivity, "combo_switch_submit");
                    } else {
                        showAgreementDialog(check_box_all);
                    }

                }
                break;
            case R.id.tv_user_xy://用户协议
                AgreementNavigator.openUserAgreement(getActivity());
                break;
            case R.id.tv_vip_xy://vip 服务协议
                AgreementNavigator.openVipAgreement(getActivity());
                break;
            default:
        }
    }

    /**
     * Set only by startWechatPay. onPayStatus acts only while it is set and then clears it, so a
     * status that arrives without a pending WeChat payment is ignored.
     */
    public boolean payPending = false;

    @Override
    public void onPayStatus(int status) {
        if (payPending) {
            // Status 0 is the only value treated as success; it triggers a fresh order status
            // check.
            if (status == 0) {
                // 主动去获取最新状态
                presenter.checkOrderStatus();
                MobclickAgent.onEvent(getActivity(), "switch_success");
            }
        }
        payPending = false;
    }

    @Override
    public void loadData() {
        presenter.getGoodsList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_combo_vip;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Cast once here because it serves as the context for the layout managers and analytics
        // events; it must be set before initRecyclerViews runs.
        attachActivity = (BaseActivity) getActivity();
        initRecyclerViews();
        llContainerPrivilege.setVisibility(View.GONE);
        llContainerHit.setVisibility(View.VISIBLE);
        tvBtnSubmit.setText("立即购买");
    }

    public final void initRecyclerViews() {
        // The adapters receive the initial list objects; later data arrives through replaceData
        // rather than new adapters.
        comboAdapter = new ComboSwitchTextAdapter(R.layout.item_vip_combo, goodsPriceList);
        // Packages are laid out three per row.
        rvCombo.setLayoutManager(new GridLayoutManager(attachActivity, 3));
        rvCombo.setAdapter(comboAdapter);
        // Tapping a package only changes the selection; paying still needs the pay button.
        comboAdapter.setOnItemClickListener((adapter, view, position) -> onComboItemClick(adapter, view, position));


        hitAdapter = new ComboHitAdapter(R.layout.item_vip_hit, describeList);
        rvHit.setLayoutManager(new LinearLayoutManager(attachActivity));
        rvHit.setAdapter(hitAdapter);
    }

    @Override
    public void onLoadFinished() {
    }

    public final void startWechatPay(String url) {
        payPending = true;
        // Expects a query string such as "appid=a&sign=b==". split("=", 2) keeps any '=' inside a
        // value, so sign maps to "b==", and pieces with an empty key are skipped.
        String[] dates = url.split("&");

        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < dates.length; i++) {
            String[] k = dates[i].split("=", 2);
            if (!TextUtils.isEmpty(k[0])) {
                map.put(k[0], k[1]);
            }
        }

        // The request is sent only when at least one pair was parsed; any key that is missing
        // leaves that PayReq field null.
        if (map.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(attachActivity, map.get("appid"));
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

    public long lastClickTime;

    public final void showAgreementDialog(CheckBox checkBox) {
        // The dialog is built once and reused, but the agree listener is set again on every call
        // so it captures the current checkBox.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(getActivity());
        }
        agreementDialog.setMessage("");
        agreementDialog.setOnAgreeListener(new AgreementDialog.AgreementCallback() {
            @Override
            public void onAgreed() {
                checkBox.setChecked(true);
                agreementDialog.dismiss();
                // Running the pay click path again finds the box ticked and opens the payment
                // popup.
                llContainerPay.performClick();//直接执行点击
            }
        });
        agreementDialog.show();
    }


    /**
     * 支付
     *
     * @param goodId 商品 id
     */
    public final void showPayPopup(String goodId) {
        // The popup is built once with the channels from UserManager; later calls reuse it but
        // refresh its discount and listener.
        if (payPopup == null) {
            Boolean[] availableChannels = UserManager.getPayChannels();
            payPopup = new PayPopup(getActivity(), availableChannels);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        // The discount comes from the item at currentIndex, while the goods id comes from the
        // goodId argument.
        int discount = goodsPriceList.get(currentIndex).getPay_discount_channel();
        String description = goodsPriceList.get(currentIndex).getPay_discount_explanation();
        payPopup.setDiscount(discount, description);
        // Each channel button creates an order with its own code, and onOrderCreated branches on
        // that code.
        payPopup.setOnPayClickListener(new PayPopup.PayChannelListener() {
            @Override
            public void onBossPayClick() {
                presenter.makeOrder(goodId, "7");
            }

            @Override
            public void onAlipayClick() {
                presenter.makeOrder(goodId, "2");
            }

            @Override
            public void onMiniProgramPayClick() {
                presenter.makeOrder(goodId, "9");
            }

            @Override
            public void onB2bPayClick() {
                presenter.makeOrder(goodId, "6");
            }

            @Override
            public void onWechatPayClick() {
                presenter.makeOrder(goodId, "1");
            }

            @Override
            public void onOtherPayClick() {
                presenter.makeOrder(goodId, "10");
            }

        });
        payPopup.showPopupWindow();
    }
}
