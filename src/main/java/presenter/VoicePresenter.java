package presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.job.TransferJobs;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import bus.EventBus;
import contract.PlayerContract;
import event.FileUploadedEvent;
import helper.ExportHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import service.ServicePresenter;
import util.RxSchedulers;

/** The player screen's presenter: upload, share link and export of the current recording. */
public class VoicePresenter extends ServicePresenter<PlayerContract.PlayerView> {
    /** Recordings (id, title) uploaded for a share: their link is fetched once they are in the cloud. */
    private final Map<Long, String> shareAfterUpload = new HashMap<>();

    /** A finished upload reaches the view; one made for a share goes on to the share link. */
    @Override
    public void attachView(PlayerContract.PlayerView view) {
        super.attachView(view);
        addSubscribe(EventBus.getInstance().toObservable(FileUploadedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (this.view == null) return;
                    this.view.onUploadResult(e.audioId, e.serverFileId);
                    if (shareAfterUpload.containsKey(e.audioId)) getVoiceShareUrl(e.serverFileId, shareAfterUpload.remove(e.audioId));
                }));
    }

    /** Uploads the recording through the transfer queue (the transfer list shows it). */
    public void uploadAudio(AudioFileBean audioFile) {
        TransferJobs.upload(audioFile);
        if (view != null) view.onTipMessage("已加入上传列表");
    }

    /** Sharing needs the file in the cloud first: it is uploaded, then the link is fetched. */
    public void uploadForShare(AudioFileBean audioFile) {
        shareAfterUpload.put(audioFile.getAudioId(), audioFile.getTitle());
        uploadAudio(audioFile);
    }

    public void getVoiceShareUrl(String serverFileId, String title) {
        addSubscribe(ApiClient.getInstance().getApis().getVoiceShareUrl(serverFileId, title)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<GetVoiceShareUrlBean>(view) {
                    @Override
                    public void onNext(GetVoiceShareUrlBean bean) {
                        PlayerContract.PlayerView v = VoicePresenter.this.view;
                        if (v != null) v.onShareLinkReady(title, bean);
                    }
                }));
    }

    /** Type 0 copies the recording into PathConstants.EXPORT_PATH as "<title>.<ext>", as the file list does (an empty tip tells the view it is done); type 1 hands it to another app. */
    public void exportAudio(int type, AudioFileBean audioFile) {
        if (type == 1 && view instanceof android.app.Activity) { // "send to another app"
            util.FileShareHelper.share((android.app.Activity) view, audioFile.getFileLocalPath());
            return;
        }
        addSubscribe(Observable.fromCallable(() -> ExportHelper.create((android.app.Activity) view).exportToPhone(audioFile))
                .compose(RxSchedulers.ioToMain())
                .subscribe(path -> {
                    if (view != null) view.onTipMessage("");
                }, e -> {
                    if (view != null) view.onTipMessage("导出失败");
                }));
    }
}
