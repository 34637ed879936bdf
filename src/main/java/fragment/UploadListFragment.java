/*
 * Shows the upload queue and defines QueueAdapter, which the download screen reuses. The view is
 * filled once when created. After that, every upload status, progress or queue-refresh event on
 * the bus re-reads all rows from the upload table on the main thread, until onDestroyView drops
 * the subscription.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.TransferQueueBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.zenravio.audio.recording.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import jobevent.UploadProgressEvent;
import jobevent.UploadQueueRefreshEvent;
import jobevent.UploadStatusEvent;

/** The upload queue: each recording with its state and progress, refreshed by the upload job's events. */
public class UploadListFragment extends Fragment {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public QueueAdapter adapter;

    public static UploadListFragment newInstance() {
        return new UploadListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgt_transfer_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QueueAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial fill comes first, so rows show before any event arrives.
        reload();
        // Status, progress and refresh events are handled alike: each one means a full reload.
        disposables.add(Observable.merge(EventBus.getInstance().toObservable(UploadStatusEvent.class),
                        EventBus.getInstance().toObservable(UploadProgressEvent.class),
                        EventBus.getInstance().toObservable(UploadQueueRefreshEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> reload()));
    }

    public void reload() {
        // Needs the adapter from onCreateView; setList swaps in the new rows as a whole.
        adapter.setList(DBUploadQueneUtil.queryAll());
        // If the view is gone the hint is skipped, but the rows are still set.
        View empty = getView() == null ? null : getView().findViewById(R.id.tv_empty);
        if (empty != null) empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // clear, not dispose, so the same container accepts the next view's subscription.
        disposables.clear();
        super.onDestroyView();
    }

    /** Rows of a transfer queue: name, state, bytes and a progress bar. */
    public static class QueueAdapter extends BaseQuickAdapter<TransferQueueBean, BaseViewHolder> {
        /**
         * Indexed by the stored status; index 2 is the state the progress bar treats as complete.
         */
        static final String[] STATES = {"等待中", "传输中", "已完成", "失败"};

        public QueueAdapter() {
            super(R.layout.item_transfer, new ArrayList<>());
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, TransferQueueBean item) {
            // Out-of-range statuses fall back to index 0, so a stored 7 or -1 shows the first
            // label instead of throwing.
            int status = item.getStatus() >= 0 && item.getStatus() < STATES.length ? item.getStatus() : 0;
            // A null title shows as an empty name.
            holder.setText(R.id.tv_name, item.getTitle() == null ? "" : item.getTitle());
            holder.setText(R.id.tv_status, STATES[status]);
            // Shows "done/total", with each side scaled to its own unit.
            holder.setText(R.id.tv_size, ConvertUtils.byte2FitMemorySize(item.getCurrentSize()) + "/"
                    + ConvertUtils.byte2FitMemorySize(item.getTotalSize()));
            ProgressBar bar = holder.getView(R.id.progress_bar);
            bar.setMax(100);
            // Status 2 forces 100. Otherwise a zero or negative total gives 0, and any other total
            // gives current*100/total truncated: 512 of 2048 bytes gives 25, and 999 of 1000 gives
            // 99.
            bar.setProgress(status == 2 ? 100 : item.getTotalSize() <= 0 ? 0 : (int) (item.getCurrentSize() * 100 / item.getTotalSize()));
        }
    }
}
