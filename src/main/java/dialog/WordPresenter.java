package dialog;

import android.content.Context;
import android.text.format.Formatter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import util.FileUtils;
import util.TimeUtils;

/** The details of a recording (name, length, size, format, date, where it is stored) with a close button. */
public class WordPresenter extends TextDialog {
    private AudioFileBean audioFile;

    public WordPresenter(Context context) {
        super(context);
        setTitle("文件详情");
        addButton("关闭", null);
    }

    public void setAudioFile(AudioFileBean audioFile) {
        this.audioFile = audioFile;
    }

    /** The file's order changed: the shown details are dropped until a file is set again. */
    public void reset() {
        audioFile = null;
        setMessage("");
        if (isShowing()) dismiss();
    }

    /** Shows the details of the file set last. */
    public void load() {
        show();
    }

    @Override
    public void show() {
        if (audioFile != null) {
            StringBuilder text = new StringBuilder();
            text.append("文件名称：").append(audioFile.getTitle()).append('\n');
            text.append("时长：").append(TimeUtils.formatSeconds(audioFile.getDuration())).append('\n');
            Long size = audioFile.getFileSize();
            text.append("大小：").append(Formatter.formatFileSize(getContext(), size == null ? 0L : size)).append('\n');
            String path = audioFile.getFileLocalPath();
            text.append("格式：").append(path == null ? "" : FileUtils.getExtension(path)).append('\n');
            Long created = audioFile.getCreateTime();
            if (created != null) {
                text.append("创建时间：").append(TimeUtils.formatDate(created, "yyyy-MM-dd HH:mm")).append('\n');
            }
            text.append("存储位置：").append(path == null ? "" : path);
            setMessage(text.toString());
        }
        super.show();
    }
}
