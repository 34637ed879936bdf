/*
 * Connects OkHttp's cookie jar callbacks to one process-wide PersistentCookieStore. Cookies from
 * responses are added under the request URL's host, and requests load that host's unexpired
 * cookies. The static helpers act on the same shared store.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http.cookies;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    /**
     * Static, so every jar instance and the helpers share one store, built when the class loads;
     * the store reads the app context as it is built.
     */
    public static final PersistentCookieStore cookieStore = new PersistentCookieStore();

    public static void clearCookies() {
        cookieStore.clearAll();
    }

    public static boolean removeCookie(HttpUrl url, Cookie cookie){
        return cookieStore.removeCookie(url,cookie);
    }

    public static List<Cookie> getAllCookies(){
        return cookieStore.getAllCookies();
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull
            List<Cookie> cookies) {

        // Each cookie replaces any stored one under this host with the same name and domain.
        if(cookies.size()>0){
            for (Cookie cookie:cookies) {
                cookieStore.add(url, cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> cookies = cookieStore.getCookiesForUrl(url);
        return cookies;
    }
}
