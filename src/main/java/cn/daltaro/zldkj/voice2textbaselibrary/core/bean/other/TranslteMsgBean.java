/*
 * Holds one sentence and its translation, with start and end as strings. All four fields are
 * mutable and start as null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A cached translation of one sentence: its times (ms, as text), the original and the translation. */
public class TranslteMsgBean {
    /**
     * The times are text, so as strings "900" sorts after "1500". Parse them to numbers before
     * comparing.
     */
    private String startTime;
    private String endTime;
    private String sentences;
    private String sentences_tra;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public String getSentences_tra() {
        return sentences_tra;
    }

    public void setSentences_tra(String sentences_tra) {
        this.sentences_tra = sentences_tra;
    }
}
