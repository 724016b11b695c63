package unnamed;

import com.meituan.dio.easy.DioFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 dio 包中的文件 (字体等需要真实路径的文件) 取出到缓存目录, 每个包一个子目录
 */
public class DioFileCacheManager {

    private final File mBaseDir;

    public DioFileCacheManager(File baseDir) {
        mBaseDir = baseDir;
    }

    private File packageDir(File dio) {
        return new File(mBaseDir, dio.getName());
    }

    /**
     * The entry as a plain file, extracted on first use; null when the package has no such entry.
     */
    public File getCacheFile(DioFile dioFile) {
        if (dioFile == null || mBaseDir == null) {
            return null;
        }
        File archive = dioFile.getArchiveFile();
        if (!archive.isFile()) {
            File plain = new File(dioFile.getPath());
            return plain.isFile() ? plain : null;
        }
        File target = new File(packageDir(archive), dioFile.getEntryName());
        if (target.isFile() && target.lastModified() >= archive.lastModified()) {
            return target;
        }
        if (!dioFile.isFile()) {
            return null;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = dioFile.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }

    /**
     * Drops every file extracted from that package.
     */
    public void deleteCache(File dio) {
        if (dio != null && mBaseDir != null) {
            delete(packageDir(dio));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
