/*
 * A started Android service that runs one recording take at a time through RecordHelper and
 * reports its progress on the EventBus. onStartCommand reads a command name from the intent and
 * sends it to startRecording, pauseRecording, resumeRecording, stopRecording or one of the two
 * cancel methods. A java.util.Timer posts one tick per second of recorded time, and elapsedMillis,
 * segmentStartMillis and pauseTimeMillis carry the recorded time across pauses. Saving is
 * deferred: stopRecording only marks the state and stops the recorder, and the FINISH callback
 * registered in startRecording writes the database row and then calls reset.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;

import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.utils.RecordHelper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.AppContext;

import event.RefreshEvent;
import event.ServiceDestroyedEvent;
import event.ToastEvent;

import user.UserManager;

import bus.EventBus;

import executor.BackgroundExecutor;


import java.util.Timer;
import java.util.TimerTask;

import paths.PathConfig;

import prefs.PrefsWriter;

import event.FftDataEvent;
import event.PcmDataEvent;
import event.RecordDurationEvent;
import event.RecordResetEvent;
import event.RecordSavedEvent;
import event.RecordStatusEvent;
import event.RecordTickEvent;

import cn.zenravio.audio.recording.R;

import util.ActivityRouter;
import api.DeviceUtils;
import util.FileTypeUtils;
import util.FileUtils;
import util.PathUtils;


/**
 * 录音服务
 */
public class RecordService extends Service {

    /**
     * Command names read from the EXTRA_CMD_NAME extra; onStartCommand compares the extra with
     * these strings one after another.
     */
    public static final String ACTION_PLAY_OR_PAUSE = "record_play_or_pasue";
    public static final String ACTION_PAUSE = "record_pasue";
    public static final String ACTION_PLAY = "record_play";
    public static final String ACTION_STOP_SAVE = "record_stopandsave";
    public static final String EXTRA_RECORD_ID = "save_recordid";

    public static final String ACTION_STOP_CANCEL = "record_stopandcansel";
    public static final String ACTION_STOP_CANCEL_NO_EVENT = "record_stopand_cansel_not_send_event";
    public static final String ACTION_SET_MAX_TIME = "cmdname_set_record_maxtime";
    public static final String EXTRA_MAX_TIME = "record_maxtime";
    public static final String EXTRA_CMD_NAME = "record_cmdname";

    public static final String TAG = "打印--Service";
    /** The live-transcription screen, opened by name from the notification. */
    public static final String REAL_TIME_ASR_ACTIVITY = "cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrActivity";

    /**
     * Static and shared by every instance; set through setAppContext, and its runtime class
     * becomes the notification target for two of the activity names.
     */
    public static Context activityContext;

    /**
     * started marks a take that has begun and not yet been stopped or cancelled; running is true
     * only while audio is being captured, so it is false while paused.
     */
    public boolean started = false;
    public boolean running = false;
    public boolean idle = true;
    /**
     * Holds STATE_IDLE, STATE_CANCELED or STATE_SAVED; the FINISH callback saves only when it is
     * STATE_SAVED, which is how a cancel avoids writing a row.
     */
    public int recordState = 0;
    public static final int STATE_IDLE = 0;
    public static final int STATE_CANCELED = 1;
    public static final int STATE_SAVED = 2;

    /**
     * Wall-clock time of the last forwarded FFT frame; with an 80 ms interval, frames arriving at
     * 0, 50 and 90 ms give events at 0 and 90 ms only.
     */
    public long lastFftTimeMillis = 0L;
    public int fftIntervalMillis = 80; // ~12.5fps

    public Timer timer;
    /**
     * 计时
     */
    public TimerTask timerTask;
    /**
     * Directory prefix joined directly to the encoded file name, so it must already end with a
     * separator.
     */
    public String recordDir;
    public String baseName;
    public String recordFilePath;
    public String activityName;

    /**
     * Compared with tickCount, which grows by one per timer tick; the default is 264000 and is
     * restored by reset.
     */
    public long maxDurationMillis = 2640L * 100;
    public int tickCount = 0;
    /**
     * Row id used by the FINISH callback; null between startRecording and a stop or cancel, so a
     * FINISH in that window changes nothing.
     */
    public Long recordId;
    /**
     * Id of the recording notification; it replaces the placeholder foreground notice, which uses
     * id 1232.
     */
    public final int flag = 1;

    /**
     * Recorded time of all closed segments; the open segment is added only when pausing or
     * stopping.
     */
    public long elapsedMillis = 0L;

    public final String channelId = "111";

    /* 计时起点及暂停态 */
    public long segmentStartMillis = 0L;
    /**
     * Time of the last pause on the elapsedRealtime clock, which keeps counting during device
     * sleep.
     */
    public long pauseTimeMillis = 0L;

    public NotificationManagerCompat helper;
    /**
     * Last tick for which a duration event was posted; starts at 0, so the first duration event
     * comes at tick 2.
     */
    public int lastSentTick = 0;

    /**
     * Removes the audio file first, then the database rows linked to the id; both cancel paths run
     * this on BackgroundExecutor.
     */
    private static void deleteRecordingFiles(String recordFilePath, Long recordId) {
        FileUtils.delete(recordFilePath);
        DBAudioFileUtils.delFileByRecordId(recordId);
    }

    private static void deleteRecordingFilesQuietly(String recordFilePath, Long recordId) {
        FileUtils.delete(recordFilePath);
        DBAudioFileUtils.delFileByRecordId(recordId);
    }

    /**
     * Stores the given context statically for buildNotification; the shown code never clears it.
     */
    public static void setAppContext(Context appContext) {
        activityContext = appContext;
    }

    /**
     * Any earlier timer is cancelled first, so only one tick task exists and ticks are not doubled
     * after resuming.
     */
    public final void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Post-increment: the event carries the value before counting, so the first tick
                // posts 0 and tickCount becomes 1.
                EventBus.getInstance().post(new RecordTickEvent(tickCount++));

                // 最大录音时长限制
                if (tickCount >= maxDurationMillis) {
                    // the recorder tab named the take's row under tmp_record_id when it started
                    recordId = (Long) PrefsWriter.get("tmp_record_id", -1L);
                    // Runs on the Timer thread; it takes the save path, and the FINISH callback
                    // then sees a non-null recordId and writes the row.
                    stopRecording();
                }
            }
        };
        // 计时起点
        segmentStartMillis = SystemClock.elapsedRealtime();
        // The first tick fires when the next whole second of recorded time is reached, then every
        // second; with 3400 ms already recorded, the first tick comes 600 ms after resuming.
        timer.schedule(timerTask, (1000 - elapsedMillis % 1000) % 1000, 1000);
    }

    /**
     * Reached through ACTION_STOP_CANCEL_NO_EVENT and, unlike cancelRecording, keeps whatever
     * recordId is already stored instead of reading it from the intent.
     */
    public void cancelRecordingSilently() {
        recordState = STATE_CANCELED;
        RecordHelper.getInstance().stop();
        started = false;
        running = false;

        // Deletion runs off the calling thread. Unlike cancelRecording, no status event and no
        // toast are posted.
        // path and id are taken now: reset() below clears them before the task runs
        final String path = recordFilePath;
        final Long id = recordId;
        BackgroundExecutor.execute(() -> deleteRecordingFilesQuietly(path, id));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes the foreground state and its notification, then cancels notification id 1 as
        // well.
        stopForeground(true);

        if (helper != null) {
            helper.cancel(flag);
        }

        // reset also posts RecordResetEvent, so this silent cancel still sends that one event.
        reset();
    }


    /**
     * Fills the database row for the finished take with type, name, size and path, then tells
     * listeners to refresh; it does nothing when no path is set.
     */
    public final void saveRecordInfo(long recordId) {
        if (TextUtils.isEmpty(recordFilePath)) {
            return;
        }
        String fileA = recordFilePath;
        new StringBuilder().append("录音文件22： ")
                .append(fileA);
        // Keeps the text after the last slash: "/a/rec/x.mp3" gives "x.mp3", and a path without a
        // slash is kept whole.
        String fileName = fileA.substring(fileA.lastIndexOf("/") + 1);
        int fileType = FileTypeUtils.getFileType(fileA);
        // 文件大小
        long fileSize = FileUtils.getFileLength(fileA);
        DBAudioFileUtils.complementFileInfoByRecordId(recordId,
                fileType, fileName, fileSize, fileA);
        // Posted after the row is updated, so a refresh already finds the new file details.
        EventBus.getInstance().post(new RefreshEvent(true));
        EventBus.getInstance().post(new RecordSavedEvent());
    }


    /**
     * 创建notification
     *
     * @return Notification
     */
    public final Notification buildNotification() {
        new StringBuilder().append("当前activity:")
                .append(activityName);

        Intent activityIntent = null;
        // activityName comes from the "net_activity" extra of the latest command; any unknown name
        // falls through to the live-transcription screen.
        if (activityName.equals("RecordActivity")) {
            // the recorder tab: the app's start brings its running task to the front
            activityIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        } else if (activityName.equals("SyncTransNewActivity")) {
            // Targets whatever class activityContext has, so setAppContext must have been called
            // with the matching activity before this branch runs.
            activityIntent = new Intent(this, activityContext.getClass());
        } else if (activityName.equals("RealTimeAsrActivity")) {
            activityIntent = new Intent().setClassName(this, REAL_TIME_ASR_ACTIVITY);
        } else if (activityName.equals("VoiceQuickV1Activity")) {
            activityIntent = new Intent(this, activityContext.getClass());
        } else {
            activityIntent = new Intent().setClassName(this, REAL_TIME_ASR_ACTIVITY);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT, so each rebuild reuses one PendingIntent and
        // swaps its target intent.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews v = new RemoteViews(AppContext
                .get().getPackageName(),
                R.layout.layout_remote_views);
        NotificationCompat.Builder n = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notify_icon_record)
                .setContentIntent(intent)
                .setContent(v);
        // DeviceUtils decides both flags; setOngoing is applied on Oreo and later only.
        if (DeviceUtils.isRestrictedDevice()) {
            n.setShowWhen(false);
        }
        if (DeviceUtils.isAtLeastOreo()) {
            n.setOngoing(true);
        }
        return n.build();
    }

    /**
     * 重置录音状态
     */
    public void reset() {
        // Counters are cleared first, so the next startTimer begins with no initial delay.
        resetCounters();
        maxDurationMillis = 2640L * 100;
        idle = true;
        running = false;
        recordFilePath = "";
        // Clears the PrefsWriter store that startRecording filled with the tmp_record_* values.
        PrefsWriter.clear();

        EventBus.getInstance().post(new RecordResetEvent());

        // Set last, after RecordResetEvent has been posted.
        recordState = STATE_IDLE;
    }
    /**
     * Clears only the time counters; flags, path and max duration stay as they are.
     */
    public final void resetCounters() {
        tickCount = 0;
        elapsedMillis = 0L;
        segmentStartMillis = 0L;
        pauseTimeMillis = 0L;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // helper is set here, so the later null checks guard only against use before onCreate.
        helper = NotificationManagerCompat.from(this);
        createRecordChannel();
        initRecordDir();
        // On Oreo and later the service goes to the foreground at once with a generic notice on
        // its own channel; a started recording later replaces it with notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id_1232",
                    "sample_record_name",
                    NotificationManager.IMPORTANCE_DEFAULT);        //NotificationManager.IMPORTANCE_NONE 表示不在通知栏中显示
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);        // 通过getSystemService获取通知栏管理器
            // 创建通知渠道
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder bulder = new NotificationCompat.Builder(this, "channel_id_1232")
                    .setSmallIcon(R.drawable.notify_icon_record)
                    .setContentTitle(getString(R.string.app_name)).
                    setContentText("Service is running in the background");
            startForeground(1232, bulder.build());// 前台服务
        }
    }

    @Override
    public void onDestroy() {
        // ServiceDestroyedEvent is posted unless running and idle are both true.
        if (!(running && idle)) {
            EventBus.getInstance().post(new ServiceDestroyedEvent());
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 服务启动
     *
     * @param intent  通过 Context.startService 调用服务实例参数
     * @param flags   额外的数据标识关于返回请求
     * @param startId 唯一的整数指定这个特定的请求，以便启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every command repeats the foreground call with the generic notice, so it is shown again
        // before the command runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id_1232",
                    "sample_record_name",
                    NotificationManager.IMPORTANCE_DEFAULT);//NotificationManager.IMPORTANCE_NONE 表示不在通知栏中显示
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);        // 通过getSystemService获取通知栏管理器
            // 创建通知渠道
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder bulder = new NotificationCompat.Builder(this, "channel_id_1232")
                    .setSmallIcon(R.drawable.notify_icon_record)
                    .setContentTitle(getString(R.string.app_name)).
                    setContentText("Service is running in the background");
            startForeground(1232, bulder.build());// 前台服务
        }
        // The intent can be null when the system restarts the service; then nothing beyond the
        // foreground notice happens.
        if (intent != null) {
            String cmdName = intent.getStringExtra(EXTRA_CMD_NAME);
            activityName = intent.getStringExtra("net_activity");
            new StringBuilder().append("recordId")
                    .append(activityName);

            new StringBuilder().append("recordId")
                    .append(cmdName);
            // Toggle: the first use starts a take, later uses pause while capturing and resume
            // while paused.
            if (cmdName.equals(ACTION_PLAY_OR_PAUSE)) {
                if (!started) {
                    started = true;
                    startRecording();
                } else {
                    if (running) {
                        pauseRecording();
                    } else {
                        resumeRecording();
                    }
                }
            } else if (cmdName.equals(ACTION_PLAY)) {
                if (!started) {
                    started = true;
                    startRecording();
                } else {
                    resumeRecording();
                }
            } else if (cmdName.equals(ACTION_PAUSE)) {
                pauseRecording();
            } else if (cmdName.equals(ACTION_STOP_SAVE)) {
                // A missing extra gives -100, which is non-null, so the FINISH callback still
                // attempts the save.
                recordId = intent.getLongExtra(EXTRA_RECORD_ID, -100);
                stopRecording();
            } else if (cmdName.equals(ACTION_STOP_CANCEL)) {
                recordId = intent.getLongExtra(EXTRA_RECORD_ID, -100);
                cancelRecording();
            } else if (cmdName.equals(ACTION_STOP_CANCEL_NO_EVENT)) {
                // Uses no intent extras; recordId keeps its current value, null if no stop or
                // cancel set it.
                cancelRecordingSilently();
            } else if (cmdName.equals(ACTION_SET_MAX_TIME)) {
                // Only changes the limit checked by the running timer; a missing extra restores
                // the 264000 default.
                maxDurationMillis = intent.getLongExtra(EXTRA_MAX_TIME, 2640L * 100);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Channel "111" at low importance carries the recording notification built in
     * buildNotification, separate from the "channel_id_1232" notice channel.
     */
    public final void createRecordChannel() {
        if (DeviceUtils.isAtLeastOreo()) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(channelId,
                            "录音转文字专家", NotificationManager.IMPORTANCE_LOW));
        }
    }


    public void cancelRecording() {
        // Marked before stopping the recorder so the FINISH callback sees a cancelled take and
        // saves nothing.
        recordState = STATE_CANCELED;
        RecordHelper.getInstance().stop();

        EventBus.getInstance().post(new RecordStatusEvent(5, activityName));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        started = false;
        running = false;

        // Path and id are copied now because reset below clears recordFilePath before the
        // background task may run.
        final String path = recordFilePath;
        final Long id = recordId;
        BackgroundExecutor.execute(() -> deleteRecordingFiles(path, id));
        // The toast text is resolved on the calling thread, before the files are deleted.
        EventBus.getInstance().post(new ToastEvent(getString(R.string.toast_del)));
        stopForeground(true);
        if (helper != null) {
            helper.cancel(flag);
        }

        reset();
    }

    /**
     * 获取录音目录
     */
    public void initRecordDir() {
        // Read once in onCreate; every take of this service instance uses this directory.
        recordDir = PathUtils.getRecordDir();
    }

    public final void pauseTimer() {
        // 记录当前时钟, 后续开始时，作为暂停的起点
        pauseTimeMillis = SystemClock.elapsedRealtime();
        // Adds the closed segment: started at 10000 and paused at 13400 adds 3400 ms, so the next
        // startTimer waits 600 ms.
        elapsedMillis += (pauseTimeMillis - segmentStartMillis);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Status 2 is posted before the timer stops; running goes false last, which also stops FFT and
     * PCM forwarding.
     */
    public void pauseRecording() {
        RecordHelper.getInstance().pause();

        EventBus.getInstance().post(new RecordStatusEvent(2, activityName));
        pauseTimer();

        running = false;
    }

    public void resumeRecording() {
        RecordHelper.getInstance().resume(AppContext
                .get());

        EventBus.getInstance().post(new RecordStatusEvent(3, activityName));
        // startTimer restarts the segment clock, so paused time is never counted in elapsedMillis.
        startTimer();

        running = true;
        if (helper != null) {
            // Rebuilds the notification, picking up the activityName of the resume command.
            startForeground(flag, buildNotification());
        }
    }


    /**
     * Begins a new take: builds the file path, stores the format details in PrefsWriter, starts
     * RecordHelper, registers the four listeners, starts the timer and raises the notification.
     */
    public void startRecording() {
        lastSentTick = 0;
        // a new take: the previous take's row id must not receive this file
        recordId = null;

        // The base name is passed through AuthCode.encode before the suffix is added, so the file
        // on disk does not carry the plain generated name.
        baseName = ActivityRouter.createFileName();
        //开始录音
        /* ①初始化 */
        RecordConfig config = new RecordConfig();
        config.setSampleRate(UserManager.getSampleRate());
        if (UserManager.getFormatSuffix().equals(".mp3")) {
            recordFilePath = recordDir + AuthCode.encode(baseName) + ".mp3";
            config.setFormat(RecordConfig.RecordFormat.MP3);
            PrefsWriter.put("tmp_record_path", recordFilePath);
        } else {
            recordFilePath = recordDir + AuthCode.encode(baseName) + ".wav";
            config.setFormat(RecordConfig.RecordFormat.WAV);
            // For WAV the stored tmp_record_path is PathConfig.tempRecordPath rather than the
            // final file path used for MP3.
            PrefsWriter.put("tmp_record_path", PathConfig.tempRecordPath);
        }
        // These three values come from the RecordConfig after setup, so they reflect what the
        // recorder was given.
        PrefsWriter.put("tmp_record_samplerate", config.getSampleRate());
        PrefsWriter.put("tmp_record_channels", config.getChannelCount());
        PrefsWriter.put("tmp_record_samplebits", config.getEncoding());
        /* ②初始化并开始 */
        RecordHelper.getInstance().start(AppContext.get(), recordFilePath, config);
        // 开始录音
        EventBus.getInstance().post(new RecordStatusEvent(1, activityName));
        running = true;
        idle = false;

        // state
        RecordHelper.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("recordId:")
                        .append(recordId);
                new StringBuilder().append("state:")
                        .append(state);
                new StringBuilder().append("recordStateFinishFromType:")
                        .append(recordState);
                // Only FINISH is handled; other states and onError do nothing here.
                if (state == RecordHelper.RecordState.FINISH) {
                    // recordId is set by ACTION_STOP_SAVE, ACTION_STOP_CANCEL or the length limit.
                    // While it is null, FINISH neither saves nor resets.
                    if (recordId == null) {
                        return;
                    }
                    // A cancelled take also reaches FINISH, but its recordState is STATE_CANCELED,
                    // so no row is written and its own cancel method does the reset.
                    if (recordState == STATE_SAVED) {
                        try {
                            saveRecordInfo(recordId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status 6 comes after the save attempt even when saving threw, and reset
                        // then clears the take.
                        EventBus.getInstance().post(new RecordStatusEvent(6, activityName));
                        reset();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });

        RecordHelper.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int durationMillis) {
                try {
                    // Posts at most once per even tick: with ticks 1, 2, 2, 3, 4 only ticks 2 and
                    // 4 post, each once.
                    if (tickCount % 2 == 0) {
                        if (tickCount != lastSentTick) {
                            EventBus.getInstance().post(new RecordDurationEvent(durationMillis));
                            lastSentTick = tickCount;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RecordHelper.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                new StringBuilder().append("onFftData data.length:")
                        .append(data.length);
                // 节流控制：仅在固定间隔内发送
                if (System.currentTimeMillis() - lastFftTimeMillis >= fftIntervalMillis && running) {
                    // The clock is read again rather than reused, so the next interval counts from
                    // the send.
                    lastFftTimeMillis = System.currentTimeMillis();
                    EventBus.getInstance().post(new FftDataEvent(data));
                }
            }
        });

        RecordHelper.getInstance().setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] pcmData) {
                new StringBuilder().append("onData data.length:")
                        .append(pcmData.length);
                // PCM chunks that arrive while paused or after a stop are dropped.
                if (running){
                    try {
                        EventBus.getInstance().post(new PcmDataEvent(pcmData));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The timer starts after the recorder and listeners, and its first tick fires immediately
        // because counters are zero.
        startTimer();
        if (helper != null) {
            startForeground(flag, buildNotification());
        }
    }

    public void stopRecording() {
        // Marked before stopping so the FINISH callback takes the save path.
        recordState = STATE_SAVED;
        RecordHelper.getInstance().stop();

        EventBus.getInstance().post(new RecordStatusEvent(4, activityName));
        // Only an open segment is added; when stopping while paused, pauseRecording has already
        // counted the time and cancelled the timer.
        if (running) {
            pauseTimeMillis = SystemClock.elapsedRealtime();
            elapsedMillis += (pauseTimeMillis - segmentStartMillis);

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        // started returns to false, so the next play command starts a new take instead of
        // resuming.
        running = false;
        started = false;
        // The row is saved later by the FINISH callback, which also runs reset; this method leaves
        // recordFilePath in place for it.
        stopForeground(true);
        if (helper != null) {
            helper.cancel(flag);
        }
    }
}
