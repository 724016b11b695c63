/*
 * Packs files and folders under external storage into one zip archive at a path fixed at
 * construction. zipFiles resolves and filters the source paths, and writeZip opens the archive
 * stream and closes it even on failure. addFileToZip walks each source recursively and writes one
 * entry per file.
 */
package unnamed;

import android.os.Environment;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipTask {

    private final File outputFile;

    public ZipTask(String fileName){
        this.outputFile = new File(fileName);
    }

    private void addFileToZip(File file, ZipOutputStream outputStream, String zipFile) throws Exception {
        // Top-level items get their bare name and nested ones are joined with the platform
        // separator, e.g. folder logs holding a.txt yields entry logs/a.txt; directories get no
        // entries of their own, so empty ones vanish.
        final String sFileSeperator = (zipFile.trim().length() == 0 ? "" : File.separator);
        final String fullPath = zipFile + sFileSeperator + file.getName();
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File tmpFile : fileList) {
                    addFileToZip(tmpFile, outputStream, fullPath);
                }
            }
        } else {
            DebugLogger.i("ZipTask", "current file " + fullPath + "/" + file.getName() + " size is " + file.length() / 1024 + "KB");
            // Files of 10485760 bytes or more are skipped silently; the input stream is closed in
            // finally even when a read or write fails.
            if (file.length() < 10 * 1024 * 1024) { // 10M及以上的文件不打包
                final byte[] buffer = new byte[1024 * 1024];
                final InputStream inputStream = new BufferedInputStream(
                        new FileInputStream(file),
                        1024 * 1024);
                try {
                    outputStream.putNextEntry(new ZipEntry(fullPath));
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                }
                outputStream.flush();
                outputStream.closeEntry();
            }
        }
    }

    private void writeZip(Collection<File> fileCollection, File outputFile) throws Exception {

        final ZipOutputStream outputStream = new ZipOutputStream(
                new BufferedOutputStream(
                        new FileOutputStream(outputFile),
                        1024 * 1024));

        try {
            for (File sourceFile : fileCollection) {
                addFileToZip(sourceFile, outputStream, "");
            }
        } finally {
            outputStream.close();
        }
    }

    public void zipFiles(List<String> sourceFiles) throws Exception {
        if (!outputFile.exists()) {
            outputFile.getParentFile().mkdirs();
        }
        final Collection<File> fileList = new ArrayList<>();
        final String sdLocation = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String sourceFilePath : sourceFiles) {
            // Each path is appended to the storage root as is, so it needs its own leading
            // separator, e.g. /logs. Missing paths are dropped, and if none exist an empty archive
            // is still written.
            File sourceFile = new File(sdLocation + sourceFilePath);
            if (sourceFile.exists()) {
                fileList.add(sourceFile);
            }
        }
        writeZip(fileList, outputFile);
    }

}
