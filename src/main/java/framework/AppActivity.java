/*
 * Gives every screen one onCreate path. Eight public fields all point at the activity itself, the
 * layout from getLayoutId is set and bound with ButterKnife, and then each no-op hook runs once in
 * sequence, from initWindow to initService. Subclasses override only the hooks they need.
 */
package framework;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Root of the app's activities: shows getLayoutId(), binds the views, then runs the hooks in a
 * fixed order (presenter, initActivity, status bar and theme, views, data, service).
 */
public abstract class AppActivity extends AppCompatActivity {
    /**
     * Eight aliases of this activity, set before the layout so that getLayoutId and every hook can
     * use any of them.
     */
    public FragmentActivity hostActivity;
    public FragmentActivity mActivity;
    public FragmentActivity context;
    public FragmentActivity activity;
    public FragmentActivity activityContext;
    public FragmentActivity mContext;
    public FragmentActivity appActivity;
    public FragmentActivity host;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        mActivity = this;
        context = this;
        activity = this;
        activityContext = this;
        mContext = this;
        appActivity = this;
        host = this;
        // The layout must be set before ButterKnife.bind, and binding comes before the hooks, so
        // bound views are ready in all of them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // initWindow runs first among the hooks, before the presenter exists.
        initWindow();
        initPresenter();
        initActivity();
        initStatusBar();
        setStatusBar();
        applyTheme();
        initView();
        setupView();
        bindViews();
        initListener();
        initViewPager();
        updateViews();
        openNavigator();
        initData();
        bindData();
        fetchData();
        onPageStart();
        trackPageView();
        onInitService();
        initService();
    }

    /**
     * Returns this same activity once onCreate has run, and null before then.
     */
    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    /** Window flags and intent extras, once the layout is set. */
    public void initWindow() {
    }

    public void initActivity() {
    }

    public void initPresenter() {
    }

    public void initStatusBar() {
    }

    public void setStatusBar() {
    }

    public void applyTheme() {
    }

    public void initView() {
    }

    public void setupView() {
    }

    public void bindViews() {
    }

    public void initListener() {
    }

    public void initViewPager() {
    }

    public void updateViews() {
    }

    public void openNavigator() {
    }

    public void initData() {
    }

    public void bindData() {
    }

    public void fetchData() {
    }

    public void onPageStart() {
    }

    public void trackPageView() {
    }

    public void onBindService() {
    }

    /** Binds the screen's services: by default through onBindService, once. */
    public void onInitService() {
        // An override that skips this call also skips onBindService; initService still runs right
        // after.
        onBindService();
    }

    public void initService() {
    }
}
