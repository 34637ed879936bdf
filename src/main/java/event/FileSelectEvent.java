package event;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

/** A phone audio file was ticked or unticked in the import scan list. */
public class FileSelectEvent {
    public final LocalAudioFileBean bean;

    public FileSelectEvent(LocalAudioFileBean bean) {
        this.bean = bean;
    }
}
