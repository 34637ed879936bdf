/*
 * Robolectric tests of the My tab on the main screen, run against a local backend. Before each
 * test, a user logs in through the app's own API client, blocking on the first result. The
 * returned user detail is saved as the signed-in user, and privacy consent is stored. Each test
 * then opens MainActivity, taps the My tab and waits for what the backend provides: the account
 * name, the VIP state, the update offer or the service page. Teardown closes every screen before
 * it stops the server.
 */
package cn.zenravio.audio.recording.mvp.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.main.fragment.MyFragment;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // The login call runs to its first result before anything opens, so the saved user is the
        // one the server knows.
        UserDataUtils.save(ApiClient.getInstance().getApis().login("2", "小云", "", "", "", "", "openid-my", "")
                .compose(RxSchedulers.handleResult()).blockingFirst());
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }

    /** The My tab shows the account from the backend and offers a newer version when there is one. */
    @Test
    public void myTabShowsTheAccountAndTheUpdate() throws Exception {
        // A stale nickname is stored locally first. The wait for 小云 below then shows that the
        // displayed name comes from the backend, not from this stored value.
        PreferenceUtils2.put("nickname", "stale");
        MainActivity activity = Ui.open(MainActivity.class);
        // Zeroing lastClickTime lets the tab tap through the screen's click timing check.
        activity.lastClickTime = 0;
        Ui.tap(activity.findViewById(R.id.ll_tab_my));
        MyFragment my = activity.myFragment;
        TextView name = my.getView().findViewById(R.id.tv_nilkname);
        Ui.waitFor(() -> name.getText().toString().equals("小云"));
        assertEquals(View.VISIBLE, my.llContainerLogin.getVisibility());

        // The backend config now names version code 2 and a remark. The update check that follows
        // is expected to treat this as a newer version and show an AlertDialog.
        BackendServer.setConfig("latest_version_code", "2");
        BackendServer.setConfig("update_remark", "修复问题");
        my.lastClickTime = 0;
        Ui.tap(my.getView().findViewById(R.id.ll_item_updata));
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // After the check, update_status must hold 2. The -1 is only the default used when the key
        // is missing.
        assertEquals(2, (int) PreferenceUtils.get("update_status", -1));
    }

    /** A diamond VIP for life (an order the test marks paid) reads as such on the My tab. */
    @Test
    @SuppressWarnings("unchecked")
    public void diamondForLifeShowsNoEndDate() throws Exception {
        // An order for product dlife is made through the API, and its order number is the key into
        // the backend's order table.
        String sn = ApiClient.getInstance().getApis().makeOrder("dlife", "1")
                .compose(RxSchedulers.handleResult()).blockingFirst().getOrder_sn();
        // Reflection reaches the backend's static ORDERS map, so the order can be marked paid with
        // pay_status 2 without any payment flow.
        Field orders = Class.forName("backend.Shop").getDeclaredField("ORDERS");
        orders.setAccessible(true);
        ((Map<String, Map<String, Object>>) orders.get(null)).get(sn).put("pay_status", 2);
        // The order detail is fetched after the status change and before the screen opens. The
        // test relies on this call so that the lifetime VIP is already in place when the My tab
        // loads.
        ApiClient.getInstance().getApis().getOrderDetail(sn).blockingFirst();

        MainActivity activity = Ui.open(MainActivity.class);
        activity.lastClickTime = 0;
        Ui.tap(activity.findViewById(R.id.ll_tab_my));
        MyFragment my = activity.myFragment;
        Ui.waitFor(() -> my.llContainerDiamondVip.getVisibility() == View.VISIBLE);
        // For a lifetime diamond membership, 永久 appears where an end date would otherwise be.
        assertEquals("钻石会员有效期至：永久", my.tvDiamondVipDate.getText().toString());
    }

    /** 联系客服 opens the service page the backend's config names, and that page answers. */
    @Test
    public void serviceOpensTheServicePage() throws Exception {
        MainActivity activity = Ui.open(MainActivity.class);
        // Waiting until pay_channels is non-empty shows that the config fetched on opening has
        // been stored before the service entry is tapped.
        Ui.waitFor(() -> !PreferenceUtils.get("pay_channels", "").equals(""));
        activity.lastClickTime = 0;
        Ui.tap(activity.findViewById(R.id.ll_tab_my));
        Ui.tap(activity.myFragment.getView().findViewById(R.id.ll_item_service));
        // Robolectric only records started activities, so the recorded intent is used to build a
        // real CommonWebviewActivity.
        CommonWebviewActivity page = Ui.open(CommonWebviewActivity.class, shadowOf(activity).getNextStartedActivity());
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The loaded URL is opened directly and its body is read as UTF-8, to show that the page
        // is served and contains 客服.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), "UTF-8").contains("客服"));
        }
    }
}
