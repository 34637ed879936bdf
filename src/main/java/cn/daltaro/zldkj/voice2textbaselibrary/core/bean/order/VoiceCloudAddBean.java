package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

/** A file registered in the cloud: its server id and the user's cloud space after it. */
public class VoiceCloudAddBean {
    private String voice_id;
    private long memory_use;
    private long memory_total;

    public String getVoice_id() {
        return voice_id;
    }

    public long getMemory_use() {
        return memory_use;
    }

    public long getMemory_total() {
        return memory_total;
    }
}
