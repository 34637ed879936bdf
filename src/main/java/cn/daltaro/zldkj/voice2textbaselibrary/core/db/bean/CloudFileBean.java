/*
 * Holds one entry of the server's cloud file list for the cloud screen. getItemType tells the
 * adapter whether the entry is a file or a folder. Fields keep the server's key names and have
 * only getters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A file (item type 1) or folder (item type 2) of the cloud list, as the server sends it.
 * create_time is in seconds.
 */
public class CloudFileBean implements MultiItemEntity, Serializable {
    /**
     * No setter exists, so this stays 1 (file) unless the field is filled directly. A folder entry
     * therefore needs 2 written into it to get the folder layout.
     */
    private int itemType = 1;
    private String voice_file_name;
    private String voice_format;
    private String voice_url_true;
    private long voice_size;
    private int voice_time;
    /**
     * Seconds, whereas AudioFileBean's createTime is milliseconds. Multiply by 1000 before
     * comparing or formatting the two together.
     */
    private long create_time;
    private int is_voicetext;
    private String folder_name;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getVoice_file_name() {
        return voice_file_name;
    }

    public String getVoice_format() {
        return voice_format;
    }

    public String getVoice_url_true() {
        return voice_url_true;
    }

    public long getVoice_size() {
        return voice_size;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getIs_voicetext() {
        return is_voicetext;
    }

    public String getFolder_name() {
        return folder_name;
    }
}
