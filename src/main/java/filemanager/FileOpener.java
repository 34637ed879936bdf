/*
 * Builds a content Uri for a file and opens it with an ACTION_VIEW intent, choosing the MIME type
 * from the file name.
 */
package filemanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import util.CurrencyFormat;

/** Opens a file in another app (through the app's FileProvider). */
public final class FileOpener {
    public static final String AUTHORITY_SUFFIX = ".fileprovider";

    private FileOpener() {
    }

    public static Uri uriFor(Context context, File file) {
        // The authority must match a FileProvider declared as the package name plus this suffix,
        // or FileProvider throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    public static void openFile(Context context, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(CurrencyFormat.getFileFormat(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriFor(context, file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
