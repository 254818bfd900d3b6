/*
 * Gives a per-installation ID. On first use it writes a random UUID to a file in the app's files
 * directory, then reads that file back and caches its contents in a static field for the rest of
 * the process.
 */
package com.uc108.mobile.mdevicebase;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 本次安装的随机ID, 首次使用时生成并保存在应用文件目录, 卸载前保持不变
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Filled once per process. Later calls return it without touching the file.
     */
    private static String sID = null;

    /**
     * synchronized so that two first calls cannot both see no file and write different UUIDs.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // The ID is always read back from the file, so an existing file's contents win
                // over anything generated in this run.
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // I/O failures become unchecked exceptions, so callers get no ID and sID stays
                // null for a retry.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // The whole file is read as the ID; a new file holds the 36-character UUID string.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
