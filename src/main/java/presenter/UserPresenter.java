/*
 * Cancels the account in one call whose raw response decides the outcome; on success the local
 * preferences are cleared and a UserInfoEvent is posted, which UserCenterPresenter turns into
 * onUserInfoChanged.
 */
package presenter;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.UserContract;
import event.UserInfoEvent;
import prefs.PreferenceUtils2;
import service.ServicePresenter;
import util.RxSchedulers;
import util.ToastUtil;

/** Cancels the signed-in account on the server; the local user data goes with it. */
public class UserPresenter extends ServicePresenter<UserContract.UserContractView> {

    public void unsubscribeUser() {
        addSubscribe(ApiClient.getInstance().getApiService().unsubscribeUser()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // There is no handleResult, so the server's message is toasted for failure
                        // and success alike.
                        ToastUtil.show(response.getMsg());
                        if (response.getStatus() != 1) {
                            return;
                        }
                        // Clearing comes before the event is posted, so anything reacting to it
                        // finds the preferences already cleared.
                        PreferenceUtils2.clear();
                        EventBus.getInstance().post(new UserInfoEvent());
                        if (UserPresenter.this.view != null) {
                            UserPresenter.this.view.gotoMainActivity();
                        }
                    }
                }));
    }
}
