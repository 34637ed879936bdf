package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A transcription language of the backend: code, name, whether it is off or VIP-only, and the local check mark. */
public class LanguageAsrBean {
    private String code;
    private String name;
    private int is_disable;
    private int is_only_vip_use;
    private boolean ischeck;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIs_disable() {
        return is_disable;
    }

    public int getIs_only_vip_use() {
        return is_only_vip_use;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
