package contract;

/** The split screens and presenter.SplitAudioPresenter. */
public interface SplitAudioContract {
    interface View {
        /** One piece is written: the screen starts the next one or finishes. */
        void onNextSplitStep();

        void showProcessing(String title, String content, int progress);

        void dismissProcessing();

        void onError(int code, String desc);

        void dismissErrorDialog();
    }
}
