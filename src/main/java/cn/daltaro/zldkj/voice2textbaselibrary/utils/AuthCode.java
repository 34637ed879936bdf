package cn.daltaro.zldkj.voice2textbaselibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Turns an id into a stem that is safe in file names (URL-safe Base64 of its UTF-8 bytes). */
public final class AuthCode {
    private AuthCode() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
