/*
 * Builds a rounded, translucent dark box with an optional spinner above a white tip line, and
 * clears the window background so only the box shows. The Builder collects icon type and tip text.
 * Every create path goes through createCancelable, which constructs a new dialog and sets its
 * cancelable flag.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Small centred tip: an icon (1 = loading spinner) above a line of text. */
public class MessageDialog extends AppCompatDialog {
    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;

    private final TextView tipView;

    public MessageDialog(Context context, int iconType, String tipWord) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 40, 48, 40);
        GradientDrawable bg = new GradientDrawable();
        // The 0xE6 alpha makes the dark grey about 90% opaque.
        bg.setColor(0xE6333333);
        bg.setCornerRadius(24);
        box.setBackground(bg);
        // Only ICON_TYPE_LOADING adds a spinner; 0 or any other value gives text only.
        if (iconType == ICON_TYPE_LOADING) {
            box.addView(new ProgressBar(context));
        }
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setText(tipWord);
        box.addView(tipView);
        setContentView(box);
        // A transparent window background leaves the rounded box without the default dialog frame;
        // the check skips this when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public CharSequence getTipWord() {
        return tipView.getText();
    }

    public static class Builder {
        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        /**
         * Alias of setIconType.
         */
        public Builder setStyle(int style) {
            return setIconType(style);
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        /**
         * Alias of setTipWord.
         */
        public Builder setMessage(String message) {
            return setTipWord(message);
        }

        /**
         * create() builds a cancelable dialog.
         */
        public MessageDialog create() {
            return createCancelable(true);
        }

        public MessageDialog createCancelable(boolean cancelable) {
            MessageDialog dialog = new MessageDialog(context, iconType, tipWord);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * This builds and returns a new dialog rather than configuring the builder, so each call
         * makes a separate instance.
         */
        public MessageDialog setCancelable(boolean cancelable) {
            return createCancelable(cancelable);
        }
    }
}
