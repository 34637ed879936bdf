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
import cn.zenravio.audio.recording.R;
import ffmpeg.FFmpegCmd;
import media.Media;

@RunWith(RobolectricTestRunner.class)
public class EditFileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletesTheBackOnTheScrollingWaveformAndUndoes() throws Exception {
        String source = Media.tone(tmp.getRoot(), "memo.mp3", 10);
        ActivityController<EditFileActivity> controller = Robolectric.buildActivity(EditFileActivity.class,
                new Intent(AppContext.getContext(), EditFileActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "备忘"));
        EditFileActivity screen = controller.get();
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.curPath), 0));
        controller.setup().visible();
        Media.await(() -> screen.mWaveformView.hasSoundFile() && screen.mMaxPos > 0);

        // drag the selection's start to 40 %: the selection reaches the end, so "delete" drops the back
        View range = screen.findViewById(R.id.rangeView);
        long t = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, range.getWidth() * 0.4f, 5, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, range.getWidth() * 0.4f, 5, 0));
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        Media.await(() -> screen.pathList.size() == 2);
        assertEquals(4, Media.seconds(screen.curPath));

        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_revocation).performClick();
        assertEquals(source, screen.curPath);
    }
}
