/*
 * Builds its whole layout in code: a vertical box holding the title, the message and a fixed-width
 * horizontal progress bar whose maximum is 100. Callers may change the public views directly.
 * setMessage forwards to withContent, and setProgress forwards to updateProgress.
 */
package progress;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Dialog with a title, a message and a horizontal progress bar (0-100). */
public class HorizontalProgressDialog extends AppCompatDialog {
    public final TextView titleView;
    public final TextView messageView;
    public final ProgressBar progressBar;

    public HorizontalProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Padding and the 600 bar width are raw pixels, not dp, so their size on screen changes
        // with display density.
        box.setPadding(48, 40, 48, 40);
        titleView = new TextView(context);
        messageView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, a progress value reads as a percentage; ProgressBar clamps values
        // outside 0 to 100.
        progressBar.setMax(100);
        box.addView(titleView);
        box.addView(messageView);
        box.addView(progressBar, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(box);
    }

    /**
     * Returns the dialog so calls can be chained, as in withContent(title, message).show().
     */
    public HorizontalProgressDialog withContent(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
        return this;
    }

    public HorizontalProgressDialog setMessage(String title, String message) {
        return withContent(title, message);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }
}
