/*
 * Typed getters for the four text fields of a phone audio row, each found by id through
 * BaseViewHolder.getView.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a phone audio file (layout item_local_audio). */
public class LocalAudioViewHolder extends BaseViewHolder {
    public LocalAudioViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_name);
    }

    /**
     * The return type sets getView's generic cast, so these ids must be TextViews in the layout or
     * the call fails.
     */
    public TextView getDurationView() {
        return getView(R.id.tv_durtion);
    }

    public TextView getSizeView() {
        return getView(R.id.tv_memory);
    }

    public TextView getFormatView() {
        return getView(R.id.tv_format);
    }
}
