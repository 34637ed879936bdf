package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

/** The transcription submit screen: each step of upload and order answers here. */
public interface SwitchOrderSubmitContract {

    interface SubmitCallback extends IView {
        void onFileLoaded(AudioFileBean bean);

        void onFileSelected(AudioFileBean bean);

        /** The 8 kHz wav conversion failed (the original is uploaded instead). */
        void onFormatSubmitError(String message);

        /** The converted wav, ready for upload. */
        void onFormatSubmitSuccess(String path);

        /** The order is made: back to the order list. */
        void navigateBack();

        /** The VIP record is saved: the file checks and upload go on. */
        void onUploadRetry();

        void onOrderDetailLoaded(VoiceTextOrderDetailBean body, String orderId, String voiceId);

        void onGoodsLoaded(GoodList2Bean body);

        void onUserTimeUpdated();

        void onServerFileIdReceived(String serverFileId);

        void onFileUploaded(String localPath, String objectKey);

        void onStsAccount(GetStsAccountBean bean, String localPath);
    }
}
