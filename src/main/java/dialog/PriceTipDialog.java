package dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;

/**
 * The transcription-time offer: a title and a message, "open VIP", and (when its text is given)
 * "transcribe only the first N seconds".
 */
public class PriceTipDialog extends TextDialog {
    public interface OnDialogClickListener {
        void onOpenVip();

        void onTryTranscribe();
    }

    private OnDialogClickListener listener;
    private final Button vipButton;
    private final Button tryButton;

    public PriceTipDialog(Context context) {
        super(context);
        tryButton = addButton("", () -> {
            if (listener != null) listener.onTryTranscribe();
        });
        vipButton = addButton("", () -> {
            if (listener != null) listener.onOpenVip();
        });
    }

    /** An empty freeText hides the trial button. */
    public void setContent(String title, SpannableString content, String btnText, String freeText) {
        setTitle(title);
        messageView.setText(content);
        vipButton.setText(btnText);
        tryButton.setText(freeText);
        tryButton.setVisibility(freeText == null || freeText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
