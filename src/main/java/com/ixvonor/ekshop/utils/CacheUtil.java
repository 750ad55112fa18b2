/*
 * getTotalCacheSize adds up the internal and external cache folders through folderSize and formats
 * the bytes with formatSize. clearAllCache empties both folders with delete and returns true only
 * if every deletion succeeded. A null or missing folder counts as size 0 and as already cleared.
 */
package com.ixvonor.ekshop.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** The app's cache folders: their size for the settings screen, and clearing them. */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static boolean clearAllCache(Context context) {
        boolean ok = delete(context.getCacheDir());
        // ok is computed first, so the external cache is cleared even when clearing the internal
        // one failed.
        return delete(context.getExternalCacheDir()) && ok;
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder itself. */
    private static boolean delete(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A subfolder is emptied first because File.delete fails on a folder that
                    // still holds files.
                    ok &= delete(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    /** e.g. 0 → "0KB", 1536 → "1.5KB", 3 * 1024 * 1024 → "3MB". */
    private static String formatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes start in KB, so anything under 1024 bytes shows as a fraction: 512 bytes gives
        // "0.5KB".
        double value = size / 1024;
        int unit = 0;
        // Values stop growing at TB; 2048 TB stays "2048TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two places, then strips trailing zeros: 1.50 becomes "1.5" and 3.00
        // becomes "3".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
