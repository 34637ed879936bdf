package view;

/** A screen that hears how its presenter's work went. */
public interface PresenterView {
    interface Callback {
        void onResult(String result);

        void onError(String error);

        void onProgress(int progress);
    }
}
