/*
 * Tests the cloud space screen and the transfer list against a local backend. Each test signs in
 * through the API client, saves the user and gives it a 1 MiB quota. Recordings are uploaded
 * through the app's own upload queue and waited on until the queue row reaches status 2. Screens
 * are then opened on that state. Work finishes on background threads, so await drains the main
 * looper in a polling loop until a condition holds. Teardown closes open screens before stopping
 * the server.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.TransferQueueBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.job.TransferJobs;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import dialog.ConfirmDialog;
import fragment.DownloadListFragment;
import fragment.UploadListFragment;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import util.RxSchedulers;

/** The cloud space screen and the transfer list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {
    private UserDetailBean user;

    @Before
    public void signIn() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // The account comes from a real login call. Saving it makes the screens act as this user.
        user = ApiClient.getInstance().getApis().login("2", "云", "男", "", "", "", "openid-cloud-ui", "u")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
        // 1 << 20 = 1 048 576 bytes, which the screen shows as 1.000MB.
        OrderFixture.setSpace(user.getUser_id(), 1 << 20);
    }

    @After
    public void stopBackend() {
        // Screens are closed first so no request is left running when the server stops.
        Ui.closeAll();
        BackendServer.stop();
    }

    /**
     * Polls every 30 ms for up to 30 s. Each round drains the main looper so results posted from
     * background threads are delivered, and an AssertionError is thrown on timeout.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    /** Uploads a recording through the app's queue and waits until it is in the cloud. */
    private AudioFileBean uploaded(String title, int size) throws Exception {
        // The local file holds size zero bytes, so its length matches the fileSize set on the
        // bean.
        File file = new File(AppContext.getContext().getFilesDir(), title + ".mp3");
        Files.write(file.toPath(), new byte[size]);
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(user.getUser_id());
        bean.setFolderId((Long) DBFolderUtils.queryDefFolderId(user.getUser_id()).get("defFolderId"));
        bean.setFolderName(DBFolderUtils.DEFAULT_FOLDER_NAME);
        bean.setTitle(title);
        bean.setFileLocalPath(file.getPath());
        bean.setFileSize((long) size);
        bean.setShowStatus(1);
        bean.setCreateTime(System.currentTimeMillis());
        // The id returned by the insert becomes the bean's audioId, which the upload queue keys
        // on.
        bean.setAudioId(DBAudioFileUtils.insertFile(bean));
        long queueId = TransferJobs.upload(bean);
        // Waits for this upload's own queue row, matched by id, to reach status 2.
        await(() -> DBUploadQueneUtil.queryAll().stream().anyMatch(r -> r.getId() == queueId && r.getStatus() == 2));
        return bean;
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Measures with unspecified specs, then lays out full size so that the row for position
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void cloudSpaceListsTheUsersFilesAndDeletesOne() throws Exception {
        uploaded("早会", 3000);
        uploaded("晚会", 2000);

        CloudActivity screen = Robolectric.buildActivity(CloudActivity.class).setup().get();
        await(() -> screen.adapter.getData().size() == 2);
        // 3000 + 2000 = 5000 bytes, and 5000 / 1024 ≈ 4.883KB of the 1.000MB quota.
        assertEquals("已用 4.883KB / 共 1.000MB", ((TextView) screen.findViewById(R.id.tv_space)).getText().toString());

        row(list(screen), 0, R.id.iv_more).performClick();
        screen.morePopup.findViewById(R.id.ll_more_del).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.confirmButton.performClick();
        await(() -> screen.adapter.getData().size() == 1);
        assertEquals("晚会", screen.adapter.getData().get(0).getVoice_file_name());
        // Stored usage falls to the 2000 bytes of the file that remains.
        assertEquals(2000L, (long) PreferenceUtils2.get("memory_use", 0L));
    }

    @Test
    public void transferListShowsBothQueuesWithTheirState() throws Exception {
        uploaded("周报", 1000);
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        await(() -> cloud.adapter.getData().size() == 1);
        row(list(cloud), 0, R.id.iv_more).performClick();
        // This menu tap leads to a download queue row, which is awaited until it reaches status 2.
        cloud.morePopup.findViewById(R.id.ll_more_upload).performClick();
        await(() -> DBDownLoadQueneUtil.queryAll().stream().anyMatch(r -> r.getStatus() == 2));

        TransferListActivity screen = Robolectric.buildActivity(TransferListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The upload list is the first fragment and the download list the second.
        UploadListFragment up = (UploadListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        DownloadListFragment down = (DownloadListFragment) screen.getSupportFragmentManager().getFragments().get(1);
        List<TransferQueueBean> ups = up.adapter.getData();
        assertEquals("周报", ups.get(0).getTitle());
        assertEquals(2, ups.get(0).getStatus());
        assertEquals("周报", down.adapter.getData().get(0).getTitle());
        // The download row's total size is the 1000 bytes uploaded.
        assertEquals(1000, down.adapter.getData().get(0).getTotalSize());
        // The transfer screen opens on its first page.
        assertEquals(0, screen.viewPager.getCurrentItem());
    }
}
