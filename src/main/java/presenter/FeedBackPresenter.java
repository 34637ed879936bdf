/*
 * Serves two kinds of screen through one IView type: the feedback form (FeedBackContractView) and
 * the history list (FeedBackView). Each view call is guarded by instanceof, so a call meant for
 * the other kind does nothing. Both the form and the list's add dialog post through send and
 * differ only in what runs after a successful reply.
 */
package presenter;

import java.util.List;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.FeedBackContract;
import contract.IView;
import event.LoginSuccessEvent;
import event.UserInfoEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import service.ServicePresenter;
import util.RxSchedulers;
import util.ToastUtil;

/** Feedback through the backend: send from the form, and the history list with its add dialog. */
public class FeedBackPresenter extends ServicePresenter<IView> {

    /** The history list follows logins and logouts made while it is open. */
    @Override
    public void attachView(IView view) {
        super.attachView(view);
        // Only the history list subscribes. The bus is observed as Object and then filtered, so
        // one subscription covers both event types.
        if (view instanceof FeedBackContract.FeedBackView) {
            addSubscribe(EventBus.getInstance().toObservable(Object.class)
                    .filter(event -> event instanceof LoginSuccessEvent || event instanceof UserInfoEvent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        // this.view is checked again when an event arrives, because the view may
                        // have detached or changed since the subscription was made.
                        if (this.view instanceof FeedBackContract.FeedBackView) {
                            ((FeedBackContract.FeedBackView) this.view).onLoginChanged();
                        }
                    }, error -> { }));
        }
    }

    /** The form: sends it, shows the answer and closes the screen on success. */
    public void submitFeedback(String contact, String text) {
        send(contact, text, () -> {
            if (view instanceof FeedBackContract.FeedBackContractView) {
                ((FeedBackContract.FeedBackContractView) view).onFinish();
            }
        });
    }

    /** The add dialog: sends it, then reloads the first page of the history. */
    public void submit(String mobile, String text) {
        // Page numbering starts at 1, so after a successful send the list reloads from the top.
        send(mobile, text, () -> loadFeedback(1));
    }

    private void send(String mobile, String text, Runnable then) {
        // No handleResult here, so the raw BaseResponse arrives. Its message is toasted whatever
        // the result, and then only runs after a status of 1.
        addSubscribe(ApiClient.getInstance().getApiService().addFeedback(mobile, text)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.show(response.getMsg());
                        if (response.getStatus() == 1) {
                            then.run();
                        }
                    }
                }));
    }

    public void loadFeedback(int page) {
        // The page's whole list is handed to the view as received, with no merging with earlier
        // pages.
        addSubscribe(ApiClient.getInstance().getApiService().getFeedbackList(page)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<List<UserFeedbackListBean>>(view) {
                    @Override
                    public void onNext(List<UserFeedbackListBean> list) {
                        if (FeedBackPresenter.this.view instanceof FeedBackContract.FeedBackView) {
                            ((FeedBackContract.FeedBackView) FeedBackPresenter.this.view).showFeedbackList(list);
                        }
                    }
                }));
    }
}
