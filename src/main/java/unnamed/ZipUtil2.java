/*
 * Extracts zip archives into a directory from a file or an open ZipInputStream. unzipFile opens
 * the file and delegates to unzipStream, which walks the entries in order, creating directories
 * and overwriting files. Every target path is checked by checkInsideDir first; errors are logged
 * and give false, and entries already extracted stay on disk.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2375987940823753599L);
    }

    /**
     * 解压zip文件至指定位置
     *
     * @param fileZip   zip文件
     * @param outputDir 输出文件夹
     * @return 解压是否成功
     */
    public static boolean unzipFile(File fileZip, File outputDir) {
        Object[] args = {fileZip, outputDir};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10552386)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10552386);
        }
        // Null arguments end here as false: a null fileZip fails in FileInputStream and a null
        // outputDir makes unzipStream throw, both caught below.
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(fileZip));
            return unzipStream(zipInputStream, outputDir);
        } catch (Throwable e) {
            SdkLog.logTraceWithTag("ZipUtil", String.format("unzip file catch error:%s", e.getMessage()));
        }
        return false;
    }


    /**
     * 解压zipInputStream文件，结束后关闭输入流
     *
     * @param zipInputStream zip输入流
     * @param outputFile     解压目标文件夹
     * @return 解压是否成功
     */
    public static boolean unzipStream(ZipInputStream zipInputStream, File outputFile) {
        Object[] args = {zipInputStream, outputFile};
        BufferedOutputStream bufferedOutputStream = null;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7596541)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7596541);
        }
        // Checked before the try, so this reaches the caller instead of becoming false.
        if (zipInputStream == null || outputFile == null) {
            throw new IllegalArgumentException("zipInputStream or outputFile is null");
        }
        try {
            ZipEntry zipEntry = null;
            // getNextEntry moves to the next entry's data, so the inner read loop stops at the end
            // of that entry, not of the archive.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    File file = new File(outputFile, zipEntry.getName());
                    // Checked before mkdirs so an escaping directory is never created.
                    checkInsideDir(outputFile, file);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                }

                File file = new File(outputFile, zipEntry.getName());
                checkInsideDir(outputFile, file);
                // Parent folders are made for files whose directory entries are missing or come
                // later.
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // An existing file is replaced rather than appended to.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] b = new byte[1024 * 4];
                int read = -1;
                while ((read = zipInputStream.read(b)) != -1) {
                    bufferedOutputStream.write(b, 0, read);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            }
        } catch (Throwable e) {
            SdkLog.logTraceWithTag("ZipUtil", String.format("unzip inputstream catch error:%s", e.getMessage()));
            return false;
        } finally {
            // After a normal run this closes the last entry's stream again; after an error
            // mid-copy it closes the half-written file.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                zipInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 确保解压目标位于输出目录内，防止条目名中的路径穿越
     */
    private static void checkInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve '..' and links. Example: dir /data/out with entry ../evil gives
        // /data/evil, which fails both tests and throws; adding the separator stops /data/out2
        // passing as inside /data/out.
        if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
            throw new IOException("zip entry is outside of the target dir: " + file.getName());
        }
    }
}
