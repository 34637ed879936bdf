/*
 * Robolectric tests of the recycle-bin screen. Each test seeds rows with show status 0 through the
 * audio-file database helper, and opens the screen. It then drives the screen by tapping its views
 * and confirming the latest ConfirmDialog. Finally it checks the list, the database rows and the
 * files on disk. User id 7 is stored before each test, the same id the seeding helper gives its
 * rows. Every screen opened through Ui is closed after each test.
 */
package cn.zenravio.audio.recording.mvp.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity;
import dialog.ConfirmDialog;
import prefs.PreferenceUtils2;

@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {

    /**
     * Runs after each test to close the screens Ui opened, so no activity is carried into the next
     * test.
     */
    @After
    public void closeScreens() {
        Ui.closeAll();
    }
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before each test, storing user id 7, which matches the userId that binned puts on every
     * row it inserts.
     */
    @Before
    public void signIn() {
        PreferenceUtils2.put("user_id", 7L);
    }

    /**
     * Creates an empty .mp3 in the temporary folder and inserts a row for it with show status 0,
     * the status these tests treat as being in the bin, then returns the id insertFile gives back.
     * A restore is later expected to turn that 0 into 1.
     */
    private long binned(String title) throws Exception {
        File file = folder.newFile(title + ".mp3");
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(7L);
        bean.setTitle(title);
        bean.setFileLocalPath(file.getAbsolutePath());
        bean.setFileSize(file.length());
        bean.setCreateTime(System.currentTimeMillis());
        bean.setShowStatus(0);
        return DBAudioFileUtils.insertFile(bean);
    }

    /**
     * Finds the view by id in the activity's layout and taps it through Ui.
     */
    static void tap(android.app.Activity activity, int id) {
        Ui.tap(activity.findViewById(id));
    }

    /**
     * Taps the confirm button of the most recent dialog Robolectric saw shown; the cast fails if
     * that dialog is not a ConfirmDialog.
     */
    private static void confirmLatestDialog() {
        Ui.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
    }

    /** Restore puts a recording back in the list; delete for good removes its row and its file. */
    @Test
    public void restoreKeepsTheFileWhileDeleteForGoodRemovesIt() throws Exception {
        long kept = binned("kept");
        long gone = binned("gone");
        RecycleActivity activity = Ui.open(RecycleActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both seeded rows are listed when the screen opens.
        assertEquals(2, list.getAdapter().getItemCount());

        // The navigation bar's right button is tapped first; the row is then marked in the
        // adapter's checked-state map by its id rather than by tapping the row.
        tap(activity, R.id.tv_navigation_bar_right);
        activity.adapter.getCheckedStates().put(kept, true);
        // lastClickTime is cleared so this tap is not measured against the previous one.
        activity.lastClickTime = 0;
        tap(activity, R.id.ll_container_recover);
        confirmLatestDialog();
        // After the confirmed restore one row is left in the list, and the restored row's status
        // has gone from 0 to 1.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DBAudioFileUtils.queryAudioFileByRecordId(kept).getShowStatus());

        // The restored recording is still checked: only what is in the bin may be deleted for good.
        activity.adapter.getCheckedStates().put(gone, true);
        activity.lastClickTime = 0;
        // Delete for good is confirmed with both ids checked; only the binned row and its file are
        // expected to go.
        tap(activity, R.id.ll_container_del);
        confirmLatestDialog();
        // The row is removed from the database entirely, not just given another status.
        assertEquals(null, DBAudioFileUtils.queryAudioFileByRecordId(gone));
        assertFalse(new File(folder.getRoot(), "gone.mp3").exists());
        assertTrue(new File(folder.getRoot(), "kept.mp3").exists());
        assertEquals(1, DBAudioFileUtils.queryAudioFileByRecordId(kept).getShowStatus());
        // With the last binned row deleted, the empty-state container is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_empty).getVisibility());
    }

    @Test
    public void clearAllEmptiesOnlyThisUsersBin() throws Exception {
        // Two rows for user 7 and one for user 8, all with status 0; the user-8 row has no file
        // path.
        binned("a");
        binned("b");
        AudioFileBean other = new AudioFileBean();
        other.setUserId(8L);
        other.setTitle("other user's");
        other.setShowStatus(0);
        long othersId = DBAudioFileUtils.insertFile(other);
        RecycleActivity activity = Ui.open(RecycleActivity.class);

        // Clear is tapped and confirmed without checking anything first.
        tap(activity, R.id.btn_clear);
        confirmLatestDialog();

        // No status-0 rows remain for the stored user, while user 8's row keeps status 0 and the
        // list view is hidden.
        assertTrue(DBAudioFileUtils.queryShowStatus0ByUserId().isEmpty());
        assertEquals(0, DBAudioFileUtils.queryAudioFileByRecordId(othersId).getShowStatus());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
