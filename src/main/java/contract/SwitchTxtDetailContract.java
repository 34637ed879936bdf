package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;

/** The plain-text transcript screen of one order. */
public interface SwitchTxtDetailContract {

    interface View extends IView {
        void showDetail(VoiceTextOrderDetailBean bean);

        /** Back from editing after a save. */
        void showViewMode();

        void showError(String errorMsg);

        void showMessage(String message);

        /** Export may go on: the clicked button's view tells txt from Word. */
        void onExport(android.view.View view);
    }
}
