/*
 * Pairs a generic view and presenter. The presenter exposes completion and result callbacks, and
 * the view's onError and onPermissionDenied default to doing nothing, so implementers override
 * only what they need.
 */
package app.voice.contract;

import androidx.fragment.app.FragmentActivity;

import presenter.BasePresenter;
import view.ActivityCallback;

public interface ViewPresenterContract {
  interface View2 extends ActivityCallback {
    void onShowLoading();
    void onHideLoading();
    default void onError() {
    }

    /** The permission the job needs was refused. */
    default void onPermissionDenied() {
    }

    @Override
    FragmentActivity getHostActivity();
  }

  interface Presenter extends BasePresenter<View2> {
    void onComplete();

    void onResult(String extType, String width, String duration, String extInfo);
  }
}
