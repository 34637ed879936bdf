package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;

/** The player screen and its presenter (presenter.VoicePresenter). */
public interface PlayerContract {
    interface PlayerView {
        void closePage();

        void updateProgress(long currentPosition, long duration);

        /** An empty message means the export is done. */
        void onTipMessage(String message);

        void onDataEmpty();

        void onUploadResult(long audioId, String serverFileId);

        void onShareLinkReady(String title, GetVoiceShareUrlBean shareBean);
    }
}
