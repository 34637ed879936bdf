/*
 * Shows the audio files of one folder, lets the user play, share, upload, export, move, rename,
 * cut and delete them, and keeps a mini play bar in sync with the player. On view creation it
 * loads the folder list and the stored play queue from the local database, picks the user's own
 * folder, fills the list, and registers itself as the player callback. List taps become calls on
 * AudioFocusUtils. The player answers through the PlayerCallback methods, which update the bar,
 * seek bar and list rows. Menu and popup actions write to the database, post bus events or hand
 * work to the presenter, whose results come back through the FileContract.View methods. The
 * current folder is kept both in fields and in preferences, and loadFileList must run after any
 * change to either so the list matches.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBPlayQueueAudioUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.audio.PlayerDetailActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.FileMorePopup;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrDetailActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.FolderListPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.NavMorePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PlayQueueListPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.PlayPauseView;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.main.adapter.FileAdapter;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.BatchMangeActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.CloudActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTxtDetailActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.TransferListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import contract.FileContract;

import dialog.ConfirmDialog;
import dialog.ExportProgressDialog;
import dialog.FolderSelectDialog;
import dialog.RenameDialog;
import dialog.UploadProgressDialog;

import app.ui.base.BaseActivity;

import app.base.ui.BaseFragment;

import app.constant.AppConstants;

import callback.PlayerCallback;

import event.FolderChangedEvent;
import event.NewFolderEvent;
import event.PlayRequestEvent;
import event.PlayStatusEvent;
import event.RecordRenameEvent;

import helper.ExportHelper;
import helper.FileActionHelper;

import player.AudioFocusUtils;

import prefs.PreferenceUtils2;

import user.UserManager;

import util.DurationUtils;
import util.FileUtils;
import util.ListUtils;
import util.PlayerUtils;
import util.ShareHelper;
import util.ToastHelper;

import presenter.FilePresenter;

/**
 * Serves as the presenter's view and as the player's callback. It receives player events only
 * between registerCallback in onViewCreated and unregisterCallback in onDestroy.
 */
public class FileFragment extends BaseFragment<FilePresenter> implements FileContract.View, PlayerCallback {

    @BindView(R.id.ll_navigation_bar)
    public LinearLayout llNavigationBar;
    @BindView(R.id.tv_folder_name)
    public TextView tvFolderName;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_container_empty)
    public LinearLayout llContainerEmpty;
    @BindView(R.id.ll_container_playbar)
    public LinearLayout llContainerPlaybar;
    @BindView(R.id.tv_audio_name)
    public TextView tvAudioName;
    @BindView(R.id.playPauseView)
    public PlayPauseView playPauseView;
    @BindView(R.id.iv_play_list)
    public ImageView ivPlayList;
    @BindView(R.id.tv_time_start)
    public TextView tvTimeStart;
    @BindView(R.id.search_bar)
    public SeekBar searchBar;
    @BindView(R.id.tv_time_end)
    public TextView tvTimeEnd;

    /**
     * Host activity, cast once in onViewCreated. Every dialog and popup created later uses it, so
     * those must not be built before the view exists.
     */
    public BaseActivity activity;

    /**
     * Cached folders for the current user. It is re-queried on folder updates and on login, and
     * showAddFolderDialog checks new names against it for duplicates.
     */
    public List<FolderBean> folderList;
    /**
     * The rows currently shown. loadFileList replaces it on every reload, and the adapter is given
     * the same list.
     */
    public List<AudioFileBean> audioList = new ArrayList<>();
    public FileAdapter fileAdapter;

    /**
     * Last known play queue. The play bar is hidden whenever it is null or empty, and it is
     * refreshed from the database or from the player, depending on the caller.
     */
    public List<PlayQueueAudioBean> playQueue;
    /**
     * Adapter index of the item the player reports as playing. It stays -1 until
     * onPlayPositionChanged runs, and row refreshes are skipped while it is -1.
     */
    public int playingPosition = -1;
    /**
     * Time of the last accepted click on the bound views, used by onViewClicked to drop repeat
     * taps.
     */
    public long lastClickTime = 0L;

    /**
     * Dialogs and popups below are created on first use and then reused. Each show method re-binds
     * its listener so callbacks act on the item passed in that call.
     */
    public RenameDialog addFolderDialog;
    public RenameDialog renameDialog;
    public FolderSelectDialog folderSelectPopup;
    public FileMorePopup fileMorePopup;
    public PlayQueueListPopup playQueuePopup;
    public FolderListPopup folderListPopup;
    public NavMorePopup navMorePopup;
    public ExportAuidoPopup exportAudioPopup;
    public ConfirmDialog deleteDialog;
    public ConfirmDialog uploadDialog;
    public ExportProgressDialog loadingDialog2;
    public UploadProgressDialog progressDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.fgt_main_file;
    }

    public static FileFragment newInstance() {
        return new FileFragment();
    }

    @Override
    public void initPresenter() {
        // The guard keeps an existing presenter if initPresenter runs more than once.
        if (presenter == null) presenter = new FilePresenter();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        activity = (BaseActivity) getActivity();

        // Both lists are read straight from the local database here; the presenter is not
        // involved.
        folderList = DBFolderUtils.queryFolderByUserId();
        playQueue = DBPlayQueueAudioUtils.getPlayQueue();

        // The user id serves as the id of the user's default folder and the user name as its
        // label; onLoginStateChanged resets both the same way.
        currentFolderId = UserManager.getUserId();
        currentFolderName = UserManager.getUserName();
        tvFolderName.setText(currentFolderName);

        // Runs only after currentFolderId is set, because loadFileList queries by that id and
        // stores it in preferences.
        loadFileList();

        // Only hides the bar. It becomes visible later through onPlayQueueLoaded or
        // onPlayQueueAudioChanged.
        if (playQueue == null || playQueue.size() <= 0) llContainerPlaybar.setVisibility(View.GONE);

        // Registering before reading isPlaying lets the button start in the player's real state
        // and then follow its callbacks.
        MusicPlayerService.registerCallback(this);
        updatePlayPauseState(AudioFocusUtils.isPlaying());

        searchBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. updateProgress sets the progress from code several times
                // during playback, and seeking on those calls would feed the player its own
                // position back.
                if (fromUser) {
                    AudioFocusUtils.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is delegated entirely to the presenter.
        presenter.refresh();
    }

    public final void loadFileList() {
        // The folder shown is the current one for the screens that read "cur_folder_id" (batch edit).
        PreferenceUtils2.put("cur_folder_id", currentFolderId);
        // Returns the rows of the current folder. Forcing every row's type to 1 makes the adapter
        // draw them all alike; onSwitchClick re-reads the stored row when it needs the real type.
        audioList = DBAudioFileUtils.queryByFolderId(currentFolderId);
        for (AudioFileBean audioFileBean : audioList) {
            audioFileBean.setFileType(1);
        }
        // The first call builds the adapter and wires the list; later calls swap the data in place
        // so listeners and the layout manager are kept.
        if (fileAdapter == null) {
            initAdapter(audioList);
        } else {
            fileAdapter.replaceData(audioList);
        }
        // Exactly one of the list and the empty placeholder is visible after each reload.
        if (ListUtils.isEmpty(audioList)) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
        }
    }

    public final void initAdapter(List<AudioFileBean> fileList) {
        fileAdapter = new FileAdapter(R.layout.item_file_list, fileList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fileAdapter);

        // The lambdas only forward to the private handlers below, which read the item through
        // fileAdapter.getItem(position).
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        fileAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            return onItemLongClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AudioFileBean audioFileBean = fileAdapter.getItem(position);
        new StringBuilder().append("PlayManager.getPlayingId():").append(AudioFocusUtils.getPlayingId());
        new StringBuilder().append("item.getAudioId():").append(audioFileBean.getAudioId());
        // A row whose local file is gone shows a toast and does nothing, so the player is never
        // handed a missing path.
        if (!FileUtils.fileExists(audioFileBean.getFileLocalPath())) {
            showToastAsyncOnUi("音频文件丢失或不存在");
            return;
        }

        // 点击的是正在播放的音频时打开播放详情
        if (AudioFocusUtils.getPlayingId().equals(audioFileBean.getAudioId()) && AudioFocusUtils.isPlaying()) {
            // canOpenPlayer may refuse, in which case the tap is ignored.
            if (!PlayerUtils.canOpenPlayer(getActivity())) return;
            startActivity(PlayerDetailActivity.class);
            return;
        }
        // The user id is also the play-queue id. It is saved under "quenu_list_id" before playAt,
        // so the stored id matches the queue being started.
        long playQueueId = UserManager.getUserId();
        PreferenceUtils2.put("quenu_list_id", playQueueId);
        // The whole visible list becomes the play queue and position selects the start. For
        // example, tapping the third row of five plays row index 2 with all five queued.
        AudioFocusUtils.playAt(position, DBPlayQueueAudioUtils.fileListToPlayQueueList(fileAdapter.getData()), playQueueId);
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AudioFileBean audioFileBean = fileAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_play_pause: // 点击播放按钮
                // When the player is not active yet, a PlayRequestEvent is posted on the bus, and
                // playback is retried 200 ms later on this thread's looper. The delayed call reads
                // fileAdapter.getData() at that moment, so a reload within those 200 ms changes
                // which file position selects.
                if (!AudioFocusUtils.isPlayerActive()) {
                    // 播放器未就绪时先发出播放请求，延迟后再播放
                    EventBus.getDefault().post(new PlayRequestEvent());
                    new Handler().postDelayed(() -> playFromPosition(position), 200);
                } else {
                    // 判断点击项是否为正在播放的项
                    if (AudioFocusUtils.getPlayingId().equals(audioFileBean.getAudioId())) {
                        AudioFocusUtils.togglePlayPause();
                    } else {
                        // 以当前文件列表为播放列表播放点击项
                        long id = UserManager.getUserId();
                        PreferenceUtils2.put("quenu_list_id", id);
                        AudioFocusUtils.playAt(position, DBPlayQueueAudioUtils.fileListToPlayQueueList(fileAdapter.getData()), id);
                    }
                }
                break;
            case R.id.iv_more:
                showMorePopup(audioFileBean);
                break;
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Any long press opens batch management. Returning true consumes the event so no normal
        // click follows.
        startActivity(BatchMangeActivity.class);
        return true;
    }

    /**
     * The same three steps as the immediate play path: save the queue id, then play the list from
     * position.
     */
    private void playFromPosition(int position) {
        long id = UserManager.getUserId();
        PreferenceUtils2.put("quenu_list_id", id);
        AudioFocusUtils.playAt(position, DBPlayQueueAudioUtils.fileListToPlayQueueList(fileAdapter.getData()), id);
    }

    @OnClick({R.id.iv_nav_cloud, R.id.iv_nav_more, R.id.iv_play_list, R.id.playPauseView, R.id.tv_folder_name, R.id.iv_folder_down, R.id.ll_container_playbar})
    public void onViewClicked(View view) {
        // Debounce at 300 ms. lastClickTime changes only on accepted clicks, so clicks at 1000,
        // 1200 and 1400 ms run the first, drop the second (200 ms gap) and run the third (400 ms
        // after 1000).
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_nav_cloud:
                // The cloud screen needs a logged-in user; otherwise the user is sent to login and
                // nothing is logged to analytics.
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(CloudActivity.class);
                MobclickAgent.onEvent(getActivity(), "file_cloud");
                break;
            case R.id.iv_nav_more:
                showNavMorePopup();
                break;
            case R.id.playPauseView:
                AudioFocusUtils.togglePlayPause();
                break;
            case R.id.tv_folder_name:
            case R.id.iv_folder_down:
                showFolderListPopup();
                break;
            case R.id.iv_play_list:
                showPlayQueuePopup();
                break;
            case R.id.ll_container_playbar:
                // The bar opens the player detail only if canOpenPlayer allows it.
                if (!PlayerUtils.canOpenPlayer(getActivity())) return;
                startActivity(PlayerDetailActivity.class);
                break;

        }
    }

    /**
     * Built with the folder list cached at first use. Later changes reach it through setFolders in
     * onFolderUpdated and onLoginStateChanged, and each call anchors it below the navigation bar.
     */
    public final void showFolderListPopup() {
        if (folderListPopup == null) {
            folderListPopup = new FolderListPopup(getActivity(), folderList);
            folderListPopup.showAtGravity(Gravity.BOTTOM);
        }
        folderListPopup.showAsDropDown(llNavigationBar);
    }

    /**
     * The first call creates the popup; later calls refresh its contents. The listener is set
     * again on every call before it is shown.
     */
    public final void showNavMorePopup() {
        if (navMorePopup == null) {
            navMorePopup = new NavMorePopup(getActivity());
            navMorePopup.showAtGravity(Gravity.BOTTOM | Gravity.RIGHT);
        } else {
            navMorePopup.refresh();
        }
        navMorePopup.setListener(new NavMorePopup.NavMoreListener() {
            @Override
            public void onBatchManageClick() {
                startActivity(BatchMangeActivity.class);
            }

            @Override
            public void onSwitchOrderClick() {
                // Of the menu entries, order switching and folder creation require login; the
                // others do not check it here.
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(SwitchOrderActivity.class);
                MobclickAgent.onEvent(getActivity(), "nva_more_switch_order");
            }

            @Override
            public void onTransferListClick() {
                Bundle bundle = new Bundle();
                // Type 0 is passed as "key_type" to TransferListActivity; its meaning is decided
                // by that screen.
                bundle.putInt("key_type", 0);
                startActivity(TransferListActivity.class, bundle);
                MobclickAgent.onEvent(getActivity(), "nav_more_translist");
            }

            @Override
            public void onImportClick(View anchor) {
                // The import menu is built by the presenter and anchored to the tapped view. Its
                // item choice comes back through onMenuFocusChange.
                presenter.showImportMenu(anchor);
                MobclickAgent.onEvent(getActivity(), "nav_more_import");
            }

            @Override
            public void onNewFolderClick() {
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "nav_more_new_folder");
                // Folder creation is not done here. The event is expected to reach a handler that
                // ends in onAddFolderClick and showAddFolderDialog.
                EventBus.getDefault().post(new NewFolderEvent()); // 触发点击新建文件夹
            }

        });
        navMorePopup.showAsDropDown(llNavigationBar);
    }

    public final void showPlayQueuePopup() {
        // Unlike onViewCreated, this reads the queue held by the player, not the database table,
        // so it reflects the queue actually playing.
        playQueue = AudioFocusUtils.getPlayQueue();

        if (playQueuePopup == null) {
            playQueuePopup = new PlayQueueListPopup(getActivity(), playQueue);
            playQueuePopup.showAtGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // setPlayQueue runs on every show, including the first, so a reused popup never lists an
        // old queue.
        playQueuePopup.setPlayQueue(playQueue);
        playQueuePopup.show();

    }

    /**
     * Folder whose files are listed. Each method that changes the folder must call loadFileList
     * afterwards, since the list is not bound to these fields.
     */
    public long currentFolderId;
    public String currentFolderName;

    @Override
    public void onFolderChanged(long folderId, String folderName) {
        this.currentFolderId = folderId;
        this.currentFolderName = folderName;

        PreferenceUtils2.put("cur_folder_id", folderId);
        PreferenceUtils2.put("cur_folder_name", folderName);

        tvFolderName.setText(currentFolderName);
        loadFileList();
    }

    @Override
    public void onTipMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            showLoadingDialog2();
        } else {
            ToastHelper.show(activity, message);
        }
    }

    @Override
    public void onDataLoaded(List<AudioFileBean> dataList) {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onLoadFailed(String message) {
    }

    @Override
    public void onShareLinkReady(String title, GetVoiceShareUrlBean urlBean) {
        String shareContent = urlBean.getShare_content();
        String shareUrl = urlBean.getShare_url();
        showShareDialog(title, shareContent, shareUrl);
    }

    @Override
    public void onFolderUpdated(int operationType) {
        folderList = DBFolderUtils.queryFolderByUserId();
        if (folderListPopup != null) folderListPopup.setFolders(folderList);

        switch (operationType) {
            case 1: // 当前文件夹切换为第一个文件夹
                // Cases 1 to 3 read index 0, so they expect the re-queried list to hold at least
                // one folder.
                PreferenceUtils2.put("cur_folder_id", folderList.get(0).getFolderId());
                PreferenceUtils2.put("cur_folder_name", folderList.get(0).getFolderName());
                tvFolderName.setText(folderList.get(0).getFolderName());
                currentFolderId = folderList.get(0).getFolderId();
                loadFileList();
                break;
            case 2: // 保存文件夹切换为第一个文件夹
                // loadFileList below also writes "cur_folder_id", so this case moves that
                // preference too, but leaves "cur_folder_name" and the currentFolderName field
                // unchanged.
                PreferenceUtils2.put("save_folder_id", folderList.get(0).getFolderId());
                PreferenceUtils2.put("save_folder_name", folderList.get(0).getFolderName());
                tvFolderName.setText(folderList.get(0).getFolderName());
                currentFolderId = folderList.get(0).getFolderId();
                loadFileList();
                break;
            case 3: // 当前文件夹与保存文件夹都切换为第一个文件夹
                PreferenceUtils2.put("cur_folder_id", folderList.get(0).getFolderId());
                PreferenceUtils2.put("cur_folder_name", folderList.get(0).getFolderName());
                PreferenceUtils2.put("save_folder_id", folderList.get(0).getFolderId());
                PreferenceUtils2.put("save_folder_name", folderList.get(0).getFolderName());
                tvFolderName.setText(folderList.get(0).getFolderName());
                currentFolderId = folderList.get(0).getFolderId();
                loadFileList();
                break;
            case 4:
            case 6:
                // Only the title changes to the user name; currentFolderId and the list stay as
                // they were.
                tvFolderName.setText(UserManager.getUserName());
                break;
        }
    }

    @Override
    public void onPlayQueueLoaded(Long playQueueId) {
        playQueue = DBPlayQueueAudioUtils.getPlayQueue();
        if (ListUtils.isEmpty(playQueue)) {
            llContainerPlaybar.setVisibility(View.GONE);
            if (fileAdapter == null) return;
            fileAdapter.notifyDataSetChanged();
        } else {
            llContainerPlaybar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayQueueAudioChanged(PlayQueueAudioBean audioBean) {
        if (audioBean == null) {
            llContainerPlaybar.setVisibility(View.GONE);
            return;
        }
        tvAudioName.setText(audioBean.getTitle());
        if (fileAdapter != null) fileAdapter.notifyDataSetChanged();
        if (playQueuePopup != null) playQueuePopup.refresh();
        if (ListUtils.isEmpty(playQueue)) {
            llContainerPlaybar.setVisibility(View.GONE);
        } else {
            llContainerPlaybar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPrepared, boolean isPlaying) {
        // 切换播放按钮的状态
        playPauseView.setLoading(!isPrepared);
        updatePlayPauseState(isPlaying);
        // 实时更新列表
        if (fileAdapter != null && playingPosition != -1) {
            fileAdapter.notifyItemChanged(playingPosition, "tagIvPlayPause");
        }
    }

    /**
     * play() and pause() are called only when the view's state differs from isPlaying, so repeated
     * callbacks with the same state do nothing.
     */
    public void updatePlayPauseState(boolean isPlaying) {
        if (isPlaying && !playPauseView.isPlaying()) {
            playPauseView.play();
        } else if (!isPlaying && playPauseView.isPlaying()) {
            playPauseView.pause();
        }
    }

    @Override
    public void onPlaybackStatusChanged(int playbackState) {
        // 在这里更新UI状态
        if (playbackState == 1) {
            llContainerPlaybar.setVisibility(View.GONE);
        } else if (playbackState == 2) {
            PlayQueueAudioBean currentAudio = AudioFocusUtils.getCurrentAudio();
            if (currentAudio == null) {
                llContainerPlaybar.setVisibility(View.GONE);
                return;
            }
            tvAudioName.setText(currentAudio.getTitle());
        }
    }

    @Override
    public void onPlayPositionChanged(int position) {
        playingPosition = position;
    }

    @Override
    public FragmentActivity getViewActivity() {
        return getActivity();
    }

    @Override
    public void updateProgress(long currentPosition, long duration) {
        searchBar.setMax((int) duration);
        searchBar.setProgress((int) currentPosition);
        tvTimeStart.setText(DurationUtils.formatDuration((int) (currentPosition / 1000)));
        tvTimeEnd.setText(DurationUtils.formatDuration((int) (duration / 1000)));
    }

    @Override
    public void onAddFolderClick() {
        showAddFolderDialog();
    }

    public final void showAddFolderDialog() {
        // Records whether this call built the dialog, so the text watcher below is attached only
        // once even though the dialog is reused.
        boolean created = addFolderDialog == null;
        if (created) {
            addFolderDialog = new RenameDialog(getActivity(), getActivity().getResources().getString(R.string.dialog_title_add_dir), null, null);
        }
        // The hint and an empty text are reset on every show, so a reopened dialog never keeps the
        // previous name.
        XEditText editText = addFolderDialog.getEditText();
        editText.setHint(getActivity().getString(R.string.edit_hit_def));
        editText.setText("");
        // The dialog is reused: its watcher is added once, with the dialog.
        if (created) editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Commas are removed as they are typed or pasted: "a,b" becomes "ab".
                if (s.toString().contains(",")) {
                    String text = s.toString().replace(",", "");
                    // setText re-enters this watcher. The second pass finds no comma, so it stops
                    // after one level, and the cursor is put back at the end.
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The listener is replaced on each show. It reads the same editText, which is safe because
        // the dialog and its edit text are created once.
        addFolderDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                // The name is trimmed before checks, so "  " counts as empty and " a " is stored
                // as "a".
                String editString = editText.getText().toString().trim();
                if (TextUtils.isEmpty(editString)) {
                    showToastAsyncOnUi(getString(R.string.toast_edit_empty));
                    return;
                }
                // Duplicates are found by exact, case-sensitive equality with the cached
                // folderList, not with a fresh database query.
                for (int i = 0; i < folderList.size(); i++) {
                    if (folderList.get(i).getFolderName().equals(editString)) {
                        showToastAsyncOnUi(getString(R.string.toast_filename_repetition));
                        return;
                    }
                }
                addFolderDialog.dismiss();
                // The folder is inserted directly, and FolderChangedEvent(0) is then posted so
                // listeners re-read the folders.
                DBFolderUtils.insertNewFolder(editString);
                EventBus.getDefault().post(new FolderChangedEvent(0));
                showToastAsyncOnUi(getString(R.string.toast_add));
            }

            @Override
            public void onCancel() {
                addFolderDialog.dismiss();
            }
        });
        addFolderDialog.show();
    }

    public final void showMorePopup(AudioFileBean audioFileBean) {
        // One popup is reused; only its bound file changes on later calls.
        if (fileMorePopup == null) {
            fileMorePopup = new FileMorePopup(activity, audioFileBean);
            fileMorePopup.showAtGravity(Gravity.BOTTOM);
        } else {
            fileMorePopup.setAudioBean(audioFileBean);
        }
        // The listener is set on every show. Each callback acts on the bean it is handed, which
        // shadows the method parameter.
        fileMorePopup.setOnItemChildClickListener(new FileMorePopup.ItemActionListener() {
            @Override
            public void onExportClick(AudioFileBean audioFileBean) {
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                // Export needs login and either VIP or trial membership; a non-member sees the VIP
                // tip with no custom text.
                if (!UserManager.isVip() && !UserManager.isTrialMember()) {
                    showVipTip(null);
                    return;
                }
                MobclickAgent.onEvent(activity, "item_more_export");
                showExportDialog(audioFileBean);
            }

            @Override
            public void onDeleteClick(AudioFileBean audioFileBean) {
                showDeleteDialog(audioFileBean);
                MobclickAgent.onEvent(activity, "item_more_del");
            }

            @Override
            public void onRenameClick(AudioFileBean audioFileBean) {
                showRenameDialog(audioFileBean);
                MobclickAgent.onEvent(activity, "item_more_rename");
            }

            @Override
            public void onSwitchClick(AudioFileBean audioFileBean) {
                if (!UserManager.isLoggedIn()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // A live transcript (type 3 in its stored row; the list shows every row as type 1)
                // opens its own detail screen, as the module's file menu does.
                if (DBAudioFileUtils.queryAudioFileByRecordId(audioFileBean.getAudioId()).getFileType() == 3) {
                    startActivity(RealTimeAsrDetailActivity.class, RealTimeAsrDetailActivity.buildBundle(audioFileBean.getAudioId() + "",
                            audioFileBean.getSwitchTextOrderId(), audioFileBean.getTitle()));
                } else
                if(audioFileBean.getSwitchTextStatus()==4){
                    Bundle bundle = new Bundle();
                    bundle.putString("key_voice_id", audioFileBean.getServerFileId());
                    bundle.putString("key_order_id", audioFileBean.getSwitchTextOrderId());
                    startActivity(SwitchTxtDetailActivity.class, bundle);
                }else{
                    FileActionHelper.startSwitchText(activity, audioFileBean);
                }

                MobclickAgent.onEvent(activity, "item_more_switch");
            }

            @Override
            public void onUploadClick(AudioFileBean audioFileBean) {
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                // Upload status 1 marks a file already in the cloud, so it is refused before any
                // quota check.
                if (audioFileBean.getUploadCloudStatus() == 1) {
                    showToastAsyncOnUi(activity.getResources().getString(R.string.toast_no_repetition_up));
                    return;
                }
                // The quota result is handled by membership. A VIP without enough space gets a
                // toast, a non-VIP without enough space gets the VIP tip, and a non-VIP with
                // enough space goes on.
                if (UserManager.isVip()) {
                    if (!UserManager.hasCloudQuota(audioFileBean.getFileSize())) {
                        showToastAsyncOnUi(activity.getResources().getString(R.string.toast_cloud_not_enough));
                        return;
                    }
                } else if (!UserManager.hasCloudQuota(audioFileBean.getFileSize())) {
                    // 非VIP状态
                    showVipTip(getString(R.string.dialog_content_vip_hit2));
                    return;
                }
                // A file already in the upload queue is refused, so the same file is not submitted
                // twice.
                if (DBUploadQueneUtil.checkRepetitionSubmit(audioFileBean.getAudioId())) {
                    showToastAsyncOnUi(activity.getResources().getString(R.string.toast_no_repetition_submit_up));
                    return;
                }
                MobclickAgent.onEvent(activity, "item_more_upload");
                showUploadDialog(audioFileBean);
            }

            @Override
            public void onMoveClick(AudioFileBean audioFileBean) {
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                showMoveDialog(audioFileBean);
                MobclickAgent.onEvent(activity, "item_more_move");
            }

            @Override
            public void onShareClick(AudioFileBean audioFileBean) {
                if (!UserManager.isLoggedIn()) {
                    showToastAsyncOnUi("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                // Sharing needs login and either VIP or subscriber status.
                if (!UserManager.isVip() && !UserManager.isSubscriber()) {
                    showVipTip(null);
                    return;
                }
                // The order matters. An uploaded file with a server id is shared right away
                // through the presenter. Otherwise one still uploading is refused, a file with no
                // local path is refused, and the rest are offered upload-then-share.
                if (audioFileBean.getUploadCloudStatus() == 1 && !TextUtils.isEmpty(audioFileBean.getServerFileId())) {
                    presenter.getVoiceShareUrl(audioFileBean.getServerFileId(), audioFileBean.getTitle());
                    return;
                } else if (DBUploadQueneUtil.checkRepetitionSubmit(audioFileBean.getAudioId())) {
                    showToastAsyncOnUi("该音频正在上传中，请稍等片刻后再发起分享");
                    return;
                } else if (TextUtils.isEmpty(audioFileBean.getFileLocalPath())) {
                    showToastAsyncOnUi("文件异常");
                    return;
                }
                showUploadShareDialog(audioFileBean);
            }

            @Override
            public void onCutClick(AudioFileBean audioFileBean) {
                // The cut tool needs the local file, so a missing file stops here.
                if (!FileUtils.fileExists(audioFileBean.getFileLocalPath())) {
                    showToastAsyncOnUi(activity.getResources().getString(R.string.toast_file_exist));
                    return;
                }
                FileActionHelper.cutAudio(activity, audioFileBean.getTitle(), audioFileBean.getFileLocalPath());
                // Playback is stopped after the cut screen is launched.
                AudioFocusUtils.stop();
                MobclickAgent.onEvent(activity, "item_more_cut");
            }

        });
        fileMorePopup.show();
    }

    public final void showVipTip(String content) {
        // The one UploadProgressDialog instance is reused as the VIP prompt; a null content is
        // passed through as is. The same instance is dismissed in onDestroy.
        if (progressDialog2 == null) {
            progressDialog2 = new UploadProgressDialog(activity, content);
        } else {
            progressDialog2.setMessage(content);
        }
        progressDialog2.showDialog();
    }

    public ConfirmDialog uploadShareDialog;
    public SharePopup sharePopup;

    public final void showShareDialog(String title, String voiceContent, String shareUrl) {
        // Created once; later calls only set a new listener holding this call's title, content and
        // link.
        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
            sharePopup.showAtGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {
            @Override
            public void onDingClick() {
                sharePopup.dismiss();
                ShareHelper.share(activity, R.mipmap.icon_share_128, title, voiceContent, shareUrl, SHARE_MEDIA.DINGTALK);
                MobclickAgent.onEvent(activity, "share_file_ding");
                // Each share target does the same steps: dismiss, share with the app icon, log the
                // target, then count the share through UserManager.recordShare.
                UserManager.recordShare();
            }

            @Override
            public void onQzoneClick() {
                sharePopup.dismiss();
                ShareHelper.share(activity, R.mipmap.icon_share_128, title, voiceContent, shareUrl, SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(activity, "share_file_qzone");
                UserManager.recordShare();
            }

            @Override
            public void onSinaClick() {
                sharePopup.dismiss();
                // This target gets its own text with the title embedded, in place of the server's
                // share content.
                String content = "我分享了一条录音《" + title + "》，快来听听吧！播放请戳链接->>";
                ShareHelper.share(activity, R.mipmap.icon_share_128, title, content, shareUrl, SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(activity, "share_file_sina");
                UserManager.recordShare();
            }

            @Override
            public void onWeixinClick() {
                sharePopup.dismiss();
                ShareHelper.share(activity, R.mipmap.icon_share_128, title, voiceContent, shareUrl, SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(activity, "share_file_wx");
                UserManager.recordShare();
            }

            @Override
            public void onWeixinCircleClick() {
                sharePopup.dismiss();
                ShareHelper.share(activity, R.mipmap.icon_share_128, title, voiceContent, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(activity, "share_file_wxcircle");
                UserManager.recordShare();
            }

            @Override
            public void onQqClick() {
                sharePopup.dismiss();
                ShareHelper.share(activity, R.mipmap.icon_share_128, title, voiceContent, shareUrl, SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(activity, "share_file_qq");
                UserManager.recordShare();
            }
        });
        sharePopup.show();
    }

    public final void showUploadShareDialog(AudioFileBean audioFileBean) {
        // The dialog is created once; the listener holding the current file is set on each call.
        if (uploadShareDialog == null) {
            uploadShareDialog = new ConfirmDialog(activity, activity.getResources().getString(R.string.dialog_content_share_upload), null, "确认");
        }
        uploadShareDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                uploadShareDialog.dismiss();
                // Quota is checked again on confirm, with the same VIP and non-VIP branches as
                // onUploadClick, before the presenter uploads and shares.
                if (UserManager.isVip()) {
                    if (!UserManager.hasCloudQuota(audioFileBean.getFileSize())) {
                        showToastAsyncOnUi(activity.getResources().getString(R.string.toast_cloud_not_enough));
                        return;
                    }
                } else if (!UserManager.hasCloudQuota(audioFileBean.getFileSize())) {
                    showVipTip(getString(R.string.dialog_content_vip_hit2));
                    return;
                }
                presenter.uploadShareAudio(audioFileBean);
            }

            @Override
            public void onCancel() {
                uploadShareDialog.dismiss();
            }
        });
        uploadShareDialog.show();
    }

    public final void showDeleteDialog(AudioFileBean audioFileBean) {
        // Dialog type 1 is set only when the dialog is built, since the dialog is reused.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(activity, "确认删除吗？", null, "删除");
            deleteDialog.setDialogType(1);
        }
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // The row is updated through updataShowStatusByecordId and removed from the
                // play-queue table by the same audio id, then the list is reloaded.
                DBAudioFileUtils.updataShowStatusByecordId(audioFileBean.getAudioId());
                DBPlayQueueAudioUtils.removeByRecordId(audioFileBean.getAudioId());
                loadFileList();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    public final void showMoveDialog(AudioFileBean audioFileBean) {
        // This local list shadows the field. The selection lambda captures it, so position always
        // indexes the list shown in the dialog.
        List<FolderBean> folderList = DBFolderUtils.queryFolderByUserId();
        if (folderSelectPopup == null) {
            folderSelectPopup = new FolderSelectDialog(activity, "选择移动的目标文件夹", folderList);
        } else {
            folderSelectPopup.updateFolders(folderList);
        }

        folderSelectPopup.setOnFolderSelectedListener((view, position) -> {
            moveFileToFolder(audioFileBean, folderList, view, position);
            // Reloading after the move drops the file from the current folder's list, since it now
            // belongs to the chosen folder.
            loadFileList();
        });
        folderSelectPopup.showPopup();
    }

    /**
     * Writes the chosen folder's id and name onto the file's row. The view parameter is not used.
     */
    public static void moveFileToFolder(AudioFileBean audioFileBean, List<FolderBean> folderList, View view, int position) {
        DBAudioFileUtils.updataFolderByRecordId(audioFileBean.getAudioId(), folderList.get(position).getFolderId(), folderList.get(position).getFolderName());
    }

    public final void showRenameDialog(AudioFileBean audioFileBean) {
        if (renameDialog == null) {
            renameDialog = new RenameDialog(activity, "重命名", null, null);
        }
        // Prefilled with the current title so the user edits it rather than retyping.
        renameDialog.getEditText().setText(audioFileBean.getTitle());
        renameDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                // getTrimmedString is used, so whitespace-only input counts as empty.
                String newTitle = renameDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(newTitle)) {
                    showToastAsyncOnUi("输入不能为空");
                    return;
                }
                // 更新文件名
                renameDialog.dismiss();
                // The new title goes to the database and to the player's copy. The
                // PlayStatusEvent(2) is posted only when the renamed file is the one playing, so
                // the play bar can show the new title.
                DBAudioFileUtils.updataTitle(audioFileBean.getAudioId(), newTitle);
                AudioFocusUtils.updateTitle(audioFileBean.getAudioId(), newTitle);
                EventBus.getDefault().post(new RecordRenameEvent(false));
                if (AudioFocusUtils.getPlayingId() != null && AudioFocusUtils.getPlayingId() != -1 && AudioFocusUtils.getPlayingId().equals(audioFileBean.getAudioId())) {
                    EventBus.getDefault().post(new PlayStatusEvent(2));
                }
                showToastAsyncOnUi("更新成功");
            }

            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    public final void showUploadDialog(AudioFileBean audioFileBean) {
        // Created once; confirming hands the file chosen in this call to presenter.uploadAudio.
        if (uploadDialog == null) {
            uploadDialog = new ConfirmDialog(activity, activity.getString(R.string.dialog_content_upload), null, "确定");
        }
        uploadDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                uploadDialog.dismiss();
                presenter.uploadAudio(audioFileBean);
            }

            @Override
            public void onCancel() {
                uploadDialog.dismiss();
            }
        });
        uploadDialog.show();
    }

    public final void showExportDialog(AudioFileBean audioFileBean) {
        if (exportAudioPopup == null) {
            // The ExportHelper is created only with the first popup; later calls only change the
            // file.
            exportAudioPopup = new ExportAuidoPopup(activity, audioFileBean, ExportHelper.create(activity));
            exportAudioPopup.showAtGravity(Gravity.BOTTOM);
        } else {
            exportAudioPopup.setAudioBean(audioFileBean);
        }
        exportAudioPopup.setOnExportPopupClickListener((position, exportBean) -> {
            onExportItemClick(position, exportBean);
        });
        exportAudioPopup.show();
    }

    private void onExportItemClick(int position, AudioFileBean audioFileBean) {
        // The popup's index picks the export option, and the presenter carries it out.
        presenter.exportItem(position, audioFileBean);
    }


    public final void showLoadingDialog2() {
        if (loadingDialog2 == null) {
            // AppConstants.defaultFolderName is passed as the dialog's second argument, once, on
            // creation.
            loadingDialog2 = new ExportProgressDialog(activity, AppConstants.defaultFolderName);
        }
        loadingDialog2.show();
    }

    @Override
    public void onUploadComplete(boolean isSuccess) {
    }

    public final void releaseProgressDialog() {
        // Dismisses the VIP tip dialog if it was ever created, before the fragment is destroyed.
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // On login the folder resets to the user's own and the folder cache is re-read. On logout
        // only the list reloads, still using the previous currentFolderId.
        if (isLogin) {
            currentFolderId = UserManager.getUserId();
            currentFolderName = UserManager.getUserName();
            tvFolderName.setText(currentFolderName);
            folderList = DBFolderUtils.queryFolderByUserId();
            if (folderListPopup != null) folderListPopup.setFolders(folderList);
        }
        loadFileList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause for the analytics page timing.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onPlayQueueCleared() {
        // Clears the stored queue table and hides the bar; the cached playQueue field is not
        // touched.
        DBPlayQueueAudioUtils.clearQueue();
        llContainerPlaybar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no player callbacks reach views that are being
        // torn down.
        MusicPlayerService.unregisterCallback(this);
        releaseProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onMenuFocusChange(View view, boolean hasFocus) {
        // The import item opens the import screen on any focus change, whatever hasFocus is; other
        // views are ignored.
        if (view.getId() == R.id.ll_menu_import_file) {
            startActivity(AudioImportActivity.class);
        }
    }

}
