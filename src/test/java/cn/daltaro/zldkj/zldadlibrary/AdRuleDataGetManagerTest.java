/*
 * Runs app start-up against a local backend on the API's port. It checks that stored privacy
 * consent starts the ad SDK and that per-slot ad rules and ad settings from the server are written
 * to the "ad_rule_config" and "ad_config" preference files. The server's download-close channel
 * list decides the stored download flag.
 */
package cn.daltaro.zldkj.zldadlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;

import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.zldadlibrary.ttad.TTAdManagerHolder;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.app.App;
import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AdRuleDataGetManagerTest {

    @After
    public void stopBackend() {
        // Stopped after each test so the port is free for the next one.
        BackendServer.stop();
    }

    /** Consent starts the ad SDKs and stores each slot's rules from the server. */
    @Test
    public void sdkStartStoresTheServersSlotRules() throws Exception {
        // The server listens on the port of api_base_url, so the app's requests go to it.
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        BackendServer.setConfig("ad_downloadapk_close", "huawei;official");
        // Consent must be stored before onCreate runs.
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
        App.getInstance().onCreate();

        assertTrue(TTAdManagerHolder.isStarted());
        SharedPreferences rules = AppContext.getContext().getSharedPreferences("ad_rule_config", Context.MODE_PRIVATE);
        SharedPreferences config = AppContext.getContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Rules arrive asynchronously, so the test waits until the first slot's key is written.
        Ui.waitFor(() -> rules.getString("1_grade1_p", null) != null);
        assertEquals("1;0", rules.getString("5_grade1_p", null));
        // 86 400 000 ms is a 24-hour reset period.
        assertEquals(86400_000L, rules.getLong("1_grade1_reset_time", -1));
        assertEquals(1, config.getInt("key_ad_splash_button_type", -1));
        // This build's channel is on the server's list: ads may not download apps here.
        assertEquals(0, config.getInt("key_ad_download_apk_close", -1));
    }
}
