package presenter;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import app.AppContext;
import app.voice.contract.OrderContract;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import ffmpeg.FFmpegCmd;
import io.reactivex.Observable;
import model.BaseMVPModel;
import oss.OssConfig;
import service.ServicePresenter;
import util.ActivityRouter;
import util.AudioUtils;
import util.CurrencyFormat;
import util.NameFormatUtils;
import util.PathUtils;
import util.RxSchedulers;
import utils.AudioCommands;

/**
 * Video transcription: the video's sound becomes an MP3 of the file list, is uploaded to the
 * object storage and registered as a cloud file; submitting orders its transcription.
 */
public class Video2TextSubmitPresenter extends ServicePresenter<OrderContract.View2> {
    private final BaseMVPModel model = BaseMVPModel.getInstance();
    /** The registered cloud file, once upload and registration are done. */
    String voiceId;

    private void fail(Throwable e) {
        if (view != null) view.showMessage(e.getMessage());
    }

    /** The transcription-time goods, for the price hints. */
    public void loadGoods() {
        addSubscribe(model.getGoodsList2("2").compose(RxSchedulers.handleResult()).compose(RxSchedulers.ioToMain())
                .subscribe(goods -> {
                    if (view != null) view.showGoodList(goods);
                }, e -> {
                }));
    }

    /** Extracts the sound; reports its length (seconds) and hands the new file on. */
    public void loadAudio(String video) {
        String target = PathUtils.getDirectory() + AuthCode.encode(ActivityRouter.newId()) + ".mp3";
        addSubscribe(AudioFiles.run(AudioCommands.convert(video, target), target).subscribe(path -> {
            AudioFileBean audio = AudioFiles.addToLibrary(path, NameFormatUtils.getFileName(video));
            if (view != null) {
                view.onProgress(audio.getDuration());
                view.onAudioLoaded(audio);
            }
        }, e -> fail(new Exception("视频中没有可转写的音频"))));
    }

    public void showError(String message) {
        if (view != null) view.showToastAsync(message);
    }

    /** Asks for upload credentials for the file. */
    public void uploadAudio(AudioFileBean audio) {
        addSubscribe(model.getStsAccount().compose(RxSchedulers.handleResult()).compose(RxSchedulers.ioToMain())
                .subscribe(sts -> {
                    if (view != null) view.onStsReady(sts, audio);
                }, this::fail));
    }

    /** Uploads the file with the credentials; its object key becomes the file's cloud url. */
    public void startTranscribe(GetStsAccountBean sts, AudioFileBean audio) {
        addSubscribe(Observable.fromCallable(() -> {
            String key = sts.getFile_dir() + CurrencyFormat.getFileName(audio.getFileLocalPath());
            OSSClient oss = new OSSClient(AppContext.getContext(), sts.getEndpoint(),
                    OssConfig.credentialProvider(sts.getAccesskey(), sts.getAccesskeysecret(), sts.getSecuritytoken()),
                    OssConfig.clientConfiguration());
            oss.putObject(new PutObjectRequest(sts.getBucketname(), key, audio.getFileLocalPath()));
            audio.setFileCloudUrl(key);
            return audio;
        }).compose(RxSchedulers.ioToMain()).subscribe(uploaded -> {
            if (view != null) view.onAudioUploaded(uploaded);
        }, this::fail));
    }

    /** Registers the uploaded file as a cloud file (size in bytes; its length comes from the list). */
    public void submitAudioInfo(Long audioId, String type, String folder, String title, String size, String fileSize,
                                String format, String bitrate, String cloudUrl, int fileSource) {
        AudioFileBean audio = DBAudioFileUtils.queryAudioFileByRecordId(audioId);
        addSubscribe(model.addVoiceCloud(type, folder, title, size, String.valueOf(audio.getDuration()), format, bitrate, cloudUrl, fileSource)
                .compose(RxSchedulers.handleResult()).compose(RxSchedulers.ioToMain())
                .subscribe(cloud -> {
                    voiceId = cloud.getVoice_id();
                    DBAudioFileUtils.updataUploadSussess(audioId, voiceId, cloudUrl);
                }, this::fail));
    }

    /** Orders the transcription of the whole file; the view then shows the order list. */
    public void submitTranscribe(String video) {
        if (voiceId == null) {
            fail(new Exception("音频正在上传，请稍候再试"));
            return;
        }
        addSubscribe(model.addTranscribeOrder(voiceId, "en", 1, 1, 0, 0, 0, "1")
                .compose(RxSchedulers.handleResult()).compose(RxSchedulers.ioToMain())
                .subscribe(order -> {
                    if (view != null) view.showLoading();
                }, this::fail));
    }

    /**
     * The free part of a short remainder: the video's first seconds are cut to wav, uploaded,
     * registered as a cloud file and ordered; the view then shows the order list.
     */
    public void submitWithDuration(String video, int seconds) {
        addSubscribe(model.getStsAccount().compose(RxSchedulers.handleResult()).flatMap(sts -> {
            String cut = PathUtils.getCacheDir() + ActivityRouter.createFileName() + ".wav";
            if (FFmpegCmd.exec(AudioCommands.cutAudio(video, cut, seconds)) != 0) {
                return Observable.error(new IllegalStateException("执行失败"));
            }
            String key = sts.getFile_dir() + new File(cut).getName();
            new OSSClient(AppContext.getContext(), sts.getEndpoint(),
                    OssConfig.credentialProvider(sts.getAccesskey(), sts.getAccesskeysecret(), sts.getSecuritytoken()),
                    OssConfig.clientConfiguration()).putObject(new PutObjectRequest(sts.getBucketname(), key, cut));
            return model.addVoiceCloud("2", "默认文件夹", "(试用" + seconds + "秒)" + NameFormatUtils.getFileName(video),
                    String.valueOf(new File(cut).length()), String.valueOf(AudioUtils.getDuration(cut)), "wav", "8000", key, 1)
                    .compose(RxSchedulers.handleResult());
        }).flatMap(cloud -> model.addTranscribeOrder(cloud.getVoice_id(), "en", 1, 1, 0, 0, 0, "1").compose(RxSchedulers.handleResult()))
                .compose(RxSchedulers.ioToMain())
                .subscribe(order -> {
                    if (view != null) view.showLoading();
                }, this::fail));
    }
}
