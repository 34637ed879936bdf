/*
 * Runs one download of a cloud voice file as a network-requiring job in the job queue, keeping its
 * queue row in the database and the UI in step through EventBus events. Once the job is added its
 * row is set to queued. onRun marks it running and downloads synchronously with an OkDownload
 * task. The task's listener posts progress; on completion it stores the final size, marks the row
 * done, records the file through DBAudioFileUtils and asks listeners to refresh. Cancellation or
 * an error marks the row failed, a throwable from onRun also cancels the job without retry, and a
 * cancelled job deletes its row.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.blankj.utilcode.util.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import bus.EventBus;

import jobevent.DownloadProgressEvent;
import jobevent.DownloadQueueRefreshEvent;
import jobevent.DownloadStatusEvent;

import constants.PathConstants;

import com.liulishuo.okdownload.core.listener.DownloadListener3;

import event.FolderChangedEvent;

import util.CurrencyFormat;

import user.UserManager;

/**
 * Downloads a cloud voice file into PathConstants.DOWNLOAD_DIR and tracks its queue row. Status 0
 * means queued, 1 running, 2 done and 3 failed.
 */
public class DownLoadFileJob extends Job {
    /**
     * Id of the download-queue row that every status and progress write targets.
     */
    private long queueId;
    private VoiceCloudBean cloudFileBean;

    public String TAG = "打印--job";

    public DownLoadFileJob(int priority, long upQueneId, VoiceCloudBean cloudFileBean) {
        // requireNetwork keeps the job waiting until a network is available.
        super(new Params(priority).requireNetwork());
        this.queueId = upQueneId;
        this.cloudFileBean = cloudFileBean;
    }

    @Override
    public void onAdded() {
        // Called by the queue once the job is stored, before onRun; it marks the row queued (0).
        queueFileSuccess();
    }

    @Override
    public void onRun() throws Throwable {
        startDown();

    }
    private void startDown(){

        new StringBuilder().append("开始下载操   DBDownLoadQueneUtil.updataStatus(queueId, Constants.DOWNLOADQUENE_STATUS_UPLOADING);作: 文件id:").append(cloudFileBean.getId());

        // Status 1 is written and posted before any network work, so the row shows as running
        // while the download connects.
        DBDownLoadQueneUtil.updataStatus(queueId, 1);
        EventBus.getInstance().post(new DownloadStatusEvent(queueId,1));

        String localPath = PathConstants.DOWNLOAD_DIR;
        FileUtils.createOrExistsDir(localPath);
        // Built from the same directory and file name as the task below, so it is where the
        // downloaded file lands.
        final String filePath = localPath + CurrencyFormat.getFileName(cloudFileBean.getVoice_url_true());
        String httpUrl = cloudFileBean.getVoice_url_true();
        // Progress callbacks come at most every 150 ms, a finished copy is downloaded again rather
        // than skipped, and callbacks run off the UI thread, so the database writes in them do
        // too.
        final DownloadTask task = new DownloadTask.Builder(cloudFileBean.getVoice_url_true(), localPath, CurrencyFormat.getFileName(cloudFileBean.getVoice_url_true()))
                .setMinIntervalMillisCallbackProcess(150)
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(false).build();
        // execute blocks until the download ends, so the job lasts as long as its download.
        task.execute(new DownloadListener3() {
            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                // Posts the offset reached at connection without persisting it; the progress steps
                // persist.
                EventBus.getInstance().post(new DownloadProgressEvent(currentOffset,totalLength,queueId));
            }

            // Persists and posts every progress step; completed records the finished file.
            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

                EventBus.getInstance().post(new DownloadProgressEvent(currentOffset,totalLength,queueId));
                DBDownLoadQueneUtil.updataProgress(queueId,currentOffset,totalLength);
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void started(@NonNull DownloadTask task) {
            }

            // Marks the row done, records the file and refreshes the queue.
            @Override
            public void completed(@NonNull DownloadTask task) {
                // Progress steps come at most every 150 ms: the row gets the final size here.
                long size = new java.io.File(filePath).length();
                DBDownLoadQueneUtil.updataProgress(queueId, size, size);

                DBDownLoadQueneUtil.updataStatus(queueId,2);
                // Records the downloaded file and its local path once the row is marked done.
                DBAudioFileUtils.downFile(cloudFileBean, filePath);
                EventBus.getInstance().post(new DownloadQueueRefreshEvent());
            }

            @Override
            public void warn(@NonNull DownloadTask task) {

            }

            @Override
            public void canceled(@NonNull DownloadTask task) {
                // A cancelled task counts as a failure: status 3 and a queue refresh.
                downError();
            }

            // Marks the row failed (3) the same way as canceled.
            @Override
            public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                e.getMessage();
                e.printStackTrace();
                downError();

            }
        });
    }

    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Removes the queue row entirely instead of keeping it as failed, then refreshes
        // listeners.
        DBDownLoadQueneUtil.delById(queueId);
        EventBus.getInstance().post(new DownloadQueueRefreshEvent());

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable escaping onRun marks the row failed, and CANCEL stops the job without
        // retrying.
        downError();
        return RetryConstraint.CANCEL;
    }

    private void queueFileSuccess() {

        new StringBuilder().append("加入队列成功: ").append("文件id:").append(cloudFileBean.getId());

        DBDownLoadQueneUtil.updataStatus(queueId,0);

    }

    /**
     * Returns the id of the folder with this name, first creating it and posting
     * FolderChangedEvent(0) when no folder has that name.
     */
    public final long getOrCreateFolderId(String folderName){
        Long folderId = DBFolderUtils.queryFolderIdByFolderName(folderName);
        if(folderId == null){
            folderId = DBFolderUtils.insertNewFolder(folderName);
            EventBus.getInstance().post(new FolderChangedEvent(0));
        }
        return folderId;
    }

    /**
     * Builds a local audio record for a downloaded cloud file in the current user's folder of the
     * same name and inserts it; creation and modification time are both set to now.
     */
    public final void saveAudioFile(final VoiceCloudBean cloudFileBean, String localPath) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserManager.getUserId());
        audioFileBean.setFolderId(getOrCreateFolderId(cloudFileBean.getVoice_folder_name()));
        audioFileBean.setFolderName(cloudFileBean.getVoice_folder_name());
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle(cloudFileBean.getVoice_file_name());
        audioFileBean.setFileSize(cloudFileBean.getVoice_size());
        audioFileBean.setDuration(cloudFileBean.getVoice_time());
        // Marked as already uploaded (status 1), with its cloud URL set below.
        audioFileBean.setUploadCloudStatus(1);
        audioFileBean.setFileName(CurrencyFormat.getFileName(cloudFileBean.getVoice_url_true()));

        audioFileBean.setFileLocalPath(localPath);
        audioFileBean.setUpdataStatus(0);
        audioFileBean.setContentText("");

        audioFileBean.setFileCloudUrl(cloudFileBean.getVoice_url_true());
        audioFileBean.setShowStatus(1);
        // Files already transcribed in the cloud are marked as converted locally
        if(cloudFileBean.getIs_voicetext() == 2){
            audioFileBean.setSwitchTextStatus(4);
        }else{
            audioFileBean.setSwitchTextStatus(0);

        }
        DBAudioFileUtils.insertFile(audioFileBean);
    }

    /**
     * Status 3 marks the row failed; the refresh event lets queue views reload.
     */
    public final void downError(){
        DBDownLoadQueneUtil.updataStatus(queueId,3);

        EventBus.getInstance().post(new DownloadQueueRefreshEvent());
    }

}
