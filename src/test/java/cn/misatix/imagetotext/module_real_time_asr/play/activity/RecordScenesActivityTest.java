/*
 * Drives the scene recording screen under Robolectric. Each test binds a real RecordScenesService
 * into the activity and feeds PCM through ShadowAudioRecord with RecordServiceTest.Microphone. It
 * then taps the screen's buttons and checks the saved database row, the WAV on disk, the toast, or
 * the scene kept in preferences. setUp must register the service binder before the screen opens.
 * Button taps go through click so they are spaced past the tap debounce, and waits go through
 * settle, which pumps the main looper while the recorder runs on its own thread. Teardown stops
 * the recorder and joins its threads so a take cannot run into the next test.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.IAudioService;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.utils.RecordHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import cn.misatix.imagetotext.module_real_time_asr.scenes.RecordScenesService;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordParamsActivity;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordScenesPop;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import media.Media;
import prefs.PreferenceUtils;
import scenes.DefaultScenes;
import scenes.Scenes;

/** Scene recording screen: a take with a mark, saved only from 3 s on, each take in its own file. */
@RunWith(RobolectricTestRunner.class)
public class RecordScenesActivityTest {
    /**
     * The activity under test; tests that open a second screen reassign it so the helpers act on
     * the new one.
     */
    private RecordScenesActivity screen;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission up front lets the screen start recording without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreferenceUtils.put("last_record_scenes_id", 3); // evidence: lossless stereo WAV at 48 kHz
        // Builds the service outside the activity and registers its binder for that component,
        // before Ui.open, so the activity's bindService is answered with this instance.
        RecordScenesService service = Robolectric.buildService(RecordScenesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordScenesService.class), service.binder);
        screen = Ui.open(RecordScenesActivity.class);
        // Runs queued main-thread work, such as the service-connected callback, before any test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws InterruptedException {
        Ui.closeAll();
        RecordServiceTest.stopRecorder();
    }

    /**
     * Polls up to 600 rounds, idling the main looper first so posted UI updates such as elapsedMs
     * or finishing land, then sleeping 10 ms; after about 6 s plus idle time it fails with "timed
     * out".
     */
    private void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Sleeps past the debounce before each tap so back-to-back clicks in one test all register,
     * then idles the looper so the click's posted work runs.
     */
    private void click(View view) throws InterruptedException {
        Thread.sleep(510); // taps within 500 ms of the last one are dropped
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takeWithAMarkIsSavedWithItsLengthAndMark() throws Exception {
        // 48000 * 2 samples a second of 16-bit mono give the byte count of 48 kHz stereo: 3.5 s is
        // 336000 samples, 672000 bytes, the same as 48000 × 4 × 3.5.
        RecordServiceTest.Microphone mic = new RecordServiceTest.Microphone(48000 * 2, 3.5);
        ShadowAudioRecord.setSource(mic);
        click(screen.playButton);
        // Read right after the play tap, while the take runs; this is the row looked up after
        // saving.
        long id = screen.recordId;
        // The mark is placed about one second in, while recording is still going on.
        settle(() -> screen.elapsedMs >= 1000);
        click(screen.markButton);
        assertEquals(1, screen.markTimes.size());
        // Waits until all 3.5 s have been read and the screen timer has reached them, so the save
        // passes the 3 s minimum.
        mic.awaitUsedUp();
        settle(() -> screen.elapsedMs >= 3500);
        click(screen.saveButton);
        settle(() -> screen.isFinishing());

        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(id);
        assertTrue(row.getFileLocalPath().endsWith(".wav"));
        // A 3.5 s take is expected to store 3, so the duration is kept in whole seconds.
        assertEquals(3, (int) row.getDuration());
        // The mark is expected in the row's getAsrMakeTime text, found by its click_time key.
        assertTrue(row.getAsrMakeTime().contains("click_time"));
    }

    @Test
    public void takeShorterThanThreeSecondsIsNotSaved() throws Exception {
        // One second of audio: at elapsedMs 1000 the save tap is under the 3 s minimum.
        RecordServiceTest.Microphone mic = new RecordServiceTest.Microphone(48000 * 2, 1);
        ShadowAudioRecord.setSource(mic);
        click(screen.playButton);
        mic.awaitUsedUp();
        settle(() -> screen.elapsedMs >= 1000);
        click(screen.saveButton);
        // The screen answers with a toast asking for at least 3 s and stays open.
        assertEquals("请最少录制3秒", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void savingATakeLeavesTheForeground() throws Exception {
        take(3.5);
        // Saving must end the bound service's foreground state; the Robolectric service shadow
        // records the stopForeground call.
        assertTrue(shadowOf(screen.recordService).isForegroundStopped());
    }

    @Test
    public void openingTheSwitcherChoosesNoScene() {
        // Counts listener calls, because building the popup, including its initial selection, must
        // not report a scene choice.
        int[] calls = {0};
        new RecordScenesPop(screen, (group, checkedId) -> calls[0]++);
        assertEquals(0, calls[0]);
    }

    @Test
    public void sceneChosenInTheSwitcherIsTheOneTheServiceRecords() throws Exception {
        // Tapping the scenes area shows the switcher popup as a new window, so the last window
        // view is the popup.
        click(screen.scenesLayout);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.get(windows.size() - 1).findViewById(R.id.mNrModeCl).performClick();

        // Choosing the mNrModeCl entry must store scene id 2 and also switch the bound service's
        // scene, read back through isAutoNr.
        assertEquals(2, (int) PreferenceUtils.get("last_record_scenes_id", 0));
        assertTrue(screen.recordService.getScenes().isAutoNr());
    }

    /** Records a take of the given length from the play button and saves it; returns its row id. */
    private long take(double seconds) throws InterruptedException {
        RecordServiceTest.Microphone mic = new RecordServiceTest.Microphone(48000 * 2, seconds);
        ShadowAudioRecord.setSource(mic);
        click(screen.playButton);
        long id = screen.recordId;
        mic.awaitUsedUp();
        settle(() -> screen.elapsedMs >= seconds * 1000);
        click(screen.saveButton);
        settle(() -> screen.isFinishing());
        return id;
    }

    @Test
    public void eachTakeIsSavedInItsOwnFile() throws Exception {
        AudioFileBean first = DBAudioFileUtils.queryAudioFileByRecordId(take(3.5));
        // take finishes the screen, so a fresh screen is opened and idled before the second take.
        screen = Ui.open(RecordScenesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        AudioFileBean second = DBAudioFileUtils.queryAudioFileByRecordId(take(4.5));

        assertNotEquals(first.getFileLocalPath(), second.getFileLocalPath());
        // Each file is a 44-byte WAV header plus 4 bytes per frame (16-bit stereo) at 48000 frames
        // a second: 3.5 s gives 672044 bytes and 4.5 s gives 864044; a delta of 0 demands the
        // exact size, so neither file holds any of the other take.
        assertEquals(44 + 3.5 * 48000 * 4, new File(first.getFileLocalPath()).length(), 0);
        assertEquals(44 + 4.5 * 48000 * 4, new File(second.getFileLocalPath()).length(), 0);
    }

    @Test
    public void closingTheSwitcherKeepsTheCustomSettings() throws Exception {
        // Edits the custom scene with the WAV format button and the mSamplingRb1 rate, which the
        // checks below expect to be 32000.
        RecordParamsActivity params = Ui.open(RecordParamsActivity.class);
        ((RadioGroup) params.findViewById(R.id.rg_format)).check(R.id.rb_wav);
        ((RadioGroup) params.findViewById(R.id.mSamplingRg)).check(R.id.mSamplingRb1);
        click(screen.scenesLayout);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Closing the switcher with its close icon, without choosing a scene, must not overwrite
        // the custom scene.
        windows.get(windows.size() - 1).findViewById(R.id.mScenesCloseIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The custom scene is checked twice: as the JSON stored under record_scenes, parsed as
        // DefaultScenes, and as the scene the bound service now holds.
        Scenes saved = new Gson().fromJson((String) PreferenceUtils.get("record_scenes", ""), DefaultScenes.class);
        for (Scenes scenes : List.of(saved, screen.recordService.getScenes())) {
            assertEquals(RecordConfig.RecordFormat.WAV, scenes.getFormat());
            assertEquals(32000, scenes.getSampleRate());
        }
    }

    @Test
    public void goingBackToTheDefaultPageKeepsTheCustomSettings() throws Exception {
        screen.guideViewPager.setCurrentItem(0); // from the evidence page: the default page's scene is made
        RecordParamsActivity params = Ui.open(RecordParamsActivity.class);
        ((RadioGroup) params.findViewById(R.id.rg_format)).check(R.id.rb_wav);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the default page and coming back must keep the stored WAV format and the
        // service's WAV scene instead of falling back to defaults.
        screen.guideViewPager.setCurrentItem(1);
        screen.guideViewPager.setCurrentItem(0);

        Scenes saved = new Gson().fromJson((String) PreferenceUtils.get("record_scenes", ""), DefaultScenes.class);
        assertEquals(RecordConfig.RecordFormat.WAV, saved.getFormat());
        assertEquals(RecordConfig.RecordFormat.WAV, screen.recordService.getScenes().getFormat());
    }

    @After
    public void forgetSystemSound() {
        // Clears the AudioManager service proxy that systemTake installs, so AudioManager looks
        // its service up again, and gives the process-wide RecordManager a default RecordConfig.
        ReflectionHelpers.setStaticField(AudioManager.class, "sService", null);
        RecordManager.getInstance().changeRecordConfig(new RecordConfig());
    }

    /** A take on the system-sound page, once the user lets the screen capture start. */
    private void systemTake(double seconds) throws InterruptedException {
        // Page index 3 is the system-sound page; the source gives 16000 samples a second, so
        // seconds × 16000 samples in all.
        screen.guideViewPager.setCurrentItem(3);
        RecordServiceTest.Microphone sound = new RecordServiceTest.Microphone(16000, seconds);
        ShadowAudioRecord.setSource(sound);
        // On this page the play tap starts the capture-consent activity for a result; the result
        // sent below is what lets recording begin.
        click(screen.playButton);
        // the system's consent: a projection token, and an audio service that lets the capture register
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, a) -> m.getReturnType() == boolean.class ? true : null);
        Binder token = new Binder();
        // attachInterface makes queryLocalInterface on the token return the proxy, so
        // Stub.asInterface hands back the fake without any IPC.
        token.attachInterface(projection, IMediaProjection.class.getName());
        // The AudioManager static service is swapped for a proxy that returns "capture" from any
        // String method and null from the others.
        ReflectionHelpers.setStaticField(AudioManager.class, "sService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAudioService.class}, (p, m, a) -> m.getReturnType() == String.class ? "capture" : null));
        Thread.sleep(510);
        // Delivers RESULT_OK, with the token under the projection extra, to the intent the play
        // tap started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token));
        // Returns once the capture has read the whole fed sound, or after about 5 s.
        sound.awaitUsedUp();
    }

    /** System-sound page: a second take goes into a file of its own, so giving it up keeps the saved take. */
    @Test
    public void systemSoundTakesHaveTheirOwnFiles() throws Exception {
        systemTake(3.5);
        long first = screen.recordId;
        // 3000 ms is enough, since the rule is at least 3 s.
        settle(() -> screen.elapsedMs >= 3000);
        click(screen.saveButton);
        settle(() -> screen.isFinishing());
        File saved = new File(DBAudioFileUtils.queryAudioFileByRecordId(first).getFileLocalPath());
        // The first file's length is noted before the screen closes and a second take begins.
        long length = saved.length();
        Ui.closeAll();

        screen = Ui.open(RecordScenesActivity.class);
        systemTake(1);
        // Delete, then the 放弃 button of the exit dialog, discards the 1 s take; the wait ends only
        // when the screen is back at recordStatus 0 and the shared recorder is idle, so no write
        // is still under way.
        click(screen.deleteButton);
        Media.clickText(screen.exitDialog.getWindow().getDecorView(), "放弃");
        settle(() -> screen.recordStatus == 0 && RecordHelper.getInstance().getState() == RecordHelper.RecordState.IDLE);
        assertTrue(length > 0);
        // The discarded take must have left the saved file untouched.
        assertEquals(length, saved.length());
    }
}
