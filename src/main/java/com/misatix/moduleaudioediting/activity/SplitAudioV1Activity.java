/*
 * Lets the user pick a split point in an audio file and cut it into two files through the
 * presenter. An ExoPlayer previews the file, and a 500 ms Rx timer keeps the playback seek bar,
 * the time label and the drag marker in step with it. A second seek bar holds the split point in
 * milliseconds, which the plus, minus and reset buttons also change, and it drives the info text
 * with the two durations and estimated sizes. Pressing split runs two presenter calls in turn,
 * with splitStage recording which one is in progress, then posts bus events and leaves the page.
 */
package com.misatix.moduleaudioediting.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import event.PageEvent;
import event.RefreshEvent;

import event.ActivityFinishEvent;

import util.LoginNavigator;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

import presenter.SplitAudioPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import bus.EventBus;

import app.ui.base.BaseActivity;

import contract.SplitAudioContract;

import dialog.ConfirmDialog;
import dialog.ExportTask;
import dialog.ProcessingDialog;

import cn.zenravio.audio.recording.R;

import task.TaskManager;

public class SplitAudioV1Activity extends BaseActivity<SplitAudioPresenter> implements SplitAudioContract.View,View.OnClickListener {

    public static final String KEY_PATH = "key_path";
    public static final String KEY_FILENAME = "key_filename";
    /**
     * Bundle key for the source size in bytes, which convertTimeToProgress uses for its size
     * estimates.
     */
    public static final String KEY_FILE_SIZE = "FileSize";
    /**
     * Stays null if the intent has no extras, because readIntentExtras assigns it only inside its
     * null check.
     */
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
    /**
     * Set once the player first reaches the ready state; the play button only starts playback when
     * it is true.
     */
    public boolean playerReady = false;
    /**
     * -1 until the first ready state, after which it holds the media duration in milliseconds and
     * is the max of both seek bars.
     */
    public int totalDuration = -1;
    public ProcessingDialog processingDialog;
    public ConfirmDialog cancelDialog;
    public ExportTask errorDialog;
    /**
     * Lets the ready-state branch of the listener run only once per preparePlayer call, so later
     * buffering cycles don't reset the seek bars.
     */
    public boolean firstPrepare = true;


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
    public void initData() {
        preparePlayer();
    }

    @Override
    public void initPage() {
        StatusBarUtils.setup(this);
        setStatusBarLightMode(true);
        // Views are bound after the extras are read; preparePlayer later sets progress on the seek
        // bars, so it relies on bindViews having already run.
        readIntentExtras();
        bindViews();
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourcePath = extras.getString(KEY_PATH);
            fileName = extras.getString(KEY_FILENAME);
            fileSize = extras.getLong(KEY_FILE_SIZE);
        }
    }

    @Override
    public void createPresenter() {
        presenter = new SplitAudioPresenter();
    }

    public final void cancelProgressUpdates() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }
    /**
     * Builds the player only if none exists, then loads sourcePath and adds a listener that fills
     * in the duration fields on the first ready state.
     */
    public final void preparePlayer() {
        // Reset so that the ready handling below runs again for this preparation.
        firstPrepare = true;
        speedSeekBar.setProgress(0);
        playbarSeekBar.setProgress(0);
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
        }
        Uri uri;
        // Remote schemes are passed to the player as they are. A local path must exist, otherwise
        // an error toast is shown before any media item is set.
        if (this.sourcePath.startsWith("http://") || this.sourcePath.startsWith("https://") || this.sourcePath.startsWith("ftp://")) {
            uri = Uri.parse(this.sourcePath);
        } else {
            File file = new File(this.sourcePath);
            if (!file.exists()) {
                showToast("操作音频文件异常");
                return;
            }
            uri = Uri.fromFile(file);
        }

        MediaItem mediaItem = MediaItem.fromUri(uri);
        player.setMediaItem(mediaItem);
        player.prepare();

        // State 4 is Player.STATE_ENDED and 3 is Player.STATE_READY.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                new StringBuilder().append("Playback error: ").append(error.getMessage());
                SplitAudioV1Activity.this.showToast("播放文件异常");
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // At the end of playback the player rewinds to the start and pauses, so the next
                // press of play starts again from 0.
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
                            // The duration becomes the upper bound of both seek bars, so their
                            // progress values are positions in milliseconds.
                            totalDuration = (int) player.getDuration();
                            speedSeekBar.setMax(totalDuration);
                            speedSeekBar.setProgress(0);
                            playbarSeekBar.setMax(totalDuration);
                            playbarSeekBar.setProgress(0);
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

            // The split point is only taken when the drag ends, so a drag in progress does not
            // rebuild the info text on every step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                splitStart = seekBar.getProgress();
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
                // Restarting the timer makes its next tick come 500 ms after the seek instead of
                // on the old schedule.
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
        // Any running timer is disposed first, so only one interval ever updates the views.
        cancelProgressUpdates();
        // The interval runs on the io scheduler and is observed on the main thread, because every
        // tick changes views.
        this.progressTimer = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> SplitAudioV1Activity.this.updateProgress(player, tick));
    }

    private void updateProgress(ExoPlayer player, Long aLong) throws Exception {
        if (player != null) {
            try {
                playTimeText.setText(TimeUtils.formatTime((int) player.getCurrentPosition()));
                updateDragPointPosition((int) player.getCurrentPosition());
                // This setProgress is not from the user, so the playbar listener returns early and
                // does not seek again.
                playbarSeekBar.setProgress((int) player.getCurrentPosition());
            } catch (Exception e) {
                new StringBuilder().append("eee").append(e.toString());
            }
        }
    }

    // --- SplitAudioContract.View 接口实现 ---
    @Override
    public void onNextSplitStep() {
        if (splitStage == 1) {
            splitStage++;
            presenter.splitAudio(
                    sourcePath,
                    speedSeekBar.getProgress(),
                    (int) player.getDuration(),
                    "第二段-" + fileName
            );
        } else {

            EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
            EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
            EventBus.getInstance().post(new RefreshEvent(true));

            // The cancel confirmation may still be showing from a close press during processing.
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
        // The title is fixed; the title argument fills the main message instead, and empty strings
        // leave the previous message and sub-message in place.
        processingDialog.setTitle("处理中");
        if (title != null && !TextUtils.isEmpty(title)) {
            processingDialog.setMessage(title);
        }
        if (content != null && !TextUtils.isEmpty(content)) {
            processingDialog.setSubMessage(content);
        }
        processingDialog.setProgress(progress);
        // Closing the progress dialog does not stop the work; it opens the confirmation that can
        // cancel it.
        processingDialog.setOnClickCloseListener(new ProcessingDialog.OnCloseListener() {
            @Override
            public void onClose() {
                SplitAudioV1Activity.this.showCancelDialog();
            }
        });
        // show() is only called when the dialog is hidden, so repeated progress updates don't show
        // it again.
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
        // Rapid repeat taps are dropped before any branch runs.
        if (isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_play_pause) {
            // With no player, one is prepared first; the ready flag is then checked before
            // playing.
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
                    // The icon set above goes back to play, because nothing started.
                    playPauseButton.setImageResource(R.mipmap.edit_v2_play);
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else if (viewId == R.id.iv_start_reduce) {
            // The minus button steps back 100 ms only while splitStart is above 100, so it never
            // reaches 0: at 150 it goes to 50 and then stops.
            if (splitStart <= 100) {

            } else {
                splitStart -= 100;

                editStartText.setText(TimeUtils.formatEditTime(splitStart));
                speedSeekBar.setProgress(splitStart);
                updateSplitInfo();
            }

        } else if (viewId == R.id.iv_start_add) {
            // The plus button steps forward 100 ms as long as splitStart is still below the total
            // duration.
            if (splitStart >= totalDuration) {

            } else {
                splitStart += 100;
                updateSplitInfo();
                editStartText.setText(TimeUtils.formatEditTime(splitStart));
                speedSeekBar.setProgress(splitStart);

            }

        } else if (viewId == R.id.iv_start_time_reset) {
            // Copies the current playback position into the split point.
            speedSeekBar.setProgress(playbarSeekBar.getProgress());
            splitStart = playbarSeekBar.getProgress();
            editStartText.setText(TimeUtils.formatEditTime(splitStart));
            updateSplitInfo();
            showToast("分割时间已重置为当前播放时间");
        } else if (viewId == R.id.tv_split) {
            // A split at 0 or at the full duration would leave one segment empty.
            if (speedSeekBar.getProgress() == 0 || (speedSeekBar.getProgress() == player.getDuration())) {
                showToast("请先选中需要分割的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(sourcePath)) {
                showToast("操作音频文件异常");
            } else {
                new StringBuilder().append("mStartMsec:").append(speedSeekBar.getProgress());
                // Each part must last at least 3 seconds: with a 10,000 ms file, a split at 8,000
                // leaves 2,000 ms for the second part and is refused.
                if (speedSeekBar.getProgress() < 3000 || totalDuration - speedSeekBar.getProgress() < 3000) {
                    showToast("分割后音频不能小于3秒，请调整");
                } else {
                    // Playback is paused before splitting, and the timer stops with it.
                    if (player != null && player.isPlaying()) {
                        playPauseButton.setImageResource(R.mipmap.edit_v2_play);
                        player.pause();
                        cancelProgressUpdates();
                    }
                    // Marks the first presenter call, so onNextSplitStep knows to request the
                    // second segment next.
                    splitStage = 1;
                    presenter.splitAudio(
                            sourcePath,
                            0,
                            speedSeekBar.getProgress(),
                            "第一段-" + fileName
                    );
                }
            }
        } else if (viewId == R.id.iv_seek_left) {
            if (player == null) {
                preparePlayer();
            }
            // Jumps 5 seconds back from the current position; the right button below jumps 5
            // seconds forward, and both restart the timer.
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
        }
    }

    /**
     * Reuses one error dialog, sets the code and message and clears the detail line each time.
     */
    public final void showErrorDialog(int httpcode, String desc) {
        if (errorDialog == null) {
            errorDialog = new ExportTask(this);
        }
        errorDialog.setCode(httpcode);
        errorDialog.setMessage(desc);
        errorDialog.setDetail("");
        // Closing the error dialog cancels the presenter's split and all TaskManager tasks.
        errorDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                SplitAudioV1Activity.this.presenter.cancelSplit();
                TaskManager.cancelAll();
            }
        });
        errorDialog.show();
    }

    /**
     * A split point of 0 dims the split button and hides the info text; any other value shows both
     * at full strength.
     */
    public final void updateSplitInfo() {
        int splitPosition = splitStart;
        if (splitPosition == 0) {
            splitButton.setAlpha(0.5f);
            infoText.setVisibility(View.GONE);
        } else {
            splitButton.setAlpha(1.0f);
            infoText.setVisibility(View.VISIBLE);
        }
        editStartText.setText(TimeUtils.formatEditTime(splitPosition));
        startTimeText.setText(TimeUtils.formatTime(splitPosition));
        // The info text reads the speed seek bar rather than splitStart: with 60,000 ms total and
        // progress 20,000, part 1 is 20,000 ms and part 2 is 40,000 ms, each sized by
        // convertTimeToProgress.
        infoText.setText("第1段音频：时长" + TimeUtils.formatTime(speedSeekBar.getProgress()) + "，  大小" + ByteFormatUtils.formatSize(this.convertTimeToProgress(speedSeekBar.getProgress()))
                + "\n第2段音频：时长" + TimeUtils.formatTime(this.totalDuration - speedSeekBar.getProgress()) + "，  大小" + ByteFormatUtils.formatSize(this.convertTimeToProgress(this.totalDuration - speedSeekBar.getProgress())));
    }

    /**
     * Places the marker along the background image in proportion to time: 15,000 of 60,000 ms on a
     * 1000 px wide image gives x = 250, and a 20 px marker gets a left margin of 240 so it is
     * centred on that point.
     */
    public final void updateDragPointPosition(int time) {
        int screenWidth = seekBackground.getWidth();
        float multiplyRed = time * 1.0f / totalDuration;
        int x = (int) (multiplyRed * screenWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draggablePoint.getLayoutParams();
        params.leftMargin = x - (draggablePoint.getWidth() / 2);
        draggablePoint.setLayoutParams(params);
    }

    /**
     * Stops and releases the player, then clears the field, so the next play press builds a new
     * one through preparePlayer.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * The dialog text is set only when it is first built; the listener is set again on each call.
     */
    public final void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog(this, "文件正在分割，确定要取消吗 ？", "暂不", "确定");
        }
        cancelDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming closes both dialogs, then cancels the presenter's split and every
                // TaskManager task.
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
        // Releasing the player and disposing the timer here keeps neither running once the page is
        // gone.
        releasePlayer();
        cancelProgressUpdates();
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }


}
