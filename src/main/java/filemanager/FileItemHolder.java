package filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.audio.recording.R;

/** Row of the storage browser: icon, name, size and the action button (audio files only). */
public class FileItemHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final TextView size;
    public final TextView action;

    public FileItemHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.iv_icon);
        name = view.findViewById(R.id.tv_name);
        size = view.findViewById(R.id.tv_memory);
        action = view.findViewById(R.id.tv_btn_go);
    }
}
