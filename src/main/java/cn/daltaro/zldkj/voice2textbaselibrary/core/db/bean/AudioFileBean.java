/*
 * Carries one audio_file row between the database and the file list. DBAudioFileUtils builds it
 * from a cursor and writes every stored field back through its getters. getItemType returns
 * fileType, so the same value that is stored in the row also picks the list adapter's layout.
 * Wrapper types mark fields that may be null: audioId before insert, and folderId for a file in no
 * folder.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of the audio_file table: a local recording of one user. showStatus 1 = listed, 0 = in
 * the recycle bin; uploadCloudStatus 1 = uploaded (serverFileId set); switchTextStatus 0 none,
 * 1-3 transcribing, 4 done, 5 failed. fileType doubles as the list item type (1 file, 2 folder,
 * 3 real-time transcript). checked is list state only and is not stored.
 */
public class AudioFileBean implements MultiItemEntity, Serializable {
    /**
     * Null until DBAudioFileUtils.insertFile stores the id the database assigned; an update with a
     * null id matches no row.
     */
    private Long audioId;
    /**
     * Compared with UserManager.getUserId() in every list query, so a row with the wrong user
     * never shows up.
     */
    private long userId;
    /**
     * Null for a NULL folder_id. The folder queries match on folder_id = ?, so such a file appears
     * in no folder list.
     */
    private Long folderId;
    private String folderName;
    private String title;
    private String fileName;
    private String fileLocalPath;
    /**
     * Starts at 0 instead of null so a new bean writes 0 rather than NULL.
     */
    private Long fileSize = 0L;
    /**
     * Seconds, as filled by the complement methods and from the cloud's voice_time.
     */
    private int duration;
    /**
     * Milliseconds (downFile uses System.currentTimeMillis). List queries sort on it, newest
     * first, with audio_id breaking ties.
     */
    private Long createTime = 0L;
    private long modifiedTime;
    /**
     * Defaults to 1 so a freshly built bean is inserted as a listed file, not into the recycle
     * bin.
     */
    private int showStatus = 1;
    private int updataStatus;
    private int uploadCloudStatus;
    private String serverFileId;
    private String fileCloudUrl;
    private int switchTextStatus;
    private String switchTextOrderId;
    /**
     * Transcription attempts. updataSwitchStatusByRecordId adds 1 in SQL without changing this
     * field on beans already loaded.
     */
    private int switchTextNum;
    private int switchTextNumSuccess;
    /**
     * Stored as 0/1 in switch_part and read back as true only for exactly 1.
     */
    private boolean switchPart;
    /**
     * Defaults to 1 (file). Because getItemType returns it, a row stored with another value is
     * drawn with another item layout.
     */
    private int fileType = 1;
    private int fileSource;
    private String contentText;
    /**
     * Despite the name, the utils store the recording's marks here as JSON.
     */
    private String asrMakeTime;
    private String asrLang;
    private String ai_keyword;
    private String ai_full_text_summary;
    private String ai_chapter_overview;
    private int ai_keywords_status;
    private int ai_full_text_abstract_status;
    private int ai_chapter_overview_status;
    private String task_code;
    private int task_status;
    private int isClick;
    private String translateLang;
    private String translateMsg;
    private int transfer_type;
    private int is_deduct_texttime;
    private int ai_success_use_num;
    /**
     * Written as 0/1 to is_rewrite; any stored value other than 1 reads back as false.
     */
    private boolean is_Rewrite;
    /**
     * Not in toValues and transient, so both the database and Java serialization drop it; it comes
     * back false.
     */
    private transient boolean checked;

    @Override
    public int getItemType() {
        // Any change to fileType changes the adapter view type of this item.
        return fileType;
    }

    public Long getAudioId() {
        return audioId;
    }

    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getUpdataStatus() {
        return updataStatus;
    }

    public void setUpdataStatus(int updataStatus) {
        this.updataStatus = updataStatus;
    }

    public int getUploadCloudStatus() {
        return uploadCloudStatus;
    }

    public void setUploadCloudStatus(int uploadCloudStatus) {
        this.uploadCloudStatus = uploadCloudStatus;
    }

    public String getServerFileId() {
        return serverFileId;
    }

    public void setServerFileId(String serverFileId) {
        this.serverFileId = serverFileId;
    }

    public String getFileCloudUrl() {
        return fileCloudUrl;
    }

    public void setFileCloudUrl(String fileCloudUrl) {
        this.fileCloudUrl = fileCloudUrl;
    }

    public int getSwitchTextStatus() {
        return switchTextStatus;
    }

    public void setSwitchTextStatus(int switchTextStatus) {
        this.switchTextStatus = switchTextStatus;
    }

    public String getSwitchTextOrderId() {
        return switchTextOrderId;
    }

    public void setSwitchTextOrderId(String switchTextOrderId) {
        this.switchTextOrderId = switchTextOrderId;
    }

    public int getSwitchTextNum() {
        return switchTextNum;
    }

    public void setSwitchTextNum(int switchTextNum) {
        this.switchTextNum = switchTextNum;
    }

    public int getSwitchTextNumSuccess() {
        return switchTextNumSuccess;
    }

    public void setSwitchTextNumSuccess(int switchTextNumSuccess) {
        this.switchTextNumSuccess = switchTextNumSuccess;
    }

    public boolean isSwitchPart() {
        return switchPart;
    }

    /**
     * Same value as isSwitchPart; both names exist side by side.
     */
    public boolean getIsSwitchPart() {
        return switchPart;
    }

    public void setSwitchPart(boolean switchPart) {
        this.switchPart = switchPart;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSource() {
        return fileSource;
    }

    public void setFileSource(int fileSource) {
        this.fileSource = fileSource;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getAsrMakeTime() {
        return asrMakeTime;
    }

    public void setAsrMakeTime(String asrMakeTime) {
        this.asrMakeTime = asrMakeTime;
    }

    public String getAsrLang() {
        return asrLang;
    }

    public void setAsrLang(String asrLang) {
        this.asrLang = asrLang;
    }

    public String getAi_keyword() {
        return ai_keyword;
    }

    public void setAi_keyword(String ai_keyword) {
        this.ai_keyword = ai_keyword;
    }

    public String getAi_full_text_summary() {
        return ai_full_text_summary;
    }

    public void setAi_full_text_summary(String ai_full_text_summary) {
        this.ai_full_text_summary = ai_full_text_summary;
    }

    public String getAi_chapter_overview() {
        return ai_chapter_overview;
    }

    public void setAi_chapter_overview(String ai_chapter_overview) {
        this.ai_chapter_overview = ai_chapter_overview;
    }

    public int getAi_keywords_status() {
        return ai_keywords_status;
    }

    public void setAi_keywords_status(int ai_keywords_status) {
        this.ai_keywords_status = ai_keywords_status;
    }

    public int getAi_full_text_abstract_status() {
        return ai_full_text_abstract_status;
    }

    public void setAi_full_text_abstract_status(int ai_full_text_abstract_status) {
        this.ai_full_text_abstract_status = ai_full_text_abstract_status;
    }

    public int getAi_chapter_overview_status() {
        return ai_chapter_overview_status;
    }

    public void setAi_chapter_overview_status(int ai_chapter_overview_status) {
        this.ai_chapter_overview_status = ai_chapter_overview_status;
    }

    public String getTask_code() {
        return task_code;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public String getTranslateLang() {
        return translateLang;
    }

    public void setTranslateLang(String translateLang) {
        this.translateLang = translateLang;
    }

    public String getTranslateMsg() {
        return translateMsg;
    }

    public void setTranslateMsg(String translateMsg) {
        this.translateMsg = translateMsg;
    }

    public int getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(int transfer_type) {
        this.transfer_type = transfer_type;
    }

    public int getIs_deduct_texttime() {
        return is_deduct_texttime;
    }

    public void setIs_deduct_texttime(int is_deduct_texttime) {
        this.is_deduct_texttime = is_deduct_texttime;
    }

    public int getAi_success_use_num() {
        return ai_success_use_num;
    }

    public void setAi_success_use_num(int ai_success_use_num) {
        this.ai_success_use_num = ai_success_use_num;
    }

    public boolean getIs_Rewrite() {
        return is_Rewrite;
    }

    /**
     * Same value as getIs_Rewrite.
     */
    public boolean isIs_Rewrite() {
        return is_Rewrite;
    }

    public void setIs_Rewrite(boolean is_Rewrite) {
        this.is_Rewrite = is_Rewrite;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
