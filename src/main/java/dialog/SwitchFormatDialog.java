package dialog;

import android.app.Activity;
import android.content.Context;

import widget.TranscribeTask;

/** Format conversion of a recording: asks to confirm, then converts it (mp3 to wav, others to mp3). */
public class SwitchFormatDialog {
    private final ConfirmDialog confirm;

    public SwitchFormatDialog(Context context, String path, String title, int position) {
        confirm = new ConfirmDialog((Activity) context, "确认将《" + title + "》转换格式吗？", "取消", "转换");
        confirm.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirm.dismiss();
                new TranscribeTask((Activity) context, path, null, 2).startTask();
            }

            @Override
            public void onCancel() {
                confirm.dismiss();
            }
        });
    }

    public void show() {
        confirm.show();
    }
}
