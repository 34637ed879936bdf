package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

/** Share link of an uploaded recording and the text to share with it. */
public class GetVoiceShareUrlBean {
    private String share_url;
    private String share_content;

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content() {
        return share_content;
    }
}
