package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import model.AudioFileItem;

/** The storage browser (AllAudioFileActivity) and its presenter. */
public interface AudioFileContract {
    interface AudioFileView extends IView {
        /** 1: the file at the path is ready to be imported (pick a folder next). */
        void onAudioFileAction(int type, LocalAudioFileBean bean);

        void onLoginRequired();

        void onStsAccount(GetStsAccountBean bean, String datetime);

        void onMessage(String msg);

        void onResult(String sourcePath, String newFileName);

        void onRetry();

        void onWarning(String msg);

        void onError(String msg);

        void onTaskStart();

        void onCancel();

        void onFinishLoading();

        void showFileList(List<AudioFileItem> items);

        /** The file was imported: the screen closes. */
        void onDeleteSuccess();

        void onOrderDetail(VoiceTextOrderDetailBean data, boolean hasProgress);

        void showConfirmDialog(String path);
    }
}
