/*
 * Builds a consent panel whose text comes from an HTML snippet with two links to bundled asset
 * pages, plus agree, disagree and browse-only buttons that report to one PrivacyDialogListener.
 * Each link's URLSpan is swapped for a ClickableSpan that starts CommonWebviewActivity with the
 * link's URL and visible title, and LinkMovementMethod lets those spans receive taps. No button
 * dismisses the dialog itself, so the listener must close it. Browse-only runs through the default
 * chain onBrowseOnly, then onCancel, then onOpenDocument.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.text.HtmlCompat;

import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;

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
        SpannableString text = new SpannableString(HtmlCompat.fromHtml("请您阅读并同意<a href=\"file:///android_asset/useragreement.html\">《用户协议》</a>"
                + "和<a href=\"file:///android_asset/privacy_policy.html\">《隐私政策》</a>后使用本应用。", HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The bundled pages open in the app's web page screen, as the login screen opens them offline.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The link text keeps its 《》 marks, so skipping the first and last character gives the
            // bare title: "《用户协议》" becomes "用户协议".
            String title = text.subSequence(start + 1, end - 1).toString();
            // The URLSpan is removed so a tap runs only the in-app screen, not the default
            // handling of the file URL as well.
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // link and title are captured for each span, so each link opens its own page.
                    activity.startActivity(new Intent(activity, CommonWebviewActivity.class)
                            .putExtras(CommonWebviewActivity.createBundle(link.getURL(), title)));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(text);
        // Without this movement method, ClickableSpans in a TextView receive no taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The ScrollView lets the consent text scroll if it is taller than the dialog.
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

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setmOnDialogClickListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Only outside touches are affected; back press still follows the dialog's cancelable flag.
     */
    public void setOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    /** The third button: browse only (spelled onCancel / onOpenDocument / onRefuse by some callers). */
    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();

        /**
         * An implementer that overrides none of the three gets a no-op, and overriding onCancel
         * stops the chain there.
         */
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
