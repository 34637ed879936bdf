package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

/** VIP privileges page: the goods of one VIP kind. */
public interface GoodsContract {
    interface View extends IView {
        void showGoods(GoodListBean bean);
    }
}
