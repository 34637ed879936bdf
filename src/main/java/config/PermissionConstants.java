/*
 * Groups Android's external-storage read and write permissions into one array; the private
 * constructor stops instances.
 */
package config;

import android.Manifest;

public final class PermissionConstants {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionConstants() {
    }
}
