package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;

/**
 * The AI summary screens. Each screen names the same answers its own way, so every answer has
 * all its names here, and a screen implements the ones it uses.
 */
public interface AiTextContract {

    interface View {
        /** AI uses left. */
        default void showAifnUseInfo(AifnUseInfoBean info) {
        }

        default void onUseInfoLoaded(AifnUseInfoBean info) {
        }

        /** A task was made. */
        default void showCreateAiTextTask(AiTextTaskBean task) {
        }

        default void onTaskCreated(AiTextTaskBean task) {
        }

        default void onAiTextTaskCreated(AiTextTaskBean task) {
        }

        /** Answer to a use of AI (launching a part): 1 accepted, -99 free uses gone, -98 VIP month used up. */
        default void showAiUseCheck(int code) {
        }

        default void onUseCountChanged(int code) {
        }

        default void onErrorCode(int code) {
        }

        default void showCreateAiTextTaskFail(String msg) {
        }

        default void onTaskFailed(String msg) {
        }

        default void onAiTextTaskFail(String msg) {
        }

        /** A task's state and results. */
        default void showAiTextTaskRet(AiTextTaskRetBean result) {
        }

        default void onTaskStatusUpdate(AiTextTaskRetBean result) {
        }

        default void onAiTextTaskResult(AiTextTaskRetBean result) {
        }

        default void showAiTextTaskRetFail(String msg) {
        }

        default void onTaskError(String msg) {
        }

        default void onAiTextTaskResultFail(String msg) {
        }

        default void showAiTextTaskFail(String msg) {
        }

        default void onTextRetry(String taskCode) {
        }

        default void showCommentSuccess(String msg) {
        }

        default void showCommentFail(String msg) {
        }

        default void showOrderDetail(VoiceTextOrderDetailBean detail, boolean refresh) {
        }

        default void onOrderDetailLoaded(VoiceTextOrderDetailBean detail, boolean refresh) {
        }

        default void showNodeDetail(NodeDetail detail) {
        }

        default void onNodeDetailLoaded(NodeDetail detail) {
        }

        default void showErrorMessage(String msg) {
        }

        default void showMessage(String msg) {
        }

        default void onSubmitSuccess(String msg) {
        }

        default void onSubmitFail(String msg) {
        }

        default void refreshUseCounts() {
        }
    }

    /** The host screen's name for the same view. */
    interface AiTextView extends View {
    }
}
