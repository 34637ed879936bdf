/*
 * Writes a 700-byte "访谈.mp3", builds the file menu on a BatchMangeActivity, and taps export and
 * then the phone option of the export popup it opens. The test then waits for a toast and checks
 * the toast text and the size of the copy under EXPORT_PATH.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.core.ui.audiofile.activity.BatchMangeActivity;
import cn.zenravio.audio.recording.R;

/** The module's file menu (nothing in the app opens it): export hands the recording to the export popup. */
@RunWith(RobolectricTestRunner.class)
public class FileMorePopupTest {

    @Test
    public void exportSavesACopyToTheExportFolder() throws Exception {
        File recording = new File(AppContext.getContext().getFilesDir(), "访谈.mp3");
        // Seven hundred zero bytes; only the length of the copy is compared.
        Files.write(recording.toPath(), new byte[700]);
        AudioFileBean bean = new AudioFileBean();
        bean.setTitle("访谈");
        bean.setFileLocalPath(recording.getPath());
        FileMorePopup more = new FileMorePopup(Robolectric.buildActivity(BatchMangeActivity.class).setup().get(), bean);

        more.exportLayout.performClick();
        more.exportPopup.findViewById(R.id.ll_export_phone).performClick();
        // The copy is expected to keep the source file's name.
        File copy = new File(constants.PathConstants.EXPORT_PATH, "访谈.mp3");
        // The copy finishes asynchronously, and its toast is the signal that it is done.
        cn.zenravio.audio.recording.Ui.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已导出到 " + copy.getPath(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(700, copy.length());
    }
}
