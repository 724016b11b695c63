package unnamed;

import java.io.File;

/**
 * File helpers of the elsa record view.
 */
public class FileUtils10 {

    /**
     * The file at the path, with its folder made; null when the folder cannot be made.
     */
    public static File prepareFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return file;
    }
}
