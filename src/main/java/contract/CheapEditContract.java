package contract;

/** The long-file editor (CheapEditFileActivity) and presenter.CheapEditPresenter. */
public interface CheapEditContract {
    interface EditView {
        /** The edited file is saved into the list. */
        void goToFileList();

        void onFileResult(String path);

        /** Front deleted: the new intermediate file. */
        void onFileSaved(String path);

        /** Back deleted. */
        void onFileSwitched(String path);

        /** Middle deleted. */
        void onFileChanged(String path);

        /** The selection is saved into the list as a new file. */
        void onCutSuccess();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showToastAsync(String message);
    }
}
