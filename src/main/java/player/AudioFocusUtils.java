package player;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;
import core.RemoteService;

/**
 * Static facade over the bound MusicPlayerService: screens bind with bindToService and then call
 * the player through these methods. With no service bound, the getters answer "nothing playing".
 */
public final class AudioFocusUtils {
    public static RemoteService service;

    private AudioFocusUtils() {
    }

    /** One screen's binding, handed back to unbindFromService. */
    public static final class ServiceBinding implements ServiceConnection {
        final ContextWrapper context;
        final ServiceConnection callback;

        ServiceBinding(ContextWrapper context, ServiceConnection callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = RemoteService.RemoteServiceStub.asInterface(binder);
            if (callback != null) callback.onServiceConnected(name, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (callback != null) callback.onServiceDisconnected(name);
            service = null;
        }
    }

    public static ServiceBinding bindToService(Context context, ServiceConnection callback) {
        ContextWrapper wrapper = new ContextWrapper(context);
        Intent intent = new Intent(wrapper, MusicPlayerService.class);
        wrapper.startService(intent);
        ServiceBinding binding = new ServiceBinding(wrapper, callback);
        return wrapper.bindService(intent, binding, 0) ? binding : null;
    }

    public static void unbindFromService(ServiceBinding binding) {
        if (binding != null) binding.context.unbindService(binding);
    }

    public static boolean isPlayerActive() {
        return service != null;
    }

    /** True when there is a current audio in the queue. */
    public static boolean hasAudioFocus() {
        return getCurrentAudio() != null;
    }

    /** True while the player holds the audio focus (it plays, or was paused by a short loss). */
    public static boolean isFocused() {
        return service != null && service.isFocused();
    }

    /** The recorder takes the audio: the player pauses. */
    public static void requestFocus() {
        if (service != null) service.requestFocus();
    }

    /** Stops playing and gives the audio focus back (on leaving the app). */
    public static void abandon() {
        if (service != null) service.abandonFocus();
    }

    /** Another screen plays audio itself: the player pauses. */
    public static void init() {
        pause();
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    /** -1 when there is no audio session. */
    public static int getAudioSessionId() {
        return service == null ? -1 : service.getAudioSessionId();
    }

    public static PlayQueueAudioBean getCurrentAudio() {
        return service == null ? null : service.getCurrentAudio();
    }

    public static PlayQueueAudioBean getCurrentRecord() {
        return getCurrentAudio();
    }

    /** Record id of the current audio, -1 when there is none. */
    public static Long getCurrentRecordId() {
        PlayQueueAudioBean audio = getCurrentAudio();
        return audio == null || audio.getRecordId() == null ? Long.valueOf(-1) : audio.getRecordId();
    }

    public static Long getPlayingId() {
        return getCurrentRecordId();
    }

    public static Long getPlayingAudioId() {
        return getCurrentRecordId();
    }

    public static int getCurrentPosition() {
        return service == null ? 0 : service.getCurrentPosition();
    }

    public static List<PlayQueueAudioBean> getPlayQueue() {
        return service == null ? new ArrayList<>() : service.getPlayQueue();
    }

    public static void playAt(int position, List<PlayQueueAudioBean> queue, long queueId) {
        if (service != null) service.playAt(position, queue, queueId);
    }

    public static void playQueueAt(int position) {
        if (service != null) service.play(position);
    }

    public static void removeFromQueue(int position) {
        if (service != null) service.remove(position);
    }

    public static void playOrPause() {
        if (service != null) service.playOrPause();
    }

    public static void togglePlayPause() {
        playOrPause();
    }

    public static void pause() {
        if (service != null) service.pause();
    }

    public static void stop() {
        if (service != null) service.stop();
    }

    public static void playNext() {
        if (service != null) service.playNext();
    }

    public static void playPrevious() {
        if (service != null) service.playPrevious();
    }

    public static void seekTo(int ms) {
        if (service != null) service.seekTo(ms);
    }

    public static void setSpeed(float speed) {
        if (service != null) service.setSpeed(speed);
    }

    public static void updateTitle(Long recordId, String title) {
        if (service != null) service.updateTitle(recordId, title);
    }
}
