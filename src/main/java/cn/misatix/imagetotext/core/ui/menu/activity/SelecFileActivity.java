package cn.misatix.imagetotext.core.ui.menu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.misatix.imagetotext.core.ui.menu.adapter.LocalListAdapter;
import cn.zenravio.audio.recording.R;
import dialog.SwitchFormatDialog;
import helper.FileActionHelper;
import util.FileUtils;

/**
 * File picker of the tools tab: the user's recordings, each with the tool's button (key_type: 2 to
 * text, 5 cut, 9 format, 13 reverse, 14 speed, 15 accompaniment). The button hands the recording
 * to the tool's screen.
 */
public class SelecFileActivity extends BaseActivity {
    public static final String KEY_TYPE = "key_type";
    public int type = 5;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public LocalListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.acty_selec_file;
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra(KEY_TYPE, 5);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        adapter = new LocalListAdapter(R.layout.item_local_list, new ArrayList<>(), type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tv_btn_go) {
                open(adapter.getItem(position));
            }
        });
        List<AudioFileBean> files = new ArrayList<>();
        for (FolderBean folder : DBFolderUtils.queryFolderByUserId()) {
            files.addAll(DBAudioFileUtils.queryByFolderId(folder.getFolderId()));
        }
        adapter.setList(files);
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void open(AudioFileBean bean) {
        if (!FileUtils.fileExists(bean.getFileLocalPath())) {
            showToast("音频文件丢失或不存在");
            return;
        }
        if (type == 2) {
            FileActionHelper.startSwitchText(this, bean);
        } else if (type == 5) {
            FileActionHelper.cutAudio(this, bean.getTitle(), bean.getFileLocalPath());
        } else if (type == 9) {
            new SwitchFormatDialog(this, bean.getFileLocalPath(), bean.getTitle(), 0).show();
        } else if (type == 14) {
            FileActionHelper.changeSpeed(this, bean.getTitle(), bean.getFileLocalPath());
        } else {
            showToast("该功能暂未开放");
        }
    }
}
