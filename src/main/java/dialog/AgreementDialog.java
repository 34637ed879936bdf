/*
 * Builds in code a white vertical box holding a message, two blue agreement links that open their
 * pages through AgreementNavigator, and a cancel and an agree button. A tap on agree calls
 * onAgree, onConfirm and onAgreed in that order on the one callback. Each is a default no-op, so a
 * caller overrides whichever name it uses, and the dialog stays open unless the callback closes
 * it.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import util.AgreementNavigator;

/**
 * Asks to accept the user agreement and the VIP service agreement before paying; agreeing tells
 * the callback, which ticks the page's checkbox.
 */
public class AgreementDialog extends AppCompatDialog {
    public final TextView messageView;
    public final Button agreeButton;
    private AgreementCallback callback;

    public AgreementDialog(Activity activity) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not dp.
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        messageView = new TextView(activity);
        messageView.setTextColor(0xFF333333);
        box.addView(messageView);
        TextView user = new TextView(activity);
        user.setText("《用户协议》");
        user.setTextColor(0xFF1E88E5);
        user.setOnClickListener(v -> AgreementNavigator.openUserAgreement(activity));
        box.addView(user);
        TextView vip = new TextView(activity);
        vip.setText("《会员服务协议》");
        vip.setTextColor(0xFF1E88E5);
        vip.setOnClickListener(v -> AgreementNavigator.openVipAgreement(activity));
        box.addView(vip);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button agree = agreeButton = new Button(activity);
        agree.setText("同意并支付");
        agree.setOnClickListener(v -> {
            // With no callback set, agree does nothing at all.
            if (callback != null) {
                callback.onAgree();
                callback.onConfirm();
                callback.onAgreed();
            }
        });
        buttons.addView(cancel);
        buttons.addView(agree);
        box.addView(buttons);
        setContentView(box);
        // Shows the standard request until a caller sets its own text.
        setMessage("");
    }

    /** Text above the agreements; empty gives the standard request. */
    public void setMessage(String message) {
        messageView.setText(message == null || message.isEmpty() ? "请阅读并同意以下协议后再支付" : message);
    }

    /**
     * A String argument picks this overload over the dialog's own setTitle, so it replaces the
     * message text and no window title is set.
     */
    public void setTitle(String title) {
        setMessage(title);
    }

    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the same single field as setCallback, so whichever is called last wins.
     */
    public void setOnAgreeListener(AgreementCallback callback) {
        this.callback = callback;
    }

    /** Agreeing, under each of the pages' spellings. */
    public interface AgreementCallback {
        default void onAgree() {
        }

        default void onConfirm() {
        }

        default void onAgreed() {
        }
    }
}
