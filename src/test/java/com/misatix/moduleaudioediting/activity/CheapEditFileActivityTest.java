package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import ffmpeg.FFmpegCmd;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class CheapEditFileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Drags a handle of the range bar from one fraction of its width to another. */
    private static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float w = bar.getWidth();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, to * w, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, to * w, 5, 0));
    }

    @Test
    public void cutsAndDeletesPartsOfALongFile() throws Exception {
        String source = Media.tone(tmp.getRoot(), "lecture.wav", 10);
        ActivityController<CheapEditFileActivity> controller = Robolectric.buildActivity(CheapEditFileActivity.class,
                new Intent(AppContext.getContext(), CheapEditFileActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "讲座"));
        CheapEditFileActivity screen = controller.get();
        // the shadow player is told the real length of the file the screen plays
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.currentFilePath), 0));
        controller.setup().visible();
        Media.await(() -> screen.duration > 0);
        assertEquals(10_000, screen.duration);

        // delete the front up to 4 s: an intermediate file of 6 s is played, and undo goes back
        drag(screen.rangeView, 1f, 0.4f);
        assertEquals(0, screen.cutStart);
        assertEquals(4_000, screen.cutEnd);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        Media.await(() -> screen.fileHistory.size() == 2 && screen.duration == 6_000);
        assertEquals(6, Media.seconds(screen.currentFilePath));
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_revocation).performClick();
        Media.await(() -> screen.duration == 10_000);
        assertEquals(source, screen.currentFilePath);

        // keep 2 s - 7 s as a new file of the list
        drag(screen.rangeView, 0f, 0.2f);
        drag(screen.rangeView, 1f, 0.7f);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_cut).performClick();
        Media.clickText(screen.cutDialog.getWindow().getDecorView(), "确认");
        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty());
        AudioFileBean cut = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).get(0);
        assertEquals(5, Media.seconds(cut.getFileLocalPath()));
    }
}
