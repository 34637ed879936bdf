/*
 * An audio trimming screen: it plays a file with MediaPlayer, lets the user pick a segment on a
 * RangeView or type exact start and end times, and asks the presenter to cut, delete or save that
 * segment. Each new file the presenter reports back through the EditView callbacks is pushed onto
 * fileHistory and reloaded through playFile, and undo pops back to the previous entry. A 200 ms Rx
 * timer moves the seek bar while playback runs. The seek bar's change callback pauses playback
 * once the position reaches playEndLimit, which updateSegment sets from the selection. initPlayer
 * needs the views from bindViews and the path from getIntentData in place before it runs.
 */
package com.misatix.moduleaudioediting.activity;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview.RangeView;

import com.umeng.analytics.MobclickAgent;

import event.PageEvent;
import event.RefreshEvent;

import util.LoginNavigator;
import util.ListUtils;
import util.FileUtils;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

import presenter.CheapEditPresenter;
import config.AudioFormatConfig;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import bus.EventBus;
import event.ActivityFinishEvent;

import io.reactivex.Observable;

import app.ui.base.BaseActivity;
import contract.CheapEditContract;

import dialog.ConfirmDialog;
import dialog.TimeInputDialog;

import cn.zenravio.audio.recording.R;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Acts as the presenter's view: the presenter's file-producing callbacks reload playback, and its
 * navigation callbacks leave the screen.
 */
public class CheapEditFileActivity extends BaseActivity<CheapEditPresenter> implements View.OnClickListener, CheapEditContract.EditView{

    public static final String EXTRA_PATH = "key_path";
    public static final String EXTRA_FILENAME = "key_filename";
    /**
     * Cleared when a touch on the range view moves more than 10 px, so that ACTION_UP can tell a
     * tap from a drag.
     */
    public boolean isClick = true;
    public TextView centerTitle, rightNavText, infoText, timeText, startTimeText, endTimeText, revokeText;
    public ImageView leftNavButton, playIcon, revokeIcon;
    public SeekBar seekBar;
    public RangeView rangeView;
    public LinearLayout bottomContainer, cutContainer, delContainer, revokeContainer;
    public long touchDownTime = System.currentTimeMillis();
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    /**
     * Width of the range view in pixels, read again on every touch, which turns a tap's x
     * coordinate into a playback position.
     */
    public int rangeWidth = 0;
    public int duration = 0;
    /**
     * cutStart and cutEnd are the selected segment in milliseconds. A selection of 0 to duration
     * means nothing is selected.
     */
    public int cutStart = 0;
    public int cutEnd = 0;
    /**
     * Mirrors whether fileHistory holds more than the original file; handleExit reads it to decide
     * whether to ask before leaving.
     */
    public boolean hasEdits  = false; // 是否有编辑过
    public String currentFilePath = ""; //当前播放的文件路径
    /**
     * Stack of file paths. Index 0 is the opened file, each edit pushes its result, and undo
     * removes the last entry.
     */
    public List<String> fileHistory = new ArrayList<>();//播放的历史记录
    public Disposable progressTimer;

    public String filePath;
    public String fileName;

    public MediaPlayer mediaPlayer;

    public ConfirmDialog exitDialog,cutDialog,saveDialog,cutSuccessDialog;
    /**
     * True while the user drags the seek bar, so the auto-pause in onProgressChanged does not fire
     * during the drag.
     */
    public boolean isSeeking = false;
    /**
     * Position in milliseconds at which playback pauses itself. It starts at 100 and playFile
     * resets it to the full duration once the file is prepared.
     */
    public int playEndLimit = 100;
    public TimeInputDialog timeDialog;

    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        // Records the opened file as the bottom of the undo stack. Undo never removes this entry
        // because it requires more than one entry.
        fileHistory.add(filePath);
        rangeView.setRangeValues(0f, 1f);
        rangeView.setPlayValues(0f);

        //range改变
        rangeView.setRangeValueChangeListener((oldMin, oldMax, min, max) -> {
            // Converts the thumb fractions to milliseconds, e.g. duration 60000 with min 0.25 and
            // max 0.5 gives cutStart 15000 and cutEnd 30000.
            cutStart = (int) (duration * min);
            cutEnd = (int) (duration * max);
            startTimeText.setText(TimeUtils.formatWithMillis(cutStart));
            endTimeText.setText(TimeUtils.formatWithMillis(cutEnd));
            if (mediaPlayer != null) {
                // Recomputes where playback should stop now that the selection bounds have moved.
                updateSegment(cutStart, cutEnd, mediaPlayer.getCurrentPosition());
            }
        });

        //播放
        rangeWidth = rangeView.getWidth();
        // Treats a short tap on the range view as a jump in playback and leaves drags to the view
        // itself.
        rangeView.setOnTouchListener((v, event) -> {
            rangeWidth = rangeView.getWidth();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClick = true;
                    touchDownTime = System.currentTimeMillis();
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xMove = Math.abs(event.getX() - touchDownX);
                    float yMove = Math.abs(event.getY() - touchDownY);
                    // Any movement beyond 10 px on either axis turns the gesture into a drag, so
                    // ACTION_UP will not seek.
                    if (xMove > 10 || yMove > 10) {
                        isClick = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap must also end within 500 ms of ACTION_DOWN.
                    if (isClick && (System.currentTimeMillis() - touchDownTime < 500)) {
                        // 计算进度
                        int progress = (int) ((event.getX() / rangeWidth) * duration);
                        seekAndPlay(progress, mediaPlayer);
                        // Consumes only the tap. Every other event returns false so the RangeView
                        // still handles thumb dragging.
                        return true;
                    }
                    break;
            }
            return false;
        });

        // SeekBar监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // SeekBar.setProgress from the progress timer also triggers this callback, so this
                // check runs on every 200 ms tick while playing.
                if (!isSeeking) {
                    if (progress >= playEndLimit) { // 播放到结尾
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            playIcon.setImageResource(R.mipmap.white_play);
                            // Moves the stop point on after pausing, so that the next play from
                            // here runs to the following boundary instead of stopping at once.
                            updateSegment(cutStart, cutEnd, progress);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Playback starts from the position where the user released the seek bar.
                seekAndPlay(seekBar.getProgress(), mediaPlayer);
            }
        });

        // 播放
        currentFilePath = filePath;
        playFile(currentFilePath);
    }

    /**
     * 播放
     */
    @SuppressLint("CheckResult")
    public final void playFile(String filePath) {
        // Loads filePath into the shared player and resets the selection and UI. The real values
        // arrive in the prepared listener once loading ends.
        showLoading();
        rangeView.setRangeValues(0f, 1f);
        rangeView.setPlayValues(0f);
        playIcon.setImageResource(R.mipmap.white_play);
        // 初始化MediaPlayer
        if (mediaPlayer == null) {
            // The player is created once and reused across every reload. releasePlayer clears it.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置为多媒体音频流
        }
        // 音频播放完成监听
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            hideLoading();
            showToast("播放文件异常");
            return true;
        });
        // At the natural end of the file, this callback resets the play marker and clock and stops
        // the timer.
        mediaPlayer.setOnCompletionListener(mp -> {
            // 播放完成，重置状态
            playIcon.setImageResource(R.mipmap.white_play);
            rangeView.setPlayValues(0f);
            timeText.setText("00:00:00");
            disposeProgressTimer();
        });

        try {
            // 重置MediaPlayer
            mediaPlayer.reset();
            // 设置数据源
            mediaPlayer.setDataSource(filePath);
            // 异步准备播放
            mediaPlayer.prepareAsync();

            // 准备完成监听
            mediaPlayer.setOnPreparedListener(mp -> {
                hideLoading();
                // Stops any timer left from the previous file, since positions from that file no
                // longer apply.
                disposeProgressTimer();

                duration = mp.getDuration();
                // A freshly loaded file starts with the whole file selected and no stop point
                // before its end.
                cutStart = 0;
                cutEnd = duration;
                playEndLimit = duration;

                // 设置文件信息
                infoText.setText("格式：" + FileUtils.getExtension(filePath) + "  总时长：" + TimeUtils.formatDuration(mp.getDuration()));

                // 设置SeekBar最大值
                seekBar.setMax(mp.getDuration());
                seekBar.setProgress(0);

                timeText.setText("00:00:00");
                startTimeText.setText("00:00:00.000");
                endTimeText.setText(TimeUtils.formatWithMillis(duration));
                // Edit controls are enabled only when the history holds an edited file, e.g.
                // history [original] disables them and [original, cut1] enables them.
                if (ListUtils.isEmpty(fileHistory)  || fileHistory.size() <= 1) {
                    updateEditButtons(false);
                } else {
                    updateEditButtons(true);
                }
            });
        } catch (IOException e) {
            // Only covers a failed setDataSource or a failed synchronous setup; asynchronous
            // decode errors go to the error listener above.
            hideLoading();
            showToast("播放文件异常");
        }
    }

    /**
     * 进度更新定时器
     */
    @SuppressLint("CheckResult")
    public final void startProgressTimer(MediaPlayer mediaPlayer) {
        // Disposes any running timer first, so only one subscription ever updates the UI.
        disposeProgressTimer();
        // Ticks every 200 ms on an io thread and delivers each tick on the main thread, because it
        // touches views.
        progressTimer = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                            // Ticks during pause are ignored, so the UI keeps the last position.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                timeText.setText(TimeUtils.formatTime(mediaPlayer.getCurrentPosition()));
                                // Play marker as a fraction of the file, e.g. 15000 of 60000 ms
                                // gives 0.25.
                                rangeView.setPlayValues((float) mediaPlayer.getCurrentPosition() / duration);
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            }
                        },
                        throwable -> {
                        }
                );
    }

    /**
     * 释放mediaPlayer
     */
    public void releasePlayer() {
        // The timer goes first so no tick can query the player after release.
        disposeProgressTimer();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes the null checks elsewhere skip player calls after release.
            mediaPlayer = null;
        }
    }

    /**
     * 停止进度更新
     */
    public final void disposeProgressTimer() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base class finishes teardown.
        releasePlayer();
        super.onDestroy();
    }

    ///////////////////////////
    //////Activity Override////
    ///////////////////////////

    @Override
    public void initView() {
        // Reads the intent before bindViews so that fileName can be shown as the title. Without
        // extras, filePath and fileName stay null.
        getIntentData();
        bindViews();

        StatusBarUtils.setStatusBar(this, getWindow());
        centerTitle.setText(fileName);
        // Shows the save action here, but the first prepared callback hides it again until an edit
        // exists.
        rightNavText.setText("保存");
        rightNavText.setVisibility(View.VISIBLE);
    }

    public final void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString(EXTRA_PATH);
            fileName = extras.getString(EXTRA_FILENAME);
        }
    }

    @Override
    public void initData() {
        // Starts playback of the opened file once the views are bound.
        initPlayer();
    }

    @Override
    public void createPresenter() {
        presenter = new CheapEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_cheap_edit_file;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through handleExit so that unsaved edits trigger the exit prompt. It
        // returns true so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    ///////////////////////////
    ////////View Control//////
    /////////////////////////

    public final void bindViews() {
        leftNavButton = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        leftNavButton.setOnClickListener(this);
        centerTitle = (TextView) findViewById(R.id.tv_navigation_bar_center);
        rightNavText = (TextView) findViewById(R.id.tv_navigation_bar_right);
        rightNavText.setOnClickListener(this);
        infoText = (TextView) findViewById(R.id.tv_info);
        seekBar = (SeekBar) findViewById(R.id.seekbar_playbar);
        timeText = (TextView) findViewById(R.id.tv_time);
        rangeView = (RangeView) findViewById(R.id.rangeView);

        startTimeText = (TextView) findViewById(R.id.tv_start);
        startTimeText.setOnClickListener(this);
        // 播放暂停
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);

        endTimeText = (TextView) findViewById(R.id.tv_end);
        endTimeText.setOnClickListener(this);

        bottomContainer = (LinearLayout) findViewById(R.id.ll_container_bottom);
        cutContainer = (LinearLayout) findViewById(R.id.ll_container_cut);
        cutContainer.setOnClickListener(this);
        delContainer = (LinearLayout) findViewById(R.id.ll_container_del);
        delContainer.setOnClickListener(this);
        revokeContainer = (LinearLayout) findViewById(R.id.ll_container_revocation);
        revokeContainer.setOnClickListener(this);
        revokeIcon = (ImageView) findViewById(R.id.iv_revocation);
        revokeText = (TextView) findViewById(R.id.tv_revocation);
    }

    /**
     * Picks the next boundary after progress. With cutStart 15000 and cutEnd 30000: progress 10000
     * stops at 15000, 20000 stops at 30000, and 35000 plays to the end. When cutStart is 100 or
     * less and progress is at or before it, the limit is left unchanged.
     */
    public final void updateSegment(int cutStart, int cutEnd, int progress) {
        if (progress <= cutStart && cutStart > 100) {
            playEndLimit = cutStart;
        } else if (progress > cutStart && progress < cutEnd) {
            playEndLimit = cutEnd;
        } else if (progress >= cutEnd) {
            playEndLimit = duration;
        }
    }


    /**
     * 更新编辑按钮状态
     */
    public final void updateEditButtons(boolean enabled) {

        // hasEdits and the save button follow the same flag, so enabling here also arms the exit
        // prompt.
        if (enabled) {
            hasEdits = true;
            rightNavText.setVisibility(View.VISIBLE);
            revokeIcon.setImageResource(R.mipmap.white_cx);
            revokeText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
        } else {
            hasEdits = false;
            rightNavText.setVisibility(View.GONE);
            revokeIcon.setImageResource(R.mipmap.gray_cx);
            revokeText.setTextColor(getResources().getColor(R.color.text_gray_3D516A));
        }
    }


    @Override
    public void onClick(View view) {
        // Drops rapid repeated taps before any action is dispatched.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            handleExit();
        } else if (id == R.id.tv_navigation_bar_right) {
            // Save, cut and delete all check first that the current history file still exists on
            // disk.
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentFilePath)) {
                showToast("操作音频文件异常");
                return;
            }
            showSaveConfirmDialog();
        } else if (id == R.id.iv_play) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }
        } else if (id == R.id.ll_container_cut) {
            // A selection covering the whole file counts as nothing selected.
            if (cutStart == 0 && cutEnd == duration) {
                showToast("请先选中需要剪辑的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentFilePath)) {
                showToast("操作音频文件异常");
                return;
            }
            showCutConfirmDialog();
        } else if (id == R.id.ll_container_del) {
            if (cutStart == 0 && cutEnd== duration) {
                showToast("请先选中需要删除的音频段");
                return;
            }

            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentFilePath)) {
                showToast("操作音频文件异常");
                return;
            }

            // Pauses before the presenter rewrites the audio. The new file arrives later through
            // one of the file callbacks.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pausePlayback();
            }
            // The three conditions exclude each other, so at most one call runs. Start at 0
            // removes the head, end at duration removes the tail, and anything else removes the
            // middle.
            if (cutStart == 0 && cutEnd < duration) {
                presenter.deleteFront(currentFilePath, cutEnd, duration);
            }
            if (cutStart > 0 && cutEnd== duration) {
                presenter.deleteBack(currentFilePath, cutStart);
            }
            if (cutStart > 0 && (cutEnd< duration)) {
                presenter.deleteMiddle(currentFilePath, cutStart, cutEnd,  duration);
            }
        } else if (id == R.id.ll_container_revocation) {
            if (ListUtils.isEmpty(fileHistory) || fileHistory.size() <= 1) {
                showToast("到底了~~");
                return;
            }
            // Pops the newest file and reloads the one below it, e.g. [a, b, c] becomes [a, b] and
            // plays b. The prepared callback then disables the edit buttons if only a remains.
            fileHistory.remove(fileHistory.size() - 1);
            currentFilePath = fileHistory.get(fileHistory.size() - 1);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pausePlayback();
            }
            playFile(currentFilePath);
        } else if (id == R.id.tv_start) {
            // Type 1 edits the start time and type 2 the end time, with the current bounds passed
            // for clamping.
            showTimeInputDialog(1, cutStart, cutEnd, duration);
        } else if (id == R.id.tv_end) {
            showTimeInputDialog(2, cutStart, cutEnd, duration);
        }
    }

    /**
     * 暂停播放
     */
    public final void pausePlayback() {
        // Assumes a non-null player. Each caller checks for null first.
        playIcon.setImageResource(R.mipmap.white_play);
        mediaPlayer.pause();
        disposeProgressTimer();
    }

    /**
     * 播放
     */
    public final void resumePlayback() {
        playIcon.setImageResource(R.mipmap.white_pause);
        // Resume always restarts from the selection start, not from the paused position, and stops
        // at the selection end.
        mediaPlayer.seekTo(cutStart);
        playEndLimit = cutEnd;
        mediaPlayer.start();
        startProgressTimer(mediaPlayer);
    }

    /**
     * 跳转播放
     */
    public void seekAndPlay(int progress,MediaPlayer player){
        if (player!=null){
            player.seekTo(progress);
            player.start();
            // The seek bar is updated at once instead of waiting for the next timer tick.
            seekBar.setProgress(player.getCurrentPosition());
            startProgressTimer(player);

            playIcon.setImageResource(R.mipmap.white_pause);
            // Recomputes the stop point for the new position, so a seek past cutEnd plays to the
            // end of the file.
            updateSegment(cutStart, cutEnd, progress);
            rangeView.setPlayValues((float) player.getCurrentPosition() / duration);
            timeText.setText(TimeUtils.formatTime(player.getCurrentPosition()));
        }
    }

    @Override
    public void goToFileList(){
        // Asks the listed screens to close and the file list to refresh and show page 1, then
        // leaves this screen.
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.navigate(this);
        finish();
    }

    @Override
    public void onFileResult(String filePath) {

    }

    @Override
    public void onFileSaved(String filePath) {
        // Each new result becomes the top of the undo stack and is loaded for playback. The two
        // callbacks below do the same.
        fileHistory.add(filePath);
        currentFilePath = filePath;
        playFile(currentFilePath);
    }

    @Override
    public void onFileSwitched(String filePath) {
        fileHistory.add(filePath);
        currentFilePath = filePath;
        playFile(currentFilePath);
    }

    @Override
    public void onFileChanged(String filePath) {
        fileHistory.add(filePath);
        currentFilePath = filePath;
        playFile(currentFilePath);
    }

    /**
     * 剪辑成功回调
     */
    @Override
    public void onCutSuccess() {
        // Unlike goToFileList, this stays on the screen and lets the success dialog decide whether
        // to leave.
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        showCutSuccessDialog();
    }

    public final void handleExit() {
        // 如果有任何修改，弹窗提示
        if (hasEdits) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * 显示退出提示框
     */
    public final void showExitConfirmDialog() {
        // Each dialog is built once and reused. Its listener reads fields such as currentFilePath
        // when tapped, so it always acts on the latest state.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(context,
                    "您编辑的音频未保存，确定退出？",
                    "直接退出",
                    "保存后退出");
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismissDialog();
                    // Saving from the exit prompt does not finish here. Leaving depends on what
                    // the presenter reports afterwards.
                    presenter
                            .save(currentFilePath,fileName);
                }

                @Override
                public void onCancel() {
                    exitDialog.dismissDialog();
                    // The cancel button here is the "exit without saving" choice, so it finishes
                    // the screen.
                    finish();
                }

                @Override
                public void onClose() {
                }

            });
        }
        exitDialog.showDialog();
    }

    /**
     * 显示保存提示框
     */
    public final void showSaveConfirmDialog() {
        if (saveDialog == null) {
            saveDialog = new ConfirmDialog(context,
                    "保存会生成新的音频，原音频不受影响。确认保存吗？",
                    "取消",
                    "确认");
            saveDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    saveDialog.dismissDialog();
                    presenter
                            .save(currentFilePath,fileName);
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

    /**
     * 显示剪取提示框
     */
    public final void showCutConfirmDialog() {
        if (cutDialog == null) {
            cutDialog = new ConfirmDialog(context,
                    "剪取会生成新的音频，原音频不受影响。确认剪取吗？",
                    "取消",
                    "确认");
            cutDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    cutDialog.dismissDialog();
                    presenter
                            .cut(currentFilePath,cutStart,cutEnd,fileName);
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

   public final void showCutSuccessDialog() {
        if (cutSuccessDialog == null) {
            cutSuccessDialog = new ConfirmDialog(context,
                    "剪辑成功！已保存至文件库列表。",
                    "继续剪辑",
                    "去查看");
            cutSuccessDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    cutSuccessDialog.dismissDialog();
                    EventBus.getInstance().post(new RefreshEvent(true));
                    EventBus.getInstance().post(new PageEvent(1));
                    // "View" goes to the file list with a refresh and page 1 requested. "Continue
                    // editing" stays here.
                    LoginNavigator.navigate(CheapEditFileActivity.this);
                    finish();
                }

                @Override
                public void onCancel() {
                    cutSuccessDialog.dismissDialog();
                    checkStorageStatus();
                }

                @Override
                public void onClose() {
                }

            });
        }
        cutSuccessDialog.showDialog();
    }

    public final void checkStorageStatus() {
        // Runs the format config check only when it is needed and has not already run.
        if (!AudioFormatConfig.isChecked() && AudioFormatConfig.needCheck()) {
            AudioFormatConfig.check();
        }
    }

    /**
     * 显示输入时间的弹窗
     */
    public final void showTimeInputDialog(int type, int start, int end, int duration) {
        // The dialog and its digit watchers are created once. The confirm listener below is
        // replaced on every call so that it sees this call's type, start, end and duration.
        if (timeDialog == null) {
            timeDialog = new TimeInputDialog(context);
            timeDialog.getMinuteEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Limits typed minutes to 59; the seconds watcher below does the same for
                    // seconds.
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 59) {
                        timeDialog.getMinuteEdit().setText("59");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            timeDialog.getSecondEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 59) {
                        timeDialog.getSecondEdit().setText("59");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        int[] currentTime;
        if (type == 1) {
            timeDialog.setTitleText("设置剪辑开始时间");
            currentTime = TimeUtils.toTimeParts(start);
        } else {
            timeDialog.setTitleText("设置剪辑结束时间");
            currentTime = TimeUtils.toTimeParts(end);
        }
        // The file length is passed as the dialog's upper bound in hour, minute, second and
        // millisecond parts.
        int[] durationTime = TimeUtils.toTimeParts(duration);
        timeDialog.setMaxTime(durationTime);
        timeDialog.getHourEdit().setText(String.format(Locale.CHINA, "%02d", currentTime[0]));
        timeDialog.getMinuteEdit().setText(String.format(Locale.CHINA, "%02d", currentTime[1]));
        timeDialog.getSecondEdit().setText(String.format(Locale.CHINA, "%02d", currentTime[2]));
        timeDialog.getMillisecondEdit().setText(String.format(Locale.CHINA, "%03d", currentTime[3]));
        timeDialog.setOnDialogClickListener(new TimeInputDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                String hourStr = timeDialog.getHourEdit().getText().toString().trim();
                String minuteStr = timeDialog.getMinuteEdit().getText().toString().trim();
                String secondStr = timeDialog.getSecondEdit().getText().toString().trim();
                String millisecondStr = timeDialog.getMillisecondEdit().getText().toString().trim();
                if (TextUtils.isEmpty(hourStr)) {
                    showToast("小时不能空");
                    return;
                }
                if (TextUtils.isEmpty(minuteStr)) {
                    showToast("分钟不能空");
                    return;
                }
                if (TextUtils.isEmpty(secondStr)) {
                    showToast("秒不能空");
                    return;
                }
                if (TextUtils.isEmpty(millisecondStr)) {
                    showToast("毫秒不能空");
                    return;
                }
                // Rebuilds milliseconds from the fields, e.g. 0 h, 1 min, 30 s and 250 ms gives
                // 90250.
                int time = Integer.parseInt(hourStr) * 60 * 60 * 1000 + Integer.parseInt(minuteStr) * 60 * 1000 + Integer.parseInt(secondStr) * 1000 + Integer.parseInt(millisecondStr);
                if (time > duration) {
                    showToast("输入时间需小于最大值");
                    return;
                }
                timeDialog.dismissDialog();
                if (type == 1) {
                    // A start at or past the current end would invert the range, so the end is
                    // pushed to the end of the file instead.
                    if (time >= end) {
                        rangeView.setRangeValues(time / (float) duration, 1f);
                        startTimeText.setText(TimeUtils.formatWithMillis(time));
                        cutEnd = duration;
                        endTimeText.setText(TimeUtils.formatWithMillis(duration));
                    } else {
                        rangeView.setRangeValues(time / (float) duration, end / (float) duration);
                        startTimeText.setText(TimeUtils.formatWithMillis(time));
                    }
                    cutStart = time;
                } else {
                    // Likewise, an end at or before the current start moves the start back to 0.
                    if (time <= start) {
                        rangeView.setRangeValues(0f, time / (float) duration);
                        endTimeText.setText(TimeUtils.formatWithMillis(time));
                        cutStart = 0;
                        startTimeText.setText(TimeUtils.formatWithMillis(0));
                    } else {
                        rangeView.setRangeValues(start / (float) duration, time / (float) duration);
                        endTimeText.setText(TimeUtils.formatWithMillis(time));
                    }
                    cutEnd = time;
                }
            }

            @Override
            public void onCancel() {
                timeDialog.dismissDialog();
            }
        });
        // Puts the cursor at the end of the seconds field, as the likely field to edit.
        timeDialog.getSecondEdit().setSelection(timeDialog.getSecondEdit().getText().length());
        timeDialog.showDialog();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs the analytics page end here with the page start in onResume, keyed by class name.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

}
