/*
 * Robolectric tests that open MainActivity with consent stored and the local backend listening,
 * switch to the tools tab, and check the Intent each tile tap starts. The cloud tile is tapped
 * before and after a user from the backend's login call is saved, so the same tile leads first to
 * LoginActivity and then to CloudActivity. Screens close before the backend stops.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.CloudActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.SelecFileActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity;
import prefs.PreferenceUtils;

/** The tools tab: its tiles (bound by their numeric ids) open the screens, the cloud one behind a login. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    private MainActivity main;
    private MenuFragment tab;

    @Before
    public void open() throws Exception {
        PreferenceUtils.put("is_agree_privacy", true);
        // The port comes from the api_base_url resource, so the app's API calls reach this
        // backend; it starts before the activity is built.
        backend.BackendServer.start(java.net.URI.create(app.AppContext.getContext().getString(R.string.api_base_url)).getPort());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_menu).performClick();
        // Runs the work the tab click posted, so the fragment field is read only after the switch
        // has been processed.
        ShadowLooper.idleMainLooper();
        tab = main.menuFragment;
    }

    @org.junit.After
    public void stopBackend() {
        cn.zenravio.audio.recording.Ui.closeAll(); // the home screen's recorder tab would go on hearing the bus
        backend.BackendServer.stop();
    }

    private Intent tap(int id) {
        // Zeroing the fragment's last click time keeps a tap throttle from dropping back-to-back
        // taps within one test.
        tab.lastClickTime = 0;
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the oldest started Intent not yet read, or null; a tile that starts nothing
        // makes the caller's getComponent throw.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreens() {
        assertEquals(AudioImportActivity.class.getName(), tap(R.id.ll_container_import).getComponent().getClassName());
        assertEquals(RecycleActivity.class.getName(), tap(R.id.ll_container_recy).getComponent().getClassName());
        Intent cut = tap(R.id.ll_container_cut);
        assertEquals(SelecFileActivity.class.getName(), cut.getComponent().getClassName());
        // Cut and speed open the same picker, told apart only by key_type; the -1 default makes a
        // missing extra fail.
        assertEquals(5, cut.getIntExtra("key_type", -1));
        assertEquals(14, tap(R.id.ll_container_speed).getIntExtra("key_type", -1));
    }

    @Test
    public void cloudTileNeedsALogin() {
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_container_cloud).getComponent().getClassName());
        // Blocks on the backend's login reply and saves the returned user, so the next tap passes
        // the login check.
        prefs.UserDataUtils.save(api.ApiClient.getInstance().getApis().login("2", "小红", "女", "", "", "", "openid-menu", "u")
                .compose(util.RxSchedulers.handleResult()).blockingFirst());
        assertEquals(CloudActivity.class.getName(), tap(R.id.ll_container_cloud).getComponent().getClassName());
    }
}
