// Stand-in for the Umeng share/login SDK: a WeChat mini-program card. Outside WeChat the card
// cannot open, so it is shared as its fallback web page (the URL given), with title and text; the
// program's page path and user name only mean something inside WeChat.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
