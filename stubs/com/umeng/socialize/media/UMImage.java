// Stand-in for the Umeng share/login SDK: an image to share, from a resource, a bitmap or a file.
// asFile() writes it to the app's cache when it is not a file already.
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
    private final File file;
    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, File file) {
        this(context, file, null, 0);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(context, null, bitmap, 0);
    }

    public UMImage(Context context, int resId) {
        this(context, null, null, resId);
    }

    private UMImage(Context context, File file, Bitmap bitmap, int resId) {
        this.context = context;
        this.file = file;
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The image as a file, or null when it cannot be had. */
    public File asFile() throws IOException {
        if (file != null) return file;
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
