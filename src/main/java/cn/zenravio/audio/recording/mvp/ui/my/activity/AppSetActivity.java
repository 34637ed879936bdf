/*
 * Settings screen with a back arrow and an account-cancellation row that opens
 * UnsubscribeUserActivity. The row is shown only while UserManager reports a signed-in user; it is
 * checked both when the views are set up and on every resume.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import cn.zenravio.audio.recording.R;
import user.UserManager;

/** Settings (the My page's gear): the account cancellation entry, for a signed-in user. */
public class AppSetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.acty_app_set;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("设置");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this::onClickBack);
        View unsubscribe = findViewById(R.id.ll_item_unsubscribe);
        // Signed-out users get GONE, so the row takes no space instead of leaving a blank gap.
        unsubscribe.setVisibility(UserManager.isLogin() ? View.VISIBLE : View.GONE);
        unsubscribe.setOnClickListener(v -> openActivity(UnsubscribeUserActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on resume because the sign-in state can change while another screen is on
        // top, for example after returning from the cancellation screen.
        findViewById(R.id.ll_item_unsubscribe).setVisibility(UserManager.isLogin() ? View.VISIBLE : View.GONE);
    }
}
