/*
 * Builds in code a white panel with a fixed "购买须知" heading, a notice text and a "我知道了" button that
 * dismisses the dialog. The constructor leaves the notice text empty, so setData or its alias
 * setNotices must run before the notices appear.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

/** The purchase notices, one numbered line each, with an OK button. */
public class HitNoticeDialog extends AppCompatDialog {
    public final TextView noticeView;

    public HitNoticeDialog(Activity activity) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("购买须知");
        title.setTextColor(0xFF333333);
        title.setTextSize(17);
        box.addView(title);
        noticeView = new TextView(activity);
        noticeView.setTextColor(0xFF666666);
        box.addView(noticeView);
        Button ok = new Button(activity);
        ok.setText("我知道了");
        ok.setOnClickListener(v -> dismiss());
        box.addView(ok);
        setContentView(box);
    }

    public void setData(List<String> notices) {
        StringBuilder text = new StringBuilder();
        if (notices != null) {
            for (int i = 0; i < notices.size(); i++) {
                // Numbering starts at 1: notices ["A", "B"] give "1. A\n2. B\n", and a null list
                // gives an empty text.
                text.append(i + 1).append(". ").append(notices.get(i)).append('\n');
            }
        }
        // trim removes the newline after the last notice.
        noticeView.setText(text.toString().trim());
    }

    public void setNotices(List<String> notices) {
        setData(notices);
    }
}
