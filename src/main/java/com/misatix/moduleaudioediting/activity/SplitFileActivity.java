/*
 * Lets the user split an audio file in two at the seek bar position, and also cut, delete, undo
 * and save, over a scrollable waveform with start and end markers and a range bar. The source
 * path, name and size come from the intent. initData picks one of two back ends by file extension:
 * MediaPlayer with an AudioWaveFile, or SoundPlayer with a decoded SoundFile. A background thread
 * decodes the file, and setupWaveforms then runs on the UI thread to attach the waveform and reset
 * the selection. From then on, each waveform draw calls updateUi, which moves the scroll offset,
 * the play head and the markers. Presenter callbacks add each resulting file to pathHistory and
 * reload it, and a split takes two chained presenter calls.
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
import android.widget.SeekBar;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.utils.ByteFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.MarkerView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.WaveformView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview.RangeView;

import com.umeng.analytics.MobclickAgent;

import event.PageEvent;
import event.RefreshEvent;

import util.FileUtils;
import util.ListUtils;
import util.LoginNavigator;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

import presenter.SplitFilePresenter;

import config.AudioFormatConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import bus.EventBus;

import app.ui.base.BaseActivity;

import contract.AudioEditContract;

import dialog.ConfirmDialog;

import event.ActivityFinishEvent;

import player.SoundPlayer;

import wave.AudioWaveFile;

import cn.zenravio.audio.recording.R;

/**
 * Receives waveform gestures and marker gestures as their listener. The presenter reports its
 * edit, cut, delete, split and save results back through the EditView callbacks.
 */
public class SplitFileActivity extends BaseActivity<SplitFilePresenter> implements AudioEditContract.EditView, MarkerView.MarkerListener,
	WaveformView.WaveformListener, View.OnClickListener{

    /**
     * Intent extra keys read by readIntentExtras. The size extra is read with getLong, so a
     * missing size becomes 0.
     */
    public static final String KEY_PATH = "key_path";
    public static final String KEY_FILE_NAME = "key_filename";
    public static final String KEY_FILE_SIZE = "FileSize";

    /**
     * Decides which player every play, seek and pause branch uses. initData sets it, and
     * loadWithSoundPlayer sets it again to true.
     */
    public boolean usingSoundPlayer = false;
    public AudioWaveFile waveFile;
    public SoundFile soundFile;
    public File audioFile;
    public SoundPlayer soundPlayer;
    public RangeView rangeView;
    public WaveformView waveform;
    public MarkerView startMarker;
    public MarkerView endMarker;

    public String sourcePath;
    public String fileName;
    public Long fileSize;

    /**
     * Set when a load starts and cleared by the dialog cancel listeners. The progress callbacks
     * return it, so after a cancel they report false to the decoder.
     */
    public boolean loading;
    /**
     * True while a finger drags the waveform or a marker. setOffset ignores new targets while it
     * is set, and updateUi skips fling and easing.
     */
    public boolean scrolling;
    /**
     * Set by marker key nudges and cleared on key up or focus. While it is true, waveformDraw does
     * not keep easing the offset toward its target.
     */
    public boolean isTap;
    /**
     * Tap detection state shared by onPlayTouch and onSeekTouch: the down time and position, and
     * whether the finger has since moved more than 10 px.
     */
    public boolean isTapCandidate = true;
    public long touchDownTime = System.currentTimeMillis();
    public float touchDownX = 0;
    public float touchDownY = 0;
    public int viewWidth = 0;

    /**
     * Pixel width of the whole waveform at the current zoom, taken from waveform.maxPos(). It
     * stays 0 until a waveform is attached.
     */
    public int maxOffset;
    /**
     * offset is the current left scroll position in pixels. offsetTarget is the position updateUi
     * eases offset toward. flingVelocity decays toward 0 after a fling.
     */
    public int offset;
    public int offsetTarget;
    public int flingVelocity;
    /**
     * Despite the suffix, both hold milliseconds, since playFrom fills them through
     * pixelsToMillisecs. updateUi pauses once the playback position reaches playEndPx.
     */
    public int playStartPx;
    public int playEndPx;
    public int waveWidth;
    /**
     * Selection bounds in waveform pixels, each kept within 0..maxOffset.
     */
    public int startPos;
    public int endPos;
    public boolean startMarkerShown;
    public boolean endMarkerShown;

    /**
     * Pixel offsets that line the marker graphics up with startPos and endPos. initLayout scales
     * them by the screen density.
     */
    public int startMarkerOffset;
    public int endMarkerOffset;

    /**
     * Values captured when a touch starts, so that move events can be applied relative to where
     * the drag began.
     */
    public float dragStartX;
    public int dragStartLeft;
    public int dragStartRight;
    public int dragStartOffset;
    public long dragStartTime;
    public int markerTopMargin;
    public int markerBottomMargin;
    public float density;

    public TextView titleView;
    public ImageView leftNavIcon;
    public TextView rightNavText;
    public TextView audioTwoView,audioOneView;

    public RelativeLayout splitButton;
    public TextView infoView;
    public TextView startTimeView;
    public TextView durationView;
    public TextView curTimeView;
    public TextView revocationText;
    /**
     * Time of the last progress dialog update, used to limit updates to one every 100 ms.
     */
    public long lastProgressTime;
    public boolean cancelled;
    public ProgressDialog progressDialog;
    public ImageView playIcon;
    public ImageView revocationIcon;
    public LinearLayout bottomLayout;
    public LinearLayout cutLayout,deleteLayout,revocationLayout;
    public Thread loadThread;
    /**
     * Built on the loader thread and left null until it is prepared. playFrom returns early while
     * it is null.
     */
    public MediaPlayer mediaPlayer;
    public String currentPath = "";
    public boolean playing,edited = false;
    /**
     * Stack of working files. The first entry is the source path, and every edit, cut or delete
     * result is appended. Undo removes the newest entry, and a size above 1 marks the audio as
     * edited.
     */
    public List<String> pathHistory = new ArrayList<>();
    public Handler handler;
    public String errorMessage;
    public SeekBar speedSeekBar;

    //弹窗
    public ConfirmDialog saveDialog,exitDialog,finishDialog,cutDialog;
    /**
     * Set to 1 when the split dialog is confirmed. onSplitSuccess raises it to 2 so that the
     * second segment is written next.
     */
    public int actionType;//第几步操作


    @Override
    public void onEditResult(String filePath) {
        // Records the new file as the working copy before reloading, so undo can step back to the
        // previous one.
        pathHistory.add(filePath);
        currentPath = filePath;

        // The back end is chosen by the extension of the original source path, not by the
        // usingSoundPlayer flag.
        if (AudioFormatConfig.isMediaPlayerFormat(FileUtils.getExtension(sourcePath))) {
            loadWithMediaPlayer(currentPath);
        } else {
            loadWithSoundPlayer(currentPath);
        }
    }


    @Override
    public void waveformTouchStart(float x) {
        // Dragging sets scrolling, which keeps updateUi from easing or flinging while the finger
        // is down. Setting flingVelocity to 0 stops any fling still running.
        scrolling = true;

        dragStartX = x;
        dragStartOffset = offset;
        flingVelocity = 0;
        dragStartTime = now();
    }


    @Override
    public void waveformTouchEnd() {
        // Syncs the target to the dragged offset, so that nothing snaps back after release.
        scrolling = false;
        offsetTarget = offset;
        // 触摸时间小于300毫秒时按点击处理
        if (now() - dragStartTime < 300) {
            if (playing){
                // While playing, a tap inside the current play window seeks there, and a tap
                // outside it pauses.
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
                // While stopped, the tap starts playback from the tapped pixel. playFrom then
                // picks the end point from the selection.
                playFrom((int) (dragStartX + offset));
            }
        }
    }

    @Override
    public void waveformDraw() {
            // Called on every waveform draw. Calling updateUi here keeps the frame loop going,
            // because updateUi invalidates the waveform, which draws again. The loop stops once
            // the offset reaches its target, playback stops and the fling has decayed.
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
        // Same as onEditResult, except that the reload follows the current usingSoundPlayer flag.
        pathHistory.add(filePath);
        currentPath = filePath;
        if (usingSoundPlayer){
            loadWithSoundPlayer(filePath);
        }else {
            loadWithMediaPlayer(filePath);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.acty_split_file;
    }

    /**
     * 绑定进度条触摸事件
     */
    public final void bindSeekTouch() {

        // setOnTouchListener keeps only one listener, so whichever of this call and initRangeView
        // runs last decides how the seek bar handles touches.
        speedSeekBar.setOnTouchListener(this::onSeekTouch);
    }

    @Override
    public void initData() {
        // Clears all player and decode state, so the first load starts from nothing.
        mediaPlayer = null;
        soundPlayer = null;
        playing = false;
        progressDialog = null;
        loadThread = null;

        waveFile = null;
        soundFile = null;
        isTap = false;
        handler = new Handler();
        // Needs sourcePath from initView, because it seeds the history and picks the back end.
        currentPath = sourcePath;
        pathHistory.add(currentPath);

        // Runs while waveFile and soundFile are still null, so initLayout sets up the markers but
        // leaves maxOffset at 0 until setupWaveforms.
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
        // Registers the range bar listener, and also replaces the seek bar touch listener with
        // onPlayTouch.
        initRangeView();

    }


    @Override
    public void initView() {
        // The extras have to be read before the title is set, because the title shows fileName.
        readIntentExtras();

        findViews();


        //设置标题
        titleView.setText(fileName);
       //设置右边保存
        rightNavText.setText("保存");
        rightNavText.setVisibility(View.VISIBLE);
        StatusBarUtils.setStatusBar(this, getWindow());

        //绑定滑动进度条方法
        bindSeekTouch();

    }

    public final void initLayout(){

        // Turns dp sizes into pixels. For example, at density 2 the start offset is 92 px, the end
        // offset 96 px and each margin 20 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        density = metrics.density;
        startMarkerOffset = (int) (46 * density);
        endMarkerOffset = (int) (48 * density);
        markerTopMargin = (int) (10 * density);
        markerBottomMargin = (int) (10 * density);

        updatePlayIcon();

        waveform.setListener(this);
        maxOffset = 0;

        // Attaches the decoded data only if a file has already loaded and the waveform has none
        // yet. maxOffset then becomes the pixel width of the data.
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

        // Both markers start fully visible and focusable, so key and focus events reach
        // onMarkerFocus and the nudge callbacks.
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
        // Takes a snapshot of both ends, so onMarkerTouchMove can move them by the drag distance
        // instead of piling up deltas.
        scrolling = true;

        dragStartX = x;
        dragStartLeft = startPos;
        dragStartRight = endPos;
    }

    @Override
    public void onMarkerLeft(MarkerView marker, int velocity) {
        isTap = true;
        // The left key on the start marker shifts the whole selection left. The end moves by the
        // distance the start actually moved, for example start 100 and end 300 with velocity 30
        // become 70 and 270. At start 10, the start stops at 0 and the end moves only 10, to 290.
        if (marker == startMarker) {
            int oldPos = startPos;
            startPos = clampOffset(oldPos - velocity);
            endPos = clampOffset(endPos - (oldPos - startPos));
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            // When the selection has zero width, both ends move together. Otherwise only the end
            // moves left, with a lower limit of 0.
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

    /**
     * Scrolls so that the marker sits in the middle of the visible waveform width.
     */
    public final void scrollToStartMarker() {
        scrollTo(startPos - (waveWidth / 2));
    }

    public final void scrollToEndMarker() {
        scrollTo(endPos - (waveWidth / 2));
    }

    /**
     * Sets only the target, clamped. updateUi then moves the real offset toward it a step at a
     * time.
     */
    public final void scrollTo(int offset_target) {
        setOffset(offset_target);
        updateUi();
    }

    public final void setOffset(int offset_target) {
        // Does nothing while a finger is down, so a drag is not overridden.
        if (scrolling) return;
        offsetTarget = offset_target;
        // Keeps the centre of the view within the waveform. For example, with waveWidth 600 and
        // maxOffset 1000, a target of 800 becomes 700.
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

    public final void updateRangeView(int startPos,int endPos){
        // Turns pixels into fractions of the full width for the range bar. For example, 500 and
        // 1500 of 2000 give 0.25 and 0.75. Float division by a maxOffset of 0 gives NaN or
        // infinity instead of throwing.
        rangeView.setRange((float)startPos / (float)maxOffset, (float)endPos / (float)maxOffset );
    }

    /**
     * The caller must make sure the player is non-null. The order is stop, release, then drop the
     * reference.
     */
    private void releasePlayer() {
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
     * Called each frame and after each gesture. It first follows playback, then moves offset by
     * fling or easing, and finally places both markers. It is synchronized with playFrom and
     * pausePlayback, which also change the playing state.
     */
    public final synchronized void updateUi() {

        if (playing) {
            Long curTime;
            if (usingSoundPlayer){
                // The position is in milliseconds. It drives the play head, the seek bar and the
                // two segment size labels, so the split point follows playback.
                curTime = (long)soundPlayer.getCurrentPosition();
            }else {
                curTime = (long)mediaPlayer.getCurrentPosition();
            }
            int offsetX = waveform.millisecsToPixels(Math.toIntExact(curTime));
            waveform.setPlayback(offsetX);
            // Aims the scroll so that the play head stays centred while it plays.
            setOffset(offsetX - (waveWidth / 2));
            new StringBuilder().append(offsetX/(float)(maxOffset)).append("");
            rangeView.setPlayValues((float)offsetX/(float)(maxOffset));
            speedSeekBar.setProgress(Math.toIntExact(curTime));
            startTimeView.setText("" + TimeUtils.formatTime(Math.toIntExact(curTime)));
            // Shows estimated sizes of the part before and the part after the current position,
            // using the byte rate from bytesForTime.
            audioOneView.setText("第1段音频大小：" + ByteFormatUtils.formatSize(bytesForTime(curTime)));
            audioTwoView.setText("第2段音频大小：" + ByteFormatUtils.formatSize(bytesForTime(getTotalDuration() - curTime)));
            // Ends playback at the end of the window that playFrom chose.
            if (curTime >= playEndPx){
                pausePlayback();
            }
        }

        if (!scrolling) {
            if (flingVelocity != 0) {
                // A fling moves offset by velocity/30 px each frame, and the velocity loses 80 per
                // frame. For example, 900 moves 30 px and leaves 820, and once the velocity is
                // within ±80 the fling stops.
                int offset_delta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }

                offset += offset_delta;

                // Clamps the same way as setOffset, and stops the fling when it hits either edge.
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
                // Easing moves a tenth of the remaining gap each frame, and at least 1 px. For
                // example, a gap of 250 moves 25 px, and a gap of 7 moves 1 px.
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

        // Passes the selection and scroll to the waveform and invalidates it. The redraw calls
        // waveformDraw again.
        waveform.setParameters(startPos, endPos, offset);
        waveform.invalidate();
        // Accessibility text that gives each marker's time, formatted by formatTimeAt.
        startMarker.setContentDescription(  getResources().getText(R.string.start_marker) + " " +  formatTimeAt(startPos));
        endMarker.setContentDescription(          getResources().getText(R.string.end_marker) + " " +            formatTimeAt(endPos));

        // Converts the start marker to view coordinates. Once it is fully off the left edge, it is
        // hidden and pinned at x 0.
        int startX = startPos - offset - startMarkerOffset;
        if (startX + startMarker.getWidth() < 0) {
            if (startMarkerShown) {
                startMarkerShown = false;
                startMarker.setAlpha(0f);
            }
            startX = 0;
        } else {
            if (!startMarkerShown) {
                // A delay of 0 still puts the show step behind the current message on the
                // handler's queue.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        startMarkerShown = true;
                        startMarker.setAlpha(1f);
                    }
                }, 0);
            }
        }

        // Right-aligns the end marker to endPos, adjusted by endMarkerOffset, and hides it when it
        // is fully off to the left.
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

        // Places the markers with left margins. The start marker sits at the top margin, and the
        // end marker sits at the bottom of the waveform minus its own height and the bottom
        // margin.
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

    public final int getTotalDuration() {
        // The total length in milliseconds, found by converting the full pixel width.
        return waveform.pixelsToMillisecs(maxOffset);
    }

    /**
     * A tap is a touch that moves no more than 10 px on either axis and ends within 500 ms. The x
     * position is scaled by the range bar's width, not the seek bar's. It always returns true, so
     * the seek bar never receives the touch itself.
     */
    private boolean onPlayTouch(View view, MotionEvent event){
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
                        // While playing, it seeks to the same fraction of the duration. For
                        // example, x 250 on a 1000 px bar over 80000 ms seeks to 20000 ms.
                        seekMsec  = (int)(event.getX() / viewWidth * getTotalDuration());
                        if (usingSoundPlayer){
                            soundPlayer.seekTo(seekMsec);
                        }else {
                            mediaPlayer.seekTo(seekMsec);
                        }
                    }else {
                        // While stopped, it converts the same fraction into a waveform pixel and
                        // calls playFrom with that pixel.
                        seekMsec = (int)((event.getX() / viewWidth) * maxOffset);
                        playFrom(seekMsec);
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }
    /**
     * Uses the same tap rule as onPlayTouch, but returns true only for a tap it handles. Anything
     * else returns false, so the seek bar can drag its thumb normally.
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
     * Works as a toggle: a call during playback pauses instead. It does nothing until the
     * background load has built the active player. The argument is a waveform pixel, not a time.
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
            // Picks where playback ends. For a selection of 100..300 px: starting at 50 ends at
            // 100, starting at 200 ends at 300, and starting at 400 ends at maxOffset.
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
                // playing is set before seeking and starting, so the following updateUi call
                // tracks the position right away.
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
        // -1 removes the play head from the waveform.
        waveform.setPlayback(-1);
        playing = false;
        updatePlayIcon();
    }

    @Override
    public void waveformFling(float vX) {
        scrolling = false;
        offsetTarget = offset;
        // The velocity is negated because a swipe to the left should move the offset right.
        flingVelocity = (int) (-vX);
        updateUi();
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging right moves the view back toward 0. For example, start offset 500, anchor 200
        // and finger at 260 give 440.
        int new_offset = (int) (dragStartOffset + (dragStartX - x));
        offset = clampOffset(new_offset);
        updateUi();
    }

    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        // scrolling has to be cleared before scrollTo, because setOffset ignores targets while it
        // is set.
        scrolling = false;
        if (marker == startMarker) {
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
        // The redraw after refocusing waits 100 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                updateUi();
            }
        }, 100);
    }

    /**
     * Limits a pixel value to 0..maxOffset.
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

        if (marker == startMarker) {
            // Dragging the start marker moves the whole selection. For example, anchors 100 and
            // 300 with a delta of 50 give 150 and 350. Each end is clamped on its own, so the
            // width can shrink at the edges.
            startPos = clampOffset((int) (dragStartLeft + delta));
            endPos = clampOffset((int) (dragStartRight + delta));
        } else {
            // Dragging the end marker resizes the selection, but never to less than zero width.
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
        if (marker == startMarker) {
            // Mirrors onMarkerLeft. The end moves by the distance the start actually moved, so
            // when the start hits maxOffset the end moves only as far.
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
        // Zooming rescales pixel coordinates. The selection, width and offset are read back from
        // the waveform, and the target is synced to stop an ease toward an old value.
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
        if (usingSoundPlayer){
            loadWithSoundPlayer(filePath);
        }else {
            loadWithMediaPlayer(filePath);
        }
    }

    @Override
    public void onSplitSuccess() {
        // First success: the 0..progress segment has been written, so the second segment,
        // progress..end, is requested. Seek bar progress is in milliseconds, because
        // setupWaveforms sets its max to the duration.
        if (actionType == 1){
            actionType++;
            presenter.splitAudio(currentPath, speedSeekBar.getProgress(), getTotalDuration(), "第二段"+fileName);
        }else {
            // Second success: a refresh event is posted and the screen closes.
            EventBus.getInstance().post(new RefreshEvent(true));
            finish();
        }
    }

    @Override
    public void onSaveSuccess() {
        // 刷新文件列表
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.navigate(this);
        finish();
    }

    public final String formatTimeAt(int offset) {

        // Returns an empty string until the waveform has data, because the marker descriptions may
        // be built before the load.
        if (null != waveform && waveform.isInitialized()) {
            double sec = waveform.pixelsToSeconds(offset);

            return formatSeconds(sec);
        }
        return "";
    }

    public final String formatSeconds(double sec) {

        // Rounds to hundredths. For example, 3.456 gives 3 and 46, so "3.46". 3.04 gives "3.04",
        // and 3.996 rounds to 100, carries over and gives "4.00".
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

    public final long now() {
        // Milliseconds from System.nanoTime, which is monotonic, so changes to the wall clock do
        // not affect tap or throttle timing.
        return System.nanoTime() / 1000000;
    }

    /**
     * Decodes filePath on a background thread behind a cancellable progress dialog, then builds a
     * prepared MediaPlayer. Any previous player is paused and released 300 ms later.
     * Unlike loadWithSoundPlayer, this leaves usingSoundPlayer unchanged.
     */
    public final void loadWithMediaPlayer(String filePath){

        // The field is cleared at once, so playFrom returns early until the new player is ready.
        // The old player is stopped and released 300 ms later on this thread's looper.
        if (mediaPlayer != null) {
            pausePlayback();
            final MediaPlayer oldPlayer = mediaPlayer;
            mediaPlayer = null;
            new Handler().postDelayed(() -> {
                oldPlayer.stop();
                oldPlayer.release();
            },300);
        }

        audioFile = new File(filePath);

        lastProgressTime  = now();
        loading = true;
        cancelled = false;
        // Cancelling the dialog only clears loading and sets cancelled. The thread checks these
        // flags once decoding finishes.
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

                    // Runs off the UI thread. The listener throttles the progress bar updates and
                    // passes back the loading flag.
                    waveFile = AudioWaveFile.create(audioFile.getAbsolutePath(), listener);

                    if (waveFile == null) {
                        progressDialog.dismiss();
                        // Builds the message from the file extension. For example, "song.xyz"
                        // names "xyz", and a name with no dot gives the no-extension message.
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

                    // The player is built and prepared on this thread, so prepare does not block
                    // the UI.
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
                // setupWaveforms is posted to the handler, so the waveform and views change only
                // on the thread that created the handler. A cancelled load finishes the activity
                // instead.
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
        // Sets the flag on every call, so later cuts, deletes and undos stay on SoundPlayer.
        usingSoundPlayer = true;
        if (soundPlayer != null) {
            pausePlayback();
            final SoundPlayer oldSoundPlayer = soundPlayer;
            soundPlayer = null;
            new Handler().postDelayed(() -> {
                oldSoundPlayer.stop();
                oldSoundPlayer.release();
            },300);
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

        // Works like updateLoadProgress: it updates the dialog at most once every 100 ms, and
        // returning false after a cancel tells the decoder loading has stopped.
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

                    // SoundPlayer plays the already decoded SoundFile, so no data source or
                    // prepare step is needed.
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
        // Selects the whole file, from pixel 0 to the full width.
        startPos = waveform.secondsToPixels(0.0);
        endPos = maxOffset;
    }

    public final void setupWaveforms() {

        // More than one history entry means an edit has been applied, which shows the save and
        // undo controls.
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
        // maxOffset has to be refreshed before resetRange and the duration labels, because all of
        // them depend on it.
        maxOffset = waveform.maxPos();

        scrolling = false;

        // Resets scroll and fling, so a reloaded file starts at the left edge with nothing
        // animating.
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
            // With the max equal to the duration, seek bar progress is a time in milliseconds.
            // Split and size estimates rely on this.
            speedSeekBar.setMax(getTotalDuration());
            startTimeView.setText("00:00:00");
            durationView.setText("" + TimeUtils.formatTime(waveform.pixelsToMillisecs(maxOffset)));
            audioOneView.setText("第1段音频大小：0M");
            // The second segment starts out as the whole file size from the intent, and the first
            // as zero.
            audioTwoView.setText("第2段音频大小：" + ByteFormatUtils.formatSize(fileSize));
        } else {
            String info = "格式：" + soundFile.getFiletype() + "  总时长：" + TimeUtils.formatTime(waveform.pixelsToMillisecs(maxOffset));
            infoView.setText(info);
            new StringBuilder().append(getTotalDuration()).append("");
            speedSeekBar.setMax(getTotalDuration());
            startTimeView.setText("00:00:00");
            durationView.setText("" + TimeUtils.formatTime(waveform.pixelsToMillisecs(maxOffset)));
            audioOneView.setText("第1段音频大小：0M");
            audioTwoView.setText("第2段音频大小：" + ByteFormatUtils.formatSize(fileSize));
        }

        updateUi();
    }


    public final int bytesForTime(long time){
        // A linear estimate at a constant byte rate. For example, 6,000,000 bytes over 60,000 ms
        // at 15,000 ms gives 1,500,000.
        return (int) (fileSize / (float)getTotalDuration() * time);
    }

    private void onLoadCancelled(DialogInterface dialog) {
        // Stops the load. The thread finishes the activity once decoding returns.
        loading = false;
        cancelled = true;
    }

    private void onSoundLoadCancelled(DialogInterface dialog) {
        loading = false;
        cancelled = true;
    }

    /**
     * Updates the progress bar only after more than 100 ms, and returns loading so the decoder can
     * see a cancel.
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

    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, the path, name and size stay null.
        if (extras != null) {
            sourcePath = extras.getString(KEY_PATH);
            fileName = extras.getString(KEY_FILE_NAME);
            fileSize = extras.getLong(KEY_FILE_SIZE);
        }
    }

    public final void findViews() {
        leftNavIcon = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        leftNavIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_navigation_bar_center);

        rightNavText = (TextView) findViewById(R.id.tv_navigation_bar_right);
        rightNavText.setOnClickListener(this);

        infoView = (TextView) findViewById(R.id.tv_info);
        waveform = (WaveformView) findViewById(R.id.waveform);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        curTimeView = (TextView) findViewById(R.id.tv_cur_time);
        startTimeView = (TextView) findViewById(R.id.tv_start);
        startTimeView.setOnClickListener(this);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        durationView = (TextView) findViewById(R.id.tv_end);
        durationView.setOnClickListener(this);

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
        speedSeekBar = (SeekBar)findViewById(R.id.seekbar_speed);
        audioTwoView = (TextView)findViewById(R.id.tv_audio_two);
        audioOneView = (TextView)findViewById(R.id.tv_audio_one);
        splitButton = findViewById(R.id.rl_bt);
        splitButton.setOnClickListener(this);
    }

    public final void initRangeView(){

        // The range bar starts by covering the whole file with the play head at 0.
        rangeView.setRange(0f,1f);
        rangeView.setPlayValues(0f);
        // Dragging the range bar sets startPos and endPos from its fractions.
        rangeView.setRangeValueChangeListener((left, right, percentStart, percentEnd) -> {
            setRangeValues(left,right, percentStart,percentEnd);
        });
        viewWidth = rangeView.getWidth();
        speedSeekBar.setOnTouchListener((view, event) -> onPlayTouch(view, event));
    }

    private void setRangeValues(float left,float right,float start,float end){
        // Scales fractions into pixels. For example, maxOffset 2000 with 0.25 and 0.75 gives 500
        // and 1500.
        startPos = (int) (maxOffset * start);
        endPos = (int) (maxOffset * end);
        updateUi();
    }

    public final void showErrorResource(Exception err, int resourceId) {
        showAlert(err, getResources().getText(resourceId));
    }

    public final void showAlert(Exception err, CharSequence message) {
        CharSequence title;
        // Every caller in this activity passes a non-null exception, so the failure title is shown
        // and the result is set to RESULT_CANCELED.
        if (err != null) {
            getStackTraceText(err);
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            title = getResources().getText(R.string.alert_title_success);
        }

        // The dialog cannot be dismissed, so OK, which finishes the activity, is the only way out.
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
        // Prints the full stack trace into a string.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        return writer.toString();
    }


    @Override
    public void onClick(View v) {

        // Returns early when isFastClick reports true.
        if (isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            handleBack();
        } else if (id == R.id.tv_navigation_bar_right) {
            // Saving needs the working file to still exist on disk.
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)){
                showToast("操作音频文件异常");
                return;
            }
            showSaveDialog();
        } else if (id == R.id.iv_play) {
            playFrom(startPos);
        } else if (id == R.id.ll_container_cut) {

            // A selection that covers the whole file counts as no selection.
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

        } else if (id == R.id.ll_container_del) {
            if (startPos == 0 && endPos == maxOffset){
                showToast("请先选中需要删除的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)){
                showToast("操作音频文件异常");
                return;
            }
            MobclickAgent.onEvent(this,"edit_file_del");
            // Picks the delete call by which ends touch the file bounds: the start, the end, or
            // the middle. All positions are sent in milliseconds, and the presenter's result
            // arrives in onDeleteResult.
            if (startPos == 0 && endPos < maxOffset){
                presenter.deleteStart(currentPath, waveform.pixelsToMillisecs(endPos),waveform.pixelsToMillisecs(maxOffset));
            }
            if (startPos > 0 && endPos == maxOffset){
                presenter.deleteEnd(currentPath, waveform.pixelsToMillisecs(startPos));

            }
            if (startPos > 0 && endPos < maxOffset){
                presenter.deleteMiddle(currentPath, waveform.pixelsToMillisecs(startPos),waveform.pixelsToMillisecs(endPos),waveform.pixelsToMillisecs(maxOffset));
            }

        } else if (id == R.id.ll_container_revocation) {
            // Undo removes the newest file and reloads the one before it. The original source is
            // never removed.
            if (!ListUtils.isEmpty(pathHistory) && pathHistory.size()>1){
                pathHistory.remove(pathHistory.size()-1);
                currentPath = pathHistory.get(pathHistory.size()-1);
                if (usingSoundPlayer){
                    loadWithSoundPlayer(currentPath);
                }else {
                    loadWithMediaPlayer(currentPath);
                }
            }else {
                showToast("到底了~~");
            }
        } else if (id == R.id.rl_bt) {
            // A split needs the seek bar strictly inside the file, so it is neither 0 nor the full
            // duration.
            if (speedSeekBar.getProgress()==0||speedSeekBar.getProgress() == getTotalDuration()){
                showToast("请先选中需要分割的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)){
                showToast("操作音频文件异常");
                return;
            }
            showCutDialog();

        }
    }

    public final void showSaveDialog(){
        // Created on the first call and reused after that.
        if (saveDialog == null){
            saveDialog = new ConfirmDialog(context,"保存会生成新的音频，原音频不受影响。确认保存吗？","取消", "确认");
            saveDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    saveDialog.dismissDialog();
                    //生成文件保存
                    presenter.saveAudio(currentPath, fileName);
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
            // "Exit directly" finishes without saving. The confirm button saves, and onSaveSuccess
            // then closes the screen.
            exitDialog = new ConfirmDialog(context,"你编辑的录音未保存，确定退出？","直接退出", "保存后退出");
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismissDialog();
                    //生成文件保存
                    presenter.saveAudio(currentPath, fileName);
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
            // Confirm refreshes and leaves through the navigator. Cancel stays on this screen and
            // runs checkAccountState.
            finishDialog = new ConfirmDialog(context,"剪辑成功！已保存至文件库列表。","继续剪辑", "去查看");
            finishDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    finishDialog.dismissDialog();
                    //刷新文件列表
                    EventBus.getInstance().post(new RefreshEvent(true));
                    EventBus.getInstance().post(new PageEvent(1));
                    LoginNavigator.navigate(SplitFileActivity.this);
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
                    actionType =1;
                    presenter.splitAudio(currentPath, 0, speedSeekBar.getProgress(), "第一段"+fileName);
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
        // Runs the check only when it has not yet run and is needed.
        if (!AudioFormatConfig.isChecked() && AudioFormatConfig.needCheck()){
            AudioFormatConfig.check();
        }
    }


    @Override
    public void onDestroy() {
        // Releases whichever players exist before the base class cleans up.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new SplitFilePresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through handleBack, so unsaved edits trigger the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            handleBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void handleBack(){
        // edited is set by setEditedState, which depends on how many files are in pathHistory.
        if (edited){
            showExitDialog();
        }else {
            finish();
        }
    }

    public final void setEditedState(boolean edited_){
        // When edited, shows the save text and the active undo look. Otherwise, hides save and
        // greys out undo.
        if(edited_){
            edited = true;
            rightNavText.setVisibility(View.VISIBLE);
            revocationIcon.setImageResource(R.mipmap.white_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
        }else {
            edited = false;
            rightNavText.setVisibility(View.GONE);
            revocationIcon.setImageResource(R.mipmap.gray_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_gray_3D516A));
        }
    }
}
