/*
 * Lists the services a presenter reaches through its view: short, long and custom-colored toasts;
 * progress, loading, percent and horizontal indicators with their dismissals; tips and message
 * dialogs; empty, error and network views; login events; reload; and night mode.
 */
package contract;

import androidx.fragment.app.FragmentActivity;

/** What every activity offers its presenter (implemented by app.ui.base.BaseActivity). */
public interface IView {
    /**
     * The host, for presenter work that needs a FragmentActivity.
     */
    FragmentActivity getHostActivity();

    void showToastAsync(String msg);

    void showCustomToastAsync(String msg, int bgColor, int textColor);

    void showToastLongAsync(String msg);

    void reload();

    void showEmptyView();

    void hideEmptyView();

    void onLoginRequired();

    void onLogout();

    void showProgress();

    void showLoading();

    void dismissProgress();

    void showMessageDialog(String message);

    void showTip(String msg);

    void dismissTip();

    void dismissProgressDialog();

    void dismissLoading();

    void showNetworkError();

    void onLoginSuccess();

    void showPercentProgress(int progress, String message);

    void dismissPercentProgress();

    void showHorizontalProgress(int progress, String title, String message);

    void dismissHorizontalProgress();

    void showErrorView();

    void setNightMode(boolean isNightMode);
}
