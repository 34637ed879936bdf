/*
 * Connects the recorder screen's layout to a RecorderFragment: the constructor finds each required
 * view in the source hierarchy, stores it in the fragment's fields and attaches click handlers.
 * Every click handler forwards to the fragment's single onViewClicked(View), so that method must
 * tell the buttons apart by the clicked view. The nine View fields keep the clickable views so
 * that unbind() can detach their listeners later. The constructor must run before the fragment
 * touches its view fields, and unbind() may run only once.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.AudioView;
import cn.zenravio.audio.recording.R;

public class RecorderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays non-null until unbind() sets it to null, and that null is
   * how a second unbind() call is detected.
   */
  public RecorderFragment target;

  /**
   * This field and the eight View fields below keep each clickable view so that unbind() can
   * remove its listener after the fragment's own fields are cleared.
   */
  public View fileNameView;

  public View topEditView;

  public View setView;

  public View delView;

  public View stopView;

  public View playPauseView;

  public View saveView;

  public View markView;

  /**
   * The view with id iv_my has no matching field in the fragment, so this reference is the only
   * handle on it for removing its listener.
   */
  public View myView;

  /**
   * Each lookup throws IllegalStateException if the id is absent from source, or if the view is
   * not of the expected class; the quoted description names the field or method in that message. A
   * layout change that drops a bound id therefore fails here, not later with a null field.
   */
  @UiThread
  public RecorderFragment_ViewBinding(final RecorderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName' and method 'onViewClicked'");
    target.tvFileName = Utils.castView(view, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    fileNameView = view;
    // The debouncing wrapper filters rapid repeat clicks before doClick runs. Each anonymous
    // listener captures target, so the fragment stays reachable from this view until the listener
    // is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_edit, "field 'ivTopEdit' and method 'onViewClicked'");
    target.ivTopEdit = Utils.castView(view, R.id.iv_top_edit, "field 'ivTopEdit'", ImageView.class);
    topEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is only stored; it gets no click handler, so no reference to it is kept for
    // unbind().
    target.llNavigationBar = Utils.findRequiredViewAsType(source, R.id.ll_navigation_bar, "field 'llNavigationBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyclerViewMark = Utils.findRequiredViewAsType(source, R.id.recyclerViewMark, "field 'recyclerViewMark'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onViewClicked'");
    target.ivStop = Utils.castView(view, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mark, "field 'ivMark' and method 'onViewClicked'");
    target.ivMark = Utils.castView(view, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    // No cast is applied here, so the fragment's vTopLine field holds a plain View.
    target.vTopLine = Utils.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
    // This lookup only wires a click; its description names just the method because no fragment
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_my, "method 'onViewClicked'");
    myView = view;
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
    RecorderFragment target = this.target;
    // Calling unbind() a second time throws here. Otherwise the later setOnClickListener calls
    // would reach View fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding the old view tree after its view is
    // destroyed.
    target.tvFileName = null;
    target.ivTopEdit = null;
    target.llNavigationBar = null;
    target.ivSet = null;
    target.tvTime = null;
    target.recyclerViewMark = null;
    target.ivDel = null;
    target.ivStop = null;
    target.ivPlayPause = null;
    target.ivSave = null;
    target.ivMark = null;
    target.audioView = null;
    target.vTopLine = null;

    // Each listener holds the fragment, so removing it breaks the path from these views back to
    // the fragment. The stored reference is then dropped as well.
    fileNameView.setOnClickListener(null);
    fileNameView = null;
    topEditView.setOnClickListener(null);
    topEditView = null;
    setView.setOnClickListener(null);
    setView = null;
    delView.setOnClickListener(null);
    delView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    markView.setOnClickListener(null);
    markView = null;
    myView.setOnClickListener(null);
    myView = null;
  }
}
