/*
 * Plays one audio file, lets the user pick a playback speed from seven fixed steps, and hands the
 * chosen speed to the presenter to save a re-timed copy. initView reads the title and path extras
 * and binds the views, which initListener then needs for its seek bar listeners; it also asks the
 * presenter to check permission. onShowLoading builds the visualizer and starts async preparation;
 * onPrepared sets the prepared flag that gates seeking, speed changes and the play toggle. While
 * playing, an Rx timer polls the player every 300 ms to move the progress text and bar. Submitting
 * opens a name dialog whose confirm calls saveSpeedAudio, and onHideLoading posts refresh events,
 * navigates and finishes.
 */
package cn.misatix.imagetotext.core.ui.menu.activity;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenravio.audio.recording.R;

import app.ui.base.BaseActivity;
import app.voice.contract.ViewPresenterContract;

import event.ActivityFinishEvent;

import presenter.SpeedPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.disposables.Disposable;

import bus.EventBus;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import dialog.ConfirmDialog;
import dialog.RenameDialog;

import me.bogerchan.niervisualizer.NierVisualizerManager;
import me.bogerchan.niervisualizer.renderer.IRenderer;

import player.AudioFocusUtils;

import event.CloseEvent;
import event.PageEvent;
import event.RefreshEvent;

import util.AgreementNavigator;
import util.CurrencyFormat;
import util.DurationUtils;
import util.IntentNavigator;
import util.PathUtils;
import app.util.statusbar.StatusBarUtils;
import util.ToastUtil;

import wave.WaveRenderer;

/**
 * 功能：音频转速
 */
public class AudioSpeedActivity extends BaseActivity<SpeedPresenter> implements ViewPresenterContract.View2, View.OnClickListener {

    public TextView titleText;  //标题
    public TextView scheduleText;  //播放进度文字
    public TextView infoText;  //音频信息
    public TextView totalTimeText;  //播放总时间
    public TextView submitButton;  //提交
    public SeekBar playSeekBar;
    /**
     * Extras keys read in readIntentExtras for the display title and the source file path.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_PATH = "key_path";
    public ConfirmDialog permissionDialog;  //权限弹窗
    public RenameDialog saveDialog;
    public String title;
    public String path;
    public RangeSeekBar speedSeekBar;  //速度拖拽
    public ImageView playButton;
    public MediaPlayer mediaPlayer;
    public NierVisualizerManager visualizerManager;
    public SurfaceView waveSurface;  //波形图
    /**
     * Filled by setupVisualizer with a single WaveRenderer and handed to the visualizer on start.
     */
    public IRenderer[] renderers;
    /**
     * Set to true in onPrepared; seeking, speed changes and play/pause do nothing until then.
     */
    public boolean prepared = false;
    /**
     * Current multiplier chosen on the speed bar, between 0.5 and 2.0; also sent as text when
     * saving.
     */
    public float speed = 1.0f;
    /**
     * Last speed applied to the player, so releasing the speed thumb on the same step does not
     * reapply it.
     */
    public float lastSpeed = 1.0f;

    @Override
    public int getLayoutId() {
        return R.layout.acty_speed;
    }

    @Override
    public void initListener() {
        AudioFocusUtils.init();
        // Runs the permission check before anything is prepared; the presenter decides what
        // follows.
        presenter.checkPermission();
        initSpeedSeekBar();
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A MediaPlayer must be prepared before it can seek, so drags before onPrepared
                // are ignored.
                if (!prepared) return;
                // Progress is in milliseconds because onPrepared sets the bar's max to the
                // player's duration.
                seekTo(seekBar.getProgress(), mediaPlayer);
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this.host, getWindow(), R.color.bg_white, R.color.bg_app);
        readIntentExtras();
        findViews();
        titleText.setText(title);
    }

    public Disposable progressDisposable;

    public final void startProgressUpdates(MediaPlayer mediaPlayer) {
        // The tick is produced on the io scheduler but observed on the main thread because the
        // handler writes to views; the returned Disposable is kept so pause, completion and
        // release can stop it.
        progressDisposable = Observable.interval(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    updateProgress(mediaPlayer, aLong);
                }, throwable -> {
                    onError(throwable);
                });
    }

    private void updateProgress(MediaPlayer mediaPlayer, Long aLong) throws Exception {
        if (mediaPlayer != null) {
            // getCurrentPosition is in milliseconds; integer division gives whole seconds for the
            // formatter, so 65432 ms becomes 65.
            scheduleText.setText(DurationUtils.formatDuration(mediaPlayer.getCurrentPosition() / 1000));
            playSeekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    public static void onError(Throwable throwable) throws Exception {
    }

    /**
     * Completion resets the icon, bar and time text to the start and stops polling.
     */
    private void onPlayCompleted(MediaPlayer mediaPlayer) {
        playButton.setImageResource(R.drawable.play_play);
        playSeekBar.setProgress(0);
        scheduleText.setText("00:00");
        cancelProgressUpdates();
    }

    public void releasePlayer() {
        // Polling is cancelled before release so no tick reads a released player; nulling the
        // field lets the play button rebuild it.
        if (mediaPlayer != null) {
            cancelProgressUpdates();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void seekTo(int position, MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void showPermissionDialog() {
        // Built once and reused; the listener is reset on every show, and confirming reruns the
        // permission check.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(host,
                    getString(R.string.permission_record), "取消", "好的");
        }
        permissionDialog.setOnDialogClickListener(
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        permissionDialog.dismissDialog();
                        presenter.checkPermission();
                    }

                    @Override
                    public void onCancel() {
                        permissionDialog.dismissDialog();
                    }
                });
        permissionDialog.showDialog();
    }

    /**
     * The first argument is the speed as text, passed through unchanged to saveSpeedAudio.
     */
    public final void showSaveDialog(String string, String title, String path) {
        if (saveDialog == null) {
            saveDialog = new RenameDialog(host, "确认保存变速文件吗？", null, null);
        }
        // Prefills the name field with a prefix plus the current title, which the user may edit.
        String s = "变速-" + title;
        saveDialog.getEditText().setText(s);
        saveDialog.setOnDialogClickListener(new RenameDialog.RenameDialogListener() {
            @Override
            public void onConfirm() {
                String fileName = saveDialog.getEditText().getTrimmedString();
                // An empty or all-space name shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(fileName)) {
                    showToast("输入不能为空");
                    return;
                }
                saveDialog.dismissDialog();
                // The saved file takes an encoded generated id as its name inside the save
                // directory, keeping the source's extension; the user's typed name goes to the
                // presenter separately.
                String extend = CurrencyFormat.getExtension(path);
                String s1 = AuthCode.encode(AgreementNavigator.generateId());
                String newPath = PathUtils.getSaveDir() + s1 + "." + extend;
                presenter.saveSpeedAudio(string, fileName, path, newPath);
            }

            @Override
            public void onCancel() {
                saveDialog.dismissDialog();
            }
        });
        saveDialog.showDialog();
    }

    public void applyPlaybackSpeed(MediaPlayer mediaPlayer, float speed) {
        // setPlaybackParams exists only from API 23, so on older devices the speed step has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != mediaPlayer) {
                // When already playing only the rate changes; when paused, the new rate is set and
                // playback plus polling are started, so a speed change also resumes play.
                if (mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                        mediaPlayer.start();
                        startProgressUpdates(mediaPlayer);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public final void startVisualizer() {
        // Relies on setupVisualizer having built renderers and initialised the manager with the
        // session id.
        visualizerManager.start(waveSurface, renderers);
    }

    @Override
    public void initViews() {
        // Creates the presenter here when none was provided.
        if (null == presenter) {
            presenter = new SpeedPresenter();
        }
    }

    @Override
    public void onShowLoading() {
        // Drawing the surface on top with a translucent format lets the waveform show over the
        // layout behind it.
        waveSurface.setZOrderOnTop(true);
        waveSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The manager must exist before preparation ends, since onPrepared passes it the audio
        // session; onClick treats a missing manager as permission not yet granted.
        visualizerManager = new NierVisualizerManager();
        preparePlayer();
    }

    @Override
    public void onHideLoading() {
        // When the presenter calls this, the file picker is told to finish, pages are switched and
        // refreshed, and this screen navigates on and closes.
        EventBus.getDefault().post(new ActivityFinishEvent(SelecFileActivity.class.getSimpleName()));
        EventBus.getDefault().post(new PageEvent(1));
        EventBus.getDefault().post(new RefreshEvent(true));
        IntentNavigator.navigate(this);
        finish();
        EventBus.getDefault().post(new CloseEvent());
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this.host;
    }


    @Override
    public void onClick(View v) {
        // Debounce: a click within CLICK_INTERVAL_SHORT of the last accepted click is dropped;
        // only accepted clicks update the timestamp.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int id = v.getId();

        if (id == R.id.iv_navigation_bar_left) {
            finish();

        } else if (id == R.id.iv_play_or_pause) {
            if (null == visualizerManager) {
                presenter.checkPermission();
                return;
            }
            // A player released or failed earlier is rebuilt; until the first onPrepared sets
            // prepared, a tap only starts loading and returns.
            if (null == this.mediaPlayer) {
                preparePlayer();
            }
            if (!prepared) return;
            // 在播放?
            if (mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.play_play);
                mediaPlayer.pause();
                cancelProgressUpdates();
            } else {
                playButton.setImageResource(R.drawable.play_pause);
                mediaPlayer.start();
                startProgressUpdates(mediaPlayer);
            }

        } else if (id == R.id.tv_btn_submit) {
            // Speed becomes text such as "1.5" for the save request.
            showSaveDialog(String.valueOf(speed), title, path);
        }
    }

    @Override
    public void onDestroy() {
        // The player is released first so polling stops before the visualizer tied to its session
        // is released.
        releasePlayer();
        if (visualizerManager != null) {
            visualizerManager.release();
        }
        super.onDestroy();
    }

    public final void cancelProgressUpdates() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    public final void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        // Title and path come from the extras stored under KEY_TITLE and KEY_PATH.
        title = extras.getString(KEY_TITLE);
        path = extras.getString(KEY_PATH);
    }

    /**
     * Time of the last accepted click, used by the debounce in onClick.
     */
    public long lastClickTime = 0;

    public final void preparePlayer() {
        // The loading dialog stays up until onPrepared or the failure branch dismisses it.
        this.showLoadingDialog();
        scheduleText.setText("00:00");
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this::onPlayCompleted);
        try {
            // prepareAsync returns at once; readiness is reported through onPrepared.
            this.mediaPlayer.setDataSource(this.path);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(this::onPrepared);
        } catch (Exception e) {
            // On a bad source the dialog is closed and the player released and nulled, so the next
            // play tap tries again.
            dismissLoadingDialog();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            ToastUtil.show("音频文件异常");
        }
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        dismissLoadingDialog();
        prepared = true;
        setupVisualizer(mediaPlayer.getAudioSessionId());
        // Duration is in milliseconds: 185000 ms gives 185 seconds for the total text and a bar
        // max of 185000.
        totalTimeText.setText(DurationUtils.formatDuration(mediaPlayer.getDuration() / 1000));
        playSeekBar.setMax(mediaPlayer.getDuration());
        playSeekBar.setProgress(0);
    }

    public final void initSpeedSeekBar() {
        //初始化速度拖拽
        speedSeekBar.setProgress((int) (100f / 3));
        speedSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                if (!prepared) return;
                // The bar is split into sixths; truncated positions 0, 16, 33, 50, 66, 83 and 100
                // map to 0.5x through 2x in steps of 0.25, for example 100 * 2 / 3 = 66.67
                // truncates to 66 for 1.5x. Any other position leaves speed unchanged.
                int currentPosition = (int) view.getLeftSeekBar().getProgress();
                if (currentPosition == 0) {
                    speed = 0.5f;
                } else if ((int) (100F / 6) == currentPosition) {
                    speed = 0.75f;
                } else if ((int) (100f / 3) == currentPosition) {
                    speed = 1f;
                } else if ((int) 50F == currentPosition) {
                    speed = 1.25f;
                } else if ((int) (100F * 2 / 3) == currentPosition) {
                    speed = 1.5f;
                } else if ((int) (100F * 5 / 6) == currentPosition) {
                    speed = 1.75f;
                } else if ((int) 100F == currentPosition) {
                    speed = 2f;
                }
                if (speed != lastSpeed) {
                    applyPlaybackSpeed(mediaPlayer, speed);
                    // lastSpeed is recorded even if applying failed, so the same step is not
                    // retried on its own.
                    lastSpeed = speed;
                }
                // Resyncs the icon because applyPlaybackSpeed may have started playback.
                playButton.setImageResource(mediaPlayer != null && mediaPlayer.isPlaying() ? R.drawable.play_pause : R.drawable.play_play);
            }
        });
    }

    /**
     * Binds every view field and makes this activity the click handler for back, play/pause and
     * submit.
     */
    public final void findViews() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_navigation_bar_center);
        TextView mTvAudioInfo = (TextView) findViewById(R.id.tv_info);
        SurfaceView mSvWave = (SurfaceView) findViewById(R.id.sv_wave);
        RangeSeekBar mSeekBarSpeed = (RangeSeekBar) findViewById(R.id.seekbar_speed);// 速度调节 SeekBar
        ImageView mBtnPlayOrPause = (ImageView) findViewById(R.id.iv_play_or_pause);
        TextView mTvSchedule = (TextView) findViewById(R.id.tv_schedule);
        SeekBar mSeekBarPlay = (SeekBar) findViewById(R.id.seekbar_playbar);
        TextView mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        TextView mBtnSubmit = (TextView) findViewById(R.id.tv_btn_submit);
        titleText = mTvTitle;
        infoText = mTvAudioInfo;
        waveSurface = mSvWave;
        speedSeekBar = mSeekBarSpeed;
        playButton = mBtnPlayOrPause;
        scheduleText = mTvSchedule;
        playSeekBar = mSeekBarPlay;
        totalTimeText = mTvTotalTime;
        submitButton = mBtnSubmit;


// 设置事件监听
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        mBtnPlayOrPause.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    public final void setupVisualizer(int audioSessionId) {
        // Create renderer
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One anti-aliased paint in the theme colour drives the single wave renderer.
        paint.setColor(getResources().getColor(R.color.text_2D07DE));
        renderers = new IRenderer[1];
        renderers[0] = new WaveRenderer(paint);

        // 设置NierVisualizerManager
        if (audioSessionId != -1) {
            if (visualizerManager.init(audioSessionId) == 0) {
                startVisualizer();
            } else if (visualizerManager.init(audioSessionId) == 0) {
                startVisualizer();
            }
        }
    }

    @Override
    public void onPermissionDenied() {
    }
}
