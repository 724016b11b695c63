package unnamed;

/**
 * Helpers of the transcoder's caches.
 */
public class Utils {

    /**
     * A folder name that stands for one source path: the MD5 of the path, so any path, content
     * URIs included, gives a safe name and two sources never share a folder.
     */
    public static String toSafeDirName(String path) {
        String name = path == null ? null : Md5Hex.md5(path);
        if (name == null) {
            // Without MD5 every character that can't stand in a file name is replaced.
            name = String.valueOf(path).replaceAll("[^A-Za-z0-9._-]", "_");
        }
        return name;
    }
}
