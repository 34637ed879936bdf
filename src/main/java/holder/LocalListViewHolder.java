/*
 * Typed getters for the views of a recording row in the file picker: a cloud icon, the format,
 * size, date and duration texts, a go button and a switch mark.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a recording in the tools' file picker (layout item_local_list). */
public class LocalListViewHolder extends BaseViewHolder {
    public LocalListViewHolder(View view) {
        super(view);
    }

    /**
     * The only ImageView here; every other text getter's id must be a TextView in item_local_list.
     */
    public ImageView getIvCloud() {
        return getView(R.id.iv_clound);
    }

    public TextView getTvFormat() {
        return getView(R.id.tv_format);
    }

    public TextView getTvMemory() {
        return getView(R.id.tv_memory);
    }

    public TextView getTvDate() {
        return getView(R.id.tv_date);
    }

    public TextView getTvDuration() {
        return getView(R.id.tv_durtion);
    }

    public TextView getTvBtnGo() {
        return getView(R.id.tv_btn_go);
    }

    /**
     * Typed as a plain View, so a caller gets only View's methods on it, such as visibility.
     */
    public View getSwitchMark() {
        return getView(R.id.tv_switch_mark);
    }
}
