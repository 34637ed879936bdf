/*
 * Builds a white dialog with a title, a one-line edit box and a right-aligned row holding cancel
 * and confirm. Neither button closes the dialog; each forwards to the single stored
 * RenameDialogListener. setOnRenameListener and setListener wrap a caller's callback in a
 * RenameDialogListener that dismisses first and, on confirm, passes on the trimmed text. The
 * two-argument constructor chains to the main one with the default labels and pre-fills the box.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.xw.repo.XEditText;

/**
 * A title, one edit box and cancel / confirm buttons (also known as InputDialog). The text stays
 * in the box across shows; the caller reads it through getEditText().
 */
public class RenameDialog extends AppCompatDialog {

    public interface RenameDialogListener {
        void onConfirm();

        void onCancel();
    }

    /** Rename listeners of the live-transcription screen: they get the text entered. */
    public interface OnRenameListener {
        void onConfirm(String newTitle);

        void onCancel();
    }

    public interface Listener {
        void onConfirm(String topic);

        default void onCancel() {
        }
    }

    private final XEditText editText;
    /**
     * Holds one listener at a time. Each setter replaces the previous listener, including the
     * wrappers built by setOnRenameListener and setListener.
     */
    private RenameDialogListener listener;

    /** cancelText / confirmText null give "取消" / "确定". */
    public RenameDialog(Context context, String title, String cancelText, String confirmText) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setText(title);
        box.addView(titleView);
        editText = new XEditText(context);
        editText.setSingleLine(true);
        box.addView(editText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        // TextUtils.isEmpty covers both null and an empty label, so either falls back to the
        // default text.
        cancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancel.setOnClickListener(v -> {
            // With no listener set, the click does nothing and the dialog stays open, since the
            // button never dismisses it.
            if (listener != null) listener.onCancel();
        });
        Button confirm = new Button(context);
        confirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        setContentView(box);
    }

    /** A rename box titled "重命名", holding the current title. */
    public RenameDialog(Context context, String currentTitle) {
        this(context, "重命名", null, null);
        editText.setText(currentTitle);
    }

    public void setOnRenameListener(OnRenameListener rename) {
        setOnDialogClickListener(new RenameDialogListener() {
            @Override
            public void onConfirm() {
                // Closes before calling back, so the callback always finds the dialog already
                // dismissed.
                dismiss();
                // The text is trimmed, so "  Notes " arrives as "Notes", and a blank box arrives
                // as an empty string.
                rename.onConfirm(editText.getText().toString().trim());
            }

            @Override
            public void onCancel() {
                dismiss();
                rename.onCancel();
            }
        });
    }

    public void setListener(Listener rename) {
        setOnDialogClickListener(new RenameDialogListener() {
            @Override
            public void onConfirm() {
                dismiss();
                // Same wiring as setOnRenameListener, but Listener.onCancel has an empty default,
                // so callers may implement only onConfirm.
                rename.onConfirm(editText.getText().toString().trim());
            }

            @Override
            public void onCancel() {
                dismiss();
                rename.onCancel();
            }
        });
    }

    public XEditText getEditText() {
        return editText;
    }

    /**
     * Returns the same box as getEditText.
     */
    public XEditText getInputView() {
        return editText;
    }

    public void setOnDialogClickListener(RenameDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
