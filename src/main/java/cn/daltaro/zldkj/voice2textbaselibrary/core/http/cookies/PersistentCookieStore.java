/*
 * Keeps OkHttp cookies in memory, grouped by host and keyed by name@domain, and mirrors them into
 * a SharedPreferences file so they survive restarts. The preferences hold two kinds of entries:
 * one per host whose value is its comma-joined cookie keys, and one per cookie key whose value is
 * the cookie serialized through OkHttpCookies as uppercase hex. The constructor rebuilds the map
 * from those entries. add, removeCookie and clearAll update the map and the preferences together,
 * and they, getCookiesForUrl and getAllCookies are synchronized on the store.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http.cookies;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.AppContext;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    
    public static final String LOG_TAG = "PersistentCookieStore";
   
    public static final String PREFS_NAME = "Cookies_Prefs";
  
    /**
     * Opened with mode 0, the private mode, from the application context.
     */
    public final SharedPreferences prefs;
   
    /**
     * Host to (cookie key to cookie); the outer map is a plain HashMap, so after construction it
     * is reached only through the synchronized methods.
     */
    public final Map<String,ConcurrentHashMap<String, Cookie>> cookieMap; 
    
    public PersistentCookieStore(){
        prefs = AppContext.getContext().getSharedPreferences(PREFS_NAME, 0);
        cookieMap = new HashMap<String,ConcurrentHashMap<String, Cookie>>();
        // Host entries hold the comma-joined cookie keys; each key's entry holds the encoded cookie.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Cookie entries are split too; a part with no string entry of that name, or whose
            // entry fails to decode, is skipped.
            for (String name : TextUtils.split(String.valueOf(entry.getValue()), ",")) {
                String encoded = prefs.getString(name, null);
                Cookie cookie = encoded == null ? null : decodeCookie(encoded);
                if (cookie != null) {
                    if (!cookieMap.containsKey(entry.getKey()))
                        cookieMap.put(entry.getKey(), new ConcurrentHashMap<String, Cookie>());
                    cookieMap.get(entry.getKey()).put(name, cookie);
                }
            }
        }
    }

    /**
     * Files the cookie under the URL's host, replacing one of the same name and domain, in memory
     * and in the preferences.
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String name = cookieKey(cookie);
        if (!cookieMap.containsKey(url.host()))
            cookieMap.put(url.host(), new ConcurrentHashMap<String, Cookie>());
        cookieMap.get(url.host()).put(name, cookie);

        SharedPreferences.Editor prefsWriter = prefs.edit();
        // The host's key list and the cookie entry are written in one editor; apply writes them to
        // disk asynchronously.
        prefsWriter.putString(url.host(), TextUtils.join(",", cookieMap.get(url.host()).keySet()));
        prefsWriter.putString(name, encodeCookie(new OkHttpCookies(cookie)));
        prefsWriter.apply();
    }

   
    public synchronized List<Cookie> getCookiesForUrl(HttpUrl url) {
        ArrayList<Cookie> ret = new ArrayList<>();
        if (cookieMap.containsKey(url.host())) {
            for (Cookie cookie : cookieMap.get(url.host()).values()) {
                // Expired cookies are removed on read instead of being returned; removing while
                // iterating works because the inner map is a ConcurrentHashMap, whose iterators do
                // not throw on concurrent change.
                if (cookie.expiresAt() < System.currentTimeMillis())
                    removeCookie(url, cookie);
                else
                    ret.add(cookie);
            }
        }
        return ret;
    }

    /**
     * One key can sit under several hosts, so its cookie entry may be deleted only once no host
     * map still holds it.
     */
    private boolean isKeyInUse(String name) {
        for (ConcurrentHashMap<String, Cookie> cookies : cookieMap.values()) {
            if (cookies.containsKey(name))
                return true;
        }
        return false;
    }

    public final String cookieKey(Cookie cookie){
        return cookie.name() + '@' + cookie.domain();
    }

  
    /**
     * A cookie stored under several hosts appears once per host, and expired cookies are included.
     */
    public synchronized List<Cookie> getAllCookies() {
        List<Cookie> ret = new ArrayList<>();
        for (String key : cookieMap.keySet()) {
            ret.addAll(cookieMap.get(key).values());
        }
        return ret;
    }

    /**
     * Returns false, changing nothing, when the host has no cookie under this key.
     */
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        String name = cookieKey(cookie);
        
        if (cookieMap.containsKey(url.host()) && cookieMap.get(url.host()).containsKey(name)) {
            cookieMap.get(url.host()).remove(name);

            SharedPreferences.Editor prefsWriter = prefs.edit();
            // Checked after the in-memory removal, so this host no longer counts as a user of the
            // key.
            if (prefs.contains(name) && !isKeyInUse(name)) {
                prefsWriter.remove(name);
            }
            // A host whose last cookie was removed keeps its entry, now holding an empty list.
            prefsWriter.putString(url.host(), TextUtils.join(",", cookieMap.get(url.host()).keySet()));
            prefsWriter.apply();

            return true;
        } else {
            return false;
        }
    }

    public synchronized void clearAll() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // clear wipes the whole preferences file, host and cookie entries alike, before the map is
        // emptied.
        prefsWriter.clear();
        prefsWriter.apply();
        cookieMap.clear();
    }

    /**
     * Returns null when the argument is null or serialization throws IOException.
     */
    public final String encodeCookie(OkHttpCookies cookie) {
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            return null;
        }

        return bytesToHex(os.toByteArray());
    }

    /**
     * Returns null when reading fails with IOException or ClassNotFoundException.
     */
    public final Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexToBytes(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((OkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }

        return cookie;
    }

    
    /**
     * Each byte becomes exactly two characters: byte -1 masks to 255, giving ff and then FF; byte
     * 10 is below 0x10, so it gets a leading 0 before a, giving 0A.
     */
    public final String bytesToHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int n = bytes[i];
            if (n < 0) {
                n = n & 0xff;
            }
            if (n < 0x10)
                builder.append('0');
            builder.append(Integer.toHexString(n));
        }
        return builder.toString().toUpperCase(Locale.US);
    }

  
    /**
     * Reads pairs of hex digits, high digit first: 0A gives 0*16+10 = 10. It expects an even
     * length; with an odd one the last pair reads past the end and throws.
     */
    public final byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

}
