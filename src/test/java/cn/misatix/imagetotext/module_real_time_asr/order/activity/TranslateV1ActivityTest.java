package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.AppContext;
import app.constant.AppConstants;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;

/** Sentence-by-sentence translation of a saved transcript, exported as a PDF in the served font. */
@RunWith(RobolectricTestRunner.class)
public class TranslateV1ActivityTest {
    private OrderFixture fixture;

    @Before
    public void signIn() throws Exception {
        fixture = new OrderFixture();
    }

    @After
    public void stopBackend() {
        fixture.stop();
    }

    @Test
    public void sentencesAreTranslatedAndTheTranslationExportedAsPdf() throws Exception {
        AudioFileBean record = new AudioFileBean();
        record.setTitle("memo");
        record.setContentText("{\"text\":[{\"sentences\":\"Good morning.\",\"startTime\":\"0\",\"endTime\":\"900\",\"speakerId\":0},"
                + "{\"sentences\":\"Thank you.\",\"startTime\":\"1000\",\"endTime\":\"1800\",\"speakerId\":0}],"
                + "\"role\":[{\"speakerId\":0,\"speakerName\":\"说话人1\",\"bgColor\":\"#d6e9ca\"}],\"mark\":[],"
                + "\"setting\":{\"isShowSpeaker\":false,\"isShowTime\":false}}");
        DBAudioFileUtils.insertFile(record);
        Intent intent = new Intent(AppContext.getContext(), TranslateV1Activity.class)
                .putExtras(TranslateV1Activity.buildArguments("memo", "西班牙语", "es", String.valueOf(record.getAudioId())));
        TranslateV1Activity screen = Robolectric.buildActivity(TranslateV1Activity.class, intent).setup().get();
        OrderFixture.await(() -> screen.texts.get(1).getSentences_tra() != null && !screen.texts.get(1).getSentences_tra().isEmpty());
        assertEquals("Buenos días.", screen.texts.get(0).getSentences_tra());

        new File(screen.fontPath).delete();
        screen.presenter.downloadFont(screen.fontUrl, screen.fontPath);
        OrderFixture.await(() -> screen.audioExportPop != null);
        File pdf = new File(AppConstants.TRANSLATE_TYPE, "memo.pdf");
        pdf.delete();
        screen.audioExportPop.getContentView().findViewById(R.id.tv_import).performClick();
        OrderFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(pdf.getName()));
        try (PDDocument document = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("Good morning.") && text.contains("Buenos días."));
        }
    }
}
