/*
 * Robolectric tests of the file tab, run against a local backend and the app's local database.
 * setUp stores consent, starts the server and logs in a user, keeping that user's id and default
 * folder in fields. recording() writes a 1500-byte mp3 into the app's files directory and inserts
 * a visible row for it. open() builds MainActivity on tab 1 and takes its fileFragment. Helpers
 * click after zeroing the fragment's lastClickTime, read the adapter's titles, open a row's more
 * menu and press dialog buttons found by label. Each test checks the list, the database, dialogs,
 * toasts or started intents.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportTest;
import cn.misatix.imagetotext.core.ui.audiofile.activity.BatchMangeActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.CloudActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.TransferListActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import dialog.ConfirmDialog;
import dialog.RenameDialog;
import dialog.UploadProgressDialog;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;

/** The file tab of the main screen: folders, rename, delete to the recycle bin, upload gates. */
@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {
    /**
     * The logged-in user's id, as returned by the backend in setUp. It is the owner of most
     * recordings made here.
     */
    private long USER;
    /**
     * Kept so a test can save the same user again after it has set the stored user id to 0.
     */
    private cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean user;
    /**
     * The user's default folder. Recordings placed here are the ones listed when the tab opens.
     */
    private Long home;
    /**
     * Set by open(); it stays null until a test calls it.
     */
    private MainActivity main;
    /**
     * The file tab of main, also set by open().
     */
    private FileFragment tab;

    @Before
    public void setUp() throws Exception {
        PreferenceUtils.put("is_agree_privacy", true);
        backend.BackendServer.start(java.net.URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        user = api.ApiClient.getInstance().getApis().login("2", "小明", "男", "", "", "", "openid-files", "u")
                .compose(util.RxSchedulers.handleResult()).blockingFirst();
        prefs.UserDataUtils.save(user);
        USER = user.getUser_id();
        // queryDefFolderId answers with a map, and the folder id is under defFolderId.
        home = (Long) DBFolderUtils.queryDefFolderId(USER).get("defFolderId");
    }

    @org.junit.After
    public void stopBackend() {
        cn.zenravio.audio.recording.Ui.closeAll(); // the home screen's recorder tab would go on hearing the bus
        backend.BackendServer.stop();
    }

    private AudioFileBean recording(Long folder, String title) throws Exception {
        // Shorthand for a recording that belongs to the logged-in user.
        return recording(USER, folder, title);
    }

    private AudioFileBean recording(long user, Long folder, String title) throws Exception {
        // The file name is the title plus .mp3, so two recordings with the same title would share
        // one file.
        File file = new File(AppContext.getContext().getFilesDir(), title + ".mp3");
        // The file holds 1500 zero bytes. fileSize below matches this, and the export test checks
        // that the copy has the same length.
        Files.write(file.toPath(), new byte[1500]);
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(user);
        bean.setFolderId(folder);
        bean.setTitle(title);
        bean.setFileLocalPath(file.getPath());
        bean.setFileSize(1500L);
        bean.setCreateTime(System.currentTimeMillis());
        // Show status 1 makes the row visible. Rows sent to the recycle bin are the ones later
        // queried as show status 0.
        bean.setShowStatus(1);
        // insertFile returns the new row's id. It is stored back on the bean, so tests can query
        // the row and the upload queue by it.
        bean.setAudioId(DBAudioFileUtils.insertFile(bean));
        return bean;
    }

    private void open() {
        // The extra with value 1 opens the main screen on the file tab. The activity is built here
        // and not through Ui.start, so closeAll's sweep of the lifecycle monitor is what destroys
        // it after the test.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAB_EXTRA_KEY, 1)).setup().get();
        tab = main.fileFragment;
        // Idling the looper lets the work the tab queued while starting run before anything is
        // checked.
        ShadowLooper.idleMainLooper();
    }

    private void click(View view) {
        // Zeroing the fragment's lastClickTime keeps a quick second click from being held back.
        tab.lastClickTime = 0;
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private List<String> titles() {
        // The titles follow the adapter's order, which the tests expect to be newest first: for
        // example 晚会 comes before 早会.
        return tab.fileAdapter.getData().stream().map(AudioFileBean::getTitle).collect(java.util.stream.Collectors.toList());
    }

    /** The "more" menu of the row, then one of its entries. */
    private void more(int position, int entry) {
        // The list goes through AudioImportTest.laidOut before a view holder is looked up.
        // Position 0 is the top row.
        AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_more).performClick();
        // The entry is looked up in fileMorePopup, the popup that the more icon has just opened.
        tab.fileMorePopup.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the first button with this label anywhere in the dialog's window. If no button
     * matches, nothing is clicked and no error is raised.
     */
    private static void press(Dialog dialog, String label) {
        press(dialog.getWindow().getDecorView(), label);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search of the view tree. It clicks the first Button whose text equals the label
     * and returns true to stop the search; it returns false when no such button exists.
     */
    private static boolean press(View view, String label) {
        // contentEquals compares the button's text as a CharSequence, so styled text matches too.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void listsTheCurrentFolderAndSwitchesToAnother() throws Exception {
        recording(home, "早会");
        recording(home, "晚会");
        // The third recording has its show status changed at once, so the list must leave it out.
        DBAudioFileUtils.updataShowStatusByecordId(recording(home, "废稿").getAudioId());
        // A second folder with a recording of its own. That recording must not show until the
        // folder is chosen.
        Long interviews = DBFolderUtils.insertNewFolder("采访");
        recording(interviews, "张三");
        open();

        // Only the two visible home recordings appear, newest first.
        assertEquals(List.of("晚会", "早会"), titles());
        // The header names the home folder 小明, the nickname given at login.
        assertEquals("小明", tab.tvFolderName.getText().toString());
        click(tab.tvFolderName);
        // Position 1 of the folder list popup is 采访, since home takes position 0.
        AudioImportTest.laidOut(AudioImportTest.listIn(tab.folderListPopup.getContentView()))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("张三"), titles());
        assertEquals("采访", tab.tvFolderName.getText().toString());
        // The chosen folder is also saved under cur_folder_id.
        assertEquals(interviews, PreferenceUtils2.get("cur_folder_id", 0L));
    }

    @Test
    public void tappingARowPlaysTheFolderAndShowsThePlayBar() throws Exception {
        recording(home, "甲");
        AudioFileBean second = recording(home, "乙");
        // Every media source reports a length of 60 000 ms, so any file can be prepared under
        // Robolectric.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A real MusicPlayerService is created, and its binder is returned for any bind to that
        // component. This way the tab's bind reaches this instance.
        org.robolectric.android.controller.ServiceController<cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService> service =
                Robolectric.buildService(cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService.class), service.get().onBind(new Intent()));
        open();
        assertEquals(View.GONE, tab.llContainerPlaybar.getVisibility());
        try {
            // Row 0 is 乙, the newer recording. Tapping it must make 乙 the playing id with both
            // recordings of the folder in the queue.
            AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(second.getAudioId(), player.AudioFocusUtils.getPlayingId());
            assertEquals(2, player.AudioFocusUtils.getPlayQueue().size());
            assertEquals(View.VISIBLE, tab.llContainerPlaybar.getVisibility());
            assertEquals("乙", tab.tvAudioName.getText().toString());
            View row = AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(0).itemView;
            // The row that is playing shows its v_line marker.
            assertEquals(View.VISIBLE, row.findViewById(R.id.v_line).getVisibility());

            // A second tap on the playing row opens PlayerDetailActivity instead of playing again.
            row.performClick();
            assertEquals(cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.audio.PlayerDetailActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // a newer recording moves the playing one down a row: pausing redraws that row
            recording(home, "丙");
            // After 丙 is added and the list reloaded, 乙 sits at row 1. Pausing from the play bar
            // must redraw row 1 with folder_icon_b_dt.
            tab.loadFileList();
            AudioImportTest.laidOut(tab.recyclerView);
            ShadowLooper.idleMainLooper();
            click(tab.playPauseView);
            android.widget.ImageView icon = AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.iv_play_pause);
            assertEquals(R.mipmap.folder_icon_b_dt, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            // The static service reference in AudioFocusUtils is cleared and the service is
            // destroyed even when an assertion fails, so later tests do not reach this player.
            player.AudioFocusUtils.service = null;
            service.destroy();
        }
    }

    @Test
    public void longPressOpensBatchEditOnTheFolderShown() throws Exception {
        recording(home, "周报");
        Long old = DBFolderUtils.insertNewFolder("旧");
        recording(old, "旧稿");
        // chosen in an earlier session; the tab starts in the user's root again
        PreferenceUtils2.put("cur_folder_id", old);
        // Although the stored folder is 旧, the list opens in home. That is why the batch screen
        // below gets only 周报.
        open();
        AudioImportTest.laidOut(tab.recyclerView).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // A long press starts BatchMangeActivity. The recorded intent is then used to build that
        // screen with its real extras.
        Intent batch = shadowOf(main).getNextStartedActivity();
        assertEquals(BatchMangeActivity.class.getName(), batch.getComponent().getClassName());
        BatchMangeActivity screen = Robolectric.buildActivity(BatchMangeActivity.class, batch).setup().get();
        assertEquals(List.of("周报"), screen.adapter.getData().stream().map(AudioFileBean::getTitle).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void newFolderTakesAMovedRecordingAndIsDeletedOnlyWhenEmpty() throws Exception {
        recording(home, "周会");
        open();

        click(main.findViewById(R.id.iv_nav_more));
        // The new-folder entry of the navigation popup opens a RenameDialog for the name.
        tab.navMorePopup.findViewById(R.id.ll_nav_new_folder).performClick();
        ShadowLooper.idleMainLooper();
        RenameDialog newFolder = (RenameDialog) ShadowDialog.getLatestDialog();
        newFolder.getEditText().setText("会议");
        // The 确定 button is found by its label. If the label changed, nothing would be pressed and
        // the lookup below would find no folder.
        press(newFolder, "确定");
        // The folder is looked up by name. A null id would mean it was never created.
        Long meetings = DBFolderUtils.queryFolderIdByFolderName("会议");
        assertTrue(meetings != null);

        more(0, R.id.ll_more_move);
        // Position 1 of the move dialog's list is the new 会议 folder. The move empties home, so the
        // empty view must show.
        AudioImportTest.laidOut(AudioImportTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(titles().isEmpty());
        assertEquals(View.VISIBLE, tab.llContainerEmpty.getVisibility());

        click(tab.tvFolderName);
        // Index 1 of the user's folders is 会议, the folder that now holds the moved recording.
        FolderBean folder = DBFolderUtils.queryFolderByUserId().get(1);
        // A folder that still holds a visible recording cannot be deleted; the attempt only shows
        // toast_cannot_del.
        tab.folderListPopup.deleteFolder(folder);
        ShadowLooper.idleMainLooper();
        assertEquals(AppContext.getContext().getString(R.string.toast_cannot_del), ShadowToast.getTextOfLatestToast());
        // Once its only recording is sent to the recycle bin, deleting the folder asks for
        // confirmation. Confirming then leaves the user with one folder.
        DBAudioFileUtils.updataShowStatusByecordId(DBAudioFileUtils.queryByFolderId(meetings).get(0).getAudioId());
        tab.folderListPopup.deleteFolder(folder);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, DBFolderUtils.queryFolderByUserId().size());

        // restored from the recycle bin, the recording of the deleted folder is back in the default folder
        cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity bin =
                Robolectric.buildActivity(cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity.class).setup().get();
        // The recycle bin's checked states are keyed by audio id. The only row with show status 0
        // is the moved recording.
        bin.adapter.getCheckedStates().put(DBAudioFileUtils.queryShowStatus0ByUserId().get(0).getAudioId(), true);
        bin.showRecoverDialog(bin.adapter.getCheckedStates());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        // With its own folder gone, the restored recording shows again in the home list.
        assertEquals(List.of("周会"), titles());
    }

    /** A pasted name with a comma in it loses the comma and keeps the rest. */
    @Test
    public void newFolderNameLosesItsComma() throws Exception {
        open();
        click(main.findViewById(R.id.iv_nav_more));
        tab.navMorePopup.findViewById(R.id.ll_nav_new_folder).performClick();
        ShadowLooper.idleMainLooper();
        RenameDialog newFolder = (RenameDialog) ShadowDialog.getLatestDialog();
        // The comma is stripped as the text is set, so the field holds 会议 right away, before any
        // button is pressed.
        newFolder.getEditText().setText("会,议");
        assertEquals("会议", newFolder.getEditText().getText().toString());
    }

    @Test
    public void renameThenDeleteToTheRecycleBin() throws Exception {
        recording(home, "录音1");
        AudioFileBean bean = recording(home, "录音2");
        open();

        // Row 0 is 录音2, the newer recording, so the rename applies to bean.
        more(0, R.id.ll_more_rename);
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        rename.getEditText().setText("产品评审");
        press(rename, "确定");
        assertEquals("产品评审", DBAudioFileUtils.queryAudioFileByRecordId(bean.getAudioId()).getTitle());
        // The renamed row keeps its place at the top, since the order does not follow the title.
        assertEquals(List.of("产品评审", "录音1"), titles());

        // the question asks with [取消][删除]; 取消 keeps the file
        more(0, R.id.ll_more_del);
        ConfirmDialog delete = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(delete.cancelButton.isShown());
        assertEquals("取消|删除", delete.cancelButton.getText() + "|" + delete.confirmButton.getText());
        press(delete, "取消");
        assertFalse(delete.isShowing());
        assertEquals(List.of("产品评审", "录音1"), titles());
        more(0, R.id.ll_more_del);
        // The dialog object taken from the first opening is pressed here, so the test expects the
        // fragment to show the same instance again.
        delete.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("录音1"), titles());
        // The deleted recording is now the only row with show status 0, which is what the recycle
        // bin lists.
        assertEquals(bean.getAudioId(), DBAudioFileUtils.queryShowStatus0ByUserId().get(0).getAudioId());

        // restored from the recycle bin, it is back in the list behind it
        cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity bin =
                Robolectric.buildActivity(cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity.class).setup().get();
        // Checking bean's id in the bin's states and confirming the recover dialog puts the row
        // back in the file list.
        bin.adapter.getCheckedStates().put(bean.getAudioId(), true);
        bin.showRecoverDialog(bin.adapter.getCheckedStates());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("产品评审", "录音1"), titles());
    }

    @Test
    public void uploadNeedsALoginThenCloudSpace() throws Exception {
        AudioFileBean bean = recording(home, "讲座");
        // With user_id set to 0, the list shows user 0's recording at row 0, and the upload entry
        // leads to LoginActivity.
        PreferenceUtils2.put("user_id", 0L);
        recording(0L, (Long) DBFolderUtils.queryDefFolderId(0L).get("defFolderId"), "未登录的录音");
        open();
        more(0, R.id.ll_more_upload);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        prefs.UserDataUtils.save(user);
        // The user is saved back and the login change is signalled, so the list reloads with 讲座 at
        // row 0.
        tab.onLoginStateChanged(true);
        more(0, R.id.ll_more_upload);
        // Without cloud space, upload shows an UploadProgressDialog. The recording is not taken as
        // already submitted, since checkRepetitionSubmit stays false.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof UploadProgressDialog);
        vip.dismiss();
        assertFalse(DBUploadQueneUtil.checkRepetitionSubmit(bean.getAudioId()));

        // 10 000 of space is set both in the local preference and at the backend. Upload now asks
        // for confirmation with dialog_content_upload, and confirming queues exactly one entry.
        PreferenceUtils2.put("memory_total", 10_000L);
        backend.OrderFixture.setSpace(USER, 10_000L);
        more(0, R.id.ll_more_upload);
        ConfirmDialog upload = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(AppContext.getContext().getString(R.string.dialog_content_upload), upload.contentView.getText().toString());
        upload.confirmButton.performClick();
        assertEquals(1, DBUploadQueneUtil.queryAll().size());

        // once in the cloud (the list reloads), it is not sent again
        cn.zenravio.audio.recording.Ui.waitFor(() -> DBUploadQueneUtil.queryAll().get(0).getStatus() == 2
                && tab.fileAdapter.getItem(0).getUploadCloudStatus() == 1);
        more(0, R.id.ll_more_upload);
        assertEquals(AppContext.getContext().getString(R.string.toast_no_repetition_up), ShadowToast.getTextOfLatestToast());
        // one still waiting in the queue is not queued twice
        AudioFileBean queued = recording(home, "讲座2");
        // 讲座2 goes into the queue directly and, after the reload, sits at row 0. Upload then shows
        // toast_no_repetition_submit_up, and the queue still holds two entries.
        DBUploadQueneUtil.insert(queued.getAudioId());
        tab.loadFileList();
        more(0, R.id.ll_more_upload);
        assertEquals(AppContext.getContext().getString(R.string.toast_no_repetition_submit_up), ShadowToast.getTextOfLatestToast());
        assertEquals(2, DBUploadQueneUtil.queryAll().size());
    }

    @Test
    public void cloudAndTransferListOpenFromTheNavigationBar() {
        open();
        // The cloud icon starts CloudActivity.
        click(main.findViewById(R.id.iv_nav_cloud));
        assertEquals(CloudActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main.findViewById(R.id.iv_nav_more));
        tab.navMorePopup.findViewById(R.id.ll_nav_transfer).performClick();
        Intent transfer = shadowOf(main).getNextStartedActivity();
        assertEquals(TransferListActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer list is opened with key_type 0. The -1 is only the default used when the
        // extra is missing.
        assertEquals(0, transfer.getIntExtra("key_type", -1));

        click(main.findViewById(R.id.iv_nav_more));
        tab.navMorePopup.findViewById(R.id.ll_nav_import).performClick();
        ShadowLooper.idleMainLooper();
        // The import menu is reached through the application's latest popup window, and its
        // import-file entry starts AudioImportActivity.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_menu_import_file).performClick();
        assertEquals(cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderRenameRefusesTakenAndLongNamesAndRenamesTheCurrentOne() throws Exception {
        Long a = DBFolderUtils.insertNewFolder("甲");
        DBFolderUtils.insertNewFolder("乙");
        open();
        click(tab.tvFolderName);
        AudioImportTest.laidOut(AudioImportTest.listIn(tab.folderListPopup.getContentView()))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Index 1 of the user's folders is 甲, as the check of its id against a shows.
        FolderBean folder = DBFolderUtils.queryFolderByUserId().get(1);

        // renameFolder answers with an error message, or null once the rename is accepted. 乙 is
        // already taken.
        assertEquals(AppContext.getContext().getString(R.string.toast_filename_repetition), tab.folderListPopup.renameFolder(folder, "乙"));
        // This name has 31 characters, one more than the limit of 30.
        assertEquals("最大长度不超过30个字符", tab.folderListPopup.renameFolder(folder, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一"));
        // Because 甲 is the current folder, the accepted rename also updates cur_folder_name and
        // the header.
        assertEquals(null, tab.folderListPopup.renameFolder(folder, "丙"));
        ShadowLooper.idleMainLooper();
        assertEquals("丙", DBFolderUtils.queryFolderByUserId().get(1).getFolderName());
        assertEquals(a, folder.getFolderId());
        assertEquals("丙", PreferenceUtils2.get("cur_folder_name", ""));
        assertEquals("丙", tab.tvFolderName.getText().toString());
    }

    @Test
    public void exportIsForMembersAndSavesACopyToTheExportFolder() throws Exception {
        recording(home, "年终总结");
        open();
        more(0, R.id.ll_more_export);
        // Without membership, export only shows an UploadProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UploadProgressDialog);

        // Setting is_all_lift_vip to 1 lets the export go through.
        PreferenceUtils2.put("is_all_lift_vip", 1);
        more(0, R.id.ll_more_export);
        tab.exportAudioPopup.findViewById(R.id.ll_export_phone).performClick();
        File copy = new File(constants.PathConstants.EXPORT_PATH, "年终总结.mp3");
        // Polls up to 200 times 20 ms, about 4 s, idling the main looper each time, until the
        // ExportProgressDialog shows.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof dialog.ExportProgressDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof dialog.ExportProgressDialog);
        // The copy must be as long as the 1500 bytes written by recording().
        assertEquals(1500, copy.length());
        // the message names the folder the copy is in
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("已导出至 " + copy.getParentFile().getName(), ((TextView) box.getChildAt(0)).getText().toString());
    }

    @Test
    public void shareLinkIsForMembersAndGoesToTheShareSheet() throws Exception {
        AudioFileBean bean = recording(home, "发布会");
        // Marks the recording as uploaded under id 77. The share link is expected to end in
        // /share/77.
        DBAudioFileUtils.updataUploadSussess(bean.getAudioId(), "77", "voice/77.mp3");
        open();
        more(0, R.id.ll_more_share);
        // Without a membership, share only shows an UploadProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UploadProgressDialog);

        // Setting is_all_lift_svip to 1 lets the share go through.
        PreferenceUtils2.put("is_all_lift_svip", 1);
        more(0, R.id.ll_more_share);
        // sharePopup stays null until it is shown, so the test polls for up to about 4 s while
        // idling the looper.
        for (int i = 0; i < 200 && tab.sharePopup == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        tab.sharePopup.findViewById(R.id.ll_share_wx).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds the title twice on separate lines, then an http link ending in
        // /share/77.
        assertTrue(text, text.startsWith("发布会\n发布会\nhttp://") && text.endsWith("/share/77"));
    }
}
