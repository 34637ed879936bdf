/*
 * Fetches the user's cloud files with the stored token, merges the per-folder lists into one
 * adapter list, and shows used and total space from values kept in preferences. A row's more
 * button opens a single popup that is reused and rebound to that row's file. Its delete, download
 * and transcribe actions lead to a confirm dialog, the transfer queue and FileActionHelper. A
 * confirmed delete calls the server, saves the space figures the server returns, posts a
 * UserInfoEvent and reloads the list. Network subscriptions are collected in disposables and
 * cleared in onDestroy.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import api.ApiClient;
import api.DeviceUtils;
import app.ui.base.BaseActivity;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.job.TransferJobs;
import cn.misatix.imagetotext.core.ui.audiofile.adapter.SearchAdapter;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.CloudFileMorePopup;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import event.UserInfoEvent;
import helper.FileActionHelper;
import prefs.PreferenceUtils2;
import util.CurrencyFormat;
import util.RxSchedulers;

/**
 * The user's cloud space: every cloud file from the server, with the space used. A file's menu
 * downloads it back into the local list (through the transfer queue), deletes it from the cloud,
 * or sends it to transcription.
 */
public class CloudActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView spaceView;
    public TextView emptyView;
    public SearchAdapter adapter;
    public CloudFileMorePopup morePopup;
    public ConfirmDialog deleteDialog;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.acty_cloud;
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.recycler_view);
        spaceView = findViewById(R.id.tv_space);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        adapter = new SearchAdapter(R.layout.item_file_list, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_more) {
                showMorePopup(adapter.getItem(position));
            }
        });
        loadCloudFiles();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** Reads the cloud list from the server; the files of every folder make one list. */
    public void loadCloudFiles() {
        // The space figures come from preferences, not from this request, so the figures saved by
        // earlier calls show before the list arrives.
        showSpace();
        // handleResult turns a failed status into an error and passes on the data. ioToMain runs
        // the call off the main thread and delivers the result on it. An error shows its message
        // as a toast.
        disposables.add(ApiClient.getInstance().getApis().voiceCloudList(DeviceUtils.formatToken(DeviceUtils.getToken()))
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(folders -> {
                    List<VoiceCloudBean> files = new ArrayList<>();
                    for (VoiceCloudListBean folder : folders) {
                        // A folder with a null list adds nothing instead of failing.
                        if (folder.getList() != null) files.addAll(folder.getList());
                    }
                    adapter.setList(files);
                    emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(e.getMessage())));
    }

    public void showSpace() {
        // Both values show 0 bytes until they are stored, and the casts need them stored as Long.
        spaceView.setText("已用 " + ConvertUtils.byte2FitMemorySize((long) PreferenceUtils2.get("memory_use", 0L))
                + " / 共 " + ConvertUtils.byte2FitMemorySize((long) PreferenceUtils2.get("memory_total", 0L)));
    }

    public void showMorePopup(VoiceCloudBean bean) {
        // The popup is created on first use and reused afterwards. bindCloudBean below points it
        // at the tapped file each time.
        if (morePopup == null) {
            morePopup = new CloudFileMorePopup(this, bean, false);
            morePopup.setPopupGravity(Gravity.BOTTOM);
            // The cloud list offers download, delete and transcription; names are edited in the file list.
            morePopup.renameLayout.setVisibility(View.GONE);
        }
        morePopup.bindCloudBean(bean);
        // The listener is replaced on every show, and rename, move, export and detail do nothing
        // here.
        morePopup.setOnItemChildClickListener(new CloudFileMorePopup.CloudFileMoreListener() {
            @Override
            public void onRename(VoiceCloudBean cloudBean) {
            }

            @Override
            public void onMove(VoiceCloudBean cloudBean) {
            }

            @Override
            public void onDelete(VoiceCloudBean cloudBean) {
                showDeleteDialog(cloudBean);
            }

            @Override
            public void onUpload(VoiceCloudBean cloudBean) {
                // onUpload queues a download of this cloud file through TransferJobs. The toast
                // reports only that the download was queued.
                TransferJobs.download(cloudBean);
                showToast("已加入下载队列");
            }

            @Override
            public void onSwitchText(VoiceCloudBean cloudBean, boolean reTranscribe) {
                // When the server gives no format, the format is derived from the file's true URL.
                FileActionHelper.startServerSwitchText(CloudActivity.this, cloudBean.getId(), cloudBean.getVoice_file_name(),
                        cloudBean.getVoice_size(), cloudBean.getVoice_time(), cloudBean.getVoice_format() == null
                                ? CurrencyFormat.getFormatName(cloudBean.getVoice_url_true()) : cloudBean.getVoice_format(),
                        cloudBean.getVoice_url_true());
            }

            @Override
            public void onExport(VoiceCloudBean cloudBean) {
            }

            @Override
            public void onDetail(VoiceCloudBean cloudBean) {
            }
        });
        morePopup.showPopupWindow();
    }

    public void showDeleteDialog(VoiceCloudBean bean) {
        deleteDialog = new ConfirmDialog(this, "确认从云空间删除吗？", "取消", "删除");
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // The dialog is dismissed before the request is sent, and the dialog field is
                // replaced on each delete.
                deleteCloudFile(bean);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /** Deletes the file from the cloud; the server's new space figures are kept and the list reloads. */
    public void deleteCloudFile(VoiceCloudBean bean) {
        disposables.add(ApiClient.getInstance().getApis().voiceCloudDel(DeviceUtils.formatToken(DeviceUtils.getToken()), bean.getId())
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(space -> {
                    // The returned space figures are saved before the reload, so showSpace in
                    // loadCloudFiles displays them. UserInfoEvent lets other screens pick up the
                    // change.
                    PreferenceUtils2.saveCloudAddResult(space);
                    EventBus.getInstance().post(new UserInfoEvent());
                    showToast("删除成功");
                    loadCloudFiles();
                }, e -> showToast(e.getMessage())));
    }
}
