/*
 * Receives WeChat Pay results. onCreate and onNewIntent hand the current Intent to an IWXAPI,
 * which calls onResp. For a response of type 5, success posts a PayResultEvent(0) on EventBus and
 * a general error posts PayResultEvent(-1). Both then finish the activity, and a user cancel just
 * finishes it.
 */
package cn.zenravio.audio.recording.wxapi;

import event.PayResultEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.zenravio.audio.recording.R;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import bus.EventBus;

import util.ToastUtil;

/**
 * 微信支付
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate, which always runs before onNewIntent, so the handler there always has an
     * api.
     */
    public IWXAPI api;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_wx_pay);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // Error codes other than these three match no case, and the activity then stays open.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:

                    EventBus.getInstance().post(new PayResultEvent(0));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    MobclickAgent.onEvent(this, "wx_pay_erro");
                    EventBus.getInstance().post(new PayResultEvent(-1));

                    ToastUtil.show("支付失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
            }

        }


    }
}
