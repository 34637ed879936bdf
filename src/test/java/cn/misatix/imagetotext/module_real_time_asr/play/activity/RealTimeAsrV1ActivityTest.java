/*
 * Robolectric tests for RealTimeAsrV1Activity, covering live transcription, translation, free-time
 * limits and floating subtitles. They run against a local BackendServer, the LiveAsr limits and
 * the Yitu stream. The @Before step copies every backend config entry into preferences and logs a
 * user in. Each test then presets preferences, scripts the microphone with feedMicrophone, opens
 * the screen through open() and taps its views, polling with await. Some tests skip audio and call
 * addSentence directly. Teardown closes the screens, stops the backend and the Yitu stream,
 * dismisses any floating window and stops the recorder.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioRecord;

import java.io.File;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowSettings;

import api.ApiClient;
import bus.EventBus;
import event.RecordTickEvent;
import app.AppContext;
import backend.BackendServer;
import backend.LiveAsr;
import backend.YituStream;
import com.lzf.easyfloat.EasyFloat;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity;
import media.Media;
import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class RealTimeAsrV1ActivityTest {

    @Before
    public void startBackend() throws Exception {
        // The backend listens on the port taken from the api_base_url resource.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // The config is fetched through the app's own client, and each key is stored as a string
        // preference, so the screen finds the backend's values there.
        Map<String, String> config = ApiClient.getInstance().getApis().getConfig()
                .compose(RxSchedulers.handleResult()).blockingFirst();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            PreferenceUtils.putString(entry.getKey(), entry.getValue());
        }
        UserDetailBean user = ApiClient.getInstance().getApis().login("2", "听写", "男", "", "", "", "v1-1", "v1-1")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
    }

    @After
    public void stopBackend() throws InterruptedException {
        Ui.closeAll();
        BackendServer.stop();
        YituStream.stop();
        // Dismisses any floating window a test left open, so the next test starts with
        // EasyFloat.isShow() false.
        EasyFloat.dismiss();
        RecordServiceTest.stopRecorder();
    }

    /** The microphone gives pcm once (read in real time), then silence. */
    private static void feedMicrophone(byte[] pcm) {
        // Each AudioRecord gets its own position, kept in a concurrent map keyed by the record. A
        // new recording, such as on a second screen in the same test, therefore starts from the
        // first byte of pcm.
        Map<AudioRecord, int[]> positions = new java.util.concurrent.ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                int[] pos = positions.computeIfAbsent(record, r -> new int[1]);
                try {
                    // Sleeps len/32 ms per call, pacing the feed at 32 bytes per millisecond: a
                    // 3200-byte read waits 100 ms, so 32000 bytes take one second.
                    Thread.sleep(len / 32);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the read with 0 bytes.
                    return 0;
                }
                // Math.max keeps n at 0 once pcm is used up. For example, with 10000 bytes and
                // 3200-byte reads the copies are 3200, 3200, 3200, 400 and then 0.
                int n = Math.min(len, Math.max(0, pcm.length - pos[0]));
                System.arraycopy(pcm, pos[0], buf, off, n);
                // Zero-fills the rest of the buffer and always reports len, so every read looks
                // full and the recorder gets silence after the speech. With an empty pcm, every
                // read is silence.
                java.util.Arrays.fill(buf, off + n, off + len, (byte) 0);
                pos[0] += n;
                return len;
            }
        });
    }

    /**
     * Polls with the main looper idled and a 50 ms sleep between checks. After 30 s it returns
     * quietly, leaving the failure to the assertion that follows.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Opened as the transcript screen's fl_slyy opens it. */
    private static ActivityController<RealTimeAsrV1Activity> open() {
        Intent intent = new Intent(AppContext.getContext(), RealTimeAsrV1Activity.class);
        intent.putExtra("is_just_floating", false);
        return Robolectric.buildActivity(RealTimeAsrV1Activity.class, intent).setup();
    }

    /**
     * Joins every sentence in the list, partial ones too, with a space after each, so contains
     * checks also see words from results that are not final yet.
     */
    private static String text(RealTimeAsrV1Activity activity) {
        StringBuilder text = new StringBuilder();
        for (RealTimeTextBean bean : activity.sentenceList) {
            text.append(bean.getSentences()).append(' ');
        }
        return text.toString();
    }

    @Test
    public void spokenEnglishBecomesSavedLiveTranscript() throws Exception {
        // Leaves LiveAsr.FREE_LIFE_SECONDS minus 2 as already used, so only 2 free seconds remain
        // for this take.
        PreferenceUtils.put("try_used_live_time_hs", LiveAsr.FREE_LIFE_SECONDS - 2);
        feedMicrophone(Media.speech("hello world"));
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        // onlyLiveLang turning non-null marks that the screen has loaded its languages; taps wait
        // for it.
        await(() -> activity.onlyLiveLang != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> text(activity).contains("world"));
        assertTrue(text(activity), text(activity).contains("world"));
        assertTrue(activity.contentEdit.getText().toString().contains("world"));

        // Two minutes into the recording the transcript is saved with the recording's row.
        EventBus.getInstance().post(new RecordTickEvent(120));
        ShadowLooper.idleMainLooper();
        // firstSave is compared with the row's id after the final save below.
        String firstSave = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId).getSwitchTextOrderId();

        // At the non-member's free limit (2 s left; the take's timer reads the clock, which the test moves on) the
        // purchase page opens over the page; back from it finds the take still recording.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> activity.finished);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyComboActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // pause().stop() here and restart().resume() below mirror leaving for the purchase page
        // and coming back through its back button.
        controller.pause().stop();
        BuyComboActivity page = Ui.open(BuyComboActivity.class, next);
        Ui.tap(page.findViewById(R.id.iv_navigation_bar_left));
        assertTrue(page.isFinishing());
        controller.restart().resume();
        // Records the elapsed seconds before a further 2 s advance; a larger value afterwards
        // shows the timer still runs.
        int seconds = activity.elapsedSeconds;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> activity.elapsedSeconds > seconds);
        assertTrue(activity.isRecording);
        // The trial-ended tip shows over the text; 保存 stays in the 56 dp bottom bar at its full height.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_zd).getVisibility());
        // The save view is not inside ll_zd. Its height is 56 dp rounded to pixels, for example 56
        // px at density 1.0 or 112 px at 2.0.
        assertEquals(null, activity.findViewById(R.id.ll_zd).findViewById(R.id.iv_save));
        assertEquals(Math.round(56 * activity.getResources().getDisplayMetrics().density), activity.findViewById(R.id.iv_save).getHeight());

        // Waits 600 ms before the save tap, keeping taps more than 500 ms apart as the other tests
        // do.
        Thread.sleep(600);
        activity.findViewById(R.id.iv_save).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The row is read while the activity is finishing but before the controller destroys it.
        AudioFileBean file = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId);
        controller.pause().stop().destroy();
        assertEquals(3, file.getFileType());
        assertEquals("the final save updates the autosaved transcript row", firstSave, file.getSwitchTextOrderId());
        RealTimeTransBean saved = DBRealTimeTransUtils.getRealTimeTranBeanById(file.getSwitchTextOrderId());
        assertTrue(saved.getTextResult(), saved.getTextResult().contains("world"));
        // A non-empty file at the row's local path shows audio was written alongside the
        // transcript.
        assertTrue(new File(file.getFileLocalPath()).length() > 0);
    }

    /** First visit (no cached list): the language tap lists the backend's languages, and so does its 翻译 tab. */
    @Test
    public void firstVisitLanguageTapListsLanguages() throws Exception {
        // No LanguageListBean is preset, so the popup's lists come from the backend.
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.onlyLiveLang != null);
        activity.findViewById(R.id.tv_lang).performClick();
        assertFalse(activity.langPopup.liveLanguages.getOnly_live().isEmpty());
        Thread.sleep(350);
        activity.langPopup.tvTab2.performClick();
        assertFalse(activity.langPopup.translateLanguages.getLive_translate().isEmpty());
        // A non-empty speakLangText shows the speak language filled in on the second tab.
        assertFalse(activity.langPopup.speakLangText.getText().toString().isEmpty());
        controller.destroy();
    }

    /**
     * A non-member's live translation English→Spanish is shown and saved while the backend's free
     * translations last; once they are used, the next one is refused.
     */
    @Test
    public void freeLiveTranslationIsShownSavedThenRefused() throws Exception {
        // Selects tab 2 with English spoken and Spanish as the target, and starts the
        // used-translation count at 2.
        PreferenceUtils.put("code_id_sole_ll_tab", 2);
        PreferenceUtils.put("selected_language_1", "en");
        PreferenceUtils.put("selected_language_2", "es");
        PreferenceUtils.put("rtt_translate_all", 2);
        feedMicrophone(Media.speech("hello world"));
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.liveTranslateToLang != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        // Waits for the translated word to appear in resultText.
        await(() -> activity.resultText.getText().toString().toLowerCase().contains("mundo"));
        assertTrue(activity.resultText.getText().toString(), activity.resultText.getText().toString().toLowerCase().contains("mundo"));
        Thread.sleep(600);
        activity.findViewById(R.id.iv_save).performClick();
        await(activity::isFinishing);
        AudioFileBean file = DBAudioFileUtils.queryAudioFileByRecordId(activity.recordId);
        controller.pause().stop().destroy();
        RealTimeTransBean saved = DBRealTimeTransUtils.getRealTimeTranBeanById(file.getSwitchTextOrderId());
        assertTrue(saved.getTextResult(), saved.getTextResult().toLowerCase().contains("mundo"));
        // The save raised the count from 2 to 3, and the second screen below is refused with that
        // count.
        assertEquals(3, (int) PreferenceUtils.get("rtt_translate_all", 0));

        controller = open();
        RealTimeAsrV1Activity again = controller.get();
        await(() -> again.liveTranslateToLang != null);
        again.findViewById(R.id.iv_play_pause).performClick();
        // The refusal is shown in trialEndedDialog, and isRecording stays false.
        assertTrue(again.trialEndedDialog.isShowing());
        assertTrue(again.trialEndedDialog.tipView.getText().toString().contains("免费次数已用完"));
        assertFalse(again.isRecording);
        controller.destroy();
    }

    /**
     * A language of engine platform 1 goes to the Yitu stream, which starts with the backend as the app starts it:
     * the PCM goes over gRPC and comes back as text.
     */
    @Test
    public void yituPlatformTranscribesSpeech() throws Exception {
        // A cached language list with one English entry of engine_platform 1. It is read at setup,
        // so enginePlatform is asserted right after open() without waiting for the backend.
        PreferenceUtils.put("LanguageListBean", "{\"only_live\":[{\"cate_name\":\"常用\",\"language_self_code_list\":"
                + "[{\"language_self_code\":\"en\",\"language_name\":\"英语\",\"engine_platform\":1}]}]}");
        feedMicrophone(Media.speech("hello world"));
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        assertEquals(1, activity.enginePlatform);
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> text(activity).contains("world"));
        // The screen is torn down before the assertion, which reads from the same activity object.
        controller.pause().stop().destroy();
        assertTrue(text(activity), text(activity).contains("world"));
    }

    /**
     * Builds a result bean: definite sets the final flag, and start and end set its time span.
     */
    private static RealTimeTextBean result(String text, boolean definite, long start, long end) {
        RealTimeTextBean bean = new RealTimeTextBean();
        bean.setSentences(text);
        bean.setFinal(definite);
        bean.setStart_time(start);
        bean.setEnd_time(end);
        return bean;
    }

    /** A partial sentence is replaced by the next result; a final one stays. */
    @Test
    public void finalResultReplacesPartialResult() {
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        // Trace: the partial "hello wor" goes in first, then the final "hello world" takes its
        // place, and the partial "good" is appended after it. That leaves two entries, with the
        // final one first.
        activity.addSentence(result("hello wor", false, 100, 800), 2);
        activity.addSentence(result("hello world", true, 100, 900), 2);
        activity.addSentence(result("good", false, 1000, 1300), 2);
        // Idling runs the pending main-thread work before contentEdit is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.sentenceList.size());
        assertTrue(activity.sentenceList.get(0).isFinal());
        assertEquals("hello world", activity.sentenceList.get(0).getSentences());
        assertEquals("good", activity.sentenceList.get(1).getSentences());
        assertTrue(activity.contentEdit.getText().toString().contains("hello world"));
        controller.destroy();
    }

    /**
     * Floating subtitles over other apps show the live transcript; without the draw-over-apps
     * permission the button first explains it in a dialog. At the longest recording time the take
     * is saved and the subtitles close with the page.
     */
    @Test
    public void floatingSubtitlesShowLiveText() throws Exception {
        feedMicrophone(Media.speech("hello world"));
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.onlyLiveLang != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        // Uses await as a timer to let over 600 ms pass after the start tap before tapping the
        // floating button.
        long start = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() > start + 600);
        activity.findViewById(R.id.iv_floating_window).performClick();
        ShadowLooper.idleMainLooper();
        // Without the draw-over-apps permission, the tap shows exitDialog with its title and opens
        // no floating window.
        assertTrue(activity.exitDialog != null && activity.exitDialog.isShowing());
        assertEquals("开启悬浮窗权限", activity.exitDialog.titleView.getText().toString());
        assertFalse(EasyFloat.isShow());
        activity.exitDialog.dismiss();
        // Grants the permission through Robolectric's settings shadow, then taps again after 600
        // ms.
        ShadowSettings.setCanDrawOverlays(true);
        Thread.sleep(600);
        activity.findViewById(R.id.iv_floating_window).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(EasyFloat.isShow());
        await(() -> text(activity).contains("world"));
        // hintText2 is the subtitle view that receives the live transcript.
        assertTrue(activity.hintText2.getText().toString(), activity.hintText2.getText().toString().contains("world"));

        // At the longest recording time (voice_maxtime) the take is saved and the subtitles close with the page.
        Thread.sleep(600);
        // A tick one second past LiveAsr.VIP_SINGLE_SECONDS reaches the longest recording time.
        // The screen saves, finishes and closes the floating window.
        EventBus.getInstance().post(new RecordTickEvent(LiveAsr.VIP_SINGLE_SECONDS + 1));
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(EasyFloat.isShow());
        controller.pause().stop().destroy();
    }

    /**
     * A non-member whose free seconds on the language's platform are used up records nothing; the
     * notice closes with 仅录音 and back then leaves the screen.
     */
    @Test
    public void usedUpFreeTimeBlocksStart() throws Exception {
        // Sets 600 used seconds before the screen is built.
        PreferenceUtils.put("try_used_live_time_hs", 600);
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.onlyLiveLang != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.trialEndedDialog.isShowing());
        assertFalse(activity.isRecording);
        assertEquals(0, activity.sentenceList.size());
        // The third child of the dialog's button row is the one checked by its label below.
        android.view.View recordOnly = activity.trialEndedDialog.buttons.getChildAt(2);
        assertEquals("仅录音", ((android.widget.Button) recordOnly).getText().toString());
        assertEquals(android.view.View.VISIBLE, recordOnly.getVisibility());
        // Tapping it closes the dialog with no sentence heard; a back key then finishes the
        // screen.
        recordOnly.performClick();
        assertFalse(activity.trialEndedDialog.isShowing());
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /**
     * The backend refuses the recognizer (free time used up elsewhere): the trial is marked used
     * and the recording goes on without transcription.
     */
    @Test
    public void serverRefusalKeepsRecordingOnly() throws Exception {
        // Spends the free time on the backend before the screen opens: it gets a live token, then
        // saves 600 used seconds with that token's signature. Local preferences are left
        // untouched, so the screen learns of it only from the server.
        YtInfoBean info = ApiClient.getInstance().getApis().getLiveToken("en", 2)
                .compose(RxSchedulers.handleResult()).blockingFirst();
        ApiClient.getInstance().getApis().saveLiveUsedTime(600, info.getSignature(), "en")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        // An empty pcm, so the microphone gives only silence.
        feedMicrophone(new byte[0]);
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.onlyLiveLang != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        await(() -> activity.busyDialog != null && activity.busyDialog.isShowing());
        assertTrue(activity.busyDialog.isShowing());
        // finished is true while isRecording stays true, and the used seconds in preferences now
        // read 600.
        assertTrue(activity.finished);
        assertTrue(activity.isRecording);
        assertEquals(600, (int) PreferenceUtils.get("try_used_live_time_hs", 0));
        controller.pause().stop().destroy();
    }

    /** Translation mode: ▶ and ▶ again before any sentence is heard pauses the take without a crash. */
    @Test
    public void pauseBeforeAnySentenceKeepsScreen() throws Exception {
        PreferenceUtils.put("code_id_sole_ll_tab", 2);
        PreferenceUtils.put("selected_language_1", "en");
        PreferenceUtils.put("selected_language_2", "es");
        // Silence only, so no sentence can arrive before the second tap.
        feedMicrophone(new byte[0]);
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.liveTranslateToLang != null);
        long start = System.currentTimeMillis();
        activity.findViewById(R.id.iv_play_pause).performClick();
        // the second tap after the button's 500 ms double-tap guard
        await(() -> activity.recognitionStarted && System.currentTimeMillis() > start + 600);
        activity.findViewById(R.id.iv_play_pause).performClick();
        // The second tap clears recognitionStarted, and the screen still answers afterwards.
        await(() -> !activity.recognitionStarted);
        assertFalse(activity.recognitionStarted);
        assertFalse(activity.isRecording);
        controller.pause().stop().destroy();
    }

    /** Two spoken sentences stay apart in the live translation panel. */
    @Test
    public void liveTranslationKeepsSentencesApart() throws Exception {
        PreferenceUtils.put("code_id_sole_ll_tab", 2);
        PreferenceUtils.put("selected_language_1", "en");
        PreferenceUtils.put("selected_language_2", "es");
        byte[] one = Media.speech("hello world");
        // copyOf pads to twice the length with zeros, and arraycopy fills the second half with the
        // same speech. For example, 64000 bytes become 128000, with the phrase at offsets 0 and
        // 64000.
        byte[] both = java.util.Arrays.copyOf(one, one.length * 2);
        System.arraycopy(one, 0, both, one.length, one.length);
        feedMicrophone(both);
        ActivityController<RealTimeAsrV1Activity> controller = open();
        RealTimeAsrV1Activity activity = controller.get();
        await(() -> activity.liveTranslateToLang != null);
        activity.findViewById(R.id.iv_play_pause).performClick();
        // Waits until more than one sentence carries a translation.
        await(() -> activity.sentenceList.stream().filter(b -> b.getTransResult() != null).count() > 1);
        String shown = activity.resultText.getText().toString();
        controller.pause().stop().destroy();
        // The regex, where (?s) lets . cross line breaks, needs a period, then whitespace, then a
        // non-space character somewhere in the text. Two translations run together with no gap
        // fail it.
        assertTrue(shown, shown.matches("(?s).*\\.\\s+\\S.*"));
    }
}
