/*
 * Base fragment that implements ActivityCallback with reusable dialogs, toasts and a presenter.
 * onViewCreated calls the subclass's initPresenter, attaches the presenter when one was assigned,
 * then builds loadingDialog and cancelableLoadingDialog, which the later show and dismiss helpers
 * act on. showLoadingDialog and dismissLoadingDialog drive cancelableLoadingDialog, while
 * showProgressDialog, showCancelableLoadingDialog and dismissProgressDialog drive loadingDialog.
 * Progress dialogs are created lazily on first use and then reused; tip and message dialogs are
 * rebuilt on each call.
 */
package app.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.MessageDialog;

import cn.zenravio.audio.recording.R;

import progress.HorizontalProgressDialog;
import dialog.ProgressDialog2;

import util.ToastUtil;

import presenter.BasePresenter;
import support.SupportBaseFragment;
import view.ActivityCallback;

/**
 * Base for presenter-backed fragments. The presenter is attached in onViewCreated, detached in onDestroyView and dropped
 * in onDestroy. Dialog and toast helpers do nothing when isAdded() is false.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SupportBaseFragment implements ActivityCallback {
    /**
     * Replaced by a newly built dialog on each showTip, so dismissTipDialog reaches only the
     * latest one.
     */
    public MessageDialog tipDialog;
    public MessageDialog loadingDialog;
    public MessageDialog cancelableLoadingDialog;
    public MessageDialog messageDialog;
    public ProgressDialog2 progressDialog;
    public HorizontalProgressDialog asyncProgressDialog;
    public T presenter;

    /**
     * Time of the last accepted click in epoch milliseconds. Both isFastClick overloads read and
     * update it, so their windows are measured from the same click.
     */
    public long lastClickTime = 0;
    public static final int CLICK_INTERVAL_MS = 300;
    public String logPrefix = "打印--BaseFragment";


    /**
     * Only builds the dialog and stores it in tipDialog; showTip is what shows it.
     */
    private void showTipDialog(String message) {
        tipDialog = new MessageDialog.Builder(requireActivity())
                .setStyle(1)
                .setMessage(message)
                .setCancelable(false);
    }

    /**
     * Called from onViewCreated, so loadingDialog is null before the view exists and the helpers
     * that use it do nothing until then.
     */
    private void createLoadingDialog() {
        loadingDialog = new MessageDialog.Builder(requireActivity())
                .setStyle(1)
                .setMessage("正在加载")
                .create();
    }

    private void createCancelableLoadingDialog() {
        cancelableLoadingDialog = new MessageDialog.Builder(requireActivity())
                .setStyle(1)
                .setMessage("正在加载")
                .setCancelable(false);
    }

    /**
     * Static and without an isAdded check, unlike the async variants; showToastOnUi makes exactly
     * the same call.
     */
    public static void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public static void showToastOnUi(String message) {
        ToastUtil.showToast(message);
    }

    public static void showStyledToast(String message, int style, int length) {
        ToastUtil.showStyledToast(message, style, length);
    }

    @Override
    public void showToastAsync(final String message) {
        if(isAdded()){
            // Posting through the host activity moves the toast to the main thread when called
            // from a worker. If the fragment is not added, the message is dropped.
            requireActivity().runOnUiThread(() -> showToast(message));
        }

    }

    /**
     * The base version reports the key as not handled; subclasses override it.
     */
    public boolean onBackKeyPressed(KeyEvent event) {
        return false;
    }

    /**
     * Returns true when less than CLICK_INTERVAL_MS has passed since the last accepted click, and
     * leaves lastClickTime unchanged. Example: last accepted at 1000, a tap at 1200 gives 200 <
     * 300 and returns true, while a tap at 1350 gives 350, returns false and sets lastClickTime to
     * 1350. The very first call sees lastClickTime 0 and returns false.
     */
    public boolean isFastClick() {
        final long now = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public void dismissTipDialog() {
        if(isAdded()){
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter here, while the reference itself survives until onDestroy. A
        // recreated view gets a presenter from initPresenter again in onViewCreated.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Same check with a caller-supplied window in milliseconds. Example: with delay 1000 and the
     * last click at 5000, a tap at 5800 is rejected and a tap at 6000 is accepted, since 1000 is
     * not below 1000.
     */
    public boolean isFastClick(int delay) {
        final long now = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastClickTime < delay) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Only the reference is cleared. initPresenter must assign a new presenter on the next
            // onViewCreated.
            presenter = null;
        }
        // Dialogs are dismissed here without the isAdded check the other helpers use, so every
        // dialog created so far is closed at destruction.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (cancelableLoadingDialog != null) {
            cancelableLoadingDialog.dismiss();
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (asyncProgressDialog != null) {
            asyncProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Shows cancelableLoadingDialog, not loadingDialog; pair it with dismissLoadingDialog.
        if(isAdded()){
            if (cancelableLoadingDialog != null) {
                cancelableLoadingDialog.show();
            }
        }

    }

    @Override
    public void dismissLoadingDialog() {
        if(isAdded()){
            if (cancelableLoadingDialog != null) {
                cancelableLoadingDialog.dismiss();
            }
        }

    }


    @Override
    public void showStyledToastAsync(final String message, int style, int length) {
        if(isAdded()){
            requireActivity().runOnUiThread(() -> showStyledToast(message, style, length));
        }

    }

    public abstract void initPresenter();

    /**
     * Uses the shared loadingDialog from onViewCreated, so the touch-outside flag stays set for later shows
     * of it as well.
     */
    public void showCancelableLoadingDialog(Boolean isDismissOnTouchOutSide) {
        if(isAdded()){
            if (loadingDialog != null) {
                loadingDialog.setCanceledOnTouchOutside(isDismissOnTouchOutSide);
                loadingDialog.show();
            }
        }

    }

    /**
     * Empty hooks from ActivityCallback. Subclasses override the ones they need, as
     * LoadingStatusFragment does for the state methods.
     */
    @Override
    public void finishRefresh() {

    }

    public void startActivity(Class<?> clazz) {
        // Builds an explicit intent for the given class; requireActivity throws if the fragment is
        // not attached.
        Intent intent = new Intent(requireActivity(), clazz);
        startActivity(intent);
    }

    public void openActivity(Class<?> clazz) {
        startActivity(clazz);
    }

    /**
     * Delegates through openActivityWithExtras to startActivity(Class, Bundle).
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        openActivityWithExtras(clazz, bundle);
    }

    public void openActivityWithExtras(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showProgressDialog() {
        if(isAdded()){
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

    }

    @Override
    public void showTip(String msg) {
        if(isAdded()){
            // Builds a new tip dialog each time before showing it; any earlier one is left as it
            // was.
            showTipDialog(msg);
            tipDialog.show();
        }
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPresenter must assign presenter before this check. If it leaves presenter null,
        // attaching is skipped and onDestroyView has nothing to detach.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Both loading dialogs are built fresh for every view, replacing any left from a previous
        // view.
        createLoadingDialog();
        createCancelableLoadingDialog();
    }

    @Override
    public void showProgress(int max, String msg) {
        if(isAdded()){
            // The first call creates the dialog, shows it with msg and sets the progress to max.
            // Later calls reuse it, showing it again only when hidden and otherwise just updating
            // the message, then set the progress.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(requireActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage(msg).show();
                progressDialog.setProgress(max);
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(msg).show();
                } else {
                    progressDialog.setMessage(msg);
                }
                progressDialog.setProgress(max);
            }
        }

    }

    @Override
    public void showMessageDialog(String msg) {
        if(isAdded()){
            // A new message dialog is built and shown on each call; messageDialog keeps only the
            // latest one for dismissMessageDialog.
            messageDialog = new MessageDialog.Builder(requireActivity())
                    .setStyle(1)
                    .setMessage(msg)
                    .create();
            messageDialog.show();
        }

    }

    @Override
    public void dismissProgressDialog() {
        if(isAdded()){
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public void showAsyncProgress(int max, String title, String msg) {
        if(isAdded()){
            // Same create-once, reuse-later flow as showProgress, using a horizontal dialog in the
            // AsyncTaskDialog style with a title plus a message.
            if (asyncProgressDialog == null) {
                asyncProgressDialog = new HorizontalProgressDialog(requireActivity(), R.style.AsyncTaskDialog);
                asyncProgressDialog.setCancelable(false);
                asyncProgressDialog.setMessage(title, msg).show();
                asyncProgressDialog.setProgress(max);
            } else {
                if (!asyncProgressDialog.isShowing()) {
                    asyncProgressDialog.setMessage(title, msg).show();
                } else {
                    asyncProgressDialog.setMessage(title, msg);
                }
                asyncProgressDialog.setProgress(max);
            }
        }

    }

    @Override
    public void dismissProgress() {
        if(isAdded()){
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public void dismissMessageDialog() {
        if(isAdded()){
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        }

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void showToastAsyncOnUi(String message) {
        if(isAdded()){
            requireActivity().runOnUiThread(() -> showToastOnUi(message));
        }

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showNormalState() {

    }

    @Override
    public void showErrorState() {

    }

    @Override
    public void showLoadingState() {

    }

    @Override
    public void setNoMoreData(boolean isSuccess) {

    }

    @Override
    public void dismissAsyncProgress() {
        if(isAdded()){
            if (asyncProgressDialog != null) {
                asyncProgressDialog.dismiss();
            }
        }

    }

    @Override
    public FragmentActivity getHostActivity() {
        // requireActivity throws IllegalStateException when the fragment has no host, so call this
        // only while attached.
        return requireActivity();
    }
}
