/*
 * Fetches the goods list of one VIP kind from the backend and gives it to the attached view.
 * loadGoods makes one request per call, and the answer reaches the screen only if a view is still
 * attached when it arrives.
 */
package presenter;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import contract.GoodsContract;
import service.ServicePresenter;
import util.RxSchedulers;

/** The goods (privileges and notices) of one VIP kind: "1" gold, "3" diamond. */
public class GoodsPresenter extends ServicePresenter<GoodsContract.View> {

    public void loadGoods(String vipType) {
        addSubscribe(ApiClient.getInstance().getApiService().getGoodsList(vipType)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean bean) {
                        // The presenter's current view is read again when the answer arrives, not
                        // the one handed to the observer at subscribe time. When it is null the
                        // goods are dropped.
                        if (GoodsPresenter.this.view != null) {
                            GoodsPresenter.this.view.showGoods(bean);
                        }
                    }
                }));
    }
}
