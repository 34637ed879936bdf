package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import ffmpeg.FFmpegCmd;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SplitAudioV1ActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The screen on a 10 s tone (its first 2 s silent), once both the waveform and the player have the file. */
    private SplitAudioV1Activity open() throws Exception {
        String source = new File(tmp.getRoot(), "talk.wav").getPath();
        assertEquals(0, FFmpegCmd.exec(new String[]{"-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=10",
                "-af", "volume=enable='lt(t,2)':volume=0", "-c:a", "pcm_s16le", source}));
        ActivityController<SplitAudioV1Activity> controller = Robolectric.buildActivity(SplitAudioV1Activity.class,
                new Intent(AppContext.getContext(), SplitAudioV1Activity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "采访").putExtra("FileSize", new File(source).length()));
        SplitAudioV1Activity screen = controller.get();
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.currentPath), 0));
        controller.setup().visible();
        Media.await(() -> screen.playerReady && screen.maxOffset > 0);
        return screen;
    }

    private static List<AudioFileBean> listed() {
        return DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
    }

    private static void splitAt(SplitAudioV1Activity screen, int ms) {
        screen.speedSeekBar.setProgress(ms);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_split).performClick();
        screen.cutDialog.confirmButton.performClick();
    }

    private static void assertPieces(long first, long second) throws Exception {
        Media.await(() -> listed().size() == 2);
        for (AudioFileBean piece : listed()) {
            if (piece.getTitle().equals("第一段-采访")) {
                assertEquals(first, Media.seconds(piece.getFileLocalPath()));
            } else {
                assertEquals("第二段-采访", piece.getTitle());
                assertEquals(second, Media.seconds(piece.getFileLocalPath()));
            }
        }
    }

    /** Whether the first 0.1 s of a 16-bit WAV file is sound rather than silence. */
    private static boolean soundAtStart(String wav) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get(wav));
        int data = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("data") + 8;
        int peak = 0;
        for (int i = data; i < data + 8820 && i + 1 < bytes.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8))));
        }
        return peak > 1000;
    }

    @Test
    public void splitsOneFileIntoTwoAtTheChosenPoint() throws Exception {
        SplitAudioV1Activity screen = open();
        assertEquals(10, Math.round(screen.totalDuration / 1000.0));

        // each piece must keep 3 s
        screen.speedSeekBar.setProgress(2000);
        screen.findViewById(R.id.tv_split).performClick();
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分割后音频不能小于3秒，请调整", ShadowToast.getTextOfLatestToast());

        splitAt(screen, 4000);
        assertPieces(4, 6);
    }

    @Test
    public void splitsTheFileAsEditedOnTheWaveform() throws Exception {
        SplitAudioV1Activity screen = open();
        // select the first 2 s and delete them: the player and the split follow the shorter file
        screen.startPos = 0;
        screen.endPos = screen.waveform.millisecsToPixels(2000);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        Media.await(() -> screen.edited && !screen.firstPrepare && Math.round(screen.totalDuration / 1000.0) == 8);

        splitAt(screen, 4000);
        assertPieces(4, 4);
        for (AudioFileBean piece : listed()) {
            assertTrue(soundAtStart(piece.getFileLocalPath()));
        }
    }

    @Test
    public void backAfterAnEditOffersToSaveTheEditedFile() throws Exception {
        SplitAudioV1Activity screen = open();
        screen.startPos = screen.waveform.millisecsToPixels(7000);
        screen.endPos = screen.maxOffset;
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        Media.await(() -> screen.edited);
        assertEquals(View.VISIBLE, screen.navRightText.getVisibility());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertTrue(screen.exitDialog.isShowing());
        screen.exitDialog.confirmButton.performClick();
        Media.await(() -> listed().size() == 1);
        assertEquals("采访", listed().get(0).getTitle());
        assertEquals(7, Media.seconds(listed().get(0).getFileLocalPath()));
        assertTrue(screen.isFinishing());
    }
}
