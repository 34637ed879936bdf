/*
 * Attaches UnsubscribeUserActivity's back arrow and submit button to its onViewClicked handler. No
 * view is stored in the activity; both are kept here only so unbind can detach their listeners.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

public class UnsubscribeUserActivity_ViewBinding implements Unbinder {
  public UnsubscribeUserActivity target;

  public View viewNavigationBarLeft;

  public View viewSubmit;

  @UiThread
  public UnsubscribeUserActivity_ViewBinding(UnsubscribeUserActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnsubscribeUserActivity_ViewBinding(final UnsubscribeUserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    viewNavigationBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscribeUserActivity target = this.target;
    // A repeated unbind throws because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removes the listeners, which capture the activity, so the views no longer keep it reachable.
    viewNavigationBarLeft.setOnClickListener(null);
    viewNavigationBarLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
