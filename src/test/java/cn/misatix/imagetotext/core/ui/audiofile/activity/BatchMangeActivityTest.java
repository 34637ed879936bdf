/*
 * Selects recordings in the default folder through the batch screen, then deletes or moves them.
 * Setup stores three visible recordings (show status 1) in USER's default folder. Delete goes
 * through a confirm dialog and the recordings are counted among show-status-0 rows afterwards.
 * Move picks a target in the folder dialog and rewrites both folder id and name.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.zenravio.audio.recording.R;
import dialog.ConfirmDialog;
import prefs.PreferenceUtils2;

/** Multi-select edit of the current folder: delete to the recycle bin, move to another folder. */
@RunWith(RobolectricTestRunner.class)
public class BatchMangeActivityTest {
    private static final long USER = 9L;
    private Long home;

    @Before
    public void setUp() {
        PreferenceUtils2.put("user_id", USER);
        home = (Long) DBFolderUtils.queryDefFolderId(USER).get("defFolderId");
        // Three rows give room for a partial selection and a select-all.
        for (String title : new String[]{"一", "二", "三"}) {
            AudioFileBean bean = new AudioFileBean();
            bean.setUserId(USER);
            bean.setFolderId(home);
            bean.setFolderName(DBFolderUtils.DEFAULT_FOLDER_NAME);
            bean.setTitle(title);
            bean.setShowStatus(1);
            DBAudioFileUtils.insertFile(bean);
        }
    }

    /**
     * The list is laid out so that view holders exist for row taps.
     */
    private BatchMangeActivity open() {
        BatchMangeActivity screen = Robolectric.buildActivity(BatchMangeActivity.class).setup().get();
        AudioImportTest.laidOut(screen.recyclerView);
        return screen;
    }

    @Test
    public void selectedRecordingsGoToTheRecycleBin() {
        BatchMangeActivity screen = open();
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Rows 0 and 2 are ticked and row 1 stays unticked.
        screen.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.ll_batch_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();

        // One row stays in the folder. The two deleted rows are counted by the show-status-0
        // query, and the screen's list drops to one.
        assertEquals(1, DBAudioFileUtils.queryByFolderId(home).size());
        assertEquals(2, DBAudioFileUtils.queryShowStatus0ByUserId().size());
        assertEquals(1, screen.adapter.getData().size());
    }

    @Test
    public void selectAllThenMoveEmptiesTheFolder() {
        // The new folder exists before the screen opens, so the move dialog lists it.
        Long other = DBFolderUtils.insertNewFolder("采访");
        BatchMangeActivity screen = open();
        screen.selectAllView.performClick();
        assertEquals("已选择3项", screen.countView.getText().toString());
        screen.findViewById(R.id.ll_batch_move).performClick();
        // Row 1 is the new folder, since row 0 is the default one.
        AudioImportTest.laidOut(AudioImportTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()))
                .findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(0, DBAudioFileUtils.queryByFolderId(home).size());
        assertEquals(3, DBAudioFileUtils.queryByFolderId(other).size());
        // The moved rows take the target folder's name as well as its id.
        assertEquals("采访", DBAudioFileUtils.queryByFolderId(other).get(0).getFolderName());
    }
}
