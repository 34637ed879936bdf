/*
 * Drives the V4 transcript screen of a finished order under Robolectric. Setup transcribes a
 * speech clip on the fixture backend, stores a local recording linked to that order, and opens the
 * screen from the intent the player's navigator call builds. One test picks a playback speed and
 * checks both the player and its label, then picks a text size and checks the stored preference
 * and the adapter. The other test checks that the cut button hands the recording's path and
 * duration to the audio editor. Before each tap the tests set lastClickTime to 0, so the screen's
 * timing check between taps lets the click through.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import backend.OrderFixture;
import com.misatix.moduleaudioediting.activity.EditFileV2Activity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import prefs.PreferenceUtils;
import util.IntentNavigator;

/** The transcript screen's playback-speed and text-size popups, and its hand-off to the audio editor. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptToolsTest {
    private OrderFixture fixture;
    private SwitchTextDetailV4Activity screen;
    /**
     * Path of the temporary WAV written in setup; the cut test expects the editor intent to carry
     * exactly this path.
     */
    private String wavPath;

    @Before
    public void openTranscript() throws Exception {
        fixture = new OrderFixture();
        fixture.rated();
        // The order is placed with duration 3, the same value given to setDuration below and later
        // expected as key_duration.
        String orderId = fixture.order(OrderFixture.speech(), "pops.wav", 3);
        // The screen loads the order's text when it opens, so the order must be finished first.
        fixture.pollUntilDone(orderId);
        File wav = File.createTempFile("pops", ".wav");
        wavPath = wav.getPath();
        Files.write(wav.toPath(), OrderFixture.speech());
        AudioFileBean record = new AudioFileBean();
        record.setTitle("pops");
        record.setFileLocalPath(wav.getPath());
        record.setDuration(3);
        record.setSwitchTextOrderId(orderId);
        record.setSwitchTextStatus(4);
        DBAudioFileUtils.insertFile(record);
        // A bare Activity is only the context IntentNavigator starts from; the screen is then
        // built from the intent it recorded instead of being launched.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.startTransResult(player, record.getServerFileId(), orderId);
        Intent intent = Shadows.shadowOf(player).getNextStartedActivity();
        screen = Robolectric.buildActivity(SwitchTextDetailV4Activity.class, intent).setup().get();
        // The speed test reads the player's playback parameters, so both the text list and the
        // player must exist before any test runs.
        OrderFixture.await(() -> screen.textList.size() > 0 && screen.player != null);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        fixture.stop();
    }

    @Test
    public void speedReachesThePlayerAndTextSizeIsKept() {
        screen.lastClickTime = 0;
        screen.findViewById(R.id.ll_play_sd).performClick();
        // The tv_5 entry is expected to set 1.5x on both the player and the tv_play_sd label.
        screen.doubleSpeedPop.getContentView().findViewById(R.id.tv_5).performClick();
        // A delta of 0 asks for exact equality, which works here because 1.5f is exactly
        // representable.
        assertEquals(1.5f, screen.player.getPlaybackParameters().speed, 0);
        assertEquals("1.5x", ((TextView) screen.findViewById(R.id.tv_play_sd)).getText().toString());

        screen.lastClickTime = 0;
        screen.findViewById(R.id.iv_more).performClick();
        screen.moreSettingPop.getContentView().findViewById(R.id.tv_size_setting).performClick();
        // The rb_speed_125 choice is expected to give size 28, both stored under "text_size" and
        // applied to the adapter.
        screen.dialog_edit_size_new.getContentView().findViewById(R.id.rb_speed_125).performClick();
        assertEquals(28, PreferenceUtils.get("text_size", 0));
        assertEquals(28, screen.comRealTimeAdapter.textSize);
    }

    @Test
    public void cutOpensTheEditorOnTheRecording() {
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_cut).performClick();
        Intent editor = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(EditFileV2Activity.class.getName(), editor.getComponent().getClassName());
        // The editor must get the path of the WAV written in setup and the duration 3 stored on
        // the record.
        assertEquals(wavPath, editor.getStringExtra("key_path"));
        assertEquals(3, editor.getIntExtra("key_duration", 0));
    }
}
