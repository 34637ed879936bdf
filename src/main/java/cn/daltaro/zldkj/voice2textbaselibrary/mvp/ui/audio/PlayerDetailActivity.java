/*
 * Runs the player screen for one recording and mirrors the shared player state in AudioFocusUtils
 * (current queue item, position, speed, play state) into a seek bar, a title, a speed label, a
 * waveform visualizer and a list of time marks stored in the database. The activity registers
 * itself with MusicPlayerService as a player callback, so progress, queue-item, play-state and
 * speed events reach it and refresh the views and the marks for the new record ID. onClick handles
 * every bound control. Player actions (seek, skip, speed, marks) go straight to AudioFocusUtils.
 * Cut, export, upload, share and transcription first resolve the AudioFileBean for the current
 * record ID, then hand the work to VoicePresenter or open another screen. The callback is removed
 * and the visualizer released in onDestroy.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.audio;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseServiceActivity;

import callback.PlayerCallback;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBMarkUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.RecordMarkAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.NavEditTextPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PlayQueueListPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PlaySpeedPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import bus.EventBus;

import constants.PathConstants;

import contract.PlayerContract;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog;
import dialog.ExportProgressDialog;
import dialog.RenameDialog;
import dialog.UploadProgressDialog;

import me.bogerchan.niervisualizer.NierVisualizerManager;
import me.bogerchan.niervisualizer.renderer.IRenderer;

import event.PlayStatusEvent;
import event.RecordRenameEvent;

import player.AudioFocusUtils;

import prefs.PreferenceUtils;

import presenter.VoicePresenter;

import cn.zenravio.audio.recording.R;

import user.UserManager;

import util.DurationUtils;
import util.FileUtils;
import util.IntentNavigator;
import util.ShareHelper;
import app.util.statusbar.StatusBarUtils;
import util.ToastHelper;
import util.ViewHelper;
import util.ViewVisibilityUtils;

import wave.WaveRenderer;

/**
 * 播放详情页
 */
public class PlayerDetailActivity extends BaseServiceActivity<VoicePresenter> implements PlayerContract.PlayerView, PlayerCallback, View.OnClickListener {


    /**
     * updateProgress fills scheduleText and totalTimeText on every tick, and onSpeedChanged is the
     * only place that writes speedText.
     */
    public TextView scheduleText, totalTimeText, speedText, titleView;//播放进度时间，总时长，倍速，录音标题
    public SeekBar seekBar;//进度条
    /**
     * In initView this surface is set to draw on top with a translucent pixel format, so the wave
     * renderer paints over the layout behind it.
     */
    public SurfaceView waveSurfaceView;
    public RecyclerView markRecyclerView;//标记列表
    /**
     * Created in initView and bound to the player's audio session through init, which this class
     * treats as successful only when it returns 0. updateVisualizer starts it and onDestroy
     * releases it.
     */
    public NierVisualizerManager visualizer;
    /**
     * Holds one WaveRenderer built by initVisualizer, and onPlayQueueAudioChanged rebuilds it if
     * it is still null before the visualizer starts.
     */
    public IRenderer[] visualizerRenderers;//波形renderers
    public ImageView playOrderIcon, playPauseIcon;//播放模式图标，播放暂停按钮
    /**
     * initPlayer hides or shows this container and bottomSpace together, depending on
     * UserManager.isSwitchHidden().
     */
    public LinearLayout bottomSwitchContainer;
    public Space bottomSpace;

    public RecordMarkAdapter markAdapter;//标记列表的adapter
    /**
     * Each popup and dialog below is created on its first use and then reused, and its listener is
     * attached again on each show so that it captures the current arguments.
     */
    public PlayQueueListPopup playQueuePopup;//播放队列Popup
    public PlaySpeedPopup playSpeedPopup;//播放速度选择popup
    public SharePopup sharePopup;//分享弹窗
    public ExportAuidoPopup exportPopup;//导出音频弹窗
    public UploadProgressDialog uploadProgressDialog;//上传提示弹窗
    public NavEditTextPopup navEditPopup;//编辑详情页标题Popup
    public ExportProgressDialog exportProgressDialog;//导出提示弹窗


    /**
     * Both mark dialogs take their listeners at show time, so the listeners capture the clicked
     * adapter position.
     */
    public RenameDialog renameMarkDialog;//重命名标记弹窗
    public ConfirmDialog deleteMarkDialog;//删除标记弹窗
    public ConfirmDialog uploadDialog;//上传音频弹窗
    public ConfirmDialog shareUploadDialog;//分享上传音频弹窗


    /**
     * initMarkList hands this list to the adapter, and addMark, rename and delete change it and
     * then call replaceData with it. Adapter click positions index directly into it, so it must
     * stay in step with the adapter data.
     */
    public List<MarkBean> marks = new ArrayList<>();
    /**
     * Read again from AudioFocusUtils each time the queue popup is shown.
     */
    public List<PlayQueueAudioBean> playQueue;
    /**
     * A null value from onPlayQueueAudioChanged closes the screen. initPlayer and
     * showEditTitlePopup read its title, so they need a current audio.
     */
    public PlayQueueAudioBean currentQueueAudio;

    /**
     * 播放速度标记
     */
    public String playSpeedTag = "100";
    /**
     * Filled in onPlayQueueAudioChanged and saveTitle. The cut, export, upload and share branches
     * of onClick look it up by record ID when it is still null, and the transcription branch
     * always reads it again.
     */
    public AudioFileBean audioFile;//当前播放音频所对应的本地存储实体
    /**
     * Both values come from updateProgress in the same units that seekTo takes, where 10 * 1000 is
     * ten seconds.
     */
    public long position, duration;//用于判断跳转前后10s
    /**
     * The key for both the mark query and the audio-file row, read from the player state or from
     * the queue item.
     */
    public Long currentRecordId;//当前播放音频的录音ID

    @Override
    public int getLayoutId() {
        return R.layout.acty_file_player;
    }

    /**
     * Step order matters: the callback is registered first, views are bound next, and the speed,
     * player and visualizer are set up only after the view fields exist.
     */
    @Override
    public void initView() {
        // Registers for player events; onDestroy removes this registration.
        MusicPlayerService.addPlayerCallback(this);
        // playPauseIcon, speedText and the other view fields are assigned in bindViews.
        bindViews();
        // Shows the right play or pause icon when the screen opens, before any play-state event
        // arrives.
        updatePlayPauseIcon(AudioFocusUtils.isPlaying());
        // The player speed and speedText are set only in onSpeedChanged: the saved tag goes
        // through it, so a reopened screen shows the speed the player keeps.
        playSpeedTag = UserManager.getPlaySpeed();//初始化播放速度
        onSpeedChanged(playSpeedTag);
        ViewHelper.applyFont(speedText);

        // Needs titleView, seekBar and markRecyclerView bound; it also loads the marks for the
        // current record.
        initPlayer();//初始化播放器

        waveSurfaceView.setZOrderOnTop(true);
        waveSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        visualizer = new NierVisualizerManager();

        // The renderers must exist before updateVisualizer passes them to start.
        initVisualizer();

        // -1 means no audio session, so the visualizer is never initialized and no waveform is
        // drawn, while playback goes on.
        int audioSession = AudioFocusUtils.getAudioSessionId();
        if (audioSession != -1) {
            // A nonzero result gets exactly one more init attempt; if that also fails, the
            // waveform stays blank until onPlayQueueAudioChanged tries again.
            if (visualizer.init(audioSession) == 0) {
                updateVisualizer();
            } else {
                if (visualizer.init(audioSession) == 0) {
                    updateVisualizer();
                }
            }
        }

    }

    /**
     * Logs an analytics event, styles the status bar and runs bindViews once more, which assigns
     * the same view fields and click listeners again.
     */
    @Override
    public void initData() {
        MobclickAgent.onEvent(appActivity, "acty_player_detail");//统计：录音播放界面
        StatusBarUtils.setStatusBar(this);
        bindViews();
    }

    /**
     * 初始化标记列表
     */
    public final void initMarkList() {
        // The record ID comes from the shared player state rather than from the intent, so the
        // marks always match the audio being played.
        currentRecordId = AudioFocusUtils.getCurrentRecordId();
        marks = DBMarkUtils.queryByRecordId(currentRecordId);
        markRecyclerView.setLayoutManager(new LinearLayoutManager(appActivity));
        markAdapter = new RecordMarkAdapter();
        markRecyclerView.setAdapter(markAdapter);
        // After this the adapter shows the marks list, and later edits call replaceData with that
        // same list.
        markAdapter.setNewInstance(marks);
        // Child clicks go to onMarkChildClick with the adapter position, which also indexes marks.
        markAdapter.setOnItemChildClickListener((adapter, view, position) -> onMarkChildClick(adapter, view, position));
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * 更新播放进度条
     *
     * @param currentPosition
     * @param duration
     */
    @Override
    public void updateProgress(long currentPosition, long duration) {
        // Cached so that the 10-second back and forward buttons in onClick can compute targets
        // without asking the player.
        this.position = currentPosition;
        this.duration = duration;
        // Max is set again on every update, so the bar follows a new queue item's duration. Both
        // values are cast to int, e.g. 125000 gives a max of 125000 and a progress within it.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) currentPosition);
        totalTimeText.setText(DurationUtils.formatTime((int) duration));
        scheduleText.setText(DurationUtils.formatTime((int) currentPosition));
    }

    /**
     * The anchor below which the title edit popup is shown.
     */
    public View topLineView;

    /**
     * Looks up every view field and sets this activity as the click listener for each control, so
     * onClick dispatches on view ID. It must run before any method that touches a view field.
     */
    public final void bindViews() {
        topLineView = findViewById(R.id.v_top_line);
        titleView = findViewById(R.id.tv_title);//播放文件标题
        waveSurfaceView = findViewById(R.id.sv_wave);
        markRecyclerView = findViewById(R.id.recycler_view);
        speedText = findViewById(R.id.tv_speed);
        scheduleText = findViewById(R.id.tv_schedule);

        seekBar = findViewById(R.id.seekbar_playbar);

        totalTimeText = findViewById(R.id.tv_total_time);
        playOrderIcon = findViewById(R.id.iv_play_order);
        playPauseIcon = findViewById(R.id.iv_play_or_pause);

        bottomSpace = findViewById(R.id.space_bottom_switch);
        bottomSwitchContainer = findViewById(R.id.ll_container_bottom_switch);

        // Each of these listeners leads to onClick, where the shared 300 ms guard applies to all
        // of them.
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.iv_top_edit).setOnClickListener(this);
        findViewById(R.id.iv_play_order).setOnClickListener(this);
        findViewById(R.id.iv_play_pre).setOnClickListener(this);
        findViewById(R.id.iv_play_or_pause).setOnClickListener(this);
        findViewById(R.id.iv_play_next).setOnClickListener(this);
        findViewById(R.id.iv_play_list).setOnClickListener(this);
        findViewById(R.id.iv_speep).setOnClickListener(this);
        findViewById(R.id.iv_back_10).setOnClickListener(this);
        findViewById(R.id.iv_front_10).setOnClickListener(this);
        findViewById(R.id.iv_mark).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_cut).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_export).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_share).setOnClickListener(this);//分享上传
        findViewById(R.id.ll_container_bottom_switch).setOnClickListener(this);//云转写
        findViewById(R.id.ll_container_bottom_upload).setOnClickListener(this);//上传
    }


    @Override
    public void initViews() {
        // Creates the presenter only if the base class has not already set one.
        if (null == presenter) presenter = new VoicePresenter();

    }

    /**
     * 初始化音频波形
     */
    public final void initVisualizer() {
        // The anti-alias flag smooths the wave line, and the color comes from the play_wave_color
        // resource.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.play_wave_color));
        visualizerRenderers = new IRenderer[]{new WaveRenderer(paint)};
    }

    /**
     * 添加标记
     */
    public final void addMark() {
        // Reads the live playback position at click time rather than the cached position field,
        // which may lag by one progress tick.
        int position = AudioFocusUtils.getCurrentPosition();
        String markName = DurationUtils.formatMarkTime(position);
        MarkBean markBean = new MarkBean();
        // The mark ID is the current time in milliseconds, and that same time is used as the
        // creation time.
        markBean.setMarkId(System.currentTimeMillis());
        markBean.setRecordId(currentRecordId);
        markBean.setCreateTime(System.currentTimeMillis());
        // Marks made while logged out are stored with the user ID "tmp".
        if (!UserManager.isLogin()) {
            markBean.setUserId("tmp");
        } else {
            markBean.setUserId(UserManager.getUserId());
        }
        markBean.setTimeNodes(position);
        markBean.setMarkName(markName);
        // The new mark is appended to the end and not sorted by time. It goes into the list and
        // the database, the adapter is refreshed, and the list scrolls to the last row so the new
        // mark is visible.
        marks.add(markBean);
        DBMarkUtils.insert(markBean);
        markAdapter.replaceData(marks);
        markRecyclerView.scrollToPosition(marks.size() - 1);
    }


    /**
     * 播放队列更新刷新标记列表
     */
    public final void refreshMarkList() {
        // The first call builds the list and adapter. Later calls only query again for the current
        // record ID and swap the data in.
        if (null == markAdapter) {
            initMarkList();
        } else {
            currentRecordId = AudioFocusUtils.getCurrentRecordId();
            marks = DBMarkUtils.queryByRecordId(currentRecordId);
            markAdapter.replaceData(marks);
        }

    }

    @Override
    public void onTipMessage(String message) {
        // An empty message opens showLoginPopup, which shows the export progress dialog; a
        // non-empty message is shown as a toast.
        if (TextUtils.isEmpty(message)) {
            showLoginPopup();
        } else {
            ToastHelper.show(appActivity, message);
        }

    }

    public final void dismissUploadDialog() {
        // The null check is needed because the dialog is created only when showVipDialog first
        // runs.
        if (uploadProgressDialog != null) {
            uploadProgressDialog.dismiss();
        }
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onPlayQueueAudioChanged(PlayQueueAudioBean queueAudio) {
        // The field is set before the null check, so a null event also clears it before the screen
        // closes.
        currentQueueAudio = queueAudio;
        if (null == queueAudio) {
            finish();
            return;
        }
        currentRecordId = queueAudio.getRecordId();
        // Reloads the audio row for the new record, so the cut, export, upload and share actions
        // do not act on the previous file.
        audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
        titleView.setText(queueAudio.getTitle());
        // Covers the case where this event arrives before initVisualizer has run.
        if (null == visualizerRenderers) {
            initVisualizer();
        }
        int audioSession = AudioFocusUtils.getAudioSessionId();
        // Binds the visualizer to the session of the newly playing audio and starts it only when
        // init returns 0.
        if (visualizer.init(audioSession) == 0) {
            updateVisualizer();
        }
        // Moves the mark list over to the new record's marks.
        refreshMarkList();
    }

    @Override
    public void onPlayStateChanged(boolean state, boolean isPlaying) {
        updatePlayPauseIcon(isPlaying);
        // The queue popup is updated only if it was ever opened. The current audio's record ID is
        // passed so the popup can move its current-item dot.
        if (null != playQueuePopup) {//更新队列列表圆点
            playQueuePopup.updateCurrent(AudioFocusUtils.getCurrentAudio().getRecordId());
        }
    }

    @Override
    public void onPlayModeChanged() {
        // Play-mode changes only refresh the icon's visibility state through updatePlayOrderIcon.
        updatePlayOrderIcon();
    }

    /**
     * Maps a speed tag to a rate, applies it to the player, saves the tag under "play_speed" and
     * updates the label. For example "125" sets 1.25f, stores "125" and shows "X1.25". Any unknown
     * tag falls back to 1.0 and stores "100", so a bad saved value is replaced.
     */
    @Override
    public void onSpeedChanged(String playSpeedTag) {
        this.playSpeedTag = playSpeedTag;
        switch (playSpeedTag) {
            case "050":
                AudioFocusUtils.setSpeed(0.5f);
                PreferenceUtils.putString("play_speed", "050");
                speedText.setText("X0.5");
                break;
            case "075":
                AudioFocusUtils.setSpeed(0.75f);
                PreferenceUtils.putString("play_speed", "075");
                speedText.setText("X0.75");
                break;
            case "100":
                AudioFocusUtils.setSpeed(1);
                PreferenceUtils.putString("play_speed", "100");
                speedText.setText("X1.0");
                break;
            case "125":
                AudioFocusUtils.setSpeed(1.25f);
                PreferenceUtils.putString("play_speed", "125");
                speedText.setText("X1.25");
                break;
            case "150":
                AudioFocusUtils.setSpeed(1.5f);
                PreferenceUtils.putString("play_speed", "150");
                speedText.setText("X1.5");
                break;
            case "175":
                AudioFocusUtils.setSpeed(1.75f);
                PreferenceUtils.putString("play_speed", "175");
                speedText.setText("X1.75");
                break;
            case "200":
                AudioFocusUtils.setSpeed(2);
                PreferenceUtils.putString("play_speed", "200");
                speedText.setText("X2.0");
                break;
            default:
                AudioFocusUtils.setSpeed(1);
                PreferenceUtils.putString("play_speed", "100");
                speedText.setText("X1.0");
                break;
        }
    }

    @Override
    public void onActivityClose(String activityName) {
        // Closes only when the name matches this exact literal, so broadcasts meant for other
        // screens are ignored.
        if (activityName.equals("PlayerDetailActivity")) {
            finish();
        }
    }


    /**
     * 保存详情页标题名称。
     */
    private void saveTitle() {
        String name = navEditPopup.getInputText();
        // An empty name shows a toast and leaves the popup open for another try.
        if (TextUtils.isEmpty(name)) {
            showToast("录音名字不能为空");
        } else {
            navEditPopup.dismiss();
            titleView.setText(name);
            // The title is written to the database and then read back, so audioFile holds the new
            // title for the export and share actions.
            DBAudioFileUtils.updataTitle(currentRecordId, name);
            audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
            // Lets other screens know a recording was renamed.
            EventBus.getInstance().post(new RecordRenameEvent(false));
            // Keeps the player's queue title in step with the database.
            AudioFocusUtils.updateTitle(currentRecordId, name);
            // PlayStatusEvent(2) is posted only when the renamed record is the one the player
            // currently has, checked as non-null, not -1 and equal.
            if (null != AudioFocusUtils.getCurrentRecordId() && AudioFocusUtils.getCurrentRecordId() != -1 && AudioFocusUtils.getCurrentRecordId().equals(currentRecordId)) {
                EventBus.getInstance().post(new PlayStatusEvent(2));
            }

        }
    }


    /**
     * 显示编辑详情页标题弹窗
     */
    public final void showEditTitlePopup() {
        // Created once with bottom gravity and reused on later edits.
        if (navEditPopup == null) {
            navEditPopup = new NavEditTextPopup(appActivity);
            navEditPopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Prefills the input with the current queue item's title, so currentQueueAudio must not be
        // null here.
        navEditPopup.setInputText(currentQueueAudio.getTitle());
        navEditPopup.setOnRightClickListener(() -> saveTitle());
        // Anchored below topLineView.
        navEditPopup.showBelow(topLineView);
    }

    /**
     * The first call creates the popup with EXPORT_PATH as its tip text, and later calls only swap
     * in the current audio file. The item listener is set on every show.
     */
    public final void showExportPopup(AudioFileBean audioFile) {
        if (exportPopup == null) {
            String progressTips = PathConstants.EXPORT_PATH;
            exportPopup = new ExportAuidoPopup(appActivity, audioFile, progressTips);
            exportPopup.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportPopup.setAudioFile(audioFile);
        }
        exportPopup.setOnExportPopupClickListener((position, bean) -> onExportItemClick(position, bean));
        exportPopup.showPopupWindow();
    }

    /**
     * Shows the export progress dialog with EXPORT_PATH as its tip text, creating it once and
     * reusing it afterwards.
     */
    public final void showLoginPopup() {

        if (exportProgressDialog == null) {
            String progressTips = PathConstants.EXPORT_PATH;
            exportProgressDialog = new ExportProgressDialog(appActivity, progressTips);
        }
        exportProgressDialog.show();
    }

    /**
     * 显示标记重命名弹窗
     *
     * @param position
     * @param oldName
     */
    public final void showRenameMarkDialog(int position, String oldName) {
        // Tracks whether the dialog was just made, so that the comma-stripping watcher is added
        // only once; adding it on every open would stack duplicate watchers on the same field.
        boolean isNewDialog = renameMarkDialog == null;
        if (isNewDialog) {
            renameMarkDialog = new RenameDialog(appActivity, "重命名标记", null, null);
        }
        XEditText editText = renameMarkDialog.getEditText();
        editText.setHint(getResources().getString(R.string.edit_hit_def));
        // The old name is placed in the field each time the dialog opens.
        editText.setText(oldName);
        if (isNewDialog) editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                // Commas are not accepted in mark names. When the text contains one, every comma
                // is removed and the cursor is moved to the new end.
                if (editable.contains(",")) {
                    String filtered = editable.replace(",", "");
                    // Calling setText here runs this watcher again, but the filtered text holds no
                    // comma, so the second pass changes nothing and the recursion stops.
                    editText.setText(filtered);
                    editText.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The listener is replaced on each show, so it captures this call's position and oldName.
        renameMarkDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                // Surrounding spaces are trimmed before the checks, so a name of only spaces
                // counts as empty.
                String newName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    showToast(getResources().getString(R.string.toast_edit_empty));
                } else if (newName.equals(oldName)) {
                    renameMarkDialog.dismiss();
                    showToast(getResources().getString(R.string.toast_updata));
                } else {
                    boolean canEdit = true;
                    // By this point newName differs from oldName, so a match here means another
                    // mark already uses the name, and the rename is refused.
                    for (int i = 0; i < marks.size(); i++) {
                        if (marks.get(i).getMarkName().equals(newName)) {
                            canEdit = false;
                            break;
                        }
                    }
                    if (canEdit) {
                        renameMarkDialog.dismiss();
                        // The database row is updated by mark ID first, then the in-memory bean,
                        // then the adapter.
                        DBMarkUtils.updataMarkNameByMarkId(marks.get(position).getMarkId(), newName);
                        marks.get(position).setMarkName(newName);
                        markAdapter.replaceData(marks);
                        showToast(getResources().getString(R.string.toast_updata));
                    } else {
                        showToast(getResources().getString(R.string.toast_filename_repetition));
                    }
                }
            }

            @Override
            public void onCancel() {
                renameMarkDialog.dismiss();
            }
        });
        renameMarkDialog.show();
    }

    /**
     * 显示删除标记弹窗
     *
     * @param position
     */
    public final void showDeleteMarkDialog(int position) {
        if (deleteMarkDialog == null) {
            // Created once with style 1 and the "删除" confirm label.
            deleteMarkDialog = new ConfirmDialog(appActivity, "确认删除当前标记？", null, "删除");
            deleteMarkDialog.setStyle(1);
        }
        deleteMarkDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteMarkDialog.dismiss();
                // The database row is removed by mark ID, then the list entry at position is
                // removed, which shifts later positions down by one.
                DBMarkUtils.delMarkById(marks.get(position).getMarkId());
                marks.remove(position);
                markAdapter.replaceData(marks);
                showToast(getResources().getString(R.string.toast_del));
            }

            @Override
            public void onCancel() {
                deleteMarkDialog.dismiss();

            }
        });
        deleteMarkDialog.show();

    }

    /**
     * 显示倍速选择弹窗
     */
    public final void showSpeedPopup() {
        if (playSpeedPopup == null) {
            playSpeedPopup = new PlaySpeedPopup(appActivity);
            playSpeedPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        }
        // Opens with the current tag so the popup can show which speed is selected.
        playSpeedPopup.showWithSpeed(playSpeedTag);
    }

    /**
     * 更新播放模式图标
     */
    public final void updatePlayOrderIcon() {
        // Passes false to ViewVisibilityUtils.update for the play-order icon, while the icon's
        // click in onClick passes true.
        ViewVisibilityUtils.update(playOrderIcon, false);

    }

    /**
     * 显示上传音频弹窗
     *
     * @param audioFile
     */
    public final void showUploadDialog(final AudioFileBean audioFile) {
        if (uploadDialog == null) {
            uploadDialog = new ConfirmDialog(appActivity, getString(R.string.dialog_content_upload), null, "确定");
        }
        // Set on every show so the confirm handler uploads the file passed to this call.
        uploadDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                uploadDialog.dismiss();
                // The presenter handles the upload, and onUploadResult later marks the cached file
                // as uploaded.
                presenter.uploadAudio(audioFile);

            }

            @Override
            public void onCancel() {
                uploadDialog.dismiss();
            }
        });
        uploadDialog.show();
    }

    /**
     * 显示分享上传云弹窗
     *
     * @param audioFile
     */
    public final void showShareUploadDialog(final AudioFileBean audioFile) {
        if (shareUploadDialog == null) {
            shareUploadDialog = new ConfirmDialog(appActivity, appActivity.getResources().getString(R.string.dialog_content_share_upload), null, "确认");
        }
        shareUploadDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                shareUploadDialog.dismiss();
                // Both account types need enough space for the file. A cloud VIP who lacks space
                // gets a toast, while any other user who lacks space gets the VIP dialog.
                if (UserManager.isCloudVip()) {
                    if (UserManager.hasEnoughSpace(audioFile.getFileSize())) {
                        presenter.uploadForShare(audioFile);
                    } else {
                        showToast(appActivity.getResources().getString(R.string.toast_cloud_not_enough));
                    }
                } else {
                    if (UserManager.hasEnoughSpace(audioFile.getFileSize())) {
                        presenter.uploadForShare(audioFile);
                    } else {
                        showVipDialog(getString(R.string.dialog_content_vip_hit2));
                    }
                }
            }

            @Override
            public void onCancel() {
                shareUploadDialog.dismiss();
            }
        });
        shareUploadDialog.show();
    }

    @Override
    public void onUploadResult(long audioId, String serverFileId) {
        // Updates the cached file only if it is the one that finished uploading. Status 1 and the
        // server file ID let the share button ask for a share link next time instead of uploading
        // again.
        if (audioFile != null) {
            if (audioId == audioFile.getAudioId()) {
                audioFile.setUploadCloudStatus(1);
                audioFile.setServerFileId(serverFileId);
            }
        }
    }


    /**
     * 显示分享弹窗
     *
     * @param title
     * @param content
     * @param url
     */
    public final void showShareDialog(String title, String content, String url) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(appActivity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);

        }
        // Each target dismisses the popup, shares with the same icon, title and URL, logs an
        // analytics event and calls UserManager.recordShare().
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {
            @Override
            public void onQqClick() {
                sharePopup.dismiss();
                ShareHelper.share(appActivity, R.mipmap.icon_share_128, title, content, url, SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(appActivity,"share_file_qq");
                UserManager.recordShare();
            }

            @Override
            public void onQzoneClick() {
                sharePopup.dismiss();
                ShareHelper.share(appActivity, R.mipmap.icon_share_128, title, content, url, SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(appActivity,"share_file_qzone");
                UserManager.recordShare();
            }

            @Override
            public void onDingClick() {
                sharePopup.dismiss();
                ShareHelper.share(appActivity, R.mipmap.icon_share_128, title, content, url, SHARE_MEDIA.DINGTALK);
                MobclickAgent.onEvent(appActivity,"share_file_ding");
                UserManager.recordShare();
            }

            @Override
            public void onWeixinCircleClick() {
                sharePopup.dismiss();
                ShareHelper.share(appActivity, R.mipmap.icon_share_128, title, content, url, SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(appActivity,"share_file_wxcircle");
                UserManager.recordShare();
            }

            @Override
            public void onWeixinClick() {
                sharePopup.dismiss();
                ShareHelper.share(appActivity, R.mipmap.icon_share_128, title, content, url, SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(appActivity,"share_file_wx");
                UserManager.recordShare();
            }

            @Override
            public void onSinaClick() {
                sharePopup.dismiss();
                // The SINA branch uses its own text with the title embedded, instead of the
                // content the server sent.
                String shareTitle = "我分享了一条录音《"+title+"》，快来听听吧！播放请戳链接->>";
                ShareHelper.share(appActivity, R.mipmap.icon_share_128, title, shareTitle, url, SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(appActivity,"share_file_sina");
                UserManager.recordShare();
            }
        });
        sharePopup.showPopupWindow();
    }


    /**
     * Reuses one UploadProgressDialog and only changes its content. The share branch of onClick
     * passes null content.
     */
    public final void showVipDialog(String content) {
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new UploadProgressDialog(appActivity, content);
        } else {
            uploadProgressDialog.setContent(content);
        }
        uploadProgressDialog.show();
    }

    /**
     * 显示播放列表
     */
    public final void showPlayQueue() {
        // The queue is read again each time, so the popup shows changes made since it was last
        // open.
        playQueue = AudioFocusUtils.getPlayQueue();
        if (null == playQueuePopup) {
            playQueuePopup = new PlayQueueListPopup(appActivity, playQueue);
            playQueuePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        playQueuePopup.setPlayQueue(playQueue);
        playQueuePopup.showPopupWindow();

    }


    /**
     * Needs a successful visualizer.init and non-null renderers, which the callers check or set up
     * first.
     */
    public final void updateVisualizer() {
        visualizer.start(waveSurfaceView, visualizerRenderers);
    }

    /**
     * 更新播放、暂停图标
     */
    public void updatePlayPauseIcon(boolean isPlaying) {
        // While playing, the button shows the pause image; otherwise it shows the play image.
        if (isPlaying) {
            playPauseIcon.setImageResource(R.drawable.play_pause);
        } else {
            playPauseIcon.setImageResource(R.drawable.play_play);
        }

    }


    @Override
    public void onShareLinkReady(String fileName, GetVoiceShareUrlBean shareBean) {
        // The file name becomes the share title, and the share content and URL come from the
        // server's share bean.
        showShareDialog(fileName, shareBean.getShare_content(), shareBean.getShare_url());
    }

    /**
     * 播放器初始化
     */
    public final void initPlayer() {
        // The marks are loaded first, then the queue and the current audio. The title is read from
        // the current audio, so the player must already have one when this screen opens.
        initMarkList();
        playQueue = AudioFocusUtils.getPlayQueue();
        currentQueueAudio = AudioFocusUtils.getCurrentAudio();
        titleView.setText(currentQueueAudio.getTitle());
        updatePlayOrderIcon();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. Without this check, setProgress in updateProgress
                // would fire a seek on every progress tick.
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
        // The transcription entry and its spacer are hidden or shown together.
        if (UserManager.isSwitchHidden()) {
            bottomSwitchContainer.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
        } else {
            bottomSwitchContainer.setVisibility(View.VISIBLE);
            bottomSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记列表监听
     */
    private void onMarkChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is read from the adapter data at the clicked position, which matches marks, so
        // the rename and delete dialogs get the same position.
        MarkBean bean = (MarkBean) markAdapter.getData().get(position);
        int viewId = view.getId();
        if (viewId == R.id.iv_edit) {//编辑
            showRenameMarkDialog(position, bean.getMarkName());
        } else if (viewId == R.id.iv_del) {//删除
            showDeleteMarkDialog(position);
        } else if (viewId == R.id.ll_container) {//定位
            // Seeks the player to the time stored in the mark, cast to int.
            AudioFocusUtils.seekTo((int) bean.getTimeNodes());
        }
    }


    /**
     * 导出Popup选择监听
     * position: 导出类型
     */
    private void onExportItemClick(int position, AudioFileBean exportBean) {
        // The export type position and the file are handed unchanged to the presenter.
        presenter.exportAudio(position, exportBean);

    }


    /**
     * Time of the last accepted click in milliseconds, shared by all buttons.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // A click within 300 ms of the last accepted one is ignored, and only accepted clicks move
        // lastClickTime. For example, clicks at 1000 and 1200 keep only the first, and a click at
        // 1350 is accepted.
        if (System.currentTimeMillis() - lastClickTime < 300) return;
        lastClickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.iv_top_left) {//返回
            finish();
        } else if (id == R.id.iv_top_edit) {//编辑
            showEditTitlePopup();

        } else if (id == R.id.iv_play_order) {//播放模式
            // Toggles the play-order icon through ViewVisibilityUtils with true and logs the
            // play-mode event.
            ViewVisibilityUtils.update(playOrderIcon, true);
            MobclickAgent.onEvent(appActivity, "player_playmode");
        } else if (id == R.id.iv_play_pre) {//上一曲
            AudioFocusUtils.playPrevious();

        } else if (id == R.id.iv_play_or_pause) {//播放暂停
            AudioFocusUtils.playOrPause();

        } else if (id == R.id.iv_play_next) {//下一曲
            AudioFocusUtils.playNext();

        } else if (id == R.id.iv_play_list) {//播放队列
            showPlayQueue();
            MobclickAgent.onEvent(appActivity, "player_menu_list");

        } else if (id == R.id.iv_speep) {//播放速度
            // Speed selection is offered only from Android 6.0 (API 23) up; older devices get a
            // toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showToast("Android6.0版本以下设备不支持倍数播放");
            } else {
                showSpeedPopup();
            }

        } else if (id == R.id.iv_back_10) {//退后十秒
            // Clamps at the start: at position 7000 it seeks to 0, and at 25000 it seeks to 15000.
            if (position < 10 * 1000) {
                AudioFocusUtils.seekTo(0);
            } else {
                AudioFocusUtils.seekTo((int) (position - 10 * 1000));
            }

        } else if (id == R.id.iv_front_10) {//前进十秒
            // Seeks forward only when more than 10000 remains. For example, with duration 60000 at
            // position 52000 only 8000 remains, so a toast is shown instead.
            if ((duration - position) > 10 * 1000) {
                AudioFocusUtils.seekTo((int) (position + 10 * 1000));
            } else {
                showToast("进度君已不够10s了~~");
            }

        } else if (id == R.id.iv_mark) {//打标签
            addMark();

        } else if (id == R.id.ll_container_bottom_cut) {//剪辑
            // Resolves the file if it is not cached. The cut screen opens only when a local path
            // is set and the file exists, and playback is paused once it has been started.
            if (audioFile == null) {
                currentRecordId = AudioFocusUtils.getCurrentRecordId();
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
            }
            if (TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                showToast("文件不存在");

            } else {
                boolean isFileExist = FileUtils.exists(audioFile.getFileLocalPath());
                if (!isFileExist) {
                    showToast(getString(R.string.toast_file_exist));

                } else {
                    IntentNavigator.startAudioCut(this, audioFile.getTitle(), audioFile.getFileLocalPath());
                    AudioFocusUtils.pause();
                    MobclickAgent.onEvent(appActivity, "player_cut");
                }
            }
        } else if (id == R.id.ll_container_bottom_export) {//导出
            // Export needs a login; otherwise the login screen opens.
            if (!UserManager.isLogin()) {
                IntentNavigator.startLogin(this);
            } else {
                if (audioFile == null) {
                    currentRecordId = AudioFocusUtils.getCurrentRecordId();
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
                }
                MobclickAgent.onEvent(appActivity, "player_export");
                showExportPopup(audioFile);

            }

        } else if (id == R.id.ll_container_bottom_upload) {//上传
            if (!UserManager.isLogin()) {
                IntentNavigator.startLogin(this);
            } else {
                if (audioFile == null) {
                    currentRecordId = AudioFocusUtils.getCurrentRecordId();
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
                }
                // Status 1 means the file is already in the cloud. Otherwise VIP and non-VIP users
                // both need enough space and no pending entry in the upload queue. The difference
                // is that a VIP who lacks space gets a toast, while a non-VIP who lacks space gets
                // the VIP dialog.
                if (audioFile.getUploadCloudStatus() == 1) {//重复提交
                    showToast(appActivity.getResources().getString(R.string.toast_no_repetition_up));
                } else {
                    if (UserManager.isVip()) {
                        if (UserManager.hasEnoughSpace(audioFile.getFileSize())) {
                            if (DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                                showToast(appActivity.getResources().getString(R.string.toast_no_repetition_submit_up));
                            } else {
                                MobclickAgent.onEvent(appActivity, "player_upload");
                                showUploadDialog(audioFile);
                            }
                        } else {
                            showToast(getString(R.string.toast_cloud_not_enough));
                        }
                    } else {
                        if (UserManager.hasEnoughSpace(audioFile.getFileSize())) {
                            if (DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                                showToast(appActivity.getResources().getString(R.string.toast_no_repetition_submit_up));
                            } else {
                                MobclickAgent.onEvent(appActivity, "player_upload");
                                showUploadDialog(audioFile);
                            }
                        } else {
                            showVipDialog(getString(R.string.dialog_content_vip_hit2));
                        }
                    }
                }
            }
        } else if (id == R.id.ll_container_bottom_share) {//分享
            // The file is resolved and the event logged before the login check. A logged-in VIP or
            // a user with share rights gets a share link requested when the file is uploaded and
            // has a server ID. If the file is still queued for upload, a toast is shown; if it has
            // no local path, another toast; otherwise the share-upload confirm dialog opens.
            // Everyone else gets the VIP dialog with null content.
            if (audioFile == null) {
                currentRecordId = AudioFocusUtils.getCurrentRecordId();
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
            }
            MobclickAgent.onEvent(appActivity, "player_share");
            if (!UserManager.isLogin()) {
                IntentNavigator.startLogin(this);
            } else {
                if (UserManager.isVip() || UserManager.hasShareRights()) {
                    if (audioFile.getUploadCloudStatus() == 1 && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                        presenter.getVoiceShareUrl(audioFile.getServerFileId(), audioFile.getTitle());
                    } else {
                        if (DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                            showToast("该音频正在上传中，请稍等片刻后再发起分享");
                        } else {
                            if (TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                                showToast("文件异常");

                            } else {
                                showShareUploadDialog(audioFile);
                            }
                        }
                    }
                } else {
                    showVipDialog(null);
                }
            }

        } else if (id == R.id.ll_container_bottom_switch) {//转写
            if (!UserManager.isLogin()) {
                IntentNavigator.startLogin(this);
            } else {
                // Read again: the order screen changes the row's switch status and order id.
                currentRecordId = AudioFocusUtils.getCurrentRecordId();
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(currentRecordId);
                // Status 4 opens the transcription result with the server file ID and order ID;
                // any other status opens the order screen with the file row.
                if (audioFile.getSwitchTextStatus() == 4) {
                    IntentNavigator.startTransResult(PlayerDetailActivity.this, audioFile.getServerFileId(), audioFile.getSwitchTextOrderId());
                } else {
                    IntentNavigator.startTransOrder(PlayerDetailActivity.this, audioFile);
                }
                MobclickAgent.onEvent(appActivity, "player_switch");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the player callback so the service stops calling this closed screen, closes
        // the upload dialog if it was made, and releases the visualizer.
        super.onDestroy();
        MusicPlayerService.removePlayerCallback(this);
        dismissUploadDialog();
        visualizer.release();
    }
}
