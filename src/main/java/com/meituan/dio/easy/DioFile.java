package com.meituan.dio.easy;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 一个 dio 包 (把一个 bundle 的全部文件放在一个文件里) 或包中的一个文件. 包是 zip 格式的文件,
 * 或已解开的目录; 包中的文件以相对路径 (entry) 指明, 空 entry 即包本身.
 */
public class DioFile {

    private final File mArchive;
    private final String mEntry;

    /**
     * A path into a dio package ("x/pack.dio/fonts/a.ttf") names the package and the entry in it;
     * any other path is a package (or plain file) itself.
     */
    public DioFile(String path) {
        this(new File(archivePart(path)), entryPart(path));
    }

    private static String archivePart(String path) {
        int at = path == null ? -1 : path.indexOf(".dio/");
        return at < 0 ? path : path.substring(0, at + 4);
    }

    private static String entryPart(String path) {
        int at = path == null ? -1 : path.indexOf(".dio/");
        return at < 0 ? "" : path.substring(at + 5);
    }

    public DioFile(File archive) {
        this(archive, "");
    }

    public DioFile(String archivePath, String entry) {
        this(new File(archivePath), entry);
    }

    public DioFile(File archive, String entry) {
        mArchive = archive;
        mEntry = normalize(entry);
    }

    public DioFile(DioFile parent, String child) {
        this(parent.mArchive, parent.mEntry.isEmpty() ? child : parent.mEntry + "/" + normalize(child));
    }

    private static String normalize(String entry) {
        if (entry == null) {
            return "";
        }
        String e = entry.replace('\\', '/');
        while (e.startsWith("./")) {
            e = e.substring(2);
        }
        while (e.startsWith("/")) {
            e = e.substring(1);
        }
        while (e.endsWith("/")) {
            e = e.substring(0, e.length() - 1);
        }
        return e;
    }

    public File getArchiveFile() {
        return mArchive;
    }

    public String getEntryName() {
        return mEntry;
    }

    private boolean isZipArchive() {
        return mArchive.isFile();
    }

    private File directoryFile() {
        return mEntry.isEmpty() ? mArchive : new File(mArchive, mEntry);
    }

    public boolean exists() {
        if (mEntry.isEmpty()) {
            return mArchive.exists();
        }
        if (!isZipArchive()) {
            return directoryFile().exists();
        }
        return isFile() || isDirectory();
    }

    public boolean isFile() {
        if (mEntry.isEmpty()) {
            return false;
        }
        if (!isZipArchive()) {
            return directoryFile().isFile();
        }
        try (ZipFile zip = new ZipFile(mArchive)) {
            ZipEntry entry = zip.getEntry(mEntry);
            return entry != null && !entry.isDirectory();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isDirectory() {
        if (mEntry.isEmpty()) {
            return mArchive.exists();
        }
        if (!isZipArchive()) {
            return directoryFile().isDirectory();
        }
        return !childNames().isEmpty();
    }

    public String getName() {
        if (mEntry.isEmpty()) {
            return mArchive.getName();
        }
        int slash = mEntry.lastIndexOf('/');
        return slash >= 0 ? mEntry.substring(slash + 1) : mEntry;
    }

    public String getPath() {
        return mEntry.isEmpty() ? mArchive.getPath() : mArchive.getPath() + "/" + mEntry;
    }

    public String getAbsolutePath() {
        return mEntry.isEmpty() ? mArchive.getAbsolutePath() : mArchive.getAbsolutePath() + "/" + mEntry;
    }

    public DioFile getParentFile() {
        if (mEntry.isEmpty()) {
            File parent = mArchive.getParentFile();
            return parent == null ? null : new DioFile(parent);
        }
        int slash = mEntry.lastIndexOf('/');
        return new DioFile(mArchive, slash >= 0 ? mEntry.substring(0, slash) : "");
    }

    public long length() {
        if (!isZipArchive()) {
            return directoryFile().length();
        }
        if (mEntry.isEmpty()) {
            return mArchive.length();
        }
        try (ZipFile zip = new ZipFile(mArchive)) {
            ZipEntry entry = zip.getEntry(mEntry);
            return entry == null ? 0 : entry.getSize();
        } catch (IOException e) {
            return 0;
        }
    }

    public long lastModified() {
        return mArchive.lastModified();
    }

    @NonNull
    public InputStream getInputStream() throws IOException {
        if (!isZipArchive()) {
            return new FileInputStream(directoryFile());
        }
        final ZipFile zip = new ZipFile(mArchive);
        ZipEntry entry = zip.getEntry(mEntry);
        if (entry == null || entry.isDirectory()) {
            zip.close();
            throw new FileNotFoundException(getPath());
        }
        try {
            return new FilterInputStream(zip.getInputStream(entry)) {
                @Override
                public void close() throws IOException {
                    super.close();
                    zip.close();
                }
            };
        } catch (IOException e) {
            zip.close();
            throw e;
        }
    }

    /** Copies this file's bytes to target, replacing it. */
    public void extractTo(File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = getInputStream(); java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @NonNull
    public byte[] getData() throws IOException {
        try (InputStream in = getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private Set<String> childNames() {
        Set<String> names = new LinkedHashSet<>();
        String prefix = mEntry.isEmpty() ? "" : mEntry + "/";
        try (ZipFile zip = new ZipFile(mArchive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = normalize(entries.nextElement().getName());
                if (name.startsWith(prefix) && name.length() > prefix.length()) {
                    String rest = name.substring(prefix.length());
                    int slash = rest.indexOf('/');
                    names.add(slash >= 0 ? rest.substring(0, slash) : rest);
                }
            }
        } catch (IOException ignored) {
        }
        return names;
    }

    /**
     * The files and folders directly inside this one; null when it is no folder.
     */
    public DioFile[] listFiles() {
        if (!isZipArchive()) {
            File[] files = directoryFile().listFiles();
            if (files == null) {
                return null;
            }
            DioFile[] result = new DioFile[files.length];
            for (int i = 0; i < files.length; i++) {
                result[i] = new DioFile(this, files[i].getName());
            }
            return result;
        }
        Set<String> names = childNames();
        if (names.isEmpty() && !mEntry.isEmpty()) {
            return null;
        }
        List<DioFile> result = new ArrayList<>();
        for (String name : names) {
            result.add(new DioFile(this, name));
        }
        return result.toArray(new DioFile[0]);
    }

    @Override
    public String toString() {
        return getPath();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DioFile)) {
            return false;
        }
        DioFile other = (DioFile) o;
        return mArchive.equals(other.mArchive) && mEntry.equals(other.mEntry);
    }

    @Override
    public int hashCode() {
        return mArchive.hashCode() * 31 + mEntry.hashCode();
    }
}
