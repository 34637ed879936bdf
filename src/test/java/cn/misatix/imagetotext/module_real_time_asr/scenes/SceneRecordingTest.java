/*
 * Tests RecordScenesService directly, without the screen. service() builds it with a listener that
 * puts states and errors into heard, and the finished file and length into finished and
 * finishedMs. A test picks the scene through preferences or RecordParamsActivity and feeds a
 * Microphone. It then drives recordToFile, pause, resume and stop, waits in awaitFinished for the
 * finish callback and reads the WAV header. The reset test checks only what RecordParamsActivity
 * stores.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordParamsActivity;
import cn.zenravio.audio.recording.R;
import prefs.PreferenceUtils;
import scenes.DefaultScenes;
import scenes.Recorder;
import scenes.Scenes;

/** The scene service records with the chosen scene's settings; the custom scene is edited in RecordParamsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SceneRecordingTest {
    /**
     * States and errors in the order the listener got them; the evidence test compares the whole
     * list, so any error makes it fail.
     */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Set by onFinished; finishedMs is read only after awaitFinished has seen finished set.
     */
    private File finished;
    private long finishedMs;

    @After
    public void tearDown() throws InterruptedException {
        RecordServiceTest.stopRecorder();
    }

    private RecordScenesService service() {
        RecordScenesService service = Robolectric.buildService(RecordScenesService.class).create().get();
        service.setRecordListener(new Recorder.RecordListener() {
            public void onStart() { }
            public void onPause() { }
            public void onResume() { }
            public void onTimeUp() { }
            public void onError(Exception e) { heard.add(e); }
            public void onElapsed(long timeMs) { }
            public void onStateChanged(RecordState state) { heard.add(state); }
            public void onSoundSize(int soundSize) { }
            public void onFinished(File outputFile, long durationMs) {
                finished = outputFile;
                finishedMs = durationMs;
            }
        });
        return service;
    }

    /**
     * Up to about 5 s, idling the main looper each round in case the finish callback is posted
     * there.
     */
    private void awaitFinished() throws InterruptedException {
        for (int i = 0; i < 500 && finished == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("finished", finished != null);
    }

    /** The evidence scene records lossless stereo at 48 kHz, whatever name the screen gives the file. */
    @Test
    public void evidenceSceneRecordsStereoWavAndResumesAfterPause() throws Exception {
        // Scene id 3 is stored before the service is built, so it is the scene that gets recorded.
        PreferenceUtils.put("last_record_scenes_id", 3);
        RecordScenesService service = service();
        // 48000 * 2 sizes the buffer for 48 kHz stereo: 0.5 s here, 0.25 s after the pause.
        RecordServiceTest.Microphone first = new RecordServiceTest.Microphone(48000 * 2, 0.5);
        ShadowAudioRecord.setSource(first);

        // The requested name ends in .mp3, yet the check below expects .wav.
        service.recordToFile("take.mp3");
        first.awaitUsedUp();
        service.pause();
        // The new source is set while paused, so resume reads only the second part.
        RecordServiceTest.Microphone second = new RecordServiceTest.Microphone(48000 * 2, 0.25);
        ShadowAudioRecord.setSource(second);
        service.resume();
        second.awaitUsedUp();
        service.stop();
        awaitFinished();

        assertTrue(finished.getName().endsWith(".wav"));
        byte[] wav = Files.readAllBytes(finished.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Channel count at 22, sample rate at 24, data size at 40; the data must be both parts,
        // 96000 + 48000 = 144000 bytes.
        assertEquals(2, header.getShort(22));
        assertEquals(48000, header.getInt(24));
        assertEquals(first.pcm.length + second.pcm.length, header.getInt(40));
        // 500 ms + 250 ms = 750 ms, so the paused time is not counted.
        assertEquals(750, finishedMs);
        // Exactly one state per call, with no error in between.
        assertEquals(List.of(RecordState.RECORDING, RecordState.PAUSED, RecordState.RECORDING, RecordState.STOPPED), heard);
    }

    /** What the custom-scene screen stores is what the next scene take uses. */
    @Test
    public void customSceneSettingsAreUsedByTheNextTake() throws Exception {
        RecordParamsActivity params = Robolectric.buildActivity(RecordParamsActivity.class).setup().get();
        ((RadioGroup) params.findViewById(R.id.rg_format)).check(R.id.rb_wav);
        ((RadioGroup) params.findViewById(R.id.mSamplingRg)).check(R.id.mSamplingRb1);
        // Editing a setting in RecordParamsActivity makes scene id 1 the current scene.
        assertEquals(1, (int) PreferenceUtils.get("last_record_scenes_id", 0));

        RecordScenesService service = service();
        // 32000 samples a second, matching the rate chosen with mSamplingRb1.
        RecordServiceTest.Microphone mic = new RecordServiceTest.Microphone(32000, 0.5);
        ShadowAudioRecord.setSource(mic);
        service.recordToFile("custom.mp3");
        mic.awaitUsedUp();
        service.stop();
        awaitFinished();

        assertTrue(finished.getName().endsWith(".wav"));
        byte[] wav = Files.readAllBytes(finished.toPath());
        // The sample rate field at offset 24 must read 32000.
        assertEquals(32000, ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(24));
    }

    @Test
    public void resetGivesTheDefaultsBack() {
        RecordParamsActivity params = Robolectric.buildActivity(RecordParamsActivity.class).setup().get();
        ((RadioGroup) params.findViewById(R.id.rg_format)).check(R.id.rb_wav);
        // mResetTv restores the defaults, so the stored scene is back to MP3 after the WAV edit.
        params.findViewById(R.id.mResetTv).performClick();

        Scenes saved = new Gson().fromJson((String) PreferenceUtils.get("record_scenes", ""), DefaultScenes.class);
        assertEquals(RecordConfig.RecordFormat.MP3, saved.getFormat());
    }
}
