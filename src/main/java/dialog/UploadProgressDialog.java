/*
 * A message dialog with one button that dismisses it. The message falls back to DEFAULT_TEXT
 * whenever it is null or empty, both at construction and on later updates.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The "VIP needed" prompt: a message (null gives the default text) and a button that closes it.
 */
public class UploadProgressDialog extends AppCompatDialog {
    public static final String DEFAULT_TEXT = "该功能为会员专享，开通会员即可使用";
    private final TextView messageView;

    public UploadProgressDialog(Context context, String message) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        box.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        Button ok = new Button(context);
        ok.setText("知道了");
        // The button only dismisses; no callback reports the click.
        ok.setOnClickListener(v -> dismiss());
        buttons.addView(ok);
        box.addView(buttons);
        setContentView(box);
        // Runs once messageView exists, so a null message passed to the constructor still shows
        // the default text.
        setMessage(message);
    }

    public void setMessage(String message) {
        messageView.setText(TextUtils.isEmpty(message) ? DEFAULT_TEXT : message);
    }

    public void setContent(String message) {
        // Another name for setMessage, with the same fallback.
        setMessage(message);
    }

    public void showDialog() {
        show();
    }
}
