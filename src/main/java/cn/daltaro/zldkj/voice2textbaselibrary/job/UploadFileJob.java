/*
 * Uploads a local recording as a network-requiring job. It fetches temporary storage credentials
 * from the API, puts the file into an OSS bucket, registers the uploaded object with the server,
 * then updates the queue row and the audio record. onRun runs these steps as one RxJava chain and
 * blocks until it ends: each step uses the previous step's result, and a failure skips the rest
 * and marks the row failed (3). Progress from the OSS SDK is throttled before it is persisted and
 * posted, and cancellation deletes the queue row.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import prefs.PreferenceUtils2;

import api.ApiClient;
import api.DeviceUtils;

import io.reactivex.disposables.Disposable;

import bus.EventBus;

import jobevent.UploadProgressEvent;
import jobevent.UploadQueueRefreshEvent;
import jobevent.UploadStatusEvent;

import io.reactivex.ObservableSource;

import app.AppContext;

import oss.OssConfig;

import event.RecordRenameEvent;

import event.FileUploadedEvent;

import util.AudioUtils;
import util.CurrencyFormat;
import util.RxSchedulers;

import event.UserInfoEvent;

public class UploadFileJob extends Job {
    /**
     * Id of the upload-queue row that status and progress writes target.
     */
    private long queueId;
    private AudioFileBean audioFileBean;
    private Disposable disposable;
    public String TAG = "打印--job";

    public UploadFileJob(int priority, long upQueneId, AudioFileBean audioFileBean) {
        // requireNetwork keeps the job waiting until a network is available.
        super(new Params(priority).requireNetwork());
        this.queueId = upQueneId;
        this.audioFileBean = audioFileBean;
    }

    @Override
    public void onAdded() {
        queueFileSuccess();
    }

    @Override
    public void onRun()  {
        ZldApis apis = ApiClient.getInstance().getApis();
        // Each step of the chain reads and updates this same bean.
        AudioFileBean bean = audioFileBean;

            // Status 1 is written and posted before the credentials request.
            DBUploadQueneUtil.updataStatus(queueId, 1);
            EventBus.getInstance().post(new UploadStatusEvent(queueId, 1));
            String token = DeviceUtils.formatToken(DeviceUtils.getToken());

        // Order matters: credentials, then the OSS put, then the server add with the object path,
        // then the local updates; an error at any step goes straight to the error handler.
        apis.getStsAccount(token, "1")
                .compose(RxSchedulers.handleResult())
                .map(stsAccount -> {
                    // map runs the upload synchronously; an exception it throws becomes an error
                    // on the stream.
                    return uploadToOss(bean, stsAccount);
                })
                .flatMap(url -> {
                    // flatMap, because the server add is itself an Observable request.
                    return requestVoiceCloudAdd(bean, apis, token, url);
                })
                .map(addBean -> {
                    return onVoiceCloudAdded(bean, addBean);
                })
                // The job queue expects onRun to return when the work is done: wait for the chain.
                .blockingSubscribe(audioFileBean -> {
                    // Success events go out only after onVoiceCloudAdded has updated the database.
                    postUploadSuccessEvents(audioFileBean);
                }, throwable -> {
                    // Chain failures end here and mark the row failed instead of propagating out
                    // of onRun.
                    onUploadError(throwable);
                });
    }
    /**
     * Progress is written and posted at most every 150 ms (and always at the end): the timestamp
     * moves only when a step goes through.
     */
    private long mLastClickTime = 0;
    private void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // With mLastClickTime at 0 the first step always passes; a later step 100 ms after the
        // last written one is dropped unless it is the final one, where currentSize == totalSize.
        if (System.currentTimeMillis() - mLastClickTime >= 150 || currentSize == totalSize) {
            DBUploadQueneUtil.updataProgress(queueId, currentSize, totalSize);
            EventBus.getInstance().post(new UploadProgressEvent(currentSize, totalSize, queueId));
            mLastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * The object key is file_dir followed by the local file name, so dir voice/ and a.mp3 give
     * voice/a.mp3; putObject is the SDK's synchronous call, so this returns only after the upload.
     */
    private String uploadToOss(AudioFileBean bean, GetStsAccountBean stsAccount) throws Exception {
        String fileName = CurrencyFormat.getFileName(bean.getFileLocalPath());
        String fileLocalUrl = bean.getFileLocalPath();
        String File_dir = stsAccount.getFile_dir();
        String fileCloud = File_dir + fileName;
        OSSCredentialProvider credentialProvider = OssConfig.credentialProvider(stsAccount.getAccesskey(),
                stsAccount.getAccesskeysecret(), stsAccount.getSecuritytoken());
        OSSClient oss = new OSSClient(AppContext.getContext(),
                stsAccount.getEndpoint(), credentialProvider, OssConfig.clientConfiguration());
        PutObjectRequest request = new PutObjectRequest(stsAccount.getBucketname(), fileCloud, fileLocalUrl);
        // Every SDK progress callback goes through the throttle in onUploadProgress.
        request.setProgressCallback((request1, currentSize, totalSize) -> onUploadProgress(request1, currentSize, totalSize));
        oss.putObject(request);
        // The object key, not a full URL, becomes the bean's cloud URL and is passed on to the
        // server add.
        bean.setFileCloudUrl(fileCloud);
        return fileCloud;
    }

    /**
     * Sends the file's metadata with the object path; duration, format and sample rate are read
     * from the local file when this runs.
     */
    public static ObservableSource<VoiceCloudAddBean> requestVoiceCloudAdd(AudioFileBean bean, ZldApis apis, String token, String urlPath) throws Exception {
        int audioDuring = AudioUtils.getDuration(bean.getFileLocalPath());
        new StringBuilder().append("上传文件参数: ").append("大小：").append(String.valueOf(bean.getFileSize())).append("  时长：").append(audioDuring).append("  格式：").append(CurrencyFormat.getFileFormat(bean.getFileLocalPath())).append("  采样率： ").append(String.valueOf(AudioUtils.getSampleRate(bean.getFileLocalPath())));
        return apis.voiceCloudAdd(token, "1", bean.getFolderName(),
                bean.getTitle(), String.valueOf(bean.getFileSize()), String.valueOf(audioDuring),
                CurrencyFormat.getFileFormat(bean.getFileLocalPath()),
                String.valueOf(AudioUtils.getSampleRate(bean.getFileLocalPath())),
                urlPath, bean.getFileSource())
                .compose(RxSchedulers.handleResult());
    }
    /**
     * Posted after a successful chain: the local and server ids, a queue refresh and
     * RecordRenameEvent(false).
     */
    public static void postUploadSuccessEvents(AudioFileBean audioFileBean) throws Exception {

        EventBus.getInstance().post(new FileUploadedEvent(audioFileBean.getAudioId(), audioFileBean.getServerFileId()));
        EventBus.getInstance().post(new UploadQueueRefreshEvent());
        EventBus.getInstance().post(new RecordRenameEvent(false));

    }

    /**
     * Saves the server's add result to preferences and posts UserInfoEvent, then stores the
     * returned voice id on the bean, marks the row done (2) and records the id and cloud path in
     * the audio table. It returns the same bean for the success handler.
     */
    private AudioFileBean onVoiceCloudAdded(AudioFileBean bean, VoiceCloudAddBean addBean) throws Exception {
        PreferenceUtils2.saveCloudAddResult(addBean);
        EventBus.getInstance().post(new UserInfoEvent());
        bean.setServerFileId(addBean.getVoice_id());
        DBUploadQueneUtil.updataStatus(queueId, 2);
        DBAudioFileUtils.updataUploadSussess(bean.getAudioId(), addBean.getVoice_id(), bean.getFileCloudUrl());
        return bean;
    }

    private void onUploadError(Throwable throwable) throws Exception {
        queueFileError();
    }

    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        DBUploadQueneUtil.delById(queueId);
        EventBus.getInstance().post(new UploadQueueRefreshEvent());

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        queueFileError();
        return RetryConstraint.CANCEL;
    }

    private void queueFileSuccess() {

        new StringBuilder().append("加入队列成功: ").append("文件id:").append(audioFileBean.getAudioId());

        // Status 0 marks the row queued once the job is added.
        DBUploadQueneUtil.updataStatus(queueId,0);

    }

    /**
     * Marks the row failed (3) and posts a refresh so queue views reload.
     */
    public final void queueFileError(){
        DBUploadQueneUtil.updataStatus(queueId,3);
        EventBus.getInstance().post(new UploadQueueRefreshEvent());
    }

}
