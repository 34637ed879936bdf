/*
 * Pushes a recording to the cloud and pulls it back, against a local backend. Each test writes an
 * audio file and its database row, hands the row to TransferJobs, then polls the upload or
 * download queue table until the job's row reaches the status it expects. Setup starts the backend
 * on the port of the app's API base URL and logs in; teardown stops it. Results are checked in
 * three places: the local audio row, the preferences that count cloud use, and the server's own
 * list of cloud files.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import backend.OrderFixture;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.TransferQueueBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.zenravio.audio.recording.R;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import util.RxSchedulers;

/** Upload to the cloud (job queue, STS, object storage, voiceCloudAdd) and download back (okdownload). */
@RunWith(RobolectricTestRunner.class)
public class CloudTransferTest {
    /**
     * The user logged in by setup; its id owns the recordings and cloud space, and its token is
     * used to list the cloud files.
     */
    private UserDetailBean user;

    @Before
    public void startBackend() throws Exception {
        // The port is taken from the app's own api_base_url string, so the app's API client
        // reaches this server without other setup.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // blockingFirst waits on this thread for the login reply, and the user is saved before any
        // transfer starts.
        user = ApiClient.getInstance().getApis().login("2", "云", "男", "", "", "", "openid-cloud", "union-cloud")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Polls the condition until it holds, or throws AssertionError once 30 s have passed. Each
     * round runs what the main looper has queued, then sleeps 50 ms so background work can move
     * on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the status of the queue row with this id, or -1 when there is none. A row not yet
     * written therefore keeps await polling instead of matching a status.
     */
    private static int status(List<TransferQueueBean> queue, long id) {
        for (TransferQueueBean row : queue) {
            if (row.getId() == id) return row.getStatus();
        }
        return -1;
    }

    private AudioFileBean recording(byte[] audio) throws Exception {
        // nanoTime in the name gives each call its own file in the app's files directory.
        File file = new File(AppContext.getContext().getFilesDir(), "take-" + System.nanoTime() + ".mp3");
        Files.write(file.toPath(), audio);
        // The row goes into the user's default folder. The download test later reads this folder
        // to find both the original and the copy.
        Long folder = (Long) DBFolderUtils.queryDefFolderId(user.getUser_id()).get("defFolderId");
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(user.getUser_id());
        bean.setFolderId(folder);
        bean.setFolderName(DBFolderUtils.DEFAULT_FOLDER_NAME);
        bean.setTitle("周会");
        bean.setFileLocalPath(file.getPath());
        bean.setFileSize((long) audio.length);
        bean.setShowStatus(1);
        bean.setFileType(1);
        bean.setCreateTime(System.currentTimeMillis());
        // The id returned by insertFile is set back on the bean. The tests use it to look the row
        // up and to check the submit queue.
        bean.setAudioId(DBAudioFileUtils.insertFile(bean));
        return bean;
    }

    @Test
    public void uploadedRecordingComesBackByteForByte() throws Exception {
        // 1 << 20 is 1,048,576 bytes of cloud space, enough for the 50,000-byte recording.
        OrderFixture.setSpace(user.getUser_id(), 1 << 20);
        byte[] audio = new byte[50_000];
        // Seed 7 gives the same bytes on every run, so the byte-for-byte check at the end always
        // has the same input.
        new Random(7).nextBytes(audio);
        AudioFileBean bean = recording(audio);

        long up = TransferJobs.upload(bean);
        // Status 2 is the finished upload row. The audio row then reads cloud status 1, and
        // memory_use equals the file size, 50,000.
        await(() -> status(DBUploadQueneUtil.queryAll(), up) == 2);
        AudioFileBean uploaded = DBAudioFileUtils.queryAudioFileByRecordId(bean.getAudioId());
        assertEquals(1, uploaded.getUploadCloudStatus());
        assertEquals(audio.length, (long) PreferenceUtils2.get("memory_use", 0L));

        List<VoiceCloudListBean> cloud = ApiClient.getInstance().getApis().voiceCloudList(user.getToken())
                .compose(RxSchedulers.handleResult()).blockingFirst();
        // The test takes the first file of the first group, since this user has uploaded only this
        // one recording.
        VoiceCloudBean file = cloud.get(0).getList().get(0);
        assertEquals(uploaded.getServerFileId(), file.getId());
        assertEquals("周会", file.getVoice_file_name());

        // Waiting on the folder's row count as well as the status ensures the copy's audio row
        // exists before the assertions read the folder.
        long down = TransferJobs.download(file);
        // the job marks the row done just before it records the file
        await(() -> status(DBDownLoadQueneUtil.queryAll(), down) == 2
                && DBAudioFileUtils.queryByFolderId(bean.getFolderId()).size() == 2);
        List<AudioFileBean> rows = DBAudioFileUtils.queryByFolderId(bean.getFolderId());
        assertEquals(2, rows.size());
        // The test does not rely on row order: the copy is whichever row's audio id differs from
        // the original's.
        AudioFileBean copy = rows.get(0).getAudioId().equals(bean.getAudioId()) ? rows.get(1) : rows.get(0);
        // The copy has a path of its own but the same server file id, cloud status 1 and all
        // 50,000 bytes of the original.
        assertNotEquals(bean.getFileLocalPath(), copy.getFileLocalPath());
        assertEquals(1, copy.getUploadCloudStatus());
        assertEquals(file.getId(), copy.getServerFileId());
        assertArrayEquals(audio, Files.readAllBytes(new File(copy.getFileLocalPath()).toPath()));
    }

    @Test
    public void uploadBeyondTheCloudSpaceFailsAndLeavesTheRecordingLocal() throws Exception {
        // Only 1000 bytes of space for a 5000-byte recording, so the upload cannot fit.
        OrderFixture.setSpace(user.getUser_id(), 1000);
        AudioFileBean bean = recording(new byte[5000]);

        long up = TransferJobs.upload(bean);
        // While the job is queued, checkRepetitionSubmit reports the recording as submitted. Once
        // the row reaches status 3 it no longer does.
        assertTrue(DBUploadQueneUtil.checkRepetitionSubmit(bean.getAudioId()));
        await(() -> status(DBUploadQueneUtil.queryAll(), up) == 3);

        assertFalse(DBUploadQueneUtil.checkRepetitionSubmit(bean.getAudioId()));
        // After the refusal the local row keeps cloud status 0, and the server lists no files for
        // this user.
        assertEquals(0, DBAudioFileUtils.queryAudioFileByRecordId(bean.getAudioId()).getUploadCloudStatus());
        assertTrue(ApiClient.getInstance().getApis().voiceCloudList(user.getToken())
                .compose(RxSchedulers.handleResult()).blockingFirst().isEmpty());
    }
}
