// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served (here, not in stubs/, as it uses the library's KSDanmakuMask): the disk cache of vtt files
// and mask packets, one sub directory a video, keeping the KSDanmakuMask.diskCacheNum most recent.
package tv.acfun.core.player.mask.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import tv.acfun.core.player.mask.KSDanmakuMask;

public final class MaskDiskCache {
    private static final String DIR_NAME = "danmaku_mask";

    private static volatile File rootDir;

    private MaskDiskCache() {
    }

    /** Puts the cache under the app's cache directory; later calls keep the first one. */
    public static void init(Context context) {
        if (rootDir == null) {
            rootDir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        }
    }

    /** The video's directory, made if missing; null before init or when it can't be made. */
    public static File subDir(String videoId) {
        File root = rootDir;
        if (root == null || videoId == null) {
            return null;
        }
        File dir = new File(root, videoId.replace(File.separatorChar, '_'));
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** The cached file's content, or null when it isn't cached or can't be read. */
    public static byte[] read(String videoId, String name) {
        File dir = subDir(videoId);
        File file = dir == null ? null : new File(dir, name);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes through a temporary file, so a reader never sees half a file; null on failure. */
    public static File write(String videoId, String name, byte[] content) {
        File dir = subDir(videoId);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name);
        File temp = new File(dir, name + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(content);
        } catch (IOException e) {
            temp.delete();
            return null;
        }
        return temp.renameTo(file) ? file : null;
    }

    /** Marks the video's directory as just used, so clean keeps it longest. */
    public static void updateSubDirLastModified(String videoId) {
        File dir = subDir(videoId);
        if (dir != null) {
            dir.setLastModified(System.currentTimeMillis());
        }
    }

    /** Deletes the directories of all but the KSDanmakuMask.diskCacheNum most recently used videos. */
    public static synchronized void clean() {
        File root = rootDir;
        File[] dirs = root == null ? null : root.listFiles(File::isDirectory);
        if (dirs == null) {
            return;
        }
        Arrays.sort(dirs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = KSDanmakuMask.getDiskCacheNum(); i < dirs.length; i++) {
            deleteRecursively(dirs[i]);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
