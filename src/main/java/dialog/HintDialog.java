/*
 * Sets up a TextDialog with a close button and then a confirm button, both routed to the one
 * DialogClickListener held in a field. Each click calls every callback of its kind in turn, four
 * for close and three for confirm, so a caller can override whichever naming it uses while the
 * empty defaults absorb the rest. Most setters are aliases that forward to the TextDialog setters
 * or to the Dialog cancel settings. Passing an OnDialogClickListener wraps it in an adapter that
 * maps onCancel and onConfirm(View) onto it.
 */
package dialog;

import android.content.Context;
import android.view.View;

/**
 * Error / busy notice of live transcription: title, subtitle and message, a close and a confirm
 * button. The listener's methods come in two namings; both are called.
 */
public class HintDialog extends TextDialog {
    public interface DialogClickListener {
        default void onCancel() {
        }

        default void onConfirm(View view) {
        }

        default void onPositiveClick() {
        }

        default void onNegativeClick(View view) {
        }

        default void onConfirm() {
        }

        default void onClose(View view) {
        }

        default void onCancel(View view) {
        }
    }

    private DialogClickListener listener;
    private final android.widget.Button confirmButton;

    public HintDialog(Context context) {
        super(context);
        addButton("关闭", () -> {
            if (listener != null) {
                listener.onCancel();
                // The View argument here is the buttons container, not the tapped button.
                listener.onNegativeClick(buttons);
                listener.onClose(buttons);
                listener.onCancel(buttons);
            }
        });
        confirmButton = addButton("确定", () -> {
            if (listener != null) {
                listener.onConfirm(buttons);
                listener.onPositiveClick();
                listener.onConfirm();
            }
        });
    }

    public void setSubtitle(String subtitle) {
        setTip(subtitle);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    /**
     * Only one listener is kept; this setter and each alias replace the previous one, including an
     * adapter made from an OnDialogClickListener.
     */
    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /** The transcription error form: the confirm button opens customer service. */
    public interface OnDialogClickListener {
        void onServiceClick(View view);

        void onCancel();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        // The adapter overrides only onCancel() and onConfirm(View); the other callbacks stay
        // empty defaults, so each tap reaches the wrapped listener once.
        setListener(new DialogClickListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onConfirm(View view) {
                listener.onServiceClick(view);
            }
        });
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        setListener(listener);
    }

    public void setOutsideCancelable(boolean cancel) {
        setCancelOutside(cancel);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String content) {
        setMessage(content);
    }

    public void setTipText(String tip) {
        setTip(tip);
    }

    /**
     * setOutsideCancelable and this method both end in Dialog.setCanceledOnTouchOutside.
     */
    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /** The confirm button's word (the last button). */
    public void setConfirmText(String text) {
        ((android.widget.Button) buttons.getChildAt(buttons.getChildCount() - 1)).setText(text);
    }

    /** The error's reason, under the title. */
    public void setReason(String reason) {
        setSubtitle(reason);
    }

    public void setCancelEnabled(boolean cancel) {
        setCancelable(cancel);
    }

    /** The confirm button's text. */
    public void setButtonText(String text) {
        // Reaches the confirm button through the field, whereas setConfirmText finds it by its
        // position as the last child of buttons.
        confirmButton.setText(text);
    }
}
