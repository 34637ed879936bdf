// Stand-in for yanzhenjie Album 2.x: a single video pick from the video files in the shared Movies,
// DCIM and Download folders (see Gallery).
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Environment;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class VideoSingleWrapper {
    private static final List<String> VIDEO = List.of("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v", "flv", "wmv");
    private final Context context;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public VideoSingleWrapper(Context context) {
        this.context = context;
    }

    /**
     * Ignored, as is columnCount, while the library's gallery can offer a record-a-video entry and
     * sets its grid's column count.
     */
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
        Gallery.pick(context, new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS}, VIDEO, result, cancel);
    }
}
