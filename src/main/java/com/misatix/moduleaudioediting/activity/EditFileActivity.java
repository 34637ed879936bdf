/*
 * Provides an audio editing screen that loads one file, draws its waveform with start and end
 * markers and a range bar, and plays, cuts, deletes, undoes and saves selections. A file is
 * decoded on a background thread, either as an AudioWaveFile played by MediaPlayer or as a
 * SoundFile played by SoundPlayer, and initWaveform is then posted to the UI thread. Selection,
 * scroll and length are kept in waveform pixels (mStartPos, mEndPos, mOffset, mMaxPos) and
 * converted to milliseconds only when calling a player or the presenter. Each successful delete
 * pushes a new file path onto pathList and reloads it, and undo pops the list and reloads the
 * previous path. initData uses filePath and the bound views, so initView must have run before it.
 */
package com.misatix.moduleaudioediting.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.MarkerView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.WaveformView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview.RangeView;

import com.umeng.analytics.MobclickAgent;

import config.AudioFormatConfig;

import contract.EditFileContract;

import dialog.ConfirmDialog;

import event.PageEvent;
import event.RefreshEvent;

import event.ActivityFinishEvent;

import player.SoundPlayer;

import presenter.EditFilePresenter;

import cn.zenravio.audio.recording.R;

import util.FileUtils;
import util.ListUtils;
import util.LoginNavigator;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

import wave.AudioWaveFile;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides being the view for the presenter, the activity is the listener for the waveform, both
 * markers and its own clickable views. All of those callbacks change the same position fields and
 * then redraw through updateWaveformViews.
 */
public class EditFileActivity extends BaseActivity<EditFilePresenter> implements EditFileContract.View, MarkerView.MarkerListener, WaveformView.WaveformListener, View.OnClickListener {
    /**
     * Intent extra keys. readIntentExtras reads them into filePath and fileName.
     */
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_PATH = "key_path";
    public ImageView navLeftIcon;
    public TextView navCenterTitle;
    public TextView navRightButton;
    public TextView infoView;
    public WaveformView mWaveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView currentTimeView;
    public TextView endTimeView;
    public TextView startTimeView;
    public ImageView playIcon;
    public RangeView rangeView;
    public LinearLayout bottomContainer;
    public LinearLayout cutContainer;
    public LinearLayout deleteContainer;
    public LinearLayout revocationContainer;

    public ImageView revocationIcon;
    public TextView revocationText;
    public ConfirmDialog saveDialog;
    public ConfirmDialog exitDialog;
    public ConfirmDialog successDialog;

    public ConfirmDialog cutDialog;
    /**
     * Only one of these two decoded files is used for a given screen. waveSoundFile is used for
     * MediaPlayer formats and mSoundFile for all others, chosen from the original file's
     * extension.
     */
    public AudioWaveFile waveSoundFile;
    public SoundFile mSoundFile;
    public File mFile;
    public Handler mHandler;
    /**
     * Set by startPlaybackAt and cleared by pausePlayback. While it is true, updateWaveformViews
     * moves the cursor and the view along with the player position.
     */
    public boolean mIsPlaying;
    public MediaPlayer mMediaPlayer;
    public SoundPlayer mSoundPlayer;

    public ProgressDialog mProgressDialog;
    public float mDensity;
    /**
     * Marker insets and offsets in device pixels. setupViews fills them from the display density.
     */
    public int mMarkerLeftInset;
    public int mMarkerRightInset;
    public int mMarkerTopOffset;
    public int mMarkerBottomOffset;
    /**
     * Read again on every range bar touch, because a view's width is 0 until it has been laid out.
     */
    public int mRangeViewWidth = 0;
    public boolean useSoundPlayer = false;
    /**
     * Stays true from ACTION_DOWN until the finger moves more than 10 px on either axis. Only a
     * touch where it is still true can count as a tap on ACTION_UP.
     */
    public boolean isTapCandidate = true;
    /**
     * 音频文件地址
     */
    public String filePath;
    /**
     * 音频名称
     */
    public String fileName;

    /**
     * Path of the file being shown. After every load it equals the last entry of pathList.
     */
    public String curPath = "";
    /**
     * Mirrors the save button's visibility. handleBack reads it to decide between asking before
     * exit and finishing at once.
     */
    public boolean mIsSaveEnable = false;

    /**
     * Undo stack of file paths. The first entry is the original file, and each successful delete
     * appends the file it produced.
     */
    public List<String> pathList = new ArrayList<>();

    @Override
    public void initData() {
        mMediaPlayer = null;
        mSoundPlayer = null;
        mIsPlaying = false;

        mProgressDialog = null;
        mLoadSoundFileThread = null;
        waveSoundFile = null;
        mSoundFile = null;

        mKeyDown = false;

        mHandler = new Handler();

        curPath = filePath;
        pathList.add(curPath);

        // setupViews has to run before a load starts, because it sets the waveform and marker
        // listeners that the loaded data relies on.
        setupViews();
        // The player is chosen once from the original file's extension. MediaPlayer formats use
        // AudioWaveFile for the waveform and MediaPlayer for sound. All others are decoded with
        // SoundFile and played by SoundPlayer.
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(filePath))) {
            useSoundPlayer = false;
            loadFromFile(curPath);
        } else {
            useSoundPlayer = true;
            loadSoundFile(curPath);
        }
        // Runs while loading is still in progress. initWaveform sets the range bar back to 0..1
        // once the data has arrived.
        initRangeView();
    }

    @Override
    public void initView() {
        //读取Intent数据
        readIntentExtras();

        bindViews();

        navCenterTitle.setText(fileName);
        navRightButton.setText("保存");
        navRightButton.setVisibility(View.VISIBLE);

        StatusBarUtils.setStatusBar(this, getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_edit_file;
    }

    @Override
    public void initPresenter() {
        presenter = new EditFilePresenter();
    }

    @Override
    public void onEditFailed(String result) {

    }

    @Override
    public void onDeleteFrontSuccess(String result) {
        pathList.add(result);
        curPath = result;
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(filePath))) {
            loadFromFile(curPath);
        } else {
            loadSoundFile(curPath);
        }
    }

    @Override
    public void onDeleteBackSuccess(String result) {
        pathList.add(result);
        curPath = result;
        if (useSoundPlayer) {
            loadSoundFile(curPath);
        } else {
            loadFromFile(curPath);
        }
    }

    @Override
    public void onDeleteMiddleSuccess(String result) {
        pathList.add(result);
        curPath = result;
        if (useSoundPlayer) {
            loadSoundFile(curPath);
        } else {
            loadFromFile(curPath);
        }
    }

    @Override
    public void onSaveSuccess() {
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.navigate(this);
        finish();
    }

    @Override
    public void onCutSuccess() {
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        showSaveSuccessDialog();
    }

    /**
     * The dialog is built once and reused. Its confirm path navigates away and finishes the
     * screen, and its cancel path leaves editing open and runs requestAudioFocusIfNeeded.
     */
    public final void showSaveSuccessDialog() {
        if (successDialog == null) {
            successDialog = new ConfirmDialog(mActivity, "剪辑成功！已保存至文件库列表。", "继续剪辑", "去查看");
            successDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    successDialog.dismissDialog();
                    EventBus.getInstance().post(new RefreshEvent(true));
                    EventBus.getInstance().post(new PageEvent(1));
                    LoginNavigator.navigate(EditFileActivity.this);
                    finish();
                }

                @Override
                public void onCancel() {
                    successDialog.dismissDialog();
                    requestAudioFocusIfNeeded();
                }

                @Override
                public void onClose() {
                }
            });
        }
        successDialog.showDialog();
    }

    /**
     * The listener is created only once, but it reads mStartPos and mEndPos when it is clicked.
     * The cut therefore always uses the selection shown at that moment, converted to milliseconds.
     */
    public final void showCutDialog() {
        if (cutDialog == null) {
            cutDialog = new ConfirmDialog(mActivity, "剪取会生成新的音频，原音频不受影响。确认剪取吗？", "取消", "确认");
            cutDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    cutDialog.dismissDialog();
                    presenter.cutFile(curPath, mWaveformView.pixelsToMillisecs(mStartPos), mWaveformView.pixelsToMillisecs(mEndPos), fileName);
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

    /**
     * Confirm saves curPath, and onSaveSuccess then finishes the screen. Cancel finishes at once
     * and drops the edits.
     */
    public final void showExitDialog() {

        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "你编辑的录音未保存，确定退出？", "直接退出", "保存后退出");
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismissDialog();
                    //保存文件
                    presenter.saveFile(curPath, fileName);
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

    /**
     * Saves whatever file is current, which is the latest entry of the undo stack. The presenter
     * call receives the name from the intent.
     */
    public final void showSaveDialog() {

        if (saveDialog == null) {
            saveDialog = new ConfirmDialog(mActivity, "保存会生成新的音频，原音频不受影响。确认保存吗？", "取消", "确认");
            saveDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    saveDialog.dismissDialog();
                    //保存文件
                    presenter.saveFile(curPath, fileName);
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
     * Loading state shared with the loader thread. mLoadingKeepGoing is returned by the progress
     * callbacks, so setting it to false asks the decoder to stop. mIsLoadAborted records that the
     * user cancelled the dialog.
     */
    public long mLoadingLastUpdateTime;
    public boolean mLoadingKeepGoing;
    public Thread mLoadSoundFileThread;

    /**
     * mOffset is the waveform pixel shown at the view's left edge, and mOffsetGoal is where easing
     * is moving it. mFlingVelocity is decreased by 80 on each refresh until it reaches 0.
     */
    public int mOffset;
    public int mOffsetGoal;
    public int mFlingVelocity;
    public boolean mStartVisible;
    public boolean mEndVisible;
    /**
     * mWidth is refreshed from the measured view width on every draw. It is used to centre the
     * view on a marker or on the playback point.
     */
    public int mWidth;
    public int mMaxPos;
    /**
     * The selection in waveform pixels, kept between 0 and mMaxPos. Zooming rescales all three
     * values, so they are read back from the view after each zoom.
     */
    public int mStartPos;
    public int mEndPos;
    /**
     * While true, setOffsetClamped ignores new goals and updateWaveformViews does no easing or
     * fling, so the finger alone moves the view.
     */
    public boolean mTouchDragging;
    public boolean mKeyDown;

    public boolean mIsLoadAborted;
    /**
     * Snapshots taken when a touch starts. Moves are computed from these values plus the total
     * finger travel, not step by step.
     */
    public float mTouchStart;
    public int mTouchInitialOffset;
    public int mMarkerStart;
    public int mMarkerEndStart;
    public long mWaveformTouchStartMsec;

    /**
     * Loads opFilePath for MediaPlayer formats. Decoding and player preparation run on a new
     * thread, and the results reach the UI through mHandler, which initData creates on the UI
     * thread.
     */
    public final void loadFromFile(String opFilePath) {
        // Playback is paused at once. Any existing player is then stopped and released before a
        // new one is created.
        if (mMediaPlayer != null) {
            pausePlayback();
            releaseMediaPlayer();
        }
        mFile = new File(opFilePath);
        // The flags are reset for every load, so a cancel during an earlier load does not stop
        // this one.
        mLoadingLastUpdateTime = elapsedMillis();
        mLoadingKeepGoing = true;
        mIsLoadAborted = false;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.progress_dialog_loading);
        mProgressDialog.setCancelable(true);
        // Cancelling the dialog sets both flags. The progress listener then returns false, and the
        // thread finishes the activity instead of drawing the waveform.
        mProgressDialog.setOnCancelListener(di -> onLoadCancelled(di));
        mProgressDialog.show();

        AudioWaveFile.ProgressListener listener = fractionComplete -> onLoadProgress(fractionComplete);
        mLoadSoundFileThread = new Thread() {
            public void run() {
                try {
                    new StringBuilder().append("mLoadSoundFileThread_mFile=").append(mFile.getAbsolutePath());
                    // A null result is treated as an unreadable format. The message is built from
                    // the last dot-separated part of the file name.
                    waveSoundFile = AudioWaveFile.create(mFile.getAbsolutePath(), listener);

                    if (waveSoundFile == null) {
                        mProgressDialog.dismiss();
                        // For example, "clip.ogg" splits into ["clip", "ogg"] and gives the
                        // bad-extension text plus "ogg". "clip" has one part and gives the
                        // no-extension text.
                        String[] components = mFile.getName().toLowerCase().split("\\.");
                        String errorMessage = null;
                        if (components.length < 2) {
                            errorMessage = getResources().getString(R.string.no_extension_error);
                        } else {
                            errorMessage = getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                        }
                        final CharSequence finalErrorMessage = errorMessage;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showResultDialog(new Exception(), finalErrorMessage);
                            }
                        };
                        // The dialog must be shown on the UI thread, and its OK button finishes
                        // the activity.
                        mHandler.post(runnable);
                        return;
                    }
                    // The player is created and prepared synchronously on the loader thread. It is
                    // assigned to the field before prepare, so a prepare failure still leaves it
                    // set.
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(mFile.getAbsolutePath());
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.prepare();
                } catch (final Exception e) {
                    new StringBuilder().append("Exception=").append(e.getMessage());
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                    mInfoContent = e.toString();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            infoView.setText(mInfoContent);
                        }
                    });

                    e.toString();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.read_error));
                        }
                    };
                    mHandler.post(runnable);
                    return;
                }
                // The waveform is set up only if the user did not cancel. A cancelled load closes
                // the screen instead.
                mProgressDialog.dismiss();
                if (mLoadingKeepGoing) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            initWaveform();
                        }
                    };
                    mHandler.post(runnable);
                } else if (mIsLoadAborted) {
                    finish();
                }
            }
        };
        mLoadSoundFileThread.start();
    }

    /**
     * Updates the dialog at most once every 100 ms. With the default max of 100, a fraction of
     * 0.37 sets the progress to 37.
     */
    private boolean onLoadProgress(double fractionComplete) {
        long now = elapsedMillis();
        if (now - mLoadingLastUpdateTime > 100) {
            mProgressDialog.setProgress((int) (mProgressDialog.getMax() * fractionComplete));
            mLoadingLastUpdateTime = now;
        }
        return mLoadingKeepGoing;
    }

    /**
     * Called when the loading dialog is cancelled. The next progress callback returns false.
     */
    private void onLoadCancelled(DialogInterface di) {
        mLoadingKeepGoing = false;
        mIsLoadAborted = true;
    }

    /**
     * Does the same as loadFromFile for SoundFile formats. It also marks the screen as using
     * SoundPlayer for later reloads and for playback.
     */
    public final void loadSoundFile(final String opFilePath) {
        useSoundPlayer = true;
        if (mSoundPlayer != null) {

            pausePlayback();
            releaseSoundPlayer();
        }
        mFile = new File(opFilePath);
        mLoadingLastUpdateTime = elapsedMillis();
        mLoadingKeepGoing = true;
        mIsLoadAborted = false;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.progress_dialog_loading);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(di -> {
            onSoundLoadCancelled(di);
        });
        mProgressDialog.show();
        final SoundFile.ProgressListener listener =
                new SoundFile.ProgressListener() {
                    @Override
                    public boolean reportProgress(double fractionComplete) {
                        long now = elapsedMillis();
                        // This uses the same 100 ms throttle and continue flag as the
                        // AudioWaveFile loader.
                        if (now - mLoadingLastUpdateTime > 100) {
                            mProgressDialog.setProgress(
                                    (int) (mProgressDialog.getMax() * fractionComplete));
                            mLoadingLastUpdateTime = now;
                        }
                        return mLoadingKeepGoing;
                    }
                };

        mLoadSoundFileThread = new Thread() {
            public void run() {
                try {
                    mSoundFile = SoundFile.create(mFile.getAbsolutePath(), listener);

                    if (mSoundFile == null) {
                        mProgressDialog.dismiss();
                        String[] components = mFile.getName().toLowerCase().split("\\.");
                        String errorMessage = null;
                        if (components.length < 2) {
                            errorMessage = getResources().getString(R.string.no_extension_error);
                        } else {
                            errorMessage = getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                        }
                        final CharSequence finalErrorMessage = errorMessage;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showResultDialog(new Exception(), finalErrorMessage);
                            }
                        };
                        mHandler.post(runnable);
                        return;
                    }
                    // SoundPlayer takes the decoded file directly and has no separate prepare
                    // step.
                    mSoundPlayer = new SoundPlayer(mSoundFile);
                } catch (final Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                    mInfoContent = e.toString();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            infoView.setText(mInfoContent);
                        }
                    });

                    Runnable runnable = new Runnable() {
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.read_error));
                        }
                    };
                    mHandler.post(runnable);
                    return;
                }
                mProgressDialog.dismiss();
                if (mLoadingKeepGoing) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            initWaveform();
                        }
                    };
                    mHandler.post(runnable);
                } else if (mIsLoadAborted) {
                    finish();
                }
            }
        };
        mLoadSoundFileThread.start();
    }

    private void onSoundLoadCancelled(DialogInterface di) {
        mLoadingKeepGoing = false;
        mIsLoadAborted = true;
    }

    /**
     * Runs on the UI thread after every successful load, including loads after a delete and after
     * an undo. It resets scroll, fling and selection to the whole file, refreshes labels and info,
     * and enables saving only when edits exist.
     */
    public final void initWaveform() {
        // With pathList [original] saving is off. With [original, edit1] it is on, and after an
        // undo back to one entry it is off again.
        if (!ListUtils.isEmpty(pathList) && pathList.size() > 1) {
            updateSaveButton(true);
        } else {
            updateSaveButton(false);
        }
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(filePath))) {
            mWaveformView.setSoundFile(waveSoundFile);
        } else {
            mWaveformView.setSoundFile(mSoundFile);
        }
        mWaveformView.applyDensity(mDensity);
        // mMaxPos is taken from the view after the sound file and density have been set on it.
        mMaxPos = mWaveformView.maxPos();
        mTouchDragging = false;
        mOffset = 0;
        mOffsetGoal = 0;
        mFlingVelocity = 0;
        // The selection starts at the pixel for 0 s and ends at mMaxPos. The clamp keeps the end
        // inside the waveform.
        resetPositions();
        if (mEndPos > mMaxPos) {
            mEndPos = mMaxPos;
        }
        rangeView.setRangeValues(0f, 1f);
        startTimeView.setText(TimeUtils.formatTime(mWaveformView.pixelsToMillisecs(mStartPos)));
        endTimeView.setText(TimeUtils.formatTime(mWaveformView.pixelsToMillisecs(mEndPos)));
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(filePath))) {
            // The total duration is mMaxPos converted to milliseconds, so it matches the pixel
            // scale the markers use.
            String info = "格式：" + waveSoundFile.getFiletype() + "  总时长：" + TimeUtils.formatDuration(mWaveformView.pixelsToMillisecs(mMaxPos));
            infoView.setText(info);
        } else {
            String info = "格式：" + mSoundFile.getFiletype() + "  总时长：" + TimeUtils.formatDuration(mWaveformView.pixelsToMillisecs(mMaxPos));
            infoView.setText(info);
        }
        updateWaveformViews();
    }

    @Override
    public void waveformTouchStart(float x) {
        mTouchDragging = true;
        mTouchStart = x;
        mTouchInitialOffset = mOffset;
        mFlingVelocity = 0;
        mWaveformTouchStartMsec = elapsedMillis();
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging left scrolls forward. For example, initial offset 200, start x 300 and current
        // x 250 give 250, clamped to 0..mMaxPos.
        mOffset = clampPosition((int) (mTouchInitialOffset + (mTouchStart - x)));
        updateWaveformViews();
    }

    @Override
    public void waveformFling(float vx) {
        mTouchDragging = false;
        mOffsetGoal = mOffset;
        mFlingVelocity = (int) (-vx);
        updateWaveformViews();
    }

    @Override
    public void waveformDraw() {
        mWidth = mWaveformView.getMeasuredWidth();
        // Returning through updateWaveformViews keeps the redraw loop running while the view is easing,
        // playing or flinging. Easing is held back while a marker is being moved by keys.
        if (mOffsetGoal != mOffset && !mKeyDown) {
            updateWaveformViews();
        } else if (mIsPlaying) {
            updateWaveformViews();
        } else if (mFlingVelocity != 0) {
            updateWaveformViews();
        }
    }

    @Override
    public void waveformTouchEnd() {
        mTouchDragging = false;
        mOffsetGoal = mOffset;
        if (elapsedMillis() - mWaveformTouchStartMsec < 300) {
            if (mIsPlaying) {
                int seekMsec = mWaveformView.pixelsToMillisecs((int) (mTouchStart + mOffset));
                if (seekMsec >= mPlayStartMsec &&
                        seekMsec < mPlayEndMsec) {
                    if (useSoundPlayer) {
                        mSoundPlayer.seekTo(seekMsec);
                    } else {
                        mMediaPlayer.seekTo(seekMsec);
                    }
                } else {
                    pausePlayback();
                }
            } else {
                startPlaybackAt((int) (mTouchStart + mOffset));
            }
        }
    }

    /**
     * Uses the monotonic nanoTime clock, so intervals are not affected by changes to the wall
     * clock.
     */
    public final long elapsedMillis() {

        return System.nanoTime() / 1000000L;
    }

    /**
     * pausePlayback, updateWaveformViews and startPlaybackAt share the activity lock. Completion listeners
     * also call pausePlayback.
     */
    public final synchronized void pausePlayback() {
        // Pauses only a player that is actually playing. The waveform receives -1 in place of a
        // playback pixel, and the state and button are always reset.
        if (useSoundPlayer) {
            if (mSoundPlayer != null && mSoundPlayer.isPlaying()) {
                mSoundPlayer.pause();
            }
        } else {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        mWaveformView.setPlayback(-1);
        mIsPlaying = false;
        updatePlayButton();
    }

    @Override
    public void onMarkerRight(MarkerView marker, int pixelChange) {
        mKeyDown = true;
        if (marker == startMarker) {
            int saveStart = mStartPos;
            mStartPos += pixelChange;
            if (mStartPos > mMaxPos) {
                mStartPos = mMaxPos;
            }
            mEndPos += mStartPos - saveStart;
            if (mEndPos > mMaxPos) {
                mEndPos = mMaxPos;
            }
            scrollToStart();
        }

        // The end marker moves only the end, capped at mMaxPos, and the view scrolls to keep it
        // centred.
        if (marker == endMarker) {
            mEndPos += pixelChange;
            if (mEndPos > mMaxPos) {
                mEndPos = mMaxPos;
            }
            scrollToEnd();
        }

        updateRangeView(mStartPos, mEndPos);
        updateWaveformViews();
    }

    /**
     * Converts pixels to the range bar's 0..1 fractions. For example, 150 of 600 gives 0.25.
     * Because this is float division, an mMaxPos of 0 gives NaN or infinity rather than throwing.
     */
    public final void updateRangeView(int startPos, int endPos) {
        float startRatio = (float) startPos / mMaxPos;
        float endRatio = (float) endPos / mMaxPos;
        rangeView.setRangeValues(startRatio, endRatio);
    }

    @Override
    public void onMarkerLeft(MarkerView marker, int pixelChange) {
        mKeyDown = true;

        if (marker == startMarker) {
            int saveStart = mStartPos;
            mStartPos = clampPosition(mStartPos - pixelChange);
            mEndPos = clampPosition(mEndPos - (saveStart - mStartPos));
            scrollToStart();
        }

        if (marker == endMarker) {
            if (mEndPos == mStartPos) {
                mStartPos = clampPosition(mStartPos - pixelChange);
                mEndPos = mStartPos;
            } else {
                mEndPos = clampPosition(mEndPos - pixelChange);
            }

            scrollToEnd();
        }

        updateRangeView(mStartPos, mEndPos);
        updateWaveformViews();
    }

    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        mTouchDragging = false;
        if (marker == startMarker) {
            scrollToStart();
        } else {
            scrollToEnd();
        }
    }

    @Override
    public void onMarkerFocus(MarkerView marker) {
        mKeyDown = false;
        if (marker == startMarker) {
            adjustOffsetToStart();
        } else {
            adjustOffsetToEnd();
        }
        //保证调用了updateViews
        mHandler.postDelayed(new Runnable() {
            public void run() {
                updateWaveformViews();
            }
        }, 100);

    }

    @Override
    public void onMarkerKeyUp() {
        mKeyDown = false;
        updateWaveformViews();
    }

    /**
     * These two set only the goal. The next refresh moves the view, whereas scrollToStart and
     * scrollToEnd also trigger that refresh.
     */
    public final void adjustOffsetToStart() {
        setOffsetClamped(mStartPos - mWidth / 2);
    }

    public final void adjustOffsetToEnd() {
        setOffsetClamped(mEndPos - mWidth / 2);
    }

    public final void scrollToStart() {
        int offsetGoal = mStartPos - mWidth / 2;
        setOffsetAndRefresh(offsetGoal);
    }

    public final void scrollToEnd() {
        int offsetGoal = mEndPos - mWidth / 2;
        setOffsetAndRefresh(offsetGoal);
    }

    public final void setOffsetAndRefresh(int offsetGoal) {
        setOffsetClamped(offsetGoal);
        updateWaveformViews();
    }

    /**
     * Keeps the goal such that the view centre stays within 0..mMaxPos. For example, with max
     * 1000, width 400 and goal 900, 900 + 200 > 1000 gives 800. If mMaxPos is below half the
     * width, the result ends at 0.
     */
    public final void setOffsetClamped(int offsetGoal) {
        if (mTouchDragging) {
            return;
        }

        mOffsetGoal = offsetGoal;
        if (mOffsetGoal + mWidth / 2 > mMaxPos) {
            mOffsetGoal = mMaxPos - mWidth / 2;
        }

        if (mOffsetGoal < 0) {
            mOffsetGoal = 0;
        }
    }

    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        mTouchDragging = true;
        mTouchStart = x;
        mMarkerStart = mStartPos;
        mMarkerEndStart = mEndPos;

    }

    @Override
    public void onMarkerTouchMove(MarkerView marker, float x) {
        float delta = x - mTouchStart;
        if (marker == startMarker) {
            mStartPos = clampPosition((int) (mMarkerStart + delta));
            mEndPos = clampPosition((int) (mMarkerEndStart + delta));
        } else {
            mEndPos = clampPosition((int) (mMarkerEndStart + delta));
            if (mEndPos < mStartPos)
                mEndPos = mStartPos;
        }
        updateRangeView(mStartPos, mEndPos);
        startTimeView.setText(TimeUtils.formatTime(mWaveformView.pixelsToMillisecs(mStartPos)));
        endTimeView.setText(TimeUtils.formatTime(mWaveformView.pixelsToMillisecs(mEndPos)));
        updateWaveformViews();
    }

    /**
     * Bounds a pixel position to 0..mMaxPos. Despite its parameter name, it is used both for
     * marker positions and for the drag offset.
     */
    public final int clampPosition(int offsetGoal) {
        if (offsetGoal < 0) {
            offsetGoal = 0;
        } else if (offsetGoal > mMaxPos) {
            offsetGoal = mMaxPos;
        }
        return offsetGoal;
    }

    /**
     * The single refresh step, called from touch, marker, draw, playback and zoom handlers. It
     * follows playback, applies fling or easing to mOffset, pushes the positions to the waveform,
     * and places and shows or hides the two markers. It shares the activity lock with
     * pausePlayback and startPlaybackAt.
     */
    public final synchronized void updateWaveformViews() {
        // 播放中：让波形和进度跟随当前播放位置
        if (mIsPlaying) {
            int now;
            if (useSoundPlayer) {
                now = mSoundPlayer.getCurrentPosition();
            } else {
                now = mMediaPlayer.getCurrentPosition();
            }
            // The player position in milliseconds becomes a waveform pixel. The view is aimed to
            // centre it, and the range bar shows it as a fraction of mMaxPos.
            int frames = mWaveformView.millisecsToPixels(now);
            mWaveformView.setPlayback(frames);
            setOffsetClamped(frames - mWidth / 2);
            rangeView.setPlayValues((float) frames / mMaxPos);
            // This is what enforces mPlayEndMsec. Playback only stops here when a later
            // updateWaveformViews call sees the position has passed the end.
            if (now >= mPlayEndMsec) {
                pausePlayback();
            }
        }

        if (!mTouchDragging) {
            // Starting at 500, the steps are 16, 14, 11, 8, 6, 3 and then 0. On the last step the
            // velocity of 20 is within 80 of zero, so it is set to 0.
            if (mFlingVelocity != 0) {
                // 惯性滑动，速度逐步衰减
                int offsetDelta = mFlingVelocity / 30;
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80;
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80;
                } else {
                    mFlingVelocity = 0;
                }

                mOffset += offsetDelta;

                // Hitting either edge stops the fling, so it cannot scroll past the waveform.
                if (mOffset + mWidth / 2 > mMaxPos) {
                    mOffset = mMaxPos - mWidth / 2;
                    mFlingVelocity = 0;
                }
                if (mOffset < 0) {
                    mOffset = 0;
                    mFlingVelocity = 0;
                }
                // Keeping the goal equal to the offset stops easing from pulling the view back
                // after a fling.
                mOffsetGoal = mOffset;
            } else {
                // 向目标偏移平滑靠近
                int offsetDelta = mOffsetGoal - mOffset;

                if (offsetDelta > 10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta > 0) {
                    offsetDelta = 1;
                } else if (offsetDelta < -10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta < 0) {
                    offsetDelta = -1;
                } else {
                    offsetDelta = 0;
                }

                mOffset += offsetDelta;
            }
        }

        mWaveformView.setParameters(mStartPos, mEndPos, mOffset);
        mWaveformView.invalidate();

        // Accessibility text combines each marker's label with its position in seconds.
        startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatPosition(mStartPos));
        endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatPosition(mEndPos));

        // Screen x of the start marker, shifted left by its inset. Once the marker would be fully
        // off the left edge, it is hidden and pinned to x 0. It becomes visible again through a
        // posted runnable instead of immediately.
        int startX = mStartPos - mOffset - mMarkerLeftInset;
        if (startX + startMarker.getWidth() >= 0) {
            if (!mStartVisible) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mStartVisible = true;
                        startMarker.setAlpha(1.0f);
                    }
                }, 0);
            }
        } else {
            if (mStartVisible) {
                startMarker.setAlpha(0.0f);
                mStartVisible = false;
            }
            startX = 0;
        }

        // The end marker is placed so that its right side, plus the right inset, lines up with
        // mEndPos on screen. It is hidden the same way when it leaves the left edge.
        int endX = mEndPos - mOffset - endMarker.getWidth() + mMarkerRightInset;
        if (endX + endMarker.getWidth() >= 0) {
            if (!mEndVisible) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mEndVisible = true;
                        endMarker.setAlpha(1.0f);
                    }
                }, 0);
            }
        } else {
            if (mEndVisible) {
                endMarker.setAlpha(0.0f);
                mEndVisible = false;
            }
            endX = 0;
        }

        // New layout params are built on every refresh. Negative right and bottom margins let a
        // marker extend past the edge of its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(startX, mMarkerTopOffset, -startMarker.getWidth(), -startMarker.getHeight());
        startMarker.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The end marker sits near the bottom of the waveform, mMarkerBottomOffset above it.
        params.setMargins(endX, mWaveformView.getMeasuredHeight() - endMarker.getHeight() - mMarkerBottomOffset,
                -startMarker.getWidth(), -startMarker.getHeight());
        endMarker.setLayoutParams(params);
    }


    /**
     * Computes marker insets from density, for example 46 dp at density 2.0 gives 92 px. It wires
     * the waveform and marker listeners and makes both markers visible and focusable. A sound file
     * is handed to the view only if one is already loaded and the view has none.
     */
    public final void setupViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mMarkerLeftInset = (int) (46 * mDensity);
        mMarkerRightInset = (int) (48 * mDensity);
        mMarkerTopOffset = (int) (10 * mDensity);
        mMarkerBottomOffset = (int) (10 * mDensity);

        updatePlayButton();

        mWaveformView.setListener(this);
        mMaxPos = 0;

        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(filePath))) {
            if (waveSoundFile != null) {
                if (mWaveformView.hasSoundFile()) {

                } else {
                    mWaveformView.setSoundFile(waveSoundFile);
                    mWaveformView.applyDensity(mDensity);
                    mMaxPos = mWaveformView.maxPos();
                }
            }
        } else {
            if (mSoundFile != null) {
                if (mWaveformView.hasSoundFile()) {

                } else {
                    mWaveformView.setSoundFile(mSoundFile);
                    mWaveformView.applyDensity(mDensity);
                    mMaxPos = mWaveformView.maxPos();
                }
            }
        }

        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        mStartVisible = true;

        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        mEndVisible = true;

        updateWaveformViews();
    }

    /**
     * Sets the selection to the whole file: the pixel for 0 s through mMaxPos.
     */
    public final void resetPositions() {
        mStartPos = mWaveformView.secondsToPixels(0.0);
        mEndPos = mMaxPos;
    }

    /**
     * Missing extras leave filePath and fileName null.
     */
    public final void readIntentExtras() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString(KEY_PATH);//音频绝对路径
            fileName = extras.getString(KEY_FILENAME);//音频名称
        }
    }

    public final void bindViews() {
        navLeftIcon = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        navLeftIcon.setOnClickListener(this);
        navCenterTitle = (TextView) findViewById(R.id.tv_navigation_bar_center);
        navRightButton = (TextView) findViewById(R.id.tv_navigation_bar_right);
        navRightButton.setOnClickListener(this);
        infoView = (TextView) findViewById(R.id.tv_info);
        mWaveformView = (WaveformView) findViewById(R.id.waveform);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        currentTimeView = (TextView) findViewById(R.id.tv_cur_time);
        startTimeView = (TextView) findViewById(R.id.tv_start);
        startTimeView.setOnClickListener(this);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.tv_end);
        endTimeView.setOnClickListener(this);
        rangeView = (RangeView) findViewById(R.id.rangeView);
        bottomContainer = (LinearLayout) findViewById(R.id.ll_container_bottom);
        cutContainer = (LinearLayout) findViewById(R.id.ll_container_cut);
        cutContainer.setOnClickListener(this);
        deleteContainer = (LinearLayout) findViewById(R.id.ll_container_del);
        deleteContainer.setOnClickListener(this);
        revocationContainer = (LinearLayout) findViewById(R.id.ll_container_revocation);
        revocationContainer.setOnClickListener(this);
        revocationIcon = (ImageView) findViewById(R.id.iv_revocation);
        revocationText = (TextView) findViewById(R.id.tv_revocation);
    }

    /**
     * Looks up the message text and shows it in the same finishing dialog as a load error.
     */
    public final void showErrorResource(Exception e, int messageResourceId) {
        showResultDialog(e, getResources().getText(messageResourceId));
    }

    /**
     * The title parameter becomes the dialog body, and a success or failure string becomes its
     * title. A non-null exception also sets RESULT_CANCELED. The dialog cannot be dismissed
     * without pressing OK, which finishes the activity.
     */
    public final void showResultDialog(Exception e, CharSequence title) {
        CharSequence message;
        if (e != null) {
            String exceptionDetails = getStackTraceText(e);
            message = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            message = getResources().getText(R.string.alert_title_success);
        }

        new AlertDialog.Builder(EditFileActivity.this)
                .setTitle(message)
                .setMessage(title)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    /**
     * Returns the full printed stack trace of e as a string.
     */
    public final String getStackTraceText(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The active play window in milliseconds, set by startPlaybackAt. updateWaveformViews pauses
     * once the position reaches mPlayEndMsec, and taps seek only inside the window.
     */
    public int mPlayEndMsec;

    public int mPlayStartMsec;

    /**
     * Runs AudioFormatConfig.check only when it has not been checked yet and a check is needed.
     */
    public final void requestAudioFocusIfNeeded() {
        if (!AudioFormatConfig.isChecked() && AudioFormatConfig.needCheck()) {
            AudioFormatConfig.check();
        }
    }

    /**
     * Callers must check that the player is not null. Clearing the field makes later null checks
     * skip playback.
     */
    private void releaseMediaPlayer() {
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    private void releaseSoundPlayer() {
        mSoundPlayer.stop();
        mSoundPlayer.release();
        mSoundPlayer = null;
    }

    public String mInfoContent;

    /**
     * Shows or hides the save button and switches the undo control between its active and inactive
     * look, keeping mIsSaveEnable in step with them.
     */
    public final void updateSaveButton(boolean showSave) {
        if (showSave) {
            mIsSaveEnable = true;
            navRightButton.setVisibility(View.VISIBLE);
            revocationIcon.setImageResource(R.mipmap.white_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
        } else {
            mIsSaveEnable = false;
            navRightButton.setVisibility(View.GONE);
            revocationIcon.setImageResource(R.mipmap.gray_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_gray_3D516A));
        }
    }

    /**
     * Turns range bar fractions into selection pixels. For example, start 0.25 with mMaxPos 800
     * gives 200. The view is refreshed but not scrolled.
     */
    private void updateRangeValues(float max, float min, float start, float end) {

        mStartPos = (int) (mMaxPos * start);
        mEndPos = (int) (mMaxPos * end);

        startTimeView.setText(TimeUtils.formatTime(mWaveformView.pixelsToMillisecs(mStartPos)));
        endTimeView.setText(TimeUtils.formatTime(mWaveformView.pixelsToMillisecs(mEndPos)));

        updateWaveformViews();
    }

    /**
     * Returns mMaxPos converted to milliseconds, which is the full duration used for range bar
     * seeks.
     */
    public final int getMaxPixels() {
        return mWaveformView.pixelsToMillisecs(mMaxPos);
    }

    public long mTouchDownTime = System.currentTimeMillis();
    public float mTouchDownX = 0;
    public float mTouchDownY = 0;

    /**
     * Resets the range bar and hooks both its value changes and raw touches. A touch counts as a
     * tap if it lasts under 500 ms and never moves more than 10 px. Other touches return false so
     * the bar still handles its own dragging.
     */
    public final void initRangeView() {

        rangeView.setRangeValues(0, 1);
        rangeView.setPlayValues(0f);
        rangeView.setRangeValueChangeListener((max, min, start, end) -> updateRangeValues(max, min, start, end));
        mRangeViewWidth = rangeView.getWidth();

        rangeView.setOnTouchListener((v, event) -> {
            mRangeViewWidth = rangeView.getWidth();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTapCandidate = true;
                    mTouchDownTime = System.currentTimeMillis();
                    mTouchDownX = event.getX();
                    mTouchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(event.getX() - mTouchDownX);
                    float dy = Math.abs(event.getY() - mTouchDownY);
                    if (dx > 10 || dy > 10) {
                        isTapCandidate = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isTapCandidate && System.currentTimeMillis() - mTouchDownTime < 500) {
                        if (mIsPlaying) {
                            // The tap's fraction of the bar width times the full duration gives
                            // the seek time. For example, x 150 on a 600 px bar of 40000 ms seeks
                            // to 10000 ms.
                            int position = (int) ((float) event.getX() / (float) mRangeViewWidth * getMaxPixels());
                            if (useSoundPlayer) {
                                mSoundPlayer.seekTo(position);
                            } else {
                                mMediaPlayer.seekTo(position);
                            }
                        } else {
                            // When stopped, the tap's fraction of the bar width becomes a waveform
                            // pixel and playback starts there.
                            int pixel = (int) (event.getX() / mRangeViewWidth * mMaxPos);
                            startPlaybackAt(pixel);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * 点击播放
     */
    public final synchronized void startPlaybackAt(int pixel) {

        if (mIsPlaying) {
            pausePlayback();
            return;
        }

        if (useSoundPlayer) {
            if (mSoundPlayer == null) {
                return;
            }
        } else {
            if (mMediaPlayer == null) {
                return;
            }
        }

        try {
            mPlayStartMsec = mWaveformView.pixelsToMillisecs(pixel);

            if (pixel < mStartPos) {
                mPlayEndMsec = mWaveformView.pixelsToMillisecs(mStartPos);
            } else if (pixel > mEndPos) {
                mPlayEndMsec = mWaveformView.pixelsToMillisecs(mMaxPos);
            } else {
                mPlayEndMsec = mWaveformView.pixelsToMillisecs(mEndPos);
            }

            if (useSoundPlayer) {
                mSoundPlayer.setOnCompletionListener(new SoundPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        pausePlayback();
                    }
                });
                // The flag is set before seeking and starting so the completion listener and
                // updateWaveformViews see playback as active.
                mIsPlaying = true;

                mSoundPlayer.seekTo(mPlayStartMsec);
                mSoundPlayer.start();
            } else {
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        pausePlayback();
                    }
                });
                mIsPlaying = true;

                mMediaPlayer.seekTo(mPlayStartMsec);
                mMediaPlayer.start();
            }
            updateWaveformViews();
            updatePlayButton();
        } catch (Exception e) {
            showErrorResource(e, R.string.dialog_hit_error);
        }
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }

    @Override
    public void waveformZoomIn() {
        mWaveformView.zoomIn();
        mStartPos = mWaveformView.getStart();
        mEndPos = mWaveformView.getEnd();
        mMaxPos = mWaveformView.maxPos();
        mOffset = mWaveformView.getOffset();
        mOffsetGoal = mOffset;
        updateWaveformViews();
    }

    @Override
    public void waveformZoomOut() {
        mWaveformView.zoomOut();
        mStartPos = mWaveformView.getStart();
        mEndPos = mWaveformView.getEnd();
        mMaxPos = mWaveformView.maxPos();
        mOffset = mWaveformView.getOffset();
        mOffsetGoal = mOffset;
        updateWaveformViews();
    }

    @Override
    public void onMarkerDraw() {
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            handleBack();
        } else if (viewId == R.id.tv_navigation_bar_right) {
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(curPath)) {
                showToast("操作音频文件异常");
                return;
            }
            showSaveDialog();
        } else if (viewId == R.id.tv_start) {

        } else if (viewId == R.id.iv_play) {
            startPlaybackAt(mStartPos);
        } else if (viewId == R.id.tv_end) {

        } else if (viewId == R.id.ll_container_cut) {

            // A selection covering the whole file counts as no selection, so cut and delete both
            // require a narrower range.
            if (mStartPos == 0 && mEndPos == mMaxPos) {
                showToast("请先选中需要剪辑的音频段");
                return;
            }

            if (!com.blankj.utilcode.util.FileUtils.isFileExists(curPath)) {
                showToast("操作音频文件异常");
                return;
            }
            MobclickAgent.onEvent(this, "edit_file_cut");
            showCutDialog();
        } else if (viewId == R.id.ll_container_del) {

            if (mStartPos == 0 && mEndPos == mMaxPos) {
                showToast("请先选中需要删除的音频段");
                return;
            }

            if (!com.blankj.utilcode.util.FileUtils.isFileExists(curPath)) {
                showToast("操作音频文件异常");
                return;
            }

            // Playback is paused before the presenter rewrites the file. The reload happens later
            // in the matching onDelete...Success callback.
            pausePlayback();
            MobclickAgent.onEvent(this, "edit_file_del");
            // At most one branch runs. A selection touching the start removes the front, one
            // touching the end removes the back, and one inside removes the middle. Times are
            // passed in milliseconds.
            if (mStartPos == 0 && mEndPos < mMaxPos) {
                presenter.deleteFront(curPath, mWaveformView.pixelsToMillisecs(mEndPos), mWaveformView.pixelsToMillisecs(mMaxPos));
            }
            if (mStartPos > 0 && mEndPos == mMaxPos) {
                presenter.deleteBack(curPath, mWaveformView.pixelsToMillisecs(mStartPos));
            }
            if (mStartPos > 0 && mEndPos < mMaxPos) {
                presenter.deleteMiddle(curPath, mWaveformView.pixelsToMillisecs(mStartPos), mWaveformView.pixelsToMillisecs(mEndPos), mWaveformView.pixelsToMillisecs(mMaxPos));
            }

        } else if (viewId == R.id.ll_container_revocation) {

            // Undo drops the newest entry and reloads the one before it. The original file, which
            // is the first entry, cannot be popped.
            if (ListUtils.isEmpty(pathList) || pathList.size() <= 1) {
                showToast("到底了~~");
                return;
            }
            pathList.remove(pathList.size() - 1);
            curPath = pathList.get(pathList.size() - 1);
            if (useSoundPlayer) {
                loadSoundFile(curPath);
            } else {
                loadFromFile(curPath);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The players are released here whenever they exist.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSoundPlayer != null) {
            mSoundPlayer.stop();
            mSoundPlayer.release();
            mSoundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving only when edits exist, meaning pathList holds more than the original.
     */
    public final void handleBack() {
        if (mIsSaveEnable) {
            showExitDialog();
        } else {
            finish();
        }
    }

    public final void updatePlayButton() {
        if (mIsPlaying) {
            playIcon.setImageResource(R.mipmap.white_pause);
        } else {
            playIcon.setImageResource(R.mipmap.white_play);
        }
    }

    /**
     * Returns an empty string until the waveform view has been initialised.
     */
    public final String formatPosition(int pos) {
        if (mWaveformView != null && mWaveformView.isInitialized()) {
            return formatSeconds(mWaveformView.pixelsToSeconds(pos));
        } else {
            return "";
        }
    }

    /**
     * Rounds to hundredths. 3.456 gives frac 46 and "3.46". 3.999 rounds frac to 100, which
     * carries into the whole part, and gives "4.00". Values below 10 are padded with a leading
     * zero, as in "2.05".
     */
    public final String formatSeconds(double seconds) {
        int whole = (int) seconds;
        int frac = (int) (100.0 * (seconds - whole) + 0.5);

        if (frac >= 100) {
            whole++;
            frac -= 100;
            if (frac < 10) {
                frac *= 10;
            }
        }

        if (frac < 10) {
            return whole + ".0" + frac;
        } else {
            return whole + "." + frac;
        }

    }

}
