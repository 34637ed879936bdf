/*
 * Binds FeedBackActivity's title text, two input fields and two clickable views (back arrow and
 * submit button) from a root view. Both clickable views send clicks to the activity's
 * onViewClicked through debouncing listeners. unbind clears the activity's fields, removes both
 * listeners and drops the target. It may be called only once.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  public View navigationBarLeftView;

  /**
   * Held only so unbind can remove the submit button's listener.
   */
  public View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view as the search root, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
    target.edDetail = Utils.findRequiredViewAsType(source, R.id.ed_detail, "field 'edDetail'", EditText.class);
    target.edRelation = Utils.findRequiredViewAsType(source, R.id.ed_relation, "field 'edRelation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    navigationBarLeftView = view;
    // Debounced, so rapid repeat taps are dropped here before the activity applies its own 300 ms
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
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
    FeedBackActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise run against an already cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigationBarCenter = null;
    target.edDetail = null;
    target.edRelation = null;

    // Detaching listeners stops the views from calling into the activity after it is unbound.
    navigationBarLeftView.setOnClickListener(null);
    navigationBarLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
