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
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.LocalAudioListAdapter;
import cn.zenravio.audio.recording.R;
import dialog.FolderSelectDialog;
import mvp.AudioFilePresenter;

/**
 * Import audio from the phone: lists the audio files found on the storage; "导入" on a row asks
 * for the folder and adds the file to it.
 */
public class AudioImportActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public LocalAudioListAdapter adapter;
    public FolderSelectDialog folderDialog;

    @Override
    public int getLayoutId() {
        return R.layout.acty_audio_import;
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        adapter = new LocalAudioListAdapter(R.layout.item_local_audio, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tv_btn_import) {
                chooseFolder(adapter.getItem(position));
            }
        });
        List<LocalAudioFileBean> files = AudioFilePresenter.scanAudioFiles(Environment.getExternalStorageDirectory());
        adapter.setList(files);
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void chooseFolder(LocalAudioFileBean bean) {
        List<FolderBean> folders = DBFolderUtils.queryFolderByUserId();
        folderDialog = new FolderSelectDialog(this, "选择导入到的文件夹", folders);
        folderDialog.setOnFolderSelectListener((view, position) -> {
            FolderBean folder = folders.get(position);
            AudioFilePresenter.importToFolder(folder.getFolderId(), folder.getFolderName(), bean);
            showToast("导入成功");
        });
        folderDialog.show();
    }
}
