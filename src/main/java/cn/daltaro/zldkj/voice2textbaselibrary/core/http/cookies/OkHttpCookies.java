/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. The cookie itself is
 * transient, so custom writeObject and readObject methods write its fields one by one and rebuild
 * a new Cookie from them on reading. A wrapper made by the constructor carries its cookie in
 * originCookies, and one produced by deserialization carries the rebuilt cookie in decodedCookies.
 * getCookies hides the difference from callers.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http.cookies;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

class OkHttpCookies implements Serializable {
    /**
     * Set only by the constructor; after deserialization it is null, since transient fields get
     * their default value.
     */
    public final transient Cookie originCookies;
    public transient Cookie decodedCookies;

    public OkHttpCookies(Cookie cookies) {
        this.originCookies = cookies;
    }

    /**
     * Returns decodedCookies when it is set, as on a deserialized wrapper, else the cookie given
     * to the constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = originCookies;
        if (decodedCookies != null) {
            bestCookies = decodedCookies;
        }

        return bestCookies;
    }

    /**
     * Fields are written in a fixed order that readObject must read back in the same order;
     * originCookies must be non-null here.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(originCookies.name());
        out.writeObject(originCookies.value());
        out.writeLong(originCookies.expiresAt());
        out.writeObject(originCookies.domain());
        out.writeObject(originCookies.path());
        out.writeBoolean(originCookies.secure());
        out.writeBoolean(originCookies.httpOnly());
        out.writeBoolean(originCookies.hostOnly());
        out.writeBoolean(originCookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly=in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);

        // hostOnlyDomain restricts the cookie to that exact host, while domain also matches its
        // subdomains.
        builder = hostOnly? builder.hostOnlyDomain(domain):builder.domain(domain);

        builder= builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        decodedCookies = builder.build();
    }
}
