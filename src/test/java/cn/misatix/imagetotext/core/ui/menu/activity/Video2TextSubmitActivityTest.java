package cn.misatix.imagetotext.core.ui.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import backend.CloudStore;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.zenravio.audio.recording.R;
import media.Media;
import prefs.PreferenceUtils2;
import user.UserManager;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class Video2TextSubmitActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void signedInWithTime() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        ZldApis apis = ApiClient.getInstance().getApis();
        UserDetailBean user = apis.login("2", "小云", "男", "", "", "", "openid-v2t", "union-v2t")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        // the rating reward gives the new user transcription time
        apis.addUserAppNum("device-v2t", "2").compose(RxSchedulers.handleResult()).blockingFirst();
        PreferenceUtils2.put("user_id", (long) user.getUser_id());
        PreferenceUtils2.put("token", user.getToken());
        PreferenceUtils2.put("surplus_time", BackendServer.RATING_REWARD_SECONDS);
        CloudStore.setSpace(user.getUser_id(), 100L << 20);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void uploadsTheSoundOfAVideoAndOrdersItsTranscription() throws Exception {
        String video = Media.video(tmp.getRoot(), "lesson.mp4", 3);
        Video2TextSubmitActivity screen = Robolectric.buildActivity(Video2TextSubmitActivity.class,
                new Intent(AppContext.getContext(), Video2TextSubmitActivity.class).putExtra("key_path", video)).setup().get();
        // the sound is a file of the list, uploaded and registered in the cloud
        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty()
                && DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).get(0).getServerFileId() != null);
        assertEquals(3, screen.selectedDuration);

        screen.findViewById(R.id.tv_btn_submit).performClick();
        screen.confirmDialog.confirmButton.performClick();
        Media.await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity", next.getComponent().getClassName());
    }
}
