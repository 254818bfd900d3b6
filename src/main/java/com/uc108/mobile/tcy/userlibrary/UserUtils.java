/*
 * Finds, creates and syncs a user account file in three places: app-private storage, the legacy
 * shared external "tcy" directories, and MediaStore. It also exposes device identifiers from
 * Identification and native account methods from the loaded tcyuserlibrary. init must run first,
 * since it stores the shared sContext, caches external-storage writability, builds sIdentification
 * and passes the newest available copy to native integrateAccounts. MediaStore lookups match title
 * "users" in bucket "tcy", newest DATE_MODIFIED first, and on Android Q and later selfAccountFile
 * also filters by owning package. The Ex save and delete methods always run prepareUserInfo before
 * the native call, while the Ex readers do so only on Q and later when this package owns no
 * matching row.
 */
package com.uc108.mobile.tcy.userlibrary;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.uc108.mobile.mdevicebase.Identification;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class UserUtils {

    private static final char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final String COMMON_FILE = "szgq_an.usl";

    private static final String LAST_USL = "last.usl";

    private static final String DIR_TCY = "tcy";

    private static final String DIR_TEMP = "temp";

    private static final String DIR_USL = ".usldir";

    private static final String TAG = "USER_LIB";

    private static final String MEDIA_TITLE = "users";

    private static final String MIME_TYPE = "image/usl";

    private static Identification sIdentification;

    /**
     * Caches whether external storage is writable: true only for MEDIA_MOUNTED. It runs once from
     * init, so a later mount or unmount is not seen by getSavePath until this is called again.
     */
    static void checkExternalStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            sExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            sExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            sExternalStorageWriteable = false;
        }
    }

    /**
     * Read by getSavePath to pick the external root, and by init, together with beforeAndroidQ, to
     * decide whether the legacy shared copies are consulted.
     */
    private static boolean sExternalStorageWriteable;

    private static Context sContext;

    /**
     * Makes init run once per process; a second call with another Context returns at once, so
     * sContext stays the first one.
     */
    private static boolean initd = false;

    private UserUtils() {
    }

    /**
     * Converts a C-style fopen mode to a ContentResolver mode and returns a raw descriptor. Any
     * mode ending in "+" ("r+", "w+", "a+") becomes "rw"; otherwise a leading "r" gives "r";
     * anything else, including "a", gives "w". It returns -1 when the string has no scheme or the
     * open throws IOException.
     */
    static int openFile(final String uri, final String mode) {
        Uri file = Uri.parse(uri);
        // A bare filesystem path such as "/sdcard/x" parses with a null scheme, so only content or
        // file Uris reach the resolver.
        if (null == file.getScheme()) {
            return -1;
        }

        String modeString;
        if (mode.endsWith("+")) {
            modeString = "rw";
        } else if (mode.startsWith("r")) {
            modeString = "r";
        } else {
            modeString = "w";
        }

        int fd = -1;
        try {
            ContentResolver contentResolver = sContext.getContentResolver();
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(file, modeString);
            // detachFd takes the descriptor away from the ParcelFileDescriptor, so the int stays
            // open after that object is collected and the caller must close it.
            fd = parcelFileDescriptor.detachFd();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fd;
    }

    /**
     * An empty result from Identification.checkScheme is treated as a plain filesystem path;
     * anything else is parsed as a Uri and deleted through the ContentResolver.
     */
    static void removeFile(final String urlPath) {
        if (Identification.checkScheme(urlPath).isEmpty()) {
            // delete file
            File file = new File(urlPath);
            if (file.exists() && file.delete())
                Log.d(TAG, "Deleted File: " + urlPath);
        } else {
            //Uri
            Uri f = Uri.parse(urlPath);
            if (isFileExist(f)) {
                ContentResolver contentResolver = sContext.getContentResolver();
                // The DATA path must be read before the delete, because the row and its path are
                // gone afterwards; before Q the backing file is then removed as well.
                String path = beforeAndroidQ() ? (String) valueOf(f, MediaStore.Files.FileColumns.DATA) : null;
                int result = contentResolver.delete(f, null, null);
                Log.d(TAG, "delete(uri:" + urlPath + "):" + result);

                if (beforeAndroidQ()) {
                    if (null != path) {
                        File file = new File(path);
                        file.delete();
                        Log.d(TAG, "Deleted File: " + urlPath);
                    }
                }
            }
        }
    }

    static boolean beforeAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Needs init, since sIdentification builds the name from "users" and the ".usl" suffix.
     */
    static String fileName() {
        return sIdentification.fixFileName(MEDIA_TITLE, ".usl");
    }

    /**
     * Joins one "col=?" clause per column with AND, e.g. (TITLE, BUCKET_DISPLAY_NAME) gives
     * "title=? AND bucket_display_name=?". The placeholders follow argument order, so
     * selectionArgs must be in the same order, and at least one column is required or argv[0]
     * throws.
     */
    static String andSelection(String... argv) {
        //AND
        StringBuilder builder = new StringBuilder(String.format("%s=?", argv[0]));
        for (int i = 1; i < argv.length; ++i) {
            builder.append(" AND ");
            builder.append(String.format("%s=?", argv[i]));
        }
        return builder.toString();
    }

    /**
     * 同一用户模式中的同一平台，可能会有多个usl,按更新时间排序。
     * 校验每一个usl文件，返回第一个满足机器码匹配要求的usl文件；都不满足时返回最后一个。
     */
    static Uri checkAccountFile(String selection, String... argv) {
        // Stays null when the cursor is null or empty; otherwise it is overwritten on each row, so
        // after a full pass with no match it holds the oldest row.
        Uri uusl = null;
        ContentResolver resolver = sContext.getContentResolver();
        Uri exuri = MediaStore.Files.getContentUri("external");
        String[] idData = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA
        };
        Cursor cursor = resolver.query(exuri, idData, selection, argv, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                while (true) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    uusl = ContentUris.withAppendedId(exuri, id);
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    // Stops at the first row whose DATA path sIdentification.checkData accepts;
                    // the rows are already newest first, so this is the newest accepted one.
                    if (sIdentification.checkData(data))
                        break;
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return uusl;
    }

    /**
     * Filters by title and bucket only, so on Q and later it can return rows that other packages
     * own.
     */
    static Uri lastAccountFile() {
        String selection = andSelection(MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
        return checkAccountFile(selection, MEDIA_TITLE, DIR_TCY);
    }

    /**
     * Adds OWNER_PACKAGE_NAME to the filter and returns the newest row id without any checkData
     * check, or null. The callers reach it only when beforeAndroidQ is false, since that column
     * exists from Q onward.
     */
    static Uri selfAccountFile() {
        Uri uusl = null;

        ContentResolver resolver = sContext.getContentResolver();
        Uri exuri = MediaStore.Files.getContentUri("external");
        String[] idData = new String[]{
                MediaStore.Files.FileColumns._ID,
        };
        String selection = andSelection(MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.OWNER_PACKAGE_NAME);
        Cursor cursor = resolver.query(exuri, idData, selection, new String[]{MEDIA_TITLE, DIR_TCY, sContext.getPackageName()}, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                uusl = ContentUris.withAppendedId(exuri, id);
            }
            cursor.close();
        }

        return uusl;
    }

    static Uri insertAccountFile() {
        // May return null; getCommonUsl logs this case and returns "".
        return sIdentification.mediaStore_insert(fileName(), MEDIA_TITLE, MIME_TYPE);
    }


    /**
     * Maps the column's storage type to Long, Double, String or byte[]; FIELD_TYPE_NULL matches no
     * case, so a null column yields null.
     */
    @SuppressWarnings({"unchecked"})
    static Object valueOf(Cursor cursor, int which) {
        Object value = null;
        switch (cursor.getType(which)) {
            case Cursor.FIELD_TYPE_INTEGER:
                value = cursor.getLong(which);
                break;

            case Cursor.FIELD_TYPE_FLOAT:
                value = cursor.getDouble(which);
                break;

            case Cursor.FIELD_TYPE_STRING:
                value = cursor.getString(which);
                break;

            case Cursor.FIELD_TYPE_BLOB:
                value = cursor.getBlob(which);
                break;
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    static <T> T valueOf(Uri uri, String columnName) {
        ContentResolver resolver = sContext.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{columnName}, null, null, null);
        T value = null;
        if (cursor.moveToFirst()) {
            value = (T) valueOf(cursor, cursor.getColumnIndex(columnName));
        }
        cursor.close();
        return value;
    }

    /**
     * Copies the first row into a Bundle by type; null columns match no case and are left out of
     * the Bundle. Returns null when the query finds no row.
     */
    static Bundle dump(Uri uri, String... columns) {
        ContentResolver resolver = sContext.getContentResolver();
        Cursor cursor = resolver.query(uri, columns, null, null, null);
        Bundle bundle = null;
        if (cursor.moveToFirst()) {
            bundle = new Bundle();
            for (String columnName : cursor.getColumnNames()) {
                int which = cursor.getColumnIndex(columnName);
                switch (cursor.getType(which)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        bundle.putLong(columnName, cursor.getLong(which));
                        break;

                    case Cursor.FIELD_TYPE_FLOAT:
                        bundle.putDouble(columnName, cursor.getDouble(which));
                        break;

                    case Cursor.FIELD_TYPE_STRING:
                        bundle.putString(columnName, cursor.getString(which));
                        break;

                    case Cursor.FIELD_TYPE_BLOB:
                        bundle.putByteArray(columnName, cursor.getBlob(which));
                        break;
                }
            }
        }
        cursor.close();
        return bundle;
    }

    /**
     * True when the Uri's content is older than timestamp, given in milliseconds. It prefers the
     * backing file's lastModified through DATA and otherwise uses DATE_MODIFIED, which is in
     * seconds. No row, or a DATA path whose file is missing, gives false.
     */
    static boolean checkModified(Uri uri, long timestamp) {
        Bundle bundle = dump(uri, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA);
        if (null != bundle) {
            String path = bundle.getString(MediaStore.Files.FileColumns.DATA);
            if (null != path) {
                File file = new File(path);
                return file.exists() && file.lastModified() < timestamp;
            } else {
                long dateModified = bundle.getLong(MediaStore.Files.FileColumns.DATE_MODIFIED, -1);
                // The seconds are scaled to milliseconds: DATE_MODIFIED 1000 becomes 1000000, so a
                // timestamp of 1000500 returns true. The -1 default covers a column left out of
                // the Bundle.
                return -1 != dateModified && dateModified * 1000 < timestamp;
            }
        }
        return false;
    }


    /**
     * Sizes the buffer from available() and reads once, decoding with the platform default
     * charset. Returns null when the open or read throws, e.g. when the file is absent.
     */
    private static String readFile(String filepath) {
        FileInputStream fis = null;
        String data = null;
        try {
            fis = new FileInputStream(filepath);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            data = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        return data;
    }


    /**
     * Splits vold.fstab on single spaces and keeps the token two places after each one containing
     * "dev_mount" when that path exists. For example "dev_mount sdcard /mnt/sdcard auto" yields
     * "/mnt/sdcard". contains() rather than equals() also catches a token joined to the previous
     * line's tail by a newline.
     */
    private static ArrayList<String> getDevMountList() {

        String data = readFile("/etc/vold.fstab");
        if (null == data) {
            return new ArrayList<>();
        }
        String[] toSearch = data.split(" ");
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < toSearch.length; ++i) {
            // The i + 2 bound keeps a trailing "dev_mount" from indexing past the array.
            if ((toSearch[i].contains("dev_mount"))
                    && i + 2 < toSearch.length
                    && (new File(toSearch[i + 2]).exists())) {
                out.add(toSearch[i + 2]);
            }
        }
        return out;
    }


    /**
     * Fallback order: the external storage root when cached as writable, then the first writable
     * directory from the vold list, then the app files dir. The result has no trailing slash, so
     * callers append "/".
     */
    private static String getSavePath() {
        if (sExternalStorageWriteable) {
            File path = Environment.getExternalStorageDirectory();
            String p = path.getAbsolutePath();
            return new File(p).getAbsolutePath();
        }

        final ArrayList<String> mounts = getDevMountList();
        String path = null;

        for (String mount : mounts) {
            File root = new File(mount);
            if (root.isDirectory()) {
                if (root.canWrite()) {
                    path = root.getAbsolutePath();
                    break;
                }
            }
        }

        if (path != null) {
            return new File(path).getAbsolutePath();
        }

        return sContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Uses mkdir, not mkdirs, so "tcy" must be created before its "temp" and ".usldir" children;
     * that is why the steps run in this order. mkdir failures are ignored.
     */
    private static void makeTempDir() {
        String tcyPath = getSavePath() + "/" + DIR_TCY;
        String path = tcyPath;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }


        path += ("/" + DIR_TEMP);
        directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }

        path = tcyPath + "/" + DIR_USL;
        directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }
    }


    public static void init(Context context) {

        if (initd) {
            return;
        }
        initd = true;

        sContext = context;
        checkExternalStorage();

        sIdentification = new Identification(sContext);

        // getWritablePath already ends with "/", so this is filesDir/szgq_an.usl.
        File privateUsl = new File(getWritablePath() + COMMON_FILE);
        Uri publicUsl = lastAccountFile();

        // The legacy shared copies under tcy/temp and tcy/.usldir are considered only before Q and
        // with writable external storage; otherwise the private file is the only source.
        boolean publicWritable = beforeAndroidQ() && sExternalStorageWriteable;

        File uslFrom = privateUsl;
        if (publicWritable) {
            File publicSource = new File(getCommonUslPath());
            if (!publicSource.exists()) {
                publicSource = new File(getBackupCommonUslPath());
            }
            if (publicSource.exists()) {
                if (!privateUsl.exists()) {
                    // 私有化存储中的usl文件不存在，直接使用从SD/数据存储中备份恢复的usl。
                    uslFrom = publicSource;
                } else if (privateUsl.lastModified() < publicSource.lastModified()) {
                    // 如果私有化存储中的usl较原始，以SD/数据存储中的usl为准。
                    uslFrom = publicSource;
                }
            }
        }
        // The chosen source is merged when the MediaStore entry is missing or older. For example,
        // a source modified at 5000 ms and a MediaStore DATE_MODIFIED of 4 s compare as 4000 <
        // 5000, so it is merged.
        if (uslFrom.exists()) {
            if (isFileExist(publicUsl)) {
                // SD/数据存储 中的usl是否较原始
                if (checkModified(publicUsl, uslFrom.lastModified())) {
                    integrateAccounts(uslFrom.getAbsolutePath());
                }
            } else {
                // SD/数据存储 中的usl不存在，可能为卸载重装/数据存储擦除。直接将usl整合到SD/数据存储，利于备份。
                integrateAccounts(uslFrom.getAbsolutePath());
            }
        }
    }

    /**
     * Like every identifier getter below, it returns "" before init instead of dereferencing a
     * null sIdentification.
     */
    public static String getImei() {
        return null == sIdentification ? "" : sIdentification.getDeviceId();
    }

    /**
     * The SD and Inside variants read deviceID from shareHardwareInfo and insideHardwareInfo
     * respectively, rather than from getDeviceId.
     */
    public static String getImeiSD() {
        return null == sIdentification ? "" : sIdentification.shareHardwareInfo().deviceID;
    }

    public static String getImeiInside() {
        return null == sIdentification ? "" : sIdentification.insideHardwareInfo().deviceID;
    }

    public static String getImsi() {
        return null == sIdentification ? "" : sIdentification.getImsi();
    }

    public static String getSimSerialNumber() {
        return null == sIdentification ? "" : sIdentification.getSimSerialNumber();
    }

    public static String getSystemId() {
        return null == sIdentification ? "" : sIdentification.getAndroidId();
    }

    public static String getSystemIdSD() {
        return null == sIdentification ? "" : sIdentification.shareHardwareInfo().androidID;
    }

    public static String getSystemIdInside() {
        return null == sIdentification ? "" : sIdentification.insideHardwareInfo().androidID;
    }

    public static String getWifi() {
        return null == sIdentification ? "" : sIdentification.getMacAddess();
    }

    public static String getLine1Number() {
        return null == sIdentification ? "" : sIdentification.getLine1Number();
    }

    public static String getHallUniqueID() {
        return null == sIdentification ? "" : sIdentification.getHallUniqueID();
    }

    public static String getHallUniqueIDSD() {
        return null == sIdentification ? "" : sIdentification.shareHardwareInfo().hallUniqueID;
    }

    public static String getHallUniqueIDInside() {
        return null == sIdentification ? "" : sIdentification.insideHardwareInfo().hallUniqueID;
    }

    public static String getHardID() {
        return null == sIdentification ? "" : sIdentification.getHardID();
    }

    /**
     * Creates the tcy directories as a side effect. The root comes from getSavePath, so it can
     * move if the storage state has changed since init.
     */
    public static String getCommonLastPath() {
        makeTempDir();
        return getSavePath() + "/" + DIR_TCY + "/" + DIR_TEMP + "/" + LAST_USL;
    }

    public static String getBackupCommonLastPath() {
        makeTempDir();
        return getSavePath() + "/" + DIR_TCY + "/" + DIR_USL + "/" + LAST_USL;
    }

    public static String getPackageLastPath() {
        return getWritablePath() + "/" + LAST_USL;
    }


    //usl文件实体存储位置 （外部公共存储+私有存储）
    public static String getCommonUsl() {
        // Before Q any matching row is used; on Q and later only a row owned by this package is
        // used. If there is none, or sIdentification reports it as not writable, a new entry is
        // inserted.
        Uri uri;
        if (beforeAndroidQ()) {
            uri = lastAccountFile();
        } else {
            uri = selfAccountFile();
        }
        if (null == uri || !sIdentification.accessWritable(uri)) {
            uri = insertAccountFile();
        }
        if (null != uri) {
            return uri.toString();
        }
        Log.d(TAG, "CommonUsl, insertAccountFile() = null");
        return "";
    }

    public static String getCommonUslPath() {
        makeTempDir();
        return getSavePath() + "/" + DIR_TCY + "/" + DIR_TEMP + "/" + COMMON_FILE;
    }

    public static String getBackupCommonUslPath() {
        makeTempDir();
        return getSavePath() + "/" + DIR_TCY + "/" + DIR_USL + "/" + COMMON_FILE;
    }

    public static String getPackageUslPath() {
        return getWritablePath() + "/" + COMMON_FILE;
    }

    public static String getAccountKeyFilePathSD() {
        return null == sIdentification ? "" : sIdentification.getAccountKeyFilePath();
    }

    public static String getAccountKeyFilePathInside() {
        return null == sIdentification ? "" : sIdentification.getAccountKeyFilePathInside();
    }

    /**
     * Keeps a trailing "/" and needs init, because sContext is null before it.
     */
    public static String getWritablePath() {
        return sContext.getFilesDir().getAbsolutePath() + "/";
    }

    public static boolean isFileExist(Uri uri) {
        // Delegates to sIdentification, so init must have run.
        return sIdentification.isFileExist(uri);
    }

    public static boolean isFileExist(String filePath) {
        // A null path, or any exception raised while checking, counts as not existing.
        try {
            return null != filePath && new File(filePath).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static String getEncryptedUserName(String userName) {
        // Names and passwords go through the same native encryptString.
        return encryptString(userName);
    }

    public static String getEncryptedPassword(String password) {
        return encryptString(password);
    }


    //usl文件读写区
    private static void prepareUserInfo() {
        // Hardware ID files are prepared both before and after the merge. The MediaStore Uri
        // string is passed to integrateAccounts when the private file is missing or checkModified
        // finds the MediaStore entry older than the private file.
        if (sIdentification != null) sIdentification.prepareHardwareIDInfoFiles();
        File privateUsl = new File(getWritablePath() + COMMON_FILE);
        Uri publicUsl = lastAccountFile();
        if (null != publicUsl && (!privateUsl.exists() || checkModified(publicUsl, privateUsl.lastModified()))) {
            integrateAccounts(publicUsl.toString());
        }
        if (sIdentification != null) sIdentification.prepareHardwareIDInfoFiles();
    }

    //匹配
    private static void matchUserInfo() {
        nativeMatchUserInfo();
    }

    public static ArrayList<UserInfo> getUserInfoListEx() {
        // beforeAndroidQ is checked first, so selfAccountFile and its owner column are only
        // queried on Q and later.
        if (!beforeAndroidQ() && null == selfAccountFile()) {
            prepareUserInfo();
        }
        Uri uri = lastAccountFile();
        // Passes the lastAccountFile Uri string, or null when no row matches, to the native list
        // reader.
        return getUserInfoList(null == uri ? null : uri.toString());
    }

    public static UserInfo getLastUserInfoEx() {
        if (!beforeAndroidQ() && null == selfAccountFile()) {
            prepareUserInfo();
        }
        Uri uri = lastAccountFile();
        return getLastUserInfo(null == uri ? null : uri.toString());
    }

    public static void saveUserInfoEx(final UserInfo userInfo) {
        // Always prepares first, so the native save works on merged data; userInfo must be
        // non-null.
        prepareUserInfo();
        setUserNameAndPassword(userInfo.getName(), userInfo.getPassword(), userInfo.getUserId(), userInfo.getRemember(), userInfo.getPhoneNum(), userInfo.isTcyAccount());
    }

    public static void deleteUserEx(final String userName) {
        prepareUserInfo();
        deleteUser(userName);
    }

    static {
        // Runs at class load, so the native library is loaded before any native method is called;
        // a missing library makes loading this class fail.
        Log.i(TAG, "BuildConfig @1.1.20190823.0");
        System.loadLibrary("tcyuserlibrary");
    }

    //加密
    public static native String encryptString(final String str);

    //联动
    public static native void integrateAccounts(final String src);

    //保存
    public static native void setUserNameAndPassword(final String userName, final String password, final int userId, final boolean remember, final String phoneNum, final boolean tcyFlag);


    //读取
    public static native ArrayList<UserInfo> getUserInfoList();

    public static native UserInfo getLastUserInfo();

    /**
     * The Ex reader passes the lastAccountFile Uri string or null here.
     */
    public static native UserInfo getLastUserInfo(final String exclude);


    //删除
    public static native void deleteUser(final String userName);

    //匹配
    public static native void nativeMatchUserInfo();

    /**
     * Called by getUserInfoListEx with the lastAccountFile Uri string or null.
     */
    public static native ArrayList<UserInfo> getUserInfoList(String exclude);
}
