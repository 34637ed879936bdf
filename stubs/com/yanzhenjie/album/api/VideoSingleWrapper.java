// Stand-in for yanzhenjie Album 2.x: a single video pick. The gallery is a plain list of the video
// files in the shared Movies, DCIM and Download folders; a tap answers onResult with that file, and
// no video or closing the list answers onCancel.
package com.yanzhenjie.album.api;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VideoSingleWrapper {
    private static final List<String> VIDEO = List.of("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v", "flv", "wmv");
    private final Context context;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public VideoSingleWrapper(Context context) {
        this.context = context;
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
        List<File> videos = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), videos);
        }
        if (videos.isEmpty()) {
            if (cancel != null) cancel.onAction("no video");
            return;
        }
        Collections.sort(videos);
        String[] names = new String[videos.size()];
        for (int i = 0; i < names.length; i++) names[i] = videos.get(i).getName();
        new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
            AlbumFile file = new AlbumFile();
            file.setPath(videos.get(which).getPath());
            ArrayList<AlbumFile> picked = new ArrayList<>();
            picked.add(file);
            if (result != null) result.onAction(picked);
        }).setOnCancelListener(dialog -> {
            if (cancel != null) cancel.onAction("cancel");
        }).show();
    }

    private static void collect(File dir, List<File> into) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) collect(f, into);
            else if (VIDEO.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) into.add(f);
        }
    }
}
