/*
 * Builds on TextDialog by inserting a single-line field directly under the title, plus two
 * buttons. The buttons report to a listener that is set later through setListener and may still be
 * null when they are pressed.
 */
package rename;

import android.app.Activity;
import android.widget.EditText;

import dialog.TextDialog;

/** Names a take before it is saved: the field starts with the current title; cancel discards. */
public class RenameDialog extends TextDialog {
    public interface RenameListener {
        void onRename(String newName);

        void onCancel();
    }

    public final EditText input;
    private RenameListener listener;

    public RenameDialog(Activity activity, String currentTitle) {
        super(activity);
        setTitle("保存录音");
        input = new EditText(activity);
        input.setText(currentTitle);
        input.setSingleLine(true);
        ((android.view.ViewGroup) titleView.getParent()).addView(input, 1);
        addButton("不保存", () -> {
            if (listener != null) listener.onCancel();
        });
        addButton("保存", () -> {
            // Surrounding spaces are trimmed before the check below.
            String name = input.getText().toString().trim();
            // A blank entry falls back to the starting title, so "  " gives currentTitle and
            // onRename never receives a whitespace-only name.
            if (listener != null) listener.onRename(name.isEmpty() ? currentTitle : name);
        });
    }

    public void setListener(RenameListener listener) {
        this.listener = listener;
    }
}
