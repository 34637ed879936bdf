package cn.daltaro.zldkj.voice2textbaselibrary.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.liulishuo.okdownload.OkDownload;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;

/**
 * The app's one job queue for cloud transfers. Each transfer gets a row in its queue table first;
 * the row id goes to the job, which keeps the row's state and progress.
 */
public final class TransferJobs {
    public static final int PRIORITY = 1;
    private static JobManager jobManager;

    private TransferJobs() {
    }

    public static synchronized JobManager getJobManager() {
        if (jobManager == null) {
            jobManager = new JobManager(new Configuration.Builder(AppContext.getContext())
                    .id("transfers")
                    .minConsumerCount(0)
                    .maxConsumerCount(2)
                    .build());
        }
        return jobManager;
    }

    /** Queues an upload of the recording; returns its upload-queue id. */
    public static long upload(AudioFileBean bean) {
        long queueId = DBUploadQueneUtil.insert(bean.getAudioId());
        getJobManager().addJobInBackground(new UploadFileJob(PRIORITY, queueId, bean));
        return queueId;
    }

    /** Queues a download of the cloud file; returns its download-queue id. */
    public static long download(VoiceCloudBean bean) {
        try {
            OkDownload.with();
        } catch (IllegalStateException noContext) {
            // okdownload takes its context from its provider; without one it gets the app's here.
            OkDownload.setSingletonInstance(new OkDownload.Builder(AppContext.getContext()).build());
        }
        long queueId = DBDownLoadQueneUtil.insert(bean.getId(), bean.getVoice_file_name());
        getJobManager().addJobInBackground(new DownLoadFileJob(PRIORITY, queueId, bean));
        return queueId;
    }
}
