package contract;

/** The recording settings screen and its presenter (presenter.RecordSetPresenter). */
public interface RecordSetContract {
    interface Callback extends IView {
        void refreshFormat();

        void refreshSampleRate();
    }
}
