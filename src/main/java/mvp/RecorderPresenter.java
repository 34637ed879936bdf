package mvp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bus.EventBus;
import contract.RecordContract;
import event.FftDataEvent;
import event.RecordResetEvent;
import event.RecordSavedEvent;
import event.RecordStatusEvent;
import event.RecordTickEvent;
import event.ServiceDestroyedEvent;
import event.ToastEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import service.ServicePresenter;
import util.ToastUtil;

/**
 * The recorder tab's presenter: checks the microphone permission before a take, forwards the
 * stop and save buttons, and hands RecordService's news from the bus to the tab on the main thread.
 */
public class RecorderPresenter extends ServicePresenter<RecordContract.RecordView> {
    public static final int REQUEST_RECORD_AUDIO = 1001;
    /** The explanation was shown; the next try asks the system for the permission. */
    public boolean rationaleShown = false;

    @Override
    public void attachView(RecordContract.RecordView view) {
        super.attachView(view);
        on(RecordStatusEvent.class, e -> {
            if ("RecordActivity".equals(e.getActivity())) view.onRecordStateChanged(e.getStatus()); // another screen's take (the live screen's) is not the tab's
            if (e.getStatus() == 5) {
                view.stopRecordService(); // a discarded take of any screen leaves the tab as a saved one does
            }
        });
        on(RecordTickEvent.class, e -> view.onTimeUpdate(e.getSeconds()));
        on(FftDataEvent.class, e -> view.onWaveData(e.getData()));
        on(RecordResetEvent.class, e -> view.onRecordReset());
        // a saved take leaves the tab: marks, time and row id are cleared and the service ends
        on(RecordSavedEvent.class, e -> view.stopRecordService());
        on(ServiceDestroyedEvent.class, e -> view.onRecordCleared());
        on(ToastEvent.class, e -> ToastUtil.show(e.getMessage()));
    }

    private <T> void on(Class<T> type, Consumer<T> action) {
        Observable<T> events = EventBus.getInstance().toObservable(type);
        addSubscribe(events.observeOn(AndroidSchedulers.mainThread()).subscribe(action));
    }

    /** Starts, pauses or resumes the take once the microphone may be used. */
    public void startOrPauseRecord() {
        FragmentActivity activity = view.getHostFragmentManager();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            view.togglePlayPause();
        } else if (!rationaleShown) {
            rationaleShown = true;
            view.onPermissionDenied();
        } else {
            rationaleShown = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    public void stopOrSaveRecord(View button) {
        view.stopAndSaveRecord(button);
    }
}
