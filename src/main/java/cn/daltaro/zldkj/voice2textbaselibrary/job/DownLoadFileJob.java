package cn.daltaro.zldkj.voice2textbaselibrary.job;

import c.j0_2;
import c.k0_2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;

import com.birbit.android.jobqueue.Job;
import com.blankj.utilcode.util.b0_2;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import d9.p_2;
import d9.s_2;

import bus.EventBus;

import jobevent.DownloadProgressEvent;
import jobevent.DownloadQueueRefreshEvent;
import jobevent.DownloadStatusEvent;

import constant.PathConstants;

import qg.c_2;

import event.FolderRefreshEvent;

import util.CurrencyFormat;

import user.UserManager;

/**
 * Downloads a cloud voice file into PathConstants.DOWNLOAD_DIR and tracks its queue row. Status 0
 * means queued, 2 done and 3 failed. Listeners are told 1 while running.
 */
public class DownLoadFileJob extends Job {
    private long queueId;
    private VoiceCloudBean cloudFileBean;

    public String TAG = "打印--job";

    public DownLoadFileJob(int priority, long upQueneId, VoiceCloudBean cloudFileBean) {
        super(new p_2(priority).q());
        this.queueId = upQueneId;
        this.cloudFileBean = cloudFileBean;
    }

    /**
     * Runs when the job is accepted into the queue, marking its row as queued (0).
     */
    @Override
    public void onAdded() {
        queueFileSuccess();
    }

    @Override
    public void onRun() throws Throwable {
        startDown();

    }
    private void startDown(){

        new StringBuilder().append("开始下载操   DBDownLoadQueneUtil.updataStatus(queueId, Constants.DOWNLOADQUENE_STATUS_UPLOADING);作: 文件id:").append(cloudFileBean.getId());

        EventBus.getInstance().post(new DownloadStatusEvent(queueId,1));

        String localPath = PathConstants.DOWNLOAD_DIR;
        b0_2.l(localPath);
        // Must match the directory and file name given to the task below, because this path is
        // what gets recorded for the finished file.
        final String filePath = localPath + CurrencyFormat.getFileName(cloudFileBean.getVoice_url_true());
        String httpUrl = cloudFileBean.getVoice_url_true();
        // The file name comes from the URL, so the same URL always targets the same local path.
        final com.liulishuo.okdownload.b_2 task = new com.liulishuo.okdownload.b_2.a_2(cloudFileBean.getVoice_url_true(), localPath, CurrencyFormat.getFileName(cloudFileBean.getVoice_url_true()))
                .i(150)
                .j(false)
                .c(false).b();
        task.o(new c_2() {
            @Override
            public void c(@j0_2 com.liulishuo.okdownload.b_2 task, int blockCount, long currentOffset, long totalLength) {
                new StringBuilder().append("connected: ").append(currentOffset).append("   ").append(totalLength);
                EventBus.getInstance().post(new DownloadProgressEvent(blockCount,currentOffset,queueId));
            }

            // Persists and posts every progress step. When the offset equals the total length, it
            // marks the row done, records the file and refreshes the queue.
            @Override
            public void i(@j0_2 com.liulishuo.okdownload.b_2 task, long currentOffset, long totalLength) {

                new StringBuilder().append("progress: ").append(currentOffset).append("   ").append(totalLength);

                EventBus.getInstance().post(new DownloadProgressEvent(currentOffset,totalLength,queueId));
                DBDownLoadQueneUtil.updataProgress(queueId,currentOffset,totalLength);
                if(currentOffset == totalLength){
                    DBDownLoadQueneUtil.updataStatus(queueId,2);
                    DBAudioFileUtils.downFile(cloudFileBean, filePath);
                    EventBus.getInstance().post(new DownloadQueueRefreshEvent());
                }
            }

            @Override
            public void f(@j0_2 com.liulishuo.okdownload.b_2 task, @j0_2 ResumeFailedCause cause) {

            }

            @Override
            public void s(@j0_2 com.liulishuo.okdownload.b_2 task) {
            }

            // Repeats the same completion steps as the full-length branch in i.
            @Override
            public void p(@j0_2 com.liulishuo.okdownload.b_2 task) {

                DBDownLoadQueneUtil.updataStatus(queueId,2);
                DBAudioFileUtils.downFile(cloudFileBean, filePath);
                EventBus.getInstance().post(new DownloadQueueRefreshEvent());
            }

            @Override
            public void x(@j0_2 com.liulishuo.okdownload.b_2 task) {

            }

            // Marks the row failed (3) and refreshes the queue.
            @Override
            public void o(@j0_2 com.liulishuo.okdownload.b_2 task) {
                downError();
            }

            // Marks the row failed (3) the same way as o.
            @Override
            public void q(@j0_2 com.liulishuo.okdownload.b_2 task, @j0_2 Exception e) {
                e.getMessage();
                e.printStackTrace();
                downError();

            }
        });
    }

    /**
     * Cancelling deletes the queue row rather than marking it failed, then tells listeners to
     * reload the queue.
     */
    @Override
    public void onCancel(int cancelReason, @k0_2 Throwable throwable) {
        DBDownLoadQueneUtil.delById(queueId);
        EventBus.getInstance().post(new DownloadQueueRefreshEvent());

    }

    /**
     * Any throwable from onRun first marks the row failed.
     */
    @Override
    public s_2 shouldReRunOnThrowable(@j0_2 Throwable throwable, int runCount, int maxRunCount) {
        downError();
        return s_2.f;
    }

    private void queueFileSuccess() {

        new StringBuilder().append("加入队列成功: ").append("文件id:").append(cloudFileBean.getId());

        DBDownLoadQueneUtil.updataStatus(queueId,0);

    }

    /**
     * Returns the id of the folder with this name, creating it if it is absent. FolderRefreshEvent
     * is posted only when a folder was inserted.
     */
    public final long getOrCreateFolderId(String folderName){
        Long folderId = DBFolderUtils.queryFolderIdByFolderName(folderName);
        if(folderId == null){
            folderId = DBFolderUtils.insertNewFolder(folderName);
            EventBus.getInstance().post(new FolderRefreshEvent(0));
        }
        return folderId;
    }

    /**
     * Builds the local record for a file that already exists in the cloud. The upload status is
     * therefore 1 and the cloud URL is kept.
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
     * Status 3 marks the row failed. The refresh event makes listeners reload the queue.
     */
    public final void downError(){
        DBDownLoadQueneUtil.updataStatus(queueId,3);

        EventBus.getInstance().post(new DownloadQueueRefreshEvent());
    }

}
