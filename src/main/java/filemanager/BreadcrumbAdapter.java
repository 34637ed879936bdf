/*
 * Renders a list of PathItem entries as plain text rows and reports taps to a listener type
 * borrowed from FileAdapter. The caller's list is kept, not copied, so addItem, removeItem and
 * removeLastItem change it in place and notify the RecyclerView of exactly one insertion or
 * removal each.
 */
package filemanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.PathItem;

/** The storage browser's path, one entry per folder level; a tap goes back to that level. */
public class BreadcrumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The same list object the constructor received; getData hands it out live, and edits made
     * through it are not announced to the RecyclerView.
     */
    private final List<PathItem> items;
    private FileAdapter.OnItemClickListener listener;

    public BreadcrumbAdapter(Context context, List<PathItem> items) {
        this.context = context;
        this.items = items;
    }

    public void addItem(PathItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeLastItem() {
        // An empty list is left alone instead of calling remove(-1).
        if (!items.isEmpty()) removeItem(items.size() - 1);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /** The live list of entries. */
    public List<PathItem> getData() {
        return items;
    }

    public void setOnItemClickListener(FileAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code; setPadding takes pixels, so the 16 is not scaled for screen
        // density.
        TextView view = new TextView(context);
        view.setTextColor(0xFF333333);
        view.setPadding(16, 16, 16, 16);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getName());
        holder.itemView.setOnClickListener((View v) -> {
            // The position is read at tap time, so it reflects removals made after this row was
            // bound.
            if (listener != null) listener.onItemClick(v, holder, holder.getAdapterPosition());
        });
    }
}
