/*
 * Shows a white dialog with a contact heading, the service link read from PreferenceUtils under
 * "service_link", and one button that only dismisses it.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import prefs.PreferenceUtils;

/** Customer service: the service contact that the server switches hand out (service_link). */
public class ServiceDialog extends AppCompatDialog {
    public ServiceDialog(Activity activity) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setTextColor(0xFF333333);
        // The link is read once, in the constructor, so a value stored after construction appears
        // only in a new instance.
        text.setText("联系客服\n" + PreferenceUtils.get("service_link", ""));
        box.addView(text);
        Button ok = new Button(activity);
        ok.setText("知道了");
        ok.setOnClickListener(v -> dismiss());
        box.addView(ok);
        setContentView(box);
    }

    public void showDialog() {
        show();
    }
}
