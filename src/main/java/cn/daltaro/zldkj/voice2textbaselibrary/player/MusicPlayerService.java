/*
 * Keeps a queue of recordings and at most one MediaPlayer: play releases the old player, builds a
 * new one for the chosen index and starts it once asynchronous preparation finishes, and
 * completion advances according to the saved play mode. Bound clients drive the service through
 * the binder stub, which calls the package-private playback methods. Callbacks live in a static
 * list, so the static helpers can notify screens without a service instance. The flags prepared,
 * focused and pausedByLoss record whether the player may be queried, whether audio focus is held,
 * and whether a transient loss should resume on regain.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import bus.EventBus;
import callback.PlayerCallback;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBPlayQueueAudioUtils;
import core.RemoteService;
import event.PlayStatusEvent;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceUtils;

/**
 * The app's player: plays the recordings of a queue with MediaPlayer, holds the audio focus while
 * it plays, and reports to the registered PlayerCallbacks on the main thread. Screens reach it
 * through player.AudioFocusUtils after binding.
 */
public class MusicPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /** Play order, saved under "play_mode": list loop, single loop, random. */
    public static final int MODE_LOOP = 0, MODE_SINGLE = 1, MODE_RANDOM = 2;
    /**
     * Copy-on-write lets a callback register or unregister during a notification loop without a
     * ConcurrentModificationException.
     */
    private static final List<PlayerCallback> callbacks = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private MediaPlayer player;
    private List<PlayQueueAudioBean> queue = new ArrayList<>();
    /**
     * Current position in queue; -1 means nothing is selected, and current() returns null for any
     * index outside the queue.
     */
    private int index = -1;
    private long queueId;
    /**
     * prepared is true only from onPrepared until the next release; duration and position are read
     * from the player only while it holds.
     */
    private boolean prepared, focused, pausedByLoss;
    private float speed = 1f;
    private AudioManager audioManager;
    private Disposable statusEvents;

    /**
     * Reports position and duration, then reschedules itself 500 ms later only while playing, so
     * pause or release ends the loop.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                long position = player.getCurrentPosition(), duration = player.getDuration();
                for (PlayerCallback cb : callbacks) cb.updateProgress(position, duration);
            }
            if (isPlaying()) handler.postDelayed(this, 500);
        }
    };

    private final RemoteService.RemoteServiceStub binder = new RemoteService.RemoteServiceStub() {
        public void playAt(int position, List<PlayQueueAudioBean> list, long id) { MusicPlayerService.this.playAt(position, list, id); }
        public void play(int position) { MusicPlayerService.this.play(position); }
        public void remove(int position) { MusicPlayerService.this.remove(position); }
        public void playOrPause() { MusicPlayerService.this.playOrPause(); }
        public void pause() { MusicPlayerService.this.pause(); }
        public void stop() { MusicPlayerService.this.stop(); }
        public void playNext() { MusicPlayerService.this.playNext(); }
        public void playPrevious() { MusicPlayerService.this.playPrevious(); }
        // Runs one tick at once, so callbacks see the new position even while paused; a paused
        // tick does not reschedule.
        public void seekTo(int ms) { if (player != null && prepared) { player.seekTo(ms); progressTick.run(); } }
        public void setSpeed(float value) { MusicPlayerService.this.setSpeed(value); }
        public boolean isPlaying() { return MusicPlayerService.this.isPlaying(); }
        public boolean isFocused() { return focused; }
        public void requestFocus() { onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); }
        public void abandonFocus() { onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); }
        // Returns 0 before preparation instead of querying the player; the session id falls back
        // to -1 when no player exists.
        public int getCurrentPosition() { return player != null && prepared ? player.getCurrentPosition() : 0; }
        public int getDuration() { return player != null && prepared ? player.getDuration() : 0; }
        public int getAudioSessionId() { return player != null ? player.getAudioSessionId() : -1; }
        public List<PlayQueueAudioBean> getPlayQueue() { return new ArrayList<>(queue); }
        public PlayQueueAudioBean getCurrentAudio() { return current(); }
        public void updateTitle(Long recordId, String title) {
            for (PlayQueueAudioBean audio : queue) if (audio.getRecordId() != null && audio.getRecordId().equals(recordId)) audio.setTitle(title);
        }
    };

    public static void addPlayerCallback(PlayerCallback callback) {
        // Duplicates are skipped, so registering twice still yields one notification per event;
        // registerCallback and unregisterCallback are aliases.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public static void removePlayerCallback(PlayerCallback callback) {
        callbacks.remove(callback);
    }

    public static void registerCallback(PlayerCallback callback) {
        addPlayerCallback(callback);
    }

    public static void unregisterCallback(PlayerCallback callback) {
        removePlayerCallback(callback);
    }

    /** Passes a speed chosen in a speed popup (tag "050".."200") to the screens. */
    public static void dispatchSpeedChanged(String playSpeedTag) {
        for (PlayerCallback cb : callbacks) cb.onSpeedChanged(playSpeedTag);
    }

    public static int getPlayMode() {
        // Read on every call, so a mode change applies to the next track without notifying the
        // service.
        return (int) PreferenceUtils.get("play_mode", MODE_LOOP);
    }

    /** Next play order (loop, single, random) is saved and reported. */
    public static void nextPlayMode() {
        // Cycles 0 → 1 → 2 → 0: loop, single, random, then loop again.
        PreferenceUtils.putInt("play_mode", (getPlayMode() + 1) % 3);
        for (PlayerCallback cb : callbacks) cb.onPlayModeChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts from the stored queue, so a new service instance can resume it; index stays -1
        // until something is played.
        queue = DBPlayQueueAudioUtils.getPlayQueue();
        statusEvents = EventBus.getInstance().toObservable(PlayStatusEvent.class).subscribe(event -> {
            // Status 1 pauses playback before the callbacks hear of it; every status is forwarded.
            if (event.getStatus() == 1) pause();
            for (PlayerCallback cb : callbacks) cb.onPlaybackStatusChanged(event.getStatus());
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (statusEvents != null) statusEvents.dispose();
        release();
        if (focused) audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

    PlayQueueAudioBean current() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    void playAt(int position, List<PlayQueueAudioBean> list, long id) {
        // A null list becomes an empty queue; a copy is stored, so later changes to the caller's
        // list do not affect playback.
        queue = list == null ? new ArrayList<>() : new ArrayList<>(list);
        queueId = id;
        for (PlayerCallback cb : callbacks) cb.onPlayQueueLoaded(queueId);
        play(position);
    }

    void play(int position) {
        // Releasing first keeps a single player; an out-of-range position leaves playback stopped
        // with index -1 and reports a null audio.
        release();
        if (position < 0 || position >= queue.size()) {
            index = -1;
            for (PlayerCallback cb : callbacks) cb.onPlayQueueAudioChanged(null);
            return;
        }
        index = position;
        PlayQueueAudioBean audio = queue.get(index);
        for (PlayerCallback cb : callbacks) {
            cb.onPlayPositionChanged(index);
            cb.onPlayQueueAudioChanged(audio);
            // Reported as not prepared and not playing until asynchronous preparation finishes.
            cb.onPlayStateChanged(false, false);
        }
        player = new MediaPlayer();
        // The p != player check makes an onPrepared from a player that has since been replaced or
        // released do nothing.
        MediaPlayer mp = player;
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            prepared = true;
            applySpeed();
            start();
        });
        mp.setOnCompletionListener(p -> onCompletion());
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip ahead.
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            notifyState();
            return true;
        });
        // A bad path or an exception from prepareAsync is handled like a playback error.
        try {
            mp.setDataSource(audio.getFileLocalPath());
            mp.prepareAsync();
        } catch (Exception e) {
            release();
            notifyState();
        }
    }

    private void start() {
        // Focus is requested only if it is not already held, and playback starts even if the
        // request is denied.
        if (!focused) {
            focused = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        pausedByLoss = false;
        player.start();
        notifyState();
        // Removing pending ticks before posting keeps only one progress loop running.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    void remove(int position) {
        if (position < 0 || position >= queue.size()) return;
        // the last one: the player stops while its audio is still the current one
        if (queue.size() == 1) stop();
        PlayQueueAudioBean removed = queue.remove(position);
        // The entry is also deleted from the stored queue by its record id.
        DBPlayQueueAudioUtils.removeByRecordId(removed.getRecordId());
        if (queue.isEmpty()) {
            index = -1;
            for (PlayerCallback cb : callbacks) {
                cb.onPlayQueueAudioChanged(null);
                cb.onPlayQueueCleared();
            }
        } else if (position == index) {
            // The entry that now sits at the removed position plays, wrapping to the start: with 3
            // entries and index 2, removing entry 2 leaves 2 entries and plays 2 % 2 = 0.
            play(position % queue.size());
        } else if (position < index) {
            // An entry removed before the current one shifts the index down by one, so it still
            // names the same audio.
            index--;
            for (PlayerCallback cb : callbacks) cb.onPlayPositionChanged(index);
        }
    }

    void playOrPause() {
        if (player == null) {
            // With no player, playback resumes at the current index, or at 0 when index is -1; a
            // call made while preparing does nothing.
            if (!queue.isEmpty()) play(Math.max(index, 0));
        } else if (prepared) {
            if (player.isPlaying()) pause();
            else start();
        }
    }

    void pause() {
        if (isPlaying()) {
            player.pause();
            notifyState();
        }
    }

    void stop() {
        release();
        notifyState();
    }

    void playNext() {
        if (queue.isEmpty()) return;
        // Random mode may pick the current index again; otherwise it wraps around, so index 4 of 5
        // goes to 0 and index -1 goes to 0.
        play(getPlayMode() == MODE_RANDOM ? random.nextInt(queue.size()) : (index + 1) % queue.size());
    }

    void playPrevious() {
        if (queue.isEmpty()) return;
        // Wraps backwards: index 0 of 5 goes to 4, and index -1 goes to (-1 - 1 + 5) % 5 = 3.
        play(getPlayMode() == MODE_RANDOM ? random.nextInt(queue.size()) : (index - 1 + queue.size()) % queue.size());
    }

    void setSpeed(float value) {
        // The speed is stored even without a player and is applied at the next onPrepared.
        speed = value;
        applySpeed();
    }

    private void applySpeed() {
        // PlaybackParams needs API 23; on older devices the speed is stored but never applied.
        if (player == null || !prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        boolean playing = player.isPlaying();
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        // setPlaybackParams starts a paused player
        if (!playing) player.pause();
    }

    private void onCompletion() {
        notifyState();
        // Single mode replays the same index, while loop and random modes go through playNext.
        if (getPlayMode() == MODE_SINGLE) play(index);
        else playNext();
    }

    /**
     * Can be called repeatedly; afterwards player is null and prepared is false, so all queries
     * return their defaults.
     */
    private void release() {
        handler.removeCallbacks(progressTick);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void notifyState() {
        // Callbacks get the prepared flag and the playing state as they are at the moment of this
        // call.
        boolean playing = isPlaying();
        for (PlayerCallback cb : callbacks) cb.onPlayStateChanged(prepared, playing);
    }

    @Override
    public void onAudioFocusChange(int change) {
        // A permanent loss pauses playback and gives up focus; the next start requests focus
        // again.
        if (change == AudioManager.AUDIOFOCUS_LOSS) {
            pause();
            if (focused) audioManager.abandonAudioFocus(this);
            focused = false;
        } else if (change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Remembers whether the transient loss stopped actual playback, so that a later gain
            // resumes only what the loss interrupted.
            pausedByLoss = isPlaying();
            pause();
        } else if (change == AudioManager.AUDIOFOCUS_GAIN && pausedByLoss && player != null && prepared) {
            start();
        }
    }
}
