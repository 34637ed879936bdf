/*
 * Adds a loading overlay next to the fragment's refreshable content and tracks in mCurrentState
 * which of the normal, loading and empty states is shown. initLoadingViews must run after the view
 * exists; until it does, mLoadingView is null and showLoadingState does nothing. Each show method
 * returns early when already in its state; otherwise it calls resetState to hide the current
 * state's view before switching.
 */
package app.base.ui;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import cn.zenravio.audio.recording.R;

import service.ServicePresenter;

public abstract class LoadingStatusFragment<T extends ServicePresenter> extends BaseFragment<T> {

  public static final int STATE_NORMAL = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_EMPTY = 2;
  public ViewGroup mNormalView;
  public View mLoadingView;
  public LottieAnimationView mLoadingAnimationView;
  public int mCurrentState = STATE_NORMAL;


  @Override
  public void initLoadingViews() {
    if (getView() == null) {
      return;
    }
    // The layout must contain a view with the smart_refresh_layout id whose parent is a ViewGroup;
    // otherwise this throws.
    mNormalView = (ViewGroup) getView().findViewById(R.id.smart_refresh_layout);
    if (mNormalView == null) {
      throw new IllegalStateException("The subclass of RootActivity must contain a View named 'mNormalView'.");
    }
    if (!(mNormalView.getParent() instanceof ViewGroup)) {
      throw new IllegalStateException("mNormalView's ParentView should be a ViewGroup.");
    }
    ViewGroup mNormalViewParent = (ViewGroup) mNormalView.getParent();
    // Because a parent is given, View.inflate attaches loading_view to the refresh layout's
    // parent, so the overlay is looked up from that parent.
    View.inflate(requireActivity(), R.layout.loading_view, mNormalViewParent);
    mLoadingView = mNormalViewParent.findViewById(R.id.loading_group);
    mLoadingAnimationView = (LottieAnimationView) mLoadingView.findViewById(R.id.loading_animation);
    // Starts in the normal state, and mCurrentState is set to match.
    mLoadingView.setVisibility(View.GONE);
    mNormalView.setVisibility(View.VISIBLE);
    mCurrentState = STATE_NORMAL;
  }

  /**
   * STATE_EMPTY has no view of its own, so nothing is hidden when leaving it. Leaving normal makes
   * its view INVISIBLE, and leaving loading stops the animation and removes the overlay with GONE.
   */
  public final void resetState() {
    switch (mCurrentState) {
      case STATE_NORMAL:
        if (mNormalView == null) {
          return;
        }
        mNormalView.setVisibility(View.INVISIBLE);
        break;
      case STATE_LOADING:
        mLoadingAnimationView.cancelAnimation();
        mLoadingView.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void showLoadingState() {
    if (mCurrentState == STATE_LOADING || mLoadingView == null) {
      return;
    }
    resetState();
    mCurrentState = STATE_LOADING;
    mLoadingView.setVisibility(View.VISIBLE);
    mLoadingAnimationView.setAnimation("loading_bus.json");
    mLoadingAnimationView.loop(true);
    mLoadingAnimationView.playAnimation();
  }

  @Override
  public void showEmptyState() {
    // Only hides the current view and records the state; no empty view is shown.
    if (mCurrentState == STATE_EMPTY) {
      return;
    }
    resetState();
    mCurrentState = STATE_EMPTY;
  }

  @Override
  public void showNormalState() {
    if (mCurrentState == STATE_NORMAL) {
      return;
    }
    resetState();
    mCurrentState = STATE_NORMAL;
    if (mNormalView != null) {
      mNormalView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroyView() {
    if (mLoadingAnimationView != null) {
      mLoadingAnimationView.cancelAnimation();
    }
    super.onDestroyView();
  }
}
