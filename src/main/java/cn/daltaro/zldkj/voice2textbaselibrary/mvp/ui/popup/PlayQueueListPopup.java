/*
 * Shows the player queue in a popup list and forwards row taps to AudioFocusUtils by adapter
 * position, so the rows must stay in the same order as the player's queue. After a delete, the
 * list is reloaded from AudioFocusUtils rather than edited in place, and the popup closes once
 * that reload leaves no rows. Callers keep the highlight and contents current through
 * updateCurrent and refresh, and call showAtGravity before show to place it.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.PlayQueueAdapter;
import cn.zenravio.audio.recording.R;
import player.AudioFocusUtils;
import razerdp.basepopup.BasePopupWindow;

/** The player's queue: a row tap plays that entry, the row's delete button takes it out. */
public class PlayQueueListPopup extends BasePopupWindow {
    /**
     * One adapter serves the whole lifetime of the popup; setPlayQueue replaces its data, never
     * the adapter itself.
     */
    private final PlayQueueAdapter adapter = new PlayQueueAdapter();

    public PlayQueueListPopup(Context context, List<PlayQueueAudioBean> playQueue) {
        super(context);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.ll_container) {
                AudioFocusUtils.playQueueAt(position);
            } else if (view.getId() == R.id.iv_del) {
                AudioFocusUtils.removeFromQueue(position);
                // Re-reading the player's queue after removal keeps row positions matched to the
                // player's indices, which shift once an entry is gone.
                setPlayQueue(AudioFocusUtils.getPlayQueue());
                if (adapter.getData().isEmpty()) dismiss();
            }
        });
        setPlayQueue(playQueue);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_play_queue);
    }

    public void setPlayQueue(List<PlayQueueAudioBean> playQueue) {
        // The list is copied, so later changes to the caller's list do not reach the adapter's
        // data.
        adapter.setNewInstance(new ArrayList<>(playQueue));
    }

    /** Moves the highlight to the entry now playing. */
    public void updateCurrent(Long recordId) {
        adapter.setCurrentRecordId(recordId);
    }

    public void refresh() {
        setPlayQueue(AudioFocusUtils.getPlayQueue());
    }

    /**
     * Only sets the gravity; show() must still be called to display the popup.
     */
    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void show() {
        showPopupWindow();
    }
}
