package contract;

import androidx.fragment.app.FragmentActivity;

/** The recorder tab (RecordView, presenter mvp.RecorderPresenter) and the scene recorder (View). */
public interface RecordContract {
    interface RecordView {
        void stopRecordService();

        void togglePlayPause();

        void onTimeUpdate(int seconds);

        void onWaveData(byte[] data);

        void stopAndSaveRecord(android.view.View view);

        /** RecordService's state: 1 recording, 2 paused, 3 resumed, 4 stopping, 5 cancelled, 6 saved. */
        void onRecordStateChanged(int recordState);

        void onRecordReset();

        void onRecordError(int errCode);

        void onRecordCleared();

        void onPermissionDenied();

        FragmentActivity getHostFragmentManager();
    }

    interface View {
        void showProgress(int progress);

        void onRecordFinished(String path);

        void onRecordError(String message);
    }
}
