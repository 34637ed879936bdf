/*
 * Builds a white vertical panel in code with a heading, a numbered notice text and a "我知道了" button
 * that dismisses the dialog, then fills it through setData. The constructor calls setData last, so
 * both text views exist before they are written. Calling setData again later replaces both texts,
 * and showDialog only shows the dialog.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

/** The goods notices before a purchase: a heading and one line per notice, with an OK button. */
public class GoodsNoticeDialog extends AppCompatDialog {
    public final TextView titleView;
    public final TextView noticeView;

    public GoodsNoticeDialog(Activity activity, String title, List<String> notices) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(17);
        box.addView(titleView);
        noticeView = new TextView(activity);
        noticeView.setTextColor(0xFF666666);
        box.addView(noticeView);
        Button ok = new Button(activity);
        ok.setText("我知道了");
        ok.setOnClickListener(v -> dismiss());
        box.addView(ok);
        setContentView(box);
        setData(title, notices);
    }

    public void setData(String title, List<String> notices) {
        titleView.setText(title);
        StringBuilder text = new StringBuilder();
        if (notices != null) {
            for (int i = 0; i < notices.size(); i++) {
                // Numbering starts at 1, so notices ["A", "B"] give "1. A\n2. B\n"; a null list
                // leaves the text empty.
                text.append(i + 1).append(". ").append(notices.get(i)).append('\n');
            }
        }
        // trim drops the newline after the last notice, along with any edge spaces of the first
        // and last notice.
        noticeView.setText(text.toString().trim());
    }

    public void showDialog() {
        show();
    }
}
