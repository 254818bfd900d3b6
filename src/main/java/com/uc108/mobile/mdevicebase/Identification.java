/*
 * Keeps four device identifiers stable across launches: the Wi-Fi MAC, the telephony device ID,
 * the Android ID and a timestamp-based unique ID. It stores them in three places that it keeps in
 * step: a private SharedPreferences file, an encrypted JSON key file in the app's files directory,
 * and a copy of that file registered in the shared MediaStore under Documents. While s_MacAddress
 * or s_ShareAKF is still null, the constructor checks external storage, reconciles the copies in
 * prepareHardwareIDInfoFiles, and then caches the IDs in static fields through initHardIDInfo.
 * Reads go through getHardwareInfoByAccountKeyFile, which falls back to the other copy and repairs
 * the one it could not parse. The remaining methods build padded or MD5-hashed composite IDs from
 * these values and from live telephony data.
 */
package com.uc108.mobile.mdevicebase;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.uc108.mobile.mdevicebase.struct.HardwareInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields hold state shared by every instance in the process, so one constructor run
 * prepares the IDs for all later instances; the instance fields belong to the Context passed in.
 */
public class Identification {
    private static final String TAG = Identification.class.getSimpleName();

    /**
     * Needed by every resolver query, files-dir lookup and system-service call below, so it must
     * be set before any other method runs.
     */
    private Context m_Context = null;
    /**
     * Opened in private mode under DEVICE_STRING; holds the four ID strings under the
     * DEVICE_*_STRING keys.
     */
    private SharedPreferences m_SharedPreferences = null;

    /**
     * Content Uri of the shared media copy of the key file, set at the end of
     * prepareHardwareIDInfoFiles. While it is null, readers use the internal file instead.
     */
    private static Uri s_ShareAKF = null;
    /**
     * These four caches are filled by initHardIDInfo from preferences, or directly while fresh IDs
     * are generated; the getters return them as they are.
     */
    private static String s_MacAddress = null;
    private static String s_DeviceID = null;
    private static String s_AndroidID = null;
    private static String s_HallUniqueID = null;

    // 默认硬件ID, 长度为31个0
    private String DefaultHardID = "0000000000000000000000000000000";

    /**
     * Name of the SharedPreferences file.
     */
    private static final String DEVICE_STRING    = "plugin_dvd";
    /**
     * These keys are used in the preferences and, through the ACCOUNTKEY_KEY_* aliases, as the
     * JSON keys in the key file, so both stores use the same names.
     */
    private static final String DEVICE_MAC_STRING = "plugin_a";
    private static final String DEVICE_ID_STRING  = "plugin_b";
    private static final String DEVICE_ANDROID_ID_STRING  = "plugin_c";
    private static final String DEVICE_HALLUNIQUE_ID_STRING = "plugin_d";
    /**
     * acountKey记录本次设备的信息，如果第一次生成，就和手机中的SharedPreferences一致，如果不是第一次生成帐号信息，就去读本地帐号信息
     */
    private static final String MEDIA_TITLE = "sysconfig";
    /**
     * The same file name is used for the internal file, the legacy external file and, before Q,
     * the media record's display name.
     */
    private static final String s_AccountKeyFileName = MEDIA_TITLE + ".akf";
    /**
     * Folder under the save path where the legacy external copy lives, read by legacyCompatible.
     */
    private static final String s_AccountKeyFolder = ".adder";
    /**
     * Subfolder under the public Documents directory for the media copy. checkAccountKeyFile also
     * matches it as the bucket display name.
     */
    private static final String s_BucketTCY = "tcy";

    /**
     * JSON keys for the key file, equal to the preferences keys above. Writers and readers must
     * use the same set or stored files will no longer parse.
     */
    private static  String  ACCOUNTKEY_KEY_MACADDRESS = DEVICE_MAC_STRING;
    private static  String  ACCOUNTKEY_KEY_DEVICEID    = DEVICE_ID_STRING;
    private static  String  ACCOUNTKEY_KEY_ANDROIDID    = DEVICE_ANDROID_ID_STRING;
    private static  String  ACCOUNTKEY_KEY_HALLUNIQUE    = DEVICE_HALLUNIQUE_ID_STRING;

    /**
     * Set by checkExternalStorage in the constructor and false until then, which makes
     * legacyStorage false and switches getSavePath to its fallback scan.
     */
    private static boolean s_ExternalStorageWriteable = false;

    /**
     * When true, the key file content passes through AESUtils on both write and read; both
     * directions must agree or existing files stop parsing.
     */
    private static boolean needEncrypt = true;
    /**
     * Key for AESUtils. If it changes after files were written, decryption fails, init_ cannot
     * parse the content and deletes that copy.
     */
    public static String s_saftyCode = "YOUR_SAFETY_CODE";

    /**
     * Logs each column of the first row of the given Uri at debug level, then closes the cursor.
     */
    public void dump(Uri uri) {
        Cursor cursor = m_Context.getContentResolver().query(uri, null,null,null,null);
        if(cursor.moveToFirst()) {
            String[] columnNames = cursor.getColumnNames();
            Log.d(TAG, "dump("+ uri.toString() +"):");
            for(String columnName : columnNames) {
                Log.d(TAG, "\t" + columnName+ "\t = "+ cursor.getString(cursor.getColumnIndex(columnName))+ ";");
            }
        }
        cursor.close();
    }

    /**
     * 数据存取检测, 确保目录存在以及能够访问该资源
     *
     * @param filePath 文件路径
     * @return 是否存在的布尔值
     */
    public boolean checkData(String filePath) {
        // Callers use this both as an existence test and, before Q, to create the parent folders a
        // later write needs.
        File file = new File(filePath);
        // Missing parent directories are created only before Q; on Q and later the method just
        // reports whether the file exists and logs a warning if not.
        if(beforeAndroidQ()) {
            file.getParentFile().mkdirs();
        }

        boolean exist = file.exists();
        if (!exist) Log.w(TAG, "not exist! " + filePath);
        return exist;
    }

    /**
     * 向媒体库插入记录
     *
     * @param path 文件路径
     * @param title 标题
     * @param mime 类型标记
     * @return 插入的资源Uri, 失败时为null
     */
    public Uri mediaStore_insert(final String path, final String title, final String mime) {
        // Inserts a row into the external Files collection under Documents/s_BucketTCY. The
        // returned Uri is null when the insert fails, so callers must handle null.
        ContentResolver resolver = m_Context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        Uri insertUri = null;
        String finalPath = path;

        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        cv.put(MediaStore.MediaColumns.TITLE, title);

        // Before Q the row gets an absolute DATA path and the folder is created on disk. From Q
        // on, the location is given as RELATIVE_PATH and the display name is made unique first.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS +"/"+ s_BucketTCY +"/");
            if(!documentsDir.exists()) {
                documentsDir.mkdirs();
            }

            cv.put(MediaStore.MediaColumns.DATA, new File(documentsDir, path).getAbsolutePath());
        }
        else {
            Log.w(TAG, "Build.VERSION.SDK_INT =" + Build.VERSION.SDK_INT);

            /**
             * 查询目录中有无存在的同名文件，再根据date_added 决定版本号
             */
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS +"/"+ s_BucketTCY +"/");
            // For example, if the newest matching row is "sysconfig.app", this gives
            // "sysconfig.app_2"; if it is "sysconfig.app_2", this gives "sysconfig.app_3". With no
            // match the name is unchanged.
            finalPath = fixFileName(path);
        }
        {
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, finalPath);
        }
        Log.d(TAG, "DISPLAY_NAME => " + finalPath);
        // Creates only the record; content is written later through the returned Uri by copyFile.
        insertUri = resolver.insert(uri, cv);
        if(insertUri == null) {
            Log.e(TAG, "mediaStore_insert(" + finalPath + ") return null");
        } else {
            Log.d(TAG, "mediaStore_insert(" + finalPath +") => "+ insertUri.toString());
        }

        return insertUri;
    }

    /**
     * 文件访问是否可写
     * Android Q之前直接取外部存储的可写状态,
     * Android Q及更新版本查询本应用拥有的媒体库记录
     *
     * @param fileUri 文件URI
     * @return 是否可访问
     */
    public boolean accessWritable(Uri fileUri) {

        // Starts as true before Q, so the branch on !writable runs only on Q and later; before Q
        // the result is taken from the external storage state.
        boolean writable = beforeAndroidQ();
        if(!writable) {
            ContentResolver resolver = m_Context.getContentResolver();

            String[] projection = new String[] {
                    MediaStore.MediaColumns.DATA,
            };

            // 只有本应用拥有的文件才有权限删除
            String selection = MediaStore.Files.FileColumns.OWNER_PACKAGE_NAME+ "=?";
            // Filtering by OWNER_PACKAGE_NAME leaves the cursor empty for rows inserted by another
            // package, so writable stays false and the caller inserts a record of its own.
            String[] selectionArgs = new String[] {
                    m_Context.getPackageName()
            };
            Cursor c = resolver.query(fileUri, projection, selection, selectionArgs, null);

            if(c != null) {
                if (c.moveToFirst()) {
                    String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                    /**
                     * 如果不存在，也意味着不可再次写入
                     * 可删除该记录
                     */
                    writable = checkData(path);
                    // A record whose DATA path no longer exists on disk is deleted, so the caller
                    // inserts a fresh one instead of writing into a stale row. A null cursor also
                    // leaves the result false.
                    if(!writable) {
                        resolver.delete(fileUri, null, null);
                    }
                }
                c.close();
            }
        }
        else {
            writable = s_ExternalStorageWriteable;
        }
        return writable;
    }

    /**
     * 查询目录中有无存在的同名文件，再根据date_added 决定版本号
     *
     * @param path 文件名
     * @return 用于命名或替换
     */
    public String fixFileName(String path) {
        // Returns the name to use for a new media row so it does not collide with earlier
        // versions. It searches all external files, not only the bucket, for display names
        // starting with path.
        ContentResolver resolver = m_Context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String newPath = path;

        /**
         * 特殊情况需要检查前缀,并决定版本号
         */
        String selection = MediaStore.MediaColumns.DISPLAY_NAME +" like ?";
        String[] selectionArgs = new String[] {
                path +"%",
        };
        // Newest first, so the version number is taken from the most recently added match.
        String sortOrder = "date_added DESC";

        String[] projection = new String[] {
                MediaStore.MediaColumns.DISPLAY_NAME,
        };

        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        if(cursor != null) {
            if(cursor.moveToFirst())
            {
                /**
                 * 存在重名文件时, 使用上一次版本号生成新文件
                 */
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                // Only the first row is used; incFileNameExt builds the next name from it.
                newPath = incFileNameExt(name);
            }
            cursor.close();
        }

        return newPath;
    }

    /**
     * 用于处理存储库新文件名,以适用不同的操作系统版本
     * Android Q 之前, 使用给定的扩展名
     * Android Q及更新版本, 使用包名最后一段作为扩展名
     *
     * @param name      文件名(不含扩展名)
     * @param legacyExt Android Q之前版本使用的扩展名
     * @return 文件名
     */
    public String fixFileName(String name, String legacyExt) {
        // Builds the key file's display name: before Q, name plus legacyExt, giving
        // "sysconfig.akf"; from Q on, name plus the last dot-segment of the package name, so
        // package "com.example.app" gives "sysconfig.app".
        String fileName = name;
        String pName = m_Context.getPackageName();

        if(beforeAndroidQ()) {
            fileName += legacyExt;
        }
        else {
            fileName += pName.substring(pName.lastIndexOf('.'));
        }

        return fileName;
    }

    /**
     * 生成一个新的文件名字, 根据最后文件名字中最后一个'_'后的数字 +1 , 缺省添加"_2"
     *
     * @param name 旧的文件名
     * @return 新的文件名
     */
    String incFileNameExt(String name) {
        // Examples: "a_3" gives "a_4"; "sysconfig.app" has no '_' and gives "sysconfig.app_2";
        // "a_b" fails to parse the suffix as a number and gives "a_b_2".
        String incName;
        try {
            int index = name.lastIndexOf('_');
            // A missing '_' is routed into the same catch as a bad number, so both cases append
            // "_2".
            if(index == -1) throw new Exception(name+ "\t '_' not found.");

            String oldNumber = name.substring(index +1);
            int newNumber = Integer.valueOf(oldNumber) +1;
            incName = name.substring(0, index);
            incName += "_"+ newNumber;
        }
        catch(Exception e) {
            e.printStackTrace();

            incName = name +"_2";
        }

        return incName;
    }

    /**
     * 从媒体库中查询帐号密匙文件, 以Uri方式返回
     *
     * @return 媒体库的URI资源
     */
    Uri checkAccountKeyFile() {
        // Finds the most recently modified media row whose title is MEDIA_TITLE and whose folder
        // is s_BucketTCY, and returns its content Uri, or null when there is no such row or the
        // query fails.
        Uri fileUri =  null;
        ContentResolver resolver = m_Context.getContentResolver();
        Uri queryUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA
        };

        // The bucket display name is the name of the containing folder, so only copies inside the
        // s_BucketTCY folder match.
        String selection = MediaStore.MediaColumns.TITLE +"=?"+ " AND "+
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME +"=?";
        String[] selectionArgs = new String[] {
                MEDIA_TITLE,
                s_BucketTCY
        };

        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED +" DESC";
        Cursor cursor = resolver.query(queryUri, projection, selection, selectionArgs, sortOrder);
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                long id = cursor.getLong(idIndex);
                fileUri = ContentUris.withAppendedId(queryUri, id);

                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String data = cursor.getString(index);
                // Only logs a missing file and, before Q, creates its parent folder; the returned
                // Uri is the same either way.
                checkData(data);
            }
            cursor.close();
        }

        return fileUri;
    }

    /**
     * 向媒体库插入帐号密匙文件记录
     * Android Q之前且Uri不为空时，优先获取已有的密匙文件资源
     * 其他情况插入新资源Uri
     * 最终都需要将内部密匙文件覆盖写入该资源Uri, 使本地或共享密匙相同
     *
     * @param fileUri 对应的媒体库资源
     * @return 传回的媒体库资源
     */
    Uri mediaAccountKeyFile_insert(Uri fileUri) {
        // Returns the media Uri the internal key file should be copied into. Before Q with a known
        // Uri, it reuses an existing record; otherwise it inserts a new one, which can return
        // null.
        String fileName = fixFileName(MEDIA_TITLE, ".akf");
        // Before Q, an existing Uri is first checked by display name. If that row does not match,
        // the newest row with the same display name anywhere in external files is used. If neither
        // matches, the input Uri is kept.
        if(fileUri != null && beforeAndroidQ()) {
            if (fileUri != null) {
                ContentResolver resolver = m_Context.getContentResolver();

                /**
                 * 先根据Uri快速检索
                 */
                Cursor cursor0 = resolver.query(fileUri, new String[]{MediaStore.MediaColumns._ID},
                        MediaStore.MediaColumns.DISPLAY_NAME + "= ?", new String[]{fileName},
                        null);
                // With a null cursor this stays false, so the input Uri is returned unchanged.
                boolean notExist = false;

                if (cursor0 != null) {
                    notExist = cursor0.getCount() == 0;
                    cursor0.close();
                }
                /**
                 * 根据Uri未找到,再从媒体库查询
                 */
                if (notExist) {
                    Uri queryUri = MediaStore.Files.getContentUri("external");

                    Cursor cursor1 = resolver.query(queryUri, new String[]{MediaStore.MediaColumns._ID},
                            MediaStore.MediaColumns.DISPLAY_NAME + "= ?", new String[]{fileName},
                            MediaStore.MediaColumns.DATE_MODIFIED +" DESC");
                    if (cursor1 != null) {
                        if (cursor1.moveToFirst()) {
                            int idIndex = cursor1.getColumnIndex(MediaStore.MediaColumns._ID);
                            long id = cursor1.getLong(idIndex);
                            fileUri = ContentUris.withAppendedId(queryUri, id);
                        }
                        cursor1.close();
                    }
                }
            }
        }
        else {
            // On Q and later, or when no Uri was found, a new record is inserted; on Q it may
            // receive a versioned name from fixFileName.
            fileUri = mediaStore_insert(fileName, MEDIA_TITLE, "application/octet-stream");
        }

        return fileUri;
    }

    /**
     * 兼容本地Android Q之前，SD卡/.adder/sysconfig.akf帐号密匙文件
     */
    boolean legacyCompatible() {
        // Copies the legacy external key file into the internal file when external storage is
        // usable. Returns true only if at least one byte was copied.
        boolean copySuccess = false;

        // False when external storage is not mounted writable, and on Q or later unless the app
        // runs with legacy external storage.
        if(legacyStorage()) {
            File srcFile = new File(getAccountKeyFilePath());
            if(srcFile.exists()) {
                String destPath = getAccountKeyFilePathInside();

                // Both arguments are plain paths, so copyFile converts them to file Uris.
                copySuccess = copyFile(srcFile.getAbsolutePath(), destPath);
            }
        }

        return copySuccess;
    }

    /**
     * 判断是否Android Q 之前版本
     * @return 是否Android的Q版本之前的版本
     */
    public boolean beforeAndroidQ() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
    }

    /**
     * True before Q when external storage is writable. On Q and later it is true only if it is
     * writable and the app still has legacy storage access.
     */
    public boolean legacyStorage() {
        if(!s_ExternalStorageWriteable) {
            return false;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        else {
            return Environment.isExternalStorageLegacy();
        }
    }

    /**
     * Tests existence by opening the Uri. A missing file raises FileNotFoundException, an
     * IOException, and gives false, as does a null Uri; other exception types are not caught here.
     */
    public boolean isFileExist(Uri uri) {
        if(uri != null) {
            try {
                InputStream inputStream = m_Context.getContentResolver().openInputStream(uri);
                inputStream.close();
                return true;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String checkScheme(String url) {

        String scheme = "";
        int index = url.indexOf("://");
        if(index > 0) {
            scheme = url.substring(0, index);
        }

        return scheme;
    }

    /**
     * Preferences are opened on every construction, but the file work runs only while the static
     * caches are unfilled.
     */
    public Identification(Context context) {
        m_Context            = context;
        m_SharedPreferences  = m_Context.getSharedPreferences(DEVICE_STRING, Context.MODE_PRIVATE);
        // The order matters. checkExternalStorage sets the flag that the legacy path and the save
        // path read. prepareHardwareIDInfoFiles fills the preferences before initHardIDInfo copies
        // them into the statics.
        if(s_MacAddress == null || s_ShareAKF == null) {
            checkExternalStorage();
            /**
             * 本地和媒体库只保持副本一个帐号密匙文件
             * 无论从哪一方修改都会通知到另一方
             */
            prepareHardwareIDInfoFiles();
            initHardIDInfo();
        }
    }

    /**
     * 准备帐号密匙文件, 并做必要的迁移
     * 拷贝到内部, 并修改, 覆盖通知到本地存储或媒体库
     */
    public void prepareHardwareIDInfoFiles() {
        // Makes sure the internal key file exists and that a shared media copy exists or is
        // recreated. The internal file is built from preferences, the media copy, the legacy file
        // or freshly read IDs. Finally the preferences are filled from the key file if they lack
        // the device ID.
        Uri akfFile = checkAccountKeyFile();
        // The media copy exists and can be opened. If the internal file is also present, nothing
        // is copied here, and the two copies are left as they are.
        if(akfFile != null && isFileExist(akfFile)) {/** 媒体库存在帐号密匙文件 */
            // The internal copy is rebuilt from preferences when they hold a device ID; otherwise
            // the media copy is copied in byte for byte.
            if(!isFileExist(getAccountKeyFilePathInside())) {
                /**
                 * 内部帐号密匙文件不存在
                 */
                 if(isHardwareFileExist()) {
                     /**
                      * 用本地SharedPreferences中的设备信息创建内部AKF文件
                      */
                     HardwareInfo hInfo = new HardwareInfo();
                     hInfo.macAddress   = m_SharedPreferences.getString(DEVICE_MAC_STRING, DefaultHardID);
                     hInfo.deviceID     = m_SharedPreferences.getString(DEVICE_ID_STRING,  DefaultHardID);
                     hInfo.androidID    = m_SharedPreferences.getString(DEVICE_ANDROID_ID_STRING,  DefaultHardID);
                     hInfo.hallUniqueID = m_SharedPreferences.getString(DEVICE_HALLUNIQUE_ID_STRING,  DefaultHardID);

                     createAccountKeyFileByHardware(hInfo);
                 }
                 else {
                     /**
                      * 拷贝媒体库到本地Data目录
                      */
                     File file = inside_AccountKeyFile();
                     copyFile(akfFile, Uri.fromFile(file));
                 }
            }
        }
        else {
            // The internal file is created only when it is missing and the legacy copy could not
            // be copied in.
            if(!isFileExist(getAccountKeyFilePathInside()) && !legacyCompatible()) {
                /**
                 * 媒体库和内部都没有帐号密匙文件, 兼容Android Q之前的SD卡帐号密匙文件无果
                 * |-- 创建新的帐号密匙文件
                 */
                HardwareInfo hInfo = new HardwareInfo();

                // Existing preferences win over fresh hardware reads, so an ID already handed out
                // stays the same; missing keys fall back to DefaultHardID.
                if(isHardwareFileExist()) {
                    hInfo.macAddress = m_SharedPreferences.getString(DEVICE_MAC_STRING, DefaultHardID);
                    hInfo.deviceID = m_SharedPreferences.getString(DEVICE_ID_STRING, DefaultHardID);
                    hInfo.androidID = m_SharedPreferences.getString(DEVICE_ANDROID_ID_STRING,  DefaultHardID);
                    hInfo.hallUniqueID = m_SharedPreferences.getString(DEVICE_HALLUNIQUE_ID_STRING,  DefaultHardID);
                }
                else {
                    // The Android ID must be read first, because the MAC and device-ID readers
                    // fall back to getAndroidId(), which returns s_AndroidID.
                    s_AndroidID = getAndroidIdInternal();
                    s_MacAddress = getMacAddressInternal();
                    s_DeviceID = getDeviceIdInternal();
                    s_HallUniqueID = getHallUniqueIDInternal();

                    hInfo.macAddress = s_MacAddress;
                    hInfo.deviceID = s_DeviceID;
                    hInfo.androidID = s_AndroidID;
                    hInfo.hallUniqueID = s_HallUniqueID;
                }

                createAccountKeyFileByHardware(hInfo);
            }

            // A missing or non-writable media record is located or inserted first, and the
            // internal file is then copied over it, so the shared copy ends up matching the
            // internal one.
            if(akfFile == null || !accessWritable(akfFile)) {
                /**
                 * |-- 向媒体库插入新的帐号密匙文件
                 */
                akfFile = mediaAccountKeyFile_insert(akfFile);
            }
            /**
             * 将内部密匙文件覆盖写媒体库文件
             */
            copyFile(Uri.fromFile(inside_AccountKeyFile()), akfFile);
        }

        // This can be null if the media insert failed. shareHardwareInfo() then reads the internal
        // file, and the fallback for file Uris is skipped.
        s_ShareAKF = akfFile;

        // Preferences are filled from the key file only when they lack the device-ID key; existing
        // values are not overwritten here.
        if(!isHardwareFileExist()) {
            createHardwareFileByAccountKey();
        }
    }

    /**
     * True only when the preferences hold at least one entry and one of them is the device-ID key;
     * other keys alone do not count.
     */
    private boolean isHardwareFileExist() {
        Map<String,?>   keys = m_SharedPreferences.getAll();
        if(keys != null && !keys.isEmpty()) {
            return m_SharedPreferences.contains(DEVICE_ID_STRING);
        }
        return false;
    }

    /**
     * Serializes the four fields as JSON under the ACCOUNTKEY keys and writes them encrypted to
     * the internal file. A null field is left out, because org.json's put removes the key for a
     * null value. On a JSONException no file is written.
     */
    private void createAccountKeyFileByHardware(HardwareInfo hInfo) {
        try {
            JSONObject      jObject = new JSONObject();

            jObject.put(ACCOUNTKEY_KEY_MACADDRESS, hInfo.macAddress);
            jObject.put(ACCOUNTKEY_KEY_DEVICEID,       hInfo.deviceID);
            jObject.put(ACCOUNTKEY_KEY_ANDROIDID,       hInfo.androidID);
            jObject.put(ACCOUNTKEY_KEY_HALLUNIQUE,       hInfo.hallUniqueID);

            String keyContent = jObject.toString();
            produceKeyFile(keyContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null content writes nothing. If encryption throws, encrypt returns its input, so the plain
     * JSON is written.
     */
    private void produceKeyFile(String fileContent) {
        if(null != fileContent) {
            /**
             * 加密密匙内容，防止用户修改本地存储,以及不法软件校验手段
             */
            String encryptRes = encrypt(fileContent);
            writeFile(encryptRes);
        }
    }

    /**
     * Replaces the internal file's whole content, encoded in the platform default charset. I/O
     * errors are only printed, and the method returns normally.
     */
    private void writeFile(String content) {
        if(content == null) return;

        try {
            File configFile = new File(getAccountKeyFilePathInside());
            if (!configFile.exists()) {
                configFile.createNewFile();
            }

            // FileOutputStream truncates the existing file, so a shorter new content leaves no old
            // bytes behind.
            FileOutputStream fout = new FileOutputStream(configFile);
            byte[] bytes = content.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This reads the shared media copy, or the internal file when there is no shared copy.
     */
    private void createHardwareFileByAccountKey() {
        // Nothing happens when the content cannot be read.
        String content = getContent(s_ShareAKF == null ? Uri.fromFile(inside_AccountKeyFile()) : s_ShareAKF);
        if(content != null) {
            /**
             * 解密内容，防止用户修改本地存储,以及不法软件校验手段
             */
            content = dencrypt(content);

            try {
                // All four getString calls run before any commit, so a missing key throws before
                // any preference is written and the preferences stay all-or-nothing.
                JSONObject      jObject  = new JSONObject(content);
                String          macAddr  = jObject.getString(ACCOUNTKEY_KEY_MACADDRESS);
                String          DevceID  = jObject.getString(ACCOUNTKEY_KEY_DEVICEID);
                String          androidID= jObject.getString(ACCOUNTKEY_KEY_ANDROIDID);
                String          hallUniqueID= jObject.getString(ACCOUNTKEY_KEY_HALLUNIQUE);

                // Each commit is a separate synchronous write to the preferences file.
                m_SharedPreferences.edit().putString(DEVICE_MAC_STRING, macAddr).commit();
                m_SharedPreferences.edit().putString(DEVICE_ID_STRING,  DevceID).commit();
                m_SharedPreferences.edit().putString(DEVICE_ANDROID_ID_STRING,  androidID).commit();
                m_SharedPreferences.edit().putString(DEVICE_HALLUNIQUE_ID_STRING,  hallUniqueID).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交共享帐号密匙文件信息, 返回HardwareInfo结构数据
     *
     * @return HardwareInfo 硬件标识信息数据
     */
    public HardwareInfo shareHardwareInfo() {
        // Prefers the shared media copy and uses the internal file while no shared Uri is known.
        return s_ShareAKF == null ? insideHardwareInfo() : getHardwareInfoByAccountKeyFile(s_ShareAKF.toString());
    }

    /**
     * 提交内部帐号密匙文件信息, 返回HardwareInfo结构数据
     *
     * @return HardwareInfo 硬件标识信息数据
     */
    public HardwareInfo insideHardwareInfo() {
        // Reads the internal file through a file Uri, so a failed read falls back to the shared
        // copy when one is known.
        return getHardwareInfoByAccountKeyFile(Uri.fromFile(inside_AccountKeyFile()).toString());
    }

    /**
     * 提交给定帐号密匙文件路径信息, 返回HardwareInfo结构数据
     *
     * @return HardwareInfo 硬件标识信息数据
     */
    public HardwareInfo getHardwareInfoByAccountKeyFile(final String uString) {
        // Returns a HardwareInfo subclass whose fields are filled while it is constructed. If both
        // copies fail, the fields keep their HardwareInfo defaults.
        return new HardwareInfo() {
            private final String TAG = HardwareInfo.class.getSimpleName();

            {
                // The instance initializer runs init during construction, so the caller receives
                // an already loaded object.
                init();
            }

            // Reads the given copy first. If it cannot be used, it reads the other copy, and if
            // that parses, writes it over the first copy to repair it.
            void init() {
                Uri akUri = Uri.parse(uString);
                if(init_(akUri)) return;

                Uri ssoUri = null;
                // The fallback depends on the kind of Uri: a content Uri (media copy) falls back
                // to the internal file, and a file Uri (internal file) falls back to s_ShareAKF.
                String scheme = akUri.getScheme();
                if(scheme == null) {
                    Log.d(TAG, "invalid scheme. uri="+ akUri);
                } else if(scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    ssoUri = Uri.fromFile(inside_AccountKeyFile());
                }
                else if(scheme.equals(ContentResolver.SCHEME_FILE)) {
                    // When s_ShareAKF is null there is no fallback, and the object keeps whatever
                    // init_ managed to assign.
                    ssoUri = s_ShareAKF;
                }

                // The repair copy runs only when the fallback parsed, so an unreadable fallback is
                // not copied over the primary.
                if(ssoUri != null && init_(ssoUri)) {
                    copyFile(ssoUri, akUri);
                }
            }

            // Returns true only when all four keys were read. Keys read before a failing one keep
            // their values on the object.
            boolean init_(Uri uri) {
                boolean success = false;
                String  content = getContent(uri);
                if (content != null) {
                    // A failed decrypt returns the input unchanged, so the JSON parse then fails
                    // and leads to deleting this copy.
                    String res = dencrypt(content);
                    try {
                        JSONObject  jObject  = new JSONObject(res);
                        macAddress = jObject.getString(ACCOUNTKEY_KEY_MACADDRESS);
                        deviceID = jObject.getString(ACCOUNTKEY_KEY_DEVICEID);
                        androidID = jObject.getString(ACCOUNTKEY_KEY_ANDROIDID);
                        hallUniqueID = jObject.getString(ACCOUNTKEY_KEY_HALLUNIQUE);
                        success  = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Content that was read but could not be parsed is deleted, so the next
                    // preparation rebuilds that copy instead of reading the same bad data again.
                    if(!success) {
                        boolean deleted;
                        // File Uris are deleted on disk and other Uris through the resolver, which
                        // reports success as a row count above 0.
                        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                            deleted = new File(URI.create(uri.toString())).delete();
                        } else {
                            deleted = (m_Context.getContentResolver().delete(uri, null, null) > 0);
                        }
                        Log.e(TAG, uri + " deleted, " + deleted);
                    }
                }

                return success;
            }
        };
    }

    /**
     * On any exception from AESUtils the plain input is returned.
     */
    private String encrypt(String text) {
        String ret = text;
        if(needEncrypt) {
            try {
                ret = AESUtils.encrypt(s_saftyCode, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * On any exception the input is returned unchanged, which the JSON parser then rejects.
     */
    private String dencrypt(String text) {
        String ret = text;
        if(needEncrypt) {
            try {
                ret = AESUtils.decrypt(s_saftyCode, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Null or failing paths give false.
     */
    public boolean isFileExist(String pathName) {
        boolean exist = false;

        if(pathName != null) {
            try {
                File file = new File(pathName);
                exist = file.exists();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return exist;
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; read-only and every other state set the flag to
     * false.
     */
    private void checkExternalStorage() {
        String state = Environment.getExternalStorageState();

        // Environment.getExternalStorageState reports the primary external storage.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            /**
             * 检测 Can read and write the media
             */
            s_ExternalStorageWriteable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            /**
             * 检测 Can only read the media
             */
            s_ExternalStorageWriteable = false;
        }
        else {
            /**
             * 检测 cannot read nor write the media
             */
            s_ExternalStorageWriteable = false;
        }
    }

    /**
     * Never returns null: it uses the external root when it is writable, otherwise a writable vold
     * mount point, and otherwise the app's files directory.
     */
    private String getSavePath() {
        String path = null;
        if(s_ExternalStorageWriteable) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            return new File(path).getAbsolutePath();
        }
        else {
            ArrayList<String> list = getDevMountList();

            // The loop keeps the last writable directory it finds: with "/mnt/a" and "/mnt/b" both
            // writable, the result is "/mnt/b".
            for (int i = 0; i < list.size(); i++) {
                String savePath = list.get(i);
                File dir = new File(savePath);

                if (dir.isDirectory() && dir.canWrite()) {
                    path = dir.getAbsolutePath();
                }
            }
        }

        String savePath = null;
        if (path != null) {
            savePath = new File(path).getAbsolutePath();
        } else {
            // With no writable mount point, the legacy key folder falls back under the app's
            // private files directory.
            savePath = m_Context.getFilesDir().getAbsolutePath();
        }

        return savePath;
    }

    /**
     * Returns paths from vold.fstab that exist on disk. For a line "dev_mount sdcard /mnt/sdcard
     * ...", the token two places after "dev_mount" is "/mnt/sdcard". An unreadable file gives an
     * empty list.
     */
    private static ArrayList<String> getDevMountList() {
        String data = readFile("/etc/vold.fstab");
        if(null == data) return new ArrayList<>();
        String[] toSearch = data.split(" ");
        ArrayList<String> listRet = new ArrayList<String>();
        for (int i = 0; i < toSearch.length; i++) {
            // The file is split on single spaces only, so a token such as "\ndev_mount" still
            // contains the marker.
            if ((toSearch[i].contains("dev_mount")) && (new File(toSearch[i + 2]).exists())) {
                listRet.add(toSearch[i + 2]);
            }

        }
        return listRet;
    }

    /**
     * Reads in a single call into a buffer sized by available(), decoding the bytes with the
     * platform default charset; an empty stream gives an empty string.
     */
    static String read(InputStream input) throws IOException {
        byte[] buffer = new byte[input.available()];
        input.read(buffer);
        return new String(buffer);
    }

    /**
     * Returns null when the file cannot be opened or read; the stream is closed in every case.
     */
    static String readFile(String path) {
        String content = null;
        FileInputStream fi = null;

        try {
            fi = new FileInputStream(path);
            content = read(fi);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if(fi != null) try {
                fi.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Returns null when the Uri cannot be opened or read, for example when the media row or the
     * file is gone; callers treat null as "no content".
     */
    String getContent(Uri uri) {
        String content = null;
        InputStream input = null;

        try {
            input = m_Context.getContentResolver().openInputStream(uri);
            content = read(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if(input != null) try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Uses mkdir, not mkdirs, so it creates only the last folder level, and the save path must
     * already exist.
     */
    private void makeAccountKeyDir() {
        String dir = this.getAccountKeyDir();
        if (dir != null) {
            File adFile = new File(dir);
            if (!adFile.exists()) {
                adFile.mkdir();
            }
        }
    }

    /**
     * Appends s_AccountKeyFolder to getSavePath, giving "<save path>/.adder".
     */
    private String getAccountKeyDir() {
        String dir = getSavePath();
        if (dir != null) {
            dir = dir + "/" + s_AccountKeyFolder;
        }
        return dir;
    }

    /**
     * Path of the legacy external key file, "<save path>/.adder/" followed by
     * s_AccountKeyFileName.
     */
    public String getAccountKeyFilePath() {
        String path = getAccountKeyDir();
        if (path != null) {
            path = path + "/" + s_AccountKeyFileName;
        }

        return path;
    }

    /**
     * String form of the internal key file path. It is null only if getFilesDir throws.
     */
    public String getAccountKeyFilePathInside() {
        String filePath = null;
        try {
            filePath = m_Context.getFilesDir().getAbsolutePath();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        if (filePath != null) {
            filePath = filePath + "/" + s_AccountKeyFileName;
        }

        return filePath;
    }

    /**
     * Names the same file as getAccountKeyFilePathInside; the two must stay in step, since both
     * are used to read and write the internal copy.
     */
    File inside_AccountKeyFile() {
        return new File(m_Context.getFilesDir(), s_AccountKeyFileName);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and returns the total byte count. It
     * flushes but does not close either stream; the caller closes them.
     */
    int copy(InputStream is, OutputStream os) throws IOException {
        byte[] buff = new byte[1024];
        int size = 0;
        while(true) {
            int readCount = is.read(buff);
            if(readCount == -1) {
                break;
            }
            size += readCount;
            os.write(buff, 0, readCount);
        }
        os.flush();

        return size;
    }

    /**
     * Strings without a scheme are treated as file paths; strings with one are parsed as Uris.
     * Then the copy runs through the resolver.
     */
    public boolean copyFile(String scrFile, String dstFile) {
        String scheme = checkScheme(scrFile);
        Uri srcUri = scheme.isEmpty()? Uri.fromFile(new File(scrFile)) : Uri.parse(scrFile);
        scheme = checkScheme(dstFile);
        Uri dstUri = scheme.isEmpty()? Uri.fromFile(new File(dstFile)) : Uri.parse(dstFile);

        return copyFile(srcUri, dstUri);
    }

    /**
     * Returns true only when at least one byte was copied. Any exception, including a null Uri,
     * gives false, and both streams are closed in finally.
     */
    public boolean copyFile(Uri srcUri, Uri dstUri) {
        boolean ret = false;
        InputStream input = null;
        OutputStream output = null;

        try {
            ContentResolver cr = m_Context.getContentResolver();
            input = cr.openInputStream(srcUri);
            output = cr.openOutputStream(dstUri);

            int size = copy(input, output);
            // An empty source gives false even though the destination was opened for writing.
            ret = (size > 0);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Fills only the caches that are still null, so IDs set during fresh generation are kept. Keys
     * missing from the preferences give DefaultHardID.
     */
    public void initHardIDInfo() {
        try {
            if (s_AndroidID == null)
                s_AndroidID = m_SharedPreferences.getString(DEVICE_ANDROID_ID_STRING, DefaultHardID);

            if (s_MacAddress == null)
                s_MacAddress = m_SharedPreferences.getString(DEVICE_MAC_STRING, DefaultHardID);

            if (s_DeviceID == null)
                s_DeviceID = m_SharedPreferences.getString(DEVICE_ID_STRING, DefaultHardID);

            if (s_HallUniqueID == null)
                s_HallUniqueID = m_SharedPreferences.getString(DEVICE_HALLUNIQUE_ID_STRING, DefaultHardID);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 硬件编码没有取到，返回默认的空白值
    public String getMacAddess(){
        // Returns the cached value, which stays null until a constructor has run.
        return s_MacAddress;
    }

    /**
     * Same value as getMacAddess.
     */
    public String getMacAddress(){
        return s_MacAddress;
    }


    public String getDeviceId(){
        return s_DeviceID;
    }
    public String getAndroidId() {
        return s_AndroidID;
    }

    public String getHallUniqueID() {
        return s_HallUniqueID;
    }

    /**
     * 读取WIFI的MAC地址, 取不到时改读系统文件, 仍无效时使用安卓ID
     *
     * @return 去掉':'的MAC地址或安卓ID
     */
    private String getMacAddressInternal() {
        // Order of fallbacks: the Wi-Fi connection info, then the sysfs address files, then the
        // Android ID. A found address is returned without colons, so "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF".
        WifiManager wifi = (WifiManager)m_Context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();

        String macAddress;
        if(info == null) {
            return getAndroidId();
        }
        macAddress = info.getMacAddress();
        // This fixed value is treated like a missing address, so the sysfs files are tried next.
        if(macAddress == null || macAddress.isEmpty() || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getMacFromFile();
        }
        /**
         * 过滤无硬件MAC地址
         */
        if(macAddress == null || macAddress.isEmpty() || "00:00:00:00:00:00".equals(macAddress)){
            // getAndroidId returns s_AndroidID, so that cache must be filled before this method
            // runs.
            macAddress = getAndroidId();
        } else {
            macAddress = macAddress.replace(":", "");
        }

        return macAddress;
    }
    /**
     * Any exception from the telephony call, such as a denied permission, is caught, and the
     * Android ID is used instead.
     */
    private String getDeviceIdInternal() {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) m_Context.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Empty strings fall back as well as null ones.
        if(deviceId == null || deviceId.isEmpty()) {
            deviceId = getAndroidId();
        }

        return deviceId;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID. When it is missing, it falls back to the Installation id.
     */
    private String getAndroidIdInternal() {
        String androidId = Settings.Secure.getString(m_Context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(androidId == null || androidId.isEmpty()) {
            // The Installation id is cut to 31 characters after removing dashes, the same length
            // as DefaultHardID.
            androidId = Installation.id(m_Context).replace("-","").substring(0,31);
        }

        return androidId;
    }

    /**
     * Its value is only meaningful because it is stored once; calling this again gives a different
     * ID.
     */
    private String getHallUniqueIDInternal() {
        // 以当前时间戳作为大厅唯一ID
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取IMSI
     * @return IMSI, 取不到时为安卓ID
     */
    public String getImsi(){
        // Reads the subscriber ID live on every call; exceptions are caught.
        String subscriberId = null;
        try {
            TelephonyManager telephonyManager=
                    (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null) {
                subscriberId = telephonyManager.getSubscriberId();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        /**
         * 有些设备值不存在，就采用安卓ID
         */
        if(subscriberId == null) subscriberId = getAndroidId();

        // Only a null value falls back to the Android ID; an empty string is returned unchanged.
        return subscriberId;
    }

    /**
     * 获取SPN
     * @return 包含运营商编号和名称的对象
     */
    public Object getSPN() {
        // Returns an anonymous Object whose two fields are not reachable through the declared
        // Object type without reflection. Both fields are empty strings when there is no telephony
        // manager.
        TelephonyManager tm = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) {
            return new Object() {
                String simOperator = "";
                String simOperatorName = "";
            };
        }

        // The SIM operator code and name are read once, when the object is created.
        return new Object(){
            String simOperator = tm.getSimOperator();
            String simOperatorName = tm.getSimOperatorName();
        };
    }

    /**
     * 获取SIM卡序列号
     *
     * @return SIM卡序列号, 出错时为空串
     */
    public String getSimSerialNumber() {
        // Starts as an empty string, which is the result when an exception is thrown; a null
        // returned by the manager is passed through as null.
        String simSerialNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);

            simSerialNumber = tm.getSimSerialNumber();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return simSerialNumber;
    }

    public String getLine1Number() {
        // Any exception leaves the value null, which the check below replaces with the Android ID.
        String line1Number = null;
        try {
            TelephonyManager tm = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);

            line1Number = tm.getLine1Number();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Both null and empty numbers fall back.
        if(line1Number == null || line1Number.isEmpty()) {
            line1Number = getAndroidId();
        }

        return line1Number;
    }

    /**
     * Takes the first non-empty value among the MAC, device ID, IMSI, SIM serial and timestamp ID,
     * then fits it to DefaultHardID's length.
     */
    public String getHardID() {//获取唯一硬件ID
        String hardid = DefaultHardID;

        // The cached MAC already falls back to the Android ID, so the later candidates are reached
        // only when that cache is empty.
        String candidate = getMacAddess();

        if(candidate == null || candidate.isEmpty()){
            candidate = getDeviceId();
            if(candidate == null || candidate.isEmpty()){
                candidate = getImsi();
                if(candidate == null || candidate.isEmpty()){
                    candidate = getSimSerialNumber();
                    if(candidate == null || candidate.isEmpty()){
                        candidate = getHallUniqueID();
                    }
                }
            }
        }
        if(candidate != null && !candidate.isEmpty()){
            hardid = candidate;
        }
        // 按默认硬件ID长度截断或补0
        if(candidate.length() > DefaultHardID.length()){
            // A 40-character candidate keeps its first 31 characters.
            hardid = hardid.substring(0,DefaultHardID.length());
        }
        else {
            // A 12-character candidate such as "AABBCCDDEEFF" gets 19 zeros appended, giving 31
            // characters.
            for(int i = 0; i < DefaultHardID.length() - candidate.length();i++)
                hardid += "0";
        }
        return hardid;
    }

    /**
     * Builds "35" followed by 13 digits, each the last digit of one Build field's length, for 15
     * characters in all. For example, a field 12 characters long contributes "2".
     */
    public String getPseudoId() {
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10	+ Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * Returns the uppercase hex MD5 of the string: each byte becomes two characters, with a
     * leading zero for values up to 15, giving 32 characters.
     */
    private String md5(String val) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] m = val.getBytes();
        byte[] r = null;
        if (md5 != null) {
            md5.update(m, 0, val.length());
            r = md5.digest();
        }
        String rs = new String();
        // Values from 0 to 15 would give a single hex digit, so a "0" is prepended to keep two
        // characters per byte.
        for (int i = 0; i < r.length; ++i) {
            int tmp = r[i] & 0xff;
            if (tmp <= 15) {
                rs += "0";
            }
            rs += Integer.toHexString(tmp);
        }
        rs = rs.toUpperCase(Locale.getDefault());
        return rs;
    }

    public String getHardId() {

        // Hashes deviceId, pseudo ID, androidId and MAC in that order. Any null cache is
        // concatenated as "null", so the hash still changes with it.
        String deviceId = getDeviceId();
        String androidId = getAndroidId();
        String mac = getMacAddess();
        String s = deviceId + this.getPseudoId() + androidId + mac;
        return this.md5(s);
    }

    public String getVolumeId() {
        String deviceId = getDeviceId();
        String androidId = getAndroidId();
        String mac = getMacAddess();
        // The MAC appears at both ends, so the input differs from getHardId even with the same
        // values.
        String s = mac + this.getPseudoId() + deviceId + androidId + mac;
        return this.md5(s);
    }

    public String getMachineId() {
        String imsi = getImsi();
        String number = getLine1Number();
        String serial = getSimSerialNumber();
        String deviceId = getDeviceId();
        String androidId = getAndroidId();
        String mac = getMacAddess();
        // Includes telephony values read live on each call, so the result can change when the SIM
        // or the line number changes, unlike the hashes built only from cached IDs.
        String s = serial + number + deviceId + imsi + androidId + mac;
        return this.md5(s);
    }

    /**
     * Returns the cached MAC without colons, or the Android ID when no MAC was found.
     */
    public String getPhysAddr() {// MAC address
        return getMacAddess();
    }

    /**
     * Tries wlan0, then eth0. Each file is uppercased and cut to 17 characters, the length of
     * "AA:BB:CC:DD:EE:FF". Failures give an empty string, so the caller moves on to the Android
     * ID.
     */
    private String getMacFromFile() {
        String mac = "";
        try {
            // A missing file or content shorter than 17 characters throws; the exception is caught
            // and mac stays empty.
            mac = loadFileAsString("/sys/class/net/wlan0/address").toUpperCase().substring(0, 17);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // eth0 is read only when wlan0 gave nothing.
            if(mac == null || mac.isEmpty()) {
                mac = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Reads the whole file as text through a FileReader.
     */
    private static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Appends 4096-character chunks until read returns -1; an empty reader gives an empty string.
     */
    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
}
