/*
 * Shows the folder list, reports a pick, and runs rename and delete against the folder table, the
 * audio table and the stored current and saved folder ids. Every tap reaches the single
 * child-click handler, which branches on the id of the tapped view. Rename checks the name, writes
 * it to the table and to the stored name of whichever slot the folder fills, then posts events.
 * Delete refuses a folder that still holds recordings, then asks for confirmation. The ids are
 * read from preferences at each call rather than kept in fields.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.FolderAdapter;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import dialog.RenameDialog;
import event.FolderChangedEvent;
import event.FolderSelectedEvent;
import prefs.PreferenceUtils2;
import razerdp.basepopup.BasePopupWindow;
import user.UserManager;

/**
 * Drop-down list of the user's folders. A tap picks the folder (FolderSelectedEvent); the rows
 * after the default folder can be renamed, and deleted while they hold no recording. Changes go
 * out as FolderChangedEvent: rename 6/4/5/0 and delete 3/1/2/0 for the current and saved folder,
 * the current one, the saved one, neither.
 */
public class FolderListPopup extends BasePopupWindow {
    public static final int MAX_NAME_LENGTH = 30;
    private final FolderAdapter adapter;
    public RenameDialog renameDialog;
    public ConfirmDialog deleteDialog;

    public FolderListPopup(Context context, List<FolderBean> folders) {
        super(context);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets its own list, so later changes to the caller's list do not reach it; a
        // null list gives an empty popup.
        adapter = new FolderAdapter(R.layout.item_folder_manage, new ArrayList<>(folders == null ? new ArrayList<>() : folders));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            FolderBean folder = adapter.getItem(position);
            if (view.getId() == R.id.tv_edit) {
                showRenameDialog(folder);
            } else if (view.getId() == R.id.tv_del) {
                deleteFolder(folder);
            } else {
                dismiss();
                EventBus.getInstance().post(new FolderSelectedEvent(folder.getFolderId(), folder.getFolderName()));
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_folder_list);
    }

    public void setFolders(List<FolderBean> folders) {
        adapter.setList(folders);
    }

    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void showAsDropDown(View anchor) {
        showPopupWindow(anchor);
    }

    private void toast(int res) {
        Toast.makeText(getContext(), getContext().getString(res), Toast.LENGTH_SHORT).show();
    }

    private static long currentFolderId() {
        // Both ids are stored per user. The cast unboxes the stored value, so it must have been
        // saved as a long.
        return (long) PreferenceUtils2.get("cur_folder_id", UserManager.getUserId());
    }

    private static long savedFolderId() {
        return (long) PreferenceUtils2.get("save_folder_id", UserManager.getUserId());
    }

    public void showRenameDialog(FolderBean folder) {
        renameDialog = new RenameDialog(getContext(), getContext().getString(R.string.dialog_title_rename), null, null);
        renameDialog.getEditText().setText(folder.getFolderName());
        renameDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                // Commas are removed after trimming, so "  Work, notes " becomes "Work notes"; the
                // checks below see this cleaned name.
                String name = renameDialog.getEditText().getText().toString().trim().replace(",", "");
                String error = renameFolder(folder, name);
                if (error != null) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    return;
                }
                renameDialog.dismiss();
                toast(R.string.toast_updata);
            }

            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    /** Renames the folder; returns why not, or null when done. */
    public String renameFolder(FolderBean folder, String name) {
        // The checks run in order: empty, longer than MAX_NAME_LENGTH characters, then a clash
        // with another of the user's folders. The first failure is returned and nothing is
        // written.
        if (TextUtils.isEmpty(name)) return getContext().getString(R.string.toast_edit_empty);
        if (name.length() > MAX_NAME_LENGTH) return "最大长度不超过30个字符";
        for (FolderBean other : DBFolderUtils.queryFolderByUserId()) {
            // The folder's own row is skipped, so renaming it to its current name passes; the
            // comparison is exact and case-sensitive.
            if (!other.getFolderId().equals(folder.getFolderId()) && other.getFolderName().equals(name)) {
                return getContext().getString(R.string.toast_filename_repetition);
            }
        }
        long id = folder.getFolderId();
        DBFolderUtils.updataFolderNameByFolderId(name, id);
        // Both comparisons use the stored ids. The stored names are written before the event goes
        // out, so receivers that read them find the new name.
        boolean current = currentFolderId() == id, saved = savedFolderId() == id;
        if (current) PreferenceUtils2.put("cur_folder_name", name);
        if (saved) PreferenceUtils2.put("save_folder_name", name);
        // The both-slots case is tested first, so a folder that is both current and saved gives 6
        // rather than 4.
        EventBus.getInstance().post(new FolderChangedEvent(current && saved ? 6 : current ? 4 : saved ? 5 : 0));
        // the file tab's 4/6 put the root's label back; the renamed folder shown keeps its new name
        if (current) EventBus.getInstance().post(new FolderSelectedEvent(id, name));
        return null;
    }

    public void deleteFolder(FolderBean folder) {
        // Any recording counted in the folder blocks the delete before the dialog opens.
        if (DBAudioFileUtils.queryNumFileByFolderId(folder.getFolderId()) > 0) {
            toast(R.string.toast_cannot_del);
            return;
        }
        deleteDialog = new ConfirmDialog((android.app.Activity) getContext(), "确认删除文件夹？", "取消", "删除");
        deleteDialog.setDialogType(1);
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                long id = folder.getFolderId();
                // The row is removed before the recycle bin is scanned, and the stored folder ids
                // are left as they are. Only the event code tells receivers which slot pointed at
                // the deleted folder.
                DBFolderUtils.deleteFolderByFolderId(id);
                // its recordings in the recycle bin are restored to the default folder (its id is the user id)
                for (AudioFileBean bean : DBAudioFileUtils.queryShowStatus0ByUserId()) {
                    if (Long.valueOf(id).equals(bean.getFolderId())) DBAudioFileUtils.updataFolderByRecordId(bean.getAudioId(), UserManager.getUserId(), DBFolderUtils.DEFAULT_FOLDER_NAME);
                }
                boolean current = currentFolderId() == id, saved = savedFolderId() == id;
                EventBus.getInstance().post(new FolderChangedEvent(current && saved ? 3 : current ? 1 : saved ? 2 : 0));
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
