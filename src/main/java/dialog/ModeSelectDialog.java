/*
 * Builds a login panel in code: title, user and password fields, two link texts and a login
 * button, all reporting to one ModeSelectDialogListener. The login button trims both fields. If
 * either is empty it shows a toast and stops; otherwise it passes the trimmed values to onConfirm
 * and does not close the dialog. The links call onFirstItemClick and onSecondItemClick, and every
 * dismissal calls onDismiss. Public fields let callers reach the fields and button directly.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Account login: user name and password, links to the user agreement (first item) and the
 * privacy policy (second item), and a login button.
 */
public class ModeSelectDialog extends AppCompatDialog {
    public final EditText userView;
    public final EditText passwordView;
    public final Button confirmButton;
    private ModeSelectDialogListener listener;

    public ModeSelectDialog(Activity activity) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("账号登录");
        title.setTextColor(0xFF333333);
        title.setTextSize(17);
        box.addView(title);
        userView = new EditText(activity);
        userView.setHint("账号");
        box.addView(userView);
        passwordView = new EditText(activity);
        passwordView.setHint("密码");
        // The text class with the password variation masks the typed characters.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        box.addView(passwordView);
        LinearLayout links = new LinearLayout(activity);
        TextView first = new TextView(activity);
        first.setText("《用户协议》");
        first.setTextColor(0xFF1E88E5);
        first.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFirstItemClick();
            }
        });
        TextView second = new TextView(activity);
        second.setText("《隐私政策》");
        second.setTextColor(0xFF1E88E5);
        second.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSecondItemClick();
            }
        });
        links.addView(first);
        links.addView(second);
        box.addView(links);
        confirmButton = new Button(activity);
        confirmButton.setText("登录");
        confirmButton.setOnClickListener(v -> {
            // After trimming, a field of only spaces counts as empty, and " pw " is sent as "pw".
            String user = userView.getText().toString().trim();
            String password = passwordView.getText().toString().trim();
            if (user.isEmpty() || password.isEmpty()) {
                util.ToastUtil.show("请输入账号和密码");
                return;
            }
            if (listener != null) {
                // The dialog stays open; the listener decides whether to dismiss it after the
                // login attempt.
                listener.onConfirm(user, password);
            }
        });
        box.addView(confirmButton);
        setContentView(box);
        // Fires on every dismissal, whether from dismiss(), back press or an outside touch.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    /**
     * Width is in pixels or a LayoutParams constant, and height stays wrap content; nothing
     * happens if there is no window.
     */
    public void setDialogWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Without a listener, taps on the links and the button do nothing, but the empty-field toast
     * still shows.
     */
    public void setOnModeSelectListener(ModeSelectDialogListener listener) {
        this.listener = listener;
    }

    public interface ModeSelectDialogListener {
        void onFirstItemClick();

        void onSecondItemClick();

        void onConfirm(String userName, String password);

        void onDismiss();
    }
}
