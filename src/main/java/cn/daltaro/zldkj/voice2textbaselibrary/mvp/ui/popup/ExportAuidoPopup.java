/*
 * Offers two export actions for one recording, and either hands the choice to a listener or
 * carries it out itself. With no listener, a save runs ExportHelper.exportToPhone on an IO thread
 * and toasts the resulting path, or the error, on the main thread. A send goes straight to
 * ExportHelper.sendToApp. Any of the three setters can swap the recording before a row is tapped.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Observable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.zenravio.audio.recording.R;
import helper.ExportHelper;
import razerdp.basepopup.BasePopupWindow;
import util.RxSchedulers;

/**
 * Export of a recording's audio: 0 saves a copy to the export folder, 1 sends the file to another
 * app. The choice goes to the listener with the recording; the screens that set none (the
 * transcript screens, the module's file menu) have the popup export it itself.
 */
public class ExportAuidoPopup extends BasePopupWindow {

    public interface OnExportPopupClickListener {
        void onExportClick(int position, AudioFileBean bean);
    }

    private AudioFileBean audioBean;
    private OnExportPopupClickListener listener;

    public ExportAuidoPopup(Context context, AudioFileBean audioBean, ExportHelper helper) {
        // The cast picks the String constructor; a bare null would match both three-argument
        // constructors.
        this(context, audioBean, (String) null);
    }

    public ExportAuidoPopup(Context context, AudioFileBean audioBean, String source) {
        super(context);
        this.audioBean = audioBean;
        findViewById(R.id.ll_export_phone).setOnClickListener(v -> choose(0));
        findViewById(R.id.ll_export_other).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(int position) {
        // The popup closes on every choice, before the listener or the export runs.
        dismiss();
        if (listener != null) {
            listener.onExportClick(position, audioBean);
            return;
        }
        // Without a listener the popup's context must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) getContext();
        ExportHelper helper = ExportHelper.create(activity);
        if (position == 1) {
            helper.sendToApp(audioBean);
            return;
        }
        // The local copy fixes the recording for this export, so a setter call while the export
        // runs does not change which file is written.
        AudioFileBean bean = audioBean;
        Observable.fromCallable(() -> helper.exportToPhone(bean)).compose(RxSchedulers.<java.io.File>ioToMain()).subscribe(
                file -> Toast.makeText(activity, "已导出到 " + file.getPath(), Toast.LENGTH_SHORT).show(),
                e -> Toast.makeText(activity, "导出失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_export_audio);
    }

    public void setAudioBean(AudioFileBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setAudioFileBean(AudioFileBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setAudioFile(AudioFileBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setOnExportPopupClickListener(OnExportPopupClickListener listener) {
        this.listener = listener;
    }

    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void show() {
        showPopupWindow();
    }
}
