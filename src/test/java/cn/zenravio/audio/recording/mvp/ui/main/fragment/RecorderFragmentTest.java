/*
 * Robolectric tests that drive RecorderFragment inside MainActivity while a RecordService, built
 * by a Robolectric ServiceController, records from a fake microphone handed to ShadowAudioRecord.
 * Robolectric only queues startService calls, so deliver hands each queued RecordService intent to
 * the one service instance, settle repeats delivery and main-looper idling until a condition
 * holds, and click waits out the tab's tap throttle before tapping. setUp grants the microphone
 * permission and stores consent, a .wav format at 8000 Hz and ample free space; tearDown destroys
 * the screen, then the service, then stops the shared recorder. Tests check database rows, the
 * written file, marks, dialogs and toasts.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBMarkUtils;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import dialog.PrivacyDialog;
import prefs.PreferenceUtils;
import util.PathUtils;

/** The recorder tab of the main screen drives RecordService; the microphone is fed through ShadowAudioRecord. */
@RunWith(RobolectricTestRunner.class)
public class RecorderFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every RecordService intent delivered so far, in order; its size gives each command a
     * distinct startId and lets a test prove nothing was sent.
     */
    private final List<Intent> commands = new ArrayList<>();
    /**
     * Built from the first delivered intent and reused for all later ones; stays null when a test
     * sends no command.
     */
    private ServiceController<RecordService> service;
    private ActivityController<? extends Activity> screen;
    private RecorderFragment tab;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreferenceUtils.put("is_agree_privacy", true);
        PreferenceUtils.put("record_format", ".wav");
        PreferenceUtils.put("record_samplerate", 8000);
        ShadowStatFs.registerStats(PathUtils.getRecordDir(), 1_000_000, 1_000_000, 1_000_000); // about 4 GB free
    }

    @After
    public void tearDown() throws InterruptedException {
        if (screen != null) {
            screen.destroy();
        }
        if (service != null) {
            service.destroy(); // its tick timer would go on posting to the one bus
        }
        RecordServiceTest.stopRecorder();
    }

    private void open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screen = main;
        tab = main.get().recorderFragment;
    }

    /** Runs the commands the tab sent to RecordService (Robolectric only records them). */
    private void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents for other services are taken off the queue and dropped.
            if (!RecordService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            commands.add(intent);
            if (service == null) {
                service = Robolectric.buildService(RecordService.class, intent).create();
            }
            // startId is the running count, so the first command gets 1, the second 2, and so on.
            service.withIntent(intent).startCommand(0, commands.size());
        }
    }

    private void settle(BooleanSupplier done) throws InterruptedException {
        // 600 rounds with a 10 ms sleep give the service's own threads about six seconds, plus
        // each round's work, before failing.
        for (int i = 0; i < 600; i++) {
            // Delivery is repeated each round because main-thread callbacks may make the tab send
            // further commands.
            deliver();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private void click(View view) throws InterruptedException {
        Thread.sleep(310); // the tab drops taps within 300 ms of the last one
        view.performClick();
        // Commands sent by the tap reach the service and posted UI work runs before returning;
        // effects on the service's threads still need settle.
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordingWithAMarkIsSavedAsAWavWithItsRowAndMark() throws Exception {
        open();
        RecordServiceTest.Microphone mic = new RecordServiceTest.Microphone(8000, 2);
        ShadowAudioRecord.setSource(mic);

        click(tab.ivPlayPause);
        // A non-negative recordId shows the take has started; the tests below see it drop under
        // zero again once a take is saved or discarded.
        settle(() -> tab.recordId >= 0);
        long id = tab.recordId;
        settle(() -> tab.elapsedSeconds >= 1);
        // Placed after one elapsed second, so the stored time node checked below is 1000.
        click(tab.ivMark);
        assertEquals(1, tab.markAdapter.getItemCount());
        // Waiting until the fake microphone has handed over all its samples makes the file length
        // below exact.
        mic.awaitUsedUp();
        click(tab.ivStop);
        settle(() -> tab.marks.isEmpty() && tab.recordId < 0);

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(id);
        assertTrue(row.getTitle().startsWith("录音-"));
        byte[] wav = Files.readAllBytes(new File(row.getFileLocalPath()).toPath());
        // 44 is the canonical WAV header size; every captured PCM byte follows it.
        assertEquals(44 + mic.pcm.length, wav.length);
        // Bytes 24 to 27 of a WAV header hold the sample rate, little-endian, so this checks the
        // 8000 Hz setting reached the file.
        assertEquals(8000, ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // The row's stored size must match the file on disk, header included.
        assertEquals(wav.length, (long) row.getFileSize());
        assertEquals(1, row.getFileType());
        assertEquals(2, (int) row.getDuration());
        List<MarkBean> marks = DBMarkUtils.queryByRecordId(id);
        assertEquals(1, marks.size());
        assertEquals(1000, marks.get(0).getTimeNodes());
        assertEquals(View.VISIBLE, tab.ivPlayPause.getVisibility());
    }

    @Test
    public void currentRecordingIsRenamedFromTheTitle() throws Exception {
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.2));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0);

        click(tab.tvFileName);
        // The popup's right button confirms; the row and the title label are checked at once, with
        // no settle.
        tab.editNamePopup.setInputText("周会记录");
        tab.editNamePopup.rightClickListener.onRightClick();
        assertEquals("周会记录", DBAudioFileUtils.queryAudioFileByRecordId(tab.recordId).getTitle());
        assertEquals("周会记录", tab.tvFileName.getText().toString());
    }

    @Test
    public void pausedTakeCanBeDiscardedAfterConfirming() throws Exception {
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.5));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0);
        long id = tab.recordId;
        // Read while the take is live, so the file can be checked for removal after the discard.
        String path = service.get().recordFilePath;
        click(tab.ivMark);
        // The second tap pauses the take, which is what makes the delete button appear.
        click(tab.ivPlayPause);
        settle(() -> tab.ivDel.getVisibility() == View.VISIBLE);

        click(tab.ivDel);
        tab.deleteRecordDialog.confirmButton.performClick();
        // Delivers the command the confirmation sends before settle starts polling.
        deliver();
        settle(() -> tab.recordId < 0 && !new File(path).exists());
        // settle watched only the tab and the file, so the row check gets a further 200 ms.
        Thread.sleep(200);
        assertNull(DBAudioFileUtils.queryAudioFileByRecordId(id));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the discarded take's marks leave the tab", tab.marks.isEmpty());
    }

    /** Back on the main screen with a paused take goes to the launcher, as while recording: the take stays resumable. */
    @Test
    public void backWithAPausedTakeKeepsTheScreen() throws Exception {
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.5));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0);
        click(tab.ivPlayPause);
        settle(() -> tab.ivSave.getVisibility() == View.VISIBLE);

        // onKeyDown is called directly, so the activity's own back handling runs without a key
        // dispatch.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.get().isFinishing());
        assertTrue(shadowOf(screen.get()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Taps a child view of a mark row. */
    private void tapRow(int position, int viewId) {
        // A RecyclerView creates no row views until measured and laid out; without this
        // findViewHolderForAdapterPosition returns null.
        tab.recyclerViewMark.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        tab.recyclerViewMark.layout(0, 0, 1000, 1000);
        tab.recyclerViewMark.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /**
     * Depth-first search for the first Button whose label equals text; contentEquals compares
     * against the CharSequence label. Returns null when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void renameMark(int position, String name) {
        tapRow(position, R.id.iv_edit);
        tab.renameMarkDialog.getEditText().setText(name);
        // The dialog's confirm button is found by its label because the test holds no reference to
        // it.
        button(tab.renameMarkDialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marksAreRenamedOnlyToAnUnusedNameAndDeleted() throws Exception {
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.5));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0);
        click(tab.ivMark);
        click(tab.ivMark);

        renameMark(0, "开头");
        // The second mark may not take the name the first already has; the refusal shows as a
        // toast.
        renameMark(1, "开头");
        assertEquals("名称重复", ShadowToast.getTextOfLatestToast());
        tapRow(0, R.id.iv_del);
        tab.deleteMarkDialog.confirmButton.performClick();

        List<MarkBean> marks = DBMarkUtils.queryByRecordId(tab.recordId);
        assertEquals(1, marks.size());
        // After the first row is deleted, database and tab agree on the one mark left, which kept
        // its old name.
        assertEquals(tab.marks.get(0).getMarkId(), marks.get(0).getMarkId());
        assertFalse("开头".equals(marks.get(0).getMarkName()));
    }

    /** A pasted mark name with a comma in it loses the comma and keeps the rest. */
    @Test
    public void markNameLosesItsComma() throws Exception {
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.5));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0);
        click(tab.ivMark);

        renameMark(0, "开,头");
        assertEquals("开头", DBMarkUtils.queryByRecordId(tab.recordId).get(0).getMarkName());
    }

    @Test
    public void nothingStartsBeforePrivacyConsent() throws Exception {
        PreferenceUtils.put("is_agree_privacy", false);
        open();
        click(tab.ivPlayPause);
        // No command reached the service, and the consent dialog is shown instead.
        assertTrue(commands.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void takeShorterThanASecondIsNotSaved() throws Exception {
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.2));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0);
        click(tab.ivPlayPause);
        settle(() -> tab.ivSave.getVisibility() == View.VISIBLE);
        int sent = commands.size();
        // Forces the elapsed time under one second so the save path sees a too-short take whatever
        // the timing.
        tab.elapsedSeconds = 0;

        click(tab.ivSave);
        assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
        // The command count is unchanged, so the save sent nothing to the service.
        assertEquals(sent, commands.size());
    }

    /** With less than 500 MiB free the take is limited to the free space at 150 MiB an hour. */
    @Test
    public void lowFreeSpaceLimitsTheTakeLength() throws Exception {
        // At the block size that makes one million blocks about 4 GB, 300 * 256 blocks are 300
        // MiB, below 500 MiB; at 150 MiB an hour that allows two hours, 7200 seconds.
        ShadowStatFs.registerStats(PathUtils.getRecordDir(), 300 * 256, 300 * 256, 300 * 256);
        open();
        ShadowAudioRecord.setSource(new RecordServiceTest.Microphone(8000, 0.2));
        click(tab.ivPlayPause);
        settle(() -> tab.recordId >= 0 && service.get().maxDurationMillis != 2640L * 100);
        assertEquals(7200, service.get().maxDurationMillis);
        assertFalse(commands.isEmpty());
    }
}
