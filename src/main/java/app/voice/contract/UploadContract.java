/*
 * Pairs an upload view and presenter: uploadFile sends range, reason and remark, and success
 * returns through onUploadSuccess.
 */
package app.voice.contract;

import presenter.BasePresenter;
import view.ActivityCallback;

public interface UploadContract {
  interface View2 extends ActivityCallback {
    void onUploadSuccess();
  }

  interface Presenter extends BasePresenter<View2> {
    void uploadFile(String rangeFrom, String rangeTo, String reason, String remark);
  }
}
