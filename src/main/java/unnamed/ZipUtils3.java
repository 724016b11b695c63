/*
 * Extracts every entry of a zip file into a destination directory, streaming each file's bytes
 * through a 1 KB buffer. Entries whose names contain ../, or whose canonical path lies outside the
 * destination, are skipped; isInsideDest performs the canonical-path check. Existing files are
 * overwritten, and each written path is logged under the ZIP tag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils3 {
    private static final String TAG = "ZIP";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4799528930639040587L);
    }

    /**
     * 解压zip文件
     */
    public static void unzip(String src, String dest) throws Exception {
        if(PatchProxy.isSupport(new Object[]{src,dest}, null, changeQuickRedirect, 8334055)){
            PatchProxy.accessDispatch(new Object[]{src,dest},null,changeQuickRedirect,8334055);
            return;
        }
        ZipInputStream zin = new ZipInputStream(new FileInputStream(src));
        try {
        ZipEntry entry = null;
        File file = null;
        while ((entry = zin.getNextEntry()) != null) {
            String zipName = entry.getName();
            // This is a plain text check that drops names with a parent-directory step; any other
            // escape from dest is caught by the canonical check in isInsideDest.
            if (zipName.contains("../")) {
                continue;
            }
            if (entry.isDirectory()) {
                // Directory entry names end in a slash, which is trimmed: a/b/ becomes a/b, and
                // dest/a/b is created along with its parents.
                zipName = zipName.substring(0, zipName.length() - 1);
                file = new File(dest + File.separator + zipName);
                if (!isInsideDest(dest, file)) {
                    continue;
                }
                file.mkdirs();

            } else {
                file = new File(dest + File.separator + zipName);
                if (!isInsideDest(dest, file)) {
                    continue;
                }
                LogUtils8.writeLoganTagged(TAG, dest + File.separator + zipName);
                // Parent directories are created first because a file entry can arrive before, or
                // without, its directory entry.
                if (!file.exists()) {
                    LogUtils8.writeLoganTagged(TAG, "Create the file:" + dest + File.separator + zipName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Opening the stream truncates an existing file, so the entry replaces what was
                // there.
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int temp = 0;

                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so this loop copies exactly one entry before getNextEntry moves on.
                    while ((temp = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, temp);
                        fout.flush();
                    }
                } finally {
                    fout.close();
                }
            }
        }
        } finally {
            zin.close();
        }
    }

    private static boolean isInsideDest(String dest, File file) throws IOException {
        // Both paths are canonicalized, which resolves . and .. and symbolic links, before they
        // are compared.
        String basePath = new File(dest + File.separator).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator is appended before the prefix test so that a sibling such as /data/out2
        // does not count as inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
