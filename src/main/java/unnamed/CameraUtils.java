/*
 * Camera helper functions for preparing temporary output paths, checking the device model and
 * reading feature switches by key from MapValueReader. Every switch method reads its key again on
 * each call. createFilePath makes sure the directory exists before returning the joined path, so
 * callers get either an existing directory or an IOException. logMessage sends text through
 * ErrorReporter with a camera prefix.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import com.meituan.msi.util.MapValueReader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class CameraUtils {
    public static final String[] takePhotoBlockedModels = new String[]{"PLA-AL10"};
    public static final String[] resumeBugModels = new String[]{"PLA-AL10"};

    public static File ensureDirectory(File dir) throws IOException {
        // isDirectory is checked first so an existing directory skips mkdirs; mkdirs also returns
        // false when the path exists as a plain file, which ends in the exception.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Couldn't create directory '" + dir + "'");
        }
        return dir;
    }

    public static boolean needsTakePhotoWorkaround() {
        // Listed models always get false, whatever the switch says; every other model follows the
        // switch.
        if (Arrays.asList(takePhotoBlockedModels).contains(Build.MODEL)) {
            return false;
        } else {
            return MapValueReader.isEnabled("1241400_91099196_camera_fix_takePhoto_bug");
        }
    }

    public static String generateUniqueName(String postfix) {
        // For example, the postfix ".jpg" gives a random 36-character UUID string followed by
        // ".jpg".
        return UUID.randomUUID().toString() + postfix;
    }

    public static String createFilePath(File tmpDir, String fileName) throws IOException {
        ensureDirectory(tmpDir);
        // The path is joined as a string from File's path form, so a relative tmpDir yields a
        // relative result.
        return tmpDir + File.separator + fileName;
    }

    public static boolean equalsSafe(Object a, Object b) {
        if (a == null && b == null) {
            return true;
        }
        // Two nulls are equal; a null first argument with a non-null second gives false; otherwise
        // the first object's equals decides.
        return a == null ? false : a.equals(b);
    }

    public static boolean isBackgroundResumeFixEnabled() {
        return MapValueReader.isEnabled("1241400_91220727_camera_fix_background_resume_bug_new");
    }

    public static boolean isResumeBugModel() {
        // Exact, case-sensitive match of Build.MODEL against the list.
        return Arrays.asList(resumeBugModels).contains(Build.MODEL);
    }

    public static boolean isResolutionAlignFixEnabled() {
        return MapValueReader.isEnabled("1243200_91381750_fix_resolution_align_with_wechat");
    }

    public static boolean isTakePhotoOtherFixEnabled() {
        return MapValueReader.isEnabled("1244200_91587323_camera_fix_takePhoto_bug_other");
    }

    public static void logMessage(String message) {
        ErrorReporter.report("MSICamera " + message);
    }

    public static boolean isStartWhiteScreenFixEnabled() {
        return MapValueReader.isEnabled("1242200_91220727_camera_optimize_start_white_screen_bug");
    }

    /**
     * Whether a camera that failed to open is closed and opened again on the next page resume.
     */
    public static boolean isErrorRestartEnabled() {
        return MapValueReader.isEnabled("camera_error_restart");
    }

    /**
     * Whether attaching the view leaves the camera closed until a page resume opens it.
     */
    public static boolean skipStartOnAttach() {
        return MapValueReader.isEnabled("camera_skip_start_on_attach");
    }

    public static Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }
}
