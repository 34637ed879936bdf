// Stand-in for the Umeng share/login SDK (a share service): instead of the platform's own SDK,
// share() hands the text, link, image or file to Android's share sheet (ACTION_SEND), files through
// the app's FileProvider (<package>.fileprovider). The chosen platform is not used; a share that
// cannot be handed on is dropped, as the app sets no callback.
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
    private String text;
    private UMWeb web;
    private UMImage image;
    private File file;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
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

    public void share() {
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
        } catch (RuntimeException | java.io.IOException ignored) {
            // no callback to tell
        }
    }

    private Uri uriOf(File f) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f);
    }

    private static void append(StringBuilder body, String part) {
        if (TextUtils.isEmpty(part)) return;
        if (body.length() > 0) body.append('\n');
        body.append(part);
    }
}
