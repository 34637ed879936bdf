/*
 * Scans external storage for audio once at startup and shows the same list through two adapters.
 * The plain list offers import and preview on each row, and the multi button swaps in a check-box
 * list. Ticks live on the file beans themselves (isSelec), so showSelected rebuilds the strip of
 * chosen files from that shared list whenever a tick changes or a FileSelectEvent arrives.
 * chooseFolder opens a folder dialog. When a folder is picked, every given bean is imported into
 * it and unticked. onDestroy ends the event subscription and releases the preview player.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.ImportFileSelecAdapter;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.LocalAudioListAdapter;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.ScanLocalFileListAdapter;
import cn.zenravio.audio.recording.R;
import dialog.FolderSelectDialog;
import event.FileSelectEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import mvp.AudioFilePresenter;
import widget.AudioPlayer;

/**
 * Import audio from the phone: lists the audio files found on the storage; "导入" on a row asks
 * for the folder and adds the file to it. "多选导入" shows the same files with check boxes; the ticked
 * ones gather above the button and go into one folder together. A row's play button previews the file;
 * "手机文件" opens the storage browser to import from there.
 */
public class AudioImportActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public LocalAudioListAdapter adapter;
    public FolderSelectDialog folderDialog;
    public ScanLocalFileListAdapter scanAdapter;
    public ImportFileSelecAdapter selectedAdapter;
    public RecyclerView selectedView;
    public TextView multiButton;
    public List<LocalAudioFileBean> files;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public AudioPlayer previewPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.acty_audio_import;
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.recycler_view);
        // One player serves every preview. It exists before any row can be tapped and is released
        // in onDestroy.
        previewPlayer = new AudioPlayer(this);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        // "手机文件": the storage browser, importing (5) the file chosen there.
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(v -> {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putInt(AllAudioFileActivity.KEY_FROM_TYPE, 5);
            openActivityWithExtras(AllAudioFileActivity.class, bundle);
        });
        adapter = new LocalAudioListAdapter(R.layout.item_local_audio, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tv_btn_import) {
                // A single file goes through the list overload, so single and multiple imports
                // share one path.
                chooseFolder(adapter.getItem(position));
            } else if (view.getId() == R.id.iv_play_pause) {
                preview(adapter.getItem(position));
            }
        });
        // The scan runs synchronously inside initData. Both adapters use the resulting list, and
        // its beans carry the tick state.
        files = AudioFilePresenter.scanAudioFiles(Environment.getExternalStorageDirectory());
        adapter.setList(files);
        // The empty hint reflects only this first scan; this screen does not scan again.
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);

        // The check-box adapter receives the same list object, so ticks made through it are seen
        // by showSelected.
        scanAdapter = new ScanLocalFileListAdapter(R.layout.item_scan_local_file, files);
        // In this list any child click previews the row, because the listener does not check the
        // view id.
        scanAdapter.setOnItemChildClickListener((a, view, position) -> preview(scanAdapter.getItem(position)));
        selectedView = findViewById(R.id.rv_selected);
        selectedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new ImportFileSelecAdapter(R.layout.item_import_file_selec, new ArrayList<>());
        selectedView.setAdapter(selectedAdapter);
        // The x of a chosen file unticks it.
        selectedAdapter.setOnItemChildClickListener((a, view, position) -> {
            // This clears the tick on the shared bean. showSelected then drops the bean from the
            // strip and redraws the check boxes.
            selectedAdapter.getItem(position).setSelec(false);
            showSelected();
        });
        // Each FileSelectEvent rebuilds the strip on the main thread. The subscription is kept in
        // disposables so that onDestroy can end it.
        disposables.add(EventBus.getInstance().toObservable(FileSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> showSelected()));
        multiButton = findViewById(R.id.tv_btn_multi);
        multiButton.setOnClickListener(v -> {
            // The first tap switches to the check-box list and relabels the button. Later taps
            // import the ticked files, or ask for a selection when none is ticked.
            if (recyclerView.getAdapter() != scanAdapter) {
                recyclerView.setAdapter(scanAdapter);
                selectedView.setVisibility(View.VISIBLE);
                multiButton.setText("导入所选");
            } else if (selectedAdapter.getData().isEmpty()) {
                showToast("请选择要导入的文件");
            } else {
                // A copy is passed because the folder callback unticks each bean, and showSelected
                // then replaces the strip adapter's own list.
                chooseFolder(new ArrayList<>(selectedAdapter.getData()));
            }
        });
    }

    @Override
    public void onDestroy() {
        // clear disposes the event subscription, so no event reaches this finished activity.
        disposables.clear();
        previewPlayer.release();
        super.onDestroy();
    }

    /** The play button of a row: plays the file, a second tap stops it. */
    public void preview(LocalAudioFileBean bean) {
        previewPlayer.play(bean.getName(), bean.getPath(), "");
    }

    /** The ticked files, in the strip and in the check boxes. */
    public void showSelected() {
        List<LocalAudioFileBean> selected = new ArrayList<>();
        for (LocalAudioFileBean file : files) {
            // The public field is read directly, and the strip keeps the scan order.
            if (file.isSelec) selected.add(file);
        }
        selectedAdapter.setList(selected);
        scanAdapter.notifyDataSetChanged();
    }

    public void chooseFolder(LocalAudioFileBean bean) {
        chooseFolder(java.util.Collections.singletonList(bean));
    }

    public void chooseFolder(List<LocalAudioFileBean> beans) {
        // Folders are read once when the dialog opens, and the callback's position indexes this
        // same list.
        List<FolderBean> folders = DBFolderUtils.queryFolderByUserId();
        folderDialog = new FolderSelectDialog(this, "选择导入到的文件夹", folders);
        folderDialog.setOnFolderSelectListener((view, position) -> {
            FolderBean folder = folders.get(position);
            for (LocalAudioFileBean bean : beans) {
                AudioFilePresenter.importToFolder(folder.getFolderId(), folder.getFolderName(), bean);
                // Unticking after the import keeps an imported file out of the next multiple
                // import.
                bean.setSelec(false);
            }
            // showSelected runs even after a single-file import, so the strip and the check boxes
            // stay in step.
            showSelected();
            showToast("导入成功");
        });
        folderDialog.show();
    }
}
