// Stand-in for the Umeng share/login SDK (a share service): instead of the platform's own SDK,
// share() hands the text, link, image or file to Android's share sheet (ACTION_SEND); the chosen
// platform only names the request in the callbacks. onResult means "handed to the share sheet".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private File file;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            StringBuilder body = new StringBuilder();
            if (web != null) {
                append(body, web.getTitle());
                append(body, web.getDescription());
                append(body, web.toUrl());
                if (!TextUtils.isEmpty(web.getTitle())) send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
            append(body, text);
            File attachment = file != null ? file : image != null ? image.asFile() : null;
            if (attachment != null) {
                send.setType(file != null ? "*/*" : "image/*");
                send.putExtra(Intent.EXTRA_STREAM, uriOf(attachment));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            if (body.length() > 0) send.putExtra(Intent.EXTRA_TEXT, body.toString());
            activity.startActivity(Intent.createChooser(send, null));
            if (listener != null) listener.onResult(platform);
        } catch (RuntimeException | java.io.IOException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }

    private Uri uriOf(File f) {
        String authority = PlatformConfig.getFileProvider();
        return authority == null ? Uri.fromFile(f) : FileProvider.getUriForFile(activity, authority, f);
    }

    private static void append(StringBuilder body, String part) {
        if (TextUtils.isEmpty(part)) return;
        if (body.length() > 0) body.append('\n');
        body.append(part);
    }
}
