package dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Progress dialog showing a message and a percentage. */
public class ProgressDialog2 extends AppCompatDialog {
    public final TextView messageView;
    public final TextView percentView;
    public final ProgressBar progressBar;

    public ProgressDialog2(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 40, 48, 40);
        messageView = new TextView(context);
        percentView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        box.addView(messageView);
        box.addView(progressBar, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        box.addView(percentView);
        setContentView(box);
    }

    public ProgressDialog2 withMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ProgressDialog2 setMessage(String message) {
        return withMessage(message);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }
}
