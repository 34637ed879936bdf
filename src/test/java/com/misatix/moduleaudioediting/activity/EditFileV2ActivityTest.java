/*
 * Drives the audio-editing screen under Robolectric with real tone files, checking three flows:
 * keeping a marker selection with a fade-in as a new listed recording, deleting the middle of a
 * selection at double speed, and converting an unsupported format to mp3 before editing. Each test
 * builds the screen through start, which installs a duration provider for Robolectric's
 * MediaPlayer before setup. Two of the tests then wait in open until the waveform holds the whole
 * ten-second tone. The shared controller field lets close join the screen's loader thread and
 * drain the main looper before the screen's lifecycle is ended.
 */
package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import ffmpeg.FFmpegCmd;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class EditFileV2ActivityTest {
    /**
     * Each test gets a fresh directory for its generated audio, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by start; it stays null in a test that never builds a screen, which close checks before
     * tearing anything down.
     */
    private ActivityController<EditFileV2Activity> controller;

    /** Waits for the screen's loader (it dismisses its dialog from its own thread), then closes the screen. */
    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            if (controller.get().loadThread != null) controller.get().loadThread.join();
            // Runs what the loader posted to the main looper before pause, stop and destroy move
            // the lifecycle on.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            controller.pause().stop().destroy();
        }
    }

    private EditFileV2Activity open(String path) throws Exception {
        EditFileV2Activity screen = start(path);
        // The wait ends once endTime is within 100 ms of 10,000, so the end marker covers the full
        // tone; this only suits ten-second sources, which is what every caller of open passes.
        Media.await(() -> screen.waveformView.hasSoundFile() && Math.abs(screen.endTime - 10_000) < 100);
        return screen;
    }

    private EditFileV2Activity start(String path) {
        // The key_filename value is the title the saved recording is expected to carry, and
        // key_duration is given in seconds.
        controller = Robolectric.buildActivity(EditFileV2Activity.class,
                new Intent(AppContext.getContext(), EditFileV2Activity.class).putExtra("key_path", path)
                        .putExtra("key_filename", "访谈").putExtra("key_duration", 10));
        EditFileV2Activity screen = controller.get();
        // Installed between get and setup so the player prepared during setup already gets a
        // length. The source argument is ignored and audioPath is read on each call, so after a
        // conversion the provider reports the converted file's duration.
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.audioPath), 0));
        // visible attaches the window so the waveform is laid out with a width, which drag needs
        // to turn a fraction into pixels.
        controller.setup().visible();
        return screen;
    }

    /** Drags a marker by a fraction of the waveform's width. */
    private static void drag(EditFileV2Activity screen, View marker, float fraction) {
        long t = SystemClock.uptimeMillis();
        // Positive fractions move right and negative ones left; on a ten-second waveform, 0.2 of
        // the width is about 2 s.
        float dx = screen.waveformView.getWidth() * fraction;
        // Coordinates are relative to the marker, so the gesture runs from x 0 to dx wherever the
        // marker sits.
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, dx, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, dx, 5, 0));
    }

    private static List<AudioFileBean> listed() {
        return DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
    }

    @Test
    public void keepsTheSelectionWithFadeAsANewFile() throws Exception {
        EditFileV2Activity screen = open(Media.tone(tmp.getRoot(), "talk.wav", 10));
        drag(screen, screen.startMarker, 0.2f);
        drag(screen, screen.endMarker, -0.6f);
        // The start marker moved from 0 by 0.2 of the width gives 2,000 ms; the end marker moved
        // from 10,000 by -0.6 gives 4,000 ms, each within 50 ms.
        assertEquals(2_000, screen.startTime, 50);
        assertEquals(4_000, screen.endTime, 50);

        // the kept part must be longer than 3 s
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_start_cut).performClick();
        // 4,000 - 2,000 leaves a 2 s selection, so the cut is expected to be refused with a toast
        // rather than a dialog.
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("裁剪后的音频时长必须大于3秒", ShadowToast.getTextOfLatestToast());

        // The end marker moves from about 4,000 to about 7,000 ms, giving a 5 s selection from 2 s
        // to 7 s.
        drag(screen, screen.endMarker, 0.3f);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.iv_dr_time_add).performClick();
        // One click on the add button is expected to raise the fade-in from 0 to 1 second.
        assertEquals(1, screen.fadeInSeconds);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_start_cut).performClick();
        // The confirmation is found by its button text inside the dialog's decor view.
        Media.clickText(screen.cutDialog.getWindow().getDecorView(), "确认");
        Media.await(() -> !listed().isEmpty());
        // The folder starts empty in each test, so the first entry is the kept piece.
        AudioFileBean kept = listed().get(0);
        assertEquals("访谈", kept.getTitle());
        // 7 s - 2 s = 5 s; the fade is not expected to change the length.
        assertEquals(5, Media.seconds(kept.getFileLocalPath()));
    }

    @Test
    public void deletesTheMiddleAtAnotherSpeed() throws Exception {
        EditFileV2Activity screen = open(Media.tone(tmp.getRoot(), "talk.mp3", 10));
        // Switches the mode so the selection is removed instead of kept.
        screen.findViewById(R.id.rb_edit_deleted_selected).performClick();
        drag(screen, screen.startMarker, 0.3f);
        // After both drags the start sits at about 3,000 ms and the end at about 7,000 ms.
        drag(screen, screen.endMarker, -0.3f);
        // Speed is set on the field directly rather than through the screen's controls.
        screen.speed = 2f;
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_start_cut).performClick();
        Media.await(() -> !listed().isEmpty());
        // 3 s + 3 s left, played twice as fast
        assertEquals(3, Media.seconds(listed().get(0).getFileLocalPath()));
        // The saved piece keeps the source's mp3 extension.
        assertTrue(listed().get(0).getFileLocalPath().endsWith(".mp3"));
    }

    @Test
    public void anotherFormatIsConvertedToMp3BeforeEditing() throws Exception {
        // Uses start, not open, because the waveform is expected only after the conversion dialog
        // is answered.
        EditFileV2Activity screen = start(Media.tone(tmp.getRoot(), "talk.wma", 10));
        Media.clickText(screen.unsupportedFormatDialog.getWindow().getDecorView(), "转格式并剪辑");
        // audioPath switching to .mp3 shows the screen has moved on to the converted copy; the
        // other two conditions are the same ones open waits for.
        Media.await(() -> screen.audioPath.endsWith(".mp3") && screen.waveformView.hasSoundFile()
                && Math.abs(screen.endTime - 10_000) < 100);
        // The conversion is expected to keep the full ten seconds.
        assertEquals(10, Media.seconds(screen.audioPath));
    }
}
