/*
 * Builds a white vertical dialog of title, message, tip line and a right-aligned button row.
 * Subclasses fill the texts through the setters and append buttons with addButton, left to right
 * in call order. The views and the row are public final, so subclasses reach them directly, for
 * example to fetch a button by its index.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the live-transcription prompts: a title, a message, an optional tip line and a row of
 * buttons, built in code like RenameDialog.
 */
public class TextDialog extends AppCompatDialog {
    public final TextView titleView;
    public final TextView messageView;
    public final TextView tipView;
    public final LinearLayout buttons;

    public TextDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF1B1F2B);
        titleView.setTextSize(17);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        tipView = new TextView(context);
        tipView.setTextColor(0xFF999999);
        // Stays hidden until setTip is given non-empty text.
        tipView.setVisibility(View.GONE);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        box.addView(titleView);
        box.addView(messageView);
        box.addView(tipView);
        box.addView(buttons);
        setContentView(box);
    }

    /** Adds a button; the dialog closes before the action runs. */
    public Button addButton(String text, Runnable action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // Because dismissal comes first, the action always runs on a closed dialog, and a null
            // action gives a button that just closes it.
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        // A button's child index equals its addButton call order; VipDialog relies on this when it
        // reads buttons 0 and 1.
        buttons.addView(button);
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        // Both null and an empty tip hide the line entirely, so it takes no space.
        tipView.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
