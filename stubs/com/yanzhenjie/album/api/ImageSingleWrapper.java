// Stand-in for yanzhenjie Album 2.x: a single image pick from the image files in the shared
// Pictures, DCIM and Download folders (see Gallery).
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Environment;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class ImageSingleWrapper {
    private static final List<String> IMAGE = List.of("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic");
    private final Context context;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public ImageSingleWrapper(Context context) {
        this.context = context;
    }

    /**
     * Ignored, as is columnCount, while the library's gallery can offer a camera entry and sets
     * its grid's column count.
     */
    public ImageSingleWrapper camera(boolean camera) {
        return this;
    }

    public ImageSingleWrapper columnCount(int count) {
        return this;
    }

    public ImageSingleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageSingleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        Gallery.pick(context, new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS}, IMAGE, result, cancel);
    }
}
