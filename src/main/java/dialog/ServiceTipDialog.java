/*
 * Shows a fixed tip that points the user to the feedback entry, with one button that dismisses the
 * dialog; nothing is reported back to the caller.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Customer-service tip: where to leave a question (the feedback row of the My page). */
public class ServiceTipDialog extends AppCompatDialog {
    public ServiceTipDialog(Activity activity) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setTextColor(0xFF333333);
        text.setText("如有问题，请通过“意见反馈”留言，我们会尽快回复。");
        box.addView(text);
        Button ok = new Button(activity);
        ok.setText("知道了");
        // Dismissing is the button's only action, and setCancelable is never called, so back press
        // also closes the dialog.
        ok.setOnClickListener(v -> dismiss());
        box.addView(ok);
        setContentView(box);
    }

    public void showDialog() {
        show();
    }
}
