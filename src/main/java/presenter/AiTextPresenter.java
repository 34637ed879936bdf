/*
 * Each public request sends one backend call through call, which runs it on the io scheduler,
 * delivers the result on the main thread and hands the subscription to addSubscribe. Status 1
 * counts as success and is passed to several view callbacks with the same data. -99 and -98 go to
 * the use-check callbacks, and other statuses or network errors go to the failure callbacks. Some
 * methods are only other names for a request, and getNodeDetail makes no call at all.
 */
package presenter;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import contract.AiTextContract;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import service.ServicePresenter;
import util.RxSchedulers;

/** AI tasks at the backend: uses left, create, results, launch of a part, rating. */
public class AiTextPresenter extends ServicePresenter<AiTextContract.View> {

    /**
     * The API is looked up from the ApiClient singleton on every request.
     */
    private static ZldApis apis() {
        return ApiClient.getInstance().getApis();
    }

    /** Runs a call; the answer (any status) or the failure's message goes to the view if attached. */
    private <T> void call(Observable<BaseResponse<T>> call, Consumer<BaseResponse<T>> answer, Consumer<String> failure) {
        addSubscribe(call.compose(RxSchedulers.ioToMain()).subscribe(response -> {
            // The view is checked when the answer arrives, since it may have gone by then; the
            // answer and failure lambdas below call view without checking it again.
            if (view != null) answer.accept(response);
        }, e -> {
            // The error's own text is dropped, and every network failure shows this one fixed
            // message.
            if (view != null) failure.accept("网络异常，请稍后再试");
        }));
    }

    public void getAifnUseInfo() {
        call(apis().getAifnUseInfo(), r -> {
            // Any other status, and any network failure, leaves the view as it is.
            if (r.getStatus() == 1) {
                view.showAifnUseInfo(r.getData());
                view.onUseInfoLoaded(r.getData());
            }
        }, msg -> {
        });
    }

    public void createAiTextTask(String orderType, String orderId, String dataType, String text) {
        call(apis().createAiTextTask(orderType, orderId, dataType, text), r -> {
            if (r.getStatus() == 1) {
                view.showCreateAiTextTask(r.getData());
                view.onTaskCreated(r.getData());
                view.onAiTextTaskCreated(r.getData());
            } else if (r.getStatus() == -99 || r.getStatus() == -98) {
                view.showAiUseCheck(r.getStatus());
                view.onUseCountChanged(r.getStatus());
                view.onErrorCode(r.getStatus());
            } else {
                // The server's message takes the same path as a network failure, so the view
                // handles both the same way.
                createFailed(r.getMsg());
            }
        }, this::createFailed);
    }

    /**
     * There is no view check here, because this is only reached from inside call's checked
     * callbacks.
     */
    private void createFailed(String msg) {
        view.showCreateAiTextTaskFail(msg);
        view.onTaskFailed(msg);
        view.onAiTextTaskFail(msg);
    }

    public void queryAiTextTaskRet(String dataType, String code) {
        call(apis().queryAiTextTask(dataType, code), r -> {
            if (r.getStatus() == 1) {
                view.showAiTextTaskRet(r.getData());
                view.onTaskStatusUpdate(r.getData());
                view.onAiTextTaskResult(r.getData());
            } else {
                queryFailed(r.getMsg());
            }
        }, this::queryFailed);
    }

    public void getAiTaskResult(String dataType, String code) {
        queryAiTextTaskRet(dataType, code);
    }

    private void queryFailed(String msg) {
        view.showAiTextTaskRetFail(msg);
        view.onTaskError(msg);
        view.onAiTextTaskResultFail(msg);
    }

    /** Makes a part not made yet; the view hears 1 (accepted), -99 or -98. */
    public void launchAiTextTask(String id) {
        call(apis().launchAiTextTask(id), r -> {
            // Acceptance and the two limit statuses share one callback, and the view tells them
            // apart by the number.
            if (r.getStatus() == 1 || r.getStatus() == -99 || r.getStatus() == -98) {
                view.showAiUseCheck(r.getStatus());
                view.onUseCountChanged(r.getStatus());
            } else {
                view.showAiTextTaskFail(r.getMsg());
                view.showErrorMessage(r.getMsg());
            }
        }, msg -> {
            view.showAiTextTaskFail(msg);
            view.showErrorMessage(msg);
        });
    }

    public void launchAiResult(String id) {
        launchAiTextTask(id);
    }

    public void commentAiText(String id, String type) {
        call(apis().commentAiText(id, type), r -> {
            if (r.getStatus() == 1) {
                view.showCommentSuccess(r.getMsg());
            } else {
                view.showCommentFail(r.getMsg());
            }
        }, msg -> view.showCommentFail(msg));
    }

    public void commentAiResult(String id, String type) {
        commentAiText(id, type);
    }

    public void getOrderDetail(String orderId, String voiceCloudId, boolean refresh) {
        // voiceCloudId is sent before orderId, and refresh goes to the view unchanged.
        call(apis().getOrderDetail(voiceCloudId, orderId), r -> {
            if (r.getStatus() == 1) {
                view.showOrderDetail(r.getData(), refresh);
                view.onOrderDetailLoaded(r.getData(), refresh);
            } else {
                view.showErrorMessage(r.getMsg());
            }
        }, msg -> view.showErrorMessage(msg));
    }

    /** Notes are not served by this backend: the view hears the server's answer. */
    public void getNodeDetail(int nodeId) {
        // No request is sent: this fixed message is shown at once on the caller's thread, so the
        // view must be attached because nothing checks it.
        view.showErrorMessage("笔记不存在");
    }
}
