package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate;

/** The backend's translation of one live sentence. */
public class TransResultBean {
    private String result_text;

    public String getResult_text() {
        return result_text;
    }
}
