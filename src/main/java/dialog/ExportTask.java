/*
 * Builds in code three text lines, a hidden horizontal progress bar and a close text, for either
 * an error (setCode, setMessage, setDetail) or progress (setStatusText, setTipText, setHintText,
 * setProgress). The progress setters reuse the same three text views, so both uses share one set
 * of lines and the last setter called wins.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** The failure of an audio job: its code, message and detail; closing it cancels the job's leftovers. */
public class ExportTask extends AppCompatDialog {
    public interface ProgressCloseListener {
        void onClose();
    }

    private final TextView codeView, messageView, detailView;
    private final android.widget.ProgressBar progressBar;
    private ProgressCloseListener closeListener;

    public ExportTask(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        codeView = new TextView(context);
        messageView = new TextView(context);
        detailView = new TextView(context);
        progressBar = new android.widget.ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar's range is 0 to 100, so setProgress takes a percent: 45 fills 45 of 100.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(0, 24, 0, 0);
        // Closes first, then calls the listener if one is set.
        close.setOnClickListener(v -> {
            dismiss();
            if (closeListener != null) closeListener.onClose();
        });
        // Views stack top to bottom in this order: code, message, detail, bar, close.
        for (View v : new View[]{codeView, messageView, detailView, progressBar, close}) box.addView(v);
        setContentView(box);
    }

    public void setCode(int code) {
        // Code 404 shows as 错误码：404.
        codeView.setText("错误码：" + code);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    public void setOnClickCloseListener(ProgressCloseListener listener) {
        closeListener = listener;
    }

    // The same dialog shows the progress of a long job: status, tip, hint and percent.

    public void setStatusText(String status) {
        // Overwrites the error code line, which it shares.
        codeView.setText(status);
    }

    public void setTipText(String tip) {
        setMessage(tip);
    }

    public void setHintText(String hint) {
        setDetail(hint);
    }

    public void setProgress(int percent) {
        // The first call shows the bar, and nothing hides it again.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
