/*
 * Robolectric tests of the main screen's tab bar, back key and privacy gate, run without a
 * backend. Each test opens MainActivity through Ui. Pages are switched by a tab tap, by a
 * PageEvent posted on the app-wide bus, or by restoreTab, and the test checks which fragment is
 * visible and which tab is selected. Two tests store consent before opening; the third opens
 * without it, so the privacy dialog shows. closeAll after each test destroys the screens, so none
 * of them keeps listening on the bus.
 */
package cn.zenravio.audio.recording.mvp.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import dialog.PrivacyDialog;
import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    private static void tapTab(MainActivity activity, int id) {
        // The screen's lastClickTime is zeroed, so a tap soon after another one is not held back.
        activity.lastClickTime = 0;
        Ui.tap(activity.findViewById(id));
    }

    /** The four pages are built once and switched by the tab bar or a PageEvent; back while idle leaves the app. */
    @Test
    public void tabsSwitchPagesAndBackLeavesWhenNothingPlays() {
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
        MainActivity activity = Ui.open(MainActivity.class);
        // All the fragments are added at start, and only the recorder page is visible. Switching
        // tabs therefore shows and hides existing pages.
        assertTrue(activity.fileFragment.isAdded() && activity.menuFragment.isAdded() && activity.myFragment.isAdded());
        assertTrue(activity.recorderFragment.isVisible());
        assertFalse(activity.myFragment.isVisible());
        // The player service is bound once.
        assertEquals(1, org.robolectric.Shadows.shadowOf(activity.getApplication()).getBoundServiceConnections().size());

        // Tapping the My tab shows its page, hides the recorder page and marks the tab as
        // selected.
        tapTab(activity, R.id.ll_tab_my);
        assertTrue(activity.myFragment.isVisible());
        assertFalse(activity.recorderFragment.isVisible());
        assertTrue(activity.llTabMy.isSelected());

        // A screen that saved a recording asks for the file tab.
        bus.EventBus.getInstance().post(new event.PageEvent(1));
        // The switch is checked only after the main looper has run its pending work.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.fileFragment.isVisible());
        assertTrue(activity.llTabFile.isSelected());

        // Index 2 is the menu page. The file tab selected before must lose its selected state, so
        // only one tab stays selected.
        activity.restoreTab(2);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.menuFragment.isVisible());
        assertTrue(activity.llTabMenu.isSelected());
        assertFalse(activity.llTabFile.isSelected());

        // With nothing playing and nothing queued, back finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Back while an upload is queued only sends the app to the background. */
    @Test
    public void backKeepsTheAppWhileAnUploadIsQueued() {
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
        MainActivity activity = Ui.open(MainActivity.class);
        // A single queued upload, for record id 1, is enough to change what back does.
        cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil.insert(1L);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // Instead of finishing, the screen starts an intent with the home category.
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().hasCategory(android.content.Intent.CATEGORY_HOME));
    }

    /** Until the privacy policy is accepted a tab tap only shows the policy again. */
    @Test
    public void tabsWaitForPrivacyConsent() {
        // No consent is stored in this test, so the privacy dialog is the latest dialog when the
        // screen opens.
        MainActivity activity = Ui.open(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        activity.privacyDialog.dismiss();

        // With the dialog dismissed and consent still missing, a tab tap only shows the policy
        // again, and the file page stays hidden.
        tapTab(activity, R.id.ll_tab_file);
        assertTrue(activity.privacyDialog.isShowing());
        assertFalse(activity.fileFragment.isVisible());

        // Once the agree button is tapped, the same tab tap does switch pages.
        Ui.tap(activity.privacyDialog.agreeButton);
        tapTab(activity, R.id.ll_tab_file);
        assertTrue(activity.fileFragment.isVisible());
    }
}
