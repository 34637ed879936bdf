package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

/** One banner ad: picture, jump target and type (2 web page, 3 app link, 4/6 purchase, 5 tutorials). */
public class GetAdBean {
    private int type;
    private String pic_url;
    private String jump_url;

    public int getType() {
        return type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
