/*
 * Robolectric tests of the feedback form against the local backend, with a user logged in through
 * the API client before each test. A sent message is looked up in the base library's history
 * screen, whose class shares the form's simple name and so is written fully qualified; an empty
 * message is refused with a toast and the form stays open.
 */
package cn.zenravio.audio.recording.mvp.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.my.activity.FeedBackActivity;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        // Logged in over HTTP and saved, so the form submits as this user.
        UserDetailBean user = ApiClient.getInstance().getApis()
                .login("2", "小云", "男", "", "", "", "openid-feedback", "")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
    }

    @After
    public void stopBackend() {
        Ui.closeAll();
        BackendServer.stop();
    }


    /** What the form sends comes back in the history list that the backend keeps. */
    @Test
    public void sentFeedbackShowsInTheHistory() throws Exception {
        FeedBackActivity form = Ui.open(FeedBackActivity.class);
        ((EditText) form.findViewById(R.id.ed_detail)).setText("录音时偶尔卡顿");
        ((EditText) form.findViewById(R.id.ed_relation)).setText("13800000000");
        Ui.tap(form.findViewById(R.id.btn_submit));
        // The form finishing is the sign that the submission went through.
        Ui.waitFor(form::isFinishing);

        cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.FeedBackActivity history =
                Ui.open(cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.FeedBackActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The history loads asynchronously; exactly one item is expected, the message just sent.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("录音时偶尔卡顿", history.adapter.getData().get(0).getContent());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedBackActivity form = Ui.open(FeedBackActivity.class);
        // Nothing was typed, so the submit meets empty fields.
        Ui.tap(form.findViewById(R.id.btn_submit));
        // Runs the posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
