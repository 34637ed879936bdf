/*
 * Robolectric tests of the waveform editor on a generated 10-second tone. start builds the screen
 * on a path and gives the shadow media player the file's FFmpeg-measured length. open also waits
 * until the waveform is decoded and mMaxPos is positive. The controller is kept in a field so the
 * teardown can join the loader thread, drain the main looper and take the activity through pause,
 * stop and destroy. The tests cover back during loading, deleting the back of the file with undo,
 * and saving.
 */
package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import com.arthenica.mobileffmpeg.Config;
import ffmpeg.FFmpegCmd;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class EditFileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by start; it stays null if a test never opened the editor, and then the teardown does
     * nothing.
     */
    private ActivityController<EditFileActivity> controller;

    /** Waits for the editor's loader (it dismisses its dialog from its own thread), then closes the editor. */
    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            // The join comes before the looper is idled, so whatever the loader posted to the main
            // thread is queued when it is drained, and both happen before destroy.
            if (controller.get().mLoadSoundFileThread != null) controller.get().mLoadSoundFileThread.join();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            controller.pause().stop().destroy();
        }
    }

    /** The editor on a file, once its waveform is decoded. */
    private EditFileActivity open(String source) throws Exception {
        EditFileActivity screen = start(source);
        Media.await(() -> screen.mWaveformView.hasSoundFile() && screen.mMaxPos > 0);
        return screen;
    }

    /** The editor on a file, while it loads. */
    private EditFileActivity start(String source) {
        controller = Robolectric.buildActivity(EditFileActivity.class,
                new Intent(AppContext.getContext(), EditFileActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "备忘"));
        EditFileActivity screen = controller.get();
        // The provider reads curPath whenever it is asked, so each file the screen switches to
        // reports its own length.
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.curPath), 0));
        controller.setup().visible();
        return screen;
    }

    @Test
    public void backWhileLoadingClosesTheEditor() throws Exception {
        String source = Media.tone(tmp.getRoot(), "memo.mp3", 10);
        // the decode waits in ffmpeg's progress report until back is pressed
        CountDownLatch back = new CountDownLatch(1);
        // Blocking the statistics callback for up to 10 s on the latch holds the load open while
        // the test presses back on the loading dialog.
        Config.enableStatisticsCallback(statistics -> {
            try {
                back.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        EditFileActivity screen = start(source);
        // Back goes to the latest dialog, the loading one, and the queued main-thread work runs
        // before the decode is released.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        back.countDown();
        // The callback is removed before the join so later decodes are not held.
        Config.enableStatisticsCallback(null);
        screen.mLoadSoundFileThread.join();
        ShadowLooper.idleMainLooper();
        // Once the loader thread has ended and the looper is drained, the screen must be finishing
        // and the dialog closed.
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletesTheBackOnTheScrollingWaveformAndUndoes() throws Exception {
        String source = Media.tone(tmp.getRoot(), "memo.mp3", 10);
        EditFileActivity screen = open(source);

        // drag the selection's start to 40 %: the selection reaches the end, so "delete" drops the back
        View range = screen.findViewById(R.id.rangeView);
        long t = SystemClock.uptimeMillis();
        // The drag starts at x 0 and ends at 40 % of the view's width, so the selection covers 4 s
        // to the end of the 10 s file and deleting it leaves 4 s.
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, range.getWidth() * 0.4f, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, range.getWidth() * 0.4f, 5, 0));
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        // The path list grows to two entries, the source and the edited file.
        Media.await(() -> screen.pathList.size() == 2);
        assertEquals(4, Media.seconds(screen.curPath));

        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_revocation).performClick();
        // Undo restores the source path at once; the test does not wait for it.
        assertEquals(source, screen.curPath);
    }

    @Test
    public void savesTheEditedFileAsANewRecording() throws Exception {
        String source = Media.tone(tmp.getRoot(), "memo.mp3", 10);
        EditFileActivity screen = open(source);
        screen.lastClickTime = 0;
        // The right button of the navigation bar opens the save dialog; after confirming, the
        // screen finishes once the file is saved.
        screen.findViewById(R.id.tv_navigation_bar_right).performClick();
        Media.clickText(screen.saveDialog.getWindow().getDecorView(), "确认");
        Media.await(screen::isFinishing);
        // The first row in the user's folder is the saved file. It is titled from key_filename and
        // is 10 s long, since nothing was cut, and the source file is left in place.
        List<AudioFileBean> listed = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        assertEquals("备忘", listed.get(0).getTitle());
        assertEquals(10, Media.seconds(listed.get(0).getFileLocalPath()));
        assertTrue(new File(source).isFile());
    }
}
