/*
 * Previews an audio file in ExoPlayer, lets the user pick a split point with a seek bar, and asks
 * SplitAudioPresenter to write the two halves as new files. The path, name and size come from
 * intent extras in initPage, and initPlayer in initData needs that path, so initPage must run
 * first. While playing, a 500 ms Rx timer copies the playback position onto the seek bar and onto
 * size estimates for both halves. Confirming a split sets step to 1, and each presenter success
 * callback either starts the second pass or broadcasts refresh events and finishes.
 */
package com.misatix.moduleaudioediting.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ui.base.BaseActivity;
import event.ActivityFinishEvent;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.ByteFormatUtils;
import contract.SplitAudioContract;
import dialog.ConfirmDialog;
import dialog.ExportTask;
import event.RefreshEvent;
import presenter.SplitAudioPresenter;
import cn.zenravio.audio.recording.R;
import task.TaskManager;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

public class SplitAudioActivity extends BaseActivity<SplitAudioPresenter> implements SplitAudioContract.View , View.OnClickListener {

    public TextView navCenterText;
    public TextView startText;
    public TextView endText;
    public TextView navRightText;
    public ImageView playButton;
    public SeekBar seekBar;

    public String sourcePath;
    public String fileName;
    /**
     * Whole-file size from the intent, which calcSegmentSize scales by time to estimate each
     * half's size; it stays null if the intent carried no extras.
     */
    public Long fileSize;
    public ExoPlayer player;
    public Disposable progressSubscription;
    /**
     * Set only once the first ready state has filled in the duration labels, and the play button
     * refuses to play until then.
     */
    public boolean playerReady = false;
    /**
     * Lets the first ready state after initPlayer fill in the labels and seek bar range, so later
     * ready states that follow seeks leave them alone.
     */
    public boolean needsInfoUpdate = true;
    /**
     * Holds 1 while the first half is written and 2 while the second is; onSplitSuccess reads it
     * to pick the next action.
     */
    public int step;
    public RelativeLayout splitButtonLayout;
    public ConfirmDialog splitDialog;
    public TextView infoText;
    public TextView audioOneText;
    public TextView audioTwoText;
    public ExportTask progressDialog;

    public static final String EXTRA_PATH = "key_path";
    public static final String EXTRA_FILE_NAME = "key_filename";
    public static final String EXTRA_FILE_SIZE = "FileSize";

    @Override
    public int getLayoutId() {
        return R.layout.activity_split;
    }


    public final void initViews() {
        navCenterText = findViewById(R.id.tv_navigation_bar_center);
        navRightText = findViewById(R.id.tv_navigation_bar_right);
        infoText = findViewById(R.id.tv_info);
        startText = findViewById(R.id.tv_start);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        endText = findViewById(R.id.tv_end);
        seekBar = findViewById(R.id.seekbar_speed);
        audioOneText = findViewById(R.id.tv_audio_one);
        audioTwoText = findViewById(R.id.tv_audio_two);
        splitButtonLayout = findViewById(R.id.rl_bt);
        splitButtonLayout.setOnClickListener(this);
    }


    @Override
    public void initData() {
        navCenterText.setText(fileName);
        initPlayer();
        initSeekBarListener();
    }

    public final void initSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the timer so its ticks do not move the thumb back while the user drags it.
                stopProgressTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The seek bar's max is the duration in milliseconds, so its progress is already a
                // playback position. The timer restarts even when paused so that the time and size
                // labels catch up with the new point.
                player.seekTo(seekBar.getProgress());
                startPlayerProgress(player);

            }
        });

    }


    @Override
    public void initPage() {
        StatusBarUtils.setStatusBar(this, getWindow());
        initViews();
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourcePath = extras.getString(EXTRA_PATH);
            fileName = extras.getString(EXTRA_FILE_NAME);
            // Bundle.getLong gives 0 when the key is absent.
            fileSize = extras.getLong(EXTRA_FILE_SIZE);

        }

    }

    public final void initPlayer() {
        // Reset so the next ready state refreshes the labels for this source.
        needsInfoUpdate = true;
        seekBar.setProgress(0);


        // An existing player is reused, and only the media item is replaced.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
        }
        Uri uri;
        // Network URLs are passed through as they are. Anything else is treated as a local path
        // and must exist, or an error toast is shown and the player is not prepared.
        if (sourcePath.startsWith("http://") || sourcePath.startsWith("https://") ||
                sourcePath.startsWith("ftp://")) {
            uri = Uri.parse(sourcePath);
        } else {
            // 处理本地文件路径
            File file = new File(sourcePath);
            if (file.exists()) {
                uri = Uri.fromFile(file);
            } else {
                showToast("操作音频文件异常");
                return;
            }
        }

        // 创建MediaItem
        MediaItem mediaItem = MediaItem.fromUri(uri);

        // 设置媒体项
        player.setMediaItem(mediaItem);

        // 准备播放
        player.prepare();


        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 4: playback ended, 3: ready to play
                if (playbackState == 4) {
                    playButton.setImageResource(R.mipmap.white_play);
                    // Rewinds to the start and pauses, so the next press of play begins from the
                    // top.
                    player.seekTo(0L);
                    player.pause();
                } else if (playbackState == 3) {
                    if (needsInfoUpdate) {
                        needsInfoUpdate = false;

                        try {
                            if (player != null && endText != null) {
                                String infoMessage = "格式：" + FileUtils.getFileExtension(sourcePath) + "" +
                                        "  总时长：" + TimeUtils.formatTime((int) player.getDuration());
                                infoText.setText(infoMessage);
                                endText.setText(TimeUtils.formatTime((int) player.getDuration()));
                                // With the thumb at 0, the first half is empty and the second is
                                // the whole file.
                                audioOneText.setText("第1段音频大小：0M");
                                audioTwoText.setText("第2段音频大小：" + ByteFormatUtils.formatSize(fileSize));
                                // Using the duration as the max makes progress equal to
                                // milliseconds, and that is the unit splitAudio receives as its
                                // split point.
                                seekBar.setMax((int) player.getDuration());
                                seekBar.setProgress(0);
                                playerReady = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("播放文件异常");
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // 播放错误回调
                new StringBuilder().append("Playback error: ").append(error.getMessage());
                showToast("播放文件异常");
            }


        });


    }

    public final void startPlayerProgress(ExoPlayer player) {
        // Disposes any earlier subscription first, so only one timer ever updates the views.
        stopProgressTimer();
        // Ticks every 500 ms, with the first tick after the first 500 ms. observeOn moves each
        // tick to the main thread because it touches views.
        progressSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (player != null) {
                        try {
                            startText.setText(TimeUtils.formatTime((int) player.getCurrentPosition()));
                            // For a 240,000 ms track of 8,000,000 at position 90,000, the first
                            // half shows 3,000,000 and the second shows the remaining 150,000 ms
                            // as 5,000,000.
                            audioOneText.setText("第1段音频大小：" + ByteFormatUtils.formatSize(calcSegmentSize(player.getCurrentPosition())));
                            audioTwoText.setText("第2段音频大小：" + ByteFormatUtils.formatSize(calcSegmentSize(player.getDuration() - player.getCurrentPosition())));
                            seekBar.setProgress((int) player.getCurrentPosition());
                        } catch (Exception e) {
                            // Errors are caught inside the tick so that one failed update does not
                            // end the interval subscription.
                            new StringBuilder().append("eee").append(e.toString());
                        }

                    }
                });
    }


    public final int calcSegmentSize(long durtion) {
        // Scales fileSize by durtion over player.getDuration(), in the same units as the seek bar. For
        // example, fileSize 8,000,000, e() 240,000 and durtion 60,000 give 2,000,000. Java's
        // float-to-int cast caps the result at Integer.MAX_VALUE, and a zero from e() gives
        // Infinity or NaN, which become Integer.MAX_VALUE or 0.
        int size = (int) ((float) fileSize / player.getDuration() * durtion);
        return size;
    }

    public final void stopProgressTimer() {
        // The timer may never have started, and it may already be disposed from an earlier stop.
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
    }

    /**
     * Nulling the field after release makes later null checks skip the dead player.
     */
    public void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    public final void showSplitConfirmDialog() {
        // The dialog and its listener are built once and reused on later split requests.
        if (splitDialog == null) {
            splitDialog = new ConfirmDialog(this, "分割会生成新的音频，原音频不受影响。确认分割吗？", "取消", "确认");
            splitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    splitDialog.dismissDialog();
                    step = 1;
                    // The first pass writes from 0 up to the chosen point. The second pass,
                    // started in onSplitSuccess, reads the same seek bar value, which stays fixed
                    // while the dialog work runs because playback was paused.
                    presenter.splitAudio(sourcePath, 0, seekBar.getProgress(), "第一段"+fileName);
                }

                @Override
                public void onCancel() {
                    splitDialog.dismissDialog();
                }

                @Override
                public void onClose() {

                }
            });
        }
        splitDialog.showDialog();
    }

    public final void showProgressDialog(int progress, String tip) {

        // The dialog instance is reused, and the close listener is attached again on every
        // progress update.
        if (progressDialog == null){
            progressDialog = new ExportTask(this);
        }
        progressDialog.setProgress(progress);
        progressDialog.setTipText(tip);
        progressDialog.setHintText("");
        progressDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                // Closing the dialog cancels the presenter's split and also the shared TaskManager
                // work.
                presenter.cancelSplit();
                TaskManager.cancel();
            }
        });
        progressDialog.showDialog();
    }

    public void showProgress(int progress, String tip) {
        showProgressDialog(progress, tip);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new SplitAudioPresenter();
    }

    /**
     * Splitting runs in two passes. Step 1 writes 0 up to the split point, then step 2 writes the
     * split point up to (int) player.getDuration(). Only the success after step 2 broadcasts the refresh
     * events and closes the screen.
     */
    public void onSplitSuccess() {
        if (step == 1) {
            step++;
            presenter.splitAudio(sourcePath, seekBar.getProgress(), (int) player.getDuration(), "第二段"+fileName);
        } else {
            EventBus.getDefault().post(new ActivityFinishEvent("SelecFileActivity"));
            EventBus.getDefault().post(new ActivityFinishEvent("AllAudioFileActivity"));
            EventBus.getDefault().post(new RefreshEvent(true));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks that isFastClick reports as coming too soon after the previous one.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_play) {
            if (player != null) {
                if (!player.isPlaying()) {
                    // The pause icon is set before the readiness check and set back to play if the
                    // audio is not ready yet.
                    playButton.setImageResource(R.mipmap.white_pause);
                    if (playerReady) {
                        player.play();
                        startPlayerProgress(player);
                    } else {
                        playButton.setImageResource(R.mipmap.white_play);
                        showToast("音频正在加载中，请稍等...");
                    }
                } else {
                    playButton.setImageResource(R.mipmap.white_play);
                    player.pause();
                    stopProgressTimer();
                }
            } else {
                playButton.setImageResource(R.mipmap.white_pause);
                if (playerReady) {
                    player.play();
                    startPlayerProgress(player);
                } else {
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else if (id == R.id.rl_bt) {
            // A split at either end would leave one half empty. The int progress is compared with
            // the long duration, so the end case matches only when the thumb sits exactly at max.
            if (seekBar.getProgress() == 0 || seekBar.getProgress() == player.getDuration()) {
                showToast("请先选中需要分割的音频段");
                return;
            }
            // initPlayer accepts network URLs, but splitting requires sourcePath to exist as a
            // local file.
            if (FileUtils.isFileExists(sourcePath)) {
                // Pauses first so the thumb, and with it the split point, stops moving while the
                // dialog is open.
                if (player != null && player.isPlaying()) {
                    playButton.setImageResource(R.mipmap.white_play);
                    player.pause();
                    stopProgressTimer();
                }
                showSplitConfirmDialog();
            } else {
                showToast("操作音频文件异常");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player is released and the timer stopped before the base class tears down.
        releasePlayer();
        stopProgressTimer();
        super.onDestroy();
    }

    public void onFinish() {

    }

    public void showTipDialog(String title, String msg, int type) {

    }

    // --- SplitAudioContract.View: the presenter's callbacks, handed to this screen's own ones ---
    @Override
    public void onNextSplitStep() {
        // The presenter calls this after each pass completes. The step field decides whether it
        // starts the second pass or finishes.
        onSplitSuccess();
    }

    @Override
    public void showProcessing(String title, String content, int progress) {
        // Only the title reaches the dialog, as its tip text; the content is not shown.
        showProgress(progress, title);
    }

    @Override
    public void dismissProcessing() {
        dismissProgress();
    }

    @Override
    public void onError(int code, String desc) {
        // The progress dialog closes and the presenter's message appears as a toast, while step
        // keeps its current value.
        dismissProgress();
        showToast(desc);
    }

    @Override
    public void dismissErrorDialog() {
        dismissProgress();
    }
}
