/*
 * Robolectric tests of the cut editor used for long files, run on generated tone files. Each test
 * opens the screen on a path and gives Robolectric's shadow media player the file's real length as
 * measured with FFmpeg. It then waits until the screen has a duration. The tests drag the range
 * bar or type times into the time dialog, then check cutStart, cutEnd, the undo history and the
 * lengths of the files produced. The last test checks which editor the storage browser picks for a
 * file one second over ten minutes.
 */
package com.misatix.moduleaudioediting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import ffmpeg.FFmpegCmd;
import helper.FileActionHelper;
import media.Media;
import prefs.PreferenceUtils2;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class CheapEditFileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Drags a handle of the range bar from one fraction of its width to another. */
    private static void drag(View bar, float from, float to) {
        // Touch x positions are fractions times the bar's measured width, so the bar must already
        // be laid out; y is fixed at 5 px. The move is stamped 600 ms after the down and the up
        // 700 ms after it.
        long t = SystemClock.uptimeMillis();
        float w = bar.getWidth();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, to * w, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, to * w, 5, 0));
    }

    /** The editor on a file, once its player has the length. */
    private static CheapEditFileActivity open(String source) throws Exception {
        ActivityController<CheapEditFileActivity> controller = Robolectric.buildActivity(CheapEditFileActivity.class,
                new Intent(AppContext.getContext(), CheapEditFileActivity.class).putExtra("key_path", source)
                        .putExtra("key_filename", "讲座"));
        // The provider below ignores its argument and reads screen.currentFilePath each time it is
        // asked, so it follows whichever file the screen plays, including the intermediate files
        // made by a delete.
        CheapEditFileActivity screen = controller.get();
        // the shadow player is told the real length of the file the screen plays
        ShadowMediaPlayer.setMediaInfoProvider(ignored -> new ShadowMediaPlayer.MediaInfo(
                (int) FFmpegCmd.getDuration(screen.currentFilePath), 0));
        controller.setup().visible();
        // Waits until the player's length has reached the screen as a positive duration.
        Media.await(() -> screen.duration > 0);
        return screen;
    }

    @Test
    public void cutsAndDeletesPartsOfALongFile() throws Exception {
        // A 10-second tone, so the screen's duration is 10 000 ms.
        String source = Media.tone(tmp.getRoot(), "lecture.wav", 10);
        CheapEditFileActivity screen = open(source);
        assertEquals(10_000, screen.duration);

        // delete the front up to 4 s: an intermediate file of 6 s is played, and undo goes back
        drag(screen.rangeView, 1f, 0.4f);
        // Dragging the right handle from the bar's end to 40 % of its width on a 10 000 ms file
        // gives an end of 0.4 × 10 000 = 4 000 ms, with the start left at 0.
        assertEquals(0, screen.cutStart);
        assertEquals(4_000, screen.cutEnd);
        // lastClickTime is cleared before each click so it is not measured against the previous
        // one.
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_del).performClick();
        // The history then holds the source and the intermediate file, and the duration is 10 000
        // − 4 000 = 6 000 ms.
        Media.await(() -> screen.fileHistory.size() == 2 && screen.duration == 6_000);
        assertEquals(6, Media.seconds(screen.currentFilePath));
        screen.lastClickTime = 0;
        // Undo goes back to the source path and its full 10 000 ms.
        screen.findViewById(R.id.ll_container_revocation).performClick();
        Media.await(() -> screen.duration == 10_000);
        assertEquals(source, screen.currentFilePath);

        // keep 2 s - 7 s as a new file of the list
        drag(screen.rangeView, 0f, 0.2f);
        drag(screen.rangeView, 1f, 0.7f);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_cut).performClick();
        // The cut dialog is confirmed by clicking the view that carries that text.
        Media.clickText(screen.cutDialog.getWindow().getDecorView(), "确认");
        // The new file's row appears in the user's folder asynchronously, so the test waits for it
        // before reading the first row.
        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty());
        AudioFileBean cut = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).get(0);
        assertEquals(5, Media.seconds(cut.getFileLocalPath()));
    }

    /** Typed times: not past the end of the file, and a start past the end (or an end before the start) widens the range. */
    @Test
    public void typedTimesStayInsideTheFile() throws Exception {
        CheapEditFileActivity screen = open(Media.tone(tmp.getRoot(), "lecture.wav", 10));
        // 12 s is past the end of the 10 s file, so the toast is shown and cutStart stays at 0.
        type(screen, R.id.tv_start, "00", "00", "12", "000");
        assertEquals("输入时间需小于最大值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.cutStart);
        // With the end at 4.5 s, a start of 7 s lies past it, so the end is widened to the file's
        // end, 10 000 ms.
        type(screen, R.id.tv_end, "00", "00", "04", "500");
        type(screen, R.id.tv_start, "00", "00", "07", "000");
        assertEquals(7_000, screen.cutStart);
        assertEquals(10_000, screen.cutEnd);
        // An end of 5 s before the 7 s start moves the start back to 0.
        type(screen, R.id.tv_end, "00", "00", "05", "000");
        assertEquals(0, screen.cutStart);
        assertEquals(5_000, screen.cutEnd);
    }

    /**
     * Opens the time dialog for the given field, fills the hour, minute, second and millisecond
     * boxes and confirms. It then idles the main looper so posted updates land before the caller
     * asserts.
     */
    private static void type(CheapEditFileActivity screen, int field, String h, String m, String sec, String ms) {
        screen.lastClickTime = 0;
        screen.findViewById(field).performClick();
        screen.timeDialog.getHourEdit().setText(h);
        screen.timeDialog.getMinuteEdit().setText(m);
        screen.timeDialog.getSecondEdit().setText(sec);
        screen.timeDialog.getMillisecondEdit().setText(ms);
        Media.clickText(screen.timeDialog.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
    }

    /** The storage browser's cut: over 10 minutes (3 hours for VIPs) a file goes to this editor, else to the waveform one. */
    @Test
    public void theStorageBrowserSendsLongFilesHere() throws Exception {
        // The browser lists external storage, so both storage permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // FFmpeg writes 601 s of silence as 8 kHz mono 8-bit PCM, one second over ten minutes;
        // exit code 0 means the file was written.
        assertEquals(0, FFmpegCmd.exec(new String[]{"-y", "-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono", "-t", "601",
                "-c:a", "pcm_u8", new File(music, "讲座.wav").getPath()}));
        assertEquals(FileActionHelper.CHEAP_EDIT_FILE, cutFromBrowser());
        // A VIP end time one hour ahead, in seconds, makes the same 601 s file go to the waveform
        // editor.
        PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        assertEquals(FileActionHelper.EDIT_FILE, cutFromBrowser());
    }

    /**
     * Builds a fresh browser in mode 2, clicks the first file and then its go button, and confirms
     * the dialog. It returns the class name of the activity started. The recycler is laid out
     * through AudioImportTest.laidOut before each view-holder lookup.
     */
    private static String cutFromBrowser() {
        AllAudioFileActivity browser = Robolectric.buildActivity(AllAudioFileActivity.class,
                new Intent().putExtra(AllAudioFileActivity.KEY_FROM_TYPE, 2)).setup().get();
        AudioImportTest.laidOut(browser.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioImportTest.laidOut(browser.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_go).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        return shadowOf(browser).getNextStartedActivity().getComponent().getClassName();
    }
}
