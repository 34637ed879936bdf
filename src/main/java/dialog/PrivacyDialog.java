package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.text.HtmlCompat;

/**
 * Asks for consent to the user agreement and privacy policy (assets useragreement.html and
 * privacy_policy.html): agree, disagree, or browse only.
 */
public class PrivacyDialog extends AppCompatDialog {
    public final TextView contentView;
    public final Button agreeButton;
    public final Button disagreeButton;
    public final Button browseButton;
    private PrivacyDialogListener listener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        setTitle("用户协议与隐私政策");
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        contentView = new TextView(activity);
        contentView.setTextColor(0xFF333333);
        contentView.setText(HtmlCompat.fromHtml("请您阅读并同意<a href=\"file:///android_asset/useragreement.html\">《用户协议》</a>"
                + "和<a href=\"file:///android_asset/privacy_policy.html\">《隐私政策》</a>后使用本应用。", HtmlCompat.FROM_HTML_MODE_LEGACY));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(contentView);
        box.addView(scroll);
        agreeButton = new Button(activity);
        agreeButton.setText("同意");
        agreeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        disagreeButton = new Button(activity);
        disagreeButton.setText("不同意");
        disagreeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagree();
            }
        });
        browseButton = new Button(activity);
        browseButton.setText("仅浏览");
        browseButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBrowseOnly();
            }
        });
        box.addView(agreeButton);
        box.addView(disagreeButton);
        box.addView(browseButton);
        setContentView(box);
    }

    public void setmOnDialogClickListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    public void setOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    /** The third button: browse only (spelled onCancel / onOpenDocument / onRefuse by some callers). */
    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();

        default void onBrowseOnly() {
            onCancel();
        }

        default void onCancel() {
            onOpenDocument();
        }

        default void onOpenDocument() {
        }
    }
}
