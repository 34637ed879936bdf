package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** Server switch text_fanYi: how much text one translation takes, and the texts shown past it. */
public class TextFanYiBean {
    private String max_length;
    private String show_txt;
    private String hint_txt;

    public String getMax_length() {
        return max_length;
    }

    public String getShow_txt() {
        return show_txt;
    }

    public String getHint_txt() {
        return hint_txt;
    }
}
