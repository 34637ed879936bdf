package contract;

/** SplitFileActivity (waveform split and edit) and presenter.SplitFilePresenter; times in milliseconds. */
public interface AudioEditContract {
    interface EditView {
        void onEditResult(String filePath);

        void onCutResult(String filePath);

        /** An intermediate file without the deleted part; the screen can undo it. */
        void onDeleteResult(String filePath);

        /** One piece of a split is a new listed file: the screen starts the next one or finishes. */
        void onSplitSuccess();

        void onSaveSuccess();
    }
}
