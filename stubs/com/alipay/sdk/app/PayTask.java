// Stand-in for the Alipay app-pay SDK (a payment service, not rebuilt): there is no Alipay here,
// so every payment ends as cancelled by the user and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result format: status 6001, the user left without paying. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
