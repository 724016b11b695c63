package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reads the scripts that the quakerbird hosts load from the app's assets, and words the errors
 * that their script calls raise.
 */
public class AssetLoader2 {

    private static final String TAG = "AssetLoader2";

    /** The asset's text (UTF-8), or null when it can't be read. */
    public static String readAsset(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "asset not read: " + name, e);
            return null;
        }
    }

    /** The error of a script call: where it came from, then the exception with its stack. */
    public static String buildErrorMessage(Exception e, String hostName, String source) {
        StringWriter stack = new StringWriter();
        if (e != null) {
            e.printStackTrace(new PrintWriter(stack));
        }
        return "[" + source + "] " + firstLine(hostName) + ": " + stack;
    }

    // A host may be named by its whole script; its first line is enough to tell it.
    private static String firstLine(String text) {
        if (text == null) {
            return "";
        }
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }
}
