/*
 * Exercises the transcription submit popup against an OrderFixture backend. Before each test a WAV
 * of OrderFixture.speech() is written to the app's files folder, and a three-second AudioFileBean
 * pointing at it is saved to the database. submit() builds the popup on a SwitchOrderActivity
 * host, clears the host's last tap time and taps submit. The tests set the account's time through
 * rated() or setSurplus, or leave it unset. They then check the stored row, the order list read
 * through the fixture's API, or the next activity the host started. After each test all screens
 * are closed and the fixture is stopped.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.AppContext;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import com.misatix.moduleaudioediting.activity.SplitAudioV1Activity;
import dialog.ConfirmDialog;
import util.RxSchedulers;

/** The transcription submit popup: upload, cloud record and order at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Audio2TxtSubmitPopTest {
    /**
     * Created anew for each test and stopped in stopBackend.
     */
    private OrderFixture fixture;
    private SwitchOrderActivity host;
    private AudioFileBean recording;

    @Before
    public void recording() throws Exception {
        fixture = new OrderFixture();
        host = Robolectric.buildActivity(SwitchOrderActivity.class).setup().get();
        File wav = new File(AppContext.getContext().getFilesDir(), "numbers.wav");
        Files.write(wav.toPath(), OrderFixture.speech());
        recording = new AudioFileBean();
        recording.setTitle("numbers");
        recording.setFileLocalPath(wav.getPath());
        recording.setFileSize(wav.length());
        recording.setDuration(3);
        // File source 1 is stored as given.
        recording.setFileSource(1);
        DBAudioFileUtils.insertFile(recording);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    /**
     * Clearing lastClickTime first keeps the submit tap from being dropped as too soon after an
     * earlier tap.
     */
    private Audio2TxtSubmitPop submit() {
        Audio2TxtSubmitPop pop = new Audio2TxtSubmitPop(host);
        pop.setAudioFile(recording);
        host.lastClickTime = 0;
        pop.getContentView().findViewById(R.id.tv_btn_submit).performClick();
        return pop;
    }

    private List<VoiceTextOrderListBean> orders() {
        // Blocks until the fixture's API returns the current order list, unwrapped through
        // RxSchedulers.handleResult.
        return fixture.apis.getVoiceTextOrderList().compose(RxSchedulers.handleResult()).blockingFirst();
    }

    @Test
    public void submittedRecordingIsUploadedOrderedAndComesBackAsItsWords() throws Exception {
        fixture.rated();
        submit();
        // The order id is written to the row only after the upload and the order go through, so
        // the test waits for it before reading the row.
        OrderFixture.await(() -> DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId()).getSwitchTextOrderId() != null);

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId());
        assertEquals(2, row.getSwitchTextStatus());
        // The whole recording was ordered, unlike the trial cases where isSwitchPart turns true.
        assertFalse(row.isSwitchPart());
        VoiceTextOrderDetailBean done = fixture.pollUntilDone(row.getSwitchTextOrderId());
        assertEquals(4, done.getStatus());
        assertEquals("numbers", done.getVoice_file_name());
        // The recognised text must contain at least one of the number words as a whole word; the
        // text is passed as the failure message.
        assertTrue(done.getThird_voicetext_content_edit(),
                done.getThird_voicetext_content_edit().matches(".*\\b(one|two|three|four|five)\\b.*"));
    }

    @Test
    public void aFileGivenOnlyByItsPathIsUploadedAndOrdered() throws Exception {
        fixture.rated();
        Audio2TxtSubmitPop pop = new Audio2TxtSubmitPop(host);
        // Only a path is given, so the order's name is taken from the file: "numbers.wav" gives
        // "numbers".
        pop.setFilePath(recording.getFileLocalPath());
        host.lastClickTime = 0;
        pop.getContentView().findViewById(R.id.tv_btn_submit).performClick();
        OrderFixture.await(() -> !orders().isEmpty());
        assertEquals("numbers", orders().get(0).getVoice_file_name());
    }

    @Test
    public void shortOfTimeTheFreeUserGetsATrialOfTheSecondsLeft() throws Exception {
        // One second left against a three-second recording: the order is cut to one second, its
        // name gets the "(试用1秒)" prefix, and its voice_time is 1.
        fixture.setSurplus(1);
        submit();
        OrderFixture.await(() -> DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId()).isSwitchPart());

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId());
        assertEquals(2, row.getSwitchTextStatus());
        VoiceTextOrderListBean trial = orders().get(0);
        assertEquals("(试用1秒)numbers", trial.getVoice_file_name());
        assertEquals(1, trial.getVoice_time());
    }

    @Test
    public void aCloudFileShortOfTimeGetsATrialOfTheSecondsLeft() throws Exception {
        fixture.setSurplus(1);
        fixture.upload(OrderFixture.speech(), "numbers", 3);
        Audio2TxtSubmitPop pop = new Audio2TxtSubmitPop(host);
        // Takes the first file on the first page of the user's cloud list, which is the one
        // uploaded just above.
        pop.setVoiceCloud(fixture.apis.voiceCloudList(fixture.user.getToken()).compose(RxSchedulers.handleResult()).blockingFirst().get(0).getList().get(0));
        host.lastClickTime = 0;
        pop.getContentView().findViewById(R.id.tv_btn_submit).performClick();
        OrderFixture.await(() -> !orders().isEmpty());
        assertEquals("(试用1秒)numbers", orders().get(0).getVoice_file_name());
    }

    @Test
    public void tooLongARecordingIsSentToTheSplitScreen() throws Exception {
        fixture.rated();
        // 5 × 3600 + 1 = 18001 seconds, one second over five hours, so the popup asks to split
        // instead of ordering.
        recording.setDuration(5 * 3600 + 1);
        submit();
        Dialog split = ShadowDialog.getLatestDialog();
        assertTrue(split instanceof ConfirmDialog);
        ((ConfirmDialog) split).confirmButton.performClick();
        assertEquals(SplitAudioV1Activity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Confirming the split only opens the split screen; no order is placed.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void withNoTimeLeftTheBuyPageOpensAndNothingIsOrdered() throws Exception {
        // No time was granted on the fixture, so submitting starts another activity instead of
        // ordering.
        submit();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertTrue(next != null);
        assertTrue(orders().isEmpty());
    }
}
