/*
 * Checks that TranslateNewActivity fills each sentence of a stored transcript with its own line of
 * the translation, in order. The test inserts an audio-file row whose content JSON holds two
 * sentences, opens the screen on that row's audio id and polls until the second sentence has its
 * translation. A fresh OrderFixture is created before the test and stopped after Ui.closeAll has
 * closed the screens.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import cn.zenravio.audio.recording.Ui;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppContext;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;

/** The whole transcript translated in one request, its lines handed back to the sentences in order. */
@RunWith(RobolectricTestRunner.class)
public class TranslateNewActivityTest {
    private OrderFixture fixture;

    @Before
    public void signIn() throws Exception {
        fixture = new OrderFixture();
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    @Test
    public void eachSentenceGetsItsLineOfTheTranslation() throws Exception {
        AudioFileBean record = new AudioFileBean();
        record.setTitle("memo");
        // The content is the transcript JSON the screens parse: a text array of sentences with
        // start and end times in milliseconds and a speaker id, a role list, marks and display
        // settings.
        record.setContentText("{\"text\":[{\"sentences\":\"Good morning.\",\"startTime\":\"0\",\"endTime\":\"900\",\"speakerId\":0},"
                + "{\"sentences\":\"Thank you.\",\"startTime\":\"1000\",\"endTime\":\"1800\",\"speakerId\":0}],"
                + "\"role\":[{\"speakerId\":0,\"speakerName\":\"说话人1\",\"bgColor\":\"#d6e9ca\"}],\"mark\":[],"
                + "\"setting\":{\"isShowSpeaker\":true,\"isShowTime\":true}}");
        // The audio id read after insertion is the one passed to the screen, so the screen loads
        // exactly this row.
        DBAudioFileUtils.insertFile(record);
        Intent intent = new Intent(AppContext.getContext(), TranslateNewActivity.class)
                .putExtras(TranslateNewActivity.createArguments("memo", "西班牙语", "es", String.valueOf(record.getAudioId())));
        TranslateNewActivity screen = Robolectric.buildActivity(TranslateNewActivity.class, intent).setup().get();
        // Only the second sentence is waited on; the first is then asserted directly, so a
        // translation whose lines do not both reach their sentences fails one of the two checks.
        OrderFixture.await(() -> screen.textList.get(1).getSentences_tra() != null && !screen.textList.get(1).getSentences_tra().isEmpty());
        assertEquals("Buenos días.", screen.textList.get(0).getSentences_tra());
        assertEquals("Gracias.", screen.textList.get(1).getSentences_tra());
    }
}
