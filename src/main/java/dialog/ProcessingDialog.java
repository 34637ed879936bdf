/*
 * Shows a title, a message, a sub-message, a horizontal 0–100 progress bar and a "取消" text in a
 * vertical panel, with cancelling turned off. The close text only notifies an OnCloseListener, and
 * the dialog stays up until the caller dismisses it, so the screen can stop the job first.
 * setTitle is overridden to write into the in-panel title view.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Progress of a running audio job, with a close button that asks the screen to cancel it. */
public class ProcessingDialog extends AppCompatDialog {
    public interface OnCloseListener {
        void onClose();
    }

    private final TextView titleView, messageView, subMessageView;
    private final ProgressBar progressBar;
    private OnCloseListener closeListener;

    public ProcessingDialog(Context context) {
        super(context);
        // A dialog that is not cancelable ignores both back press and outside touches, so it
        // closes only when the caller dismisses it.
        setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        messageView = new TextView(context);
        subMessageView = new TextView(context);
        // The horizontal style gives a determinate bar; the default style would be an
        // indeterminate spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        TextView close = new TextView(context);
        close.setText("取消");
        close.setPadding(0, 24, 0, 0);
        close.setOnClickListener(v -> {
            if (closeListener != null) closeListener.onClose();
        });
        // Children are added top to bottom in this order, with the close text last.
        for (View v : new View[]{titleView, messageView, subMessageView, progressBar, close}) box.addView(v);
        setContentView(box);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The text goes to the in-panel view, not the window title.
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setSubMessage(String message) {
        subMessageView.setText(message);
    }

    /** Percent. */
    public void setProgress(int progress) {
        // ProgressBar clamps values to 0..max, so with max 100, 120 shows as full.
        progressBar.setProgress(progress);
    }

    public void setOnClickCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }
}
