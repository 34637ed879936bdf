package cn.daltaro.zldkj.zldadlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.zldadlibrary.db.dbutil.AdRuleConfigUtil;
import cn.daltaro.zldkj.zldadlibrary.ttad.TTAdManagerHolder;
import cn.daltaro.zldkj.zldadlibrary.utils.sp.SPAdConfigUtil;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.Ui;
import cn.zenravio.audio.recording.app.App;
import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AdRuleDataGetManagerTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Consent starts the ad SDKs and stores each slot's rules from the server. */
    @Test
    public void sdkStartStoresTheServersSlotRules() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        BackendServer.setConfig("ad_downloadapk_close", "huawei;official");
        PreferenceUtils.put("is_agree_privacy", Boolean.TRUE);
        App.getInstance().onCreate();

        assertTrue(TTAdManagerHolder.isStarted());
        Ui.waitFor(() -> AdRuleConfigUtil.getOrder(1) != null);
        assertEquals("1;0", AdRuleConfigUtil.getOrder(5));
        assertEquals(86400_000L, AdRuleConfigUtil.getGrade1ResetTime(1));
        assertEquals(1, SPAdConfigUtil.get("key_ad_splash_button_type", -1));
        // This build's channel is on the server's list: ads may not download apps here.
        assertEquals(0, SPAdConfigUtil.get("key_ad_download_apk_close", -1));
    }
}
