/*
 * Cuts the last three seconds out of a ten-second tone on the split-file screen and saves the
 * result. The test then checks that one 7 s recording titled 备忘 is listed and that the screen
 * finishes by starting the main screen. As in the editing test, it builds the controller first and
 * installs a MediaPlayer duration provider that reads currentPath. Only then does it set the
 * screen up, waiting for maxOffset before placing the selection in waveform pixels. close joins
 * the loader thread, if there is one, and drains the main looper before tearing the screen down.
 */
package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import ffmpeg.FFmpegCmd;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SplitFileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so close can reach the screen; it stays null when no test built one.
     */
    private ActivityController<SplitFileActivity> controller;

    /** Waits for the screen's loader (it dismisses its dialog from its own thread), then closes the screen. */
    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            if (controller.get().loadThread != null) controller.get().loadThread.join();
            // Lets posted work run before the lifecycle ends.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void deletesTheSelectionAndSavesTheRestAsAListedFile() throws Exception {
        String source = Media.tone(tmp.getRoot(), "memo.wav", 10);
        controller = Robolectric.buildActivity(SplitFileActivity.class,
                new Intent(AppContext.getContext(), SplitFileActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "备忘"));
        SplitFileActivity screen = controller.get();
        // Installed before setup so the first prepared player already has a length; the source
        // argument is ignored and currentPath is read on each call.
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.currentPath), 0));
        controller.setup().visible();
        // maxOffset turning positive means the waveform has a length in pixels, which the test
        // treats as loading being done.
        Media.await(() -> screen.maxOffset > 0);

        // select from 7 s to the end and delete it, then save the edited file
        screen.startPos = screen.waveform.millisecsToPixels(7000);
        // maxOffset is the last pixel, so the selection runs to the end of the tone.
        screen.endPos = screen.maxOffset;
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        // edited turning true is taken as the deletion having finished.
        Media.await(() -> screen.edited);
        screen.lastClickTime = 0;
        // The navigation bar's right item is expected to open the save dialog, whose confirm
        // button is pressed next.
        screen.findViewById(R.id.tv_navigation_bar_right).performClick();
        screen.saveDialog.confirmButton.performClick();
        Media.await(() -> DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).size() == 1);
        List<AudioFileBean> saved = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        assertEquals("备忘", saved.get(0).getTitle());
        // 10 s minus the deleted 3 s leaves 7 s.
        assertEquals(7, Media.seconds(saved.get(0).getFileLocalPath()));
        // saved: the screen closes onto the main screen (its file list), not the login page
        Media.await(screen::isFinishing);
        // getNextStartedActivity gives the intent the screen started, and its component must name
        // MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
