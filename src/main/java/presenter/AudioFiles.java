package presenter;

import java.io.File;
import java.io.IOException;
import java.util.function.IntConsumer;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import com.arthenica.mobileffmpeg.Config;
import ffmpeg.FFmpegCmd;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import user.UserManager;
import util.ActivityRouter;
import util.CurrencyFormat;
import util.PathUtils;
import util.RxSchedulers;

/** What the audio-making presenters share: running FFmpeg, and adding the result to the file list. */
final class AudioFiles {
    private AudioFiles() {
    }

    /** Runs the command on the io pool; emits dst on the main thread once FFmpeg wrote it. */
    static Observable<String> run(String[] command, String dst) {
        return run(command, dst, 0, null);
    }

    /** Same, telling percent (of outputMs of output) to onProgress on the main thread as FFmpeg goes. */
    static Observable<String> run(String[] command, String dst, long outputMs, IntConsumer onProgress) {
        Config.enableStatisticsCallback(onProgress == null || outputMs <= 0 ? null : statistics -> {
            int percent = (int) Math.min(100, statistics.getTime() * 100L / outputMs);
            AndroidSchedulers.mainThread().scheduleDirect(() -> onProgress.accept(percent));
        });
        return Observable.fromCallable(() -> {
            File parent = new File(dst).getParentFile();
            if (parent != null) parent.mkdirs();
            if (FFmpegCmd.exec(command) != 0 || !new File(dst).isFile()) {
                throw new IOException("处理失败，请重试");
            }
            return dst;
        }).doFinally(() -> Config.enableStatisticsCallback(null))
                .compose(RxSchedulers.ioToMain());
    }

    /** A new file's path in the save folder, with the extension of source. */
    static String newFile(String source) {
        return PathUtils.getSaveDir() + AuthCode.encode(ActivityRouter.newId()) + "." + CurrencyFormat.getExtension(source);
    }

    /** A new row of the file list (the current save folder) for a file made on this device. */
    static AudioFileBean addToLibrary(String path, String title) {
        File file = new File(path);
        long now = System.currentTimeMillis();
        AudioFileBean bean = new AudioFileBean();
        bean.setTitle(title);
        bean.setFileName(file.getName());
        bean.setFileLocalPath(path);
        bean.setFileSize(file.length());
        bean.setDuration((int) (FFmpegCmd.getDuration(path) / 1000));
        bean.setCreateTime(now);
        bean.setModifiedTime(now);
        bean.setFolderId(UserManager.getFolderId());
        bean.setFolderName(UserManager.getFolderName());
        bean.setUserId(UserManager.getUserId());
        bean.setShowStatus(1);
        bean.setAudioId(DBAudioFileUtils.insertFile(bean));
        return bean;
    }
}
