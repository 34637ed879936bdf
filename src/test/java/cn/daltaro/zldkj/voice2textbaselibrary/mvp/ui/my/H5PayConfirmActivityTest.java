/*
 * Runs H5PayConfirmActivity on orders made against a local backend. Each test logs in, makes an
 * order with g1 and a channel value, and passes it through createArguments. It then advances the
 * main looper's clock to see what the screen shows. Channel 6 leads to a confirm dialog and a
 * failure toast when the order is unpaid; channel 11 closes the screen at once. Teardown closes
 * every open screen through Ui and then stops the backend.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import dialog.PayConfirmDialog;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class H5PayConfirmActivityTest {

    @After
    public void stopBackend() {
        // Screens are closed before the backend they may still be calling is stopped.
        Ui.closeAll();
        BackendServer.stop();
    }

    /** An H5 payment that was not made is reported as failed once the user says it is done. */
    @Test
    public void unpaidH5OrderEndsAsFailed() throws Exception {
        // The port is taken from the app's api_base_url string, so the app's client reaches this
        // server.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        UserDataUtils.save(ApiClient.getInstance().getApis().login("2", "h5", "", "", "", "", "openid-h5", "")
                .compose(RxSchedulers.handleResult()).blockingFirst());
        MakeOrderBean order = ApiClient.getInstance().getApis().makeOrder("g1", "6")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PayConfirmActivity.class)
                .putExtras(H5PayConfirmActivity.createArguments(order, "6"));
        H5PayConfirmActivity activity = Robolectric.buildActivity(H5PayConfirmActivity.class, intent).setup().get();

        // 2100 ms of main-looper time passes before the confirm dialog is expected to be showing.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        PayConfirmDialog dialog = (PayConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After the tap and another 4100 ms of looper time, the screen finishes with the failure
        // toast, because this order was never paid.
        Ui.tap(dialog.confirmButton);
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        Ui.waitFor(activity::isFinishing);
        assertEquals("支付失败/取消", ShadowToast.getTextOfLatestToast());
    }

    /** A signing order (channel 11) hands over to the payment app and closes at once; no confirm dialog comes up on the closed screen. */
    @Test
    public void closedSigningScreenShowsNoDialog() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        UserDataUtils.save(ApiClient.getInstance().getApis().login("2", "h5", "", "", "", "", "openid-h5", "")
                .compose(RxSchedulers.handleResult()).blockingFirst());
        MakeOrderBean order = ApiClient.getInstance().getApis().makeOrder("g1", "11")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PayConfirmActivity.class)
                .putExtras(H5PayConfirmActivity.createArguments(order, "11"));
        H5PayConfirmActivity activity = Robolectric.buildActivity(H5PayConfirmActivity.class, intent).setup().get();

        // Finishing is already set when setup returns.
        assertTrue(activity.isFinishing());
        // The same 2100 ms that brings the dialog up in the channel 6 test passes here, and no
        // dialog has been shown.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
