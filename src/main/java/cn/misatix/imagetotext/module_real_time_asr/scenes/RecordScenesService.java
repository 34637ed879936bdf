/*
 * Runs audio recording as a bound service whose Scenes settings come from saved preferences.
 * onCreate loads a Scenes and wraps it in an AudioRecorder: the saved custom DefaultScenes JSON
 * for id 1, a factory-built preset for ids 2 to 5, and DefaultScenes otherwise. Clients bind, get
 * the instance through LocalBinder, and then drive start, pause and stop on that recorder.
 * recordToFile stores a path preference, moves the service to the foreground with a notification
 * and begins writing under the scene's directory. stop ends recording and leaves the foreground
 * state, and each recorder control does nothing while recorder is null.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;

import androidx.annotation.Nullable;

import java.io.File;

import user.UserManager;

import prefs.PrefsWriter;
import prefs.PreferenceUtils;

import scenes.AudioRecorder;
import scenes.ClassroomScenes;
import scenes.DefaultScenes;
import scenes.InterviewScenes;
import scenes.LectureScenes;
import scenes.MeetingScenes;
import scenes.Recorder;
import scenes.Scenes;
import scenes.ScenesProvider;

import factory.ScenesFactory;

import paths.PathConfig;

import cn.zenravio.audio.recording.R;

public class RecordScenesService extends Service {

    /**
     * onBind returns this same binder for every bind, so all bound clients reach this one service
     * instance.
     */
    public final IBinder binder = new RecordScenesService.LocalBinder();
    public Scenes scenes;

    /**
     * Static and set from outside; showNotification opens its class when the notification is
     * tapped, and while it is null the notification has no tap action.
     */
    public static Context launchContext;
    public Recorder recorder;
    public static final int NOTIFICATION_ID = 147;
    public ScenesFactory scenesProvider = new ScenesProvider();
    /**
     * Built by the first showNotification call.
     */
    public Notification.Builder notificationBuilder;

    public static void setContext(Context context) {
        launchContext = context;
    }

    public class LocalBinder extends Binder {
        public RecordScenesService getService() {
            return RecordScenesService.this;
        }
    }

    /**
     * 准备
     */
    public final void prepare() {
    }

    public void start() {
        if (recorder == null) {
            return;
        }
        recorder.start();
    }

    public void pause() {
        if (recorder == null) {
            return;
        }
        recorder.pause();
    }

    /**
     * Issues the same recorder.start call as start and resume.
     */
    public void restart() {
        if (recorder == null) {
            return;
        }
        recorder.start();
    }

    public void resume() {
        if (recorder == null) {
            return;
        }
        recorder.start();
    }

    /**
     * stopForeground(true) also removes the notification that showNotification posted, and the
     * next recordToFile posts it again.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        recorder.stop();
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        prepare();
        initRecorder();
    }

    /**
     * Replaces both scenes and recorder, so a listener set on an earlier recorder does not carry
     * over to the new one.
     */
    public final void initRecorder() {
        scenes = loadScenes();
        recorder = new AudioRecorder(scenes);
    }

    public Scenes getScenes() {
        return scenes;
    }

    /**
     * Example: last_record_scenes_id 3 yields ClassroomScenes from the provider, id 1 with no
     * record_scenes JSON yields a provider DefaultScenes, and id 7 matches no case and reaches the
     * DefaultScenes fallback below.
     */
    public Scenes loadScenes() {
        int id = (int) PreferenceUtils.get("last_record_scenes_id", 1);
        Scenes scenes = null;
        switch (id) {
            case 1:
                // Id 1 is the custom scene, which RecordParamsActivity saves here as Gson JSON.
                String s = (String) PreferenceUtils.get("record_scenes", "");
                if (TextUtils.isEmpty(s)) {
                    scenes = scenesProvider.create(DefaultScenes.class);
                } else {
                    scenes = new Gson().fromJson(s, DefaultScenes.class);
                }
                break;
            case 2:
                scenes = scenesProvider.create(InterviewScenes.class);
                break;
            case 3:
                scenes = scenesProvider.create(ClassroomScenes.class);
                break;
            case 4:
                scenes = scenesProvider.create(LectureScenes.class);
                break;
            case 5:
                scenes = scenesProvider.create(MeetingScenes.class);
                break;
        }
        // Handles ids outside 1 to 5 and a null result from Gson or the factory with one more
        // factory call for DefaultScenes.
        if (scenes == null) {
            scenes = scenesProvider.create(DefaultScenes.class);
        }
        return scenes;
    }

    /**
     * Keeps the service and the recorder in step; only an AudioRecorder receives the new scenes.
     */
    public void setScenes(Scenes scenes) {
        this.scenes = scenes;
        if (recorder instanceof AudioRecorder) {
            ((AudioRecorder) recorder).setScenes(scenes);
        }
    }

    public void setRecordListener(Recorder.RecordListener listener) {
        recorder.setRecordListener(listener);
    }

    /**
     * path is relative to scenes.getDir(). With the .mp3 suffix, tmp_record_path stores that full
     * file path; with any other suffix it stores PathConfig.path. The notification is posted
     * before capture begins, so the service is already in the foreground while recording runs.
     */
    public void recordToFile(String path) {
        if (recorder == null) {
            return;
        }
        if (UserManager.getFormatSuffix().equals(".mp3")) {
            PrefsWriter.put("tmp_record_path", new File(scenes.getDir(), path).getAbsolutePath());
        } else {
            PrefsWriter.put("tmp_record_path", PathConfig.path);
        }
        showNotification();
        this.recorder.startRecording(new File(scenes.getDir(), path));
    }

    public void showNotification() {
        // The builder is created only once and reused by later recordings. startForeground runs on
        // every call, as stop leaves the foreground.
        if (notificationBuilder == null) {
            if (launchContext == null) {
                notificationBuilder = new Notification.Builder(this)
                        .setContentTitle("录制中")
                        .setSmallIcon(R.drawable.notify_icon_record);
            } else {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context,
                // and SINGLE_TOP with CLEAR_TOP bring back an existing instance instead of
                // stacking a new one. FLAG_IMMUTABLE is required when targeting Android 12 and
                // later.
                Intent intent = new Intent(this, launchContext.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder = new Notification.Builder(this)
                        .setContentTitle("录制中")
                        .setContentIntent(pendingIntent)//设置点击跳转
                        .setSmallIcon(R.drawable.notify_icon_record);
            }
            // Android 8.0 and later need a channel. Creating a channel again with the same id does
            // not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("default",
                        "录音通知",
                        NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(channel.getId());
            }
        }
        Notification notification = notificationBuilder.build();
        startForeground(NOTIFICATION_ID, notification);
    }


}
