/*
 * Turns each of five menu rows into one call on NavMoreListener. Every tap closes the popup first
 * and reaches the listener only when one is set. The import row also passes its own view as the
 * anchor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.view.View;

import cn.zenravio.audio.recording.R;
import razerdp.basepopup.BasePopupWindow;

/** The file tab's top-right menu: batch manage, orders, transfer list, import, new folder. */
public class NavMorePopup extends BasePopupWindow {

    public interface NavMoreListener {
        void onBatchManageClick();

        void onSwitchOrderClick();

        void onTransferListClick();

        void onImportClick(View anchor);

        void onNewFolderClick();
    }

    private NavMoreListener listener;

    public NavMorePopup(Context context) {
        super(context);
        findViewById(R.id.ll_nav_batch).setOnClickListener(v -> act(() -> listener.onBatchManageClick()));
        findViewById(R.id.ll_nav_order).setOnClickListener(v -> act(() -> listener.onSwitchOrderClick()));
        findViewById(R.id.ll_nav_transfer).setOnClickListener(v -> act(() -> listener.onTransferListClick()));
        findViewById(R.id.ll_nav_import).setOnClickListener(v -> act(() -> listener.onImportClick(v)));
        findViewById(R.id.ll_nav_new_folder).setOnClickListener(v -> act(() -> listener.onNewFolderClick()));
    }

    /**
     * The listener is read at tap time, so setListener may be called after construction.
     */
    private void act(Runnable action) {
        dismiss();
        if (listener != null) action.run();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_nav_more);
    }

    public void setListener(NavMoreListener listener) {
        this.listener = listener;
    }

    public void refresh() {
    }

    /**
     * Only stores the gravity; showAsDropDown then places the popup relative to its anchor.
     */
    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void showAsDropDown(View anchor) {
        showPopupWindow(anchor);
    }
}
