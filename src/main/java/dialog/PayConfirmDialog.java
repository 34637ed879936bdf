/*
 * Builds a panel with a right-aligned "关闭" text, a fixed prompt, and a row with "未支付" then
 * "已完成支付". Each of the three reports to one PayDialogListener. None of the taps dismisses the
 * dialog, so the listener decides whether to check the order, wait or close. The public fields are
 * assigned in the same expressions that create the local views.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** After an outside payment: "paid" (check the order), "not paid" or close. */
public class PayConfirmDialog extends AppCompatDialog {
    public final TextView closeView;
    public final Button cancelButton;
    public final Button confirmButton;
    private PayDialogListener listener;

    public PayConfirmDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 24, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        // Chained assignment, so the public field and the local name refer to the same view.
        TextView close = closeView = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.END);
        close.setTextColor(0xFF666666);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        box.addView(close);
        TextView message = new TextView(context);
        message.setText("请确认支付是否已完成");
        message.setTextColor(0xFF333333);
        box.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = cancelButton = new Button(context);
        cancel.setText("未支付");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        Button confirm = confirmButton = new Button(context);
        confirm.setText("已完成支付");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
        // Cancel is added first, so it sits left of confirm.
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        setContentView(box);
    }

    /**
     * Without a listener the three taps do nothing, and the dialog can then only be closed by back
     * press or from code.
     */
    public void setOnDialogClickListener(PayDialogListener listener) {
        this.listener = listener;
    }

    public interface PayDialogListener {
        void onConfirmClick();

        void onCancelClick();

        void onCloseClick();
    }
}
