/*
 * Connects the browse-only screen's layout to its fields and routes clicks on the content
 * container, the record tab and the menu tab to onViewClicked. unbind undoes both the field
 * assignments and the listeners. It may be called only once.
 */
package cn.zenravio.audio.recording.mvp.ui.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

public class OnlyLookYzmActivity_ViewBinding implements Unbinder {
  public OnlyLookYzmActivity target;

  public View flContainerView;

  public View llTabRecordView;

  public View llTabMenuView;

  @UiThread
  public OnlyLookYzmActivity_ViewBinding(OnlyLookYzmActivity target) {
    // Without an explicit source view, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlyLookYzmActivity_ViewBinding(final OnlyLookYzmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fl_container, "field 'flContainer' and method 'onViewClicked'");
    target.flContainer = Utils.castView(view, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    flContainerView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainerTab = Utils.findRequiredViewAsType(source, R.id.ll_container_tab, "field 'llContainerTab'", LinearLayout.class);
    target.ll_cover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'll_cover'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_record, "field 'llTabRecord' and method 'onViewClicked'");
    target.llTabRecord = Utils.castView(view, R.id.ll_tab_record, "field 'llTabRecord'", LinearLayout.class);
    llTabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu tab has no field on the activity, but its view is kept here so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_tab_menu, "method 'onViewClicked'");
    llTabMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyLookYzmActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.llContainerTab = null;
    target.ll_cover = null;
    target.llTabRecord = null;

    flContainerView.setOnClickListener(null);
    flContainerView = null;
    llTabRecordView.setOnClickListener(null);
    llTabRecordView = null;
    llTabMenuView.setOnClickListener(null);
    llTabMenuView = null;
  }
}
