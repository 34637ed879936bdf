/*
 * Robolectric tests of the splash screen, run against a local backend on the port of api_base_url
 * that is seeded with an appeal_title config value. Agreeing stores consent, initializes the SDK,
 * copies the config into preferences and starts the main screen. The two consent links open the
 * in-app web view. Disagreeing goes through an exit dialog that can lead back to the privacy
 * dialog or close the app.
 */
package cn.zenravio.audio.recording.mvp.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.app.App;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import prefs.PreferenceUtils;

/** The app's start: privacy consent on the first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // The agree test expects this value copied into local preferences, which shows the config
        // was fetched.
        BackendServer.setConfig("appeal_title", "申诉入口");
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }

    @Test
    public void agreeingLoadsTheConfigAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = Ui.open(SplashActivity.class);
        // On a first run the privacy dialog is shown and nothing has been started yet.
        assertTrue(splash.privacyDialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Ui.tap(splash.privacyDialog.agreeButton);
        assertTrue((boolean) PreferenceUtils.get("is_agree_privacy", Boolean.FALSE));
        // The SDK is initialized only once consent is given; the disagree test checks that it
        // stays uninitialized.
        assertTrue(App.getInstance().isSdkInitialized());
        // The config loads asynchronously, so the test waits for the splash to finish before
        // checking the stored value and the next intent.
        Ui.waitFor(splash::isFinishing);
        assertEquals("申诉入口", PreferenceUtils.get("appeal_title", ""));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The consent's links open the bundled pages in the app (a file: link handed to other apps fails on a phone). */
    @Test
    public void theConsentLinksOpenTheBundledPagesInTheApp() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            SplashActivity splash = Ui.open(SplashActivity.class);
            Spanned text = (Spanned) splash.privacyDialog.contentView.getText();
            // The consent text carries one ClickableSpan per page, in the same order as the pages
            // array.
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            String[][] pages = {{"file:///android_asset/useragreement.html", "用户协议"}, {"file:///android_asset/privacy_policy.html", "隐私政策"}};
            assertEquals(pages.length, links.length);
            for (int i = 0; i < pages.length; i++) {
                // Each click must start the in-app web view activity, with the asset URL and the
                // page title as extras.
                links[i].onClick(splash.privacyDialog.contentView);
                Intent page = shadowOf(splash).getNextStartedActivity();
                assertEquals(CommonWebviewActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(pages[i][0], page.getStringExtra(CommonWebviewActivity.KEY_LINK));
                assertEquals(pages[i][1], page.getStringExtra(CommonWebviewActivity.KEY_TITLE));
            }
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void disagreeingAsksToConfirmAndGoesNowhere() {
        SplashActivity splash = Ui.open(SplashActivity.class);
        Ui.tap(splash.privacyDialog.disagreeButton);
        // Disagreeing stores nothing, leaves the SDK uninitialized and shows the exit dialog.
        assertFalse((boolean) PreferenceUtils.get("is_agree_privacy", Boolean.FALSE));
        assertFalse(App.getInstance().isSdkInitialized());
        assertTrue(splash.exitDialog.isShowing());

        Ui.tap(splash.exitDialog.confirmButton); // "再次查看": the privacy dialog again
        assertTrue(splash.privacyDialog.isShowing());
        Ui.tap(splash.privacyDialog.disagreeButton);
        Ui.tap(splash.exitDialog.cancelButton); // "退出应用"
        // Exiting finishes the splash without starting any other screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
