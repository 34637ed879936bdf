// Stand-in for the Umeng share/login SDK: the activity WeChat calls back after a sign-in or share.
// No WeChat request is ever made through this build's stand-in, so there is nothing to hand on and
// it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
