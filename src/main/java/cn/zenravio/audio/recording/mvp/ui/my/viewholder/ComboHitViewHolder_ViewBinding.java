/*
 * Assigns tvHit and tvNum of a ComboHitViewHolder from the row view, then on unbind releases them
 * so the holder no longer refers to those views.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

public class ComboHitViewHolder_ViewBinding implements Unbinder {
  public ComboHitViewHolder target;

  @UiThread
  public ComboHitViewHolder_ViewBinding(ComboHitViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws IllegalStateException whose message
    // names the quoted field.
    target.tvHit = Utils.findRequiredViewAsType(source, R.id.tv_hit, "field 'tvHit'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboHitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHit = null;
    target.tvNum = null;
  }
}
