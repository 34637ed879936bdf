/*
 * Feedback screen where the user types a message and an optional contact, then sends both through
 * FeedBackPresenter. It overrides the base activity's hooks for layout, presenter and view setup.
 * The presenter's completion arrives through onFinish, which closes the screen. Clicks on submit
 * and back share one handler with a 300 ms repeat guard.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenravio.audio.recording.R;

import com.umeng.analytics.MobclickAgent;

import contract.FeedBackContract.FeedBackContractView;

import presenter.FeedBackPresenter;

import app.util.statusbar.StatusBarUtils;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContractView {
    @BindView(R.id.ed_detail)
    public EditText edDetail;
    @BindView(R.id.ed_relation)
    public EditText edRelation;
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;

    /**
     * Time of the last accepted click, in milliseconds. It starts at 0, so the first click always
     * passes the guard.
     */
    public long lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.acty_feedback;
    }

    @Override
    public void initPresenter() {
        // Keeps an existing presenter instead of replacing it when the hook runs again.
        if (null == presenter) {
            presenter = new FeedBackPresenter();
        }
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(this, "acty_feedback");

        StatusBarUtils.setStatusBarColor(mActivity, getWindow(), R.color.bg_white, R.color.bg_app);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFinish() {
        finish();
    }

    @OnClick({R.id.btn_submit, R.id.iv_navigation_bar_left})
    public void onViewClicked(View view) {
        // Example: after an accepted click at 1000 ms, a click at 1250 ms (250 < 300) is ignored,
        // while one at 1300 ms is handled and becomes the new lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.btn_submit:
                String detail = edDetail.getText().toString().trim();
                String relation = edRelation.getText().toString().trim();
                // Because of the trim above, whitespace-only text counts as empty. The contact
                // field is never checked, so it may be sent empty.
                if (TextUtils.isEmpty(detail)) {
                    showToast("反馈内容不能为空");
                    return;
                }
                presenter.submitFeedback(
                        relation,
                        detail
                );
                break;
        }
    }


}
