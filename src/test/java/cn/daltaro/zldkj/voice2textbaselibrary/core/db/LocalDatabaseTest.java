/*
 * Tests the local database helpers under Robolectric for user 7, set as signed in before each
 * test. They cover the recycle bin driven by show status, the default and named folders, where a
 * downloaded cloud file lands, and which upload and download queue states count as active.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBDownLoadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import prefs.PreferenceUtils2;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * The tests expect this id to double as the id of the user's default folder.
     */
    private static final long USER = 7L;

    @Before
    public void signIn() {
        // Helpers that take no user argument, such as queryShowStatus0ByUserId and
        // queryFolderByUserId, are expected to act for this id.
        PreferenceUtils2.put("user_id", USER);
    }

    /**
     * Inserts a visible record (show status 1) and returns the id that insertFile gives it.
     */
    private static long record(long userId, Long folderId, String title) {
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(userId);
        bean.setFolderId(folderId);
        bean.setTitle(title);
        bean.setShowStatus(1);
        return DBAudioFileUtils.insertFile(bean);
    }

    @Test
    public void deletedFilesGoToTheUsersRecycleBinAndOnlyCheckedOnesComeBack() {
        // The default folder's id is read from the defFolderId entry of the returned map.
        Long folder = (Long) DBFolderUtils.queryDefFolderId(USER).get("defFolderId");
        long a = record(USER, folder, "a");
        long b = record(USER, folder, "b");
        // A record of another user in the same folder; it is hidden before counting, so the 2
        // below means a and b only.
        long other = record(USER + 1, folder, "someone else's");
        // Moves a record to the recycle bin, which the last assertion shows is show status 0.
        DBAudioFileUtils.updataShowStatusByecordId(other);
        assertEquals(2, DBAudioFileUtils.queryNumFileByFolderId(folder));

        DBAudioFileUtils.updataShowStatusByecordId(a);
        DBAudioFileUtils.updataShowStatusByecordId(b);
        assertTrue(DBAudioFileUtils.queryByFolderId(folder).isEmpty());
        // The bin lists only this user's two records, though other is hidden as well.
        assertEquals(2, DBAudioFileUtils.queryShowStatus0ByUserId().size());

        Map<Long, Boolean> checked = new HashMap<>();
        checked.put(a, true);
        checked.put(b, false);
        // Checked but owned by another user, so it must stay in the bin; b, unchecked, stays too.
        checked.put(other, true);
        DBAudioFileUtils.recoverShowStatus0ByUserId(checked);
        List<AudioFileBean> listed = DBAudioFileUtils.queryByFolderId(folder);
        assertEquals(1, listed.size());
        assertEquals("a", listed.get(0).getTitle());
        List<AudioFileBean> bin = DBAudioFileUtils.queryShowStatus0ByUserId();
        assertEquals(1, bin.size());
        assertEquals(Long.valueOf(b), bin.get(0).getAudioId());
        // Only a returns to the folder; other still has show status 0 despite being checked.
        assertEquals(0, DBAudioFileUtils.queryAudioFileByRecordId(other).getShowStatus());
    }

    @Test
    public void theDefaultFolderIsTheUsersRootAndComesFirst() {
        Long work = DBFolderUtils.insertNewFolder("work");
        List<FolderBean> folders = DBFolderUtils.queryFolderByUserId();
        // Only work is created here, yet the default folder is expected first, with id USER.
        assertEquals(2, folders.size());
        assertEquals(Long.valueOf(USER), folders.get(0).getFolderId());
        assertEquals(work, folders.get(1).getFolderId());
        assertEquals(work, DBFolderUtils.queryFolderIdByFolderName("work"));
        // An unknown folder name yields null, not an id.
        assertNull(DBFolderUtils.queryFolderIdByFolderName("missing"));

        long file = record(USER, work, "x");
        // Renaming is expected to update the folder name stored on that folder's files as well.
        DBFolderUtils.updataFolderNameByFolderId("job", work);
        assertEquals("job", DBAudioFileUtils.queryAudioFileByRecordId(file).getFolderName());

        // A download lands in the local folder of its cloud folder's name: the default one here.
        DBAudioFileUtils.downFile(new Gson().fromJson("{\"id\":\"c9\",\"voice_folder_name\":\""
                + DBFolderUtils.DEFAULT_FOLDER_NAME + "\",\"is_voicetext\":2}", VoiceCloudBean.class), "/d/c9.mp3");
        // The download is expected to be the only record in the default folder.
        AudioFileBean downloaded = DBAudioFileUtils.queryByFolderId(USER).get(0);
        assertEquals("c9", downloaded.getServerFileId());
        assertEquals(1, downloaded.getUploadCloudStatus());
        // The expected mapping gives upload status 1 and, for is_voicetext 2, switch-text status
        // 4.
        assertEquals(4, downloaded.getSwitchTextStatus());
        // Still two folders: the name matched the default folder, so no new one was made.
        assertEquals(2, DBFolderUtils.queryFolderByUserId().size());
    }

    @Test
    public void onlyQueuedOrRunningTransfersCountAsActive() {
        long first = DBUploadQueneUtil.insert(1L);
        // A queued upload counts as a repeat only for its own file id, 1 here, not for 2.
        assertTrue(DBUploadQueneUtil.checkRepetitionSubmit(1L));
        assertFalse(DBUploadQueneUtil.checkRepetitionSubmit(2L));
        DBUploadQueneUtil.updataStatus(first, 1);
        // Status 1 counts as an upload in progress.
        assertTrue(DBUploadQueneUtil.checkUpLoadind());
        DBUploadQueneUtil.updataStatus(first, 3);
        assertFalse(DBUploadQueneUtil.checkRepetitionSubmit(1L));
        // Status 3 ends both the repeat check and the uploading check.
        assertFalse(DBUploadQueneUtil.checkUpLoadind());

        long download = DBDownLoadQueneUtil.insert("cloud-1");
        // A newly queued download counts as active at once; status 2 ends it.
        assertTrue(DBDownLoadQueneUtil.checkDownLoadind());
        DBDownLoadQueneUtil.updataStatus(download, 2);
        assertFalse(DBDownLoadQueneUtil.checkDownLoadind());
    }
}
