/*
 * The tool code from the intent decides three things: the adapter's mode, what the row button does
 * in open, and whether the storage-browser button shows. The list is built once, synchronously, by
 * querying every folder of the user in the local database and joining their audio files in query
 * order. A subscription on the app's EventBus finishes the screen when an ActivityFinishEvent
 * names it. That subscription lives in a CompositeDisposable cleared in onDestroy.
 */
package cn.misatix.imagetotext.core.ui.menu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.ui.base.BaseActivity;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.misatix.imagetotext.core.ui.menu.adapter.LocalListAdapter;
import cn.zenravio.audio.recording.R;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity;
import dialog.SwitchFormatDialog;
import event.ActivityFinishEvent;
import helper.FileActionHelper;
import util.FileUtils;

/**
 * File picker of the tools tab: the user's recordings, each with the tool's button (key_type: 2 to
 * text, 5 cut, 9 format, 13 reverse, 14 speed, 15 accompaniment). The button hands the recording
 * to the tool's screen. "手机文件" opens the storage browser for the tools it serves (to text, cut,
 * format); the editors close both screens once they have saved.
 */
public class SelecFileActivity extends BaseActivity {
    public static final String KEY_TYPE = "key_type";
    /**
     * Defaults to 5 (cut) both before initData runs and when the intent carries no key_type.
     */
    public int type = 5;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public LocalListAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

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
        // The adapter is given the same tool code as open uses.
        adapter = new LocalListAdapter(R.layout.item_local_list, new ArrayList<>(), type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the tool button reacts; clicks on other child views of a row are ignored.
            if (view.getId() == R.id.tv_btn_go) {
                open(adapter.getItem(position));
            }
        });
        List<AudioFileBean> files = new ArrayList<>();
        // A user with no folders, or only empty ones, gets an empty list and the empty view.
        for (FolderBean folder : DBFolderUtils.queryFolderByUserId()) {
            files.addAll(DBAudioFileUtils.queryByFolderId(folder.getFolderId()));
        }
        adapter.setList(files);
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // The storage browser's codes for the same tools: 0 to text, 2 edit, 3 format.
        int browserType = type == 2 ? 0 : type == 5 ? 2 : type == 9 ? 3 : -1;
        // A browserType of -1 (types 13, 14, 15 and any other code) hides the button; its listener
        // is still set but cannot be reached. For example, type 9 gives 3.
        View browse = findViewById(R.id.tv_navigation_bar_right);
        browse.setVisibility(browserType < 0 ? View.GONE : View.VISIBLE);
        browse.setOnClickListener(v -> {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putInt(AllAudioFileActivity.KEY_FROM_TYPE, browserType);
            openActivityWithExtras(AllAudioFileActivity.class, bundle);
        });
        // The name is matched as a literal string, not the class name, and finish runs on the main
        // thread through AndroidSchedulers.
        disposables.add(EventBus.getInstance().toObservable(ActivityFinishEvent.class)
                .filter(e -> "SelecFileActivity".equals(e.getActivityName()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> finish()));
    }

    @Override
    public void onDestroy() {
        // Disposing the bus subscription here keeps a later ActivityFinishEvent from calling
        // finish on a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    public void open(AudioFileBean bean) {
        // A database row can outlive its file, so the path is checked before any tool starts; a
        // missing file only shows a toast.
        if (!FileUtils.fileExists(bean.getFileLocalPath())) {
            showToast("音频文件丢失或不存在");
            return;
        }
        // Only 2, 5, 9 and 14 start a tool; 13, 15 and any other code fall through to the
        // not-yet-available toast.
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
