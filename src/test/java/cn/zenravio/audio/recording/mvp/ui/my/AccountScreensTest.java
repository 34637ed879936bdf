/*
 * Robolectric tests of the account screens against the local backend: before each test a user is
 * logged in through the API client and saved, and afterwards the screens close and the backend
 * stops. One test checks the user centre replaces a stale local nickname with the backend's, one
 * cancels the account and checks the sign-out and the backend's answer, and one checks the rating
 * reward granted when the user centre resumes after a long enough pause.
 */
package cn.zenravio.audio.recording.mvp.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.UnsubscribeUserActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.UserCenterActivity;
import dialog.ConfirmDialog;
import prefs.PreferenceUtils2;
import prefs.UserDataUtils;
import user.UserManager;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // blockingFirst waits for the login reply; handleResult yields the user record that is
        // saved locally.
        UserDataUtils.save(ApiClient.getInstance().getApis().login("2", "小云", "", "", "", "", "openid-account", "")
                .compose(RxSchedulers.handleResult()).blockingFirst());
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }

    /** The user centre shows the account as the backend has it now. */
    @Test
    public void userCentreShowsTheAccountFromTheBackend() throws Exception {
        // A stale local value first, so the shown name can only have come from the backend.
        PreferenceUtils2.put("nickname", "stale");
        UserCenterActivity activity = Ui.open(UserCenterActivity.class);
        TextView name = activity.findViewById(R.id.tv_nilkname);
        Ui.waitFor(() -> name.getText().toString().equals("小云"));
        assertEquals("uid:" + UserManager.getUserId(), ((TextView) activity.findViewById(R.id.tv_user_id)).getText().toString());
    }

    /** Cancelling the account removes it on the server, signs out here and goes back to the main screen. */
    @Test
    public void cancelledAccountIsGone() throws Exception {
        UnsubscribeUserActivity activity = Ui.open(UnsubscribeUserActivity.class);
        Ui.tap(activity.findViewById(R.id.btn_submit));
        // Submitting opens a confirmation dialog; its confirm button performs the cancellation.
        Ui.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);

        Ui.waitFor(() -> !UserManager.isLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Fetched straight from the backend, bypassing the screens.
        BaseResponse<?> detail = ApiClient.getInstance().getApis().getUserDetail().blockingFirst();
        assertEquals(0, detail.getStatus());
        assertFalse(UserManager.isVip());
    }

    /** Rating the app in the market, and coming back a while later, earns transcription time once. */
    @Test
    public void ratingTheAppIsRewardedOnReturn() throws Exception {
        ActivityController<UserCenterActivity> controller = Ui.start(UserCenterActivity.class, null);
        UserCenterActivity activity = controller.get();
        Ui.tap(activity.findViewById(R.id.ll_item_zan));
        assertTrue(activity.isPraisePending());

        // Back-dates the pause by 13 seconds so the resume looks like a return after a while, with
        // no real waiting.
        activity.setPausedAt(System.currentTimeMillis() - 13_000);
        controller.pause().resume();
        // Surplus time must equal one reward exactly, so a second grant would not satisfy the
        // wait.
        Ui.waitFor(() -> UserManager.getSurplusTime() == BackendServer.RATING_REWARD_SECONDS);
        assertFalse(activity.isPraisePending());
    }
}
