/*
 * Helpers for an activity. It opens a URL, with a web search and then a toast as fallbacks, and
 * opens the app's store listing, with a web page as fallback. It parses a Wi-Fi QR payload into a
 * JSON string with ssid, seguridad, password and hidden fields. It also sizes and deletes
 * directory trees recursively, and decodes Base64 text holding compressed data into a UTF-8
 * string. The only shared state is the activity used to start intents and read resources.
 */
package app.wifi.dialog;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dev.egl.com.conexionwificonqr.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiHelper {
    public AppCompatActivity activity;

    public WifiHelper(AppCompatActivity c) {
        activity = c;
    }

    /**
     * Tells whether a security value read from a code names the given string resource, case
     * ignored.
     */
    public static boolean isSecurity(Context context, int resId, String value) {
        // A null value gives false, since equalsIgnoreCase treats null as unequal.
        return context.getString(resId).equalsIgnoreCase(value);
    }

    public void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Reached when no app can view the URL: the URL is passed as a web search query
            // instead, and a toast is shown if that also has no handler.
            try {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, url);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfee) {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_navegador), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack. NEW_DOCUMENT with MULTIPLE_TASK opens
        // it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // This web fallback has no catch, so an ActivityNotFoundException here reaches the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
    /*
     * Extraemos la información del QR y la convertimos en JSONObject
     * */
    public String parseWifiQr(String qr) {
        // The patterns expect the fields in the order S, T, P, H, with S right after a colon.
        // DOTALL lets values span line breaks. Each while loop keeps the last match.
        final String REGEX_SSID = ":S:(.*?);T:";
        final String REGEX_SSID_DEFAULT = "ssid";
        final String REGEX_SECURITY = ";T:(.*?);P:";
        final String REGEX_SECURITY_DEFAULT = "seguridad";
        final String REGEX_PASSWORD = ";P:(.*?);H:";
        final String REGEX_PASSWORD_DEFAULT = "password";
        // The second password pattern covers payloads with no H field after P, as in
        // WIFI:S:Casa;T:WPA;P:abc;; which yields abc.
        final String REGEX_PASSWORD_2 = ";P:(.*?);;";
        final String REGEX_HIDDEN = ";H:(.*?);";
        final String REGEX_HIDDEN_DEFAULT = "false";
        String ssid = REGEX_SSID_DEFAULT, seguridad = REGEX_SECURITY_DEFAULT, password = REGEX_PASSWORD_DEFAULT, hidden = REGEX_HIDDEN_DEFAULT;
        Matcher regexMatcher = Pattern.compile(REGEX_SSID, Pattern.DOTALL).matcher(qr);
        while (regexMatcher.find()) {
            ssid = regexMatcher.group(1);
        }
        regexMatcher = Pattern.compile(REGEX_SECURITY, Pattern.DOTALL).matcher(qr);
        while (regexMatcher.find()) {
            seguridad = regexMatcher.group(1);
        }
        regexMatcher = Pattern.compile(REGEX_PASSWORD, Pattern.DOTALL).matcher(qr);
        // For example, WIFI:S:Casa;T:WPA;P:ab\;c;H:false;; gives ssid Casa, seguridad WPA, and
        // password ab;c after unescaping. The pattern is lazy, so it stops at the first ;H: after
        // the password.
        while (regexMatcher.find()) {
            // Each escaping backslash is removed, so an escaped character, a backslash among them,
            // keeps only the character after it.
            password = regexMatcher.group(1).replaceAll("\\\\(.)", "$1");
        }
        // The fallback runs for an empty password, and also for a real password equal to password
        // in any case. If the second pattern finds nothing, the value stays.
        if (password.equalsIgnoreCase(REGEX_PASSWORD_DEFAULT) || password.isEmpty()) {
            regexMatcher = Pattern.compile(REGEX_PASSWORD_2, Pattern.DOTALL).matcher(qr);
            while (regexMatcher.find()) {
                password = regexMatcher.group(1).replaceAll("\\\\(.)", "$1");
            }
        }
        regexMatcher = Pattern.compile(REGEX_HIDDEN, Pattern.DOTALL).matcher(qr);
        while (regexMatcher.find()) {
            // hidden takes everything up to the first semicolon after ;H:, so H:false; gives
            // false.
            hidden = regexMatcher.group(1);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", ssid);
            json.put("seguridad", seguridad);
            json.put("password", password);
            json.put("hidden", hidden);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty string means a parse failure: either field still equals its default, which
        // includes a real SSID named ssid. Password and hidden may keep their defaults. A payload
        // with no P field still returns JSON with password set to password.
        if (!ssid.equals(REGEX_SSID_DEFAULT) && !seguridad.equals(REGEX_SECURITY_DEFAULT)) {
            return json.toString();
        }
        return "";
    }
    /*
     * Con la ayuda de este método, buscamos en el directorio  y obtenemos el peso de la
     * carpeta en bytes.
     * */
    public long folderSize(File directory) {
        long length = 0;
        // listFiles returns null when the path is not a readable directory, and the loop then
        // throws NullPointerException. File sizes are summed depth-first.
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }
    public boolean deleteFile(File dir) {
        boolean success;
        // Children are deleted depth-first before the directory itself. The first failure returns
        // false and leaves the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                success = deleteFile(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null path, or one that is neither a file nor a directory (for example, missing),
            // gives false.
            return false;
        }
    }
    /*
     * Método para descomprimir datos recibidos.
     * */
    public String decompress(String compressed) {
        final int BUFFER_SIZE = 1024;
        Inflater inflater = new Inflater();
        byte[] output = null;
        try {
            // Bad Base64 throws IllegalArgumentException, which returns an empty string below.
            byte[] data = Base64.decode(compressed, Base64.DEFAULT);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
            // Inflater without arguments expects zlib-wrapped data. Output is gathered in
            // 1024-byte chunks.
            inflater.setInput(data);
            byte[] buffer = new byte[BUFFER_SIZE];
            // Data that ends before the stream does (an empty scan among them) would return 0
            // forever here, so it counts as bad data.
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException();
                }
                // Appends each chunk, so the result is the whole inflated stream in order.
                outputStream.write(buffer, 0, count);
            }
            output = outputStream.toByteArray();
            outputStream.close();
        } catch (IOException e) {
        } catch (DataFormatException e) {
        } catch (IllegalArgumentException e) {
            // An IOException or DataFormatException leaves output null. Decoding it then throws
            // NullPointerException, which also yields an empty string.
            return "";
        } finally {
            // end frees the Inflater's native memory on every path.
            inflater.end();
        }
        try {
            return new String(output, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }
}
