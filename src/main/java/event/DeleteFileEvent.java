package event;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

/** A module list asks to delete this recording. */
public class DeleteFileEvent {
    public final AudioFileBean bean;

    public DeleteFileEvent(AudioFileBean bean) {
        this.bean = bean;
    }
}
