/*
 * Checks the recording settings screen against the values stored in UserManager and against its
 * own labels. Each choice screen is reached through openFrom, which taps a row, checks which class
 * the started intent targets, and builds that activity from the intent. After a choice, idling the
 * main looper lets the settings screen refresh its labels before they are read. The folder test
 * inserts a folder, opens the folder dialog, finds its list by a depth-first search, lays the list
 * out by hand and taps the second row.
 */
package cn.misatix.imagetotext.core.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.zenravio.audio.recording.R;
import user.UserManager;

/** The recording settings store format, sample rate and folder where the next take reads them. */
@RunWith(RobolectricTestRunner.class)
public class RecordSettingsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts from a freshly
     * set-up settings screen.
     */
    private final RecordSetActivity settings = Robolectric.buildActivity(RecordSetActivity.class).setup().get();

    /**
     * Returns the choice screen that the tapped row starts, built from that intent, and fails
     * first if the intent targets a different class than type.
     */
    private <T extends Activity> T openFrom(int rowId, Class<T> type) throws InterruptedException {
        Thread.sleep(310); // taps within 300 ms of the last one are dropped
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void formatAndSampleRateChoicesAreStoredAndShown() throws Exception {
        // The defaults are mp3, with the sample-rate row hidden; picking wav shows that row.
        assertEquals("mp3格式", settings.tvFormat.getText().toString());
        assertEquals(View.GONE, settings.llSample.getVisibility());

        FormatSelecActivity format = openFrom(R.id.ll_item_format, FormatSelecActivity.class);
        format.findViewById(R.id.ll_container_wav).performClick();
        // Lets the settings screen handle the choice before its labels are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".wav", UserManager.getRecordFormat());
        assertEquals("wav格式", settings.tvFormat.getText().toString());
        assertEquals(View.VISIBLE, settings.llSample.getVisibility());

        SampleRateSelecActivity rate = openFrom(R.id.ll_item_sample, SampleRateSelecActivity.class);
        // Choosing the 44000 row stores 44000 and shows the label "超清音质".
        rate.findViewById(R.id.ll_container_44000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(44000, UserManager.getSampleRate());
        assertEquals("超清音质", settings.tvSample.getText().toString());
    }

    @Test
    public void chosenFolderIsWhereNewRecordingsGo() {
        long meeting = DBFolderUtils.insertNewFolder("会议");
        settings.findViewById(R.id.ll_item_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list has had no layout pass, so it has no view holders until it is measured
        // and laid out.
        RecyclerView list = find((ViewGroup) dialog.getWindow().getDecorView());
        // A 1000 by 1000 layout gives room for at least the first two rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Position 1 is taken to be the folder just inserted, behind the entry listed first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(meeting, UserManager.getFolderId());
        assertEquals("会议", settings.tvSaveFolder.getText().toString());
    }

    /**
     * Searches depth first in child order and returns the first RecyclerView found, or null when
     * the tree holds none.
     */
    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
