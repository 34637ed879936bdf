package helper;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import constants.PathConstants;
import filemanager.FileOpener;
import util.CurrencyFormat;

/** Exports a recording's audio: a copy into the export folder, or the file handed to another app. */
public final class ExportHelper {
    private final Activity activity;

    private ExportHelper(Activity activity) {
        this.activity = activity;
    }

    public static ExportHelper create(Activity activity) {
        return new ExportHelper(activity);
    }

    /** Copies the recording as "<title>.<ext>" into the export folder and returns the copy. */
    public File exportToPhone(AudioFileBean bean) throws IOException {
        File src = new File(bean.getFileLocalPath());
        String ext = CurrencyFormat.getExtension(src.getName());
        File dir = new File(PathConstants.EXPORT_PATH);
        dir.mkdirs();
        File dst = new File(dir, CurrencyFormat.encodeName(bean.getTitle()) + (ext.isEmpty() ? "" : "." + ext));
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return dst;
    }

    /** Offers the recording's file to the apps that take audio. */
    public void sendToApp(AudioFileBean bean) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("audio/*")
                .putExtra(Intent.EXTRA_STREAM, FileOpener.uriFor(activity, new File(bean.getFileLocalPath())))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, bean.getTitle()));
    }
}
