// Stand-in for yanzhenjie Album 2.x: options of a single video pick; start() answers onCancel,
// since the gallery UI is not rebuilt.
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class VideoSingleWrapper {
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public VideoSingleWrapper(Context context) {
    }

    public VideoSingleWrapper camera(boolean camera) {
        return this;
    }

    public VideoSingleWrapper columnCount(int count) {
        return this;
    }

    public VideoSingleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public VideoSingleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        if (cancel != null) cancel.onAction("no gallery");
    }
}
