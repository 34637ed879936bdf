/*
 * Pairs a view and presenter for local audio files. The presenter queries, uploads, deletes and
 * refreshes by range, and results come back through View2's loading, success, failure, empty and
 * file-list callbacks.
 */
package app.voice.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import java.util.List;

import presenter.BasePresenter;
import view.ActivityCallback;

public interface LocalAudioContract {
  public interface View2 extends ActivityCallback {
    void showLoading();
    void hideLoading();
    void onSuccess();
    void onFailure();
    void onEmpty();
    void showAudioFiles(List<LocalAudioFileBean> fileList);
    void showMessage(String message);
  }

  public interface Presenter extends BasePresenter<View2> {
    void queryAudioFiles(String rangeFrom, String rangeTo, String type);
    void uploadAudio(String fileId, String rangeFrom, String rangeTo);
    void refresh();
    void deleteAudio(String rangeFrom, String rangeTo, String reason);
  }
}
