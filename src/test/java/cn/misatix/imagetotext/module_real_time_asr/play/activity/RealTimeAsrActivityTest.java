/*
 * Exercises RealTimeAsrActivity, the live transcription screen, with BackendServer on the API
 * URL's port and a user signed in before each test. Microphone input comes from a
 * ShadowAudioRecord source that plays a fixed PCM array, and RecordService is driven by hand:
 * tests take the intents the screen starts and run them through a ServiceController. Recognition
 * messages, stream errors, ticks and status events are fed from that audio or posted directly, and
 * await runs the main looper until the screen's fields show the effect. Two @After methods stop
 * screens, servers, recorder and floating window and restore the microphone source.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import backend.YituStream;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import event.PcmDataEvent;
import event.RecordStatusEvent;
import event.RecordTickEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import media.Media;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class RealTimeAsrActivityTest {

    @Before
    public void startBackend() throws Exception {
        // The port comes from the api_base_url resource, so the app's ApiClient reaches this
        // server with no other setup.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // Server switches are put into preferences before login, as the app's start does.
        loadConfig();
        // Logs in with fixed arguments and stores the returned user, so every screen opened in a
        // test sees a signed-in user; signedOutStartOpensLogin undoes this by clearing
        // PreferenceUtils2.
        UserDetailBean user = ApiClient.getInstance().getApis().login("2", "听写", "男", "", "", "", "asr-1", "asr-1")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
    }

    /** The server switches, as the app's start keeps them. */
    static void loadConfig() {
        // Fetches the config map in one blocking call and copies every entry into preferences as a
        // string; the English-on-yt helper below calls this again after changing one entry so the
        // screen reads the new value.
        Map<String, String> config = ApiClient.getInstance().getApis().getConfig()
                .compose(RxSchedulers.handleResult()).blockingFirst();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            PreferenceUtils.putString(entry.getKey(), entry.getValue());
        }
    }

    @After
    public void stopBackend() throws InterruptedException {
        // Everything a test may start is stopped here whether that test used it or not: screens,
        // the API server, the yt stream server and the recorder.
        Ui.closeAll();
        BackendServer.stop();
        YituStream.stop();
        RecordServiceTest.stopRecorder();
    }

    private static void feedMicrophone(byte[] pcm) {
        // Read positions are kept per AudioRecord, so each recorder the app creates plays the PCM
        // from its first byte.
        Map<AudioRecord, int[]> positions = new java.util.concurrent.ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                int[] pos = positions.computeIfAbsent(record, r -> new int[1]);
                // Once the array is used up each read returns 0 bytes, so an empty array gives a
                // recorder that runs and hears nothing.
                if (pos[0] >= pcm.length) {
                    return 0;
                }
                // At most len bytes per read: with 10000 bytes and a 4096-byte buffer, reads
                // return 4096, 4096, 1808, then 0.
                int n = Math.min(len, pcm.length - pos[0]);
                System.arraycopy(pcm, pos[0], buf, off, n);
                pos[0] += n;
                return n;
            }
        });
    }

    /** Waits (running the main looper) until the condition holds or 30 s pass. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // After 30 s the loop returns without failing, so callers that need the condition assert
        // it again afterwards.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            // Idling the main looper runs UI work posted by background threads; the sleep gives
            // those threads real time to post it.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void spokenEnglishBecomesSavedLiveTranscript() throws Exception {
        // The recorder plays spoken "hello world", so the stream has real speech to recognise.
        feedMicrophone(Media.speech("hello world"));
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        activity.findViewById(R.id.iv_play_pause).performClick();
        // The screen asks RecordService to record; run the service with that request.
        Intent record = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(RecordService.class.getName(), record.getComponent().getClassName());
        // Flags 0 and start id 1; the later stop command is run with start id 2.
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, record).create().startCommand(0, 1);
        await(() -> !activity.realTimeTexts.isEmpty());
        StringBuilder text = new StringBuilder();
        for (RealTimeTextBean bean : activity.realTimeTexts) {
            text.append(bean.getSentences()).append(' ');
        }
        // The joined sentences only need to contain "world"; the message argument shows the full
        // text on failure.
        assertTrue(text.toString(), text.toString().contains("world"));

        // Two minutes into the recording the transcript is saved with the recording's row.
        EventBus.getInstance().post(new RecordTickEvent(120));
        ShadowLooper.idleMainLooper();
        // The transcript's order id after the first autosave; the final assert requires the saved
        // row to still carry it, so later saves must update the same transcript rather than add
        // one.
        String firstSave = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId).getSwitchTextOrderId();
        // A second save point passes with nothing checked of its own; its effect is covered by the
        // order-id assert at the end.
        EventBus.getInstance().post(new RecordTickEvent(240));
        ShadowLooper.idleMainLooper();
        // At the non-member's 300 free seconds transcription stops: the trial-ended tip shows and the take records on.
        EventBus.getInstance().post(new RecordTickEvent(300));
        ShadowLooper.idleMainLooper();
        // ll_zd is the trial-ended tip that the 300-second tick makes visible.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_zd).getVisibility());
        // The tip is placed over the text; 保存 stays in the 56 dp bottom bar at its full height.
        ShadowLooper.idleMainLooper();
        // iv_save is not inside the tip's layout, so showing the tip cannot move or hide it.
        assertEquals(null, activity.findViewById(R.id.ll_zd).findViewById(R.id.iv_save));
        // 56 dp converted at the display density, for example 112 px at density 2.0.
        assertEquals(Math.round(56 * activity.getResources().getDisplayMetrics().density), activity.findViewById(R.id.iv_save).getHeight());
        // Recording goes on with transcription off: isRecording and onlyRecord are both true.
        assertTrue(activity.isRecording && activity.onlyRecord);
        // 保存, a title and 确定: RecordService ends and saves the take, and the screen closes.
        Thread.sleep(600);
        activity.findViewById(R.id.iv_save).performClick();
        // The title is typed into the save dialog's field before confirmSave taps 确定, so the saved
        // row carries it.
        activity.sessionHelper.getEditText().setText("例会");
        confirmSave(activity, service);
        // The row is read before the screen and service are destroyed.
        AudioFileBean file = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId);
        controller.pause().stop().destroy();
        service.destroy();
        assertEquals("a later autosave updates the same transcript row", firstSave, file.getSwitchTextOrderId());
        assertEquals(3, file.getFileType());
        assertEquals("例会", file.getTitle());
        // The recorded audio file exists with some bytes in it.
        assertTrue(new java.io.File(file.getFileLocalPath()).length() > 0);
        // The transcript row is looked up by the order id on the audio row and must hold the
        // recognised word.
        RealTimeTransBean saved = DBRealTimeTransUtils.getRealTimeTranBeanById(file.getSwitchTextOrderId());
        assertTrue(saved.getTextResult(), saved.getTextResult().contains("world"));
    }

    /** ▶ on a microphone take: RecordService runs the screen's request until the clock moves. */
    private static ServiceController<RecordService> recordFromMicrophone(RealTimeAsrActivity activity) throws InterruptedException {
        // ▶ makes the screen ask RecordService to record; the next started intent is that request.
        activity.findViewById(R.id.iv_play_pause).performClick();
        Intent record = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, record).create().startCommand(0, 1);
        // Returns only once the screen's clock has moved, so callers act on a take that is really
        // running.
        await(() -> activity.elapsedSeconds > 0);
        return service;
    }

    /** 确定 in the title dialog: RecordService ends and saves the take, and the screen closes. */
    private static void confirmSave(RealTimeAsrActivity activity, ServiceController<RecordService> service) throws InterruptedException {
        // Taps 确定 in the title dialog, which must be showing on sessionHelper.
        Media.clickText(activity.sessionHelper.getWindow().getDecorView(), "确定");
        Intent stop;
        // Skips earlier service intents until the stop-and-save command; a null from the queue
        // would throw here, so the screen must have sent that command by the time the tap returns.
        do {
            stop = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        } while (!"record_stopandsave".equals(stop.getStringExtra("record_cmdname")));
        // Start id 2 follows the 1 used when recording began.
        service.withIntent(stop).startCommand(0, 2);
        // The screen closing is the sign the save finished.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a recognition message with one result whose text and one utterance carry the given
     * text, the definite flag and fixed 100 to 900 times; the text is pasted in unescaped, so it
     * must not contain quotes or backslashes.
     */
    private static byte[] result(String text, boolean definite) {
        return ("{\"result\":[{\"text\":\"" + text + "\",\"utterances\":[{\"text\":\"" + text
                + "\",\"definite\":" + definite + ",\"start_time\":100,\"end_time\":900}]}]}").getBytes();
    }

    /** A partial sentence is replaced by the next result; a final one stays. */
    @Test
    public void finalResultReplacesPartialResult() {
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        byte[] partial = result("hello wor", false);
        // Each message is passed with its full length, and the looper is idled after it so the
        // screen's list update runs.
        activity.onSpeechMessage(1204, partial, partial.length);
        ShadowLooper.idleMainLooper();
        byte[] fin = result("hello world", true);
        activity.onSpeechMessage(1204, fin, fin.length);
        ShadowLooper.idleMainLooper();
        // One entry after a partial and then a final result: the final one took the partial's
        // place rather than being added.
        assertEquals(1, activity.realTimeTexts.size());
        assertTrue(activity.realTimeTexts.get(0).isFinal());
        assertTrue(activity.realTimeTexts.get(0).getSentences().startsWith("hello world"));

        byte[] next = result("good morning", false);
        activity.onSpeechMessage(1204, next, next.length);
        ShadowLooper.idleMainLooper();
        // A new partial after a final sentence starts a second entry, leaving the final one in
        // place.
        assertEquals(2, activity.realTimeTexts.size());
        // The text field still shows the finished sentence alongside the new partial.
        assertTrue(activity.resultEditText.getText().toString().contains("hello world"));
        controller.destroy();
    }

    /** A non-member whose free seconds are used up gets the trial-ended notice and no recording. */
    @Test
    public void usedUpFreeTimeBlocksStart() {
        // Marks 600 seconds already used on the hs platform, enough that the screen refuses to
        // start.
        PreferenceUtils.put("try_used_live_time_hs", 600);
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        activity.findViewById(R.id.iv_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        // No service request, no stream credentials and the cacheHelper dialog showing together
        // mean nothing was started.
        assertEquals(null, Shadows.shadowOf(activity.getApplication()).getNextStartedService());
        assertEquals(null, activity.ytInfo);
        assertTrue(activity.cacheHelper.isShowing());
        controller.destroy();
    }

    /** Signed out, the start button opens the login page and records nothing. */
    @Test
    public void signedOutStartOpensLogin() {
        // Clearing PreferenceUtils2 drops the user stored in the @Before, leaving the app signed
        // out.
        PreferenceUtils2.clear();
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        activity.findViewById(R.id.iv_play_pause).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The login screen is matched by class name.
        assertEquals("cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity", next.getComponent().getClassName());
        assertEquals(null, Shadows.shadowOf(activity.getApplication()).getNextStartedService());
        controller.destroy();
    }

    /** A dropped stream (4001) fetches new credentials after 2 s, at most three times in a row. */
    @Test
    public void streamErrorReconnectsThreeTimes() throws Exception {
        // Silent input is enough, since only the stream's error handling is under test.
        feedMicrophone(new byte[0]);
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        activity.findViewById(R.id.iv_play_pause).performClick();
        // ytInfo set means the first credentials have been fetched.
        await(() -> activity.ytInfo != null);
        byte[] dropped = "{\"err_code\":\"4001\"}".getBytes();
        // Four drops in a row: each of the first three must bring a new authToken, and the fourth
        // must leave it unchanged, the retry limit being reached.
        for (int retry = 0; retry < 4; retry++) {
            // The token is captured before each drop, so each retry is compared with the one
            // before it.
            String token = activity.authToken;
            activity.onSpeechMessage(1003, dropped, dropped.length);
            // Advances the main looper's clock 2 s, the delay before a reconnect is due.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            if (retry < 3) {
                await(() -> !token.equals(activity.authToken));
                assertTrue("retry " + retry, !token.equals(activity.authToken));
            } else {
                // Real time and another idle give any late reconnect a chance to run before the
                // token is checked as unchanged.
                Thread.sleep(500);
                ShadowLooper.idleMainLooper();
                assertEquals(token, activity.authToken);
            }
        }
        controller.pause().stop().destroy();
    }

    /** English on the Yitu stream, served by its stand-in. */
    private static void useYituEnglish() throws Exception {
        // The host comes from the yt_asr_host resource, so the stream connects to the local server
        // that YituStream.stop shuts down after each test.
        String ytHost = AppContext.getContext().getString(R.string.yt_asr_host);
        // The config is replaced by a single English entry on the yt platform, with the non-member
        // limits at 300 seconds per take and 600 in all; loadConfig then copies it into
        // preferences.
        BackendServer.setConfig("live_support_lang", "{\"value\":[{\"name\":\"英语\",\"code_id_sole\":\"en\","
                + "\"platform\":\"yt\",\"is_only_vip_use\":\"2\",\"vip_live_sigle_maxtime\":14400,"
                + "\"notvip_live_sigle_maxtime\":300,\"notvip_live_life_maxtime\":600,"
                + "\"platform_ext\":{\"yt\":{\"host\":\"" + ytHost + "\",\"code\":\"en\"},\"hs\":{\"code\":\"\"}}}]}");
        loadConfig();
    }

    /** A language on the Yitu stream: the recorder's PCM goes over gRPC and comes back as text. */
    @Test
    public void yituStreamTranscribesSpeech() throws Exception {
        useYituEnglish();
        // The PCM is generated here and posted by hand as RecordService would, instead of being
        // read through the recorder.
        byte[] pcm = Media.speech("hello world");
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> activity.ytInfo != null);
        // What RecordService posts while it records: its state, then the microphone's PCM.
        EventBus.getInstance().post(new RecordStatusEvent(1, "RealTimeAsrActivity"));
        // Audio is sent only after the screen has taken the recording status, isRecording is set
        // and offsetCount is 1.
        await(() -> activity.isRecording && activity.offsetCount == 1);
        // 3200-byte chunks, the last one shorter: 10000 bytes go out as 3200, 3200, 3200 and 400.
        for (int off = 0; off < pcm.length; off += 3200) {
            EventBus.getInstance().post(new PcmDataEvent(java.util.Arrays.copyOfRange(pcm, off, Math.min(pcm.length, off + 3200))));
        }
        await(() -> !activity.realTimeTexts.isEmpty());
        // The screen is destroyed before its list is read, so the assert sees what it held when
        // the take ended.
        controller.pause().stop().destroy();
        StringBuilder text = new StringBuilder();
        for (RealTimeTextBean bean : activity.realTimeTexts) {
            text.append(bean.getSentences()).append(' ');
        }
        assertTrue(text.toString(), text.toString().contains("world"));
    }

    /** A 5003 from the Yitu stream ends transcription only: the take goes on recording. */
    @Test
    public void yituNetworkErrorKeepsTheTakeRecording() throws Exception {
        useYituEnglish();
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> activity.ytInfo != null);
        EventBus.getInstance().post(new RecordStatusEvent(1, "RealTimeAsrActivity"));
        await(() -> activity.isRecording);
        // Drains every intent sent so far, so the loop below sees only those sent after the error.
        while (Shadows.shadowOf(activity.getApplication()).getNextStartedService() != null) {
        }
        // A gRPC UNAVAILABLE carrying "5003 network" is pushed into the screen's result observer
        // as the stream's failure.
        activity.resultObserver.onError(io.grpc.Status.UNAVAILABLE.withDescription("5003 network").asRuntimeException());
        ShadowLooper.idleMainLooper();
        // The error dialog must be showing; 确定 dismisses it.
        Media.clickText(activity.errorDialog.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
        // None of the intents sent after the error may be record_play_or_pasue, and the screen
        // must still be recording.
        for (Intent sent; (sent = Shadows.shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            assertTrue(!"record_play_or_pasue".equals(sent.getStringExtra("record_cmdname")));
        }
        assertTrue(activity.isRecording);
        controller.pause().stop().destroy();
    }

    /** The language picker's choice becomes the screen's recognition language. */
    @Test
    public void pickedLanguageBecomesTheRecognitionLanguage() {
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        // Tapping the language label opens langPopup.
        activity.findViewById(R.id.tv_lang).performClick();
        androidx.recyclerview.widget.RecyclerView list = cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest
                .laidOut(activity.langPopup.rootView.findViewById(R.id.rv_lang));
        // Item 1 is checked to be zh before it is picked, so the asserts below test the pick and
        // not the default.
        assertEquals("zh", activity.langPopup.adapter.getItem(1).getCode_id_sole());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The picked code is read back both through getLanguageCode and from currentLangValue, and
        // the label shows the language's name.
        assertEquals("zh", RealTimeAsrActivity.getLanguageCode(activity));
        assertEquals("zh", activity.currentLangValue.getCode_id_sole());
        assertEquals("普通话", ((android.widget.TextView) activity.findViewById(R.id.tv_lang)).getText().toString());
        controller.destroy();
    }

    /** More settings, then text size: the transcript's size changes and is kept for next time. */
    @Test
    public void textSizeFromMoreSettingsResizesTheTranscript() {
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        // Right nav button opens moreSettingPop, its size entry opens editSizePop, and its
        // oversized entry picks the largest size.
        activity.findViewById(R.id.iv_navigation_bar_right).performClick();
        activity.moreSettingPop.getContentView().findViewById(R.id.li_size_setting).performClick();
        activity.editSizePop.getContentView().findViewById(R.id.tv_oversized).performClick();
        // The chosen size, 28, is stored under text_size for later screens.
        assertEquals(28, (int) PreferenceUtils.get("text_size", 0));
        // 28 sp in pixels at the display's scaled density, for example 56 px at 2.0.
        assertEquals(28f * activity.getResources().getDisplayMetrics().scaledDensity, activity.resultEditText.getTextSize(), 0.01f);
        controller.destroy();
    }

    /** Choosing internal audio sets the recorder to system sound and asks for screen capture. */
    @Test
    public void internalAudioAsksForScreenCapture() {
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        // Source button, internal-audio entry, then the confirm button.
        activity.findViewById(R.id.tv_source_sound).performClick();
        activity.soundPopup.rootView.findViewById(R.id.li_n_audio).performClick();
        activity.soundPopup.rootView.findViewById(R.id.tv_sub).performClick();
        assertEquals("声源：内录", ((android.widget.TextView) activity.findViewById(R.id.tv_source_sound)).getText().toString());
        // RecordManager is a singleton, so its source is checked directly and put back to the
        // microphone at the end.
        assertEquals(com.zlw.main.recorderlib.recorder.RecordConfig.SOURCE_SYSTEM,
                com.zlw.main.recorderlib.RecordManager.getInstance().getRecordConfig().getSource());
        // Request code 2000 is the screen-capture request started for a result.
        assertEquals(2000, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        controller.destroy();
        com.zlw.main.recorderlib.RecordManager.getInstance().setSource(com.zlw.main.recorderlib.recorder.RecordConfig.SOURCE_MIC);
    }

    /** An internal-audio take that ends counts its seconds against the free time once. */
    @Test
    public void finishedInternalTakeCountsFreeTimeOnce() throws Exception {
        // Usage counters for both platforms start at zero, so the stored value below is this
        // take's seconds alone.
        feedMicrophone(new byte[0]);
        PreferenceUtils.put("try_used_live_time_hs", 0);
        PreferenceUtils.put("try_used_live_time_yt", 0);
        ActivityController<RealTimeAsrActivity> controller = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        // Fields are set directly so the take counts 30 elapsed seconds against a 300-second limit
        // without a real clock.
        activity.isInternalRecording = true;
        activity.startInternalRecording();
        activity.freeLimitSeconds = 300;
        activity.elapsedSeconds = 30;
        // Starting and stopping the recorder ends the take the way a finished internal recording
        // does.
        com.zlw.main.recorderlib.RecordManager.getInstance().start(activity.audioPath);
        com.zlw.main.recorderlib.RecordManager.getInstance().stop();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The key is built from the current language's platform, for example
        // try_used_live_time_hs; 30 rather than 60 shows the seconds were added once.
        assertEquals(30, (int) PreferenceUtils.get("try_used_live_time_" + activity.currentLangValue.getPlatform(), 0));
        controller.destroy();
        com.zlw.main.recorderlib.RecordManager.getInstance().setSource(com.zlw.main.recorderlib.recorder.RecordConfig.SOURCE_MIC);
    }

    /**
     * Tests that store their controller here get it destroyed by closeScreen even if they fail
     * before destroying it themselves.
     */
    private ActivityController<RealTimeAsrActivity> screen;

    @After
    public void closeScreen() {
        // The recorder source and the floating window outlive a screen, so both are reset for the
        // next test.
        com.zlw.main.recorderlib.RecordManager.getInstance().setSource(com.zlw.main.recorderlib.recorder.RecordConfig.SOURCE_MIC);
        com.lzf.easyfloat.EasyFloat.dismiss();
        // Skipped when the test has already destroyed the screen.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.destroy();
        }
    }

    /** Saving with the floating subtitles open closes them with the screen. */
    @Test
    public void savingClosesTheFloatingSubtitles() throws Exception {
        feedMicrophone(new byte[0]);
        ActivityController<RealTimeAsrActivity> controller = screen = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        ServiceController<RecordService> service = recordFromMicrophone(activity);
        // Overlay permission is granted so the floating subtitles can show.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.iv_floating_window).performClick();
        ShadowLooper.idleMainLooper();
        // The floating subtitles are open before the save, so the final assert shows the save
        // closed them.
        assertTrue(com.lzf.easyfloat.EasyFloat.isShow());
        // Past the non-member's free time 保存 keeps its full height.
        EventBus.getInstance().post(new RecordTickEvent(300));
        ShadowLooper.idleMainLooper();
        // Past the free time 保存 keeps its full 56 dp height here too.
        assertEquals(Math.round(56 * activity.getResources().getDisplayMetrics().density), activity.findViewById(R.id.iv_save).getHeight());
        Thread.sleep(600);
        activity.findViewById(R.id.iv_save).performClick();
        confirmSave(activity, service);
        controller.pause().stop().destroy();
        service.destroy();
        // After the save the floating subtitles are gone.
        assertTrue(!com.lzf.easyfloat.EasyFloat.isShow());
    }

    /** Back and 结束 on a microphone take: the stream's retry, due 5 s after the screen closed, does nothing. */
    @Test
    public void endedTakeRetriesNothingAfterTheScreenCloses() throws Exception {
        feedMicrophone(new byte[0]);
        ActivityController<RealTimeAsrActivity> controller = screen = Robolectric.buildActivity(RealTimeAsrActivity.class).setup();
        RealTimeAsrActivity activity = controller.get();
        ServiceController<RecordService> service = recordFromMicrophone(activity);
        Thread.sleep(600);
        activity.findViewById(R.id.iv_navigation_bar_left).performClick();
        // 结束 in the back prompt ends the take.
        Media.clickText(activity.asrCallback.getWindow().getDecorView(), "结束");
        // The stream's 1000 error reaches the screen before it is destroyed.
        java.io.File log = util.WordCountUtils.logFile(activity);
        await(() -> util.WordCountUtils.readFileText(log).contains("1000"));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        service.destroy();
        // Advances the clock 6 s, past the retry's 5 s delay, with screen and service destroyed;
        // nothing is asserted after it, so the test fails only if running that retry throws.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Source 内录 and screen capture allowed: a system-sound take whose clock reads 00:03. */
    private RealTimeAsrActivity startInternalTake() throws Exception {
        feedMicrophone(new byte[0]);
        PreferenceUtils.put("try_used_live_time_hs", 0);
        PreferenceUtils.put("try_used_live_time_yt", 0);
        // The controller is kept in screen so closeScreen destroys it after the test.
        RealTimeAsrActivity activity = (screen = Robolectric.buildActivity(RealTimeAsrActivity.class).setup()).get();
        activity.findViewById(R.id.tv_source_sound).performClick();
        activity.soundPopup.rootView.findViewById(R.id.li_n_audio).performClick();
        activity.soundPopup.rootView.findViewById(R.id.tv_sub).performClick();
        // The capture request the confirm tap started; its intent is answered below.
        Intent capture = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Thread.sleep(600);
        // The user allows screen capture; Robolectric has no MediaProjection, so the recorder records the microphone.
        Shadows.shadowOf(activity).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());
        // timer set means the take has started counting.
        await(() -> activity.timer != null);
        // Advances the main looper's clock 3 s, so the clock should read 00:03.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        android.widget.TextView clock = activity.findViewById(R.id.tv_result_time);
        await(() -> "00:03".equals(clock.getText().toString()));
        assertEquals("00:03", clock.getText().toString());
        return activity;
    }

    /** 保存 and 确定: the take ends, is saved and the screen closes. */
    private static void saveInternalTake(RealTimeAsrActivity activity) throws InterruptedException {
        // 600 ms of real time before the save tap, as before the other save taps in this class.
        Thread.sleep(600);
        activity.findViewById(R.id.iv_save).performClick();
        Media.clickText(activity.sessionHelper.getWindow().getDecorView(), "确定");
        await(activity::isFinishing);
    }

    /** A system-sound take runs the clock and counts its seconds against the free time. */
    @Test
    public void internalTakeClockCountsFreeTime() throws Exception {
        RealTimeAsrActivity activity = startInternalTake();
        saveInternalTake(activity);
        // The 3 seconds on the clock are what was counted against the free time.
        assertEquals(3, (int) PreferenceUtils.get("try_used_live_time_" + activity.currentLangValue.getPlatform(), 0));
    }

    /** ▶ on a running system-sound take ends it where it is: no new start from 00:00. */
    @Test
    public void playButtonEndsARunningInternalTake() throws Exception {
        RealTimeAsrActivity activity = startInternalTake();
        // ▶ on a running take ends it; 2 more seconds on the looper clock leave the clock at
        // 00:03, so no new take started from 00:00.
        activity.findViewById(R.id.iv_play_pause).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("00:03", ((android.widget.TextView) activity.findViewById(R.id.tv_result_time)).getText().toString());
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** Back on a running system-sound take and 继续录音: the take goes on and the screen stays open. */
    @Test
    public void continueAfterBackKeepsTheInternalTakeRunning() throws Exception {
        RealTimeAsrActivity activity = startInternalTake();
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Whichever prompt the back key opened, savePop or asrCallback, offers 继续录音.
        android.app.Dialog prompt = activity.savePop != null ? activity.savePop : activity.asrCallback;
        Media.clickText(prompt.getWindow().getDecorView(), "继续录音");
        // A second of real time and 2 s of looper time pass, and the screen must still be open.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!activity.isFinishing());
    }

    /** A saved system-sound take is the one row it started, with its file. */
    @Test
    public void savedInternalTakeIsOneRowWithItsFile() throws Exception {
        RealTimeAsrActivity activity = startInternalTake();
        saveInternalTake(activity);
        // The user's folder holds exactly one row after the save, and it points at the take's own
        // audio file.
        java.util.List<AudioFileBean> files = DBAudioFileUtils.queryByFolderId(user.UserManager.getFolderId());
        assertEquals(1, files.size());
        assertEquals(activity.audioPath, files.get(0).getFileLocalPath());
    }

    /** A microphone take ended with 结束, the home screen's 录音 tab alive behind: the tab adds no row of its own and its clock is back at 0. */
    @Test
    public void liveTakeAddsNoRecorderTabRow() throws Exception {
        feedMicrophone(new byte[0]);
        // The home screen is opened first, so its recorder tab is alive behind the live screen.
        cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity home = Ui.open(cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity.class);
        RealTimeAsrActivity activity = Ui.open(RealTimeAsrActivity.class);
        // Drains the intents sent while opening the screens, so the next one taken is the
        // recording request.
        while (Shadows.shadowOf(activity.getApplication()).getNextStartedService() != null) {
        }
        ServiceController<RecordService> service = recordFromMicrophone(activity);
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Media.clickText(activity.asrCallback.getWindow().getDecorView(), "结束");
        Intent stop;
        // Skips intents until the stop-and-cancel command; a null here would throw, so 结束 must
        // have sent it.
        do {
            stop = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        } while (!"record_stopandcansel".equals(stop.getStringExtra("record_cmdname")));
        service.withIntent(stop).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        service.destroy();
        // The recorder tab's clock is back at zero after the take ended.
        assertEquals("00:00:00", home.recorderFragment.tvTime.getText().toString());
        // Every row in the user's folder must be the live take's, so the recorder tab added none.
        for (AudioFileBean file : DBAudioFileUtils.queryByFolderId(user.UserManager.getFolderId())) {
            assertEquals("only the live take's own row, not " + file.getTitle(), activity.recordId, (long) file.getAudioId());
        }
    }
}
