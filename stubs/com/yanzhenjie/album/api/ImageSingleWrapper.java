// Stand-in for yanzhenjie Album 2.x: options of a single image pick; start() answers onCancel,
// since the gallery UI is not rebuilt.
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class ImageSingleWrapper {
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public ImageSingleWrapper(Context context) {
    }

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
        if (cancel != null) cancel.onAction("no gallery");
    }
}
