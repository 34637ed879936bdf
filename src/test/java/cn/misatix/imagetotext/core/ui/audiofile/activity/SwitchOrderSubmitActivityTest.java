/*
 * Tests the full-screen submit of one local recording, opened the way the player opens it.
 * IntentNavigator.startTransOrder is called from a plain activity, and the intent it records is
 * used to build the screen. Setup writes speech audio to memo.wav and stores a database row for
 * it. After the screen finishes, each test reads that row back to check the status and order id
 * the screen saved. Calls such as rated, setSurplus and diamond prepare the account before the
 * screen opens.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppContext;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import dialog.ConfirmDialog;
import util.IntentNavigator;

/** The full-screen submit of one local recording, opened from the player. */
@RunWith(RobolectricTestRunner.class)
public class SwitchOrderSubmitActivityTest {
    /**
     * New for each test; after the test it is stopped together with the open screens.
     */
    private OrderFixture fixture;
    /**
     * The database row the screen submits and later updates.
     */
    private AudioFileBean recording;

    @Before
    public void recording() throws Exception {
        fixture = new OrderFixture();
        // The file goes in the app's own files directory, so it needs no storage permission.
        File wav = new File(AppContext.getContext().getFilesDir(), "memo.wav");
        Files.write(wav.toPath(), OrderFixture.speech());
        recording = new AudioFileBean();
        recording.setTitle("memo");
        recording.setFileLocalPath(wav.getPath());
        recording.setFileSize(wav.length());
        // Three seconds, one more than the 2-second balance used in the trial test.
        recording.setDuration(3);
        DBAudioFileUtils.insertFile(recording);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    /** The screen as the player's switch-text button opens it for the recording's row. */
    private static SwitchOrderSubmitActivity open(AudioFileBean row) {
        // A bare activity takes the place of the player as the caller.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startTransOrder(player, row);
        return Robolectric.buildActivity(SwitchOrderSubmitActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmedSubmitUploadsOrdersAndReturnsToTheOrderList() throws Exception {
        fixture.rated();
        SwitchOrderSubmitActivity screen = open(recording);
        screen.findViewById(R.id.tv_btn_submit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // The screen finishes itself once the order is placed, so finishing marks the end of the
        // submit.
        OrderFixture.await(screen::isFinishing);

        assertEquals(SwitchOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId());
        // After a confirmed submit, the row's switch-text status is 2 and it carries the new order
        // id.
        assertEquals(2, row.getSwitchTextStatus());
        assertEquals(4, fixture.pollUntilDone(row.getSwitchTextOrderId()).getStatus());
    }

    @Test
    public void aFewSecondsLeftOfferTheTrialOfThoseSeconds() throws Exception {
        // Two seconds of balance against a 3-second recording triggers the trial offer.
        fixture.setSurplus(2);
        SwitchOrderSubmitActivity screen = open(recording);
        assertEquals("发起转写", ((android.widget.TextView) screen.findViewById(R.id.tv_btn_submit)).getText().toString());
        screen.findViewById(R.id.tv_btn_submit).performClick();
        ConfirmDialog offer = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.contentView.getText().toString().contains("免费转写前2秒"));
        // The dialog's cancel button carries the start label, so clicking it submits the trial.
        assertEquals("发起转写", offer.cancelButton.getText().toString());
        offer.cancelButton.performClick();
        OrderFixture.await(screen::isFinishing);

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId());
        assertTrue(row.isSwitchPart());
        // The trial order's name gets a prefix with the trial length in front of the recording
        // title.
        assertEquals("(试用2秒)memo", fixture.apis.getVoiceTextOrderList().compose(util.RxSchedulers.handleResult())
                .blockingFirst().get(0).getVoice_file_name());

        // Once the trial is done the page, opened again from the player, marks the recording transcribed.
        fixture.pollUntilDone(row.getSwitchTextOrderId());
        // Reopening the page after the trial is done makes it finish by itself, without a click.
        OrderFixture.await(open(row)::isFinishing);
        // After that visit the row's status is 4.
        assertEquals(4, DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId()).getSwitchTextStatus());
    }

    @Test
    public void aDiamondMemberWithNoTimeLeftIsTranscribed() throws Exception {
        // A diamond member with zero seconds left is expected to reach the upload confirmation
        // anyway.
        fixture.diamond();
        fixture.setSurplus(0);
        SwitchOrderSubmitActivity screen = open(recording);
        screen.findViewById(R.id.tv_btn_submit).performClick();
        // the membership is logged at the backend first, then the upload is confirmed
        OrderFixture.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        OrderFixture.await(screen::isFinishing);

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(recording.getAudioId());
        assertEquals(4, fixture.pollUntilDone(row.getSwitchTextOrderId()).getStatus());
    }
}
