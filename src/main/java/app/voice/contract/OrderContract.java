/*
 * Pairs an order screen view with its presenter, covering goods listing, order creation, payment,
 * cancellation and deletion, plus audio upload and download. View2 receives the goods list,
 * progress percentages, loaded or uploaded audio files and STS account data.
 */
package app.voice.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import presenter.BasePresenter;
import view.ActivityCallback;

public interface OrderContract {
  interface View2 extends ActivityCallback {
    void showGoodList(GoodList2Bean data);
    void onProgress(int percent);
    void onAudioUploaded(AudioFileBean file);
    @Override
    void showProgress(int percent, String title);
    void onAudioLoaded(AudioFileBean file);
    /**
     * Receives the same STS info and file pair that Presenter.uploadWithSts accepts.
     */
    void onStsReady(GetStsAccountBean stsInfo, AudioFileBean file);
    void showMessage(String message);
    void showLoading();
    void hideLoading();
    @Override
    void dismissProgress();
  }

  interface Presenter extends BasePresenter<View2> {
    void loadOrder(String page);
    void uploadWithSts(GetStsAccountBean stsInfo, AudioFileBean file);
    void deleteOrder(String orderId);
    void createOrder(long goodId, String text, String num, String data, String userName, String userPhone, String callBackUrl, String extTypeList, String cryptoAddress, int total);
    void payOrder(String orderId, int payType);
    void refresh();
    void cancelOrder(String orderId);
    void downloadAudio(AudioFileBean file);
  }
}
