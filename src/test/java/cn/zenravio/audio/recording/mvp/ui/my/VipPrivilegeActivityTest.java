/*
 * Robolectric test of the membership privilege page. A local backend is started before each test
 * on the port taken from the app's api_base_url string, and stopped after. The test stores a user
 * and two membership end times, then opens the page with key_type 3. It checks the expiry date
 * shown and the privilege list loaded from the backend.
 */
package cn.zenravio.audio.recording.mvp.ui.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import app.AppContext;
import backend.BackendServer;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.mvp.ui.my.activity.VipPrivilegeActivity;
import prefs.PreferenceUtils2;
import util.DurationUtils;

@RunWith(RobolectricTestRunner.class)
public class VipPrivilegeActivityTest {

    @Before
    public void startBackend() throws Exception {
        // URI.getPort returns -1 when the URL has no explicit port, so the base URL string has to
        // carry one for the server to bind where the app calls.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopBackend() {
        // Screens are closed before the backend is stopped.
        Ui.closeAll();
        BackendServer.stop();
    }

    /** The diamond page lists the diamond privileges and the diamond expiry, not the gold one. */
    @Test
    public void diamondPageShowsDiamondPrivilegesAndExpiry() throws Exception {
        // End times are stored in seconds: the gold one ends a day from now and the diamond one
        // 400 days after that, so the two dates differ and the expected date shows which one the
        // page used.
        long goldEnd = System.currentTimeMillis() / 1000 + 86400;
        long diamondEnd = goldEnd + 400L * 86400;
        PreferenceUtils2.put("user_id", 5L);
        PreferenceUtils2.put("vip_end_time", goldEnd);
        PreferenceUtils2.put("svip_end_time", diamondEnd);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPrivilegeActivity.class).putExtra("key_type", "3");
        VipPrivilegeActivity activity = Ui.open(VipPrivilegeActivity.class, intent);

        // formatDate is given milliseconds, hence diamondEnd * 1000, and the page is expected to
        // show that date followed by the suffix.
        assertEquals(DurationUtils.formatDate(diamondEnd * 1000) + "到期", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        RecyclerView privileges = activity.findViewById(R.id.rv_privilege);
        // The list fills asynchronously from the backend, so the test waits for the adapter to
        // hold four items before reading the fourth entry and its proprietary flag.
        Ui.waitFor(() -> privileges.getAdapter().getItemCount() == 4);
        assertEquals("无限转文字", activity.describeList.get(3).getTitle());
        assertEquals(1, activity.describeList.get(3).getIs_proprietary());
    }
}
