package com.misatix.moduleaudioediting.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import cn.daltaro.zldkj.voice2textbaselibrary.utils.ByteFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.MarkerView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.WaveformView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview.RangeView;

import com.umeng.analytics.MobclickAgent;

import event.PageEvent;
import event.RefreshEvent;

import event.ActivityFinishEvent;

import util.FileUtils;
import util.ListUtils;
import util.LoginNavigator;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

import presenter.SplitAudioPresenter;
import presenter.SplitFilePresenter;

import config.AudioFormatConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bus.EventBus;

import app.ui.base.BaseActivity;

import contract.AudioEditContract;
import contract.SplitAudioContract;

import dialog.ConfirmDialog;
import dialog.ExportTask;
import dialog.ProcessingDialog;

import player.SoundPlayer;

import wave.AudioWaveFile;

import cn.zenravio.audio.recording.R;

import task.TaskManager;

public class SplitAudioV1Activity extends BaseActivity<SplitAudioPresenter> implements SplitAudioContract.View, AudioEditContract.EditView, MarkerView.MarkerListener,
	WaveformView.WaveformListener, View.OnClickListener{

    public static final String KEY_PATH = "key_path";
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_FILE_SIZE = "FileSize";
    public Long fileSize;
    public SeekBar speedSeekBar,playbarSeekBar;
    public TextView  totalTimeText, startTimeText , endTimeText , editStartText, infoText, splitButton,navRightText,playTimeText;

    public LinearLayout seekLeftLayout, seekRightLayout;
    public ImageView startReduceButton, startAddButton,startResetButton,playPauseButton,seekBackground;
    public TextView navCenterText;
    public View draggablePoint;
    public String sourcePath;
    public String fileName;
    public int splitStart; // 分割起始点（毫秒）
    public int splitStage; // 分割阶段（1: 第一段, 2: 第二段）
    public Disposable progressTimer;
    public ExoPlayer player;
    public boolean playerReady = false;
    public int totalDuration = -1;
    public ProcessingDialog processingDialog;
    public ConfirmDialog cancelDialog;
    public ExportTask errorDialog;
    public boolean firstPrepare = true;

    // The waveform part: delete parts, undo, save, back.
    public boolean usingSoundPlayer = false;
    public AudioWaveFile waveFile;
    public SoundFile soundFile;
    public File audioFile;
    public SoundPlayer soundPlayer;
    public RangeView rangeView;
    public WaveformView waveform;
    public MarkerView startMarker;
    public MarkerView endMarker;

    public boolean loading;
    public boolean scrolling;
    public boolean isTap;
    public boolean isTapCandidate = true;
    public long touchDownTime = System.currentTimeMillis();
    public float touchDownX = 0;
    public float touchDownY = 0;
    public int viewWidth = 0;

    /**
     * maxOffset, offset, offsetTarget, startPos and endPos are waveform pixels at the current
     * zoom. They are only valid until the zoom changes.
     */
    public int maxOffset;
    public int offset;
    public int offsetTarget;
    public int flingVelocity;
    /**
     * Despite the Px suffix, playStartPx and playEndPx hold milliseconds. playFrom fills them
     * through pixelsToMillisecs, and they are compared with player positions.
     */
    public int playStartPx;
    public int playEndPx;
    public int waveWidth;
    public int startPos;
    public int endPos;
    public boolean startMarkerShown;
    public boolean endMarkerShown;

    public int startMarkerOffset;
    public int endMarkerOffset;

    public float dragStartX;
    public int dragStartLeft;
    public int dragStartRight;
    public int dragStartOffset;
    public long dragStartTime;
    public int markerTopMargin;
    public int markerBottomMargin;
    public float density;

    public ImageView leftNavIcon;

    public TextView infoView;
    public TextView revocationText;
    public long lastProgressTime;
    public boolean cancelled;
    public ProgressDialog progressDialog;
    public ImageView playIcon;
    public ImageView revocationIcon;
    public LinearLayout bottomLayout;
    public LinearLayout cutLayout,deleteLayout,revocationLayout;
    public Thread loadThread;
    public MediaPlayer mediaPlayer;
    public String currentPath = "";
    public boolean playing,edited = false;
    /**
     * Each entry is a version of the file. The first is the source, each edit result pushes its
     * output, and undo pops back. Undo never removes the first entry.
     */
    public List<String> pathHistory = new ArrayList<>();
    public Handler handler;
    public String errorMessage;
    public SplitFilePresenter editPresenter;

    //弹窗
    public ConfirmDialog saveDialog,exitDialog,finishDialog,cutDialog;


    // 按时长占总时长的比例估算对应的文件大小（字节）
    public final int convertTimeToProgress(long time) {
        float multiplyRed = (float) fileSize / player.getDuration();
        return (int) (time* multiplyRed);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_split_v1;
    }

    @Override
    public void initPage() {
        StatusBarUtils.setup(this);
        setStatusBarLightMode(true);
        // Extras are read before the views are bound. preparePlayer needs both currentPath (set
        // from sourcePath in initData) and the two seek bars, so initPage must run before initData.
        readIntentExtras();
        bindViews();

        findViews();


        //设置标题
        navCenterText.setText(fileName);
       //设置右边保存
        navRightText.setText("保存");
        navRightText.setVisibility(View.VISIBLE);

        //绑定滑动进度条方法
        bindSeekTouch();
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourcePath = extras.getString(KEY_PATH);
            fileName = extras.getString(KEY_FILENAME);
            // getLong returns 0 when the key is absent, so fileSize is non-null whenever extras
            // exist.
            fileSize = extras.getLong(KEY_FILE_SIZE);
            new StringBuilder().append("mSourcePath=").append(sourcePath);
        }
    }

    @Override
    public void createPresenter() {
        presenter = new SplitAudioPresenter();
        // The waveform edits (delete, save) go through SplitFilePresenter; the base class attaches
        // only presenter.
        editPresenter = new SplitFilePresenter();
        editPresenter.attachView(this);
    }

    public final void cancelProgressUpdates() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }
    public final void preparePlayer() {
        // This is reset on every prepare so that only the first state-3 callback after it fills in
        // the lengths and maxima.
        firstPrepare = true;
        speedSeekBar.setProgress(0);
        playbarSeekBar.setProgress(0);
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
        }
        Uri uri;
        // Remote schemes are passed to the player as they are. A local path must exist, otherwise
        // IllegalArgumentException is thrown before any media item is set.
        if (this.currentPath.startsWith("http://") || this.currentPath.startsWith("https://") || this.currentPath.startsWith("ftp://")) {
            uri = Uri.parse(this.currentPath);
        } else {
            File file = new File(this.currentPath);
            if (!file.exists()) {
                throw new IllegalArgumentException("File does not exist: " + this.currentPath);
            }
            uri = Uri.fromFile(file);
        }

        MediaItem mediaItem = MediaItem.fromUri(uri);
        player.setMediaItem(mediaItem);
        player.prepare();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                new StringBuilder().append("Playback error: ").append(error.getMessage());
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Only the first state-3 callback after preparePlayer sets the lengths. Later ones
                // are skipped through firstPrepare.
                if (playbackState == 4) {
                    playPauseButton.setImageResource(R.mipmap.edit_v2_play);
                    player.seekTo(0);
                    player.pause();
                } else if (playbackState == 3 && firstPrepare) {
                    firstPrepare = false;
                    try {
                        if (player != null) {
                            endTimeText.setText(TimeUtils.formatTime((int) player.getDuration()));
                            totalTimeText.setText(TimeUtils.formatTime((int) player.getDuration()));
                            totalDuration = (int) player.getDuration();
                            new StringBuilder().append(totalDuration).append("");
                            // Both seek bars get the same max, so their progress values share one
                            // unit. The reset button relies on this when it copies one bar into
                            // the other.
                            speedSeekBar.setMax(totalDuration);
                            speedSeekBar.setProgress(0);
                            playbarSeekBar.setMax(totalDuration);
                            playbarSeekBar.setProgress(0);
                            // The play button checks this flag, so playback cannot start before
                            // the maxima are set.
                            playerReady = true;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SplitAudioV1Activity.this.showToast("播放文件异常");
                    }

                }

            }
        });
    }



    public void setSeekBarListeners() {


        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // splitStart changes only when the drag is released, so the info text refreshes
                // once per drag and not on every move.
                splitStart = seekBar.getProgress();
                new StringBuilder().append("mStartMsec:").append(splitStart);
                SplitAudioV1Activity.this.updateSplitInfo();
            }
        });


        playbarSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek: the timer's own setProgress calls would seek to where it is.
                if (!fromUser) return;
                SplitAudioV1Activity.this.player.seekTo(seekBar.getProgress());
                SplitAudioV1Activity splitAudioActivity = SplitAudioV1Activity.this;
                splitAudioActivity.startProgressUpdates(splitAudioActivity.player);
                SplitAudioV1Activity.this.updateDragPointPosition(seekBar.getProgress());
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }



    public final void bindViews() {
        this.navCenterText = (TextView) findViewById(R.id.tv_navigation_bar_center);
        this.navRightText = (TextView) findViewById(R.id.tv_navigation_bar_right);
        this.speedSeekBar = (SeekBar) findViewById(R.id.seekbar_speed);
        this.draggablePoint = findViewById(R.id.draggablePoint);
        this.startTimeText = (TextView) findViewById(R.id.tv_start);
        this.endTimeText = (TextView) findViewById(R.id.tv_end);
        this.startReduceButton = (ImageView) findViewById(R.id.iv_start_reduce);
        this.startReduceButton.setOnClickListener(this);
        this.editStartText = (TextView) findViewById(R.id.tv_edit_start);
        this.startAddButton = (ImageView) findViewById(R.id.iv_start_add);
        this.startAddButton.setOnClickListener(this);
        this.startResetButton = (ImageView) findViewById(R.id.iv_start_time_reset);
        this.startResetButton.setOnClickListener(this);
        this.infoText = (TextView) findViewById(R.id.tv_info);
        this.splitButton = (TextView) findViewById(R.id.tv_split);
        this.splitButton.setOnClickListener(this);
        this.playTimeText = (TextView) findViewById(R.id.tv_play_time);
        this.playbarSeekBar = (SeekBar) findViewById(R.id.seekbar_playbar);
        this.totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        this.seekLeftLayout = (LinearLayout) findViewById(R.id.iv_seek_left);
        this.seekLeftLayout.setOnClickListener(this);
        this.playPauseButton = (ImageView) findViewById(R.id.iv_play_pause);
        this.playPauseButton.setOnClickListener(this);
        this.seekRightLayout = (LinearLayout) findViewById(R.id.iv_seek_right);
        this.seekBackground = (ImageView) findViewById(R.id.iv_seek_bg);
        this.seekRightLayout.setOnClickListener(this);
        setSeekBarListeners();
    }

    public final void startProgressUpdates(final ExoPlayer player) {
        // The old subscription is disposed first, so at most one interval drives the UI at a time.
        cancelProgressUpdates();
        // The ticks come every 500 ms and are observed on the main thread because updateProgress
        // writes to views.
        this.progressTimer = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> SplitAudioV1Activity.this.updateProgress(player, tick));
    }

    private void updateProgress(ExoPlayer player, Long aLong) throws Exception {
        if (player != null) {
            // Errors are caught inside the tick so that an exception does not reach the subscriber
            // and end the interval.
            try {
                playTimeText.setText(TimeUtils.formatTime((int) player.getCurrentPosition()));
                updateDragPointPosition((int) player.getCurrentPosition());
                playbarSeekBar.setProgress((int) player.getCurrentPosition());
            } catch (Exception e) {
                new StringBuilder().append("eee").append(e.toString());
            }
        }
    }

    // --- SplitAudioContract.View 接口实现 ---
    @Override
    public void onNextSplitStep() {
        // The split runs in two stages. The split button sets stage 1 and exports 0 to the split
        // point. The first callback moves to stage 2 and exports the split point to the end. The
        // second callback closes the related pages and navigates away.
        if (splitStage == 1) {
            splitStage++;
            presenter.splitAudio(
                    currentPath,
                    speedSeekBar.getProgress(),
                    (int) player.getDuration(),
                    "第二段-" + fileName
            );
        } else {

            // The string names must match those that the listening activities compare against.
            EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
            EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
            EventBus.getInstance().post(new RefreshEvent(true));

            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            EventBus.getInstance().post(new PageEvent(1));
            LoginNavigator.navigate(this);
            finish();
        }
    }

    @Override
    public void showProcessing(String title, String content, int progress) {
        if (processingDialog == null) {
            processingDialog = new ProcessingDialog(this);
        }
        processingDialog.setTitle("处理中");
        if (title != null && !TextUtils.isEmpty(title)) {
            processingDialog.setMessage(title);
        }
        if (content != null && !TextUtils.isEmpty(content)) {
            processingDialog.setSubMessage(content);
        }
        processingDialog.setProgress(progress);
        // The close listener is set again on every call, so a reused dialog always opens the
        // cancel confirmation.
        processingDialog.setOnClickCloseListener(new ProcessingDialog.OnCloseListener() {
            @Override
            public void onClose() {
                SplitAudioV1Activity.this.showCancelDialog();
            }
        });
        if (processingDialog == null || !processingDialog.isShowing()) {
            processingDialog.show();
        }
    }

    @Override
    public void dismissProcessing() {
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }

    @Override
    public void onError(int httpcode, String desc) {
        showErrorDialog(httpcode, desc);
    }

    @Override
    public void dismissErrorDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored before any branch runs.
        if (isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_play_pause) {
            if (player == null) {
                preparePlayer();
                playPauseButton.setImageResource(R.mipmap.edit_v2_pause);
                if (playerReady) {
                    player.play();
                    startProgressUpdates(player);
                } else {
                    showToast("音频正在加载中，请稍等...");
                }
            } else if (player.isPlaying()) {
                playPauseButton.setImageResource(R.mipmap.edit_v2_play);
                player.pause();
                cancelProgressUpdates();
            } else {
                playPauseButton.setImageResource(R.mipmap.edit_v2_pause);
                if (playerReady) {
                    player.play();
                    startProgressUpdates(player);
                } else {
                    playPauseButton.setImageResource(R.mipmap.edit_v2_play);
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else if (viewId == R.id.iv_start_reduce) {
            // splitStart stays above 0. For example, 150 steps down to 50, and after that further
            // presses are ignored.
            if (splitStart <= 100) {

            } else {
                splitStart -= 100;

                editStartText.setText(TimeUtils.formatEditTime(splitStart));
                speedSeekBar.setProgress(splitStart);
                updateSplitInfo();
                new StringBuilder().append(splitStart).append("");
            }

        } else if (viewId == R.id.iv_start_add) {
            // No further increase once splitStart has reached totalDuration. setProgress also
            // clamps the bar to its max.
            if (splitStart >= totalDuration) {

            } else {
                splitStart += 100;
                updateSplitInfo();
                editStartText.setText(TimeUtils.formatEditTime(splitStart));
                speedSeekBar.setProgress(splitStart);
                new StringBuilder().append(splitStart).append("");

            }

        } else if (viewId == R.id.iv_start_time_reset) {
            speedSeekBar.setProgress(playbarSeekBar.getProgress());
            splitStart = playbarSeekBar.getProgress();
            editStartText.setText(TimeUtils.formatEditTime(splitStart));
            showToast("分割时间已重置为当前播放时间");
        } else if (viewId == R.id.tv_split) {
            // A split at either end would leave one piece empty.
            if (speedSeekBar.getProgress() == 0 || (speedSeekBar.getProgress() == player.getDuration())) {
                showToast("请先选中需要分割的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)) {
                showToast("操作音频文件异常");
            } else {
                new StringBuilder().append("mStartMsec:").append(speedSeekBar.getProgress());
                new StringBuilder().append("mStartMsec11:").append(totalDuration);
                // Each piece must be at least 3000 ms. With a total of 10,000, the split point
                // must lie between 3000 and 7000.
                if (speedSeekBar.getProgress() < 3000 || totalDuration - speedSeekBar.getProgress() < 3000) {
                    showToast("分割后音频不能小于3秒，请调整");
                } else {
                    // Playback is paused and the timer stopped before exporting, so no ticks
                    // update the views during the split.
                    if (player != null && player.isPlaying()) {
                        playPauseButton.setImageResource(R.mipmap.edit_v2_play);
                        player.pause();
                        cancelProgressUpdates();
                    }
                    showCutDialog();
                }
            }
        } else if (viewId == R.id.iv_seek_left) {
            if (player == null) {
                preparePlayer();
            }
            // Both seek buttons jump 5000 in the seek bars' units and restart the progress timer.
            int currentPosition = (int) (player.getCurrentPosition() - 5000);
            player.seekTo((long) currentPosition);
            startProgressUpdates(player);
        } else if (viewId == R.id.iv_seek_right) {
            if (player == null) {
                preparePlayer();
            }
            int currentPosition = (int) (player.getCurrentPosition() + 5000);
            player.seekTo((long) currentPosition);
            startProgressUpdates(player);
        } else if (viewId == R.id.iv_navigation_bar_left) {
            handleBack();
        } else if (viewId == R.id.tv_navigation_bar_right) {
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)){
                showToast("操作音频文件异常");
                return;
            }
            showSaveDialog();
        } else if (viewId == R.id.iv_play) {
            playFrom(startPos);
        } else if (viewId == R.id.ll_container_cut) {

            // Rejects a selection that spans the whole file.
            if (startPos == 0 && endPos == maxOffset){
                showToast("请先选中需要剪辑的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)){
                showToast("操作音频文件异常");
                return;
            }
            MobclickAgent.onEvent(this,"edit_file_cut");
            showCutDialog();

        } else if (viewId == R.id.ll_container_del) {
            if (startPos == 0 && endPos == maxOffset){
                showToast("请先选中需要删除的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)){
                showToast("操作音频文件异常");
                return;
            }
            MobclickAgent.onEvent(this,"edit_file_del");
            // The delete request is chosen by which end of the file the selection touches, with
            // all positions passed in milliseconds. The whole-file selection was rejected above,
            // so while both positions stay within [0, maxOffset], one of the three cases applies.
            if (startPos == 0 && endPos < maxOffset){
                editPresenter.deleteStart(currentPath, waveform.pixelsToMillisecs(endPos),waveform.pixelsToMillisecs(maxOffset));
            }
            if (startPos > 0 && endPos == maxOffset){
                editPresenter.deleteEnd(currentPath, waveform.pixelsToMillisecs(startPos));

            }
            if (startPos > 0 && endPos < maxOffset){
                editPresenter.deleteMiddle(currentPath, waveform.pixelsToMillisecs(startPos),waveform.pixelsToMillisecs(endPos),waveform.pixelsToMillisecs(maxOffset));
            }

        } else if (viewId == R.id.ll_container_revocation) {
            // Undo needs at least two entries. The last one is dropped, and the one before becomes
            // current and is reloaded.
            if (!ListUtils.isEmpty(pathHistory) && pathHistory.size()>1){
                pathHistory.remove(pathHistory.size()-1);
                currentPath = pathHistory.get(pathHistory.size()-1);
                preparePlayer();
                if (usingSoundPlayer){
                    loadWithSoundPlayer(currentPath);
                }else {
                    loadWithMediaPlayer(currentPath);
                }
            }else {
                showToast("到底了~~");
            }
        }
    }

    public final void showErrorDialog(int httpcode, String desc) {
        if (errorDialog == null) {
            errorDialog = new ExportTask(this);
        }
        errorDialog.setCode(httpcode);
        errorDialog.setMessage(desc);
        errorDialog.setDetail("");
        errorDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                // Closing the error dialog cancels the presenter's split and every task in
                // TaskManager.
                SplitAudioV1Activity.this.presenter.cancelSplit();
                TaskManager.cancelAll();
            }
        });
        errorDialog.show();
    }

    public final void updateSplitInfo() {
        int splitPosition = splitStart;
        // A split point of 0 dims the split button and hides the size info.
        if (splitPosition == 0) {
            splitButton.setAlpha(0.5f);
            infoText.setVisibility(View.GONE);
        } else {
            splitButton.setAlpha(1.0f);
            infoText.setVisibility(View.VISIBLE);
        }
        editStartText.setText(TimeUtils.formatEditTime(splitPosition));
        startTimeText.setText(TimeUtils.formatTime(splitPosition));
        // Sizes are estimated in proportion to time. They are not measured from output files.
        infoText.setText("第1段音频：时长" + TimeUtils.formatTime(speedSeekBar.getProgress()) + "，  大小" + ByteFormatUtils.formatSize(this.convertTimeToProgress(speedSeekBar.getProgress()))
                + "\n第2段音频：时长" + TimeUtils.formatTime(this.totalDuration - speedSeekBar.getProgress()) + "，  大小" + ByteFormatUtils.formatSize(this.convertTimeToProgress(this.totalDuration - speedSeekBar.getProgress())));
    }

    public final void updateDragPointPosition(int time) {
        int screenWidth = seekBackground.getWidth();
        new StringBuilder().append("width:").append(screenWidth);
        // Before the player is ready, totalDuration is -1, so the ratio comes out negative.
        // Example: 30,000 of 120,000 on an 800 px background gives x = 200.
        float multiplyRed = time * 1.0f / totalDuration;
        new StringBuilder().append("x1:").append(multiplyRed);
        int x = (int) (multiplyRed * screenWidth);
        new StringBuilder().append("x:").append(x);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggablePoint.getLayoutParams();
        // Half the point's width is subtracted so the point is centred on x, not left-aligned to
        // it.
        params.leftMargin = x - (draggablePoint.getWidth() / 2);
        draggablePoint.setLayoutParams(params);
    }

    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            // The field is cleared so that later null checks treat the player as gone.
            player = null;
        }
    }

    /**
     * The listener is reattached on each show. Confirming dismisses both dialogs before it cancels
     * the split and all tasks.
     */
    public final void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog(this, "文件正在分割，确定要取消吗 ？", "暂不", "确定");
        }
        cancelDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (SplitAudioV1Activity.this.processingDialog != null) {
                    SplitAudioV1Activity.this.processingDialog.dismiss();
                }
                SplitAudioV1Activity.this.cancelDialog.dismiss();
                SplitAudioV1Activity.this.presenter.cancelSplit();
                TaskManager.cancelAll();
            }

            @Override
            public void onCancel() {
                SplitAudioV1Activity.this.cancelDialog.dismiss();
            }

            @Override
            public void onClose() {
            }
        });
        cancelDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and the timer disposed, so no tick touches views after destroy.
        releasePlayer();
        cancelProgressUpdates();
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        editPresenter.detachView();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (soundPlayer != null && soundPlayer.isPlaying()) {
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    // --- waveform editing ---
    @Override
    public void onEditResult(String filePath) {
        pathHistory.add(filePath);
        currentPath = filePath;
        preparePlayer();

        // As in initData, the player type follows the source file's extension.
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(sourcePath))) {
            loadWithMediaPlayer(currentPath);
        } else {
            loadWithSoundPlayer(currentPath);
        }
    }


    @Override
    public void waveformTouchStart(float x) {
        scrolling = true;

        dragStartX = x;
        dragStartOffset = offset;
        // Any touch stops a running fling.
        flingVelocity = 0;
        dragStartTime = now();
    }


    /**
     * A touch shorter than 300 ms counts as a tap at dragStartX. While playing, a tap inside the
     * current play span seeks there and a tap anywhere else pauses. When stopped, a tap starts
     * playback from the tapped pixel.
     */
    @Override
    public void waveformTouchEnd() {
        scrolling = false;
        offsetTarget = offset;
        // 触摸时间小于300毫秒时按点击处理
        if (now() - dragStartTime < 300) {
            if (playing){
                int seekMsec = waveform.pixelsToMillisecs((int) (dragStartX + offset));
                if (seekMsec >= playStartPx
                        && seekMsec < playEndPx) {
                    if (usingSoundPlayer) {
                        soundPlayer.seekTo(seekMsec);
                    } else {
                        mediaPlayer.seekTo(seekMsec);
                    }
                } else {
                    pausePlayback();
                }
            }else {
                playFrom((int) (dragStartX + offset));
            }
        }
    }

    /**
     * Each repaint runs another updateUi only while the offset is still easing with isTap false,
     * while playing, or while a fling is running. The loop therefore stops by itself once
     * everything settles.
     */
    @Override
    public void waveformDraw() {
            waveWidth = waveform.getMeasuredWidth();
            if (offsetTarget != offset && !isTap) {
                updateUi();
            } else if (playing) {
                updateUi();
            } else if (flingVelocity != 0) {
                updateUi();
            }
    }



    @Override
    public void onCutResult(String filePath) {
        pathHistory.add(filePath);
        currentPath = filePath;
        preparePlayer();
        if (usingSoundPlayer){
            loadWithSoundPlayer(filePath);
        }else {
            loadWithMediaPlayer(filePath);
        }
    }


    /**
     * 绑定进度条触摸事件
     */
    public final void bindSeekTouch() {

        speedSeekBar.setOnTouchListener(this::onSeekTouch);
    }

    @Override
    public void initData() {
        mediaPlayer = null;
        soundPlayer = null;
        playing = false;
        progressDialog = null;
        loadThread = null;

        waveFile = null;
        soundFile = null;
        isTap = false;
        handler = new Handler();
        currentPath = sourcePath;
        pathHistory.add(currentPath);

        initLayout();

        // Formats listed by AudioFormatConfig go through MediaPlayer with a AudioWaveFile
        // waveform. Anything else is decoded into a SoundFile and played with SoundPlayer.
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(sourcePath))) {
            usingSoundPlayer = false;
            loadWithMediaPlayer(currentPath);
        } else {
            usingSoundPlayer = true;
            loadWithSoundPlayer(currentPath);
        }
        initRangeView();
        preparePlayer();
    }

    public final void initLayout(){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        density = metrics.density;
        // Marker offsets and margins are in dp scaled to pixels. At density 2.0, startMarkerOffset
        // is 92 px and endMarkerOffset is 96 px.
        startMarkerOffset = (int) (46 * density);
        endMarkerOffset = (int) (48 * density);
        markerTopMargin = (int) (10 * density);
        markerBottomMargin = (int) (10 * density);

        updatePlayIcon();

        waveform.setListener(this);
        maxOffset = 0;

        // The waveform is attached here only if a file is already decoded. initData clears both
        // files just before calling this, so on that path nothing is attached and setupWaveforms
        // does it after loading.
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(sourcePath))) {
            if (waveFile != null) {
                if (!waveform.hasSoundFile()) {
                    // make sure the height of the view is set.
                    waveform.setSoundFile(waveFile);
                    waveform.applyDensity(density);
                    maxOffset = waveform.maxPos();
                }
            }
        } else {
            if (soundFile != null) {
                if (!waveform.hasSoundFile()) {
                    // make sure the height of the view is set.
                    waveform.setSoundFile(soundFile);
                    waveform.applyDensity(density);
                    maxOffset = waveform.maxPos();
                }
            }
        }

        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerShown = true;
        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerShown = true;

        updateUi();
    }

    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        scrolling = true;

        dragStartX = x;
        dragStartLeft = startPos;
        dragStartRight = endPos;
    }

    @Override
    public void onMarkerLeft(MarkerView marker, int velocity) {
        isTap = true;
        // Moving the start marker carries the whole selection. The end moves by the change the
        // start actually made after clamping. With start 100, end 300 and velocity 150, the start
        // stops at 0 and the end at 200, keeping the width.
        if (marker == startMarker) {
            int oldPos = startPos;
            startPos = clampOffset(oldPos - velocity);
            endPos = clampOffset(endPos - (oldPos - startPos));
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            // When the selection has zero width, both ends move together, so the end can never
            // pass the start.
            if (endPos == startPos) {
                startPos = endPos = clampOffset(startPos - velocity);
            } else {
                endPos = clampOffset(endPos - velocity);
            }
            scrollToEndMarker();
        }
        updateRangeView(startPos,endPos);
        updateUi();
    }

    public final void scrollToStartMarker() {
        scrollTo(startPos - (waveWidth / 2));
    }

    public final void scrollToEndMarker() {
        scrollTo(endPos - (waveWidth / 2));
    }

    public final void scrollTo(int offset_target) {
        setOffset(offset_target);
        updateUi();
    }

    /**
     * Ignored while a finger is down, so a drag is not fought. The target keeps the view centre
     * from passing maxOffset or going below 0. With maxOffset 1000 and waveWidth 400, the target
     * is capped at 800; a file narrower than half the view ends at 0.
     */
    public final void setOffset(int offset_target) {
        if (scrolling) return;
        offsetTarget = offset_target;
        if (offsetTarget + (waveWidth / 2) > maxOffset) {
            offsetTarget = maxOffset - waveWidth / 2;
        }
        if (offsetTarget < 0) {
            offsetTarget = 0;
        }
    }

    public final void setOffsetToStart() {
        setOffset(startPos - waveWidth / 2);
    }

    public final void setOffsetToEnd() {
        setOffset(endPos - waveWidth / 2);
    }

    /**
     * Converts pixel positions to fractions of the file: 250 and 750 of 1000 give 0.25 and 0.75.
     */
    public final void updateRangeView(int startPos,int endPos){
        rangeView.setRange((float)startPos / (float)maxOffset, (float)endPos / (float)maxOffset );
    }

    private void releaseMediaPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private void releaseSoundPlayer(){
        soundPlayer.stop();
        soundPlayer.release();
        soundPlayer = null;
    }

    /**
     * Synchronized on the activity, like playFrom and pausePlayback.
     */
    public final synchronized void updateUi() {

        if (playing) {
            Long curTime;
            if (usingSoundPlayer){
                curTime = (long)soundPlayer.getCurrentPosition();
            }else {
                curTime = (long)mediaPlayer.getCurrentPosition();
            }
            new StringBuilder().append(curTime).append("");
            int offsetX = waveform.millisecsToPixels(Math.toIntExact(curTime));
            waveform.setPlayback(offsetX);
            setOffset(offsetX - (waveWidth / 2));
            new StringBuilder().append(offsetX/(float)(maxOffset)).append("");
            rangeView.setPlayValues((float)offsetX/(float)(maxOffset));
            // Pausing here enforces the stop point chosen in playFrom. The completion listener
            // only covers the end of the file.
            if (curTime >= playEndPx){
                pausePlayback();
            }
        }

        if (!scrolling) {
            if (flingVelocity != 0) {
                // Fling decays linearly. Each frame moves velocity/30 pixels and takes 80 off the
                // velocity, so 1000 moves 33, then 920 moves 30, and anything within ±80 stops.
                // Hitting either bound also stops it.
                int offset_delta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }

                offset += offset_delta;

                if (offset + (waveWidth / 2) > maxOffset) {
                    offset = maxOffset - waveWidth / 2;
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                offsetTarget = offset;
            } else {
                // Without a fling, offset eases toward offsetTarget by a tenth of the remaining
                // gap, with a minimum of one pixel. A gap of 250 moves 25; a gap of 7 moves 1.
                int offset_delta = offsetTarget - offset;
                if (offset_delta > 10) {
                    offset_delta = offset_delta / 10;
                } else if (offset_delta > 0) {
                    offset_delta = 1;
                } else if (offset_delta < -10) {
                    offset_delta = offset_delta / 10;
                } else if (offset_delta < 0) {
                    offset_delta = -1;
                } else {
                    offset_delta = 0;
                }
                offset += offset_delta;
            }
        }

        waveform.setParameters(startPos, endPos, offset);
        waveform.invalidate();
        startMarker.setContentDescription(  getResources().getText(R.string.start_marker) + " " +  formatTimeAt(startPos));
        endMarker.setContentDescription(          getResources().getText(R.string.end_marker) + " " +            formatTimeAt(endPos));

        // The start marker is drawn startMarkerOffset pixels left of its position. The end
        // marker's right edge sits endMarkerOffset pixels right of its position.
        int startX = startPos - offset - startMarkerOffset;
        // A marker scrolled fully off the left edge is hidden with alpha 0 and pinned at x 0.
        // Showing it again is posted to the handler, so it happens after the current pass rather
        // than during it.
        if (startX + startMarker.getWidth() < 0) {
            if (startMarkerShown) {
                startMarkerShown = false;
                startMarker.setAlpha(0f);
            }
            startX = 0;
        } else {
            if (!startMarkerShown) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        startMarkerShown = true;
                        startMarker.setAlpha(1f);
                    }
                }, 0);
            }
        }

        int endX = endPos - offset - endMarker.getWidth() + endMarkerOffset;
        if (endX + endMarker.getWidth() < 0) {
            if (endMarkerShown) {
                endMarkerShown = false;
                endMarker.setAlpha(0f);
            }
            endX = 0;
        } else {
            if (!endMarkerShown) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        endMarkerShown = true;
                        endMarker.setAlpha(1f);
                    }
                }, 0);
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT );
        params.setMargins(startX, markerTopMargin, -startMarker.getWidth(),
                -startMarker.getHeight());
        startMarker.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT );
        params.setMargins(endX,
                waveform.getMeasuredHeight() - endMarker.getHeight() - markerBottomMargin, -startMarker.getWidth(),
                -startMarker.getHeight());
        endMarker.setLayoutParams(params);
    }

    /**
     * Total length in milliseconds: the time at the last pixel.
     */
    public final int getTotalDuration() {
        return waveform.pixelsToMillisecs(maxOffset);
    }

    /**
     * A tap is a touch that moves
     * no more than 10 px on either axis and lifts within 500 ms. While playing, the tap seeks to
     * x/width of the total duration. When stopped, it is turned into a waveform pixel for
     * playFrom: x 250 of width 1000 with maxOffset 4000 gives 1000.
     * Only a tap is consumed; drags fall through to the seek bar, which sets the split point.
     */
    private boolean onSeekTouch(View view, MotionEvent event){
        viewWidth = rangeView.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTapCandidate = true;
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - touchDownX);
                float dy = Math.abs(event.getY() - touchDownY);

                if (dx > 10 || dy > 10) {
                    isTapCandidate = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - touchDownTime;
                if (isTapCandidate && duration < 500) { // 0.5s
                    int seekMsec;
                    if (playing){
                        seekMsec  = (int)(event.getX() / viewWidth * getTotalDuration());
                        if (usingSoundPlayer){
                            soundPlayer.seekTo(seekMsec);
                        }else {
                            mediaPlayer.seekTo(seekMsec);
                        }
                    }else {
                        seekMsec = (int)((event.getX() / viewWidth) * maxOffset);
                        new StringBuilder().append(seekMsec).append("");
                        playFrom(seekMsec);
                    }
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Takes a waveform pixel position and acts as a toggle: if already playing, it only pauses.
     * Playback stops at playEndPx, which depends on where the start falls. Before the selection it
     * runs to the selection start, past the selection to the end of the file, and otherwise to the
     * selection end. With a selection of 200–600, starting at 100 stops at 200, and starting at
     * 700 plays to the end.
     */
    public final synchronized void playFrom(int startPos) {
        if (playing) {
            pausePlayback();
            return;
        }

        if (usingSoundPlayer){
            if (soundPlayer == null){
                return;
            }
        }else {
            if (mediaPlayer == null) {
                return;
            }
        }

        try {
            playStartPx = waveform.pixelsToMillisecs(startPos);
            if (startPos < this.startPos){
                playEndPx = waveform.pixelsToMillisecs(this.startPos);
            }else {
                if (startPos > this.endPos){
                    playEndPx = waveform.pixelsToMillisecs(maxOffset);
                }else {
                    playEndPx = waveform.pixelsToMillisecs(this.endPos);
                }
            }
            if (usingSoundPlayer){
                soundPlayer.setOnCompletionListener(new SoundPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        pausePlayback();
                    }
                });
                // playing is set before start so that the updateUi call below already reads the
                // player position.
                playing = true;
                soundPlayer.seekTo(playStartPx);
                soundPlayer.start();
            }else {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mPlayer) {
                        pausePlayback();
                    }
                });
                playing = true;
                mediaPlayer.seekTo(playStartPx);
                mediaPlayer.start();
            }
            updateUi();
            updatePlayIcon();
        } catch (Exception e) {
            showErrorResource(e, R.string.dialog_hit_error);
            return;
        }
    }

    /**
     * Can be called when nothing is playing; it still clears the cursor and the playing flag.
     */
    public final synchronized void pausePlayback() {
        if (usingSoundPlayer){
            if (soundPlayer != null && soundPlayer.isPlaying()){
                soundPlayer.pause();
            }
        }else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        waveform.setPlayback(-1);
        playing = false;
        updatePlayIcon();
    }

    @Override
    public void waveformFling(float vX) {
        scrolling = false;
        offsetTarget = offset;
        // Negated for the same reason as in waveformTouchMove: a leftward fling scrolls forward.
        flingVelocity = (int) (-vX);
        updateUi();
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging right lowers the offset, so the content follows the finger. The offset is set
        // directly, without easing.
        int new_offset = (int) (dragStartOffset + (dragStartX - x));
        offset = clampOffset(new_offset);
        updateUi();
    }

    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        scrolling = false;
        if (marker == startMarker) {
            // Releasing a marker centres the view on it.
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    @Override
    public void onMarkerFocus(MarkerView marker) {
        isTap = false;
        if (marker == startMarker) {
            setOffsetToStart();
        } else {
            setOffsetToEnd();
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                updateUi();
            }
        }, 100);
    }

    /**
     * Clamps a pixel position to [0, maxOffset]. It is used for marker positions and direct drags,
     * which unlike setOffset may reach the full range.
     */
    public final int clampOffset(int offset) {
        if (offset < 0) {
            offset = 0;
        } else if (offset > maxOffset) {
            offset = maxOffset;
        }
        return offset;
    }

    @Override
    public void onMarkerTouchMove(MarkerView marker, float x) {
        float delta = x - dragStartX;

        // Dragging the start marker shifts both ends by the distance from where the touch began.
        // Dragging the end marker moves only the end and never lets it drop below the start.
        if (marker == startMarker) {
            startPos = clampOffset((int) (dragStartLeft + delta));
            endPos = clampOffset((int) (dragStartRight + delta));
        } else {
            endPos = clampOffset((int) (dragStartRight + delta));
            if (endPos < startPos) {
                endPos = startPos;
            }
        }

        updateRangeView(startPos,endPos);
        updateUi();
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }

    @Override
    public void onMarkerRight(MarkerView marker, int velocity) {
        isTap = true;
        // Moving the start marker right shifts the end by the same amount. The end is capped at
        // maxOffset, so the selection narrows near the end of the file.
        if (marker == startMarker) {
            int oldPos = startPos;
            startPos += velocity;
            if (startPos > maxOffset) {
                startPos = maxOffset;
            }

            endPos += startPos - oldPos;
            if (endPos > maxOffset) {
                endPos = maxOffset;
            }

            scrollToStartMarker();
        }
        if (marker == endMarker) {
            endPos += velocity;
            if (endPos > maxOffset) {
                endPos = maxOffset;
            }
            scrollToEndMarker();
        }
        updateRangeView(startPos,endPos);
        updateUi();
    }

    @Override
    public void waveformZoomIn() {
        // Zooming changes the pixel scale, so every pixel position is re-read from the waveform.
        // Setting the target to the current offset cancels any easing.
        waveform.zoomIn();
        startPos = waveform.getStart();
        endPos = waveform.getEnd();
        maxOffset = waveform.maxPos();
        offset = waveform.getOffset();
        offsetTarget = offset;
        updateUi();
    }

    @Override
    public void waveformZoomOut() {
        waveform.zoomOut();
        startPos = waveform.getStart();
        endPos = waveform.getEnd();
        maxOffset = waveform.maxPos();
        offset = waveform.getOffset();
        offsetTarget = offset;
        updateUi();
    }

    @Override
    public void onMarkerKeyUp() {
        isTap = false;
        updateUi();
    }

    @Override
    public void onMarkerDraw() {

    }

    @Override
    public void onDeleteResult(String filePath) {
        pathHistory.add(filePath);
        currentPath = filePath;
        preparePlayer();
        if (usingSoundPlayer){
            loadWithSoundPlayer(filePath);
        }else {
            loadWithMediaPlayer(filePath);
        }
    }

    /**
     * The split runs through SplitAudioPresenter, so a finished piece arrives at onNextSplitStep.
     */
    @Override
    public void onSplitSuccess() {
        onNextSplitStep();
    }

    @Override
    public void onSaveSuccess() {
        // 刷新文件列表
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.open(this);
        finish();
    }

    public final String formatTimeAt(int offset) {

        if (null != waveform && waveform.isInitialized()) {
            double sec = waveform.pixelsToSeconds(offset);

            return formatSeconds(sec);
        }
        return "";
    }

    /**
     * Formats seconds with two rounded decimals. 2.054 gives "2.05", and 3.996 becomes "4.00" by
     * carrying into the whole seconds.
     */
    public final String formatSeconds(double sec) {

        int _sec = (int) sec;
        int _dec = (int) (((sec - _sec) * 100) + 0.5);

        if (_dec >= 100) {
            _sec++;
            _dec -= 100;
            if (_dec < 10) {
                _dec *= 10;
            }
        }
        if (_dec < 10) {
            return _sec + ".0" + _dec;
        }
        return _sec + "." + _dec;
    }

    /**
     * Milliseconds from System.nanoTime, which keeps counting steadily when the wall clock is
     * changed.
     */
    public final long now() {
        return System.nanoTime() / 1000000;
    }

    /**
     * Decodes filePath on a background thread behind a cancellable progress dialog, then builds a
     * prepared MediaPlayer. A player that is still playing is paused and released 300 ms later.
     * Unlike loadWithSoundPlayer, this leaves usingSoundPlayer unchanged.
     */
    public final void loadWithMediaPlayer(String filePath){

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
            new Handler().postDelayed(() -> releaseMediaPlayer(),300);
        }

        audioFile = new File(filePath);

        lastProgressTime  = now();
        loading = true;
        cancelled = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(di -> onLoadCancelled(di));
        progressDialog.show();

        AudioWaveFile.ProgressListener listener   = progress -> updateLoadProgress(progress);

        loadThread = new Thread() {
            public void run() {
                try {

                    waveFile = AudioWaveFile.create(audioFile.getAbsolutePath(), listener);

                    // Null means the file could not be decoded. The message names its extension,
                    // for example "xyz" for "song.xyz", or says there is none for "song".
                    if (waveFile == null) {
                        progressDialog.dismiss();
                        String[] components = audioFile.getName().toLowerCase().split("\\.");
                        String err;
                        if (components.length < 2) {
                            err = getResources().getString(R.string.no_extension_error);
                        } else {
                            err = getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                        }

                        final String finalErr = err;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showAlert(new Exception(), finalErr);
                            }
                        };
                        handler.post(runnable);
                        return;
                    }

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();

                } catch (final Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            infoView.setText(errorMessage);
                        }
                    });
                    e.toString();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            showAlert(e, getResources().getText(R.string.read_error));
                        }
                    };
                    handler.post(runnable);
                    return;
                }
                // Cancelling the dialog clears loading and sets cancelled, so a finished load then
                // closes the activity instead of showing the waveform. setupWaveforms is posted
                // because views may only be touched on the main thread.
                progressDialog.dismiss();
                if (loading) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            setupWaveforms();
                        }
                    };
                    handler.post(runnable);
                } else if (cancelled) {
                    finish();
                }
            }
        };
        loadThread.start();
    }

    public final void loadWithSoundPlayer(String filePath){
        usingSoundPlayer = true;
        if (soundPlayer != null && soundPlayer.isPlaying()) {
            pausePlayback();
            new Handler().postDelayed(() -> releaseSoundPlayer(),300);
        }

        audioFile = new File(filePath);

        lastProgressTime  = now();
        loading = true;
        cancelled = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(di -> onSoundLoadCancelled(di));
        progressDialog.show();

        // Progress updates are throttled to one per 100 ms. The return value is loading, which
        // turns false once the dialog is cancelled.
        SoundFile.ProgressListener listener = new SoundFile.ProgressListener() {
            public boolean reportProgress(double fractionComplete) {
                long now = now();
                if (now - lastProgressTime > 100) {
                    progressDialog.setProgress(
                            (int) (progressDialog.getMax() * fractionComplete));
                    lastProgressTime = now;
                }
                return loading;
            }
        };

        // Load the sound file in a background thread
        loadThread = new Thread() {
            public void run() {
                try {

                    soundFile = SoundFile.create(audioFile.getAbsolutePath(), listener);

                    if (soundFile == null) {
                        progressDialog.dismiss();
                        String[] components = audioFile.getName().toLowerCase().split("\\.");
                        String err;
                        if (components.length < 2) {
                            err = getResources().getString(R.string.no_extension_error);
                        } else {
                            err = getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                        }

                        final String finalErr = err;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showAlert(new Exception(), finalErr);
                            }
                        };
                        handler.post(runnable);
                        return;
                    }

                    soundPlayer = new SoundPlayer(soundFile);
                } catch (final Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            infoView.setText(errorMessage);
                        }
                    });
                    Runnable runnable = new Runnable() {
                        public void run() {
                            showAlert(e, getResources().getText(R.string.read_error));
                        }
                    };
                    handler.post(runnable);
                    return;
                }
                progressDialog.dismiss();
                if (loading) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            setupWaveforms();
                        }
                    };
                    handler.post(runnable);
                } else if (cancelled) {
                    finish();
                }
            }
        };
        loadThread.start();
    }

    public final void resetRange() {
        // Starts at the pixel for 0 s and ends at the file end. setupWaveforms clamps endPos again
        // afterwards.
        startPos = waveform.secondsToPixels(0.0);
        endPos = maxOffset;
    }

    /**
     * Runs on the main thread after each load. The selection, scroll and range bar are reset to
     * the whole file. The edited state follows the history: more than one entry means at least one
     * edit has been applied.
     */
    public final void setupWaveforms() {

        if (!ListUtils.isEmpty(pathHistory) && pathHistory.size() > 1){
            setEditedState(true);
        }else {
            setEditedState(false);
        }

        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(sourcePath))) {
            waveform.setSoundFile(waveFile);
        } else {
            waveform.setSoundFile(soundFile);
        }
        waveform.applyDensity(density);
        maxOffset = waveform.maxPos();

        scrolling = false;

        offset = 0;
        offsetTarget = 0;
        flingVelocity = 0;
        resetRange();
        if (endPos > maxOffset) endPos = maxOffset;

        rangeView.setRange(0f, 1f);

        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(sourcePath))) {
            String info = "格式：" + waveFile.getFiletype() + "  总时长：" + TimeUtils.formatTime(waveform.pixelsToMillisecs(maxOffset));
            infoView.setText(info);
            new StringBuilder().append(getTotalDuration()).append("");
        } else {
            String info = "格式：" + soundFile.getFiletype() + "  总时长：" + TimeUtils.formatTime(waveform.pixelsToMillisecs(maxOffset));
            infoView.setText(info);
            new StringBuilder().append(getTotalDuration()).append("");
        }

        updateUi();
    }


    private void onLoadCancelled(DialogInterface dialog) {
        loading = false;
        cancelled = true;
    }

    private void onSoundLoadCancelled(DialogInterface dialog) {
        loading = false;
        cancelled = true;
    }

    /**
     * Same throttle and return value as the listener in loadWithSoundPlayer.
     */
    private boolean updateLoadProgress(double progress) {

        long now = now();
        if (now - lastProgressTime > 100) {
            progressDialog.setProgress(
                    (int) (progressDialog.getMax() * progress));
            lastProgressTime = now;
        }
        return loading;
    }


    public final void updatePlayIcon() {
        if (playing) {
            playIcon.setImageResource(R.mipmap.white_pause);
        } else {
            playIcon.setImageResource(R.mipmap.white_play);
        }
    }

    public final void findViews() {
        leftNavIcon = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        leftNavIcon.setOnClickListener(this);

        navRightText.setOnClickListener(this);

        // tv_info holds the sizes of the two parts here; the format line has its own view.
        infoView = (TextView) findViewById(R.id.tv_file_info);
        waveform = (WaveformView) findViewById(R.id.waveform);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);

        rangeView = (RangeView)findViewById(R.id.rangeView);
        bottomLayout = (LinearLayout)findViewById(R.id.ll_container_bottom);
        cutLayout = (LinearLayout)findViewById(R.id.ll_container_cut);
        cutLayout.setOnClickListener(this);
        deleteLayout = (LinearLayout)findViewById(R.id.ll_container_del);
        deleteLayout.setOnClickListener(this);
        revocationLayout = (LinearLayout)findViewById(R.id.ll_container_revocation);
        revocationLayout.setOnClickListener(this);
        revocationIcon = (ImageView)findViewById(R.id.iv_revocation);
        revocationText = (TextView)findViewById(R.id.tv_revocation);
    }

    public final void initRangeView(){

        rangeView.setRange(0f,1f);
        rangeView.setPlayValues(0f);
        rangeView.setRangeValueChangeListener((left, right, percentStart, percentEnd) -> {
            setRangeValues(left,right, percentStart,percentEnd);
        });
        viewWidth = rangeView.getWidth();
    }

    /**
     * Inverse of updateRangeView: fractions of the file are truncated to whole pixels.
     */
    private void setRangeValues(float left,float right,float start,float end){
        startPos = (int) (maxOffset * start);
        endPos = (int) (maxOffset * end);
        updateUi();
    }

    public final void showErrorResource(Exception err, int resourceId) {
        showAlert(err, getResources().getText(resourceId));
    }

    /**
     * The dialog cannot be dismissed except with its button, and that button closes the activity.
     * Any non-null err gets the failure title and sets RESULT_CANCELED. The load paths pass new
     * Exception(), so they always count as failures.
     */
    public final void showAlert(Exception err, CharSequence message) {
        CharSequence title;
        if (err != null) {
            new StringBuilder().append("Error: ").append(message);
            getStackTraceText(err);
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            new StringBuilder().append("Success: ").append(message);
            title = getResources().getText(R.string.alert_title_success);
        }

        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                .setCancelable(false).show();
    }

    public final String getStackTraceText(Exception e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        return writer.toString();
    }


    public final void showSaveDialog(){
        // Dialogs are built on first use and reused afterwards.
        if (saveDialog == null){
            saveDialog = new ConfirmDialog(context,"保存会生成新的音频，原音频不受影响。确认保存吗？","取消", "确认");
            saveDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    saveDialog.dismissDialog();
                    //生成文件保存
                    editPresenter.saveAudio(currentPath, fileName);
                }

                @Override
                public void onCancel() {
                    saveDialog.dismissDialog();
                }

                @Override
                public void onClose() {

                }
            });
        }
        saveDialog.showDialog();
    }

    public final void showExitDialog(){
        if (exitDialog == null){
            exitDialog = new ConfirmDialog(context,"你编辑的录音未保存，确定退出？","直接退出", "保存后退出");
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming saves; leaving then follows from onSaveSuccess.
                    exitDialog.dismissDialog();
                    //生成文件保存
                    editPresenter.saveAudio(currentPath, fileName);
                }

                @Override
                public void onCancel() {
                    exitDialog.dismissDialog();
                    finish();
                }

                @Override
                public void onClose() {

                }
            });
        }
        exitDialog.showDialog();
    }

    public final void showSuccessDialog(){
        if (finishDialog == null){
            finishDialog = new ConfirmDialog(context,"剪辑成功！已保存至文件库列表。","继续剪辑", "去查看");
            finishDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    finishDialog.dismissDialog();
                    //刷新文件列表
                    EventBus.getInstance().post(new RefreshEvent(true));
                    EventBus.getInstance().post(new PageEvent(1));
                    LoginNavigator.open(SplitAudioV1Activity.this);
                    finish();
                }

                @Override
                public void onCancel() {
                    finishDialog.dismissDialog();
                    //检测账号状态
                    checkAccountState();
                }

                @Override
                public void onClose() {

                }
            });
        }
        finishDialog.showDialog();
    }

    public final void showCutDialog(){
        if (cutDialog == null){
            cutDialog = new ConfirmDialog(context,"分割会生成新的音频，原音频不受影响。确认分割吗？","取消", "确认");
            cutDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    cutDialog.dismissDialog();
                    //分割文件
                    // The stage must be set before the request so that onNextSplitStep starts the
                    // second piece when this one finishes.
                    splitStage = 1;
                    presenter.splitAudio(
                            currentPath,
                            0,
                            speedSeekBar.getProgress(),
                            "第一段-" + fileName
                    );
                }

                @Override
                public void onCancel() {
                    cutDialog.dismissDialog();
                }

                @Override
                public void onClose() {

                }
            });
        }
        cutDialog.showDialog();
    }

    public final void checkAccountState(){
        // Syncs only when logged in and not yet synced.
        if (!AudioFormatConfig.isChecked() && AudioFormatConfig.needCheck()){
            AudioFormatConfig.check();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down, so an edited file prompts before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            handleBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void handleBack(){
        // Only edited files get the exit prompt.
        if (edited){
            showExitDialog();
        }else {
            finish();
        }
    }

    /**
     * The save button is shown only for an edited file, and the undo control is drawn active or
     * grey to match.
     */
    public final void setEditedState(boolean edited_){
        if(edited_){
            edited = true;
            navRightText.setVisibility(View.VISIBLE);
            revocationIcon.setImageResource(R.mipmap.white_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
        }else {
            edited = false;
            navRightText.setVisibility(View.GONE);
            revocationIcon.setImageResource(R.mipmap.gray_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_gray_3D516A));
        }
    }
}
