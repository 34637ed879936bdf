/*
 * Fills the nine view fields of a RecycleBoxViewHolder from a row view and clears them on unbind.
 * ButterKnife.bind builds this object by the holder's class name plus the _ViewBinding suffix and
 * returns it as the Unbinder; unbind may run only once.
 */
package cn.zenravio.audio.recording.mvp.ui.my.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenravio.audio.recording.R;

public class RecycleBoxViewHolder_ViewBinding implements Unbinder {
  public RecycleBoxViewHolder target;

  @UiThread
  public RecycleBoxViewHolder_ViewBinding(RecycleBoxViewHolder target, View source) {
    // Stored before the lookups so unbind can later reach the same holder; a null target marks the
    // bindings as cleared.
    this.target = target;

    // Each call throws IllegalStateException, naming the quoted field, if the id is absent from
    // source or the found view cannot be cast to the class given; fields after a failing one stay
    // unset.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivClound = Utils.findRequiredViewAsType(source, R.id.iv_clound, "field 'ivClound'", ImageView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tvMemory'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDurtion = Utils.findRequiredViewAsType(source, R.id.tv_durtion, "field 'tvDurtion'", TextView.class);
    target.ckChoice = Utils.findRequiredViewAsType(source, R.id.ck_choice, "field 'ckChoice'", CheckBox.class);
    target.ivTempMark = Utils.findRequiredViewAsType(source, R.id.iv_temp_mark, "field 'ivTempMark'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleBoxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivClound = null;
    target.tvFormat = null;
    target.tvMemory = null;
    target.tvDate = null;
    target.tvDurtion = null;
    target.ckChoice = null;
    target.ivTempMark = null;
    target.llContainer = null;
  }
}
