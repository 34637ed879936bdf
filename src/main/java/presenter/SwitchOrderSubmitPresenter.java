package presenter;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import contract.SwitchOrderSubmitContract;
import event.OrderCreatedEvent;
import ffmpeg.FFmpegCmd;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import model.BaseMVPModel;
import oss.OssConfig;
import prefs.UserDataUtils;
import service.ServicePresenter;
import util.ActivityRouter;
import util.AudioUtils;
import util.CurrencyFormat;
import util.PathUtils;
import util.RxSchedulers;
import util.ToastUtil;
import utils.AudioCommands;

/**
 * The steps of a transcription order from the submit screen: goods texts, order status, upload
 * credentials, 8 kHz conversion, upload, cloud record, the order itself and the trial of the
 * first seconds.
 */
public class SwitchOrderSubmitPresenter extends ServicePresenter<SwitchOrderSubmitContract.SubmitCallback> {

    private SwitchOrderSubmitContract.SubmitCallback host() {
        return view;
    }

    /** Runs work off the main thread; the result goes to the attached view, a failure to a toast. */
    private <T> void run(Observable<T> work, Consumer<T> done) {
        addSubscribe(work.compose(RxSchedulers.ioToMain()).subscribe(value -> {
            if (host() != null) done.accept(value);
        }, e -> {
            if (host() != null) {
                host().dismissLoading();
                host().dismissPercentProgress();
                ToastUtil.show(e.getMessage());
            }
        }));
    }

    /** The transcription-time goods' description list. */
    public void loadData() {
        run(BaseMVPModel.getInstance().getGoodsList2("2").compose(RxSchedulers.handleResult()), body -> host().onGoodsLoaded(body));
    }

    public void queryOrderStatus(String orderId, String serverFileId) {
        run(api.ApiClient.getInstance().getApis().getOrderDetail(serverFileId, orderId).compose(RxSchedulers.handleResult()),
                body -> host().onOrderDetailLoaded(body, body.getVoice_text_order_id(), body.getVoice_cloud_id()));
    }

    public void startUpload(String path) {
        host().showLoading();
        run(BaseMVPModel.getInstance().getStsAccount().compose(RxSchedulers.handleResult()), bean -> {
            host().dismissLoading();
            host().onStsAccount(bean, path);
        });
    }

    /** Mono 16-bit wav at rate, then onFormatSubmitSuccess; a failed conversion reports an error. */
    public void convertToWav(String src, String dst, int rate) {
        host().showLoading();
        addSubscribe(Observable.fromCallable(() -> FFmpegCmd.exec(AudioCommands.convertToWav(src, dst, rate)))
                .compose(RxSchedulers.ioToMain())
                .subscribe(code -> {
                    if (host() == null) return;
                    host().dismissLoading();
                    if (code == 0) {
                        host().onFormatSubmitSuccess(dst);
                    } else {
                        host().onFormatSubmitError("转换失败");
                    }
                }, e -> {
                    if (host() != null) {
                        host().dismissLoading();
                        host().onFormatSubmitError(e.getMessage());
                    }
                }));
    }

    /** Puts the file into the bucket under the STS folder; answers its object key. */
    public void uploadWithSts(GetStsAccountBean sts, String path) {
        host().showPercentProgress(0, "正在上传中...");
        run(Observable.fromCallable(() -> {
            String objectKey = sts.getFile_dir() + ActivityRouter.createFileName() + "." + CurrencyFormat.getFileFormat(path);
            OSSClient oss = new OSSClient(AppContext.getContext(), sts.getEndpoint(),
                    OssConfig.createCredentialProvider(sts.getAccesskey(), sts.getAccesskeysecret(), sts.getSecuritytoken()),
                    OssConfig.createClientConfig());
            oss.putObject(new PutObjectRequest(sts.getBucketname(), objectKey, path));
            return objectKey;
        }), key -> {
            host().dismissPercentProgress();
            host().onFileUploaded(path, key);
        });
    }

    /** Registers the uploaded object as a cloud file and marks the local record uploaded. */
    public void uploadToCloud(Long audioId, String fileType, String folder, String title, String size, String duration,
                              String format, String rate, String cloudUrl, int fromType) {
        host().showLoading();
        run(BaseMVPModel.getInstance().addVoiceCloud(fileType, folder, title, size, duration, format, rate, cloudUrl, fromType)
                .compose(RxSchedulers.handleResult()), bean -> {
            host().dismissLoading();
            if (audioId != null) {
                DBAudioFileUtils.updataUploadSussess(audioId, bean.getVoice_id(), cloudUrl);
            }
            host().onServerFileIdReceived(bean.getVoice_id());
        });
    }

    /** Orders the transcription of a cloud file, refreshes the user's time and goes back to the list. */
    public void submitOrder(int fromType, String serverFileId) {
        host().showLoading();
        run(BaseMVPModel.getInstance().addTranscribeOrder(serverFileId, "en", 1, 1, 1, 0, 0, fromType == 2 ? "2" : "1")
                .compose(RxSchedulers.handleResult())
                .flatMap(order -> {
                    DBAudioFileUtils.updataSwitchStatusByRecordId(serverFileId, 2, order.getVoice_text_order_id(), true);
                    return BaseMVPModel.getInstance().getUserDetail().compose(RxSchedulers.handleResult());
                }), user -> {
            host().dismissLoading();
            UserDataUtils.save(user);
            bus.EventBus.getInstance().post(new OrderCreatedEvent());
            host().onUserTimeUpdated();
            host().navigateBack();
        });
    }

    /** An order for a file given by path: uploaded as it is. */
    public void submitNewOrder(String path) {
        startUpload(path);
    }

    /** An order for a file given by path: converted to 8 kHz wav first. */
    public void submitOrderRetry(String path) {
        convertToWav(path, PathUtils.getCacheDir() + CurrencyFormat.encodeName(CurrencyFormat.getFileName(path)) + ".wav", 8000);
    }

    /** A diamond member's file is logged as a VIP record, then the checks and upload go on. */
    public void saveToFolder(String folder, String name, String size, String duration, String mime, String rate) {
        host().showLoading();
        run(BaseMVPModel.getInstance().addVipVoiceRecord(folder, name, size, duration, mime, rate), response -> {
            host().dismissLoading();
            if (response.getStatus() == 1) {
                host().onUploadRetry();
            } else {
                ToastUtil.show(response.getMsg());
            }
        });
    }

    /**
     * The trial: the first seconds of the recording (record, or path) are cut to wav, uploaded and
     * ordered as "(试用N秒)name"; the record is marked as partly transcribed.
     */
    public void buyDuration(AudioFileBean record, String path, int seconds) {
        String source = record != null ? record.getFileLocalPath() : path;
        String title = "(试用" + seconds + "秒)" + (record != null ? record.getTitle() : CurrencyFormat.getFileName(path));
        host().showLoading();
        run(BaseMVPModel.getInstance().getStsAccount().compose(RxSchedulers.handleResult()).flatMap(sts -> {
            String cut = PathUtils.getCacheDir() + ActivityRouter.createFileName() + ".wav";
            if (FFmpegCmd.exec(AudioCommands.cutAudio(source, cut, seconds)) != 0) {
                return Observable.error(new IllegalStateException("执行失败"));
            }
            String objectKey = sts.getFile_dir() + new File(cut).getName();
            new OSSClient(AppContext.getContext(), sts.getEndpoint(),
                    OssConfig.createCredentialProvider(sts.getAccesskey(), sts.getAccesskeysecret(), sts.getSecuritytoken()),
                    OssConfig.createClientConfig()).putObject(new PutObjectRequest(sts.getBucketname(), objectKey, cut));
            return BaseMVPModel.getInstance().addVoiceCloud("2", "默认文件夹", title, String.valueOf(new File(cut).length()),
                    String.valueOf(AudioUtils.getDuration(cut)), "wav", "8000", objectKey, 1).compose(RxSchedulers.handleResult());
        }).flatMap(cloud -> BaseMVPModel.getInstance().voiceTextOrderAdd(cloud.getVoice_id(), "", 1).compose(RxSchedulers.handleResult())
        ).map(order -> {
            if (record != null) {
                record.setSwitchTextStatus(2);
                record.setSwitchTextOrderId(order.getVoice_text_order_id());
                record.setSwitchPart(true);
                DBAudioFileUtils.updateAudioFileBean(record);
            }
            return order;
        }), order -> {
            host().dismissLoading();
            host().navigateBack();
        });
    }
}
