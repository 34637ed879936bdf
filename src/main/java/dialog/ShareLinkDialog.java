package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Where to send a file's share link: WeChat, QQ, QR code, copy link, the system share sheet, and
 * for a mini-program link (share type 1) the mini program. Each choice closes the dialog.
 */
public class ShareLinkDialog extends TextDialog {
    public interface ShareDialogListener {
        void onSystemShare(View v);

        void onWeChatShare(View view);

        void onQqShare(View view);

        void onCopyLinkShare(View view);

        void onMiniProgramShare(View view);

        void onQrCodeShare(View view);
    }

    private ShareDialogListener listener;
    private final Button miniProgram;

    public ShareLinkDialog(Context context) {
        super(context);
        setTitle("分享链接");
        buttons.setOrientation(LinearLayout.VERTICAL);
        add("微信", v -> listener.onWeChatShare(v));
        add("QQ", v -> listener.onQqShare(v));
        add("二维码", v -> listener.onQrCodeShare(v));
        add("复制链接", v -> listener.onCopyLinkShare(v));
        add("更多", v -> listener.onSystemShare(v));
        miniProgram = add("小程序", v -> listener.onMiniProgramShare(v));
        miniProgram.setVisibility(View.GONE);
    }

    private Button add(String text, View.OnClickListener action) {
        Button button = addButton(text, null);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) action.onClick(v);
        });
        return button;
    }

    /** 0: link to the audio page, 1: link for the mini program (its item is shown). */
    public void setShareType(int type) {
        miniProgram.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }
}
