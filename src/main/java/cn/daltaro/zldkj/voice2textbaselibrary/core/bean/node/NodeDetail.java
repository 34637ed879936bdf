/*
 * Read-only view of a note as parsed: private fields with getters only. Any field the source lacks
 * stays null or 0.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node;

/** A note with its recording and its latest AI task. */
public class NodeDetail {
    private String title;
    private String content;
    private String voiceLocalPath;
    private String voiceCloudId;
    private long voiceSize;
    private int voiceDuration;
    private String voiceFormat;
    /**
     * This name is snake_case while the other fields are camelCase, so a parser that maps names
     * exactly expects the key ai_latest_task_code here and camelCase keys for the rest.
     */
    private String ai_latest_task_code;

    public String getTitle() {
        return title;
    }


    public String getContent() {
        return content;
    }


    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }


    public String getVoiceCloudId() {
        return voiceCloudId;
    }


    public long getVoiceSize() {
        return voiceSize;
    }


    public int getVoiceDuration() {
        return voiceDuration;
    }


    public String getVoiceFormat() {
        return voiceFormat;
    }


    public String getAi_latest_task_code() {
        return ai_latest_task_code;
    }

}
