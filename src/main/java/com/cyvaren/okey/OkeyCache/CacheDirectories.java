/*
 * Picks where the disk cache is stored, preferring external cache storage and otherwise using
 * internal storage, and separately reports whether external storage is mounted read-write; the two
 * methods are independent and neither calls the other.
 */
package com.cyvaren.okey.OkeyCache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the tile disk cache lives: the app's external cache directory when there is one.
 */
public class CacheDirectories {

    /**
     * Falls back to the internal cache directory when the external one is not available.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * True when external storage is not mounted for reading and writing.
     */
    public static boolean isExternalStorageUnavailable() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
