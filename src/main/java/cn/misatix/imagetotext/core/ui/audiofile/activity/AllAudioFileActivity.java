/*
 * Browses the device's external storage for audio files, starting at the storage root once the
 * storage permissions are granted. The user can play a file, open it in another app, or confirm an
 * action chosen by the launching screen. initData finds the views, reads fromType from the intent
 * and then runs initView, which builds the breadcrumb and file lists and asks for permission.
 * loadDirectory passes each folder to the presenter, and showFileList puts a received list into
 * the adapter. The breadcrumb adapter works as the navigation stack: tapping an entry or pressing
 * back trims it, then the folder of the entry it leads to is reloaded. fromType picks both the
 * confirm text and what confirming does.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;

import config.PermissionConstants;

import contract.AudioFileContract;

import filemanager.BreadcrumbAdapter;
import filemanager.FileAdapter;
import filemanager.FileItemHolder;
import filemanager.FileOpener;

import pub.devrel.easypermissions.AfterPermissionGranted;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.AudioFileItem;
import model.PathItem;

import mvp.AudioFilePresenter;

import helper.FileActionHelper;

import prefs.PreferenceUtils;

import pub.devrel.easypermissions.EasyPermissions;

import cn.zenravio.audio.recording.R;

import user.UserManager;

import util.AudioUtils;
import util.CurrencyFormat;
import util.IntentNavigator;
import app.util.statusbar.StatusBarUtils;

import widget.AudioPlayer;
import dialog.ConfirmDialog;
import dialog.FolderSelectDialog;
import bus.EventBus;
import event.ActivityFinishEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import widget.TranscribeTask;

public class AllAudioFileActivity extends BaseActivity<AudioFilePresenter> implements AudioFileContract.AudioFileView, EasyPermissions.PermissionCallbacks, View.OnClickListener {


    public RecyclerView titleRecyclerView;
    public LinearLayout fileStateLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public AudioPlayer audioPresenter;
    public static final String KEY_FROM_TYPE = "key_from_type";
    /**
     * Comes from the KEY_FROM_TYPE extra and stays 0 when there is no bundle. Values 0, 2, 3 and 5
     * each select a text and an action in showConfirmDialog2. Any other value keeps the default
     * text, and confirming then only closes the dialog.
     */
    public int fromType = 0;
    public List<FolderBean> folderList;
    public FolderSelectDialog folderDialog;
    public ConfirmDialog confirmDialog;

    /**
     * Given to fileAdapter when the adapter is created and replaced in showFileList. The click
     * handler looks up items in this list by adapter position, so it must stay the list the
     * adapter last received.
     */
    public List<AudioFileItem> fileItems = new ArrayList<>();
    public FileAdapter fileAdapter;

    public BreadcrumbAdapter breadcrumbAdapter;

    /**
     * The 1123 here must match the request code passed to requestPermissions below, so
     * EasyPermissions can call this method again once every storage permission is granted.
     */
    @AfterPermissionGranted(1123)
    private void checkPermissionsAndGetLocalAudioData() {
        if (EasyPermissions.hasPermissions(mActivity, PermissionConstants.STORAGE_PERMISSIONS)) {
            loadDirectory(storageRoot);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_write_and_read),
                    1123, PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    /**
     * Set in initView. It is null before that, so no loadDirectory(storageRoot) call can run
     * before initView.
     */
    public String storageRoot;

    public File currentDir;

    @Override
    public int getLayoutId() {
        return R.layout.acty_all_audio_file;
    }

    @Override
    public void initView() {
        // AppActivity calls this before initData has found the views and read the task: the
        // screen is set up from initData instead.
        if (titleRecyclerView == null) {
            return;
        }
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.breadcrumbAdapter = new BreadcrumbAdapter(this, new ArrayList<>());
        titleRecyclerView.setAdapter(breadcrumbAdapter);
        // fromType must already be read when the adapter is built; initData does this by calling
        // getIntentData before initView.
        fileAdapter = new FileAdapter(this, fileItems, fromType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        // Released in onDestroy.
        audioPresenter = new AudioPlayer(mActivity);

        // Holders that are not FileItemHolder are ignored. Directories are loaded and pushed onto
        // the breadcrumb, music files are played, and other file types do nothing on a short
        // click.
        fileAdapter.setOnItemClickListener((view, vh, pos) -> {
            if (vh instanceof FileItemHolder) {
                final AudioFileItem fileItem = this.fileItems.get(pos);
                FileType item_type = fileItem.getType();
                if (item_type == FileType.directory) {
                    loadDirectory(fileItem.getPath());
                    addPathItem(fileItem.getName(), fileItem.getPath());
                } else if (item_type == FileType.music) {
                    audioPresenter.play(fileItem.getName(), fileItem.getPath(), "");
                }
            }
        });

        fileAdapter.setOnItemLongClickListener((view, vh, pos) -> {
            if (vh instanceof FileItemHolder) {

                final AudioFileItem fileItem = (AudioFileItem) this.fileAdapter.getItem(pos);

                FileType item_type = fileItem.getType();

                // Only files with a known type that are not directories go to FileOpener;
                // directories and null types are skipped.
                if (item_type != null && item_type != FileType.directory) {
                    FileOpener.openFile(this, new File(fileItem.getPath()));
                }
            }
            return false;
        });

        breadcrumbAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            PathItem pathItem = (PathItem) this.breadcrumbAdapter.getItem(position);
            loadDirectory(pathItem.getPath());
            // Counts the entries after the tapped one. For example, with 4 entries and a tap on
            // position 1, i = 4 - 1 - 1 = 2, so two removals leave positions 0 and 1. Tapping the
            // last entry gives i = 0 and just reloads that folder.
            int i = (breadcrumbAdapter.getItemCount() - position) - 1;
            for (int h = 0; h < i; h++) {
                this.breadcrumbAdapter.removeLastItem();
            }
        });

        String textChineseDevice;
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        textChineseDevice = "手机内存";
        // This root entry sits at position 0 of the breadcrumb, and onKeyDown closes the screen
        // when it is the only entry left.
        addPathItem(textChineseDevice, storageRoot);
        // Must come after storageRoot is assigned, because both the granted path and
        // onPermissionsGranted load storageRoot.
        checkPermissionsAndGetLocalAudioData();
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(mActivity, getWindow(),
                R.color.bg_white, R.color.bg_white);
        // Views are found before initView so it no longer returns early, and the intent is read
        // before it so the adapter gets the right fromType.
        bindViews();
        getIntentData();
        initView();
        // The editors post this once they have saved, to close the browser behind them.
        presenter.addSubscribe(EventBus.getInstance().toObservable(ActivityFinishEvent.class)
                .filter(e -> "AllAudioFileActivity".equals(e.getActivityName()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> finish()));
    }

    @Override
    public void initViews() {
        // Creates the presenter only if none exists yet. loadDirectory and the dialogs call into
        // it, so it must be set before initView runs.
        if (this.presenter == null) {
            presenter = new AudioFilePresenter();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        loadDirectory(storageRoot);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The screen cannot list anything without storage access, so it closes.
        finish();
    }

    @Override
    public void onAudioFileAction(int type, LocalAudioFileBean bean) {
        // Only action type 1, which opens the folder picker, is handled; other types are ignored.
        switch (type){
            case 1:
                showFolderPicker(bean);
                break;
        }
    }

    @Override
    public void onLoginRequired() {
        IntentNavigator.reLogin(this);
        finish();
    }

    /**
     * This and the following callbacks up to onFinishLoading do nothing on this screen.
     */
    @Override
    public void onStsAccount(GetStsAccountBean bean, String datetime) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onResult(String source_path, String new_file_name) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onWarning(String msg) {

    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onTaskStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinishLoading() {

    }

    @Override
    public void showFileList(List<AudioFileItem> fileItems) {
        // Keeps the new reference so that later clicks index the same list the adapter shows. The
        // list must not be null, because size() is called on it. An empty list shows emptyLayout
        // instead of leaving a blank list.
        this.fileItems= fileItems;
        if(fileItems.size() > 0){
            emptyLayout.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        fileAdapter.setData(this.fileItems);
    }

    @Override
    public void onDeleteSuccess() {
        //关闭当前直接跳转回来
        finish();
    }

    @Override
    public void onOrderDetail(VoiceTextOrderDetailBean data, boolean has_progress) {

    }

    @Override
    public void showConfirmDialog(String path) {
        showConfirmDialog2(path);
    }

    public final void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which selects the transcription action.
            fromType = bundle.getInt(KEY_FROM_TYPE);
        }
    }

    public void loadDirectory(String path) {
        currentDir = new File(path+ File.separator);
        // Requires the presenter, which initViews creates.
        presenter.loadFileList(currentDir);
    }

    public final void bindViews() {
        titleRecyclerView = findViewById(R.id.title_recycler_view);
        fileStateLayout = findViewById(R.id.fileState_rel);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_rel);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isShortClick rejects are dropped before any action.
        if(isShortClick()){
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // audioPresenter is only created when initView gets past its early return, so it may still
        // be null here.
        if (audioPresenter != null) {
            audioPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 stops a held back key from climbing several levels at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            List<PathItem> pathItems = (List<PathItem>) this.breadcrumbAdapter.getData();
            if (pathItems.size() == 1) {
                finish();
            } else {
                // Drops the last breadcrumb entry and reloads the folder of the entry then at the
                // end of pathItems. For example, with root, A and B, B is removed, and if getData
                // returns the adapter's own list, A's folder loads.
                breadcrumbAdapter.removeItem(pathItems.size() - 1);
                loadDirectory(pathItems.get(pathItems.size() - 1).getPath());
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void addPathItem(String begin, String path) {
        PathItem pathItem = new PathItem();
        // Adds the visible separator to the label, so a folder named "Music" shows as "Music > ".
        pathItem.setName(begin + " > ");
        pathItem.setPath(path);
        breadcrumbAdapter.addItem(pathItem);
        // Keeps the newest, deepest entry visible in the horizontal breadcrumb.
        titleRecyclerView.scrollToPosition(breadcrumbAdapter.getItemCount() - 1);
    }

    public final void showFolderPicker(LocalAudioFileBean bean) {
        // 显示文件夹选择界面
        if (folderDialog == null) {
            folderList = DBFolderUtils.queryFolderByUserId();
            folderDialog = new FolderSelectDialog(mActivity, "选择导入到的文件夹", folderList);
        }
        // The listener is set again on every call so that it captures the bean currently being
        // moved; pos is an index into folderList.
        folderDialog.setOnFolderSelectListener((view, pos) -> {
            presenter.addAudioToFolder(folderList.get(pos).getFolderId(), folderList.get(pos).getFolderName(), bean);
        });
        folderDialog.showDialog();
    }

    public final void showConfirmDialog2(String path) {
        // The default text, which also covers fromType 0 and any unlisted value.
        String content = "确认转文字吗?";
        switch (fromType) {
            case 0:
                break;
            case 2:
                content = "确认去剪辑吗?";
                break;
            case 3:
                content = "确认转格式吗?";
                break;
            case 5:
                content = "确认导入吗?";
                break;
        }
        // The dialog is built once with the text chosen on the first call. fromType is only
        // assigned in getIntentData, so that text stays correct for the whole launch.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, content, "取消", "确认");
        }

        // Set again on every call so onConfirm uses the path passed this time.
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismissDialog();
                switch (fromType) {
                    case 0:
                        // 转文字
                        if (!UserManager.isLogin()) {
                            showToast(getString(R.string.toast_login));
                            IntentNavigator.goLogin(AllAudioFileActivity.this);
                            return;
                        }
                        // A storage file has no database row: it goes as an order-path source (3),
                        // with its size, duration and format.
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_from",3);
                        bundle.putString("key_name", CurrencyFormat.getNameWithoutExtension(CurrencyFormat.getFileName(path)));
                        bundle.putString("key_path", path);
                        bundle.putLong("key_size", new File(path).length());
                        bundle.putInt("key_dur", AudioUtils.getDuration(path));
                        bundle.putString("key_format", CurrencyFormat.getFileFormat(path));
                        FileActionHelper.open(AllAudioFileActivity.this, FileActionHelper.SWITCH_ORDER_SUBMIT, bundle);
                        break;
                    case 2:
                        //剪辑
                        String file_name = CurrencyFormat.getNameWithoutExtension(CurrencyFormat.getFileName(path));
                        bundle = new Bundle();
                        bundle.putString("key_filename", file_name);
                        bundle.putString("key_path", path);
                        //编辑拆分类型
                        int audit_edit_type = (int) PreferenceUtils.get("audit_edit_type", 0);
                        if (audit_edit_type == 1) {
                            FileActionHelper.open(AllAudioFileActivity.this, FileActionHelper.CHEAP_EDIT_FILE, bundle);
                        } else {
                            // A duration above the limit goes to the cheap editor. The limit is 3
                            // * 60 * 60 = 10800 for VIP users and 10 * 60 = 600 for others, and
                            // the check is strict. For example, a duration of 700 opens EDIT_FILE
                            // for a VIP user and CHEAP_EDIT_FILE for anyone else, while exactly
                            // 600 still opens EDIT_FILE.
                            boolean is_vip_time = UserManager.isVip();
                            if (is_vip_time) {//3小时
                                if (AudioUtils.getDuration(path) > 3 * 60 * 60) {
                                    FileActionHelper.open(AllAudioFileActivity.this, FileActionHelper.CHEAP_EDIT_FILE, bundle);
                                } else {
                                    FileActionHelper.open(AllAudioFileActivity.this, FileActionHelper.EDIT_FILE, bundle);
                                }

                            } else {//10分钟
                                if (AudioUtils.getDuration(path) > 10 * 60) {
                                    FileActionHelper.open(AllAudioFileActivity.this, FileActionHelper.CHEAP_EDIT_FILE, bundle);
                                } else {
                                    FileActionHelper.open(AllAudioFileActivity.this, FileActionHelper.EDIT_FILE, bundle);
                                }
                            }
                        }
                        break;

                    case 3:
                        // 转格式
                        TranscribeTask transcribeTask = new TranscribeTask(mActivity, path, null, 2);
                        transcribeTask.startTask();
                        break;

                    case 5:
                        // The presenter performs the import for this path.
                        presenter.importAudioFile(path);
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog, so the same dialog can be shown again with a new
                // listener.
                confirmDialog.dismissDialog();
            }
        });
        confirmDialog.showDialog();
    }


}
