/*
 * Opens SwitchTextDetailV3Activity on a local recording linked to a finished order and checks that
 * its sentences match the order's transcript. Setup keeps the edited transcript of the finished
 * order. The single test registers the WAV with ShadowMediaPlayer, stores the record, and opens
 * the screen with buildAudioBundle. It then compares the screen's joined text and its first row
 * with that transcript.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.AppContext;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;

/** The older transcript screen opened on a finished order shows its sentences. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTextDetailV3ActivityTest {
    private OrderFixture fixture;
    private String orderId;
    /**
     * Edited transcript of the finished order, taken from pollUntilDone; the test compares the
     * screen's text with it.
     */
    private String transcript;

    @Before
    public void finishedOrder() throws Exception {
        fixture = new OrderFixture();
        fixture.setSurplus(600);
        orderId = fixture.order(OrderFixture.speech(), "v3.wav", 3);
        transcript = fixture.pollUntilDone(orderId).getThird_voicetext_content_edit();
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    @Test
    public void sentencesOfTheOrderShow() throws Exception {
        File wav = File.createTempFile("v3memo", ".wav");
        Files.write(wav.toPath(), OrderFixture.speech());
        // MediaInfo(3000, 0) means a 3000 ms duration and no preparation delay, so the shadow
        // player can load this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioFileBean record = new AudioFileBean();
        record.setTitle("v3memo");
        record.setFileLocalPath(wav.getPath());
        record.setDuration(3);
        record.setCreateTime(System.currentTimeMillis());
        record.setModifiedTime(System.currentTimeMillis());
        record.setSwitchTextOrderId(orderId);
        record.setSwitchTextStatus(4);
        DBAudioFileUtils.insertFile(record);
        Intent intent = new Intent(AppContext.getContext(), SwitchTextDetailV3Activity.class)
                .putExtras(SwitchTextDetailV3Activity.buildAudioBundle(String.valueOf(record.getAudioId()), 0, orderId));
        SwitchTextDetailV3Activity screen = Robolectric.buildActivity(SwitchTextDetailV3Activity.class, intent).setup().get();
        // Sentences arrive after the screen opens, so the check waits until textList is filled.
        OrderFixture.await(() -> screen.textList != null && screen.textList.size() > 0);

        // All whitespace is removed on both sides, so spacing differences between the joined rows
        // and the transcript do not matter; "a b" and "a  b" compare equal.
        assertEquals(transcript.replaceAll("\\s", ""), screen.getAllText().replaceAll("\\s", ""));
        // The first row's et_result field must show exactly the first item's sentences.
        EditText row = (EditText) screen.adapter.getViewByPosition(0, R.id.et_result);
        assertEquals(screen.textList.get(0).getSentences(), row.getText().toString());
    }
}
