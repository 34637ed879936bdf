/*
 * Lists the actions for one recording and routes each tapped row to one ItemActionListener method.
 * Every row closes the popup first, then calls the listener only if one was set, passing the
 * recording held at tap time. The format-change row is hidden, and cancel just closes the popup.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.zenravio.audio.recording.R;
import razerdp.basepopup.BasePopupWindow;

/** The file tab's per-recording menu (layout popupview_more); each row hands the recording to the listener. */
public class FileMorePopup extends BasePopupWindow {

    public interface ItemActionListener {
        void onExportClick(AudioFileBean bean);

        void onDeleteClick(AudioFileBean bean);

        void onRenameClick(AudioFileBean bean);

        void onSwitchClick(AudioFileBean bean);

        void onUploadClick(AudioFileBean bean);

        void onMoveClick(AudioFileBean bean);

        void onShareClick(AudioFileBean bean);

        void onCutClick(AudioFileBean bean);
    }

    private AudioFileBean audioBean;
    private ItemActionListener listener;

    public FileMorePopup(Context context, AudioFileBean audioBean) {
        super(context);
        this.audioBean = audioBean;
        // The lambdas read the recording through audioBean() when tapped, so a later setAudioBean
        // call changes what the rows report. listener is not null inside them because bind checks
        // it first.
        bind(R.id.ll_more_rename, () -> listener.onRenameClick(audioBean()));
        bind(R.id.ll_more_edit, () -> listener.onCutClick(audioBean()));
        bind(R.id.ll_more_del, () -> listener.onDeleteClick(audioBean()));
        bind(R.id.ll_more_switchText, () -> listener.onSwitchClick(audioBean()));
        bind(R.id.ll_more_export, () -> listener.onExportClick(audioBean()));
        bind(R.id.ll_more_share, () -> listener.onShareClick(audioBean()));
        bind(R.id.ll_more_move, () -> listener.onMoveClick(audioBean()));
        bind(R.id.ll_more_upload, () -> listener.onUploadClick(audioBean()));
        // No callback for a format change here.
        findViewById(R.id.ll_more_switch_format).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private AudioFileBean audioBean() {
        return audioBean;
    }

    /**
     * Without a listener a tap still closes the popup but does nothing else.
     */
    private void bind(int id, Runnable action) {
        findViewById(id).setOnClickListener(v -> {
            dismiss();
            if (listener != null) action.run();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popupview_more);
    }

    /**
     * Lets one popup be reused for another recording; the rows need no rebinding.
     */
    public void setAudioBean(AudioFileBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setOnItemChildClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the gravity; the popup appears on the next show call.
     */
    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void show() {
        showPopupWindow();
    }
}
