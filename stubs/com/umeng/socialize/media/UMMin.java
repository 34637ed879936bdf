// Stand-in for the Umeng share/login SDK: a WeChat mini-program card. Outside WeChat the card
// cannot open, so it is shared as its fallback web page (the URL given), with title, text and thumb.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
