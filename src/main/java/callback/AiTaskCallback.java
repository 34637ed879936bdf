package callback;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import contract.IView;

/**
 * Answers of presenter.SwitchTextDetailPresenter to the transcript screens (order detail, saved
 * edits, AI tasks, share links, language lists, exports and downloads). A screen implements the
 * ones it uses.
 */
public interface AiTaskCallback {

    interface AiTaskListener extends IView {
        /** The order's detail; isRefresh is true for a poll or a pull to refresh. */
        default void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean isRefresh) {
        }

        /** An edit of the given type was saved at the backend. */
        default void onDataChanged(int type) {
        }

        default void onAiTaskCreated(AiTextTaskBean bean) {
        }

        default void onAiTaskRetrieved(AiTextTaskRetBean bean) {
        }

        /** Answer to a use of AI: 1 accepted, -99 free uses gone, -98 VIP uses gone. */
        default void onAiResult(int aiUseResult) {
        }

        default void onTaskFailed(String errorMessage) {
        }

        default void onTaskStatusUpdated(String taskCode, String orderId) {
        }

        default void onAiTaskSelected(int type, String typeText) {
        }

        default void onAiPrompt(String prompt) {
        }

        default void onAiCancel(String filePath) {
        }

        default void onAifnUseInfo(AifnUseInfoBean bean) {
        }

        default void refreshUseNum() {
        }

        default void onVipStateChanged() {
        }

        default void onShareUrlLoaded(AudioShareUrlBean bean) {
        }

        default void onLanguageListLoaded(LanguageListBean bean) {
        }

        default void onLanguageListLoaded(List<SupportLanguageBean> list) {
        }

        /** A file the screen asked for is ready (its path), or a message about it. */
        default void onFileAction(String pathOrMessage) {
        }

        default void handleFilePath(String path) {
        }

        /** The PDF font is in place (its path). */
        default void onExportPdf(String fontPath) {
        }

        default void onSaveResult(boolean isSuccess) {
        }

        default void onAudioSaved() {
        }

        default void onAudioFileSaved() {
        }

        default void onAudioReloaded() {
        }

        default void onEditResult(int position) {
        }

        default void onNewAudioCreated(Long audioId) {
        }

        default void onFinishResult(Long tid) {
        }

        default void onRefreshData() {
        }

        default void onMessage(String msg) {
        }

        default void showErrorMessage(String message) {
        }

        default void onError(String message) {
        }

        default void onFinish() {
        }

        // ---- V2 and V3 (SwitchTextDetailV2/V3Activity) ----

        /** The order's audio was fetched for an export or share (its local path). */
        default void onAudioDownloaded(String path) {
            handleFilePath(path);
        }

        /** Export may go on (storage is usable) for the clicked export item. */
        default void onExport(android.view.View clicked) {
            onExportPermissionGranted(clicked);
        }

        default void onExportPermissionGranted(android.view.View clicked) {
        }

        /** The edited transcript was saved at the backend. */
        default void onTextSaved() {
        }

        /** A document (txt, doc, pdf, srt) was written (its path). */
        default void onFileExported(String path) {
        }

        default void onDocumentExported(String path) {
        }

        /** Progress (0-100) of an audio job such as compressing, with its title. */
        default void onTaskProgress(int percent, String title) {
        }

        default void dismissExportTask() {
        }

        default void onShareUrlLoaded(String url) {
        }

        default void onOrderStatusRefreshed() {
        }

        default void onSwitchTextSubmitted() {
        }

        default void onConvertResult(String result) {
        }

        default void onTimeLimitReached() {
        }

        default void onAiTaskStateChanged() {
        }

        default void showMinutes(String minutes) {
        }

        default void onAiTaskType(int taskType) {
        }

        default void showMinutesForFile(String minutes, String file) {
        }

        default void onAiTaskMessage(String msg) {
        }

        default void onAiTaskUpdated() {
        }
    }
}
