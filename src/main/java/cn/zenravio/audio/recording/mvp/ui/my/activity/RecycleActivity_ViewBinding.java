/*
 * Binds the recycle screen's views into RecycleActivity's fields and sends clicks on seven views
 * to the activity's single onViewClicked handler, which tells them apart by view id. The
 * constructor looks up every view under the given root and fails if any required id is absent. Of
 * the clickable views, three are also stored in the activity; four are kept only in this object's
 * fields. unbind reverses all of this once, clearing the activity's fields and detaching every
 * listener, and a second call throws.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the activity's fields; null afterwards marks the binding as
   * spent.
   */
  public RecycleActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener even after the
   * activity's matching field is nulled, or when the activity has no field for it.
   */
  public View viewNavigationBarRight;

  public View viewTopBarEditCansle;

  public View viewTopBarEditAll;

  public View viewNavigationBarLeft;

  public View viewClear;

  public View viewContainerRecover;

  public View viewContainerDel;

  @UiThread
  public RecycleActivity_ViewBinding(RecycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleActivity_ViewBinding(final RecycleActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; the listeners capture the final target, not this variable.
    View view;
    target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
    // Two steps instead of findRequiredViewAsType because the same view is both stored in a field
    // and given a listener; the description names both uses for the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_navigation_bar_right, "field 'tvNavigationBarRight' and method 'onViewClicked'");
    target.tvNavigationBarRight = Utils.castView(view, R.id.tv_navigation_bar_right, "field 'tvNavigationBarRight'", TextView.class);
    // Kept here so unbind can reach the view even after the activity's field is nulled.
    viewNavigationBarRight = view;
    // Every listener forwards the clicked view to the same handler, which branches on getId(); the
    // Butter Knife listener base drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topBar_edit_cansle, "field 'ivTopBarEditCansle' and method 'onViewClicked'");
    target.ivTopBarEditCansle = Utils.castView(view, R.id.iv_topBar_edit_cansle, "field 'ivTopBarEditCansle'", TextView.class);
    viewTopBarEditCansle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and only stored in the activity.
    target.tvTopBarEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_edit_title, "field 'tvTopBarEditTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_topBar_edit_all, "field 'ivTopBarEditAll' and method 'onViewClicked'");
    target.ivTopBarEditAll = Utils.castView(view, R.id.iv_topBar_edit_all, "field 'ivTopBarEditAll'", TextView.class);
    viewTopBarEditAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTopBarEdit = Utils.findRequiredViewAsType(source, R.id.rl_topBar_edit, "field 'rlTopBarEdit'", RelativeLayout.class);
    target.llContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom, "field 'llContainerBottom'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvHit = Utils.findRequiredViewAsType(source, R.id.tv_hit, "field 'tvHit'", TextView.class);
    target.llContainerEmpty = Utils.findRequiredViewAsType(source, R.id.ll_container_empty, "field 'llContainerEmpty'", LinearLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.llContainerClear = Utils.findRequiredViewAsType(source, R.id.ll_container_clear, "field 'llContainerClear'", LinearLayout.class);
    // Views with only a click handler get no activity field, so this object's own field is the
    // only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    viewNavigationBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_recover, "method 'onViewClicked'");
    viewContainerRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_del, "method 'onViewClicked'");
    viewContainerDel = view;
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
    // Read into a local before nulling so the rest of the method can still clear the activity's
    // fields.
    RecycleActivity target = this.target;
    // A second call finds the target already null and throws, so bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve view fields set in the constructor so the activity stops holding the view
    // tree.
    target.tvNavigationBarCenter = null;
    target.tvNavigationBarRight = null;
    target.ivTopBarEditCansle = null;
    target.tvTopBarEditTitle = null;
    target.ivTopBarEditAll = null;
    target.rlTopBarEdit = null;
    target.llContainerBottom = null;
    target.recyclerView = null;
    target.tvHit = null;
    target.llContainerEmpty = null;
    target.ivEmptyIcon = null;
    target.llContainerClear = null;

    // Detaching matters because each anonymous listener holds the activity; a surviving view would
    // otherwise keep it reachable.
    viewNavigationBarRight.setOnClickListener(null);
    viewNavigationBarRight = null;
    viewTopBarEditCansle.setOnClickListener(null);
    viewTopBarEditCansle = null;
    viewTopBarEditAll.setOnClickListener(null);
    viewTopBarEditAll = null;
    viewNavigationBarLeft.setOnClickListener(null);
    viewNavigationBarLeft = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewContainerRecover.setOnClickListener(null);
    viewContainerRecover = null;
    viewContainerDel.setOnClickListener(null);
    viewContainerDel = null;
  }
}
