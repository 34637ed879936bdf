/*
 * Read-only record of one cloud file. Every field is private and has only a getter. No constructor
 * or setter fills them, so the values come from a parser that sets fields reflectively, and any
 * key missing from the answer leaves its field null or 0.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile;

/** One file of the user's cloud space. Times in seconds; is_voicetext 2 = transcribed. */
public class VoiceCloudBean {
    private String id;
    private String voice_file_name;
    private String voice_folder_name;
    private long voice_size;
    private int voice_time;
    private String voice_url_true;
    private String voice_format;
    private long create_time;
    private int is_voicetext;
    private int repetition_num;
    /**
     * voice_rate is a String here but an int in VoiceTextOrderDetailBean, so moving the value
     * between the two needs a parse.
     */
    private String voice_rate;

    public String getId() {
        return id;
    }

    public String getVoice_file_name() {
        return voice_file_name;
    }

    public String getVoice_folder_name() {
        return voice_folder_name;
    }

    public long getVoice_size() {
        return voice_size;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public String getVoice_url_true() {
        return voice_url_true;
    }

    public String getVoice_format() {
        return voice_format;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getIs_voicetext() {
        return is_voicetext;
    }

    public int getRepetition_num() {
        return repetition_num;
    }

    /** Sample rate as the upload gave it. */
    public String getVoice_rate() {
        return voice_rate;
    }
}
