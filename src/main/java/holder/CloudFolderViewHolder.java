/*
 * Gives an adapter typed access to a cloud folder row's name TextView, found by its id through
 * BaseViewHolder.getView.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.zenravio.audio.recording.R;

/** Row of a cloud folder name. */
public class CloudFolderViewHolder extends BaseViewHolder {
    public CloudFolderViewHolder(View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_folder_name);
    }
}
