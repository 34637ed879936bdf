/*
 * Runs the API client against a local BackendServer on the port of the configured base url, with a
 * cookie store reset before each test. One test checks that the login session cookie is kept,
 * persisted and sent on later calls; the other checks that a cookie the server expires is dropped
 * from both the jar and the stored copy.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.cookies.PersistentCookieJar;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.cookies.PersistentCookieStore;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.zenravio.audio.recording.R;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private String baseUrl;

    @Before
    public void startBackend() throws Exception {
        // Taking the port from api_base_url makes the client's real requests reach the local
        // server.
        baseUrl = AppContext.getContext().getString(R.string.api_base_url);
        BackendServer.start(URI.create(baseUrl).getPort());
        // The one cookie store outlives each test's app: start it empty on this app's prefs, as a new process does.
        java.lang.reflect.Field prefs = PersistentCookieStore.class.getField("prefs");
        prefs.setAccessible(true);
        prefs.set(PersistentCookieJar.cookieStore, AppContext.getContext().getSharedPreferences(PersistentCookieStore.PREFS_NAME, 0));
        // Pointing the store at new prefs does not touch cookies already loaded in cookieMap, so
        // they are cleared here as well for the store to start empty.
        PersistentCookieJar.cookieStore.cookieMap.clear();
    }

    @After
    public void stopBackend() {
        // Stopping frees the port for the next test's start.
        BackendServer.stop();
    }

    /** The session cookie from login is kept (and persisted) and names the user on later calls. */
    @Test
    public void loginSessionCookieCarriesTheUserToUserDetail() {
        ZldApis apis = ApiClient.getInstance().getApis();
        try {
            // Signed out, handleResult is expected to raise ServerException with code 0; a normal
            // answer reaches the AssertionError, which is not caught and fails the test.
            apis.getUserDetail().compose(RxSchedulers.handleResult()).blockingFirst();
            throw new AssertionError("user detail answered while signed out");
        } catch (ServerException e) {
            assertEquals(0, e.getCode());
        }

        UserDetailBean login = apis.login("2", "小云", "男", "", "重庆", "重庆", "openid-1", "union-1")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        // Fetched through getApiService rather than getApis, so the test holds only if this path
        // also sends the cookie saved by the login.
        UserDetailBean detail = ApiClient.getInstance().getApiService().getUserDetail()
                .compose(RxSchedulers.handleResult()).blockingFirst();

        assertEquals(login.getUser_id(), detail.getUser_id());
        assertEquals("小云", detail.getNickname());
        assertEquals(0, detail.getIs_all_lift_vip());
        // A separately constructed store must see the cookie for the base url, showing it was
        // saved beyond the jar's memory.
        assertFalse(new PersistentCookieStore().getCookiesForUrl(HttpUrl.get(baseUrl)).isEmpty());
    }

    /** A cookie the server deletes (Max-Age=0, as at sign-out) is no longer sent. */
    @Test
    public void aCookieTheServerDeletesIsNoLongerSent() {
        HttpUrl url = HttpUrl.get(baseUrl);
        PersistentCookieJar jar = new PersistentCookieJar();
        // Max-Age 2592000 seconds is 30 days, so this cookie would stay valid throughout the test.
        jar.saveFromResponse(url, java.util.List.of(Cookie.parse(url, "session=abc; Path=/; Max-Age=2592000; HttpOnly")));
        // Same name and path with Max-Age=0 expires the cookie saved just before.
        jar.saveFromResponse(url, java.util.List.of(Cookie.parse(url, "session=; Path=/; Max-Age=0")));
        assertTrue(jar.loadForRequest(url).isEmpty());
        // A new store must be empty too, so the deletion reaches the saved copy and not only the
        // jar.
        assertTrue(new PersistentCookieStore().getCookiesForUrl(url).isEmpty());
    }
}
