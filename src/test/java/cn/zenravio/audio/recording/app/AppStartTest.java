package cn.zenravio.audio.recording.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppContext;
import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void sdksWaitForPrivacyConsent() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, AppContext.getContext());
        // Fresh install: nothing starts before consent.
        assertFalse(app.isSdkInitialized());

        // Consent given on an earlier run: the next process start brings the SDKs up itself.
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
        app.onCreate();
        assertTrue(app.isSdkInitialized());
    }
}
