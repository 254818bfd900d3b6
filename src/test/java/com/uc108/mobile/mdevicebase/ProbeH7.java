package com.uc108.mobile.mdevicebase;

import android.content.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeH7 {
    @Test
    public void probe() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        System.out.println("ext state=" + Environment.getExternalStorageState() + " ext=" + MimeTypeMap.getSingleton().getExtensionFromMimeType("application/octet-stream") + " " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt"));
        for (String mime : new String[]{"image/akf", "application/octet-stream", "text/plain", "application/akf"}) {
            try {
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                cv.put(MediaStore.MediaColumns.TITLE, "sysconfig");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/tcy/");
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, "sysconfig.gamecenter");
                Uri u = c.getContentResolver().insert(MediaStore.Files.getContentUri("external"), cv);
                System.out.println(mime + " -> " + u);
                java.io.OutputStream o = c.getContentResolver().openOutputStream(u); o.write("hello".getBytes()); o.close();
                java.io.InputStream in = c.getContentResolver().openInputStream(u); System.out.println("read avail=" + in.available()); in.close();
                android.database.Cursor cur = c.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id","_data","_display_name", "owner_package_name"}, "title=? AND bucket_display_name=?", new String[]{"sysconfig","tcy"}, "date_modified DESC");
                System.out.println("cursor=" + cur + " n=" + (cur == null ? -1 : cur.getCount()));
                if (cur != null && cur.moveToFirst()) System.out.println(cur.getString(1) + " " + cur.getString(2)+ " " + cur.getString(3));
            } catch (Exception e) { System.out.println(mime + " fails " + e); }
        }
    }
}
