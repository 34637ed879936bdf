package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

/**
 * One sentence of an accurate (order) transcript: its text, start and end in milliseconds of the
 * recording, and its span in the shown text once the screen has laid it out.
 */
public class OrderRealTimeTextBean implements Serializable {
    private String sentences;
    private long startTime;
    private long endTime;
    private int start_index;
    private int end_index;

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStart_index() {
        return start_index;
    }

    public void setStart_index(int start_index) {
        this.start_index = start_index;
    }

    public int getEnd_index() {
        return end_index;
    }

    public void setEnd_index(int end_index) {
        this.end_index = end_index;
    }
}
