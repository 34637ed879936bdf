/*
 * Builds in code a dialog with a spinning indeterminate bar above one line of text. The
 * constructor lays it out, setMessage swaps the text while it is up, and showDialog shows it.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** A spinner with a message; the user cannot cancel it. */
public class ProgressDialog extends AppCompatDialog {
    public final TextView messageView;

    public ProgressDialog(Activity activity, String message) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.WHITE);
        box.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setTextColor(0xFF333333);
        messageView.setText(message);
        box.addView(messageView);
        setContentView(box);
        // Back press and touches outside do not close it, so only a call to dismiss ends it.
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showDialog() {
        show();
    }
}
