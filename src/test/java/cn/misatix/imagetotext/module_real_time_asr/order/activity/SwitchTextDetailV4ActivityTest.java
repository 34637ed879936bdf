package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import util.RxSchedulers;

/** The transcript of a finished order: its sentences on the screen, exported as a TXT file, a speaker renamed. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTextDetailV4ActivityTest {
    private OrderFixture fixture;
    private String orderId;
    private String transcript;

    @Before
    public void finishedOrder() throws Exception {
        fixture = new OrderFixture();
        fixture.rated();
        orderId = fixture.order(OrderFixture.speech(), "v4.wav", 3);
        transcript = fixture.pollUntilDone(orderId).getThird_voicetext_content_edit();
    }

    @After
    public void stopBackend() {
        fixture.stop();
    }

    private SwitchTextDetailV4Activity open() throws Exception {
        File wav = File.createTempFile("v4memo", ".wav");
        Files.write(wav.toPath(), OrderFixture.speech());
        AudioFileBean record = new AudioFileBean();
        record.setTitle("v4memo");
        record.setFileLocalPath(wav.getPath());
        record.setDuration(3);
        record.setSwitchTextOrderId(orderId);
        record.setSwitchTextStatus(4);
        DBAudioFileUtils.insertFile(record);
        Intent intent = new Intent(AppContext.getContext(), SwitchTextDetailV4Activity.class)
                .putExtras(SwitchTextDetailV4Activity.buildBundle(String.valueOf(record.getAudioId()), 0, orderId));
        SwitchTextDetailV4Activity screen = Robolectric.buildActivity(SwitchTextDetailV4Activity.class, intent).setup().get();
        OrderFixture.await(() -> screen.textList.size() > 0);
        return screen;
    }

    @Test
    public void sentencesShowAndExportAsTxt() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        assertEquals(transcript.replaceAll("\\s", ""), screen.getAllSentences().replaceAll("\\s", ""));
        EditText row = (EditText) screen.realTimeAdapter.getViewByPosition(0, R.id.et_result);
        assertEquals(screen.textList.get(0).getSentences(), row.getText().toString());

        Thread.sleep(350); // taps closer together than 300 ms count as one
        screen.findViewById(R.id.ll_container_txt).performClick();
        OrderFixture.await(() -> screen.importPopup != null);
        screen.importPopup.getContentView().findViewById(R.id.tv_import).performClick();
        OrderFixture.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(AppConstants.EXPORT_DIR));
        String toast = ShadowToast.getTextOfLatestToast().toString();
        File txt = new File(toast.substring(toast.indexOf(AppConstants.EXPORT_DIR)));
        assertTrue(txt.getName(), txt.getName().endsWith(".txt"));
        String written = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.contains(screen.textList.get(0).getSentences()));
    }

    @Test
    public void renamedSpeakerIsSavedWithTheOrder() throws Exception {
        SwitchTextDetailV4Activity screen = open();
        screen.realTimeAdapter.getViewByPosition(0, R.id.iv_heard).performClick();
        View pop = screen.speakerNamePop.getContentView();
        ((EditText) pop.findViewById(R.id.ed_search)).setText("王老师");
        pop.findViewById(R.id.tv_save).performClick();

        assertEquals("王老师", screen.textList.get(0).getSpeakerName());
        OrderFixture.await(() -> fixture.apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult())
                .blockingFirst().getThird_voicetext_content_new().contains("王老师"));
    }
}
