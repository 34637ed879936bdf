/*
 * Tests RecordService through its start-command intents. Each test sets format and sample rate in
 * preferences and feeds a Microphone through ShadowAudioRecord. It then sends play/pause and
 * stop-and-save commands and waits for the status events the service posts on the EventBus. The
 * saved file is found through the database row the test inserted and checked byte by byte: the WAV
 * data size, or the MP3 length through Mp3Frames. Microphone and stopRecorder are shared with the
 * scene tests, because the recorder is one per process and must be stopped and joined between
 * tests.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.zlw.main.recorderlib.utils.RecordHelper;

import app.AppContext;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import event.RecordStatusEvent;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceUtils;
import prefs.PrefsWriter;

/** RecordService takes PCM from the microphone (fed through ShadowAudioRecord) into the record folder. */
@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {
    /** Bytes the fake microphone gives; once they are used up it gives nothing more. */
    public static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Little-endian 16-bit mono samples, built once and handed out in order.
         */
        public final byte[] pcm;
        /**
         * Next byte to hand out; atomic because the recorder thread advances it while the test
         * thread polls it.
         */
        public final AtomicInteger position = new AtomicInteger();

        public Microphone(int sampleRate, double seconds) {
            // sampleRate × seconds samples of 2 bytes each: Microphone(16000, 2) gives 32000
            // samples, 64000 bytes.
            int samples = (int) (sampleRate * seconds);
            ByteBuffer b = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < samples; i++) {
                // A 440 Hz sine at amplitude 8000, well inside the short range.
                b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / sampleRate)));
            }
            pcm = b.array();
        }

        /**
         * Copies at most sizeInBytes from the current position and ignores isBlocking; once the
         * array is used up it returns 0 on every call.
         */
        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            int from = position.get();
            int n = Math.min(sizeInBytes, pcm.length - from);
            if (n <= 0) {
                return 0;
            }
            System.arraycopy(pcm, from, audioData, offsetInBytes, n);
            position.addAndGet(n);
            return n;
        }

        /**
         * Waits up to about 5 s (500 × 10 ms) for every byte to be read; it does not fail on
         * timeout, so a short take shows up in the later assertions instead.
         */
        public void awaitUsedUp() throws InterruptedException {
            for (int i = 0; i < 500 && position.get() < pcm.length; i++) {
                Thread.sleep(10);
            }
        }
    }

    /**
     * Every status posted since setUp, in order; copy-on-write because events arrive from recorder
     * threads while the test thread reads.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private Disposable subscription;
    private ServiceController<RecordService> controller;

    @Before
    public void setUp() {
        // Subscribed before the service is created so none of this test's statuses is missed.
        subscription = EventBus.getInstance().toObservable(RecordStatusEvent.class).subscribe(e -> states.add(e.getStatus()));
        controller = Robolectric.buildService(RecordService.class).create();
    }

    @After
    public void tearDown() throws InterruptedException {
        subscription.dispose();
        // The service is destroyed first; stopRecorder then ends any take still running and joins
        // its threads.
        controller.destroy();
        stopRecorder();
    }

    /**
     * Ends a take a test left running (the recorder is one per process) and waits for the threads
     * that read the microphone (the take's, a recognizer's), so that none reads a later test's
     * microphone or posts its last state into a later test.
     */
    public static void stopRecorder() throws InterruptedException {
        RecordHelper.getInstance().stop();
        // Finds the reader threads by name, the RecordHelper thread and any speechengine- thread,
        // and gives each up to 30 s to end.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("RecordHelper") || thread.getName().startsWith("speechengine-")) {
                thread.join(30_000);
                assertTrue(thread.getName() + " still running", !thread.isAlive());
            }
        }
        // Drops the fake source so a later test reads nothing until it sets its own.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Builds the intent the service reads: the command under record_cmdname and the caller under
     * net_activity; a negative recordId, as in the -1 calls, leaves save_recordid out.
     */
    private void command(String name, long recordId) {
        Intent intent = new Intent(AppContext.getContext(), RecordService.class)
                .putExtra("net_activity", "RecordActivity")
                .putExtra("record_cmdname", name);
        if (recordId >= 0) {
            intent.putExtra("save_recordid", recordId);
        }
        // Delivered as onStartCommand with flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Polls about 5 s; since states keeps every status since setUp, one seen earlier in the test
     * also counts.
     */
    private void awaitState(int state) throws InterruptedException {
        for (int i = 0; i < 500 && !states.contains(state); i++) {
            Thread.sleep(10);
        }
        assertTrue("state " + state + " in " + states, states.contains(state));
    }

    /**
     * Inserts a row to save into and stores its id under tmp_record_id; the length-limit test
     * relies on that, as it never sends save_recordid.
     */
    private long insertRow() {
        AudioFileBean bean = new AudioFileBean();
        bean.setTitle("录音-test");
        bean.setCreateTime(System.currentTimeMillis());
        long id = DBAudioFileUtils.insertFile(bean);
        PrefsWriter.put("tmp_record_id", id);
        return id;
    }

    /**
     * Reads a little-endian int; offset 40 of the 44-byte WAV header is the data size.
     */
    private static int le32(byte[] b, int at) {
        return ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Test
    public void savedTakeIsAnMp3WhoseFramesLastTheFedLength() throws Exception {
        PreferenceUtils.put("record_format", ".mp3");
        PreferenceUtils.put("record_samplerate", 16000);
        Microphone mic = new Microphone(16000, 2);
        ShadowAudioRecord.setSource(mic);

        command("record_play_or_pasue", -1);
        // Play starts first and the row is inserted afterwards; its id goes out with the
        // stop-and-save command.
        long id = insertRow();
        mic.awaitUsedUp();
        command("record_stopandsave", id);
        awaitState(6);

        File file = new File(DBAudioFileUtils.queryAudioFileByRecordId(id).getFileLocalPath());
        assertTrue(file.getName().endsWith(".mp3"));
        double seconds = Mp3Frames.duration(Files.readAllBytes(file.toPath()));
        // 2 s at 16 kHz is about 55.6 frames of 576 samples, 0.036 s each; 0.2 s of slack is about
        // five frames.
        assertEquals(2.0, seconds, 0.2);
    }

    /** Pausing stops taking sound: what the microphone gives while paused is not recorded. */
    @Test
    public void pausedTimeIsNotRecorded() throws Exception {
        PreferenceUtils.put("record_format", ".wav");
        PreferenceUtils.put("record_samplerate", 8000);
        // One second at 8000 Hz is 16000 bytes.
        Microphone mic = new Microphone(8000, 1);
        ShadowAudioRecord.setSource(mic);
        command("record_play_or_pasue", -1);
        long id = insertRow();
        mic.awaitUsedUp();
        // The second play/pause pauses; status 2 is awaited before new sound is fed.
        command("record_play_or_pasue", -1);
        awaitState(2);
        // The 100 ms lets the reader see the pause; the new source then gets 200 ms in which its
        // position must stay 0.
        Thread.sleep(100);
        Microphone later = new Microphone(8000, 0.5);
        ShadowAudioRecord.setSource(later);
        Thread.sleep(200);
        assertEquals("nothing is read while paused", 0, later.position.get());
        // Resuming must read the later half second.
        command("record_play_or_pasue", -1);
        awaitState(3);
        later.awaitUsedUp();
        command("record_stopandsave", id);
        awaitState(6);

        byte[] wav = Files.readAllBytes(new File(DBAudioFileUtils.queryAudioFileByRecordId(id).getFileLocalPath()).toPath());
        // The data size must be 16000 + 8000 = 24000 bytes: both fed parts exactly, nothing from
        // the pause.
        assertEquals(mic.pcm.length + later.pcm.length, le32(wav, 40));
    }

    /** Reaching the length limit saves the take into the row the tab named at its start. */
    @Test
    public void lengthLimitStopsAndSavesIntoTheStartedRow() throws Exception {
        PreferenceUtils.put("record_format", ".wav");
        ShadowAudioRecord.setSource(new Microphone(16000, 3));
        long id = insertRow();
        // A 2 s limit (record_maxtime 2L) is set before play and the source holds 3 s, so the take
        // ends on the limit without any stop command.
        Intent limit = new Intent(AppContext.getContext(), RecordService.class)
                .putExtra("record_cmdname", "cmdname_set_record_maxtime").putExtra("record_maxtime", 2L);
        controller.withIntent(limit).startCommand(0, 1);
        command("record_play_or_pasue", -1);
        awaitState(6);
        // a 6 may be a take of an earlier test that ended late: wait for this row to be saved
        for (int i = 0; i < 500 && DBAudioFileUtils.queryAudioFileByRecordId(id).getFileLocalPath() == null; i++) {
            Thread.sleep(10);
        }

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(id);
        // More than 44 bytes means audio beyond a bare WAV header.
        assertTrue(new File(row.getFileLocalPath()).length() > 44);
    }

    /** Walks MPEG audio frames (layer III) and adds up their samples. */
    static final class Mp3Frames {
        /**
         * Sample rates indexed by the header's version bits, then its rate bits; the all-zero row
         * at index 1 is never used, since version 1 is skipped.
         */
        static final int[][] RATES = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};
        /**
         * kbit/s per bitrate index, for version 3 and for the other versions; index 0 and index 15
         * are rejected before these are read.
         */
        static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

        static double duration(byte[] mp3) {
            double seconds = 0;
            int frames = 0;
            int i = 0;
            // Scans for a sync, 0xff followed by a byte with its top three bits set; anything else
            // moves one byte on.
            while (i + 4 <= mp3.length) {
                if ((mp3[i] & 0xff) != 0xff || (mp3[i + 1] & 0xe0) != 0xe0) {
                    i++;
                    continue;
                }
                // Version comes from bits 3–4 of the second byte; the bitrate index, rate index
                // and padding bit come from the third byte, top bits first.
                int version = (mp3[i + 1] >> 3) & 3;
                int bitrateIndex = (mp3[i + 2] >> 4) & 15;
                int rateIndex = (mp3[i + 2] >> 2) & 3;
                int padding = (mp3[i + 2] >> 1) & 1;
                // A header pointing at an unused table slot is treated as a false sync, and the
                // scan moves one byte on.
                if (version == 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                    i++;
                    continue;
                }
                int rate = RATES[version][rateIndex];
                // Version 3 frames carry 1152 samples, the others 576; length is samples/8 ×
                // bitrate / rate + padding, e.g. 576 samples at 32 kbit/s and 16000 Hz gives 72 ×
                // 32000 / 16000 = 144 bytes.
                boolean v1 = version == 3;
                int bitrate = (v1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
                int samples = v1 ? 1152 : 576;
                int length = samples / 8 * bitrate / rate + padding;
                seconds += (double) samples / rate;
                frames++;
                // Jumps to the next frame, so audio bytes inside a frame are never read as a sync.
                i += length;
            }
            // Fails when not a single frame was found.
            assertTrue("frames found", frames > 0);
            return seconds;
        }
    }
}
