/*
 * Robolectric tests for RealTimeAsrTActivity, run against a local BackendServer with a scripted
 * microphone. Each test starts the backend, loads its config and logs a user in. It then builds
 * the screen, taps its views and polls with await until the screen's fields reach the expected
 * state. Speech comes from the shared MICROPHONE buffer, which feedMicrophone hands to each
 * AudioRecord the screen opens. The tests keep that buffer empty until the recognizer is ready and
 * only then put the PCM in. Teardown closes the screens and stops the backend, the Yitu stream and
 * the recorder.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import backend.YituStream;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import event.RecordTickEvent;
import media.Media;
import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class RealTimeAsrTActivityTest {

    @Before
    public void startBackend() throws Exception {
        // The backend listens on the port taken from the api_base_url resource, so the app's own
        // client reaches it with no other setup.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        RealTimeAsrActivityTest.loadConfig();
        // The logged-in user is saved before any screen is built, so each screen opens with that
        // account already stored.
        UserDetailBean user = ApiClient.getInstance().getApis().login("2", "听写", "男", "", "", "", "asr-t", "asr-t")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
        // The screen's first credentials must come within its first second of recording.
        ApiClient.getInstance().getApis().getLiveToken("en", 2).compose(RxSchedulers.handleResult()).blockingFirst();
    }

    @After
    public void stopBackend() throws InterruptedException {
        Ui.closeAll();
        BackendServer.stop();
        YituStream.stop();
        RecordServiceTest.stopRecorder();
    }

    /** What the microphone hears from now on (nothing until set). */
    private static final java.util.concurrent.atomic.AtomicReference<byte[]> MICROPHONE =
            new java.util.concurrent.atomic.AtomicReference<>(new byte[0]);

    /**
     * Installs one source for every AudioRecord created from now on, and all of them share one
     * read position, so a second recording continues where the first stopped rather than from the
     * buffer's start. While MICROPHONE is empty, reads return 0 bytes and the position stays 0, so
     * speech set later is read from its first byte.
     */
    private static void feedMicrophone() {
        int[] pos = new int[1];
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                byte[] pcm = MICROPHONE.get();
                if (pos[0] >= pcm.length) {
                    return 0;
                }
                // Copies at most what is left. For example, with 10000 bytes and 3200-byte reads
                // the calls return 3200, 3200, 3200, 400 and then 0 until MICROPHONE gets a longer
                // array.
                int n = Math.min(len, pcm.length - pos[0]);
                System.arraycopy(pcm, pos[0], buf, off, n);
                pos[0] += n;
                return n;
            }
        });
    }

    /** Waits (running the main looper) until the condition holds or 30 s pass. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked before the condition. After 30 s the loop simply ends without
        // failing, leaving the assertion that follows each call to report the timeout.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            // Runs pending main-looper tasks on each round, so work the screen posts there happens
            // while the test waits; the 50 ms sleep lets background threads move on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Walks the list from its end and returns the newest sentence marked final, skipping any
     * partial results after it. It returns null while none is final, which the await conditions
     * check before reading from the result.
     */
    private static RealTimeTextBean lastFinal(RealTimeAsrTActivity activity) {
        for (int i = activity.resultList.size() - 1; i >= 0; i--) {
            if (activity.resultList.get(i).isFinal()) {
                return activity.resultList.get(i);
            }
        }
        return null;
    }

    /**
     * Speaking English with Spanish chosen as the target: the microphone's words become text,
     * each final sentence is translated, and saving keeps both with the recording. The free
     * translations are the backend's count; once they are used, the next one is refused.
     */
    @Test
    public void spokenEnglishIsTranscribedTranslatedAndSaved() throws Exception {
        // Preferences are written before the screen is built; the langMode assertion below shows
        // the screen took tab value 2 at setup.
        PreferenceUtils.put("code_id_sole_ll_tab", 2);
        PreferenceUtils.put("code_id_sole_speak", "en");
        PreferenceUtils.put("code_id_sole_translate", "es");
        // The used-translation count starts at 2. The save below raises it to 3, and the second
        // screen is then refused.
        PreferenceUtils.put("rtt_translate_all", 2);
        byte[] pcm = Media.speech("hello world");
        // MICROPHONE is static and outlives each test, so it is emptied here, and feedMicrophone
        // then starts a fresh read position at 0.
        MICROPHONE.set(new byte[0]);
        feedMicrophone();
        ActivityController<RealTimeAsrTActivity> controller = Robolectric.buildActivity(RealTimeAsrTActivity.class).setup();
        RealTimeAsrTActivity activity = controller.get();
        // translateLanguage turning non-null marks that the screen has loaded its languages and
        // can be tapped.
        await(() -> activity.translateLanguage != null);
        assertEquals(2, activity.langMode);
        activity.findViewById(R.id.iv_play_pause).performClick();
        // The recognizer starts once the backend's credentials are in; then the speaker talks.
        await(() -> activity.isEngineReady);
        MICROPHONE.set(pcm);
        // The condition needs a final sentence that already carries a translation, not just any
        // final sentence.
        await(() -> lastFinal(activity) != null && lastFinal(activity).getTransResult() != null);
        RealTimeTextBean sentence = lastFinal(activity);
        assertTrue(sentence.getSentences(), sentence.getSentences().contains("world"));
        assertTrue(sentence.getTransResult(), sentence.getTransResult().toLowerCase().contains("mundo"));

        // Two minutes into the recording the transcript is saved with the recording's row.
        EventBus.getInstance().post(new RecordTickEvent(120));
        // Idling runs the tick's handling on the main looper before the row is read, so firstSave
        // holds the transcript id written by that autosave.
        ShadowLooper.idleMainLooper();
        String firstSave = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId).getSwitchTextOrderId();

        activity.findViewById(R.id.iv_save).performClick();
        // Saving ends with the screen finishing; the database row is read before the controller
        // destroys the activity.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        AudioFileBean file = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId);
        controller.pause().stop().destroy();
        assertEquals(3, file.getFileType());
        assertEquals("the final save updates the autosaved transcript row", firstSave, file.getSwitchTextOrderId());
        RealTimeTransBean saved = DBRealTimeTransUtils.getRealTimeTranBeanById(file.getSwitchTextOrderId());
        assertTrue(saved.getTextResult(), saved.getTextResult().contains("world"));
        assertTrue(saved.getTextResult(), saved.getTextResult().toLowerCase().contains("mundo"));
        assertEquals("the free translations used go up by one", 3, (int) PreferenceUtils.get("rtt_translate_all", 0));

        // A fresh screen in the same test reads the count of 3 left in preferences.
        controller = Robolectric.buildActivity(RealTimeAsrTActivity.class).setup();
        RealTimeAsrTActivity again = controller.get();
        await(() -> again.translateLanguage != null);
        again.findViewById(R.id.iv_play_pause).performClick();
        // The refusal shows in the asrEventListener dialog, and isRecording2 staying false shows
        // no recording began.
        assertTrue(again.asrEventListener.isShowing());
        assertTrue(again.asrEventListener.titleView.getText().toString().contains("免费次数已用完"));
        assertFalse(again.isRecording2);
        controller.destroy();
    }

    /** The Yitu stand-in running, and English on the Yitu platform as the only live language. */
    private static void startYituEnglish() throws Exception {
        // The host comes from the yt_asr_host resource, so the config points the screen at the
        // local stream.
        String ytHost = AppContext.getContext().getString(R.string.yt_asr_host);
        // Sets a list with English on platform yt as its only language. loadConfig runs again
        // after it, since the @Before call loaded the config before this change.
        BackendServer.setConfig("live_support_lang", "{\"value\":[{\"name\":\"英语\",\"code_id_sole\":\"en\","
                + "\"platform\":\"yt\",\"is_only_vip_use\":\"2\","
                + "\"vip_live_sigle_maxtime\":14400,\"notvip_live_sigle_maxtime\":300,\"notvip_live_life_maxtime\":600,"
                + "\"platform_ext\":{\"yt\":{\"host\":\"" + ytHost + "\",\"code\":\"en\"},\"hs\":{\"code\":\"\"}}}]}");
        RealTimeAsrActivityTest.loadConfig();
    }

    /** On the Yitu stream a non-member's final sentences are translated while free translations are left. */
    @Test
    public void yituStreamSentencesAreTranslated() throws Exception {
        // Must run before the screen is built so that the screen sees the yt-only list.
        startYituEnglish();
        PreferenceUtils.put("code_id_sole_ll_tab", 2);
        PreferenceUtils.put("code_id_sole_speak", "en");
        PreferenceUtils.put("code_id_sole_translate", "es");
        byte[] pcm = Media.speech("hello world");
        MICROPHONE.set(new byte[0]);
        feedMicrophone();
        ActivityController<RealTimeAsrTActivity> controller = Robolectric.buildActivity(RealTimeAsrTActivity.class).setup();
        RealTimeAsrTActivity activity = controller.get();
        await(() -> activity.translateLanguage != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> activity.ytInfo != null);
        MICROPHONE.set(pcm);
        await(() -> lastFinal(activity) != null && lastFinal(activity).getTransResult() != null);
        controller.pause().stop().destroy();
        RealTimeTextBean sentence = lastFinal(activity);
        // sentence may be null after a timeout, so the null check sits inside the assertion, whose
        // message prints the value.
        assertTrue(String.valueOf(sentence), sentence != null && sentence.getSentences().contains("world"));
        assertTrue(sentence.getTransResult(), sentence.getTransResult() != null && sentence.getTransResult().toLowerCase().contains("mundo"));
    }

    /** The server's line-feed range "a,b" puts a blank line after every a..b sentences (here 2). */
    @Test
    public void lineFeedRangeBreaksAfterEverySecondSentence() {
        // The range "2,2" makes both ends 2, so a break comes after exactly every second sentence.
        PreferenceUtils.put("live_voice_line_feed_type", "2,2");
        ActivityController<RealTimeAsrTActivity> controller = Robolectric.buildActivity(RealTimeAsrTActivity.class).setup();
        RealTimeAsrTActivity activity = controller.get();
        byte[] result = ("{\"result\":[{\"text\":\"One. Two. Three.\",\"utterances\":[{\"text\":\"One. Two. Three.\","
                + "\"definite\":true,\"start_time\":100,\"end_time\":900}]}]}").getBytes();
        // Feeds a result straight into the speech callback with no microphone or stream; the
        // length passed is the whole JSON byte count.
        activity.onSpeechMessage(1204, result, result.length);
        ShadowLooper.idleMainLooper();
        // Trace: the final utterance "One. Two. Three." splits into three sentences, and the break
        // goes after the second one, before its following space.
        assertEquals("One. Two.<br><br> Three.", activity.resultList.get(0).getSentences());
        controller.destroy();
    }

    /** A non-member whose free seconds are used up gets the trial-ended notice and no recording. */
    @Test
    public void usedUpFreeTimeBlocksStart() throws Exception {
        // Sets 600 used live seconds before the screen is built.
        PreferenceUtils.put("try_used_live_time_hs", 600);
        ActivityController<RealTimeAsrTActivity> controller = Robolectric.buildActivity(RealTimeAsrTActivity.class).setup();
        RealTimeAsrTActivity activity = controller.get();
        await(() -> activity.langValue != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.asrEventListener.isShowing());
        assertFalse(activity.isRecording2);
        // No service is queued on the application, so tapping started none.
        assertEquals(null, Shadows.shadowOf(activity.getApplication()).getNextStartedService());
        controller.destroy();
    }

    /** A Yitu sentence shows in the transcript as soon as it arrives, not only with the next one. */
    @Test
    public void yituSentenceShowsAtOnce() throws Exception {
        startYituEnglish();
        // Tab 1 sets no translate language, so the await below waits on langValue, not
        // translateLanguage.
        PreferenceUtils.put("code_id_sole_ll_tab", 1);
        PreferenceUtils.put("code_id_sole_speak", "en");
        MICROPHONE.set(new byte[0]);
        feedMicrophone();
        ActivityController<RealTimeAsrTActivity> controller = Robolectric.buildActivity(RealTimeAsrTActivity.class).setup();
        RealTimeAsrTActivity activity = controller.get();
        await(() -> activity.langValue != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> activity.ytInfo != null);
        MICROPHONE.set(Media.speech("hello world"));
        await(() -> lastFinal(activity) != null && lastFinal(activity).getSentences().contains("world"));
        // One more idle lets the text view take any update still queued after the list changed.
        ShadowLooper.idleMainLooper();
        String shown = activity.editInput.getText().toString();
        // The shown text is copied out before teardown and checked afterwards.
        controller.pause().stop().destroy();
        assertTrue(shown, shown.contains("world"));
    }
}
