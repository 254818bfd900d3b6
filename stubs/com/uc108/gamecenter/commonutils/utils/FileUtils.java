// Stand-in for the maker's common utilities: file-tree size and deletion.
package com.uc108.gamecenter.commonutils.utils;

import java.io.File;

public class FileUtils {
    /** The total bytes of the files under dir (the file's own length when dir is a file; 0 when missing). */
    public static long getTotalSizeOfFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long total = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        }
        return total;
    }

    /** Deletes dir with everything under it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
