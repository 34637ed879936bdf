package event;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

/** A module list asks to upload this recording to the cloud. */
public class UploadFileEvent {
    public final AudioFileBean bean;

    public UploadFileEvent(AudioFileBean bean) {
        this.bean = bean;
    }
}
