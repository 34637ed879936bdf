/*
 * Builds in code a white box with one text line and an OK button that only dismisses. There is no
 * callback, so the caller learns nothing of the close.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Tells where an export was saved: "已导出至" and the folder, with an OK button. */
public class ExportProgressDialog extends AppCompatDialog {
    public ExportProgressDialog(Context context, String folder) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setTextColor(0xFF333333);
        // A null folder prints as the word null, as Java string joining does.
        text.setText("已导出至 " + folder);
        box.addView(text);
        Button ok = new Button(context);
        ok.setText("知道了");
        ok.setOnClickListener(v -> dismiss());
        box.addView(ok);
        setContentView(box);
    }
}
