/*
 * Robolectric tests of the VIP purchase pages against the local backend, with a user logged in
 * before each test. openGoldPage opens BuyComboActivity on the gold page and waits for its three
 * combos; a test then ticks the agreement, opens the pay popup and taps a channel, which makes the
 * page create an order. No payment is made: orders reads the backend's order map by reflection,
 * and a test may mark an order paid there and post a PayResultEvent so the page checks again and
 * the user becomes a VIP.
 */
package cn.zenravio.audio.recording.mvp.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import bus.EventBus;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity;
import cn.zenravio.audio.recording.mvp.ui.my.fragment.DiamondVipComboFragment;
import cn.zenravio.audio.recording.mvp.ui.my.fragment.GoldVipComboFragment;
import dialog.ModeSelectDialog;
import event.PayResultEvent;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import user.UserManager;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        UserDataUtils.save(ApiClient.getInstance().getApis().login("2", "buyer", "", "", "", "", "openid-buyer", "")
                .compose(RxSchedulers.handleResult()).blockingFirst());
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }

    /** The backend's orders; a test alone may mark one paid. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> orders() throws Exception {
        // ORDERS is a static field of backend.Shop, reached by reflection and read with a null
        // receiver; the map returned is the backend's own, keyed by order number, so writes to it
        // change what the backend reports.
        Field field = Class.forName("backend.Shop").getDeclaredField("ORDERS");
        field.setAccessible(true);
        return (Map<String, Map<String, Object>>) field.get(null);
    }

    private static GoldVipComboFragment openGoldPage() throws Exception {
        // key_type "1" opens the gold page, which the next line confirms as the first pager item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyComboActivity.class).putExtra("key_type", "1");
        BuyComboActivity activity = Ui.open(BuyComboActivity.class, intent);
        assertEquals(0, activity.viewPager.getCurrentItem());
        GoldVipComboFragment gold = (GoldVipComboFragment) activity.fragments[0];
        // The null check comes first because the adapter may not exist yet.
        Ui.waitFor(() -> gold.vipComboAdapter != null && gold.vipComboAdapter.getItemCount() == 3);
        return gold;
    }

    /** Paying needs the agreement; an order the pay channel never pays leaves the user non-VIP. */
    @Test
    public void unpaidOrderLeavesTheUserWithoutVip() throws Exception {
        GoldVipComboFragment gold = openGoldPage();
        Ui.tap(gold.llContainerPay);
        // With the agreement box unticked, the pay tap shows the agreement dialog instead of the
        // pay channels.
        assertTrue(gold.agreementDialog.isShowing());
        // Agreeing ticks the box and goes on to the pay channels.
        gold.lastClickTime = 0;
        // The throttle field was zeroed just before, so this agree tap, close behind the pay tap,
        // is not dropped.
        Ui.tap(gold.agreementDialog.agreeButton);
        assertTrue(gold.check_box_all.isChecked());
        assertTrue(gold.payPopup.isShowing());

        Ui.tap(gold.payPopup.getContentView().findViewById(R.id.tv_pay_alipay));
        Ui.waitFor(() -> gold.orderSn != null);
        // Runs the work posted after the order number arrives before the backend's orders are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, orders().size());
        // The order exists but keeps status 1; the paid tests set 2 by hand.
        assertEquals(1, ((Number) orders().get(gold.orderSn).get("pay_status")).intValue());
        assertFalse(UserManager.isVip());
    }

    /** The server switch pay_channels decides which pay buttons show. */
    @Test
    public void payButtonsFollowTheServerSwitch() throws Exception {
        PreferenceUtils.putString("pay_channels", "1,0,0,0,1,0");
        GoldVipComboFragment gold = openGoldPage();
        // Ticking the box directly skips the agreement dialog, so the pay tap opens the channel
        // popup.
        gold.check_box_all.setChecked(true);
        Ui.tap(gold.llContainerPay);
        View popup = gold.payPopup.getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_pay_wechat).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.tv_pay_alipay).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_pay_mini).getVisibility());
    }

    /** A signed-out user is sent to log in before anything is ordered; the page then shows the user. */
    @Test
    public void buyingNeedsALogin() throws Exception {
        // Clearing these preferences drops the login saved by signIn.
        PreferenceUtils2.clear();
        GoldVipComboFragment gold = openGoldPage();
        Ui.tap(gold.llContainerPay);
        Intent next = shadowOf(gold.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login redirect comes before any order is made.
        assertTrue(orders().isEmpty());

        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
        LoginActivity login = Ui.open(LoginActivity.class, next);
        Ui.waitFor(() -> login.llLoinDialog.getVisibility() == View.VISIBLE);
        Ui.tap(login.llLoinDialog);
        ModeSelectDialog dialog = (ModeSelectDialog) ShadowDialog.getLatestDialog();
        dialog.userView.setText("carol");
        dialog.passwordView.setText("secret");
        // Signs in with a user name and password through the mode dialog; the login screen
        // finishes on success.
        Ui.tap(dialog.confirmButton);
        Ui.waitFor(login::isFinishing);
        // The purchase page, still open underneath, now shows the newly signed-in user's nickname.
        assertEquals(UserManager.getNickname(), ((BuyComboActivity) gold.getActivity()).tvNilkname.getText().toString());
    }

    /** A WeChat payment the server has as paid (set by the test) makes the user a gold VIP. */
    @Test
    public void paidOrderMakesTheUserVip() throws Exception {
        GoldVipComboFragment gold = openGoldPage();
        gold.check_box_all.setChecked(true);
        Ui.tap(gold.llContainerPay);
        Ui.tap(gold.payPopup.getContentView().findViewById(R.id.tv_pay_wechat));
        Ui.waitFor(() -> gold.orderSn != null && gold.waitingForPay);

        // Sets pay status 2 in the backend's map, since no pay channel runs here; the posted event
        // then makes the page query the order.
        orders().get(gold.orderSn).put("pay_status", 2);
        EventBus.getInstance().post(new PayResultEvent(0));
        Ui.waitFor(UserManager::isVip);
        // Once the user is a VIP, the submit button offers renewal.
        assertEquals("立即续费", gold.tvBtnSubmit.getText().toString());
    }

    /** A paid diamond order makes the diamond page offer renewal. */
    @Test
    public void paidDiamondOrderOffersRenewal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyComboActivity.class).putExtra("key_type", "3");
        // key_type "3" is opened and the diamond fragment is taken from the second slot.
        DiamondVipComboFragment diamond = (DiamondVipComboFragment) Ui.open(BuyComboActivity.class, intent).fragments[1];
        Ui.waitFor(() -> diamond.comboVipAdapter != null && diamond.comboVipAdapter.getItemCount() == 3);
        diamond.check_box_all.setChecked(true);
        Ui.tap(diamond.llContainerPay);
        Ui.tap(diamond.payPopup.getContentView().findViewById(R.id.tv_pay_wechat));
        // The diamond page flags a pending payment with payPending where the gold page uses
        // waitingForPay.
        Ui.waitFor(() -> diamond.orderSn != null && diamond.payPending);

        orders().get(diamond.orderSn).put("pay_status", 2);
        EventBus.getInstance().post(new PayResultEvent(0));
        Ui.waitFor(UserManager::isSeniorVip);
        assertEquals("立即续费", diamond.tvBtnSubmit.getText().toString());
    }
}
