/*
 * Robolectric test of the browse-only path out of the splash screen. The browse button of the
 * splash's privacy dialog starts the browse-only activity without storing consent, and the test
 * opens that activity from the captured intent. A tap on the activity's content raises the privacy
 * dialog again. Agreeing there stores consent, and the screen finishes. The next activity recorded
 * on the splash is the main screen.
 */
package cn.zenravio.audio.recording.mvp.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class OnlyLookYzmActivityTest {

    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /**
     * "Browse only" shows the recorder; a tap on the content asks again, and agreeing there lets
     * the start go on to the main screen, which closes the browse-only screen.
     */
    @Test
    public void agreeingWhileBrowsingGoesOnToTheMainScreen() throws Exception {
        // Ui.start hands back the controller, so the splash can be paused below when the next
        // screen comes forward.
        ActivityController<SplashActivity> splashController = Ui.start(SplashActivity.class, null);
        SplashActivity splash = splashController.get();
        Ui.tap(splash.privacyDialog.browseButton);
        // Robolectric records started intents instead of launching them; the test takes the browse
        // intent and opens it itself.
        Intent browse = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnlyLookYzmActivity.class.getName(), browse.getComponent().getClassName());
        assertFalse((boolean) PreferenceUtils.get("is_agree_privacy", Boolean.FALSE));
        // Pausing the splash matches it leaving the foreground once the browse-only screen opens.
        splashController.pause();
        OnlyLookYzmActivity activity = Ui.open(OnlyLookYzmActivity.class, browse);
        assertTrue(activity.recordFragment.isVisible());
        assertFalse(activity.menuFragment.isVisible());

        // A tap on the content area while browsing brings the privacy dialog back.
        Ui.tap(activity.findViewById(R.id.fl_container));
        assertTrue(activity.privacyDialog.isShowing());
        Ui.tap(activity.privacyDialog.agreeButton);
        assertTrue((boolean) PreferenceUtils.get("is_agree_privacy", Boolean.FALSE));
        // The cover view is visible once consent is given.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_cover).getVisibility());

        Ui.waitFor(activity::isFinishing);
        // The main-screen intent is looked up on the splash's shadow, so it is the splash that
        // starts it after consent.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
