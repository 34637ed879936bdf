/*
 * Trims or deletes part of an audio file in an editing screen built around a waveform and two
 * draggable markers. initView reads the intent extras, binds the views and calls setupWaveform. It
 * then calls loadFromFile for supported extensions, or shows a format-conversion dialog otherwise.
 * A background thread decodes waveform data, and finishLoadWaveform installs it in the
 * WaveformV2View. The selection is held twice: startPos/endPos in waveform pixels and
 * startTime/endTime in milliseconds, converted through the waveform view. Every edit path must
 * update both before calling updateTimeViews and updateView. Playback goes to MediaPlayer, or to
 * SoundFilePlayer when extendMode is set, and a 500 ms Rx interval refreshes the playhead. The Cut
 * button sends the range, volume, speed and fade settings to EditPresenter.
 */
package com.misatix.moduleaudioediting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.MarkerView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.WaveformV2View;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

import com.blankj.utilcode.util.SizeUtils;
import com.umeng.analytics.MobclickAgent;

import event.PageEvent;
import event.RefreshEvent;

import event.ActivityFinishEvent;

import util.ActivityRouter;
import util.FileUtils;
import util.ListUtils;
import util.LoginNavigator;
import util.PathUtils;
import app.util.statusbar.StatusBarUtils;
import util.TimeUtils;

import presenter.EditPresenter;

import config.AudioFormatConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.ui.base.BaseActivity;

import contract.EditFileContract;

import dialog.ConfirmDialog;
import dialog.ExportTask;

import wave.AudioWaveFile;

import player.SoundFilePlayer;

import io.reactivex.schedulers.Schedulers;
import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import task.TaskManager;

import cn.zenravio.audio.recording.R;

/**
 * Serves as the presenter's view and also receives marker, waveform and click callbacks, so all UI
 * events and presenter results meet on this one object.
 */
public class EditFileV2Activity extends BaseActivity<EditPresenter> implements EditFileContract.EditView, MarkerView.MarkerListener, View.OnClickListener, WaveformV2View.WaveformListener {
    //头部
    public ImageView ivNavBarLeft;
    public TextView tvNavCenter;
    public TextView tvNavRight;
    public ImageView ivEditName;


    /**
     * Intent extra keys read by readIntentExtras; the duration extra is read as an int number of
     * seconds.
     */
    public static final String KEY_PATH = "key_path";
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_DURATION = "key_duration";
    /* ================= 核心状态 ================= */
    public int startPos, endPos;
    /**
     * Rightmost selectable pixel. The post runnable in setupWaveform first sets it to the waveform
     * view's width, and finishLoadWaveform replaces it with waveformView.maxPos() once data is
     * loaded.
     */
    public int maxPos;
    /**
     * Refreshed from the view's measured width on every waveform draw; half of it is used to
     * centre a marker or the playhead when scrolling.
     */
    public int waveformWidth;     // waveform 宽度
    public String audioPath;
    /**
     * Length in milliseconds: the extra times 1000 at first, then overwritten by
     * MediaPlayer.getDuration() in onPrepared. Delete mode uses it to work out how much audio
     * would remain.
     */
    public int duration;
    public String sourcePath = "", fileName;
    public float density;
    /**
     * Scroll state for the waveform: updateView moves offset toward targetOffset, or by
     * flingVelocity when that is non-zero.
     */
    public int offset, targetOffset, flingVelocity;
    /**
     * Fade lengths in whole seconds, kept within 0..5 by the plus and minus buttons and sent to
     * the presenter with a cut or delete.
     */
    public int fadeInSeconds = 0;
    public int fadeOutSeconds = 0;
    /**
     * 1 keeps the selected range and 2 deletes it; the radio group sets it and forwards it to the
     * waveform view.
     */
    public int editMode = 1;
    public List<String> pathList = new ArrayList<>();
    public boolean fileChanged = false;

    /* ================= View ================= */
    public WaveformV2View waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    /**
     * Mirror whether each marker is currently shown at alpha 1, so updateView changes alpha only
     * when visibility actually flips.
     */
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    public TextView tvStart, tvEnd;
    public TextView tvEditStart, tvEditEnd;
    public TextView tvDrTime, tvDcTime;
    public TextView tvReset, tvStartCut;
    public TextView tvPlayTime, tvTotalTime, tvTextSize;
    public SeekBar seekBarVoice, seekBarSpeed, playbackSeekBar;

    public Handler handler;

    /* mark相关 */
    public boolean markerTouched;
    /**
     * Marker insets in pixels; setupWaveform sets all four to 0, so they currently do not shift
     * marker placement.
     */
    public int markerLeftInset;
    public int markerRightInset;
    public int markerTopInset;
    public int markerBottomInset;
    /**
     * True while a finger is down on a marker or on the waveform; setOffsetClamped ignores scroll
     * requests while it is set.
     */
    public boolean dragging;
    /**
     * Chooses the playback backend: true means SoundFilePlayer and soundFile (set by loadExtend),
     * false means MediaPlayer and extendSoundFile (loadFromFile).
     */
    public boolean extendMode = false;

    /* ================= Player ================= */
    public boolean loadCancelled;
    public Thread loadThread;
    public RelativeLayout rlProgress;
    public MediaPlayer mediaPlayer;
    public SoundFilePlayer extendPlayer;
    public File audioFile;
    public AudioWaveFile extendSoundFile;
    public SoundFile soundFile;
    /**
     * Gain from 0.0 to 2.0, taken from the volume seek bar divided by 100; 1.0 is the default
     * checked by updateButtons.
     */
    public float volume = 1.0f;
    /**
     * Playback rate from the speed radio group, one of 0.5, 0.75, 1.0, 1.25, 1.5 or 2.0. Displayed
     * times are divided by it.
     */
    public float speed = 1.0f;
    public boolean playing;
    /**
     * Last player position in milliseconds seen by updatePlayTime, or the rewind point after
     * playback reaches the end.
     */
    public int playPosition;

    /* ================= Dialog ================= */
    public ConfirmDialog cutDialog;
    public ConfirmDialog resetDialog;
    public ConfirmDialog unsupportedFormatDialog;
    public ConfirmDialog unsupportedTypeDialog;
    public ExportTask loadProgressDialog;
    public ExportTask cutProgressDialog;


    /* 速度 */
    public RadioGroup rgSpeed;
    public RadioButton rbSpeed05;
    public RadioButton rbSpeed075;
    public RadioButton rbSpeed1;
    public RadioButton rbSpeed125;
    public RadioButton rbSpeed15;
    public RadioButton rbSpeed2;
    public RadioButton selectedSpeedRadio;

    /**
     * The single active 500 ms progress timer; both start methods dispose the previous one first,
     * so at most one interval from them is subscribed at a time.
     */
    public Disposable progressSubscription;

    public int lastPosition;
    /**
     * loading is returned from every decoder progress report and is cleared when the user closes
     * the progress dialog. lastUpdateMs throttles progress-bar updates to one per 100 ms.
     */
    public boolean loading;
    public long lastUpdateMs;
    public RadioGroup editModeGroup;
    public RadioButton rbSaveSelected;
    public RadioButton rbDeleteSelected;

    public ImageView ivStartReduce;
    public ImageView ivStartAdd;
    public ImageView ivEndReduce;
    public ImageView ivEndAdd;
    public ImageView ivDrTimeReduce;
    public ImageView ivDrTimeAdd;
    public ImageView ivDcTimeReduce;
    public ImageView ivDcTimeAdd;
    public TextView tvPlaySd;

    public ImageView ivStartTimeReset;
    public ImageView ivEndTimeReset;

    public ImageView ivPlayPause;

    public LinearLayout ivSeekLeft;
    public LinearLayout ivSeekRight;
    /**
     * 音量
     */
    public TextView tvVoice;
    public LinearLayout llPlaySd;

    /**
     * Looks up every view and routes the clicks to onClick. It also sets up the volume, speed and
     * playback seek bars and the mode and speed radio groups. It must run before setupWaveform,
     * which uses waveformView and the markers.
     */
    public final void bindViews() {
        ivNavBarLeft = findViewById(R.id.iv_navigation_bar_left);
        tvNavCenter = findViewById(R.id.tv_navigation_bar_center);
        ivEditName = findViewById(R.id.iv_edit_name);
        tvNavRight = findViewById(R.id.tv_navigation_bar_right);

        waveformView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        rlProgress = findViewById(R.id.rl_progress);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);

        // 编辑模式
        editModeGroup = findViewById(R.id.rg_edit_mode);
        rbSaveSelected = findViewById(R.id.rb_edit_save_selected);
        rbDeleteSelected = findViewById(R.id.rb_edit_deleted_selected);

        // start
        ivStartReduce = findViewById(R.id.iv_start_reduce);
        tvEditStart = findViewById(R.id.tv_edit_start);
        ivStartAdd = findViewById(R.id.iv_start_add);
        ivStartTimeReset = findViewById(R.id.iv_start_time_reset);

        // end
        ivEndReduce = findViewById(R.id.iv_end_reduce);
        tvEditEnd = findViewById(R.id.tv_edit_end);
        ivEndAdd = findViewById(R.id.iv_end_add);
        ivEndTimeReset = findViewById(R.id.iv_end_time_reset);

        //声音调节
        seekBarVoice = findViewById(R.id.seekbar_voice);
        tvVoice = findViewById(R.id.tv_voice);

        // 速度
        seekBarSpeed = findViewById(R.id.seekbar_speed);
        rbSpeed05 = findViewById(R.id.rb_speed_05);
        rbSpeed075 = findViewById(R.id.rb_speed_075);
        rbSpeed1 = findViewById(R.id.rb_speed_1);
        rbSpeed125 = findViewById(R.id.rb_speed_125);
        rbSpeed15 = findViewById(R.id.rb_speed_15);
        rbSpeed2 = findViewById(R.id.rb_speed_2);

        ivDrTimeReduce = findViewById(R.id.iv_dr_time_reduce);
        tvDrTime = findViewById(R.id.tv_dr_time);
        ivDrTimeAdd = findViewById(R.id.iv_dr_time_add);
        ivDcTimeReduce = findViewById(R.id.iv_dc_time_reduce);
        tvDcTime = findViewById(R.id.tv_dc_time);
        ivDcTimeAdd = findViewById(R.id.iv_dc_time_add);


        tvReset = findViewById(R.id.tv_reset);
        tvStartCut = findViewById(R.id.tv_start_cut);

        tvPlayTime = findViewById(R.id.tv_play_time);
        playbackSeekBar = findViewById(R.id.seekbar_playbar);
        tvTotalTime = findViewById(R.id.tv_total_time);
        tvTextSize = findViewById(R.id.tv_text_size);


        //播放暂停栏
        ivSeekLeft = findViewById(R.id.iv_seek_left);

        ivPlayPause = findViewById(R.id.iv_play_pause);

        ivSeekRight = findViewById(R.id.iv_seek_right);
        //声道
        llPlaySd = findViewById(R.id.ll_play_sd);
        tvPlaySd = findViewById(R.id.tv_play_sd);

        rgSpeed = findViewById(R.id.rg_speed);

        //编辑时间调节
        ivNavBarLeft.setOnClickListener(this);
        ivStartReduce.setOnClickListener(this);
        ivStartAdd.setOnClickListener(this);
        ivEndReduce.setOnClickListener(this);
        ivEndAdd.setOnClickListener(this);
        ivStartTimeReset.setOnClickListener(this);
        ivEndTimeReset.setOnClickListener(this);

        //调整
        ivDrTimeReduce.setOnClickListener(this);
        ivDrTimeAdd.setOnClickListener(this);
        ivDcTimeAdd.setOnClickListener(this);
        ivDcTimeReduce.setOnClickListener(this);

        //重置
        tvReset.setOnClickListener(this);
        tvStartCut.setOnClickListener(this);


        //播放快进暂停前进
        ivSeekLeft.setOnClickListener(this);
        ivSeekRight.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);


        //声音调节
        seekBarVoice.setMax(200);
        seekBarVoice.setProgress(100);
        seekBarVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean u) {
                tvVoice.setText(progress + "%");
                volume = progress * 1f / 100;
                setPlayerVolume(volume);
                updateButtons();
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
            }
        });
        //编辑方式
        editModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_edit_save_selected) {
                editMode = 1;
                waveformView.setEditMode(editMode);
            } else if (checkedId == R.id.rb_edit_deleted_selected) {
                editMode = 2;
                waveformView.setEditMode(editMode);
            }
            updateButtons();
        });

        // 速度滑动条，最大值100，对应倍速范围 0.5~2.0
        seekBarSpeed.setMax(100);
        seekBarSpeed.setProgress(40); // 默认1.0
        // 默认选中1
        rbSpeed1.setChecked(true);
        selectedSpeedRadio = rbSpeed1;


        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean u) {
                // 只在停止拖动时吸附
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                // Snaps to the nearest stop when the drag ends, using bands 20 wide around each
                // stop. For example, progress 55 is below 70 and snaps to 60 and 1.25x. Checking
                // the radio button fires the rgSpeed listener, which is what actually changes
                // speed.
                int progress = sb.getProgress();
                if (progress < 10) {
                    sb.setProgress(0);
                    rbSpeed05.setChecked(true);
                } else if (progress < 30) {
                    sb.setProgress(20);
                    rbSpeed075.setChecked(true);
                } else if (progress < 50) {
                    sb.setProgress(40);
                    rbSpeed1.setChecked(true);
                } else if (progress < 70) {
                    sb.setProgress(60);
                    rbSpeed125.setChecked(true);
                } else if (progress < 90) {
                    sb.setProgress(80);
                    rbSpeed15.setChecked(true);
                } else {
                    sb.setProgress(100);
                    rbSpeed2.setChecked(true);
                }
            }
        });

        //改变速度
        rgSpeed.setOnCheckedChangeListener((group, checkedId) -> {
            // 恢复上一个选中项样式
            selectedSpeedRadio.setTypeface(null, Typeface.NORMAL);
            selectedSpeedRadio.setTextColor(getResources().getColor(R.color.text_gray_666666)); // 未选中显示灰色
            // 设置当前选中项为黑体
            selectedSpeedRadio = group.findViewById(checkedId);
            selectedSpeedRadio.setTypeface(null, Typeface.BOLD);
            selectedSpeedRadio.setTextColor(Color.parseColor("#2187FF")); // 选中显示蓝色

            if (checkedId == R.id.rb_speed_05) {
                speed = 0.5f;
                seekBarSpeed.setProgress(0);
            } else if (checkedId == R.id.rb_speed_075) {
                speed = 0.75f;
                seekBarSpeed.setProgress(20);
            } else if (checkedId == R.id.rb_speed_1) {
                speed = 1.0f;
                seekBarSpeed.setProgress(40);
            } else if (checkedId == R.id.rb_speed_125) {
                speed = 1.25f;
                seekBarSpeed.setProgress(60);
            } else if (checkedId == R.id.rb_speed_15) {
                speed = 1.5f;
                seekBarSpeed.setProgress(80);
            } else if (checkedId == R.id.rb_speed_2) {
                speed = 2.0f;
                seekBarSpeed.setProgress(100);
            }
            setPlaybackSpeed(speed);
            updateTimeViews();
            // 其它UI刷新
            updateButtons();
        });


        //播放进度控制
        playbackSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress is measured in pixels from startPos, so the seek target is startPos +
            // progress converted to ms. The shown time is that offset divided by speed; for
            // example, an offset worth 8000 ms at 2x shows 4 s. Only user drags seek, so timer
            // updates to the bar do not re-seek.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTo(waveformView.pixelsToMillisecs(startPos + progress));
                    tvPlayTime.setText(TimeUtils.formatTime((int) (waveformView.pixelsToMillisecs(progress) / speed)));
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
    public int getLayoutId() {
        return R.layout.activity_edit_file_v2;
    }

    /**
     * Players, dialogs and decoded files are cleared before setupWaveform runs. The source path is
     * recorded, and only extensions accepted by AudioFormatConfig are loaded; any other extension
     * opens the conversion dialog instead.
     */
    @Override
    public void initView() {
        readIntentExtras();
        bindViews();
        mediaPlayer = null;
        extendPlayer = null;
        playing = false;

        loadProgressDialog = null;
        loadThread = null;

        extendSoundFile = null;
        soundFile = null;
        markerTouched = false;
        handler = new Handler();
        sourcePath = audioPath;
        pathList.add(sourcePath);
        setupWaveform();
        if (AudioFormatConfig.isSupportedFormat(FileUtils.getFileExtension(audioPath))) {
            extendMode = false;
            loadFromFile(sourcePath);
        } else {
            showUnsupportedFormat(FileUtils.getFileExtension(sourcePath));
        }
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            audioPath = extras.getString(KEY_PATH);
            fileName = extras.getString(KEY_FILENAME);
            // Bundle.getInt returns 0 when the key is absent, so a missing duration becomes 0 ms
            // until MediaPlayer reports the real length.
            duration = extras.getInt(KEY_DURATION) * 1000;
        }
    }

    /**
     * Reads the display density used for waveform heights, registers this activity on the waveform
     * and both markers, and defers the full-range selection until layout has given the views their
     * widths.
     */
    public final void setupWaveform() {
        waveformView.setDuration(duration);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // 标记的各边距均为 0 dp
        markerLeftInset = (int) (0 * density);
        markerRightInset = (int) (0 * density);
        markerTopInset = (int) (0 * density);
        markerBottomInset = (int) (0 * density);

        // 初始化播放暂停按钮状态
        updatePlayPauseIcon();
        waveformView.setListener(this);

        maxPos = 0;
        FileUtils.getFileExtension(audioPath);
        // Both sound files are null when initView calls this, so neither branch installs data then
        // and maxPos stays 0 until the posted runnable sets it.
        if (AudioFormatConfig.isSupportedFormat(FileUtils.getFileExtension(audioPath))) {
            if (extendSoundFile != null) {
                if (!waveformView.hasSoundFile()) {
                    waveformView.setSoundFile(extendSoundFile);
                    waveformView.recomputeHeights(density);
                    maxPos = waveformView.maxPos();
                }
            }
        } else {
            if (soundFile != null) {
                if (!waveformView.hasSoundFile()) {
                    waveformView.setSoundFile(soundFile);
                    waveformView.recomputeHeights(density);
                    maxPos = waveformView.maxPos();
                }
            }
        }

        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // Runs after layout so getWidth returns real sizes. It pins the end marker to the right
        // edge, selects the full width (0..waveform width) and sets the times to 0..duration.
        waveformView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) endMarker.getLayoutParams();
                params.setMargins(waveformView.getWidth() - endMarker.getWidth(), 0, 0, 0);
                endMarker.setLayoutParams(params);
                maxPos = waveformView.getWidth();
                startPos = 0;
                endPos = maxPos;
                updateView(0);
                startTime = 0;
                endTime = duration;
                updateTimeViews();
            }
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setStatusBar(this);
        setStatusBarDarkFont(true);
    }

    /* ================= 时间显示 ================= */
    public final void updateTimeViews() {
        // 时间显示应按 currentSpeed 调整
        float cs = speed;
        int start = (int) (startTime / cs);
        int end = (int) (endTime / cs);

        tvStart.setText(TimeUtils.formatTime(start));
        tvEnd.setText(TimeUtils.formatTime(end));

        tvEditStart.setText(TimeUtils.formatTimeDetail(start));
        tvEditEnd.setText(TimeUtils.formatTimeDetail(end));

        int total = end - start;
        tvTotalTime.setText(TimeUtils.formatTime(total));
        updateSeekBar();
    }

    /**
     * Only affects MediaPlayer on API 23 and above; SoundFilePlayer keeps its rate. Android starts
     * a paused MediaPlayer when a non-zero speed is set, so the code pauses again if it was not
     * playing before.
     */
    public void setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
            boolean isPlaying = mediaPlayer.isPlaying();
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            if (!isPlaying) stopPlayback();
        }
    }

    @Override
    public void onWaveformTouchStart(float val) {
        dragging = true;
        touchStartX = val;
        dragStartOffset = offset;
        flingVelocity = 0;
        touchDownTime = nowMillis();
    }

    public long touchDownTime;

    @Override
    public void onWaveformTouchEnd() {
        dragging = false;
        offset = 0;
        targetOffset = 0;
        long touchUpTime = nowMillis();
        if (touchUpTime - touchDownTime < 300) {
            // 视为点击
            if (playing) {
                int seekMs = waveformView.pixelsToMillisecs((int) (touchStartX + offset));
                if (seekMs >= playStart && seekMs < playEnd) {
                    if (extendMode) {
                        extendPlayer.seekTo(seekMs);
                    } else {
                        mediaPlayer.seekTo(seekMs);
                    }
                } else {
                    stopPlayback();
                }
            } else {
                int startMs = (int) (touchStartX + offset);
                playFrom(startMs);
            }
        }
    }

    /**
     * Millisecond mirrors of startPos/endPos. Each handler that moves a bound recomputes its
     * partner through the waveform's pixel and millisecond conversions.
     */
    public int startTime, endTime; // ms
    public float touchStartX;
    public int dragStartOffset;
    /**
     * Positions captured at marker touch-down; onMarkerTouchMove adds the finger's total
     * displacement to them rather than accumulating step by step.
     */
    public int dragStartStart;
    public int dragStartEnd;

    @Override
    public void onMarkerFocus(MarkerView marker) {
        markerTouched = false;
        if (marker == startMarker) {
            clampScrollToStart();
        } else {
            clampScrollToEnd();
        }
    }

    /**
     * Centres a marker by scrolling so that it lands half a view width from the left edge.
     */
    public final void scrollToStartMarker() {
        scrollToOffset(startPos - waveformWidth / 2);
    }

    public final void scrollToEndMarker() {
        scrollToOffset(endPos - waveformWidth / 2);
    }

    public final void scrollToOffset(int target) {
        setOffsetClamped(target);
    }

    public final void clampScrollToStart() {
        setOffsetClamped(startPos - waveformWidth / 2);
    }

    public final void clampScrollToEnd() {
        setOffsetClamped(endPos - waveformWidth / 2);
    }

    /**
     * Limits targetOffset to 0..maxPos - waveformWidth/2, applying the upper bound first. For
     * example, with maxPos 1000 and width 400, a request of 900 becomes 800 and a request of -50
     * becomes 0. If maxPos is below half the width, the result is 0.
     */
    public final void setOffsetClamped(int newOffset) {
        if (dragging)
            return;
        targetOffset = newOffset;
        if (newOffset + waveformWidth / 2 > maxPos) {
            targetOffset = maxPos - waveformWidth / 2;
        }
        if (targetOffset < 0) {
            targetOffset = 0;
        }
    }

    /**
     * Ticks every 500 ms, emitted on the io scheduler and delivered on the main thread so that
     * updatePlayTime can touch views.
     */
    public final void startExtendTimer(SoundFilePlayer player) {
        cancelProgressSubscription();
        progressSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    /**
     * Exceptions are caught because an RxJava 2 subscription made without an error consumer would
     * send them to RxJavaPlugins.onError and end the timer.
     */
    private void onTimerTick(Long tick) throws Exception {
        try {
            updatePlayTime();
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onWaveformZoom() {
    }

    /**
     * Decodes the file with SoundFile on a background thread and switches playback to a
     * SoundFilePlayer. A previous SoundFilePlayer that is still playing is paused now and released
     * 300 ms later.
     */
    public final void loadExtend(String filename) {
        extendMode = true;

        // 有旧播放器在播放时，暂停并延迟释放
        if (extendPlayer != null && extendPlayer.isPlaying()) {
            stopPlayback();
            new android.os.Handler().postDelayed(EditFileV2Activity.this::releaseExtendPlayer, 300);
        }

        audioFile = new File(filename);
        lastUpdateMs = nowMillis();
        loading = true;
        loadCancelled = false;

        loadProgressDialog = new ExportTask(this);
        loadProgressDialog.setTipText("正在加载音频数据");
        loadProgressDialog.setHintText("请不要离开当前页面");
        loadProgressDialog.setStatusText("加载中");
        loadProgressDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                loading = false;
                loadCancelled = true;
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadProgressDialog.showDialog();
            }
        });
        // Progress is forwarded at most once per 100 ms. The returned loading flag becomes false
        // once the user closes the dialog.
        SoundFile.ProgressListener listener =
                new SoundFile.ProgressListener() {
                    @Override
                    public boolean reportProgress(final double fractionComplete) {
                        long now = nowMillis();
                        if (now - lastUpdateMs > 100) {
                            runOnUiThread(() -> loadProgressDialog.setProgress((int) (fractionComplete * 100)));
                            lastUpdateMs = now;
                        }
                        return loading;
                    }
                };
        // A null decode result is split on the extension. A name with no dot (for example "clip")
        // gives the no-extension error, while "song.xyz" opens the unsupported-format dialog
        // naming "xyz".
        loadThread = new Thread() {
            @Override
            public void run() {
                try {
                    soundFile = SoundFile.create(audioFile.getAbsolutePath(), listener);

                    if (soundFile == null) {
                        loadProgressDialog.dismissDialog();
                        runOnUiThread(() -> rlProgress.setVisibility(View.GONE));
                        String name = audioFile.getName().toLowerCase();
                        String[] components = name.split("\\.");
                        if (components.length < 2) {
                            final String finalErrorText1 = getResources().
                                    getString(R.string.no_extension_error);
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    showResultDialog(new Exception(), finalErrorText1);
                                }
                            };
                            handler.post(runnable);
                            return;
                        }

                        runOnUiThread(() -> showUnsupportedFormat(components[components.length - 1]));

                        return;
                    }
                    // Created only after a successful decode, so playFrom finds extendPlayer null
                    // if loading failed.
                    extendPlayer = new SoundFilePlayer(soundFile);

                } catch (final Exception e) {
                    loadProgressDialog.dismissDialog();
                    runOnUiThread(() -> rlProgress.setVisibility(View.GONE));
                    e.printStackTrace();
                    errorMessage = e.toString();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    Runnable runnable1 = new Runnable() {
                        @Override
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.read_error));
                        }
                    };
                    handler.post(runnable1);
                    return;
                }
                loadProgressDialog.dismissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlProgress.setVisibility(View.GONE);
                    }
                });

                // Still loading means success, so the waveform is built on the main thread through
                // handler; a cancelled load closes the activity instead.
                if (loading) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finishLoadWaveform();
                        }
                    };
                    handler.post(runnable);
                } else if (loadCancelled) {
                    finish();
                }
            }
        };
        loadThread.start();
    }

    @Override
    public void onMarkerDraw() {
    }

    /**
     * Based on System.nanoTime, so the 100 ms throttles and the 300 ms tap test are not disturbed
     * by wall-clock changes.
     */
    public final long nowMillis() {
        return System.nanoTime() / 1000000L;
    }

    /**
     * Any player that is still playing is paused now and released 300 ms later; any other is
     * released at once. The new MediaPlayer is prepared synchronously on the calling thread, and
     * its onPrepared callback overwrites duration with the real length.
     */
    public final void loadFromFile(String filename) {
        final MediaPlayer oldPlayer = mediaPlayer;
        if (oldPlayer != null && oldPlayer.isPlaying()) {
            stopPlayback();
            new Handler().postDelayed(oldPlayer::release, 300);
        } else if (oldPlayer != null) {
            oldPlayer.release();
        }
        audioFile = new File(filename);
        lastUpdateMs = nowMillis();
        loading = true;
        loadCancelled = false;

        rlProgress.setVisibility(View.VISIBLE);

        loadProgressDialog = new ExportTask(EditFileV2Activity.this);
        loadProgressDialog.setTipText("正在加载音频数据");
        loadProgressDialog.setHintText("请不要离开当前页面");
        loadProgressDialog.setStatusText("加载中");
        loadProgressDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                loading = false;
                loadCancelled = true;
            }
        });
        // Decoding progress is handed to onLoadProgress, which throttles UI updates and passes
        // back the loading flag.
        AudioWaveFile.ProgressListener listener =
                d -> EditFileV2Activity.this.onLoadProgress(d);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration();
                    waveformView.setDuration(duration);
                    updateTimeViews();
                }
            });
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        loadThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Builds waveform data for supported formats on this thread while MediaPlayer,
                    // already prepared above, handles playback.
                    extendSoundFile = AudioWaveFile.create(audioFile.getAbsolutePath(), listener);

                    if (extendSoundFile == null) {
                        runOnUiThread(() -> rlProgress.setVisibility(View.GONE));
                        String name = audioFile.getName().toLowerCase();
                        String[] components = name.split("\\.");
                        if (components.length < 2) {
                            final String finalErrorText1 = getResources().
                                    getString(R.string.no_extension_error);
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    showResultDialog(new Exception(), finalErrorText1);
                                }
                            };
                            handler.post(runnable);
                            return;
                        }

                        runOnUiThread(() -> showUnsupportedFormat(components[components.length - 1]));

                        return;
                    }
                } catch (final Exception e) {
                    runOnUiThread(() -> rlProgress.setVisibility(View.GONE));
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    e.toString();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showNoFormatDialog();
                        }
                    };
                    handler.post(runnable);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadProgressDialog.dismissDialog();
                    }
                });

                runOnUiThread(() -> rlProgress.setVisibility(View.GONE));

                // loading is false only after the dialog's close button, which also sets
                // loadCancelled, so the activity finishes instead of drawing the waveform.
                if (loading) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finishLoadWaveform();
                        }
                    };
                    handler.post(runnable);
                } else if (loadCancelled) {
                    finish();
                }
            }
        };
        loadThread.start();
    }

    /**
     * Runs on the decoder thread and posts only the UI update. For example, reports at 0, 50 and
     * 120 ms after the last update produce one dialog update, at 120 ms.
     */
    private boolean onLoadProgress(double progress) {
        long now = nowMillis();
        if (now - lastUpdateMs > 100) {
            runOnUiThread(() -> updateLoadProgress(progress));
            lastUpdateMs = now;
        }
        return loading;
    }

    private void updateLoadProgress(double progress) {
        loadProgressDialog.setProgress((int) (progress * 100));
    }

    /**
     * Runs 300 ms after a pause in loadExtend, giving the paused player time before its resources
     * go.
     */
    private void releaseExtendPlayer() {
        extendPlayer.stop();
        extendPlayer.release();
        extendPlayer = null;
    }

    private void releaseMediaPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Installs the data matching the file's format, recomputes bar heights for the density and
     * takes maxPos from the loaded waveform. It resets scrolling, shrinks endPos if it now exceeds
     * maxPos, and rederives both times from pixels. The 200 ms delay lets the markers, just made
     * visible, lay out before the refresh.
     */
    public final void finishLoadWaveform() {
        if (!ListUtils.isEmpty(pathList)) {
            pathList.size();
        }
        if (AudioFormatConfig.isSupportedFormat(FileUtils.getFileExtension(audioPath))) {
            waveformView.setSoundFile(extendSoundFile);
        } else {
            waveformView.setSoundFile(soundFile);
        }
        waveformView.recomputeHeights(density);
        maxPos = waveformView.maxPos();
        dragging = false;
        offset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        if (endPos > maxPos) {
            endPos = maxPos;
        }
        startTime = waveformView.pixelsToMillisecs(startPos);
        endTime = waveformView.pixelsToMillisecs(endPos);
        if (AudioFormatConfig.isSupportedFormat(FileUtils.getFileExtension(audioPath))) {
            extendSoundFile.getNumFrames();
            TimeUtils.formatTime(waveformView.pixelsToMillisecs(maxPos));
        } else {
            soundFile.getNumFrames();
            TimeUtils.formatTime(waveformView.pixelsToMillisecs(maxPos));
        }
        startMarker.setVisibility(View.VISIBLE);
        endMarker.setVisibility(View.VISIBLE);
        endMarker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTimeViews();
                updateView(1);
                updateButtons();
                updateSeekBar();
            }
        }, 200);
    }

    /**
     * Seek bar range and progress are both in pixels relative to startPos, and positions before
     * startPos show as 0. For example, with startPos 100, endPos 600 and the player at pixel 250,
     * the max is 500 and the progress 150.
     */
    public void updateSeekBar() {
        // progress/max 都用像素
        playbackSeekBar.setMax(this.endPos - this.startPos);
        int playbackStart = getCurrentPosition();
        if (playbackStart < this.startPos) {
            playbackStart = this.startPos;
        }
        playbackSeekBar.setProgress(playbackStart - this.startPos);
        // 更新播放时间文本
        tvPlayTime.setText(TimeUtils.formatTime(waveformView.pixelsToMillisecs((int) ((playbackStart - this.startPos) / speed))));
    }

    /**
     * Runs after every selection or seek change. While playing, it moves the playhead to the
     * player position, pauses if the playhead left startPos..endPos, recentres the view and stops
     * at playEnd. It then advances scrolling, sets the waveform parameters and places the markers.
     * synchronized serialises it with playFrom and stopPlayback.
     */
    public final synchronized void updateView(int position2) {
        if (playing) {
            int playerPosition = -1;
            if (extendMode) {
                playerPosition = extendPlayer.getCurrentPosition();
            } else {
                playerPosition = mediaPlayer.getCurrentPosition();
            }
            if (waveformView.hasSoundFile()) {
                int px = waveformView.millisecsToPixels(playerPosition);
                waveformView.setPlayback(px);
                if (px < startPos || px > endPos) {
                    if (extendMode)
                        extendPlayer.pause();
                    else
                        mediaPlayer.pause();
                }
                setOffsetClamped(px - waveformWidth / 2);
            }

            if (playerPosition >= playEnd) {
                stopPlayback();
            }
        }

        if (!dragging) {
            int flingVelocity = this.flingVelocity;
            if (flingVelocity != 0) {
                // A fling moves the view by velocity/30 pixels per call and decays by 80 toward
                // zero, stopping at either scroll limit. For example, velocity 300 moves 10 px and
                // leaves 220.
                int offsetDelta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    this.flingVelocity = flingVelocity - 80;
                } else if (flingVelocity < -80) {
                    this.flingVelocity = flingVelocity + 80;
                } else {
                    this.flingVelocity = 0;
                }
                offset += offsetDelta;
                if (offset + waveformWidth / 2 > maxPos) {
                    offset = maxPos - waveformWidth / 2;
                    this.flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    this.flingVelocity = 0;
                }
                targetOffset = offset;
            } else {
                int diff = targetOffset - offset;
                // Without a fling, offset closes a tenth of the gap per call, with a minimum step
                // of one pixel. For example, a gap of 55 moves 5 and a gap of 7 moves 1.
                int step = diff > 10 ? diff / 10 : diff > 0 ? 1 : diff < -10 ? diff / 10 : diff < 0 ? -1 : 0;
                offset += step;
            }
        }
        // From here on, the offset given to the waveform and used for marker placement is 0, so
        // markers sit at their raw pixel positions.
        offset = 0;
        waveformView.setParameters(startPos, endPos, offset);
        waveformView.invalidate();
        startMarker.setContentDescription(
                getResources().getText(R.string.start_marker) + " " +
                        formatMarkerTime(startPos));
        endMarker.setContentDescription(
                getResources().getText(R.string.end_marker) + " " +
                        formatMarkerTime(endPos));

        // A marker whose right edge would fall left of 0 is hidden by alpha and parked at x 0.
        // Reappearing is posted to the handler rather than done inline.
        int startX = startPos - offset - markerLeftInset;
        if (startMarker.getWidth() + startX >= 0) {
            if (!startMarkerVisible) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMarkerVisible = true;
                        startMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }

        int endX = endPos;
        if (endMarker.getWidth() + endX >= 0) {
            if (!endMarkerVisible) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endMarkerVisible = true;
                        endMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (endMarkerVisible) {
                endMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }

        // The start marker is placed at startX with a negative bottom margin and a 28 dp
        // adjustment, while the end marker is pushed 28 dp down. The two handles therefore sit at
        // different heights.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                startMarker.getLayoutParams();
        params.setMargins(
                startX,
                markerTopInset,
                -startMarker.getWidth(),
                -startMarker.getHeight() + SizeUtils.dp2px(28.0F));
        startMarker.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)
                endMarker.getLayoutParams();
        params.setMargins(
                endX,
                SizeUtils.dp2px(28.0F),
                0,
                0);
        endMarker.setLayoutParams(params);

        updateButtons();
    }

    /**
     * Called by the timers on the main thread. A position before startTime jumps to startTime +
     * 1000 ms and waits for the next tick. Reaching endTime pauses and rewinds to startTime.
     * Otherwise it moves the seek bar (pixels from startTime), the speed-scaled time label and the
     * waveform playhead.
     */
    public void updatePlayTime() {
        int currentPosition = getPlayerPositionMs();
        if (currentPosition < startTime) {
            int updatePosition = startTime + 1000;
            seekTo(updatePosition);
            return;
        }
        playPosition = currentPosition;
        if (currentPosition >= endTime) {
            stopPlayback();
            playPosition = startTime;
            int updatePosition = startTime;
            seekTo(updatePosition);
        }
        playbackSeekBar.setProgress(waveformView.millisecsToPixels(playPosition - startTime));
        // 更新播放时间文本
        tvPlayTime.setText(TimeUtils.formatTime((int) ((playPosition - startTime) / speed)));
        waveformView.setPlayback(waveformView.millisecsToPixels(playPosition));
    }

    /**
     * Takes milliseconds. A missing player for the active backend is skipped, but the playhead and
     * the whole view are still redrawn at the new position.
     */
    public final void seekTo(int position) {
        if (extendMode) {
            if (extendPlayer != null) {
                extendPlayer.seekTo(position);
            }

        } else {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        }
        int seekPx = waveformView.millisecsToPixels(position);
        waveformView.setPlayback(seekPx);
        updateView(6);
    }

    /**
     * Only MediaPlayer receives the gain; SoundFilePlayer playback is unaffected.
     */
    public void setPlayerVolume(float val) {
        if (mediaPlayer != null) mediaPlayer.setVolume(val, val);
    }

    /**
     * Reset and Cut are disabled and dimmed to 0.6 only when the range is full and volume, speed,
     * fades and mode are all at their defaults. Any single change enables both. Exact float
     * comparison works because volume and speed are only assigned fixed values or seek-bar ratios.
     */
    public final void updateButtons() {
        // 判断是否都为默认值，置灰/高亮
        boolean allDefault = (startPos == 0 && endPos == maxPos &&
                volume == 1.0f && speed == 1.0f &&
                fadeInSeconds == 0 && fadeOutSeconds == 0 && editMode == 1);
        if (allDefault) {
            tvReset.setClickable(false);
            tvStartCut.setClickable(false);
            tvReset.setAlpha(0.6f);
            tvStartCut.setAlpha(0.6f);
        } else {
            tvReset.setClickable(true);
            tvStartCut.setClickable(true);
            tvReset.setAlpha(1f);
            tvStartCut.setAlpha(1f);
        }
    }

    @Override
    public void onWaveformDraw() {
        waveformWidth = waveformView.getMeasuredWidth();
    }

    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        dragging = true;
        touchStartX = x;
        dragStartStart = startPos;
        dragStartEnd = endPos;
    }

    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        dragging = false;
        if (marker == startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    @Override
    public void onMarkerLeft(MarkerView marker, int cx) {
        markerTouched = true;
        if (marker == startMarker) {
            int oldStart = startPos;
            startPos = clampPos(oldStart - cx);
            startTime = waveformView.pixelsToMillisecs(startPos);
            endPos = clampPos(endPos - (oldStart - startPos));
            endTime = waveformView.pixelsToMillisecs(endPos);
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            if (endPos == startPos) {
                startPos -= cx;
                startPos = clampPos(startPos);
                endPos = startPos;
                startTime = waveformView.pixelsToMillisecs(startPos);
            } else {
                endPos -= cx;
                endPos = clampPos(endPos);
                endTime = waveformView.pixelsToMillisecs(endPos);
            }
            scrollToEndMarker();
        }
        updateView(3);
    }

    @Override
    public void onMarkerRight(MarkerView marker, int cx) {
        markerTouched = true;
        if (marker == startMarker) {
            int diff = startPos;
            startPos += cx;
            if (startPos > maxPos) {
                startPos = maxPos;
            }
            endPos += (startPos - diff);
            if (endPos > maxPos) {
                endPos = maxPos;
            }
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            endPos += cx;
            if (endPos > maxPos) {
                endPos = maxPos;
            }
            scrollToEndMarker();
        }
        startTime = waveformView.pixelsToMillisecs(startPos);
        endTime = waveformView.pixelsToMillisecs(endPos);
        updateView(4);
    }

    @Override
    public void onMarkerKeyUp() {
        markerTouched = false;
        updateView(5);
    }

    public final String stackTraceToString(Exception e) {
        StringWriter s = new StringWriter();
        PrintWriter p = new PrintWriter(s);
        e.printStackTrace(p);
        return s.toString();
    }

    /**
     * Pins a pixel position to 0..maxPos; for example, with maxPos 800, -5 gives 0 and 900 gives
     * 800.
     */
    public final int clampPos(int pos) {
        return pos < 0 ? 0 : (pos > maxPos ? maxPos : pos);
    }

    /**
     * Converts maxPos to milliseconds, giving the waveform's length in ms.
     */
    public final int getMaxPixelPos() {
        int maxPos = waveformView.pixelsToMillisecs(this.maxPos);
        return maxPos;
    }

    //播放从开始到结束的音频
    public int playStart, playEnd;

    /**
     * Returns the active player's position converted to waveform pixels, or pixel 0 when that
     * player is null.
     */
    public final int getCurrentPosition() {
        int posPx = 0;
        if (extendMode) {
            if (extendPlayer != null) {
                posPx = extendPlayer.getCurrentPosition();
            }
        } else {
            if (mediaPlayer != null) {
                posPx = mediaPlayer.getCurrentPosition(); // 返回毫秒
            }
        }
        return waveformView.millisecsToPixels(posPx); // 始终返回像素
    }

    /**
     * Same lookup as getCurrentPosition but left in milliseconds; 0 when the active player is
     * null.
     */
    public final int getPlayerPositionMs() {
        if (extendMode) {
            if (extendPlayer != null) {
                return extendPlayer.getCurrentPosition();
            }
        } else {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition(); // 返回毫秒
            }
        }
        return 0;
    }

    /**
     * Acts as a play/pause toggle: while playing it only stops. The argument is a pixel, converted
     * to ms for playStart, and endPos bounds the run. On completion, playback rewinds to startTime
     * with the bar and label reset. playing is set before start so the first timer tick sees it. A
     * failure shows an error dialog whose OK closes the activity.
     */
    public final synchronized void playFrom(int px) {

        if (playing) {
            stopPlayback();
            return;
        }
        if (extendMode) {
            if (extendPlayer == null) {
                return;
            }
        } else {
            if (mediaPlayer == null) {
                return;
            }
        }
        try {
            playStart = waveformView.pixelsToMillisecs(px);
            playEnd = waveformView.pixelsToMillisecs(endPos);
            if (extendMode) {
                extendPlayer.setOnCompletionListener(new SoundFilePlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        stopPlayback();
                        playPosition = startTime;
                        seekTo(startTime);
                        playbackSeekBar.setProgress(waveformView.millisecsToPixels(0));
                        tvPlayTime.setText(TimeUtils.formatTime(0));
                        waveformView.setPlayback(waveformView.millisecsToPixels(playPosition));
                    }
                });
                playing = true;
                extendPlayer.seekTo(playStart);
                extendPlayer.start();
                startExtendTimer(extendPlayer);
            } else {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayback();
                        playPosition = startTime;
                        seekTo(startTime);
                        playbackSeekBar.setProgress(waveformView.millisecsToPixels(0));
                        tvPlayTime.setText(TimeUtils.formatTime(0));
                        waveformView.setPlayback(waveformView.millisecsToPixels(playPosition));
                    }
                });
                playing = true;
                mediaPlayer.seekTo(playStart);
                mediaPlayer.start();
                startProgressTimer(mediaPlayer);
            }
            updatePlayPauseIcon();
        } catch (Exception e) {
            showErrorResource(e, R.string.dialog_hit_error);
            e.printStackTrace();
        }
    }

    /**
     * Same 500 ms main-thread interval as startExtendTimer, but its tick updates only while
     * playing is true.
     */
    public final void startProgressTimer(MediaPlayer player) {
        cancelProgressSubscription();
        progressSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayTick);
    }

    /**
     * Disposing an already disposed or missing subscription is skipped; the field keeps the
     * disposed instance until a new timer replaces it.
     */
    public final void cancelProgressSubscription() {
        Disposable subscription = progressSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            progressSubscription.dispose();
        }
    }

    private void onPlayTick(Long tick) throws Exception {
        try {
            if (playing) {
                updatePlayTime();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    // ===== EditFileContract.EditView 接口回调 =====
    @Override
    public void dismissCutProgress() {
        if (cutProgressDialog != null)
            cutProgressDialog.dismissDialog();
    }

    @Override
    public void onCutProgress(int progress, String tip) {
        showCutProgress(progress, tip);
    }

    @Override
    public void onCutError(String toast) {
    }

    /**
     * The dialog is created once and reused. Progress above 100 is shown as 100. Closing it
     * cancels the presenter's cut and every task in TaskManager.
     */
    public final void showCutProgress(int progress, String tip) {
        if (cutProgressDialog == null) {
            cutProgressDialog = new ExportTask(this);
        }

        int displayProgress = progress >= 100 ? 100 : progress;

        cutProgressDialog.setProgress(displayProgress);
        cutProgressDialog.setTipText(tip);
        cutProgressDialog.setHintText("请不要离开当前页面");
        cutProgressDialog.setStatusText("剪辑中");
        cutProgressDialog.setOnClickCloseListener(new ExportTask.ProgressCloseListener() {
            @Override
            public void onClose() {
                presenter.cancelCut();
                TaskManager.cancelAll();
            }
        });
        cutProgressDialog.showDialog();
    }

    @Override
    public void onConvertStart() {
    }

    @Override
    public void onCutStart() {
    }

    public final void updatePlayPauseIcon() {
        if (playing) {
            ivPlayPause.setImageResource(R.mipmap.edit_v2_pause);
        } else {
            ivPlayPause.setImageResource(R.mipmap.edit_v2_play);
        }
    }

    /**
     * Restores every control to its default. Checking the 1x radio button triggers its listener,
     * which resets speed and the speed bar. The final playFrom then stopPlayback leaves the player
     * paused at the selection start with the play icon shown. If it was playing, playFrom alone
     * stops it and stopPlayback does nothing more.
     */
    public final void resetEdit() {
        // 1. 编辑模式
        rbSaveSelected.setChecked(true);
        editMode = 1;
        waveformView.setEditMode(1);
        // 2. 裁剪范围
        startPos = 0;
        endPos = maxPos;
        startTime = waveformView.pixelsToMillisecs(0);
        endTime = waveformView.pixelsToMillisecs(endPos);
        // 3. 音量、速度
        volume = 1.0f;
        speed = 1.0f;
        rbSpeed1.setChecked(true);
        // 4. 淡入淡出
        fadeInSeconds = 0;
        fadeOutSeconds = 0;
        tvDrTime.setText("0");
        tvDcTime.setText("0");
        waveformView.setPlayback(-1);
        tvDcTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateView(8);
            }
        }, 300);
        // 5. 更新时间显示和按钮状态
        updateTimeViews();
        updateButtons();
        playbackSeekBar.setProgress(0);
        seekBarVoice.setProgress(100);
        seekBarSpeed.setProgress(40);
        // 6. Toast提示
        showToast("已重置为默认参数");
        // 7. 播放后停止
        playFrom(startPos);
        stopPlayback();
    }

    /**
     * A non-null exception selects the failure title and sets RESULT_CANCELED for the caller. The
     * dialog cannot be dismissed except by OK, and OK finishes the activity.
     */
    public final void showResultDialog(final Exception e, CharSequence message) {
        int titleId;

        if (e != null) {
            stackTraceToString(e);
            titleId = R.string.alert_title_failure;
            setResult(RESULT_CANCELED, new Intent());
        } else {
            titleId = R.string.alert_title_success;
        }

        new AlertDialog.Builder(this)
                .setTitle(getResources().getText(titleId))
                .setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    public final void showErrorResource(Exception e, int resourceId) {
        CharSequence message = getResources().getText(resourceId);
        showResultDialog(e, message);
    }

    /**
     * Holds the text of the last exception thrown while decoding in either loader thread.
     */
    public String errorMessage;

    @Override
    public void onMarkerTouchMove(MarkerView marker, float deltaX) {
        float delta = deltaX - touchStartX;
        if (marker == startMarker) {
            startPos = clampPos((int) (dragStartStart + delta));
            if (startPos > endPos) {
                startPos = endPos;
            }
            startTime = waveformView.pixelsToMillisecs(startPos);
            seekTo(startTime);
            stopPlayback();
        } else {
            endPos = clampPos((int) (dragStartEnd + delta));
            if (endPos < startPos) {
                endPos = startPos;
            }
            endTime = waveformView.pixelsToMillisecs(endPos);
            seekTo(endTime - 3000);
            stopPlayback();
        }

        updateTimeViews();
        updateView(2);
    }

    @Override
    public void onWaveformTouchMove(float vel) {
    }

    @Override
    public void onWaveformFling(float vel) {
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }

    /**
     * Pauses rather than stops, so the player stays prepared and playFrom can seek and start it
     * again. The playing flag and icon are updated even when nothing was playing.
     */
    public final synchronized void stopPlayback() {
        if (extendMode) {
            if (extendPlayer != null) {
                if (extendPlayer.isPlaying()) {
                    extendPlayer.pause();
                }
            }
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
        playing = false;
        updatePlayPauseIcon();
    }

    /**
     * The dialog is built once. Confirming sends the millisecond range and the volume, speed and
     * fade settings to the presenter, which reports back through the onCut callbacks.
     */
    public final void showCutConfirm() {
        if (cutDialog == null) {
            cutDialog = new ConfirmDialog(mActivity, "剪取会生成新的音频，原音频不受影响。确认剪取吗？", "取消", "确认");
            cutDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    cutDialog.dismissDialog();
                    presenter.cutAudio(
                            sourcePath,
                            startTime,
                            endTime,
                            fileName,
                            volume,
                            speed,
                            fadeInSeconds,
                            fadeOutSeconds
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

    /**
     * Confirming converts the source to a new .mp3 in the output directory, named from an encoded
     * new id. The presenter reports the result through onFormatConverted, which reloads the
     * editor. Cancelling closes the activity.
     */
    public final void showNoFormatDialog() {
        if (unsupportedTypeDialog == null) {
            unsupportedTypeDialog = new ConfirmDialog(
                    this,
                    "抱歉目前不能剪辑该音频，建议转格式后再剪辑",
                    "知道了",
                    "转格式并剪辑"
            );
        }
        unsupportedTypeDialog.setOutsideCancelable(false);

        unsupportedTypeDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                unsupportedTypeDialog.dismissDialog();
                String tempPath = PathUtils.getOutputDir() + AuthCode.encode(ActivityRouter.newId()) + ".mp3";
                presenter.convertFormat(sourcePath, tempPath, fileName);
            }

            @Override
            public void onCancel() {
                unsupportedTypeDialog.dismissDialog();
                finish();
            }

            @Override
            public void onClose() {

            }
        });
        unsupportedTypeDialog.showDialog();
    }

    /**
     * Full-range selection in both units, with start at 0 seconds and end at maxPos.
     */
    public final void resetRange() {
        startPos = waveformView.secondsToPixels(0.0);
        startTime = 0;
        endPos = maxPos;
        endTime = waveformView.pixelsToMillisecs(endPos);
    }

    /* =================== Dialog 相关 =================== */
    public final void showUnsupportedFormat(String format) {
        if (unsupportedFormatDialog == null) {
            unsupportedFormatDialog = new ConfirmDialog(
                    this,
                    "抱歉目前不能剪辑" + format + "格式的音频，建议转格式后再剪辑",
                    "知道了",
                    "转格式并剪辑"
            );
        }
        unsupportedFormatDialog.setOutsideCancelable(false);
        unsupportedFormatDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                unsupportedFormatDialog.dismissDialog();
                String tempPath = PathUtils.getOutputDir() + AuthCode.encode(ActivityRouter.newId()) + ".mp3";
                presenter.convertFormat(sourcePath, tempPath, fileName);
            }

            @Override
            public void onCancel() {
                unsupportedFormatDialog.dismissDialog();
                finish();
            }

            @Override
            public void onClose() {
            }
        });
        unsupportedFormatDialog.showDialog();
    }

    /**
     * Confirming clears both fades and their labels; the single-button layout leaves confirm as
     * the only action.
     */
    public final void showOverlapDialog() {
        if (resetDialog == null) {
            resetDialog = new ConfirmDialog(
                    this,
                    "淡入淡出总时长超过音频时长无法剪辑，已将淡入淡出时长重置为默认参数",
                    null,
                    "我知道了"
            );
        }
        resetDialog.setSingleButton(); // 采用单按钮布局
        resetDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                resetDialog.dismissDialog();
                // 重置淡入淡出
                fadeInSeconds = 0;
                fadeOutSeconds = 0;
                tvDrTime.setText("0");
                tvDcTime.setText("0");
            }

            @Override
            public void onCancel() {
                resetDialog.dismissDialog();
            }

            @Override
            public void onClose() {

            }
        });
        resetDialog.showDialog();
    }


    @Override
    public void onFormatConverted(String sourcePath) {
        audioPath = sourcePath;
        this.sourcePath = sourcePath;
        loadFromFile(sourcePath);
    }

    /**
     * Rounds to two decimals by hand. For example, 3.456 gives 46 and "3.46", 3.04 gives "3.04",
     * and 2.999 rounds to 100, which carries into the seconds to give "3.00".
     */
    public final String formatSeconds(double time) {
        int seconds = (int) time;
        int fraction = (int) (100 * (time - seconds) + 0.5);

        if (fraction >= 100) {
            seconds++;
            fraction -= 100;
            if (fraction < 10) {
                fraction *= 10;
            }
        }

        if (fraction < 10) {
            return seconds + ".0" + fraction;
        } else {
            return seconds + "." + fraction;
        }
    }

    /**
     * Supplies marker times for accessibility descriptions; it returns an empty string until the
     * waveform is initialized.
     */
    public final String formatMarkerTime(int pixels) {
        if (waveformView != null && waveformView.isInitialized()) {
            double time = waveformView.pixelsToSeconds(pixels);
            return formatSeconds(time);
        } else {
            return "";
        }
    }

    @Override
    public void onConvertError(String error) {
    }

    @Override
    public void onRenameSuccess(String name) {
    }

    @Override
    public void onCutSuccess() {
        EventBus.getInstance().post(new ActivityFinishEvent("SelecFileActivity"));
        EventBus.getInstance().post(new ActivityFinishEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new PageEvent(1));
        LoginNavigator.navigate(this);
        finish();
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new EditPresenter();
        }
    }

    @Override
    public void onDestroy() {
        cancelProgressSubscription();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (extendPlayer != null) {
            if (extendPlayer.isPlaying()) {
                extendPlayer.stop();
            }
            extendPlayer.release();
            extendPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.iv_start_reduce) {
            // 开始时间减100毫秒
            startTime -= 100;
            if (startTime < 0) startTime = 0;
            startPos = waveformView.millisecsToPixels(startTime);
            stopPlayback();
            waveformView.setPlayback(startPos);
            updateTimeViews();
            updateView(9);
        } else if (v.getId() == R.id.iv_start_add) {
            stopPlayback();
            // Keeps start at least 100 ms before end. For example, with endTime 5000, start 4950
            // becomes 5050, which fails the check and is set to 4900.
            startTime += 100;
            if (startTime >= endTime) {
                startTime = endTime - 100;
            }
            startPos = waveformView.millisecsToPixels(startTime);
            waveformView.setPlayback(startPos);
            updateTimeViews();
            updateView(10);
        } else if (v.getId() == R.id.iv_end_reduce) {
            stopPlayback();
            // 结束时间减100毫秒
            endTime -= 100;
            if (endTime < startTime) endTime = startTime + 100;
            endPos = waveformView.millisecsToPixels(endTime);
            waveformView.setPlayback(endPos);
            updateTimeViews();
            updateView(11);
        } else if (v.getId() == R.id.iv_end_add) {
            stopPlayback();
            endTime += 100;
            // Capped at the waveform's full length in milliseconds.
            if (endTime >= waveformView.pixelsToMillisecs(maxPos)) {
                endTime = waveformView.pixelsToMillisecs(maxPos);
            }
            endPos = waveformView.millisecsToPixels(endTime);
            waveformView.setPlayback(endPos);
            updateTimeViews();
            updateView(12);
        } else if (v.getId() == R.id.iv_start_time_reset) {
            // Uses the current playback position as the new start, refusing any position at or
            // beyond the end marker.
            if (getCurrentPosition() >= endPos) {
                showToast("开始时间必须早于结束时间");
                return;
            }
            startPos = getCurrentPosition();
            startTime = getPlayerPositionMs();
            updateTimeViews();
            updateView(13);
            showToast("开始时间已设置为当前播放时间");
        } else if (v.getId() == R.id.iv_end_time_reset) {
            // Uses the current playback position as the new end. It then seeks 3 s before it when
            // the selection is longer than 3 s, otherwise back to the start.
            if (getCurrentPosition() <= startPos) {
                showToast("结束时间必须晚于开始时间");
                return;
            }
            endPos = getCurrentPosition();
            endTime = getPlayerPositionMs();
            if (endTime - startTime > 3000) {
                waveformView.setPlayback(waveformView.millisecsToPixels(endTime - 3000));
                seekTo(endTime - 3000);
            } else {
                seekTo(startTime);
            }
            updateTimeViews();
            updateView(14);
            showToast("结束时间已设置为当前播放时间");
        } else if (v.getId() == R.id.iv_dr_time_reduce) {
            // 淡入：减1秒
            fadeInSeconds--;
            if (fadeInSeconds < 0) fadeInSeconds = 0;
            tvDrTime.setText(fadeInSeconds + "s");
            updateButtons();
        } else if (v.getId() == R.id.iv_dr_time_add) {
            // 淡入：加1秒，最大5
            fadeInSeconds++;
            if (fadeInSeconds >= 5) {
                fadeInSeconds = 5;
                showToast("已设置为最大时长");
            }
            tvDrTime.setText(fadeInSeconds + "s");
            updateButtons();
        } else if (v.getId() == R.id.iv_dc_time_reduce) {
            // 淡出：减1秒
            fadeOutSeconds--;
            if (fadeOutSeconds < 0) fadeOutSeconds = 0;
            tvDcTime.setText(fadeOutSeconds + "s");
            updateButtons();
        } else if (v.getId() == R.id.iv_dc_time_add) {
            // 淡出：加1秒，最大5
            fadeOutSeconds++;
            if (fadeOutSeconds >= 5) {
                fadeOutSeconds = 5;
                showToast("已设置为最大时长");
            }
            tvDcTime.setText(fadeOutSeconds + "s");
            updateButtons();
        } else if (v.getId() == R.id.tv_reset) {
            resetEdit();
        } else if (v.getId() == R.id.tv_start_cut) {
            // Keep mode needs at least 3000 ms selected, an existing source file, and fades that
            // fit. For example, 5 s + 5 s of fades against an 8000 ms selection opens the overlap
            // dialog, which clears the fades. Only then does the confirmation appear.
            if (editMode == 1) {
                if ((endTime - startTime) < 3000) {
                    showToast("裁剪后的音频时长必须大于3秒");
                    return;
                }
                // 检查文件是否存在
                boolean fileExists = com.blankj.utilcode.util.FileUtils.isFileExists(sourcePath);
                if (!fileExists) {
                    showToast("操作音频文件异常");
                    return;
                }
                int selectedDuration = fadeInSeconds * 1000 + fadeOutSeconds * 1000;
                int totalDuration = endTime - startTime;

                if (selectedDuration > totalDuration) {
                    showOverlapDialog();
                    return;
                }

                MobclickAgent.onEvent(this, "edit_file_cut");

                showCutConfirm();
            } else {
                // 删除模式
                if (startPos == 0 && endPos == maxPos) {
                    showToast("请先选中需要删除的音频段");
                    return;
                }
                if ((startTime - 0 + duration - endTime) < 3000) {
                    showToast("裁剪后的音频时长必须大于3秒");
                    return;
                }
                // 检查文件是否存在
                boolean fileExists = com.blankj.utilcode.util.FileUtils.isFileExists(sourcePath);
                if (!fileExists) {
                    showToast("操作音频文件异常");
                    return;
                }

                stopPlayback();
                MobclickAgent.onEvent(this, "edit_file_del");
                // The edge tests are mutually exclusive given the check above. Start at 0 removes
                // the head up to endTime, end at maxPos removes the tail from startTime, and
                // anything else removes the middle.
                if (startPos == 0 && endPos < maxPos) {
                    presenter.deleteHead(sourcePath, endTime, waveformView.pixelsToMillisecs(maxPos), fileName, volume, speed, fadeInSeconds, fadeOutSeconds);
                }
                if (startPos > 0 && endPos == maxPos) {
                    presenter.deleteTail(sourcePath, startTime, fileName, volume, speed, fadeInSeconds, fadeOutSeconds);
                }
                if (startPos > 0 && endPos < maxPos) {
                    presenter.deleteMiddle(sourcePath, startTime, endTime, waveformView.pixelsToMillisecs(maxPos), fileName, volume, speed, fadeInSeconds, fadeOutSeconds);
                }
            }
        } else if (v.getId() == R.id.iv_seek_left) {
            // Jumps 5 s back without passing the selection start. The bar progress is the pixel
            // offset from startTime, and the label is that offset divided by speed.
            int seekMs = getPlayerPositionMs() - 5000;
            if (seekMs < waveformView.pixelsToMillisecs(startPos)) {
                seekMs = waveformView.pixelsToMillisecs(startPos);
            }
            seekTo(seekMs);
            playbackSeekBar.setProgress(waveformView.millisecsToPixels(seekMs - startTime));
            tvPlayTime.setText(TimeUtils.formatTime((int) ((seekMs - startTime) / speed)));
        } else if (v.getId() == R.id.iv_seek_right) {
            // Jumps 5 s forward, capped at the selection end.
            int seekMs = getPlayerPositionMs() + 5000;
            if (seekMs > waveformView.pixelsToMillisecs(endPos)) {
                seekMs = waveformView.pixelsToMillisecs(endPos);
            }
            seekTo(seekMs);
            playbackSeekBar.setProgress(waveformView.millisecsToPixels(seekMs - startTime));
            tvPlayTime.setText(TimeUtils.formatTime((int) ((seekMs - startTime) / speed)));
        } else if (v.getId() == R.id.iv_play_pause) {
            //播放暂停按钮
            playFrom(getCurrentPosition());
        }
    }
}
