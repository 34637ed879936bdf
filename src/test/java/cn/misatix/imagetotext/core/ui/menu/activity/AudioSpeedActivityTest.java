/*
 * Tests the playback-speed tool from start to finish. The test stores a recording for user 5 and
 * opens the home screen so its file tab is live. It then picks the recording in the tools' file
 * picker (type 14) and builds the speed screen from the intent the picker starts. It sets the
 * speed by tapping the seek bar, saves the copy under the suggested name, and checks the copy's
 * length in the database and that it appears in the file tab.
 */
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

import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import media.Media;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AudioSpeedActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.After
    public void closeScreens() {
        cn.zenravio.audio.recording.Ui.closeAll(); // the home screen's recorder tab would go on hearing the bus
    }

    /**
     * Taps a point part of the way along the bar's track, inside its paddings. For example, with
     * paddings of 10 and a width of 110, a fraction of 0.5 gives x = 10 + 90 × 0.5 = 55. The down
     * and up events sit 50 ms apart at the same x.
     */
    private static void drag(View bar, float fraction) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void savesASpedUpCopyIntoTheFileList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports 8000 ms, so the player can prepare without decoding real
        // audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8_000, 0));
        // a recording, picked in the tools tab's speed picker
        PreferenceUtils2.put("user_id", 5L);
        AudioFileBean recording = new AudioFileBean();
        recording.setUserId(5L);
        // The row goes into user 5's default folder, the folder the file tab and the later queries
        // read.
        recording.setFolderId((Long) DBFolderUtils.queryDefFolderId(5L).get("defFolderId"));
        recording.setTitle("会议");
        recording.setFileLocalPath(Media.tone(tmp.getRoot(), "meeting.wav", 8));
        recording.setShowStatus(1);
        DBAudioFileUtils.insertFile(recording);
        PreferenceUtils.put("is_agree_privacy", true);
        // The home screen is built before the tool so its file tab can receive the new copy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelecFileActivity picker = Robolectric.buildActivity(SelecFileActivity.class,
                new Intent().putExtra(SelecFileActivity.KEY_TYPE, 14)).setup().get();
        AudioImportTest.laidOut(picker.recyclerView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_btn_go).performClick();
        AudioSpeedActivity screen = Robolectric.buildActivity(AudioSpeedActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().visible().get();
        // Dragging before the player is prepared would not be meaningful, so the test waits for
        // it.
        Media.await(() -> screen.prepared);

        // the seven stops of the bar: 0.5x ... 2x
        drag(screen.speedSeekBar, 1 / 6f);
        assertEquals(0.75f, screen.speed, 0);
        drag(screen.speedSeekBar, 0.6f);
        assertEquals(1.5f, screen.speed, 0);
        drag(screen.speedSeekBar, 0.98f);
        assertEquals(2f, screen.speed, 0);

        screen.findViewById(R.id.tv_btn_submit).performClick();
        // The save dialog suggests the original title with a prefix added in front.
        assertEquals("变速-会议", screen.saveDialog.getEditText().getText().toString());
        Media.clickText(screen.saveDialog.getWindow().getDecorView(), "确定");
        // Two rows in the folder means the original plus the new copy.
        Media.await(() -> DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).size() == 2);
        AudioFileBean copy = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).stream()
                .filter(f -> f.getTitle().equals("变速-会议")).findFirst().get();
        // At 2x, the 8-second recording becomes 4 seconds.
        assertEquals(4, Media.seconds(copy.getFileLocalPath()));
        // the file tab the screen goes back to lists the copy
        Media.await(() -> main.fileFragment.fileAdapter.getData().size() == 2);
    }
}
