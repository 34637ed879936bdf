package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import ffmpeg.FFmpegCmd;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SplitFileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitsOnTheWaveformIntoTwoListedFiles() throws Exception {
        String source = Media.tone(tmp.getRoot(), "memo.mp3", 10);
        ActivityController<SplitFileActivity> controller = Robolectric.buildActivity(SplitFileActivity.class,
                new Intent(AppContext.getContext(), SplitFileActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "备忘"));
        SplitFileActivity screen = controller.get();
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.currentPath), 0));
        controller.setup().visible();
        // the seek bar's max becomes the decoded length (milliseconds)
        Media.await(() -> screen.maxOffset > 0 && screen.speedSeekBar.getMax() == screen.getTotalDuration());

        screen.speedSeekBar.setProgress(4000);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.rl_bt).performClick();
        screen.cutDialog.confirmButton.performClick();
        Media.await(() -> DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).size() == 2);
        List<AudioFileBean> pieces = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        for (AudioFileBean piece : pieces) {
            if (piece.getTitle().equals("第一段备忘")) {
                assertEquals(4, Media.seconds(piece.getFileLocalPath()));
            } else {
                assertEquals("第二段备忘", piece.getTitle());
                assertEquals(6, Media.seconds(piece.getFileLocalPath()));
            }
        }
    }
}
