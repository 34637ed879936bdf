/*
 * Runs the video-to-audio flow end to end under Robolectric. A three-second video is written into
 * the public Movies folder, and the home screen's tools tab opens a gallery dialog whose first
 * item starts the preview screen with that video's path. The preview screen is then built from
 * that same intent, WAV output is picked, and the name dialog is confirmed. The test waits for a
 * row in the current folder's file list and checks its title, extension, nonzero size and
 * duration. The after-hook closes every screen between tests.
 */
package cn.misatix.imagetotext.core.ui.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import media.Media;
import prefs.PreferenceUtils;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.After
    public void closeScreens() {
        cn.zenravio.audio.recording.Ui.closeAll(); // the home screen's recorder tab would go on hearing the bus
    }

    @Test
    public void extractsTheSoundOfAVideoIntoTheFileList() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Media.video writes the clip into this folder, so the folder has to exist first.
        movies.mkdirs();
        String video = Media.video(movies, "clip.mp4", 3);
        // the tools tab's video-to-audio tile, then the video picked from the gallery
        PreferenceUtils.put("is_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_menu).performClick();
        // Runs the work the tab click posted, so the tools tab's views are in place before its
        // tile is tapped.
        ShadowLooper.idleMainLooper();
        // Clearing the last tap time keeps the tile tap from being dropped as a repeat of the tab
        // tap just before it.
        main.menuFragment.lastClickTime = 0;
        main.findViewById(R.id.ll_container_v2a).performClick();
        // The latest dialog is the gallery list, and item 0 is the only video written, so the
        // started intent must carry its path under key_path.
        AlertDialog gallery = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(gallery).clickOnItem(0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(video, opened.getStringExtra("key_path"));
        // The screen is built from the captured intent, so it gets exactly the extras that
        // MainActivity put in.
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, opened).setup().get();
        screen.findViewById(R.id.ll_container_wav).performClick();
        // Reset for the same reason as on the home screen, because the WAV tap came just before
        // the submit tap.
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_btn_submit).performClick();
        // The proposed name is the prefix plus the video's file name without its extension:
        // "clip.mp4" gives "提取音频-clip".
        assertEquals("提取音频-clip", screen.inputDialog.getInputView().getText().toString());
        Media.clickText(screen.inputDialog.getWindow().getDecorView(), "确定");

        // Extraction finishes off the test thread, so the test blocks until the current folder has
        // at least one file.
        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty());
        List<AudioFileBean> files = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        // The first row is taken to be the extracted file.
        AudioFileBean audio = files.get(0);
        assertEquals("提取音频-clip", audio.getTitle());
        assertTrue(audio.getFileLocalPath().endsWith(".wav"));
        assertTrue(new File(audio.getFileLocalPath()).length() > 0);
        // The stored duration must equal the three seconds passed to Media.video.
        assertEquals(3, audio.getDuration());
    }
}
