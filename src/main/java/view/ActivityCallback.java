/*
 * Declares the UI operations a presenter may ask of its fragment: plain and styled toasts, tip,
 * loading, progress and message dialogs that come in show and dismiss pairs, ends of refresh and
 * load-more, a switch among empty, normal, error and loading states, and access to the hosting
 * activity.
 */
package view;

import androidx.fragment.app.FragmentActivity;

/** What every fragment offers its presenter (implemented by app.base.ui.BaseFragment). */
public interface ActivityCallback {
    void showToastAsync(String message);

    void showToastAsyncOnUi(String message);

    void showStyledToastAsync(String message, int style, int length);

    void showTip(String msg);

    void dismissTipDialog();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showProgressDialog();

    void dismissProgressDialog();

    void showProgress(int max, String msg);

    void dismissProgress();

    void showAsyncProgress(int max, String title, String msg);

    void dismissAsyncProgress();

    void showMessageDialog(String msg);

    void dismissMessageDialog();

    void showNetworkError();

    void reload();

    void finishRefresh();

    void finishLoadMore();

    void setNoMoreData(boolean isSuccess);

    void showEmptyState();

    void showNormalState();

    void showErrorState();

    void showLoadingState();

    /**
     * Gives the activity hosting the fragment, for work that needs an activity rather than the
     * fragment itself.
     */
    FragmentActivity getHostActivity();
}
