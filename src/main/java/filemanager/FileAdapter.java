/*
 * Binds AudioFileItem rows. Music entries get one icon, their size and a visible action button;
 * any other type gets a second icon, an empty size and a hidden button. The button calls
 * showConfirmDialog with the item's path on the host context when that context implements
 * AudioFileContract.AudioFileView, while row taps and long presses go to the optional listeners.
 */
package filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;
import cn.zenravio.audio.recording.R;
import contract.AudioFileContract;
import model.AudioFileItem;

/**
 * The storage browser's list: folders, then audio files with the button of the browser's task
 * (fromType 0 to text, 2 cut, 3 format, 5 import); the button asks the screen to confirm.
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private final Context context;
    private final int fromType;
    /**
     * Replaced whole by setData; it may be null, which getItemCount reports as zero rows.
     */
    private List<AudioFileItem> data;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public FileAdapter(Context context, List<AudioFileItem> data, int fromType) {
        this.context = context;
        this.data = data;
        this.fromType = fromType;
    }

    public void setData(List<AudioFileItem> data) {
        this.data = data;
        // Any count or content may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public String actionLabel() {
        // Any fromType other than 2, 3 or 5, including 0, falls to the default label.
        switch (fromType) {
            case 2:
                return "剪辑";
            case 3:
                return "转格式";
            case 5:
                return "导入";
            default:
                return "转文字";
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileItemHolder(LayoutInflater.from(context).inflate(R.layout.item_storage_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileItemHolder row = (FileItemHolder) holder;
        AudioFileItem item = data.get(position);
        boolean music = item.getType() == FileType.music;
        row.name.setText(item.getName());
        row.icon.setImageResource(music ? R.mipmap.folder_icon_b_dt : R.mipmap.folder_icon_y_dt);
        // ConvertUtils scales the byte count to a fitting unit; non-music rows show an empty size.
        row.size.setText(music ? ConvertUtils.byte2FitMemorySize(item.getSize()) : "");
        row.action.setVisibility(music ? View.VISIBLE : View.GONE);
        // The label is set even on hidden buttons, so a recycled row that becomes a music row
        // already shows it.
        row.action.setText(actionLabel());
        row.action.setOnClickListener(v -> {
            // Without a host that implements the view contract, the tap does nothing.
            if (context instanceof AudioFileContract.AudioFileView) {
                ((AudioFileContract.AudioFileView) context).showConfirmDialog(item.getPath());
            }
        });
        row.itemView.setOnClickListener(v -> {
            // Listeners are attached on every bind because holders are recycled; the position is
            // read at tap time, not captured at bind time.
            if (clickListener != null) clickListener.onItemClick(v, holder, holder.getAdapterPosition());
        });
        // With no long-click listener this returns false, so the press is not consumed.
        row.itemView.setOnLongClickListener(v -> longClickListener != null
                && longClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
    }
}
