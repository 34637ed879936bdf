/*
 * Tests that the tools' file picker passes the chosen recording to the right next step. The
 * KEY_TYPE extra picks the tool: 5 opens the editor, 2 leads to a transcription submit, 9 converts
 * the format, and 14 is the speed tool. Setup stores one recording, 课堂.mp3, for user 5, which pick
 * then selects through the first row's go button. Two tests instead go through the storage browser
 * from the right bar button, using files placed in external Music. The conversion test polls the
 * database, because the new copy is added asynchronously.
 */
package cn.misatix.imagetotext.core.ui.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.zenravio.audio.recording.R;
import helper.FileActionHelper;
import prefs.PreferenceUtils2;

/** The tools' file picker hands the chosen recording to the tool's screen. */
@RunWith(RobolectricTestRunner.class)
public class SelecFileActivityTest {
    /**
     * The recording's file, inserted as the only row in user 5's default folder.
     */
    private File file;

    @Before
    public void setUp() throws Exception {
        // The user id must match the row's user for the picker to list it.
        PreferenceUtils2.put("user_id", 5L);
        file = new File(AppContext.getContext().getFilesDir(), "课堂.mp3");
        // One hundred zero bytes are enough for cases that only need the file to exist.
        Files.write(file.toPath(), new byte[100]);
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(5L);
        bean.setFolderId((Long) DBFolderUtils.queryDefFolderId(5L).get("defFolderId"));
        bean.setTitle("课堂");
        bean.setFileLocalPath(file.getPath());
        bean.setFileSize(100L);
        bean.setCreateTime(1L);
        bean.setShowStatus(1);
        DBAudioFileUtils.insertFile(bean);
    }

    /**
     * Builds the picker for the given tool type, lays out its list, and clicks the go button of
     * the first row.
     */
    private SelecFileActivity pick(int type) {
        SelecFileActivity screen = Robolectric.buildActivity(SelecFileActivity.class,
                new Intent().putExtra(SelecFileActivity.KEY_TYPE, type)).setup().get();
        AudioImportTest.laidOut(screen.recyclerView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_btn_go).performClick();
        return screen;
    }

    @Test
    public void cutHandsThePathToTheEditor() {
        SelecFileActivity screen = pick(5);
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The editor receives the file path and the title without its extension.
        assertEquals(FileActionHelper.EDIT_FILE, started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("key_path"));
        assertEquals("课堂", started.getStringExtra("key_filename"));
    }

    @Test
    public void phoneFilesOpenTheStorageBrowserWhoseFileGoesToTheEditorAndBothCloseAfterSaving() throws Exception {
        // Storage permissions are granted first, so the browser is able to list external files.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File music = new File(android.os.Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        File song = new File(music, "采访.mp3");
        Files.write(song.toPath(), new byte[2048]);
        SelecFileActivity picker = Robolectric.buildActivity(SelecFileActivity.class,
                new Intent().putExtra(SelecFileActivity.KEY_TYPE, 5)).setup().get();
        picker.findViewById(R.id.tv_navigation_bar_right).performClick();
        Intent browse = shadowOf(picker).getNextStartedActivity();
        // The browser is opened with from-type 2.
        assertEquals(2, browse.getIntExtra(cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity.KEY_FROM_TYPE, -1));

        cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity browser = Robolectric.buildActivity(
                cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity.class, browse).setup().get();
        // The first click selects the row, and the second click on its go button acts on the
        // selection.
        AudioImportTest.laidOut(browser.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioImportTest.laidOut(browser.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_go).performClick();
        ((dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Intent edit = shadowOf(browser).getNextStartedActivity();
        assertEquals(FileActionHelper.EDIT_FILE, edit.getComponent().getClassName());
        assertEquals(song.getPath(), edit.getStringExtra("key_path"));

        // what the editors post once they have saved
        bus.EventBus.getInstance().post(new event.ActivityFinishEvent("SelecFileActivity"));
        bus.EventBus.getInstance().post(new event.ActivityFinishEvent("AllAudioFileActivity"));
        // The events are delivered on the main looper, so it is idled before the screens are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPhoneFileChosenForTextBecomesATranscriptionOrder() throws Exception {
        // The fixture is stopped in finally so a failed assertion still stops it.
        backend.OrderFixture fixture = new backend.OrderFixture();
        try {
            fixture.rated();
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File music = new File(android.os.Environment.getExternalStorageDirectory(), "Music");
            music.mkdirs();
            // Speech audio placed in external Music for the browser to list.
            Files.write(new File(music, "memo.wav").toPath(), backend.OrderFixture.speech());
            SelecFileActivity picker = Robolectric.buildActivity(SelecFileActivity.class,
                    new Intent().putExtra(SelecFileActivity.KEY_TYPE, 2)).setup().get();
            picker.findViewById(R.id.tv_navigation_bar_right).performClick();
            cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity browser = Robolectric.buildActivity(
                    cn.misatix.imagetotext.core.ui.audiofile.activity.AllAudioFileActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
            AudioImportTest.laidOut(browser.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
            AudioImportTest.laidOut(browser.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_go).performClick();
            ((dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmButton.performClick();

            cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderSubmitActivity submit = Robolectric.buildActivity(
                    cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderSubmitActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
            submit.findViewById(R.id.tv_btn_submit).performClick();
            ((dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmButton.performClick();
            backend.OrderFixture.await(submit::isFinishing);
            // The order name is the file name without its extension.
            assertEquals("memo", fixture.apis.getVoiceTextOrderList().compose(util.RxSchedulers.handleResult())
                    .blockingFirst().get(0).getVoice_file_name());
        } finally {
            fixture.stop();
        }
    }

    @Test
    public void speedLabelsTheButtonAndAMissingFileStopsThere() {
        // With the file gone, the row is still listed but the go click starts nothing.
        file.delete();
        SelecFileActivity screen = pick(14);
        assertEquals("去变速", ((TextView) screen.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_btn_go)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // The toast is posted to the main looper, so it is read only after idling.
        assertEquals("音频文件丢失或不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatConversionAddsACopyInTheOtherFormatToTheRecordings() throws Exception {
        // A 44-byte header followed by 16000 bytes of silence. At 8000 Hz, mono and 16-bit, the
        // byte rate is 8000 × 2 = 16000, so the data lasts 1 second. The RIFF size is 36 + 16000.
        byte[] wav = new byte[44 + 16000];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        Files.write(file.toPath(), wav);
        // Type 9 asks for a confirmation before the conversion starts.
        pick(9);
        ((dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmButton.performClick();

        // The test polls for up to 30 seconds and idles the main looper on each round, so
        // main-thread callbacks from the conversion can run.
        long deadline = System.currentTimeMillis() + 30_000;
        java.util.List<AudioFileBean> rows;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            rows = DBAudioFileUtils.queryByFolderId(user.UserManager.getFolderId());
        } while (rows.size() < 2 && System.currentTimeMillis() < deadline);
        // The recording is named .mp3, so it becomes a WAV.
        AudioFileBean copy = rows.stream().filter(r -> !r.getFileLocalPath().equals(file.getPath())).findFirst().get();
        assertTrue(copy.getFileLocalPath().endsWith(".wav"));
        assertEquals("课堂", copy.getTitle().substring(0, 2));
        // The 1-second duration follows from the header above.
        assertEquals(1, copy.getDuration());
    }
}
