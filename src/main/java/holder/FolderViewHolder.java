/*
 * Exposes the three views of a folder row by id, so an adapter can fill in the name and attach
 * click handlers to the edit and delete views.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of the folder list: name, edit and delete (layout item_folder_manage). */
public class FolderViewHolder extends BaseViewHolder {
    public FolderViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_folder_name);
    }

    /**
     * Typed as a plain View, so the layout may use any view type here.
     */
    public View getEditView() {
        return getView(R.id.tv_edit);
    }

    public View getDeleteView() {
        return getView(R.id.tv_del);
    }
}
