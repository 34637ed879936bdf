/*
 * Describes one audio file for a list. The four-argument constructor sets the file facts. The two
 * status ints have no setter, so they stay 0 unless a parser fills them reflectively.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

/** An audio file found on the phone's storage (duration in seconds). */
public class LocalAudioFileBean {
    private String name;
    private String path;
    private long size;
    private int duration;
    private int uploadCloudStatus;
    private int switchTextStatus;
    /**
     * This field is public and is also wrapped by isSelec() and setSelec(). Reads and writes
     * through either path touch the same field.
     */
    public boolean isSelec;

    public LocalAudioFileBean() {
    }

    public LocalAudioFileBean(String name, String path, long size, int duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public int getUploadCloudStatus() {
        return uploadCloudStatus;
    }

    public int getSwitchTextStatus() {
        return switchTextStatus;
    }

    public boolean isSelec() {
        return isSelec;
    }

    public void setSelec(boolean selec) {
        isSelec = selec;
    }
}
