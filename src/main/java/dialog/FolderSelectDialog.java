/*
 * Builds in code a title over a vertical RecyclerView whose rows come from FolderDialogAdaper with
 * item_dialog_folder_list. A tap on a row dismisses the dialog, then passes the row's view and
 * position to the one listener. Three setters all replace that listener, and showPopup and
 * showDialog both just show.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.FolderDialogAdaper;
import cn.zenravio.audio.recording.R;

/** A titled list of folders to pick one from (rows: FolderDialogAdaper); a tap closes it. */
public class FolderSelectDialog extends AppCompatDialog {

    public interface OnFolderSelectListener {
        void onSelect(View view, int position);
    }

    private final FolderDialogAdaper adapter;
    private OnFolderSelectListener listener;

    public FolderSelectDialog(Context context, String title, List<FolderBean> folders) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setText(title);
        box.addView(titleView);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // A null list becomes empty, and any list is copied into a new ArrayList, so later changes
        // to the caller's list don't reach the adapter.
        adapter = new FolderDialogAdaper(R.layout.item_dialog_folder_list, new ArrayList<>(folders == null ? new ArrayList<>() : folders));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Dismisses before the listener runs; the position indexes the list the adapter holds
            // at tap time.
            dismiss();
            if (listener != null) listener.onSelect(view, position);
        });
        list.setAdapter(adapter);
        box.addView(list);
        setContentView(box);
    }

    public void updateFolders(List<FolderBean> folders) {
        // Unlike the constructor, this passes the caller's list to the adapter with no copy or
        // null guard.
        adapter.setList(folders);
    }

    public void updateData(List<FolderBean> folders) {
        updateFolders(folders);
    }

    public void setOnFolderSelectedListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    public void showPopup() {
        show();
    }

    public void showDialog() {
        show();
    }
}
