/*
 * Converts one audio file with ffmpeg into the export folder and, for type 2, hands the result to
 * the current user's folder in the file list. startTask runs convert and the import on an io
 * thread and reports success or failure with a toast on the main thread.
 */
package widget;

import android.app.Activity;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import constants.PathConstants;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.AudioFilePresenter;
import user.UserManager;
import util.CurrencyFormat;

/**
 * Converts an audio file with ffmpeg (type 2: format conversion) into the export folder: mp3
 * becomes wav, anything else mp3, unless a format is given. The result joins the recordings'
 * folder of the file list.
 */
public class TranscribeTask {
    private final Activity activity;
    private final String path;
    private final String format;
    private final int type;

    public TranscribeTask(Activity activity, String path, String format, int type) {
        this.activity = activity;
        this.path = path;
        this.format = format;
        this.type = type;
    }

    /**
     * An explicit format wins; otherwise an mp3 source becomes wav and any other source becomes
     * mp3.
     */
    public String targetFormat() {
        if (format != null) return format;
        return "mp3".equals(CurrencyFormat.getFileFormat(path)) ? "wav" : "mp3";
    }

    /** The converted file, or null when ffmpeg failed. Runs on the caller's thread. */
    public File convert() {
        File dir = new File(PathConstants.EXPORT_PATH);
        dir.mkdirs();
        // The millisecond stamp keeps repeated conversions of one file apart, giving names of the
        // form <encoded name>_<millis>.<format>.
        File out = new File(dir, CurrencyFormat.encodeName(CurrencyFormat.getNameWithoutExtension(path)) + "_"
                + System.currentTimeMillis() + "." + targetFormat());
        // ffmpeg picks the output format from the extension of out; -y overwrites an existing
        // file.
        int rc = FFmpeg.execute(new String[]{"-y", "-i", path, out.getPath()});
        // Both a zero return code and an existing output file are required; if the folder could
        // not be made, the file is missing and null comes back.
        return rc == 0 && out.isFile() ? out : null;
    }

    public void startTask() {
        // Only type 2 does anything here; other types return at once, without a toast.
        if (type != 2) return;
        Toast.makeText(activity, "正在转换格式…", Toast.LENGTH_SHORT).show();
        // The conversion and import run on an io thread; both toasts are shown on the main thread.
        Observable.fromCallable(() -> {
                    File out = convert();
                    // Throwing sends a failed conversion to the error callback, which shows the
                    // failure toast.
                    if (out == null) throw new IllegalStateException("转换失败");
                    LocalAudioFileBean bean = AudioFilePresenter.localBean(out.getPath());
                    // Adds the new file to the user's current folder, still on the io thread, so
                    // an import failure also reaches the error toast.
                    AudioFilePresenter.importToFolder(UserManager.getFolderId(), UserManager.getFolderName(), bean);
                    return out;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(out -> Toast.makeText(activity, "已转换为" + targetFormat().toUpperCase() + "，保存至文件列表", Toast.LENGTH_SHORT).show(),
                        e -> Toast.makeText(activity, "转换失败", Toast.LENGTH_SHORT).show());
    }
}
