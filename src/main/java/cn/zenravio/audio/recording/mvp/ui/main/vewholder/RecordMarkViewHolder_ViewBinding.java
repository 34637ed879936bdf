/*
 * Fills the four annotated fields of a RecordMarkViewHolder from its row view, and nulls them
 * again in unbind(). No listeners are set, so clearing the fields is all unbind() needs to do.
 */
package cn.zenravio.audio.recording.mvp.ui.main.vewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

public class RecordMarkViewHolder_ViewBinding implements Unbinder {
    public RecordMarkViewHolder target;

    @UiThread
    public RecordMarkViewHolder_ViewBinding(RecordMarkViewHolder target, View source) {
        this.target = target;

        // The field is named linearLayout although the id is ll_container. Error messages for a
        // missing or mistyped view therefore cite 'linearLayout'.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'linearLayout'", LinearLayout.class);
        target.tvMarkTime = Utils.findRequiredViewAsType(source, R.id.tv_mark_time, "field 'tvMarkTime'", TextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordMarkViewHolder target = this.target;
        // Only the first unbind() clears the fields; any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.tvMarkTime = null;
        target.ivEdit = null;
        target.ivDel = null;
    }
}
