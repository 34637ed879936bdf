/*
 * Connects MainActivity's fields to views in its layout and routes clicks on the four tab rows and
 * the cut view to onViewClicked. The constructor looks up each view by id, casts it and assigns it
 * to the activity. It keeps the clickable views in its own fields so unbind can detach their
 * listeners later. unbind reverses this once: it clears the activity's view fields, removes the
 * click listeners, and throws if called a second time.
 */
package cn.zenravio.audio.recording.mvp.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  public MainActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View tabFileView;

  public View tabRecordView;

  public View tabMyView;

  public View tabMenuView;

  public View cutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type, so the layout and these fields must stay in step.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivTabFile = Utils.findRequiredViewAsType(source, R.id.iv_tab_file, "field 'ivTabFile'", ImageView.class);
    target.tvTabFile = Utils.findRequiredViewAsType(source, R.id.tv_tab_file, "field 'tvTabFile'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_tab_file, "field 'llTabFile' and method 'onViewClicked'");
    target.llTabFile = Utils.castView(view, R.id.ll_tab_file, "field 'llTabFile'", LinearLayout.class);
    tabFileView = view;
    // Forwards taps to onViewClicked, which applies its own 300 ms debounce on top of this
    // listener's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTabRecord = Utils.findRequiredViewAsType(source, R.id.iv_tab_record, "field 'ivTabRecord'", ImageView.class);
    target.tvTabRecord = Utils.findRequiredViewAsType(source, R.id.tv_tab_record, "field 'tvTabRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_record, "field 'llTabRecord' and method 'onViewClicked'");
    target.llTabRecord = Utils.castView(view, R.id.ll_tab_record, "field 'llTabRecord'", LinearLayout.class);
    tabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTabMy = Utils.findRequiredViewAsType(source, R.id.iv_tab_my, "field 'ivTabMy'", ImageView.class);
    target.tvTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tvTabMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "field 'llTabMy' and method 'onViewClicked'");
    target.llTabMy = Utils.castView(view, R.id.ll_tab_my, "field 'llTabMy'", LinearLayout.class);
    tabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContainerTab = Utils.findRequiredViewAsType(source, R.id.ll_container_tab, "field 'llContainerTab'", LinearLayout.class);
    target.llContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom, "field 'llContainerBottom'", LinearLayout.class);
    target.ivTabMenu = Utils.findRequiredViewAsType(source, R.id.iv_tab_menu, "field 'ivTabMenu'", ImageView.class);
    target.tvTabMenu = Utils.findRequiredViewAsType(source, R.id.tv_tab_menu, "field 'tvTabMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_menu, "field 'llTabMenu' and method 'onViewClicked'");
    target.llTabMenu = Utils.castView(view, R.id.ll_tab_menu, "field 'llTabMenu'", LinearLayout.class);
    tabMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llFileEdit = Utils.findRequiredViewAsType(source, R.id.ll_file_edit, "field 'llFileEdit'", LinearLayout.class);
    // The cut view is bound for clicks only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_tab_cut, "method 'onViewClicked'");
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.ivTabFile = null;
    target.tvTabFile = null;
    target.llTabFile = null;
    target.ivTabRecord = null;
    target.tvTabRecord = null;
    target.llTabRecord = null;
    target.ivTabMy = null;
    target.tvTabMy = null;
    target.llTabMy = null;
    target.llContainerTab = null;
    target.llContainerBottom = null;
    target.ivTabMenu = null;
    target.tvTabMenu = null;
    target.llTabMenu = null;
    target.llFileEdit = null;

    // Listeners are removed because each one captures the activity, so the views no longer point
    // back to it after unbinding.
    tabFileView.setOnClickListener(null);
    tabFileView = null;
    tabRecordView.setOnClickListener(null);
    tabRecordView = null;
    tabMyView.setOnClickListener(null);
    tabMyView = null;
    tabMenuView.setOnClickListener(null);
    tabMenuView = null;
    cutView.setOnClickListener(null);
    cutView = null;
  }
}
