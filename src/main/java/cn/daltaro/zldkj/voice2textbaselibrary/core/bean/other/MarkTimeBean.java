package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/**
 * A mark set while recording: the sentence it points at (start/end ms), when it was set
 * (click_time, ms into the recording) and the sentence text. Saved as JSON in
 * AudioFileBean.asrMakeTime.
 */
public class MarkTimeBean {
    public Long start_time;
    public Long end_time;
    public Long click_time;
    public String msg;
}
