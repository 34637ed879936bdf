/*
 * Lays out in code a title, an XEditText and a right-aligned row with cancel, then confirm. Both
 * buttons only forward to the listener and neither dismisses the dialog, so the listener reads the
 * text through getEditText() and closes the dialog itself. Null button texts fall back to "取消" and
 * "确定".
 */
package dialog;

import android.content.Context;

import com.xw.repo.XEditText;

/** A title, one line of input and OK / cancel (the caller decides when to close). */
public class InputDialog extends androidx.appcompat.app.AppCompatDialog {
    public interface InputDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final XEditText editText;
    private InputDialogListener listener;

    public InputDialog(Context context, String title, String cancelText, String confirmText) {
        super(context);
        android.widget.LinearLayout box = new android.widget.LinearLayout(context);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(android.graphics.Color.WHITE);
        android.widget.TextView titleView = new android.widget.TextView(context);
        titleView.setText(title);
        editText = new XEditText(context);
        android.widget.LinearLayout buttons = new android.widget.LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        android.widget.Button cancel = new android.widget.Button(context);
        // A null text gives the default word; an empty string is kept and leaves the button blank.
        cancel.setText(cancelText == null ? "取消" : cancelText);
        cancel.setOnClickListener(v -> {
            // Without a listener a tap does nothing and the dialog stays open.
            if (listener != null) listener.onCancel();
        });
        android.widget.Button confirm = new android.widget.Button(context);
        confirm.setText(confirmText == null ? "确定" : confirmText);
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(titleView);
        box.addView(editText);
        box.addView(buttons);
        setContentView(box);
    }

    /**
     * Returns the field itself, so callers read and set its text directly.
     */
    public XEditText getEditText() {
        return editText;
    }

    public void setOnDialogClickListener(InputDialogListener listener) {
        this.listener = listener;
    }
}
