/*
 * Base for presenter-driven screens. initActivity runs initViews, attaches the presenter if there
 * is one, builds the default loading and blocking dialogs and fetches the input method manager.
 * The lifecycle hooks initPresenter, initView, initListener and initStatusBar forward to empty
 * methods that screens override. All click-throttle checks share one timestamp. onResume may
 * report a praise reward to the server. onDestroy detaches the presenter, disposes the pending
 * request and dismisses every dialog.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.DeviceUtils;
import bus.EventBus;
import contract.IView;
import cn.zenravio.audio.recording.R;
import dialog.MessageDialog;
import event.UserInfoEvent;
import app.util.statusbar.StatusBarUtils;
import framework.AppActivity;
import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import presenter.BasePresenter;
import util.RxSchedulers;
import util.ToastUtil;
import progress.HorizontalProgressDialog;
import dialog.ProgressDialog2;

public abstract class BaseActivity<T extends BasePresenter> extends AppActivity implements IView, view.ActivityCallback {

  //定义tag
  public static final String TAG = "打印--Activity";

  /**
   * Built non-cancelable in initActivity; showProgress shows it and dismissProgressDialog closes
   * it.
   */
  public MessageDialog blockingDialog;
  /**
   * Built in initActivity with default text; showLoading(String) replaces it with a dialog
   * carrying the given message.
   */
  public MessageDialog loadingDialog;
  /**
   * Rebuilt on every showTip call.
   */
  public MessageDialog tipDialog;
  /**
   * Rebuilt, non-cancelable, on every showMessageDialog call; dismissProgress and
   * dismissMessageDialog close it.
   */
  public MessageDialog messageDialog;
  //水平进度
  public HorizontalProgressDialog horizontalProgressDialog;
  //百分比进度
  public ProgressDialog2 progressDialog;
  //输入法管理器
  public InputMethodManager inputMethodManager;

  /**
   * Attached in initActivity when non-null; detached and cleared in onDestroy.
   */
  public T presenter;

  /**
   * Handle of the request started by submitUserAppNum, disposed in onDestroy.
   */
  public Disposable subscription;
  //要不要提交
  public boolean praisePending = false;
  /**
   * Wall-clock milliseconds set through setPausedAt. onResume compares it with the current time
   * while praisePending is set.
   */
  public long pausedAt = 0;
  /**
   * Windows in milliseconds for the click checks. Every check shares lastClickTime.
   */
  public static final int CLICK_INTERVAL_SHORT = 300;
  public static final int CLICK_INTERVAL_MEDIUM = 500;
  public static final int CLICK_INTERVAL_LONG = 1000;
  /**
   * Time of the last click that a check accepted. A click counted as a repeat does not move it, so
   * a burst of taps is measured from its first accepted tap.
   */
  public long lastClickTime = 0;

  public long getPausedAt() {
    return pausedAt;
  }

  public void setPausedAt(long pausedAt) {
    this.pausedAt = pausedAt;
  }

  public boolean isPraisePending() {
    return praisePending;
  }

  public void setPraisePending(boolean praisePending) {
    this.praisePending = praisePending;
  }

  @Override
  public androidx.fragment.app.FragmentActivity getHostActivity() {
    return hostActivity;
  }

  /**
   * Returns true, leaving the mark unchanged, for a call within 300 ms of the last accepted click;
   * otherwise it records now and returns false. Example: accepted at 1000, a call at 1200 returns
   * true, and a call at 1350 returns false and moves the mark to 1350.
   */
  public boolean isShortClick() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }

  /** A repeat within CLICK_INTERVAL_SHORT, as isShortClick. */
  public boolean isFastClick() {
    return isShortClick();
  }

  /** A repeat within delayMs, as isClickWithin. */
  public boolean isFastClick(int delayMs) {
    return isClickWithin(delayMs);
  }

  /** Status-bar set-up of screens that name it so; runs before initData. */
  @Override
  public void initStatusBar() {
    setupStatusBar();
  }

  public void setupStatusBar() {
  }

  /** Dark status-bar text and icons (for a light page). */
  public void setStatusBarDarkFont(boolean dark) {
    setLightStatusBar(dark);
  }

  public void showStyledToast(String msg, int bgColor, int textColor) {
    showFormattedToast(msg, bgColor, textColor);
  }

  /** Closes whichever waiting dialog is up (loading, blocking or percent progress). */
  public void dismissWaitingDialog() {
    // Each helper skips a null dialog and does nothing while the activity is finishing.
    dismissLoading();
    dismissProgressDialog();
    dismissPercentProgress();
  }

  public void dismissDialog() {
    dismissWaitingDialog();
  }

  /** The percent progress dialog with a message. */
  public void showProgressDialog(int progress, String message) {
    showPercentProgress(progress, message);
  }

  public void launchActivity(Class<?> target, Bundle extras) {
    openActivityWithExtras(target, extras);
  }

  /** Shows or hides the action bar, where the theme has one. */
  public void setToolbarVisible(boolean visible) {
    // getSupportActionBar is null when the theme has no action bar, and then nothing changes.
    if (getSupportActionBar() != null) {
      if (visible) {
        getSupportActionBar().show();
      } else {
        getSupportActionBar().hide();
      }
    }
  }

  /** Dark status bar icons when light is true (a light page). */
  public void setLightStatusBar(boolean light) {
    app.util.statusbar.StatusBarUtils.setLightStatusBarIcons(this, light);
  }

  /**
   * Same rule with 1000 ms: after a click accepted at 0, a call at 900 is a repeat and a call at
   * 1000 is accepted.
   */
  public boolean isLongClick() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_LONG) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }

  public boolean isMediumClick() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MEDIUM) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }

  /**
   * Uses the same timestamp as the fixed-window checks, so a click accepted by any of them starts
   * the window for all of them.
   */
  public boolean isClickWithin(int intervalMs) {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() - lastClickTime < intervalMs) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reward the user once they have been away long enough after the praise prompt
    if (praisePending) {
      // Example: paused at 10000 and resumed at 23000 gives a gap of 13000, which submits the
      // request and resets the is_popup_hit_praise preference. A gap of 12000 or less submits
      // nothing. Either way the flag is cleared, so each pause is judged once.
      if (System.currentTimeMillis() - pausedAt > 12 * 1000) {
        submitUserAppNum();
        PreferenceUtils.putInt("is_popup_hit_praise", 0);
      }
      praisePending = false;
    }
  }

  @Override
  public void onDestroy() {
    if (presenter != null) {
      // Detaching and clearing the field first means the presenter no longer holds this view while
      // the rest of the teardown runs.
      presenter.detachView();
      presenter = null;
    }
    // Disposing stops a pending submitUserAppNum from running onNext, so it shows no toast and
    // posts no event after the screen is gone.
    disposeSubscription();
    // These dismiss calls skip the isFinishing check that the dismiss helpers make, so every
    // created dialog is closed during destruction.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    if (blockingDialog != null) {
      blockingDialog.dismiss();
    }
    if (tipDialog != null) {
      tipDialog.dismiss();
    }
    if (messageDialog != null) {
      messageDialog.dismiss();
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (horizontalProgressDialog != null) {
      horizontalProgressDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void initActivity() {
    initViews();
    // A screen without a presenter skips attachment but still gets the dialogs and the keyboard
    // manager.
    if (presenter != null) {
      presenter.attachView(this);
    }
    // Until these run, showLoading and showProgress find null dialogs and show nothing.
    buildLoadingDialog();
    buildBlockingDialog();

    // hideKeyboard and showKeyboard do nothing while this is still null.
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  public void initViews() {
  }

  /** Screens that make their presenter here get it before initActivity attaches it. */
  @Override
  public void initPresenter() {
    createPresenter();
  }

  public void createPresenter() {
  }

  /** Page set-up of screens that name it so (extras, views): runs with initView, before initData. */
  @Override
  public void initView() {
    // initUi runs before initPage, so page set-up can rely on the window and views.
    initUi();
    initPage();
  }

  /** Window and view set-up of screens that name it so (runs with initView). */
  public void initUi() {
  }

  public void initPage() {
  }

  public void hideLoading() {
    dismissLoading();
  }

  public void setStatusBarLightMode(boolean light) {
    StatusBarUtils.setLightMode(this, light);
  }

  /** Listener set-up of screens that name it so (runs with initListener). */
  @Override
  public void initListener() {
    initEvent();
  }

  public void initEvent() {
  }

  /** The signed-in user changed (screens that show account state refresh here). */
  public void onLoginStateChanged() {
  }

  /** The live screens' name for the same hook. */
  public void showLoginView() {
    onLoginStateChanged();
  }

  /** A second tap within intervalMs of the last one. */
  public boolean isDoubleClick(int intervalMs) {
    return isClickWithin(intervalMs);
  }

  public void onClickBack(View view) {
    finish();
  }

  public static void showToast(String msg) {
    ToastUtil.show(msg);
  }

  public static void showToastFromBackground(String msg) {
    ToastUtil.show(msg);
  }

  public static void showFormattedToast(String msg, int bgColor, int textColor) {
    ToastUtil.showStyled(msg, bgColor, textColor);
  }

  @Override
  public void showToastAsync(final String msg) {
    // Posting to the UI thread lets background threads and presenters call this safely for the
    // toast itself.
    runOnUiThread(
        () -> {
          showToast(msg);
        });
  }

  @Override
  public void showCustomToastAsync(final String msg, final int bgColor, final int textColor) {
    runOnUiThread(
        () -> {
          showFormattedToast(msg, bgColor, textColor);
        });
  }

  @Override
  public void showToastLongAsync(final String msg) {
    runOnUiThread(
        () -> {
          showToastFromBackground(msg);
        });
  }

  @Override
  public void reload() {

  }

  @Override
  public void showEmptyView() {

  }

  @Override
  public void hideEmptyView() {

  }

  @Override
  public void onLoginRequired() {

  }

  @Override
  public void onLogout() {

  }

  /**
   * Each call builds a new non-cancelable dialog and stores it in messageDialog; it does not show
   * it.
   */
  public final void buildMessageDialog(String message) {
    messageDialog =
        new MessageDialog.Builder(BaseActivity.this).setIconType(1)
                                                    .setTipWord(message).createCancelable(false);
  }

  public final void buildLoadingDialog() {
    loadingDialog =
        new MessageDialog.Builder(BaseActivity.this).setIconType(1)
                                                    .setTipWord("正在加载").create();
  }

  @Override
  public void showProgress() {
    // Skipped while finishing; a null dialog, before initActivity, shows nothing.
    if (!isFinishing()) {
      if (blockingDialog != null) {
        blockingDialog.show();
      }
    }

  }

  @Override
  public void showLoading() {
    if (!isFinishing()) {
      if (loadingDialog != null) {
        loadingDialog.show();
      }
    }
  }

  /** Export asked for while the transcript is not finished yet. */
  public void showUnfinishedTip() {
    showToast("转写尚未完成，请稍后再试");
  }

  /** The loading dialog with its own message. */
  public void showLoading(String message) {
    // The replacement stays in loadingDialog, so later showLoading() calls show this message
    // rather than the default text.
    loadingDialog = new MessageDialog.Builder(BaseActivity.this).setIconType(1).setTipWord(message).create();
    showLoading();
  }

  public final void buildBlockingDialog() {
    blockingDialog =
        new MessageDialog.Builder(BaseActivity.this).setIconType(1).setTipWord("正在加载")
                                                    .createCancelable(false);

  }

  @Override
  public void dismissProgress() {
    // Closes messageDialog; blockingDialog, which showProgress opens, is closed by
    // dismissProgressDialog.
    if (!isFinishing()) {
      if (messageDialog != null) {
        messageDialog.dismiss();
      }
    }
  }

  @Override
  public void showMessageDialog(String message) {
    buildMessageDialog(message);
    messageDialog.show();
  }

  @Override
  public void showTip(String msg) {
    tipDialog = new MessageDialog.Builder(BaseActivity.this).setIconType(1)
        .setTipWord(msg).create();
    tipDialog.show();
  }

  @Override
  public void dismissTip() {
    if (!isFinishing()) {
      if (tipDialog != null) {
        tipDialog.dismiss();
      }
    }
  }

  @Override
  public void dismissProgressDialog() {
    if (!isFinishing()) {
      if (blockingDialog != null) {
        blockingDialog.dismiss();
      }
    }
  }

  @Override
  public void dismissLoading() {
    if (!isFinishing()) {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
    }
  }

  @Override
  public void showNetworkError() {

  }

  @Override
  public void onLoginSuccess() {

  }

  @Override
  public void showPercentProgress(int progress, String message) {
    // There are three cases. The first call creates a non-cancelable dialog and shows it. A hidden
    // dialog is reused and shown again. A showing dialog only gets new text and progress. Example:
    // calls with 10 and then 60 create the dialog once, then update it in place to 60.
    if (isFinishing()) {
      return;
    }
    if (progressDialog == null) {
      progressDialog = new ProgressDialog2(this);
      progressDialog.setCancelable(false);
      progressDialog.withMessage(message).show();
      progressDialog.updateProgress(progress);
    } else if (!progressDialog.isShowing()) {
      progressDialog.withMessage(message).show();
      progressDialog.updateProgress(progress);
    } else {
      progressDialog.withMessage(message);
      progressDialog.updateProgress(progress);
    }
  }

  @Override
  public void dismissPercentProgress() {
    if (!isFinishing()) {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
  }

  @Override
  public void showHorizontalProgress(int progress, String title, String message) {
    if (isFinishing()) {
      return;
    }
    // The same three cases as showPercentProgress, using the AsyncTaskDialog style and a title as
    // well as a message.
    if (horizontalProgressDialog == null) {
      horizontalProgressDialog =
          new HorizontalProgressDialog(this, R.style.AsyncTaskDialog);
      horizontalProgressDialog.setCancelable(false);
      horizontalProgressDialog.withContent(title, message).show();
      horizontalProgressDialog.updateProgress(progress);
    } else if (!horizontalProgressDialog.isShowing()) {
      horizontalProgressDialog.withContent(title, message).show();
      horizontalProgressDialog.updateProgress(progress);
    } else {
      horizontalProgressDialog.withContent(title, message);
      horizontalProgressDialog.updateProgress(progress);
    }
  }

  @Override
  public void dismissHorizontalProgress() {
    if (!isFinishing()) {
      if (horizontalProgressDialog != null) {
        horizontalProgressDialog.dismiss();
      }
    }
  }

  @Override
  public void showErrorView() {

  }

  public final void disposeSubscription() {
    // A null or already disposed handle is skipped, so repeated calls do nothing extra.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }

  @Override
  public void setNightMode(boolean isNightMode) {
    if (isNightMode) {
      // Sets the app-wide default night mode; recreate then rebuilds this activity so it picks up
      // the new mode.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
    recreate();
  }

  public void setFullscreen(boolean lightStatusBar) {
    // Below API 23 neither branch changes anything. On 23 and up, the flags replace the decor
    // view's earlier system UI flags rather than adding to them.
    if (!lightStatusBar) {
      if (Build.VERSION.SDK_INT >= 23) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    } else {
      if (Build.VERSION.SDK_INT >= 23) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
      }
    }
  }

  public void hideKeyboard(View panel) {
    if (inputMethodManager != null) {
      // Uses the panel's window token; the panel must be attached to a window for this to hide
      // anything.
      inputMethodManager.hideSoftInputFromWindow(panel.getWindowToken(), 0);
    }

  }

  public void openActivity(Class<?> targetActivity) {
    startActivity(new Intent(this, targetActivity));
  }

  public void openActivity(Class<?> targetActivity, Bundle extras) {
    openActivityWithExtras(targetActivity, extras);
  }

  public void openActivityWithExtras(
      Class<?> targetActivity, Bundle extras
  ) {
    Intent intent = new Intent();
    intent.setClass(this, targetActivity);
    if (extras != null) {
      intent.putExtras(extras);
    }
    startActivity(intent);
  }

  public void showKeyboard(View panel) {
    if (inputMethodManager != null) {
      inputMethodManager.showSoftInput(panel, 0);
    }
  }

  public final void submitUserAppNum() {
    // Sends the wrapped device id and the fixed argument "2". The network work runs on the io
    // scheduler and the result arrives on the main thread. The handle is stored for onDestroy to
    // dispose.
    subscription = ApiClient.getInstance().getApiService()
                            .addUserAppNum(DeviceUtils.wrapParam(DeviceUtils.getDeviceId()), "2")
                            .compose(RxSchedulers.ioToMain())
                            .subscribeWith(
                                new ErrorAwareObserver<BaseResponse<AddUserAppNumBean>>(null) {
                                  @Override
                                  public void onNext(BaseResponse<AddUserAppNumBean> data) {
                                    // With status 1 and data, it saves the user data, shows the
                                    // server message and posts UserInfoEvent so listeners refresh.
                                    // With status 1 and no data, it does nothing. Any other status
                                    // shows only the message.
                                    if (data.getStatus() == 1 && data.getData() != null) {
                                      UserDataUtils.save(data.getData());
                                      ToastUtil.show(data.getMsg());
                                      EventBus.getInstance().post(new UserInfoEvent());
                                    } else if (data.getStatus() != 1) {
                                      ToastUtil.show(data.getMsg());
                                    }
                                  }
                                });
  }

  // view.ActivityCallback (the View2 contracts of the screens), on this activity's dialogs

  @Override
  public void showToastAsyncOnUi(String message) {
    showToastAsync(message);
  }

  @Override
  public void showStyledToastAsync(String message, int style, int length) {
    // The style and length arguments are ignored; a plain toast is shown.
    showToastAsync(message);
  }

  @Override
  public void dismissTipDialog() {
    dismissTip();
  }

  @Override
  public void showLoadingDialog() {
    showLoading();
  }

  @Override
  public void dismissLoadingDialog() {
    dismissLoading();
  }

  @Override
  public void showProgressDialog() {
    showProgress();
  }

  @Override
  public void showProgress(int progress, String message) {
    showPercentProgress(progress, message);
  }

  @Override
  public void showAsyncProgress(int progress, String title, String message) {
    showHorizontalProgress(progress, title, message);
  }

  @Override
  public void dismissAsyncProgress() {
    dismissHorizontalProgress();
  }

  @Override
  public void dismissMessageDialog() {
    // Unlike dismissProgress, this closes the dialog even while finishing.
    if (messageDialog != null) {
      messageDialog.dismiss();
    }
  }

  @Override
  public void finishRefresh() {
  }

  @Override
  public void finishLoadMore() {
  }

  @Override
  public void setNoMoreData(boolean isSuccess) {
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
}
