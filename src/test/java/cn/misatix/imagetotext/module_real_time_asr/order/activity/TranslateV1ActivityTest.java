/*
 * Covers TranslateV1Activity on a transcript stored as an audio-file row: each sentence is
 * translated into Spanish, the Word export writes original and translation into a .doc under
 * AppConstants.TRANSLATE_TYPE, and picking a language the backend cannot translate leaves the
 * sentence as it was while showing the backend's message. Each test inserts its record, opens the
 * screen with buildArguments on the record's audio id, and polls through OrderFixture.await until
 * the field it checks is filled. OrderFixture is built before each test and stopped after
 * Ui.closeAll.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;

import app.AppContext;
import app.constant.AppConstants;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import prefs.PreferenceUtils;
import util.RxSchedulers;

/** Sentence-by-sentence translation of a saved transcript, exported as a Word document. */
@RunWith(RobolectricTestRunner.class)
public class TranslateV1ActivityTest {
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
    public void sentencesAreTranslatedAndTheTranslationExportedAsWord() throws Exception {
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
        // Waits on the last of the two sentences, then checks the first one's translation.
        OrderFixture.await(() -> screen.texts.get(1).getSentences_tra() != null && !screen.texts.get(1).getSentences_tra().isEmpty());
        assertEquals("Buenos días.", screen.texts.get(0).getSentences_tra());

        // The share sheet's Word entry (its PDF entry is hidden): the translation under its original.
        File doc = new File(AppConstants.TRANSLATE_TYPE, "memo.doc");
        // Removing any earlier file makes the content check below depend on this export alone.
        doc.delete();
        // Zeroing the screen's last-click timestamp lets the first tap through right after setup.
        screen.lastClickTime = 0;
        // The Word export takes three taps: the text container opens sharePop, its Word entry
        // opens audioExportPop, and that popup's tv_import starts the write.
        screen.findViewById(R.id.ll_container_txt).performClick();
        screen.sharePop.getContentView().findViewById(R.id.ll_share_word).performClick();
        screen.audioExportPop.getContentView().findViewById(R.id.tv_import).performClick();
        // The toast naming the file marks the end of the export, so the file is read only after
        // it.
        OrderFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(doc.getName()));
        String word = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8);
        // The original must sit before its translation, for example "Good morning." at a lower
        // index than "Buenos días.", and the second sentence's translation must appear somewhere;
        // the message argument prints the whole document when this fails.
        assertTrue(word, word.indexOf("Good morning.") < word.indexOf("Buenos días.") && word.contains("Gracias."));
    }

    /** 法语 from the screen's own list: apertium has no such pair, so the text stays and the backend's message is shown. */
    @Test
    public void aLanguageWithoutAPairKeepsTheTextWithItsMessage() throws Exception {
        // The language list, cached as the detail screens cache it before opening this one.
        PreferenceUtils.put("LanguageListBean", new Gson().toJson(fixture.apis.getLanguageList().compose(RxSchedulers.handleResult()).blockingFirst()));
        // One sentence and an empty role list are enough here, since only the first sentence's
        // translation is checked.
        AudioFileBean record = new AudioFileBean();
        record.setTitle("memo");
        record.setContentText("{\"text\":[{\"sentences\":\"Good morning.\",\"startTime\":\"0\",\"endTime\":\"900\",\"speakerId\":0}],"
                + "\"role\":[],\"mark\":[],\"setting\":{\"isShowSpeaker\":false,\"isShowTime\":false}}");
        DBAudioFileUtils.insertFile(record);
        Intent intent = new Intent(AppContext.getContext(), TranslateV1Activity.class)
                .putExtras(TranslateV1Activity.buildArguments("memo", "西班牙语", "es", String.valueOf(record.getAudioId())));
        TranslateV1Activity screen = Robolectric.buildActivity(TranslateV1Activity.class, intent).setup().get();
        // The Spanish translation is waited for first, so the later check for the original text
        // shows the language change replaced it.
        OrderFixture.await(() -> "Buenos días.".equals(screen.texts.get(0).getSentences_tra()));

        screen.lastClickTime = 0;
        // Tapping the language label opens langSelectPop.
        screen.findViewById(R.id.tv_lang).performClick();
        // The picker nests lists: the popup's rv_lang holds groups, and the first group's item
        // holds its own rv_lang of languages; laidOut is applied to each so the holders at the
        // looked-up positions exist.
        RecyclerView groups = AudioImportTest.laidOut(screen.langSelectPop.getContentView().findViewById(R.id.rv_lang));
        RecyclerView langs = AudioImportTest.laidOut(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_lang));
        // Position 2 in the first group is the entry the next assert expects to read 法语.
        langs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("法语", screen.langTextView.getText().toString());
        // The backend's refusal arrives as this toast, after which the sentence's translated field
        // still holds the source text.
        OrderFixture.await(() -> "暂不支持该语种的翻译，已保留原文".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Good morning.", screen.texts.get(0).getSentences_tra());
    }
}
