/*
 * Carries one folder row between the folder table and its callers. AudioFileBean rows refer to it
 * through folderId, and they also copy folderName.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import java.io.Serializable;

/** One row of the folder table: a local folder of one user. */
public class FolderBean implements Serializable {
    /**
     * Null until the row is inserted and the database assigns the id.
     */
    private Long folderId;
    private long userId;
    private String folderName;
    /**
     * Plain long, so an unset value is 0 rather than null.
     */
    private long createTime;

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
