/*
 * Tests device identification against the plugin_dvd preferences and an encrypted key file.
 * Identification keeps its ids in static fields, so each test resets them by reflection before
 * building a new instance. That instance then reads saved preferences, or derives fresh ids and
 * writes them back. The tests cover a device with nothing saved, a media store that accepts no
 * writes, saved ids restored into the encrypted file, and the padding or cutting of the hard id.
 */
package com.uc108.mobile.mdevicebase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("plugin_dvd", Context.MODE_PRIVATE);

    /** The ids are kept per process; clearing them makes the next Identification a first use. */
    private Identification firstUse() throws Exception {
        // Lists the five static id fields; setting each to null makes the constructor behave as if
        // the process had never read any ids.
        for (String name : new String[]{"s_ShareAKF", "s_MacAddress", "s_DeviceID", "s_AndroidID", "s_HallUniqueID"}) {
            Field field = Identification.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        return new Identification(context);
    }

    private void savedIds(String mac) {
        // plugin_a holds the MAC address, plugin_b the device id, plugin_c the Android id and
        // plugin_d the hall unique id, as the tests read them back. commit writes synchronously,
        // before the next Identification reads them.
        prefs.edit().putString("plugin_a", mac).putString("plugin_b", "DEV1")
                .putString("plugin_c", "AND1").putString("plugin_d", "HALL1").commit();
    }

    @Test
    public void firstUseOnANewDeviceTakesHardwareIdsAndFillsThePreferences() throws Exception {
        Identification identification = firstUse();
        String androidId = identification.getAndroidId();
        // With nothing saved, the Android id is the installation id with dashes removed, cut to
        // its first 31 characters.
        assertEquals(Installation.id(context).replace("-", "").substring(0, 31), androidId);
        assertEquals(identification.getDeviceId(), prefs.getString("plugin_b", null));
        assertEquals(identification.getHallUniqueID(), identification.shareHardwareInfo().hallUniqueID);
        assertEquals(androidId, identification.insideHardwareInfo().androidID);
        // The hard id from getHardId is 32 upper-case hex characters and differs from the volume
        // id.
        assertTrue(identification.getHardId().matches("[0-9A-F]{32}"));
        assertNotEquals(identification.getHardId(), identification.getVolumeId());
    }

    @Test
    public void aMediaStoreThatRejectsTheKeyFileLeavesTheSharedInfoToTheInsideFile() throws Exception {
        // Registers a media provider that answers null to every query and insert and changes
        // nothing, so no shared key file can be written or found there.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        Identification identification = firstUse();
        // Even so, the device id is saved to the preferences and the shared info carries the hall
        // id.
        assertEquals(identification.getDeviceId(), prefs.getString("plugin_b", null));
        assertEquals(identification.getHallUniqueID(), identification.shareHardwareInfo().hallUniqueID);
    }

    @Test
    public void keyFileIsBuiltFromSavedPreferencesEncryptedAndReadBack() throws Exception {
        savedIds("AA11");
        Identification identification = firstUse();
        // Read as a raw string, the inside key file must not show the saved device id in plain
        // text.
        String content = new String(Files.readAllBytes(new File(identification.getAccountKeyFilePathInside()).toPath()));
        assertFalse(content.contains("DEV1"));
        // Decrypting with the class's safety code gives a JSON object keyed by the same preference
        // names.
        JSONObject ids = new JSONObject(AESUtils.decrypt(Identification.s_saftyCode, content));
        assertEquals("DEV1", ids.getString("plugin_b"));
        assertEquals("HALL1", ids.getString("plugin_d"));
        assertEquals("AND1", identification.insideHardwareInfo().androidID);
        assertEquals("AA11", identification.getMacAddess());
        assertEquals("DEV1", identification.getDeviceId());
    }

    @Test
    public void hardIdIsPaddedWithZerosOrCutTo31() throws Exception {
        savedIds("AA11");
        // getHardID pads the saved MAC with zeros to 31 characters: AA11 followed by 27 zeros.
        assertEquals("AA11000000000000000000000000000", firstUse().getHardID());
        savedIds("0123456789abcdef0123456789ABCDEF0123");
        // A 36-character MAC is cut to its first 31 characters, and each letter keeps its case.
        assertEquals("0123456789abcdef0123456789ABCDE", firstUse().getHardID());
    }
}
