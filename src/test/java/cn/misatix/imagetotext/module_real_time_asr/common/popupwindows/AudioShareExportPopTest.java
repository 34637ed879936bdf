/*
 * Checks that a mark saved with a file during recording is merged into its finished order when the
 * export popup loads that file. The fixture places an order for the speech clip and waits until it
 * is done. content() reads the order's detail and parses its third_voicetext_content_new JSON. The
 * test saves a file row carrying the order id and a one-mark JSON list, then calls showAudioFile.
 * It waits until the order's content lists a mark and compares that mark's start with the first
 * sentence's start.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.zenravio.audio.recording.Ui;
import util.RxSchedulers;

/** The export popup loading a transcribed file's order at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AudioShareExportPopTest {
    private OrderFixture fixture;

    @Before
    public void backend() throws Exception {
        fixture = new OrderFixture();
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    private OrderRealTimeTextNewBean content(String orderId) {
        // Blocks on the detail request and turns the stored JSON string into
        // OrderRealTimeTextNewBean.
        VoiceTextOrderDetailBean detail = fixture.apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult()).blockingFirst();
        return new Gson().fromJson(detail.getThird_voicetext_content_new(), OrderRealTimeTextNewBean.class);
    }

    /** A mark set while recording joins the order's marks before its stored time is cleared. */
    @Test
    public void aMarkSetWhileRecordingStaysWithTheOrder() throws Exception {
        fixture.rated();
        String orderId = fixture.order(OrderFixture.speech(), "numbers.wav", 3);
        fixture.pollUntilDone(orderId);
        OrderRealTimeTextNewBean.Text.Detail first = content(orderId).getText().get(0).getDetail().get(0);
        MarkTimeBean mark = new MarkTimeBean();
        // Only the end time is set, matched to the first sentence, so the expected start must come
        // from that sentence.
        mark.end_time = Long.parseLong(first.getEndTime());
        AudioFileBean file = new AudioFileBean();
        file.setTitle("numbers");
        file.setSwitchTextOrderId(orderId);
        // Stored as a JSON array with one mark, the form the popup reads back.
        file.setAsrMakeTime(new Gson().toJson(Collections.singletonList(mark)));
        // insertFile returns the new row's id, which is put back on the bean.
        file.setAudioId(DBAudioFileUtils.insertFile(file));

        SwitchOrderActivity host = Robolectric.buildActivity(SwitchOrderActivity.class).setup().get();
        AudioShareExportPop pop = new AudioShareExportPop(host);
        // The field is set directly as well as passed to showAudioFile below.
        pop.audioFileBean = file;
        pop.showAudioFile(file, 0);
        // The popup updates the order asynchronously, so the test waits until the mark shows up in
        // the stored content.
        OrderFixture.await(() -> !content(orderId).getMark().isEmpty());
        assertEquals(first.getStartTime(), content(orderId).getMark().get(0).getStartTime());
    }
}
