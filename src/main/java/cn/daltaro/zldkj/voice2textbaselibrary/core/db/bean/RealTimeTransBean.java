package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import java.io.Serializable;

/**
 * One row of the real_time_trans table: the text of a real-time transcription (textResult, a
 * JSON list of sentences) of the audio at fileLocalPath. Its id is kept as the audio's
 * switchTextOrderId.
 */
public class RealTimeTransBean implements Serializable {
    private Long id;
    private String textResult;
    private String fileLocalPath;
    private long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTextResult() {
        return textResult;
    }

    public void setTextResult(String textResult) {
        this.textResult = textResult;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
