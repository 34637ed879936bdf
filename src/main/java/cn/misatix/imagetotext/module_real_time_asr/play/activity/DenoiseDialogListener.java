/*
 * Handles the two buttons of the denoise confirmation dialog for one file. Confirming reopens the
 * progress dialog. Cancelling marks denoising as cancelled, closes both dialogs, disposes the
 * running work and queues SaveAfterDenoiseTask on the UI thread to save the file as it is.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import dialog.ConfirmDialog2;

public class DenoiseDialogListener
        implements ConfirmDialog2.ConfirmDialogListener {
    final RecordScenesActivity activity;
    final String filePath;

    public DenoiseDialogListener(RecordScenesActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onConfirm() {
        activity.showDenoiseProgressFor(filePath);
        activity.denoiseDialog.dismiss();
        activity.denoiseDialog = null;
    }

    @Override
    public void onCancel() {
        activity.isDenoiseCancelled = true;
        activity.denoiseDialog.dismiss();
        activity.denoiseDialog = null;
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
        if (activity.disposables != null && !activity.disposables.isDisposed()) {
            activity.disposables.dispose();
        }
        activity.runOnUiThread(new SaveAfterDenoiseTask(this));
    }
}
