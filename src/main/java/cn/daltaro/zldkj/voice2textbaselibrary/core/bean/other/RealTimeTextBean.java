package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/**
 * One sentence of a live transcript: partial (not final) until the recognizer settles it. Times
 * are milliseconds from the start of the recording; the indexes are the sentence's span in the
 * shown text; transResult holds its translation in translate mode. Saved as JSON (field names
 * as written here) in RealTimeTransBean.textResult.
 */
public class RealTimeTextBean {
    private boolean isFinal;
    private String sentences;
    private long start_time;
    private long end_time;
    private String globalStreamId;
    private int start_index;
    private int end_index;
    private String transResult;

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getGlobalStreamId() {
        return globalStreamId;
    }

    public void setGlobalStreamId(String globalStreamId) {
        this.globalStreamId = globalStreamId;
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

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }
}
