/*
 * Tests three import paths from external storage into a user's default folder. On the import
 * screen a file can be imported alone, with a preview first, or with others through multi-select.
 * The storage browser walks into a folder and imports after a confirm dialog. Each path ends in
 * the same folder picker dialog, where the first row is taken. Setup writes a Music folder with
 * one 2 048-byte mp3 and one text file, so only the mp3 counts as audio. The public helpers lay
 * out a RecyclerView and find one inside a dialog, and other tests reuse them.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import prefs.PreferenceUtils2;

/** Import from the phone's storage: the import screen and the storage browser, into a folder of the file list. */
@RunWith(RobolectricTestRunner.class)
public class AudioImportTest {
    /**
     * Stored as "user_id" so the screens and the folder queries act for this user.
     */
    private static final long USER = 42L;
    private File song;
    private Long defaultFolder;

    @Before
    public void setUp() throws Exception {
        PreferenceUtils2.put("user_id", USER);
        // The default folder id is looked up, or made, for USER before any import.
        defaultFolder = (Long) DBFolderUtils.queryDefFolderId(USER).get("defFolderId");
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        song = new File(music, "采访.mp3");
        Files.write(song.toPath(), new byte[2048]);
        Files.write(new File(music, "notes.txt").toPath(), new byte[10]);
    }

    /**
     * Measures and lays out at an exact 1080×1920 so view holders are bound. Without this,
     * findViewHolderForAdapterPosition returns null.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when the tree has
     * none.
     */
    public static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the first folder (the default one) in the folder dialog that is showing. */
    public static void pickFirstFolder() {
        Dialog folders = ShadowDialog.getLatestDialog();
        laidOut(listIn(folders.getWindow().getDecorView())).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /**
     * Fails unless the default folder holds exactly one recording, then returns it.
     */
    private AudioFileBean onlyRecording() {
        List<AudioFileBean> rows = DBAudioFileUtils.queryByFolderId(defaultFolder);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void importScreenAddsAPhoneFileToTheChosenFolder() {
        AudioImportActivity screen = Robolectric.buildActivity(AudioImportActivity.class).setup().get();
        // Only the mp3 is listed, and the .txt file is left out.
        assertEquals(1, screen.adapter.getData().size());
        // Gives the preview player a 5 s source so that it starts playing.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5_000, 0));
        laidOut(screen.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(screen.previewPlayer.isPlaying(song.getPath()));

        laidOut(screen.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_import).performClick();
        pickFirstFolder();

        AudioFileBean imported = onlyRecording();
        // The title is the file name without ".mp3", and the size is the 2 048 bytes written in
        // setUp.
        assertEquals("采访", imported.getTitle());
        assertEquals(song.getPath(), imported.getFileLocalPath());
        assertEquals(2048L, (long) imported.getFileSize());
    }

    @Test
    public void multiSelectImportsTheTickedFilesTogetherAndTheirCrossUnticksOne() throws Exception {
        // Two more audio files make three audio rows, and the .txt file is still excluded.
        Files.write(new File(song.getParentFile(), "讲座.wav").toPath(), new byte[1024]);
        Files.write(new File(song.getParentFile(), "会议.m4a").toPath(), new byte[512]);
        AudioImportActivity screen = Robolectric.buildActivity(AudioImportActivity.class).setup().get();
        // The first press enters multi-select. The second press (below) imports the ticked files.
        screen.multiButton.performClick();
        for (int i = 0; i < 3; i++) {
            // a user's tap presses the box; the list takes only such ticks
            android.widget.CheckBox box = laidOut(screen.recyclerView).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_check);
            box.setPressed(true);
            box.performClick();
            box.setPressed(false);
        }
        // Lets the selection updates posted to the main looper reach the selected-files strip.
        ShadowLooper.idleMainLooper();
        assertEquals(3, screen.selectedAdapter.getData().size());

        // The first ticked file is unticked with its cross, so two files remain to import.
        String dropped = screen.selectedAdapter.getData().get(0).getPath();
        laidOut(screen.selectedView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(2, screen.selectedAdapter.getData().size());
        screen.multiButton.performClick();
        pickFirstFolder();

        List<AudioFileBean> rows = DBAudioFileUtils.queryByFolderId(defaultFolder);
        assertEquals(2, rows.size());
        assertTrue(rows.stream().noneMatch(r -> r.getFileLocalPath().equals(dropped)));
        // A finished import leaves the selection empty.
        assertTrue(screen.selectedAdapter.getData().isEmpty());
    }

    @Test
    public void phoneFilesOpenTheStorageBrowserWhichWalksIntoAFolderAndImportsAfterConfirming() {
        // Storage permissions are granted so the browser can list external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioImportActivity importScreen = Robolectric.buildActivity(AudioImportActivity.class).setup().get();
        importScreen.findViewById(R.id.tv_navigation_bar_right).performClick();
        Intent browse = shadowOf(importScreen).getNextStartedActivity();
        // The import screen opens the browser with from-type 5.
        assertEquals(5, browse.getIntExtra(AllAudioFileActivity.KEY_FROM_TYPE, -1));
        AllAudioFileActivity screen = Robolectric.buildActivity(AllAudioFileActivity.class, browse).setup().get();
        assertEquals("Music", screen.fileItems.get(0).getName());

        // Tapping "Music" walks into it. The listing then shows only the mp3, and the breadcrumb
        // gains a second crumb.
        laidOut(screen.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, screen.fileItems.size());
        assertEquals(2, screen.breadcrumbAdapter.getItemCount());
        View importButton = laidOut(screen.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_go);
        importButton.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        pickFirstFolder();
        ShadowLooper.idleMainLooper();

        assertEquals(song.getPath(), onlyRecording().getFileLocalPath());
        // The browser finishes itself after the import.
        assertTrue(screen.isFinishing());
    }
}
