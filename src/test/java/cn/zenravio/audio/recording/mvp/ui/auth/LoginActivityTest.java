/*
 * Robolectric tests of the login screen, run against a local backend that is started before each
 * test on the port of the api_base_url resource. Each test opens LoginActivity through Ui and
 * drives it with taps. It then checks the login state in UserManager, the events on the app-wide
 * bus, and toasts. Teardown closes every screen before it stops the server.
 */
package cn.zenravio.audio.recording.mvp.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import backend.BackendServer;
import bus.EventBus;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import dialog.ModeSelectDialog;
import event.LoginSuccessEvent;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceUtils;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startBackend() throws Exception {
        // The port comes from the app's own base URL, so the API client reaches this server
        // unchanged.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // Consent is stored up front, so the app treats the privacy policy as already accepted.
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }

    private static void tap(LoginActivity activity, int id) {
        // Zeroing lastClickTime keeps an earlier click time from holding back this tap. Ui.tap
        // deals separately with ButterKnife's debounce.
        activity.lastClickTime = 0;
        Ui.tap(activity.findViewById(id));
    }

    /** The account dialog logs in through the backend; the whole app then sees the user. */
    @Test
    public void accountLoginSignsTheUserInEverywhere() throws Exception {
        List<Object> events = new ArrayList<>();
        // The subscription is made before the screen opens, so no LoginSuccessEvent posted during
        // the flow is missed. The test expects exactly one.
        Disposable d = EventBus.getInstance().toObservable(LoginSuccessEvent.class).subscribe(events::add);
        LoginActivity activity = Ui.open(LoginActivity.class);
        // The account entry is not visible at once, so the test waits for it instead of tapping
        // straight away.
        Ui.waitFor(() -> activity.llLoinDialog.getVisibility() == View.VISIBLE);

        tap(activity, R.id.ll_loin_dialog);
        ModeSelectDialog dialog = (ModeSelectDialog) ShadowDialog.getLatestDialog();
        dialog.userView.setText("alice");
        dialog.passwordView.setText("secret");
        Ui.tap(dialog.confirmButton);

        // The screen finishing marks the end of the login round trip. After that, the user must be
        // logged in, one event must have arrived, and the user must not be a VIP.
        Ui.waitFor(activity::isFinishing);
        d.dispose();
        assertTrue(UserManager.isLogin());
        assertEquals(1, events.size());
        assertFalse(UserManager.isVip());
    }

    /** Nothing is sent while the agreement box is unticked. */
    @Test
    public void loginNeedsTheAgreement() {
        LoginActivity activity = Ui.open(LoginActivity.class);
        // The agreement box is never ticked here, so the WeChat entry must only show the toast and
        // send nothing.
        tap(activity, R.id.ll_container_wechat);
        assertEquals("请先阅读并同意隐私政策与用户协议！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin());
        assertFalse(activity.isFinishing());
    }
}
