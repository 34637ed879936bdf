/*
 * Typed getters for a picker row of a phone audio file: name, duration, size from tv_memory,
 * format, and a go button that is itself a TextView.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a phone audio file in the tools' picker. */
public class SDcardViewHolder extends BaseViewHolder {
    public SDcardViewHolder(View view) {
        super(view);
    }

    public TextView getTvName() {
        return getView(R.id.tv_name);
    }

    public TextView getTvDuration() {
        return getView(R.id.tv_durtion);
    }

    public TextView getTvMemory() {
        return getView(R.id.tv_memory);
    }

    public TextView getTvFormat() {
        return getView(R.id.tv_format);
    }

    /**
     * The go button is fetched as a TextView, so a caller can set both its label and its click
     * handler.
     */
    public TextView getTvBtnGo() {
        return getView(R.id.tv_btn_go);
    }
}
