// Stand-in for the Umeng share/login SDK: an image to share, from a resource or a bitmap.
// asFile() writes it to the app's cache.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage {
    private final Context context;
    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this(context, bitmap, 0);
    }

    public UMImage(Context context, int resId) {
        this(context, null, resId);
    }

    private UMImage(Context context, Bitmap bitmap, int resId) {
        this.context = context;
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The image as a file, or null when it cannot be had. */
    public File asFile() throws IOException {
        Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
        if (image == null) return null;
        File dir = new File(context.getCacheDir(), "umeng_share");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File out = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
