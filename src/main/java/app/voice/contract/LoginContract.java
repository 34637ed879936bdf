/*
 * Pairs a login view with a presenter for login, registration and password reset, each taking a
 * code. Results come back through View2's progress, success, failure and message callbacks.
 */
package app.voice.contract;

import presenter.BasePresenter;
import view.ActivityCallback;

public interface LoginContract {
  public interface View2 extends ActivityCallback {
    void showLoginProgress();
    void onLoginSuccess();
    void onLoginFailed();
    void onRegisterSuccess();
    void setLoggedIn(boolean isLogged);
    void showMessage(String message);
  }

  public interface Presenter extends BasePresenter<View2> {
    void login(String username, String password, String code);
    void register(String username, String password, String code);
    void resetPassword(String phone, String newPassword, String smsCode);
  }
}
