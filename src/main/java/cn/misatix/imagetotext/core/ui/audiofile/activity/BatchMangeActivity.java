/*
 * Lists the recordings of the folder stored as cur_folder_id, with a check flag kept on each
 * AudioFileBean itself. A row tap toggles that row, and the select-all view toggles every row.
 * After each change, updateCount recomputes the title from the beans. Delete and move both refuse
 * an empty selection and ask through a dialog. They then apply the change in the database for each
 * checked bean and call changed, which posts a RefreshEvent and reloads the folder from the
 * database.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBPlayQueueAudioUtils;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import dialog.FolderSelectDialog;
import event.RefreshEvent;
import prefs.PreferenceUtils2;
import user.UserManager;
import util.DurationUtils;

/**
 * Multi-select edit of the current folder's recordings: pick rows (or all), then delete them to
 * the recycle bin or move them to another folder.
 */
public class BatchMangeActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView selectAllView;
    public TextView countView;
    public BatchAdapter adapter;
    public ConfirmDialog deleteDialog;
    public FolderSelectDialog folderDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acty_batch_manage;
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.recycler_view);
        selectAllView = findViewById(R.id.tv_select_all);
        countView = findViewById(R.id.tv_navigation_bar_center);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        adapter = new BatchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            AudioFileBean bean = adapter.getItem(position);
            bean.setChecked(!bean.isChecked());
            adapter.notifyItemChanged(position);
            updateCount();
        });
        selectAllView.setOnClickListener(v -> {
            // If every row is already checked, all rows are cleared; otherwise all rows are
            // checked. The isEmpty test keeps an empty folder from counting as all checked, and on
            // an empty folder the loop has nothing to change.
            boolean all = !getChecked().isEmpty() && getChecked().size() == adapter.getData().size();
            for (AudioFileBean bean : adapter.getData()) bean.setChecked(!all);
            adapter.notifyDataSetChanged();
            updateCount();
        });
        findViewById(R.id.ll_batch_delete).setOnClickListener(v -> confirmDelete());
        findViewById(R.id.ll_batch_move).setOnClickListener(v -> chooseFolder());
        load();
    }

    /** The folder the file tab shows (cur_folder_id; the default folder's id is the user id). */
    public void load() {
        // The cast needs the stored value, and the default, to be a Long.
        long folderId = (long) PreferenceUtils2.get("cur_folder_id", UserManager.getUserId());
        // Each load replaces the rows with the query result, and the count is recomputed from
        // them.
        adapter.setList(DBAudioFileUtils.queryByFolderId(folderId));
        updateCount();
    }

    /**
     * The list is rebuilt from the rows with one pass on every call, and several callers call this
     * more than once.
     */
    public List<AudioFileBean> getChecked() {
        List<AudioFileBean> checked = new ArrayList<>();
        for (AudioFileBean bean : adapter.getData()) {
            if (bean.isChecked()) checked.add(bean);
        }
        return checked;
    }

    public void updateCount() {
        countView.setText("已选择" + getChecked().size() + "项");
    }

    public void confirmDelete() {
        if (getChecked().isEmpty()) {
            showToast("请选择文件");
            return;
        }
        deleteDialog = new ConfirmDialog(this, "确认删除选中的" + getChecked().size() + "个文件吗？", "取消", "删除");
        deleteDialog.setDialogType(1);
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // getChecked is read again when the user confirms, so the current flags decide
                // which rows are affected.
                for (AudioFileBean bean : getChecked()) {
                    // Each recording has its show status updated by record id, and its entry in
                    // the play queue is removed.
                    DBAudioFileUtils.updataShowStatusByecordId(bean.getAudioId());
                    DBPlayQueueAudioUtils.removeByRecordId(bean.getAudioId());
                }
                changed();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    public void chooseFolder() {
        if (getChecked().isEmpty()) {
            showToast("请选择文件");
            return;
        }
        List<FolderBean> folders = DBFolderUtils.queryFolderByUserId();
        folderDialog = new FolderSelectDialog(this, "选择移动的目标文件夹", folders);
        folderDialog.setOnFolderSelectListener((view, position) -> {
            // Every checked recording goes to the one folder picked in the dialog, with its id and
            // name.
            for (AudioFileBean bean : getChecked()) {
                DBAudioFileUtils.updataFolderByRecordId(bean.getAudioId(), folders.get(position).getFolderId(), folders.get(position).getFolderName());
            }
            changed();
        });
        folderDialog.show();
    }

    /** The lists of the app reload, this one too. */
    public void changed() {
        // The RefreshEvent is posted before the reload, so other screens that listen for it
        // refresh as well.
        EventBus.getInstance().post(new RefreshEvent(true));
        load();
    }

    /** Rows with a check mark. */
    public static class BatchAdapter extends BaseQuickAdapter<AudioFileBean, BaseViewHolder> {
        /**
         * The adapter starts empty, and load fills it.
         */
        public BatchAdapter() {
            super(R.layout.item_batch_file, new ArrayList<>());
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, AudioFileBean item) {
            holder.setText(R.id.tv_name, item.getTitle());
            holder.setText(R.id.tv_durtion, DurationUtils.formatDuration(item.getDuration()));
            // The icon follows the bean's flag, so notifyItemChanged after a toggle is enough to
            // redraw it.
            holder.setImageResource(R.id.iv_check, item.isChecked() ? R.drawable.file_check : R.drawable.file_uncheck);
        }
    }
}
