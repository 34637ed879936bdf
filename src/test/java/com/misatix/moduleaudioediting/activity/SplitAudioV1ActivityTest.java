/*
 * Exercises the older split screen on a ten-second tone. A split point at 2 s is expected to be
 * refused with a toast because a piece would be shorter than 3 s. A split at 4 s is expected to
 * store two recordings of 4 s and 6 s, titled with hyphenated 第一段- and 第二段- prefixes. A path to a
 * file that does not exist is expected to yield an error toast during setup rather than an
 * exception. The split test waits for playerReady first and then polls the database for the
 * pieces.
 */
package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SplitAudioV1ActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitsOneFileIntoTwoAtTheChosenPoint() throws Exception {
        String source = Media.tone(tmp.getRoot(), "talk.wav", 10);
        SplitAudioV1Activity screen = Robolectric.buildActivity(SplitAudioV1Activity.class,
                new Intent(AppContext.getContext(), SplitAudioV1Activity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "采访").putExtra("FileSize", new File(source).length())).setup().get();
        Media.await(() -> screen.playerReady);
        // totalDuration is in milliseconds; rounding to whole seconds allows a duration slightly
        // off 10,000.
        assertEquals(10, Math.round(screen.totalDuration / 1000.0));

        // each piece must keep 3 s
        screen.speedSeekBar.setProgress(2000);
        // This first click goes through without zeroing lastClickTime; the second click zeroes it
        // first.
        screen.findViewById(R.id.tv_split).performClick();
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分割后音频不能小于3秒，请调整", ShadowToast.getTextOfLatestToast());

        // 4,000 splits the tone into pieces of 4 s and 6 s.
        screen.speedSeekBar.setProgress(4000);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_split).performClick();
        // Waits for exactly two rows in the folder that UserManager reports.
        Media.await(() -> DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).size() == 2);
        List<AudioFileBean> pieces = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        for (AudioFileBean piece : pieces) {
            // Titles here join the prefix and the source title with a hyphen, unlike the ones
            // SplitAudioActivityTest expects.
            if (piece.getTitle().equals("第一段-采访")) {
                assertEquals(4, Media.seconds(piece.getFileLocalPath()));
            } else {
                assertEquals("第二段-采访", piece.getTitle());
                assertEquals(6, Media.seconds(piece.getFileLocalPath()));
            }
        }
    }

    /** A recording whose file is gone opens the split screen with an error, not a crash. */
    @Test
    public void aMissingFileShowsAnError() {
        // This file is never created in the temporary folder, and no FileSize extra is passed.
        String source = new File(tmp.getRoot(), "gone.wav").getPath();
        Robolectric.buildActivity(SplitAudioV1Activity.class,
                new Intent(AppContext.getContext(), SplitAudioV1Activity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "采访")).setup();
        // The toast is read straight after setup with no await, so it must be shown synchronously
        // while the screen starts.
        assertEquals("操作音频文件异常", ShadowToast.getTextOfLatestToast());
    }
}
