/*
 * Lays out a title, a row of four numeric fields separated as hours:minutes:seconds.milliseconds,
 * a line showing the maximum, and cancel and confirm buttons. Neither button reads the fields or
 * closes the dialog; each only calls the stored listener. The caller reads the values through the
 * four getters and closes the dialog with dismissDialog.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Locale;

/** Typing a time as hours, minutes, seconds and milliseconds, below a shown maximum. */
public class TimeInputDialog extends AppCompatDialog {
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private final TextView titleView, maxView;
    /**
     * Each field asks for numeric input only; nothing here limits length or range.
     */
    private final EditText hourEdit, minuteEdit, secondEdit, millisecondEdit;
    /**
     * Null until set, and clicks do nothing while it is null.
     */
    private DialogClickListener listener;

    public TimeInputDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        maxView = new TextView(context);
        LinearLayout fields = new LinearLayout(context);
        // Each separator is added right after its field, so the row reads field ":" field ":"
        // field "." field.
        hourEdit = field(context, fields, ":");
        minuteEdit = field(context, fields, ":");
        secondEdit = field(context, fields, ".");
        // The last field gets a null separator, so no mark trails the milliseconds.
        millisecondEdit = field(context, fields, null);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // Confirm does not dismiss, so a caller can check the fields and keep the dialog open
            // on bad input.
            if (listener != null) listener.onConfirm();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(titleView);
        box.addView(fields);
        box.addView(maxView);
        box.addView(buttons);
        setContentView(box);
    }

    private static EditText field(Context context, LinearLayout row, String separator) {
        EditText edit = new EditText(context);
        // Requests a numeric keyboard without the sign or decimal flags.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(edit);
        if (separator != null) {
            TextView sep = new TextView(context);
            sep.setText(separator);
            row.addView(sep);
        }
        return edit;
    }

    public EditText getHourEdit() {
        return hourEdit;
    }

    public EditText getMinuteEdit() {
        return minuteEdit;
    }

    public EditText getSecondEdit() {
        return secondEdit;
    }

    public EditText getMillisecondEdit() {
        return millisecondEdit;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** {hours, minutes, seconds, milliseconds} of the longest time allowed. */
    public void setMaxTime(int[] max) {
        // The max array needs at least four entries, and Locale.US keeps the digits ASCII. For
        // example, {1, 5, 3, 42} is shown as 01:05:03.042.
        maxView.setText(String.format(Locale.US, "最大：%02d:%02d:%02d.%03d", max[0], max[1], max[2], max[3]));
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
