package contract;

/** The waveform editors and their presenters (times in milliseconds). */
public interface EditFileContract {
    /** The older editor. */
    interface View {
        void onEditFailed(String message);

        void onDeleteFrontSuccess(String path);

        void onDeleteBackSuccess(String path);

        void onDeleteMiddleSuccess(String path);

        void onSaveSuccess();

        void onCutSuccess();
    }

    /** EditFileV2Activity and presenter.EditPresenter. */
    interface EditView {
        void onCutStart();

        void onCutProgress(int progress, String tip);

        void dismissCutProgress();

        void onCutError(String message);

        /** The result is a new file of the list. */
        void onCutSuccess();

        void onConvertStart();

        /** The file converted to a format the editor reads, to be edited instead. */
        void onFormatConverted(String path);

        void onConvertError(String message);

        void onRenameSuccess(String name);
    }
}
