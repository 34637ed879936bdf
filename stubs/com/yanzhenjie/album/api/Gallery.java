// Stand-in for yanzhenjie Album 2.x's gallery screen (not rebuilt): a plain list of the media files
// of the given kinds in shared folders; a tap answers the pick's onResult with that file, and no file
// or closing the list answers onCancel.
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

final class Gallery {
    private Gallery() {
    }

    /** Lists the files with these extensions under the shared folders (Environment.DIRECTORY_*). */
    static void pick(Context context, String[] folders, List<String> extensions,
                     Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        List<File> files = new ArrayList<>();
        for (String dir : folders) {
            collect(Environment.getExternalStoragePublicDirectory(dir), extensions, files);
        }
        if (files.isEmpty()) {
            if (cancel != null) cancel.onAction("no file");
            return;
        }
        Collections.sort(files);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) names[i] = files.get(i).getName();
        new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
            AlbumFile file = new AlbumFile();
            file.setPath(files.get(which).getPath());
            ArrayList<AlbumFile> picked = new ArrayList<>();
            picked.add(file);
            if (result != null) result.onAction(picked);
        }).setOnCancelListener(dialog -> {
            if (cancel != null) cancel.onAction("cancel");
        }).show();
    }

    private static void collect(File dir, List<String> extensions, List<File> into) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) collect(f, extensions, into);
            else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) into.add(f);
        }
    }
}
