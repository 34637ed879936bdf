/*
 * Looks up the ten views of a ComboVIPViewHolder by id in the source view and stores them in its
 * fields, and on unbind clears all ten and drops the holder reference. ButterKnife.bind creates
 * this object and hands it back as the Unbinder.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

public class ComboVIPViewHolder_ViewBinding implements Unbinder {
  public ComboVIPViewHolder target;

  @UiThread
  public ComboVIPViewHolder_ViewBinding(ComboVIPViewHolder target, View source) {
    // target is kept so unbind can reach the holder; it doubles as the flag for whether bindings
    // are still live.
    this.target = target;

    // Lookups run in field order; the first id that is missing or has a different view type throws
    // IllegalStateException naming its field, leaving later fields unset.
    target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", TextView.class);
    target.tvRmbStr = Utils.findRequiredViewAsType(source, R.id.tv_rmb_str, "field 'tvRmbStr'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llContainerZh = Utils.findRequiredViewAsType(source, R.id.ll_container_zh, "field 'llContainerZh'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivSelec = Utils.findRequiredViewAsType(source, R.id.iv_selec, "field 'ivSelec'", ImageView.class);
    target.llContainerHot = Utils.findRequiredViewAsType(source, R.id.ll_container_hot, "field 'llContainerHot'", LinearLayout.class);
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboVIPViewHolder target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCombo = null;
    target.tvRmbStr = null;
    target.tvPrice = null;
    target.tvZh = null;
    target.tvOldPrice = null;
    target.llContainerZh = null;
    target.llContainer = null;
    target.ivSelec = null;
    target.llContainerHot = null;
    target.tvHotTitle = null;
  }
}
