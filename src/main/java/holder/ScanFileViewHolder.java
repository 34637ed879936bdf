/*
 * Typed getters for an import-scan row: four text fields plus the check box, all found by id
 * through BaseViewHolder.getView.
 */
package holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a phone audio file with a check box (import scan). */
public class ScanFileViewHolder extends BaseViewHolder {
    public ScanFileViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_name);
    }

    public TextView getDurationView() {
        return getView(R.id.tv_durtion);
    }

    public TextView getSizeView() {
        return getView(R.id.tv_memory);
    }

    public TextView getFormatView() {
        return getView(R.id.tv_format);
    }

    /**
     * Returned as a CompoundButton, so the layout may use a CheckBox or any other CompoundButton
     * subclass under cb_check.
     */
    public CompoundButton getCheckBox() {
        return getView(R.id.cb_check);
    }
}
