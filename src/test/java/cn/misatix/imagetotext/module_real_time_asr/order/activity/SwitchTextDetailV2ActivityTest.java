/*
 * Tests SwitchTextDetailV2Activity. The screen shows a finished order's transcript as one editable
 * text with a clickable span for each sentence, and plays the local recording with a MediaPlayer.
 * open() registers the WAV with ShadowMediaPlayer so the player can prepare, stores a local record
 * linked to the order, and waits until the player, the sentences and the text are all ready. The
 * tests click a span and read the seek position, overwrite text and compare it with
 * getContentText, and follow a language chip's intent into TranslateActivity. The translation
 * tests grant VIP by storing vip_end_time one hour ahead.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import cn.zenravio.audio.recording.Ui;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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
import backend.Translator;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import prefs.PreferenceUtils2;

/** The single-text transcript screen: a click on a sentence plays from just after its start; 翻译 by a language chip. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTextDetailV2ActivityTest {
    private OrderFixture fixture;
    private String orderId;

    @Before
    public void finishedOrder() throws Exception {
        fixture = new OrderFixture();
        fixture.setSurplus(600);
        orderId = fixture.order(OrderFixture.speech(), "v2.wav", 3);
        fixture.pollUntilDone(orderId);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    private SwitchTextDetailV2Activity open() throws Exception {
        File wav = File.createTempFile("v2memo", ".wav");
        Files.write(wav.toPath(), OrderFixture.speech());
        // MediaInfo(3000, 0) gives the shadow player a 3000 ms duration and no preparation delay.
        // Without this registration the shadow player has no media info for the path and cannot
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioFileBean record = new AudioFileBean();
        record.setTitle("v2memo");
        record.setFileLocalPath(wav.getPath());
        record.setDuration(3);
        // Creation and modification times are both set to the current time.
        record.setCreateTime(System.currentTimeMillis());
        record.setModifiedTime(System.currentTimeMillis());
        record.setSwitchTextOrderId(orderId);
        record.setSwitchTextStatus(4);
        DBAudioFileUtils.insertFile(record);
        Intent intent = new Intent(AppContext.getContext(), SwitchTextDetailV2Activity.class)
                .putExtras(SwitchTextDetailV2Activity.buildArgsBasic(record, SwitchTextDetailV2Activity.SOURCE_LOCAL, orderId));
        SwitchTextDetailV2Activity screen = Robolectric.buildActivity(SwitchTextDetailV2Activity.class, intent).setup().get();
        // isPrepared is awaited as well as the text, because the seek test reads the player's
        // position.
        OrderFixture.await(() -> screen.isPrepared && screen.sentenceList != null && !screen.sentenceList.isEmpty()
                && screen.contentEdit.getText().length() > 0);
        return screen;
    }

    @Test
    public void aClickOnASentenceSeeksThePlayerToIt() throws Exception {
        SwitchTextDetailV2Activity screen = open();
        OrderRealTimeTextBean first = screen.sentenceList.get(0);
        Spanned text = screen.contentEdit.getText();
        // The span covering characters 0 to 1 belongs to the first sentence. Its onClick is called
        // directly with the edit view.
        text.getSpans(0, 1, ClickableSpan.class)[0].onClick(screen.contentEdit);
        // The seek may be posted to the main looper, so it is drained before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The player is expected to land 500 ms after the sentence's start; a start of 0 gives
        // position 500.
        assertEquals((int) first.getStartTime() + 500, screen.mediaPlayer.getCurrentPosition());
    }

    /** A word typed over another changes only its own sentence, so the text saved is the text shown. */
    @Test
    public void aWordTypedOverAnotherKeepsTheOtherSentences() throws Exception {
        SwitchTextDetailV2Activity screen = open();
        // Overwrites the first three characters in place, as typing over a word would.
        screen.contentEdit.getText().replace(0, 3, "six");
        // getContentText must return exactly what the edit field shows.
        assertEquals(screen.contentEdit.getText().toString(), screen.getContentText());
    }

    /** 翻译's 西班牙 chip opens the translation page, which gets the transcript in Spanish, as the list's 西班牙语 does. */
    @Test
    public void theSpanishChipTranslatesIntoSpanish() throws Exception {
        String[] texts = transcriptAndTranslation(R.id.tv_spa);
        // The expected text is the first element Translator.translate returns for the transcript
        // and "es".
        assertEquals(Translator.translate(texts[0], "es")[0], texts[1]);
    }

    /** 翻译's 英文 chip: the transcript is English already, so the translation page shows it unchanged. */
    @Test
    public void theEnglishChipKeepsTheEnglishText() throws Exception {
        String[] texts = transcriptAndTranslation(R.id.tv_en);
        assertEquals(texts[0], texts[1]);
    }

    /** 翻译's chip `chip`: {the transcript, what the translation page shows}. */
    private String[] transcriptAndTranslation(int chip) throws Exception {
        SwitchTextDetailV2Activity screen = open();
        // vip_end_time is stored in seconds: current milliseconds divided by 1000, plus 3600.
        PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
        screen.findViewById(R.id.ll_container_trans).performClick();
        screen.transLangPop.getContentView().findViewById(chip).performClick();
        // The chip starts TranslateActivity. Its intent is taken from the shadow and used to build
        // that screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        TextView translation = Robolectric.buildActivity(TranslateActivity.class, next).setup().get().findViewById(R.id.tv_trans_content);
        OrderFixture.await(() -> translation.getText().length() > 0);
        // The transcript is read after the translation arrives, from the same screen that sent it.
        return new String[]{screen.getContentText(), translation.getText().toString()};
    }
}
