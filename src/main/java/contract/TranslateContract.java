package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;

/** The translation screens; each implements the callbacks it uses. */
public interface TranslateContract {

    interface View extends IView {
        /** The whole text translated (TranslateActivity). */
        default void showTranslation(String content) {
        }

        /** The whole text translated (TranslateNewActivity). */
        default void onTranslateSuccess(String result) {
        }

        /** One translation per sentence sent (TranslateV1Activity). */
        default void onTranslateListSuccess(List<String> texts) {
        }

        default void onTranslateTextSuccess(String text) {
        }

        default void setSupportLanguages(List<SupportLanguageBean> languages) {
        }

        default void onSupportLanguages(List<SupportLanguageBean> languages) {
        }

        default void showHint(String hint) {
        }

        default void showNotice(String msg) {
        }

        default void showLanguageList(List<String> languages) {
        }

        default void showFileList(List<String> filePaths) {
        }

        default void showError(String errorMsg) {
        }

        default void showFailure(String errorMsg) {
        }

        default void showMessage(String message) {
        }

        /** Export may go on: the clicked view's id tells the format. */
        default void onExport(android.view.View view) {
        }

        default void onViewClick(android.view.View view) {
        }

        default void onFontDownloaded(String path) {
        }

        default void onDownloadFontSuccess(String path) {
        }
    }
}
