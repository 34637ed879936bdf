/*
 * Gives an adapter typed access to the name TextView of an import row, found by id through
 * BaseViewHolder.getView.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a file picked for import. */
public class ImportFileViewHolder extends BaseViewHolder {
    public ImportFileViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_name);
    }
}
