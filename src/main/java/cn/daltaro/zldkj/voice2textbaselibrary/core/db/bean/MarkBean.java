package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import java.io.Serializable;

/**
 * One row of the mark table: a named time point (timeNodes, milliseconds) in the recording
 * recordId. userId is the owner's id as text ("tmp" for marks made while logged out).
 */
public class MarkBean implements Serializable {
    private Long markId;
    private long recordId;
    private String userId;
    private int timeNodes;
    private String markName;
    private long createTime;

    public Long getMarkId() {
        return markId;
    }

    public void setMarkId(Long markId) {
        this.markId = markId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = String.valueOf(userId);
    }

    public int getTimeNodes() {
        return timeNodes;
    }

    public void setTimeNodes(int timeNodes) {
        this.timeNodes = timeNodes;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
