/*
 * Tests WifiHelper's parsing and file methods on a helper built with a null context. parseWifiQr
 * turns a WIFI: QR string into a JSON string, or an empty one. decompress reads Base64 zlib text
 * back into JSON. folderSize and deleteFile walk a temporary directory tree.
 */
package app.wifi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.egl.com.conexionwificonqr.MainActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {
    private final WifiHelper helper = new WifiHelper(null);

    @Test
    public void parseWifiQrReadsFieldsAndEscapes() throws Exception {
        // In the Java source, a\\;b\\\\c is the QR text a\;b\\c. Its backslash escapes give the
        // password a;b\c, and H:true gives hidden "true".
        JSONObject json = new JSONObject(helper.parseWifiQr("WIFI:S:Casa;T:WPA2;P:a\\;b\\\\c;H:true;;"));
        assertEquals("Casa", json.getString("ssid"));
        assertEquals("WPA2", json.getString("seguridad"));
        assertEquals("a;b\\c", json.getString("password"));
        assertEquals("true", json.getString("hidden"));
        json = new JSONObject(helper.parseWifiQr("WIFI:S:Casa;T:WPA;P:clave;;"));
        assertEquals("clave", json.getString("password"));
        assertEquals("false", json.getString("hidden"));
    }

    @Test
    public void parseWifiQrNeedsSsidAndType() {
        // A missing S or T field makes the whole result an empty string, not partial JSON.
        assertEquals("", helper.parseWifiQr("WIFI:T:WPA;P:clave;;"));
        assertEquals("", helper.parseWifiQr("WIFI:S:Casa;P:clave;;"));
    }

    @Test
    public void decompressReadsOnlyBase64Zlib() {
        String json = "{\"ssid\":\"Casa\",\"seguridad\":\"WPA\",\"password\":\"ñandú\"}";
        assertEquals(json, helper.decompress(MainActivityTest.compress(json)));
        // Arbitrary text, a second string and the valid stream cut to its first 12 characters each
        // give an empty string rather than an exception.
        assertEquals("", helper.decompress("abcde"));
        assertEquals("", helper.decompress("aG9sYSBtdW5kbw=="));
        assertEquals("", helper.decompress(MainActivityTest.compress(json).substring(0, 12)));
    }

    @Test
    public void folderSizeAndDeleteFileWalkTheTree() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a"))) {
            out.write(new byte[300]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(sub, "b"))) {
            out.write(new byte[200]);
        }
        // 300 bytes at the top plus 200 in the subfolder make 500, so the size counts nested
        // files.
        assertEquals(500, helper.folderSize(dir));
        assertTrue(helper.deleteFile(dir));
        assertFalse(dir.exists());
        // Once the tree is gone, and for null, deleteFile returns false.
        assertFalse(helper.deleteFile(dir));
        assertFalse(helper.deleteFile(null));
    }
}
