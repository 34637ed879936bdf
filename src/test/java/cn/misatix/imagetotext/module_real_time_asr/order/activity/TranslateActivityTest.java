/*
 * Drives TranslateActivity under Robolectric against the backend that OrderFixture runs. Each test
 * opens the screen with a title, a target language name, a language code and a text, then waits
 * for the translation view to fill and checks what it holds. A fresh OrderFixture is built before
 * each test and stopped after it, once Ui.closeAll has closed the screens. The export test then
 * goes share button, share sheet, TXT entry, and waits for the toast that names the written file
 * before reading it.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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

import app.AppContext;
import app.constant.AppConstants;
import backend.OrderFixture;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;

/** Translation of a transcript through the backend stand-in (apertium), and its export. */
@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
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

    /**
     * Builds the intent from createArguments and runs the activity through setup, so the screen is
     * resumed and has sent its request before the caller looks at it.
     */
    private TranslateActivity open(String lang, String content) {
        Intent intent = new Intent(AppContext.getContext(), TranslateActivity.class)
                .putExtras(TranslateActivity.createArguments("会议", "西班牙语", lang, content));
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    @Test
    public void transcriptIsTranslatedAndTheTranslationExported() throws Exception {
        TranslateActivity screen = open("es", "Good morning.");
        TextView translation = screen.findViewById(R.id.tv_trans_content);
        // The translation arrives asynchronously, so the test polls until the view holds any text
        // at all before comparing it.
        OrderFixture.await(() -> translation.getText().length() > 0);
        assertEquals("Buenos días.", translation.getText().toString());

        File txt = new File(AppConstants.EXPORT_PATH, "译文_会议.txt");
        // Deleting first means the byte check below can only pass on a file this export wrote, not
        // one left by an earlier run.
        txt.delete();
        // Zeroing the screen's last-click timestamp lets the share tap through even though it
        // comes right after setup.
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_container_share).performClick();
        screen.sharePop.getContentView().findViewById(R.id.ll_share_txt).performClick();
        // The toast naming the file is shown once the export is done, so waiting for it orders the
        // read after the write.
        OrderFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(txt.getName()));
        assertEquals("Buenos días.", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aPairTheServiceLacksKeepsTheOriginal() throws Exception {
        TranslateActivity screen = open("ja", "Good morning.");
        TextView translation = screen.findViewById(R.id.tv_trans_content);
        // For the ja pair the view still fills, but with the source sentence unchanged.
        OrderFixture.await(() -> translation.getText().length() > 0);
        assertEquals("Good morning.", translation.getText().toString());
        // The service's word on it reaches the user.
        assertEquals("暂不支持该语种的翻译，已保留原文", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
