/*
 * Runs an order-payment screen that either renders a payment page in a WebView or hands a URL to
 * another app, then asks the user whether payment went through. The order and channel come from
 * intent extras written by createArguments, and readIntentExtras derives the order and sign
 * numbers from the order. initViews2 picks the loading path by channel. Channel "11" uses the sign
 * number and querySign throughout, and every other channel uses the order number and queryOrder.
 * Status results come back with a tag: tag 0 from onResume only records paid, while tags 1–3 come
 * from the dialog buttons, and their results close the screen.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import presenter.PayPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SingleClickListener;

import app.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import cn.zenravio.audio.recording.R;

import dialog.PayConfirmDialog;

import contract.PayContract;

public class H5PayConfirmActivity extends BaseActivity<PayPresenter> implements PayContract.PayView {

    // Intent参数
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_LINK = "key_link";
    public static final String KEY_FORM = "key_form";
    public static final String KEY_WX_REFERER = "key_wx_referer";
    public static final String KEY_ORDER_NO = "key_order_no";

    public ImageView iv_back;
    public TextView tv_title;

    public WebView webView;

    //订单详情
    public MakeOrderBean order;
    //支付通道
    public String channel;
    //支付链接
    public String payUrl;
    //wx referer
    public String referer;

    //支付表单
    public String payForm;

    //订单号
    public String orderSn;
    public String signSn;

    public boolean paid = false;
    public PayConfirmDialog payDialog;


    /**
     * Only the channel and the order are stored; orderSn and signSn are later taken from the order
     * itself.
     */
    public static Bundle createArguments(MakeOrderBean order, String channel) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putSerializable(KEY_ORDER, order);
        return bundle;
    }

    @Override
    public void initViews() {
        if (presenter == null) presenter = new PayPresenter();

    }

    @Override
    public void setStatusBar() {
        // Fills order, channel, orderSn and signSn. bindViews, initViews2 and onResume all
        // dereference channel, so this must have run before them.
        readIntentExtras();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_pay_confirm;
    }

    @Override
    public void bindViews() {
        // Channel "11" needs a sign number and every other channel needs an order number. If it is
        // missing, a toast is shown and initViews2 is skipped, so no page loads and no dialog is
        // scheduled.
        if (channel.equals("11")) {

            if (TextUtils.isEmpty(signSn)) {
                showToast("签约数据异常");
                return;
            }
        } else {

            if (TextUtils.isEmpty(orderSn)) {
                showToast("订单数据异常");
                return;
            }
        }

        initViews2();
    }

    public final void initViews2() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);

        webView = findViewById(R.id.webView);
        initWebView();

        iv_back.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        tv_title.setText("订单支付");


        // Channel "6" loads the order URL and adds a Referer header only when one is present.
        if (channel.equals("6")) {
            payUrl = order.getUrl();
            referer = order.getReferer();

            if (!TextUtils.isEmpty(payUrl)) {
                if (!TextUtils.isEmpty(referer)) {
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", referer);
                    webView.loadUrl(payUrl, header);
                } else {
                    webView.loadUrl(payUrl);
                }
            }
        } else if (channel.equals("7")) {
            // Channel "7" renders HTML from the order. A bare fragment starting with "<form" is
            // wrapped in html/body first. An empty form returns early, which also skips scheduling
            // the confirm dialog.
            payForm = order.getForm();
            if (TextUtils.isEmpty(payForm)) {
                return;
            }
            if (payForm.startsWith("<form")) {
                webView.loadData("<html><body>" + payForm + "</body></html>", "text/html", "UTF-8");
            } else {
                webView.loadData(payForm, "text/html", "UTF-8");
            }
        } else if (channel.equals("9")) {
            // 此通道不加载页面，只稍后弹出确认框
        } else if (channel.equals("10")) {
            // Channel "10" opens the order URL outside the app through ACTION_VIEW. The WebView
            // stays empty, but the dialog is still scheduled for when the user comes back.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(order.getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            startActivity(intent);

        } else if (channel.equals("11")) {
            // Channel "11" appends the order's url value to a custom-scheme launch URL and then
            // finishes. The dialog posted below then finds the activity finishing and shows
            // nothing.
            String url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + order.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            startActivity(intent);
            finish();
        } else {
            // Any other channel value loads the order URL directly in the WebView.
            webView.loadUrl(order.getUrl());
        }

        // The confirm dialog opens after 2000 ms, giving the page time to load. Channel "9" loads
        // nothing, so it waits only 100 ms. A screen closed by then shows none.
        int time = 2000;
        if (channel.equals("9")) {
            time = 100;
        }
        new Handler().postDelayed(this::showPayDialogLater, time);
    }

    private void showPayDialogLater() {
        if (!isFinishing() && !isDestroyed()) {
            showPayDialog();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Outside channel "11", polling stops once a tag-0 result has set paid. Channel "11"
        // re-queries the sign on every resume.
        if (!channel.equals("11")) {
            if (!paid) {
                presenter.queryOrder(orderSn, 0);
            }
        } else {
            presenter.querySign(signSn, 0);
        }
    }

    /**
     * 读取intent参数
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            order = (MakeOrderBean) extras.getSerializable(KEY_ORDER);
            channel = extras.getString(KEY_CHANNEL);
            orderSn = order.getOrder_sn();
            signSn = order.getSign_sn();
        }
    }

    @Override
    public void onOrderResult(CallbackGetOrderDetailBean model, int tag) {
        if (tag == 0) {
            // Pay status 2 counts as paid. Tag 0 only records this and never closes the screen.
            // Tag 1 (Cancel) closes silently, while tags 2 (Confirm retry) and 3 (Close) report
            // the outcome and then close.
            if (model.getPay_status() == 2) {
                paid = true;
            }

        } else if (tag == 1) {
            finish();
        } else if (tag == 2 || tag == 3) {
            if (model.getPay_status() == 2) {
                showToast("支付成功");
            } else {
                showToast("支付失败/取消");
            }
            finish();
        }
    }

    @Override
    public void onSignResult(CallbackGetSignDetailBean model, int tag) {
        if (tag == 0) {
            // A sign counts as paid only when sign status is 1 and pay status is 2. The tag 2/3
            // toast, however, checks pay status alone.
            if (model.getSign_status() == 1 && model.getPay_status() == 2) {
                paid = true;
            }

        } else if (tag == 1) {
            finish();
        } else if (tag == 2 || tag == 3) {
            if (model.getPay_status() == 2) {
                showToast("支付成功");
            } else {
                showToast("支付失败/取消");
            }
            finish();
        }

    }

    public void initWebView() {
        WebSettings settings = webView.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript，否则显示空白页面
        settings.setJavaScriptEnabled(true);

        //支持缩放，默认为true。是下面那个的前提。
        settings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //设置此属性，可任意比例缩放。大视图模式
        settings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadWithOverviewMode(true);
        //缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 不允许访问文件
        settings.setAllowFileAccess(false);
        // 不允许文件URL访问其他文件
        settings.setAllowFileAccessFromFileURLs(false);
        // 不允许文件URL跨源访问
        settings.setAllowUniversalAccessFromFileURLs(false);



        /*

            • WebSettings.LayoutAlgorithm.NORMAL
                正常显示，没有渲染变化。
            • WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                把所有内容放到WebView宽度中。
            • WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                可能的话，所有的列的宽度不超过屏幕宽度。
        */

        //通过自定义WebViewClient对象配置相关参数
        webView.setWebViewClient(new WebViewClient() {
            //这个方法是表示在当前的WebView中载入新网址，而不是使用实际手机自带的浏览器进行加载页面


            //websettings中设置:在当前的webview中响应用户的操作
            //我们增加了两种情况，当当前Url是以http开头的，就让webview来处理，而不以http开头即
            //不以运行的，就这交给系统处理

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never renders.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "http" also matches "https". Any other scheme is handed to the system through
                // ACTION_VIEW and true keeps the WebView from loading it. If no app handles it,
                // the exception is only printed and nothing opens.
                if (!url.startsWith("http")) {
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    public final void showPayDialog() {
        // Created once and made non-cancelable by the back key or an outside touch, so only its
        // buttons close it. The listener is replaced on every show.
        if (payDialog == null) {
            payDialog = new PayConfirmDialog(context);
            payDialog.setCancelable(false);
            payDialog.setCanceledOnTouchOutside(false);
        }

        payDialog.setOnDialogClickListener(new PayConfirmDialog.PayDialogListener() {
            @Override
            public void onConfirmClick() {
                payDialog.dismiss();
                // When not yet paid, Confirm shows a loading state and re-queries after 5000 ms
                // for a sign or 4000 ms for an order, with tag 2. That result toasts success or
                // failure and closes the screen.
                if (channel.equals("11")) {
                    if (!paid) {
                        showLoading("正在检查订单...");
                        new Handler().postDelayed(this::retrySign, 5000);

                    } else {
                        showToast("支付成功");
                        finish();
                    }
                } else {
                    if (!paid) {
                        showLoading("正在检查订单...");
                        new Handler().postDelayed(this::retryOrder, 4000);

                    } else {
                        showToast("支付成功");
                        finish();
                    }
                }

            }

            @Override
            public void onCancelClick() {
                payDialog.dismiss();
                // When not yet paid, Cancel queries with tag 1, whose result simply closes the
                // screen. When already paid, it closes at once.
                if (channel.equals("11")) {
                    if (!paid) {
                        presenter.querySign(signSn, 1);
                    } else {
                        finish();
                    }
                } else {
                    if (!paid) {
                        presenter.queryOrder(orderSn, 1);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onCloseClick() {
                // For channel "11", Close finishes without any query. For other channels it
                // queries with tag 3 while unpaid, so the result's toast explains the outcome
                // before the screen closes.
                if (channel.equals("11")) {
                    finish();
                } else {
                    if (!paid) {
                        presenter.queryOrder(orderSn, 3);
                    } else {
                        finish();
                    }
                }
            }

            private void retryOrder() {
                // The loading state from Confirm is removed before the final query is sent.
                dismissLoading();
                presenter.queryOrder(orderSn, 2);
            }

            private void retrySign() {
                dismissLoading();
                presenter.querySign(signSn, 2);
            }
        });

        payDialog.show();

    }
}
