/*
 * Carries one play_queue row: a copy of a recording's title, path and duration taken when the
 * recording is queued. Later changes to the recording's own row do not update it.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import java.io.Serializable;

/**
 * One row of the play_queue table: a recording (recordId = AudioFileBean audioId) in the
 * player's queue, in queue order.
 */
public class PlayQueueAudioBean implements Serializable {
    /**
     * Queue row id, null before insert. It is separate from recordId, so the same recording can
     * sit in the queue more than once.
     */
    private Long id;
    /**
     * Boxed; null means the row names no recording.
     */
    private Long recordId;
    private String title;
    private String fileLocalPath;
    private int duration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
