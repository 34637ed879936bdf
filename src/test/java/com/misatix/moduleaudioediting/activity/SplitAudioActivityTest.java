/*
 * Splits a ten-second tone on the split screen at the seek bar's position. After the split dialog
 * is confirmed, the test checks that two recordings are listed: one titled 第一段 plus the source
 * title lasting 4 s, and one titled 第二段 plus the title lasting 6 s. It waits for playerReady
 * before moving the seek bar, then polls the database until both pieces appear.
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

import java.io.File;
import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SplitAudioActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitsAfterConfirmationIntoTwoListedFiles() throws Exception {
        String source = Media.tone(tmp.getRoot(), "talk.wav", 10);
        SplitAudioActivity screen = Robolectric.buildActivity(SplitAudioActivity.class,
                new Intent(AppContext.getContext(), SplitAudioActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "采访").putExtra("FileSize", new File(source).length())).setup().get();
        Media.await(() -> screen.playerReady);

        // Progress 4000 is the 4 s split point in this test, matching the 4 s and 6 s pieces
        // asserted below.
        screen.seekBar.setProgress(4000);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.rl_bt).performClick();
        screen.splitDialog.confirmButton.performClick();
        // Waits for exactly two rows; any other count keeps it waiting until await times out.
        Media.await(() -> DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).size() == 2);
        List<AudioFileBean> pieces = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        // Rows may come back in either order, so any piece not titled as the first must be the
        // second.
        for (AudioFileBean piece : pieces) {
            if (piece.getTitle().equals("第一段采访")) {
                assertEquals(4, Media.seconds(piece.getFileLocalPath()));
            } else {
                assertEquals("第二段采访", piece.getTitle());
                assertEquals(6, Media.seconds(piece.getFileLocalPath()));
            }
        }
    }
}
