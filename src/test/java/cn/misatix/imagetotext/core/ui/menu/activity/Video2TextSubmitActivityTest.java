/*
 * Tests video-to-text against a backend server started on the port of the app's configured API
 * URL. Setup logs in a user, claims the rating reward, and copies the id, token and balance into
 * preferences as a signed-in app would hold them. The test videos are made with FFmpeg from a test
 * pattern plus the speech audio, then padded with silence. The first test goes from the tools tab
 * to a finished transcript. The second test checks how a balance that is too low is handled: the
 * purchase page, or a partial order.
 */
package cn.misatix.imagetotext.core.ui.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import ffmpeg.FFmpegCmd;
import media.Media;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import user.UserManager;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class Video2TextSubmitActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void signedInWithTime() throws Exception {
        // The app's API client talks to this port, so the server must be running before any call.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        ZldApis apis = ApiClient.getInstance().getApis();
        // The open and union ids identify the account at login.
        UserDetailBean user = apis.login("2", "小云", "男", "", "", "", "openid-v2t", "union-v2t")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        // the rating reward gives the new user transcription time
        apis.addUserAppNum("device-v2t", "2").compose(RxSchedulers.handleResult()).blockingFirst();
        // The preferences mirror the server login, so screens treat the user as signed in with the
        // reward balance.
        PreferenceUtils2.put("user_id", (long) user.getUser_id());
        PreferenceUtils2.put("token", user.getToken());
        PreferenceUtils2.put("surplus_time", BackendServer.RATING_REWARD_SECONDS);
        // 100 << 20 is 104857600 bytes of cloud space for uploads.
        OrderFixture.setSpace(user.getUser_id(), 100L << 20);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }

    @Test
    public void uploadsTheSoundOfAVideoAndOrdersItsTranscription() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // a spoken video of 5 seconds
        File speech = tmp.newFile("lesson.wav");
        Files.write(speech.toPath(), OrderFixture.speech());
        // A 64×48 test pattern at 10 fps with the speech as audio. apad pads the audio with
        // silence, and -t 5 cuts both streams at 5 seconds. exec returns 0 on success.
        assertEquals(0, FFmpegCmd.exec(new String[]{"-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-i", speech.getPath(),
                "-af", "apad", "-t", "5", "-pix_fmt", "yuv420p", new File(movies, "lesson.mp4").getPath()}));
        // the tools tab's video-to-text tile (signed in), then the video picked from the gallery
        PreferenceUtils.put("is_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_menu).performClick();
        // Switching tabs posts work to the main looper, which is idled before the tile is clicked.
        ShadowLooper.idleMainLooper();
        // Zeroed so the tile click is not rejected by the click-time check right after the tab
        // click.
        main.menuFragment.lastClickTime = 0;
        main.findViewById(R.id.ll_container_v2t).performClick();
        // Clicks the first item of the source dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Video2TextSubmitActivity screen = Robolectric.buildActivity(Video2TextSubmitActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the sound is a file of the list, uploaded and registered in the cloud
        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty()
                && DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).get(0).getServerFileId() != null);
        // The duration shown matches the 5-second video.
        assertEquals(5, screen.selectedDuration);

        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertTrue(screen.confirmDialog.cancelButton.isShown());
        // With enough balance, the confirmation shows both cancel and confirm.
        assertEquals("取消|确定", screen.confirmDialog.cancelButton.getText() + "|" + screen.confirmDialog.confirmButton.getText());
        screen.confirmDialog.confirmButton.performClick();
        Media.await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity", next.getComponent().getClassName());

        // the uploaded MP3 is transcribed into words
        ZldApis apis = ApiClient.getInstance().getApis();
        String orderId = apis.getVoiceTextOrderList().compose(RxSchedulers.handleResult()).blockingFirst().get(0).getVoice_text_order_id();
        VoiceTextOrderDetailBean order = apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult()).blockingFirst();
        // The test polls every 100 ms up to 600 times, which is at most 60 seconds, until the
        // status reaches 4.
        for (int i = 0; i < 600 && order.getStatus() < 4; i++) {
            Thread.sleep(100);
            order = apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult()).blockingFirst();
        }
        assertEquals(4, order.getStatus());
        assertTrue(order.getThird_voicetext_content_edit(), order.getThird_voicetext_content_edit().matches(".*\\b(one|two|three|four|five)\\b.*"));
    }

    /** Short of time: a minute or less with the discount offers the free part, otherwise the purchase page. */
    @Test
    public void tooLittleTimeLeadsToTheFreePartOrThePurchasePage() throws Exception {
        OrderFixture fixture = new OrderFixture();
        // The server holds 30 seconds, while has_discount is set to "1" locally.
        fixture.setSurplus(30);
        PreferenceUtils.put("has_discount", "1");
        // a 40 s video that speaks first
        File speech = tmp.newFile("talk.wav");
        Files.write(speech.toPath(), OrderFixture.speech());
        String video = new File(tmp.getRoot(), "talk.mp4").getPath();
        assertEquals(0, FFmpegCmd.exec(new String[]{"-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-i", speech.getPath(),
                "-af", "apad", "-t", "40", "-pix_fmt", "yuv420p", video}));
        Video2TextSubmitActivity screen = Robolectric.buildActivity(Video2TextSubmitActivity.class,
                new Intent(AppContext.getContext(), Video2TextSubmitActivity.class).putExtra("key_path", video)).setup().get();
        // The test waits until the screen has read the 40-second duration from the video.
        Media.await(() -> screen.selectedDuration == 40);

        // With 1 second locally, the submit goes straight to the purchase page and no dialog
        // appears.
        PreferenceUtils2.put("surplus_time", 1L);
        // Clearing earlier intents ensures the next one read is the intent this click starts.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.tv_btn_submit).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity", next.getComponent().getClassName());

        // 30 s left: 发起转写 orders the first 30 s, which are transcribed, and the order page opens
        PreferenceUtils2.put("surplus_time", 30L);
        screen.lastClickTime = 0;
        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertTrue(screen.quotaDialog.isShowing());
        Media.clickText(screen.quotaDialog.getWindow().getDecorView(), "发起转写");
        Media.await(screen::isFinishing);
        assertEquals(SwitchOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        VoiceTextOrderDetailBean order = fixture.pollUntilDone(fixture.apis.getVoiceTextOrderList()
                .compose(RxSchedulers.handleResult()).blockingFirst().get(0).getVoice_text_order_id());
        assertEquals(4, order.getStatus());
        // Only the first 30 seconds were ordered, so the order's time is 30 and not 40.
        assertEquals(30, order.getVoice_time());
        assertTrue(order.getThird_voicetext_content_edit(), order.getThird_voicetext_content_edit().matches(".*\\b(one|two|three|four|five)\\b.*"));
    }
}
