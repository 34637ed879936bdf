/*
 * Shows the download queue in the upload screen's QueueAdapter. The list is filled as soon as the
 * view exists; after that, any download status, progress or queue-refresh event on the bus
 * triggers a full re-query of the queue on the main thread. Subscriptions last only as long as the
 * view.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.zenravio.audio.recording.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import jobevent.DownloadProgressEvent;
import jobevent.DownloadQueueRefreshEvent;
import jobevent.DownloadStatusEvent;

/** The download queue: each cloud file with its state and progress, refreshed by the download job's events. */
public class DownloadListFragment extends Fragment {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Borrowed from UploadListFragment, so rows look the same in both queues.
     */
    public UploadListFragment.QueueAdapter adapter;

    public static DownloadListFragment newInstance() {
        return new DownloadListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgt_transfer_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UploadListFragment.QueueAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled before subscribing, so the list is not empty while waiting for the first event.
        reload();
        // The three streams merge into one subscription; whatever the event, the reaction is the
        // same full reload.
        disposables.add(Observable.merge(EventBus.getInstance().toObservable(DownloadStatusEvent.class),
                        EventBus.getInstance().toObservable(DownloadProgressEvent.class),
                        EventBus.getInstance().toObservable(DownloadQueueRefreshEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> reload()));
    }

    public void reload() {
        // Must run after onCreateView, which creates the adapter; the whole list is replaced, not
        // patched.
        adapter.setList(DBDownLoadQueneUtil.queryAll());
        // Without a view the empty hint is skipped, but the adapter still receives the data.
        View empty = getView() == null ? null : getView().findViewById(R.id.tv_empty);
        if (empty != null) empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // clear keeps the container reusable for the next view, unlike dispose.
        disposables.clear();
        super.onDestroyView();
    }
}
