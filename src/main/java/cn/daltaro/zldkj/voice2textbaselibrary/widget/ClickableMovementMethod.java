package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.text.method.LinkMovementMethod;

/** Movement method that runs a tapped ClickableSpan (sentence seek spans of the transcript views). */
public class ClickableMovementMethod extends LinkMovementMethod {
    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }
}
