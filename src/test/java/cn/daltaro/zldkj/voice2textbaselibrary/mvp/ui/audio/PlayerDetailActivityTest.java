/*
 * Checks the full-screen player against a real MusicPlayerService. Setup binds the service, queues
 * two 60-second recordings, starts the first and opens PlayerDetailActivity, so each test begins
 * on a playing queue. Tests press the activity's views through click, which idles the main looper
 * afterwards. They then read the result from AudioFocusUtils, the database utilities, preferences,
 * toasts and the activities the player starts. Tests that need a login or the cloud start the
 * local backend and stop it in a finally block; one test rebuilds the same flow from
 * MainActivity's file tab instead.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import backend.BackendServer;
import backend.OrderFixture;
import bus.EventBus;
import constants.PathConstants;
import dialog.ConfirmDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBMarkUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBPlayQueueAudioUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;
import cn.zenravio.audio.recording.R;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderSubmitActivity;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.FileFragment;
import event.PlayStatusEvent;
import player.AudioFocusUtils;
import media.Media;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import user.UserManager;
import util.RxSchedulers;

/** The full-screen player, opened (as the file tab opens it) while the service plays the file list. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailActivityTest {
    /**
     * The player service under test; its binder is what AudioFocusUtils is bound to.
     */
    private ServiceController<MusicPlayerService> service;
    /**
     * Controller of the player screen. Tests that reopen the screen replace it, and teardown
     * destroys whichever one is current.
     */
    private ActivityController<PlayerDetailActivity> screen;
    /**
     * The activity under test; tests read its popups, dialogs and current record id directly.
     */
    private PlayerDetailActivity player;

    @Before
    public void openWhilePlaying() throws Exception {
        // Every media source reports a 60,000 ms duration with no preparation delay. This matches
        // the 60-second rows and the 10-second skip limits tested below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MusicPlayerService.class).create();
        // Robolectric hands this service's binder to any bindService for the component, so
        // bindToService connects to this instance. The idle that follows delivers the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.get().onBind(new Intent()));
        AudioFocusUtils.bindToService(app, null);
        idle();
        List<AudioFileBean> files = new ArrayList<>();
        for (String title : new String[]{"早会", "访谈"}) {
            AudioFileBean file = new AudioFileBean();
            file.setTitle(title);
            // stored, as the recorder stores it, under another name than its title
            File audio = new File(app.getFilesDir(), "rec" + files.size() + ".mp3");
            // Each file holds 1500 bytes, the size the export tests later expect of the exported
            // copy.
            Files.write(audio.toPath(), new byte[1500]);
            file.setFileLocalPath(audio.getPath());
            file.setDuration(60);
            file.setAudioId(DBAudioFileUtils.insertFile(file));
            files.add(file);
        }
        // Playback starts at queue index 0 from position 0, so the screen opens on 早会 while it
        // plays.
        AudioFocusUtils.playAt(0, DBPlayQueueAudioUtils.fileListToPlayQueueList(files), 0L);
        idle();
        screen = Robolectric.buildActivity(PlayerDetailActivity.class).setup();
        player = screen.get();
        idle();
    }

    @After
    public void close() {
        // The screen is destroyed before the service it is bound to.
        screen.destroy();
        service.destroy();
        // Clearing the static reference leaves no destroyed service for the next test to reach.
        AudioFocusUtils.service = null;
    }

    /**
     * Runs everything queued on the main looper, including callbacks posted by the service and by
     * the activity.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // Zeroing lastClickTime before each press makes a press that follows another one act as if
        // no earlier press had happened. Idling afterwards lets posted work finish before the test
        // reads any state.
        player.lastClickTime = 0;
        player.findViewById(id).performClick();
        idle();
    }

    @Test
    public void controlsThePlayingRecording() {
        assertEquals("早会", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // A press while playing pauses. The next button then moves to 访谈 and plays again.
        click(R.id.iv_play_or_pause);
        assertFalse(AudioFocusUtils.isPlaying());
        click(R.id.iv_play_next);
        assertEquals("访谈", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(AudioFocusUtils.isPlaying());
        // One press from the starting mode gives play mode 1, with the toast asserted below.
        click(R.id.iv_play_order);
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MusicPlayerService.getPlayMode());

        // a mark at the playing position is stored for this recording
        AudioFocusUtils.seekTo(12_000);
        idle();
        click(R.id.iv_mark);
        assertEquals(1, DBMarkUtils.queryByRecordId(player.currentRecordId).size());
        // 12,000 ms is shown as minutes and seconds, 00:12, and that becomes the mark's name.
        assertEquals("00:12", DBMarkUtils.queryByRecordId(player.currentRecordId).get(0).getMarkName());

        // the speed popup's choice reaches the player and is kept
        MusicPlayerService.dispatchSpeedChanged("150");
        // A speed of 150 is shown as X1.5 and kept as the string 150 under play_speed, whose
        // default here is 100.
        assertEquals("X1.5", ((TextView) player.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("150", PreferenceUtils.get("play_speed", "100"));
        // and a second opening of the player shows the speed it still plays at
        screen.destroy();
        screen = Robolectric.buildActivity(PlayerDetailActivity.class).setup();
        // The new screen gets no speed dispatch of its own, so X1.5 can only come from what it
        // reads when it is created.
        assertEquals("X1.5", ((TextView) screen.get().findViewById(R.id.tv_speed)).getText().toString());
    }

    /** Started as the app starts it: the file tab plays a recording, a second tap on it opens the player. */
    @Test
    public void theFileTabOpensThePlayerWhoseQueueSpeedAndCutWork() throws Exception {
        // The setup screen is closed first, because this test opens its own player through the
        // file tab.
        screen.destroy();
        // Set before MainActivity is built, so the launch runs with this preference already true.
        PreferenceUtils.put("is_agree_privacy", true);
        for (String title : new String[]{"周报", "日报"}) {
            // Unlike the setup's rec files, these files are named after their titles.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".mp3");
            Files.write(file.toPath(), new byte[1500]);
            AudioFileBean bean = new AudioFileBean();
            // The rows are stored under UserManager's current user and folder, where the file tab
            // then finds them.
            bean.setUserId(UserManager.getUserId());
            bean.setFolderId(UserManager.getFolderId());
            bean.setTitle(title);
            bean.setFileLocalPath(file.getPath());
            bean.setCreateTime(System.currentTimeMillis());
            bean.setShowStatus(1);
            DBAudioFileUtils.insertFile(bean);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.TAB_EXTRA_KEY, 1)).setup();
        MainActivity main = home.get();
        idle();
        FileFragment tab = main.fileFragment;
        // The test takes the adapter's first item, whatever it is, so it never depends on which
        // title sorts first.
        AudioFileBean first = tab.fileAdapter.getItem(0);
        // The first tap plays the row's recording. A second tap on the row now playing starts
        // PlayerDetailActivity, and the test builds the screen from that captured intent.
        AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(first.getAudioId(), AudioFocusUtils.getPlayingId());
        AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(PlayerDetailActivity.class, opened).setup();
        player = screen.get();
        idle();
        assertEquals(first.getTitle(), ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        click(R.id.iv_speep);
        // Choosing 1.25X in the speed popup is shown in the player as X1.25.
        Media.clickText(player.playSpeedPopup.getContentView(), "1.25X");
        assertEquals("X1.25", ((TextView) player.findViewById(R.id.tv_speed)).getText().toString());

        // the queue popup: a row plays its recording,
        click(R.id.iv_play_list);
        RecyclerView rows = AudioImportTest.laidOut(AudioImportTest.listIn(player.playQueuePopup.getContentView()));
        // Both recordings of the queue are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Tapping row 1 plays the second adapter item, whose title the player then shows.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_container).performClick();
        idle();
        AudioFileBean second = tab.fileAdapter.getItem(1);
        assertEquals(second.getTitle(), ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // and its delete button takes a row out of the queue
        AudioImportTest.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(1, AudioFocusUtils.getPlayQueue().size());
        assertEquals(1, rows.getAdapter().getItemCount());

        // The cut button hands the playing file's path to the editing activity under key_path, and
        // playback is left paused.
        click(R.id.ll_container_bottom_cut);
        Intent cut = shadowOf(player).getNextStartedActivity();
        assertEquals("com.misatix.moduleaudioediting.activity.EditFileActivity", cut.getComponent().getClassName());
        assertEquals(second.getFileLocalPath(), cut.getStringExtra("key_path"));
        assertFalse(AudioFocusUtils.isPlaying());

        // taking the last recording out of the queue closes the player
        AudioImportTest.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        idle();
        assertTrue(player.isFinishing());
        // home is destroyed here because teardown only destroys the player screen and the service.
        home.destroy();
    }

    @Test
    public void skipsTenSecondsWithinTheRecording() {
        // Paused first, so the position stays where seekTo puts it while the test works.
        AudioFocusUtils.pause();
        AudioFocusUtils.seekTo(7_000);
        idle();
        // updateProgress tells the screen a position and a duration. The last part of this test
        // shows that the skip buttons start from this reported position.
        player.updateProgress(7_000, 60_000);
        // 7,000 − 10,000 is below zero, so skipping back 10 s lands on 0.
        click(R.id.iv_back_10);
        assertEquals(0, AudioFocusUtils.getCurrentPosition());

        AudioFocusUtils.seekTo(52_000);
        idle();
        player.updateProgress(52_000, 60_000);
        // From 52,000 only 8,000 ms of the 60,000 remain, less than 10 s. The position therefore
        // stays at 52,000, and the asserted toast is shown.
        click(R.id.iv_front_10);
        assertEquals(52_000, AudioFocusUtils.getCurrentPosition());
        assertEquals("进度君已不够10s了~~", ShadowToast.getTextOfLatestToast());
        // The screen is told 40,000 while the player is still at 52,000. Skipping forward goes to
        // 40,000 + 10,000 = 50,000, so the jump is worked out from the reported progress.
        player.updateProgress(40_000, 60_000);
        click(R.id.iv_front_10);
        assertEquals(50_000, AudioFocusUtils.getCurrentPosition());
    }

    /** Marks of the recording: a taken name is refused, a tap seeks to the mark, delete removes it. */
    @Test
    public void marksAreRenamedUniquelySeekAndDelete() {
        // Two marks, at 12,000 and 30,000 ms, so they fill rows 0 and 1 of the mark list.
        AudioFocusUtils.seekTo(12_000);
        idle();
        click(R.id.iv_mark);
        AudioFocusUtils.seekTo(30_000);
        idle();
        click(R.id.iv_mark);
        RecyclerView marks = AudioImportTest.laidOut(player.markRecyclerView);

        marks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();
        // Renaming the second mark to 00:12, the first mark's name, is refused with the
        // duplicate-name toast. The same dialog is then used for a second try.
        player.renameMarkDialog.getEditText().setText("00:12");
        Media.clickText(player.renameMarkDialog.getWindow().getDecorView(), "确定");
        idle();
        assertEquals(player.getString(R.string.toast_filename_repetition), ShadowToast.getTextOfLatestToast());
        player.renameMarkDialog.getEditText().setText("结论");
        Media.clickText(player.renameMarkDialog.getWindow().getDecorView(), "确定");
        // The accepted name is stored on the second mark.
        assertEquals("结论", DBMarkUtils.queryByRecordId(player.currentRecordId).get(1).getMarkName());

        // Tapping the first mark's row seeks the player to that mark's 12,000 ms.
        AudioImportTest.laidOut(marks).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container).performClick();
        idle();
        assertEquals(12_000, AudioFocusUtils.getCurrentPosition());
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // Deleting takes a confirmation. Afterwards only the renamed mark is left, now at index 0.
        player.deleteMarkDialog.confirmButton.performClick();
        assertEquals(1, DBMarkUtils.queryByRecordId(player.currentRecordId).size());
        assertEquals("结论", DBMarkUtils.queryByRecordId(player.currentRecordId).get(0).getMarkName());
    }

    /** A comma in a mark's new name is taken out; the rest of the name is saved. */
    @Test
    public void aCommaInAMarkNameIsDroppedAndTheRestKept() {
        AudioFocusUtils.seekTo(12_000);
        idle();
        click(R.id.iv_mark);
        RecyclerView marks = AudioImportTest.laidOut(player.markRecyclerView);
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).performClick();
        player.renameMarkDialog.getEditText().setText("会议,结论");
        // The comma is already gone from the edit text before confirming, so it is removed as the
        // text is set. The saved name is 会议结论.
        assertEquals("会议结论", player.renameMarkDialog.getEditText().getText().toString());
        Media.clickText(player.renameMarkDialog.getWindow().getDecorView(), "确定");
        assertEquals("会议结论", DBMarkUtils.queryByRecordId(player.currentRecordId).get(0).getMarkName());
    }

    @Test
    public void renamingThePlayingRecordingReachesListAndQueue() {
        // Collects every PlayStatusEvent posted after subscribing; the rename must post exactly
        // one.
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable(PlayStatusEvent.class).subscribe(events::add);
        click(R.id.iv_top_edit);
        player.navEditPopup.setInputText("周会");
        // Confirming through the popup's right-button listener updates both the database row and
        // the service's current audio.
        player.navEditPopup.rightClickListener.onRightClick();
        assertEquals("周会", DBAudioFileUtils.queryAudioFileByRecordId(player.currentRecordId).getTitle());
        assertEquals("周会", AudioFocusUtils.getCurrentAudio().getTitle());
        assertEquals(1, events.size());
    }

    /**
     * Without a login, export opens LoginActivity. Export and share then run against the backend,
     * which is stopped in finally before the transcription button is tried with no server running.
     */
    @Test
    public void exportShareAndTranscriptionNeedALoginThenHandTheRecordingOn() throws Exception {
        click(R.id.ll_container_bottom_export);
        assertEquals("cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity",
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        BackendServer.start(URI.create(player.getString(R.string.api_base_url)).getPort());
        try {
            UserDetailBean user = ApiClient.getInstance().getApis().login("2", "小白", "男", "", "", "", "openid-player", "u")
                    .compose(RxSchedulers.handleResult()).blockingFirst();
            UserDataUtils.save(user);
            click(R.id.ll_container_bottom_export);
            player.exportPopup.findViewById(R.id.ll_export_phone).performClick();
            // The phone copy is named after the title 早会, not the stored file name, and must hold
            // all 1500 bytes.
            File copy = new File(PathConstants.EXPORT_PATH, "早会.mp3");
            Media.await(() -> player.exportProgressDialog != null && player.exportProgressDialog.isShowing());
            assertEquals(1500, copy.length());
            click(R.id.ll_container_bottom_export);
            player.exportPopup.findViewById(R.id.ll_export_other).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());

            // sharing is for members; the recording goes to the cloud first, then its link to the share sheet
            click(R.id.ll_container_bottom_share);
            // Without membership, the share button shows uploadProgressDialog instead of
            // uploading.
            assertTrue(player.uploadProgressDialog.isShowing());
            // vip_end_time is in seconds: the current time in seconds plus 3600 puts it one hour
            // ahead. Cloud space is raised both on the server and in the local memory_total.
            PreferenceUtils2.put("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
            OrderFixture.setSpace(user.getUser_id(), 1 << 20);
            PreferenceUtils2.put("memory_total", 1L << 20);
            click(R.id.ll_container_bottom_share);
            Media.clickText(player.shareUploadDialog.getWindow().getDecorView(), "确认");
            Media.await(() -> player.sharePopup != null);
            // After the upload, the database row and the activity's audioFile carry the same
            // server file id.
            String serverId = DBAudioFileUtils.queryAudioFileByRecordId(player.currentRecordId).getServerFileId();
            assertEquals(serverId, player.audioFile.getServerFileId());
            player.sharePopup.findViewById(R.id.ll_share_wx).performClick();
            Intent sheet = shadowOf(player).getNextStartedActivity();
            // The started intent wraps the share intent, whose text must contain the /share/ path
            // with that id.
            assertTrue(sheet.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).contains("/share/" + serverId));
        } finally {
            BackendServer.stop();
        }

        // The backend has stopped by now, yet the switch button still opens the order screen, with
        // the title under key_name.
        click(R.id.ll_container_bottom_switch);
        Intent order = shadowOf(player).getNextStartedActivity();
        assertEquals("cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderSubmitActivity", order.getComponent().getClassName());
        assertEquals("早会", order.getStringExtra("key_name"));
    }

    /** 转文字 submits the playing recording; once its order is done, 转文字 on the player opens its transcript. */
    @Test
    public void transcriptionFromThePlayerReachesItsTranscript() throws Exception {
        OrderFixture fixture = new OrderFixture();
        try {
            fixture.rated();
            long recordId = AudioFocusUtils.getCurrentRecordId();
            // The playing recording's file is overwritten with the fixture's speech bytes before
            // the order is submitted.
            Files.write(new File(DBAudioFileUtils.queryAudioFileByRecordId(recordId).getFileLocalPath()).toPath(), OrderFixture.speech());
            click(R.id.ll_container_bottom_switch);
            SwitchOrderSubmitActivity order = Robolectric.buildActivity(SwitchOrderSubmitActivity.class,
                    shadowOf(player).getNextStartedActivity()).setup().get();
            // Submitting brings up a ConfirmDialog; after its confirm button, the test waits for
            // the order screen to finish.
            order.findViewById(R.id.tv_btn_submit).performClick();
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
            OrderFixture.await(order::isFinishing);
            String orderId = DBAudioFileUtils.queryAudioFileByRecordId(recordId).getSwitchTextOrderId();
            // pollUntilDone returns status 4 for this order, the same value the audio row's
            // switchTextStatus holds later on.
            assertEquals(4, fixture.pollUntilDone(orderId).getStatus());

            // back on the player: 转文字 asks for the finished order, the recording leaves status 2, the transcript opens
            click(R.id.ll_container_bottom_switch);
            // This time the order screen finishes by itself and starts the next screen with the
            // finished order's id under key_order_id.
            SwitchOrderSubmitActivity again = Robolectric.buildActivity(SwitchOrderSubmitActivity.class,
                    shadowOf(player).getNextStartedActivity()).setup().get();
            OrderFixture.await(again::isFinishing);
            assertEquals(orderId, shadowOf(again).getNextStartedActivity().getStringExtra("key_order_id"));
            assertEquals(4, DBAudioFileUtils.queryAudioFileByRecordId(recordId).getSwitchTextStatus());
            // With the row at status 4, a third press skips the order screen and opens the
            // transcript activity directly.
            click(R.id.ll_container_bottom_switch);
            assertEquals("cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity",
                    shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The fixture is stopped whatever the outcome of the assertions.
            fixture.stop();
        }
    }

    @Test
    public void uploadNeedsALoginAndCloudSpaceThenGoesToTheCloud() throws Exception {
        // Without a login, the upload button opens LoginActivity.
        click(R.id.ll_container_bottom_upload);
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals("cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity", next.getComponent().getClassName());

        BackendServer.start(URI.create(player.getString(R.string.api_base_url)).getPort());
        try {
            UserDetailBean user = ApiClient.getInstance().getApis().login("2", "小白", "男", "", "", "", "openid-upload", "u")
                    .compose(RxSchedulers.handleResult()).blockingFirst();
            UserDataUtils.save(user);
            // A memory_use of 200 above a memory_total of 100 leaves no space, so the screen shows
            // the VIP offer instead of uploading.
            PreferenceUtils2.put("memory_total", 100L);
            PreferenceUtils2.put("memory_use", 200L);
            click(R.id.ll_container_bottom_upload);
            assertTrue("a user without VIP and space is offered VIP", player.uploadProgressDialog.isShowing());

            OrderFixture.setSpace(user.getUser_id(), 1 << 20);
            PreferenceUtils2.put("memory_total", 1L << 20);
            PreferenceUtils2.put("memory_use", 0L);
            click(R.id.ll_container_bottom_upload);
            // After the upload dialog is confirmed, the test waits until the activity's own
            // audioFile reads cloud status 1, then checks the stored row.
            Media.clickText(player.uploadDialog.getWindow().getDecorView(), "确定");
            Media.await(() -> player.audioFile.getUploadCloudStatus() == 1);
            assertEquals(1, DBAudioFileUtils.queryAudioFileByRecordId(player.currentRecordId).getUploadCloudStatus());
            // A second upload of the same recording is refused with the no-repetition toast.
            click(R.id.ll_container_bottom_upload);
            assertEquals(player.getString(R.string.toast_no_repetition_up), ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.stop();
        }
    }

    /** The next recording, renamed in the player, is saved to the phone under its new title. */
    @Test
    public void exportAfterRenamingTakesTheNewTitle() throws Exception {
        // The player moves to the second recording, 访谈, so the rename and the export both apply to
        // it.
        click(R.id.iv_play_next);
        click(R.id.iv_top_edit);
        player.navEditPopup.setInputText("周会");
        player.navEditPopup.rightClickListener.onRightClick();
        // The expected copy carries the new title, not the stored rec1.mp3 name or the old title.
        File copy = new File(PathConstants.EXPORT_PATH, "周会.mp3");
        BackendServer.start(URI.create(player.getString(R.string.api_base_url)).getPort());
        try {
            UserDataUtils.save(ApiClient.getInstance().getApis().login("2", "小白", "男", "", "", "", "openid-rename", "u")
                    .compose(RxSchedulers.handleResult()).blockingFirst());
            click(R.id.ll_container_bottom_export);
            player.exportPopup.findViewById(R.id.ll_export_phone).performClick();
            Media.await(() -> copy.length() == 1500);
        } finally {
            BackendServer.stop();
            // The copy is deleted in finally, so no file is left in the export path after the
            // test.
            copy.delete();
        }
    }
}
