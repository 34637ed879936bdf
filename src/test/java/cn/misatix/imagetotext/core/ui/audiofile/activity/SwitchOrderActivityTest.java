/*
 * Tests that place transcription orders through an OrderFixture and wait until they are done, then
 * drive the order list screen and the transcript detail screen against them. Each test gets a new
 * fixture in signIn. After the test, stopBackend closes the screens and then stops the fixture.
 * The list tests expect exactly one row, matching the one order each test places. Results reach
 * the screens asynchronously, so the tests click views and then wait with await instead of reading
 * the views right away.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.AppContext;
import app.constant.AppConstants;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTxtDetailActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import util.RxSchedulers;

/** Orders at the backend stand-in, the order list screen and the plain transcript screen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchOrderActivityTest {
    /**
     * Rebuilt before each test and stopped after it.
     */
    private OrderFixture fixture;
    /**
     * The fixture's API client, used to read backend state directly rather than through a screen.
     */
    private ZldApis apis;

    @Before
    public void signIn() throws Exception {
        fixture = new OrderFixture();
        apis = fixture.apis;
    }

    @After
    public void stopBackend() {
        // Screens are closed before the fixture stops, so no screen built in the test is still
        // active while its backend goes away.
        Ui.closeAll();
        fixture.stop();
    }

    /**
     * Audio whose transcript the tests expect to contain a number word from one to five.
     */
    private static byte[] speech() throws Exception {
        return OrderFixture.speech();
    }

    /**
     * Returns the id of a new order for the given bytes, file name and seconds.
     */
    private String order(byte[] audio, String name, int seconds) throws Exception {
        return fixture.order(audio, name, seconds);
    }

    private void rated() {
        fixture.rated();
    }

    /**
     * Blocks until the fixture reports the order settled and returns its detail. The failed-order
     * test relies on it returning for bad audio as well.
     */
    private VoiceTextOrderDetailBean pollUntilDone(String orderId) throws InterruptedException {
        return fixture.pollUntilDone(orderId);
    }

    /**
     * Polls the condition until it holds, for views that fill in after an asynchronous load.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        OrderFixture.await(done);
    }

    @Test
    public void spokenRecordingBecomesAFinishedOrderWhoseTranscriptOpensFromTheList() throws Exception {
        rated();
        String orderId = order(speech(), "numbers.wav", 3);
        VoiceTextOrderDetailBean done = pollUntilDone(orderId);
        // Status 4 is the value the tests expect of a finished order.
        assertEquals(4, done.getStatus());

        ActivityController<SwitchOrderActivity> list = Robolectric.buildActivity(SwitchOrderActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_order);
        // The list loads asynchronously, so the row count is polled. One row matches the one order
        // placed above.
        await(() -> rows.getChildCount() == 1);
        assertEquals("numbers.wav", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已完成", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built by hand from that intent.
        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SwitchTxtDetailActivity.class.getName(), opened.getComponent().getClassName());

        SwitchTxtDetailActivity detail = Robolectric.buildActivity(SwitchTxtDetailActivity.class, opened).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        await(() -> content.getText().length() > 0);
        String text = content.getText().toString();
        // The word boundaries require a whole number word: "two" matches, but "twofold" alone
        // would not.
        assertTrue(text, text.matches(".*\\b(one|two|three|four|five)\\b.*"));
    }

    @Test
    public void editedTextIsSavedAtTheBackendAndExportedAsTxtAndDoc() throws Exception {
        rated();
        String orderId = order(speech(), "export.wav", 3);
        pollUntilDone(orderId);
        // The detail screen is opened directly with the order id and an empty voice id, skipping
        // the list.
        Intent intent = new Intent(AppContext.getContext(), SwitchTxtDetailActivity.class)
                .putExtra("key_order_id", orderId).putExtra("key_voice_id", "");
        SwitchTxtDetailActivity detail = Robolectric.buildActivity(SwitchTxtDetailActivity.class, intent).setup().get();
        // A non-null content field marks the order detail as loaded.
        await(() -> detail.content != null);

        // The first click on the right bar button enters edit mode, and the second click further
        // down saves.
        detail.findViewById(R.id.tv_navigation_bar_right).performClick();
        detail.editText.setText("第一行 <b>\n第二行");
        // lastClickTime is zeroed before each further click in this test, so back-to-back clicks
        // are not rejected by the screen's click-time check.
        detail.lastClickTime = 0;
        detail.findViewById(R.id.tv_navigation_bar_right).performClick();
        await(() -> !detail.editing);
        // The backend must hold the edited text exactly, including the angle brackets and the
        // newline.
        assertEquals("第一行 <b>\n第二行", apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult())
                .blockingFirst().getThird_voicetext_content_edit());

        File txt = new File(AppConstants.EXPORT_PATH, "export.wav.txt");
        // Deleting first means the export can use the plain name and not a suffixed one.
        txt.delete();
        detail.lastClickTime = 0;
        detail.findViewById(R.id.ll_container_txt).performClick();
        // The export reports through a toast that ends with the written file's name.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(txt.getName()));
        // The .txt export holds the text unescaped.
        assertEquals("第一行 <b>\n第二行", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));

        // A second export keeps the first file and writes a new one beside it.
        detail.lastClickTime = 0;
        detail.findViewById(R.id.ll_container_txt).performClick();
        // With export.wav.txt already present, the second export must produce exactly one file
        // named export.wav_….txt.
        await(() -> new File(AppConstants.EXPORT_PATH).list((d, n) -> n.startsWith("export.wav_") && n.endsWith(".txt")).length == 1);

        File doc = new File(AppConstants.EXPORT_PATH, "export.wav.doc");
        doc.delete();
        detail.lastClickTime = 0;
        detail.findViewById(R.id.ll_container_word).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(doc.getName()));
        String word = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8);
        // In the .doc, < and > become entities and the newline is preceded by <br>; the file must
        // also contain "Word.Document".
        assertTrue(word, word.contains("第一行 &lt;b&gt;<br>\n第二行") && word.contains("Word.Document"));

        // Sharing the text to WeChat hands it to the system share sheet.
        detail.lastClickTime = 0;
        detail.findViewById(R.id.ll_container_share).performClick();
        detail.sharePopup.findViewById(R.id.ll_share_wx).performClick();
        // The share goes out as a chooser, and the actual send intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("第一行 <b>\n第二行", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFailedOrderIsListedAsFailedWithItsTimeGivenBack() throws Exception {
        rated();
        // Bytes that are not a WAV, declared as 120 seconds, so the order ends in the failed
        // state.
        pollUntilDone(order("not a wav".getBytes(StandardCharsets.UTF_8), "broken.mp3", 120));
        SwitchOrderActivity list = Robolectric.buildActivity(SwitchOrderActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_order);
        await(() -> rows.getChildCount() == 1);
        assertEquals("转写失败", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        // Only a failed row is expected to show the refund marker.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_refund).getVisibility());

        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        // The toast is posted to the main looper, so the looper is idled before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("转写失败，时长已退回", ShadowToast.getTextOfLatestToast());
        // Clicking a failed order shows the toast and opens no transcript screen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void deletingARowRemovesTheOrder() throws Exception {
        rated();
        String orderId = order(speech(), "gone.wav", 3);
        pollUntilDone(orderId);
        SwitchOrderActivity screen = Robolectric.buildActivity(SwitchOrderActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_order);
        await(() -> rows.getChildCount() == 1);
        // deleteOrder is called with the adapter's first item, the same item the single row shows.
        screen.deleteOrder(screen.adapter.getItem(0));
        await(() -> screen.adapter.getData().isEmpty());
        // Both the adapter and the backend list must end up empty.
        assertTrue(apis.getVoiceTextOrderList().compose(RxSchedulers.handleResult()).blockingFirst().isEmpty());
    }
}
