package cn.misatix.imagetotext.core.ui.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AudioSpeedActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void drag(View bar, float fraction) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void savesASpedUpCopyIntoTheFileList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8_000, 0));
        String source = Media.tone(tmp.getRoot(), "meeting.wav", 8);
        AudioSpeedActivity screen = Robolectric.buildActivity(AudioSpeedActivity.class,
                new Intent(AppContext.getContext(), AudioSpeedActivity.class)
                        .putExtra("key_title", "会议").putExtra("key_path", source)).setup().visible().get();
        Media.await(() -> screen.prepared);

        // the seven stops of the bar: 0.5x ... 2x
        drag(screen.speedSeekBar, 1 / 6f);
        assertEquals(0.75f, screen.speed, 0);
        drag(screen.speedSeekBar, 0.6f);
        assertEquals(1.5f, screen.speed, 0);
        drag(screen.speedSeekBar, 0.98f);
        assertEquals(2f, screen.speed, 0);

        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("变速-会议", screen.saveDialog.getEditText().getText().toString());
        Media.clickText(screen.saveDialog.getWindow().getDecorView(), "确定");
        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty());
        AudioFileBean copy = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).get(0);
        assertEquals("变速-会议", copy.getTitle());
        assertEquals(4, Media.seconds(copy.getFileLocalPath()));
    }
}
