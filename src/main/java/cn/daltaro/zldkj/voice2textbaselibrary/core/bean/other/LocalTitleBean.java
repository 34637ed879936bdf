package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A section title of the tools list. */
public class LocalTitleBean {
    private final String title;

    public LocalTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
