package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Progress dialog showing a message and a percentage. */
public class ProgressDialog2 extends AppCompatDialog {
    public final TextView messageView;
    public final TextView percentView;
    public final ProgressBar progressBar;

    public ProgressDialog2(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 40, 48, 40);
        messageView = new TextView(context);
        percentView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        box.addView(messageView);
        box.addView(progressBar, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        box.addView(percentView);
        setContentView(box);
    }

    public ProgressDialog2 withMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ProgressDialog2 setMessage(String message) {
        return withMessage(message);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }

    /**
     * The detail screens use this dialog as the link-share picker too: each item hands the screen
     * its share type (1 WeChat, 2 QQ, 3 QR code, 4 copy link, 5 more, 6 Moments). The screens name
     * items 5 and 6 differently; each implements the names it uses.
     */
    public interface OnShareItemClickListener {
        default void onWechatClick(View view) {
        }

        default void onQqClick(View view) {
        }

        default void onQrCodeClick(View view) {
        }

        default void onCopyLinkClick(View view) {
        }

        default void onFirstItemClick(View view) {
        }

        default void onTypeFiveClick(View view) {
        }

        default void onSixthItemClick(View view) {
        }

        default void onTypeSixClick(View view) {
        }
    }

    /** 0 the file's link, 1 its private link: the picker's title tells them apart. */
    public void setType(int type) {
        messageView.setText(type == 1 ? "分享私密链接" : "分享链接");
    }

    public void setSelectedType(int type) {
        setType(type);
    }

    /** Turns the dialog into the link-share picker: one item a share type, each closing it. */
    public void setOnItemClickListener(OnShareItemClickListener listener) {
        LinearLayout box = (LinearLayout) messageView.getParent();
        progressBar.setVisibility(View.GONE);
        percentView.setVisibility(View.GONE);
        String[] names = {"微信", "朋友圈", "QQ", "二维码", "复制链接", "更多"};
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            item.setPadding(24, 24, 24, 24);
            final int index = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (index == 0) listener.onWechatClick(v);
                if (index == 1) {
                    listener.onSixthItemClick(v);
                    listener.onTypeSixClick(v);
                }
                if (index == 2) listener.onQqClick(v);
                if (index == 3) listener.onQrCodeClick(v);
                if (index == 4) listener.onCopyLinkClick(v);
                if (index == 5) {
                    listener.onFirstItemClick(v);
                    listener.onTypeFiveClick(v);
                }
            });
            box.addView(item);
        }
    }

    public void showPop() {
        show();
    }
}
