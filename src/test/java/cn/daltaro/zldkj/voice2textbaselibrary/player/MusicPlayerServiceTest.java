/*
 * Exercises the player service the way screens reach it, through AudioFocusUtils, after a
 * Robolectric bind. Before each test every media source reports a 60 s length, the service's
 * binder is registered for its component, and a callback is added that logs events into heard. The
 * tests play a queue built from file beans, move through it, let tracks end under different play
 * modes, and stop playback through a recording event, focus loss and queue removal. The heard list
 * then pins the exact order of the callbacks.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bus.EventBus;
import callback.PlayerCallback;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBPlayQueueAudioUtils;
import event.PlayStatusEvent;
import player.AudioFocusUtils;

/** The player service as screens reach it: bound through AudioFocusUtils, fed the file list as queue. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    /**
     * Created fresh for each test and destroyed in unbind.
     */
    private ServiceController<MusicPlayerService> controller;
    private AudioFocusUtils.ServiceBinding binding;
    private final List<String> heard = new ArrayList<>();
    /**
     * Logs queue changes as the title, or "none" for a null audio. Status changes are logged as
     * "status" plus the state, and a cleared queue as "cleared".
     */
    private final PlayerCallback callback = new PlayerCallback() {
        @Override
        public void onPlayQueueAudioChanged(PlayQueueAudioBean audio) {
            heard.add(audio == null ? "none" : audio.getTitle());
        }

        @Override
        public void onPlaybackStatusChanged(int state) {
            heard.add("status" + state);
        }

        @Override
        public void onPlayQueueCleared() {
            heard.add("cleared");
        }
    };

    @Before
    public void bind() {
        // A 60 000 ms duration lets idleFor(61 s) carry playback past the end of a track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(MusicPlayerService.class).create();
        // Robolectric answers bindService for this component with the service's own binder, so the
        // bind connects without a system service manager.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                controller.get().onBind(new Intent()));
        binding = AudioFocusUtils.bindToService(app, null);
        // The connection callback is delivered on the main looper.
        idle();
        // Added after binding, so nothing from the bind itself appears in heard.
        MusicPlayerService.addPlayerCallback(callback);
    }

    @After
    public void unbind() {
        MusicPlayerService.removePlayerCallback(callback);
        AudioFocusUtils.unbindFromService(binding);
        controller.destroy();
        // The static service reference is cleared so the next test cannot reach a destroyed
        // instance.
        AudioFocusUtils.service = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Audio ids are 100 plus the index, so for ("a", "b", "c") they are 100, 101 and 102. Each
     * file is given a 60 s duration and a path under /sdcard/rec.
     */
    private static List<PlayQueueAudioBean> queueOf(String... titles) {
        List<AudioFileBean> files = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            AudioFileBean file = new AudioFileBean();
            file.setAudioId(100L + i);
            file.setTitle(titles[i]);
            file.setFileLocalPath("/sdcard/rec/" + titles[i] + ".mp3");
            file.setDuration(60);
            files.add(file);
        }
        return DBPlayQueueAudioUtils.fileListToPlayQueueList(files);
    }

    @Test
    public void playsTheFileListAsQueueUnderTheScreensControls() {
        assertTrue(AudioFocusUtils.isPlayerActive());
        // Index 1 starts "b", id 101, with the other two queued around it.
        AudioFocusUtils.playAt(1, queueOf("a", "b", "c"), 7L);
        idle();
        assertTrue(AudioFocusUtils.isPlaying());
        assertTrue(AudioFocusUtils.isFocused());
        assertEquals(Long.valueOf(101), AudioFocusUtils.getPlayingId());
        assertEquals(3, AudioFocusUtils.getPlayQueue().size());

        AudioFocusUtils.seekTo(30_000);
        idle();
        // The seek lands exactly because the media shadow reports the requested position.
        assertEquals(30_000, AudioFocusUtils.getCurrentPosition());
        // The toggle pauses without any status entry appearing in heard, as the final list shows.
        AudioFocusUtils.togglePlayPause();
        assertFalse(AudioFocusUtils.isPlaying());

        AudioFocusUtils.playNext();
        idle();
        assertEquals(Long.valueOf(102), AudioFocusUtils.getCurrentRecordId());
        AudioFocusUtils.playNext();
        idle();
        // From "c" (102), next goes back to the head of the queue (100).
        assertEquals("list order wraps round", Long.valueOf(100), AudioFocusUtils.getCurrentRecordId());
        AudioFocusUtils.playPrevious();
        idle();
        assertEquals(Long.valueOf(102), AudioFocusUtils.getCurrentRecordId());

        // Renaming the playing audio changes the current bean's title but sends no queue callback.
        AudioFocusUtils.updateTitle(102L, "renamed");
        assertEquals("renamed", AudioFocusUtils.getCurrentAudio().getTitle());
        // Trace: playAt gives "b", next gives "c", next wraps to "a", and previous gives "c".
        assertEquals(List.of("b", "c", "a", "c"), heard);
    }

    @Test
    public void theEndOfARecordingFollowsThePlayOrder() {
        AudioFocusUtils.playAt(0, queueOf("a", "b"), 7L);
        idle();
        // The modes cycle in threes: one call from list loop gives single loop, and two more
        // return to list loop.
        MusicPlayerService.nextPlayMode(); // single loop
        // After 61 s the 60 s track has ended. Single loop replays the same id, 100, and keeps
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Long.valueOf(100), AudioFocusUtils.getPlayingId());
        assertTrue(AudioFocusUtils.isPlaying());

        MusicPlayerService.nextPlayMode();
        MusicPlayerService.nextPlayMode(); // back to list loop
        // Under list loop the end of "a" moves on to "b", id 101.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Long.valueOf(101), AudioFocusUtils.getPlayingId());
    }

    @Test
    public void recordingAndQueueRemovalStopThePlayer() {
        AudioFocusUtils.playAt(0, queueOf("a", "b"), 7L);
        idle();
        // Posting PlayStatusEvent(1) on the app's event bus pauses playback.
        EventBus.getInstance().post(new PlayStatusEvent(1));
        assertFalse(AudioFocusUtils.isPlaying());

        AudioFocusUtils.playOrPause();
        assertTrue(AudioFocusUtils.isPlaying());
        // Requesting focus elsewhere pauses the player and drops its focus.
        AudioFocusUtils.requestFocus();
        assertFalse(AudioFocusUtils.isPlaying());
        assertFalse(AudioFocusUtils.isFocused());

        // Removing the playing head "a" moves playback to "b", id 101.
        AudioFocusUtils.removeFromQueue(0);
        idle();
        assertEquals(Long.valueOf(101), AudioFocusUtils.getPlayingId());
        // Removing the last entry leaves no playing id (-1) and empties the stored queue.
        AudioFocusUtils.removeFromQueue(0);
        assertEquals(Long.valueOf(-1), AudioFocusUtils.getPlayingId());
        assertTrue(DBPlayQueueAudioUtils.getPlayQueue().isEmpty());
        // Exactly one status entry, 1, appears among the pause steps. The last removal reports a
        // null audio and then "cleared".
        assertEquals(List.of("a", "status1", "b", "none", "cleared"), heard);
    }
}
