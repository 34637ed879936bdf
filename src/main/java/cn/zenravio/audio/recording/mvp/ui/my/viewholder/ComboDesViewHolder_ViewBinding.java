/*
 * Copies three views of a row into a ComboDesViewHolder's public fields and later clears them;
 * ButterKnife.bind finds this class by its name and returns it as the Unbinder.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

public class ComboDesViewHolder_ViewBinding implements Unbinder {
  public ComboDesViewHolder target;

  @UiThread
  public ComboDesViewHolder_ViewBinding(ComboDesViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is missing from source or the
    // view has another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExclusive = Utils.findRequiredViewAsType(source, R.id.tv_exclusive, "field 'tvExclusive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboDesViewHolder target = this.target;
    // A second call throws, as the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvExclusive = null;
  }
}
