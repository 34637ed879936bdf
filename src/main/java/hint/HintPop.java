package hint;

import android.content.Context;

import dialog.TextDialog;

/** Why a translation was cut short: a message and a button to close it. */
public class HintPop extends TextDialog {
    public HintPop(Context context) {
        super(context);
        setTitle("提示");
        addButton("我知道了", null);
    }

    public void setContent(String content) {
        setMessage(content);
    }
}
