/*
 * Typed getters for a numbered hint row: the number text from tv_num and the hint text from
 * tv_hit.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a numbered hint list (layout item_vip_hit). */
public class SubmitHitViewHolder extends BaseViewHolder {
    public SubmitHitViewHolder(View view) {
        super(view);
    }

    public TextView getIndexView() {
        return getView(R.id.tv_num);
    }

    public TextView getContentView() {
        return getView(R.id.tv_hit);
    }
}
