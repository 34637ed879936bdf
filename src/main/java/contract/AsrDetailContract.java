package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextFdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;

/**
 * The saved live-transcript screen (presenter presenter.AsrDetailPresenter): AI summary and
 * keyword tasks, share links, order detail of an accurate transcription, saves, exports and
 * language lists reach the screen here.
 */
public interface AsrDetailContract {

    interface AsrViewCallback extends IView {
        default void onAiTaskResult(AiTextTaskRetBean bean) {
        }

        default void onAiTaskFailed(String msg) {
        }

        default void onShareUrlResult(AudioShareUrlBean bean) {
        }

        /** Answer of the AI-use check: the state tells whether a use may start. */
        default void onAiUseResult(int callState) {
        }

        default void showAiTextResult(String text) {
        }

        default void showAiTextError(String msg) {
        }

        default void showCreateAiTextTask(AiTextTaskBean bean) {
        }

        default void showSaveResult(Boolean success) {
        }

        default void onRefreshData() {
        }

        default void refreshData() {
        }

        default void onResumeData() {
        }

        default void showVoiceTextOrderDetail(VoiceTextOrderDetailBean orderDetailBean, boolean isShowToast) {
        }

        default void onExportPdf(String dataName) {
        }

        default void showMessage(String msg) {
        }

        default void onSaveTextSuccess() {
        }

        default void onLanguageListLoaded(LanguageListBean bean) {
        }

        default void setSupportLanguages(List<SupportLanguageBean> list) {
        }

        default void showToastMessage(String s) {
        }

        default void showAifnUseInfo(AifnUseInfoBean bean) {
        }

        default void checkUseNum() {
        }

        default void onStatusChanged(String msg) {
        }

        default void onResultReceived(String msg, RealTimeTextFdBean realTimeTextFdBean) {
        }

        default void onErrorOccurred(Throwable throwable) {
        }

        /** Export may go on: the clicked view tells the format. */
        default void onExportItemClick(android.view.View view) {
        }
    }
}
