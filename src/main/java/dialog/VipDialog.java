package dialog;

import android.content.Context;

/** Asks a non-member to open VIP for a VIP-only function: open (onConfirm) or not now (onCancel). */
public class VipDialog extends TextDialog {
    public interface VipDialogListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        /** The live translation screen's names for open and not now. */
        default void onLogin() {
        }

        default void onClose() {
        }
    }

    private VipDialogListener listener;

    public VipDialog(Context context) {
        super(context);
        setTitle("开通会员");
        setMessage("该功能为会员专享，开通会员后即可使用");
        addButton("暂不开通", () -> {
            if (listener != null) {
                listener.onCancel();
                listener.onClose();
            }
        });
        addButton("立即开通", () -> {
            if (listener != null) {
                listener.onConfirm();
                listener.onLogin();
            }
        });
    }

    public void setListener(VipDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /** Text of the confirm button (e.g. "我知道了" on the detail screens). */
    public void setConfirmText(String text) {
        ((android.widget.Button) buttons.getChildAt(1)).setText(text);
    }

    /** Whether the "not now" button is offered. */
    public void setShowCloseButton(boolean show) {
        buttons.getChildAt(0).setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** Whether the VIP badge stands before the title. */
    public void setShowIcon(boolean show) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(show ? cn.zenravio.audio.recording.R.mipmap.ic_e_vip : 0, 0, 0, 0);
    }
}
