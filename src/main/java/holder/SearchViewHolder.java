/*
 * Typed getters for the six text fields of a cloud file row: name, size from tv_memory, duration
 * from tv_durtion, date, format and switch mark.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a cloud file (layout item_file_list). */
public class SearchViewHolder extends BaseViewHolder {
    public SearchViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_name);
    }

    public TextView getSizeView() {
        return getView(R.id.tv_memory);
    }

    public TextView getDurationView() {
        return getView(R.id.tv_durtion);
    }

    public TextView getDateView() {
        return getView(R.id.tv_date);
    }

    public TextView getFormatView() {
        return getView(R.id.tv_format);
    }

    /**
     * The switch mark is a TextView here, unlike LocalListViewHolder's getSwitchMark, which
     * returns a plain View.
     */
    public TextView getSwitchMarkView() {
        return getView(R.id.tv_switch_mark);
    }
}
