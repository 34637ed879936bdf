package util;

import android.os.StatFs;

/** Free space where recordings are written. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Bytes available to the app in the record folder's file system. */
    public static long getAvailableSize() {
        return new StatFs(PathUtils.getRecordDir()).getAvailableBytes();
    }
}
