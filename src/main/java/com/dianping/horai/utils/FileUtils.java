/*
 * Static helpers for file work: copying files and directory trees, turning content or file Uris
 * into filesystem paths, listing and clearing directory contents, writing Base64 text to a file
 * and hashing a file with MD5. getPath is the entry for Uri resolution: for content Uris it tries
 * getContentPath, which branches on the document provider's authority and reads the _data column
 * through getDataColumn, and it falls back to copying the stream into the cache directory via
 * getFilePathFromURI. Every public method first asks PatchProxy whether a replacement is
 * registered and, if so, returns its result without running the body. Methods that open streams
 * release them through closeQuietly on failure and report failure through their return value
 * (false, null or an empty string), or, in copy, by deleting the partial file.
 */
package com.dianping.horai.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.d;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Hook slot passed to PatchProxy.isSupport at the start of each method; the call is routed to
     * accessDispatch only when isSupport reports a registered replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileUtils() {
        // Nothing is initialised here; the constructor only offers the patch hook.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f90ecf6c55fa7b4a30e8b38f727955c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f90ecf6c55fa7b4a30e8b38f727955c7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Copies the file at origin to distination, creating the destination's parent directories, and
     * returns true on success. If the destination already exists and its length equals
     * is.available() on the freshly opened source, no bytes are written and true is returned.
     * distination must contain a '/', because the parent is the text before the last one; without
     * it substring(0, -1) throws and the catch returns false.
     */
    public static boolean copyLibraryFile(Context context, String origin, String distination) {
        if (PatchProxy.isSupport(new Object[]{context, origin, distination}, null, changeQuickRedirect, true, "5c0cf61fbefe6b5e8bcdd8e9fa28bdea", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, origin, distination}, null, changeQuickRedirect, true, "5c0cf61fbefe6b5e8bcdd8e9fa28bdea", new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            // For "/a/b/lib.so" the directory created is "/a/b".
            File distinationDirFile = new File(distination.substring(0, distination.lastIndexOf("/")));
            if (!distinationDirFile.exists()) {
                distinationDirFile.mkdirs();
            }
            is = new FileInputStream(new File(origin));
            File distnationFile = new File(distination);
            if (distnationFile.exists()) {
                Log.d("copyLibraryFile", "src file size=" + is.available());
                Log.d("copyLibraryFile", "dest file size=" + distnationFile.length());
                // Same size at the destination: treat it as already copied
                if (distnationFile.length() == ((long) is.available())) {
                    // This early return skips the copy loop; only the input stream has been opened
                    // at this point, so only it is closed.
                    is.close();
                    return true;
                }
            }
            // createNewFile does nothing when the file exists; the FileOutputStream below then
            // truncates it, so a size mismatch overwrites the old content.
            distnationFile.createNewFile();
            fos = new FileOutputStream(distnationFile);
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which the i <= 0 test
            // treats as done.
            byte[] temp = new byte[1024];
            while (true) {
                int i = is.read(temp);
                if (i <= 0) {
                    fos.close();
                    is.close();
                    return true;
                }
                fos.write(temp, 0, i);
            }
        } catch (Exception e) {
            a.a(e);
            // Either stream may still be null if the failure came before it was opened;
            // closeQuietly skips null.
            closeQuietly(is);
            closeQuietly(fos);
            return false;
        }
    }

    /**
     * Copies the Uri's content into the app cache directory under the Uri's last path segment and
     * returns that copy's absolute path. For a Uri with path "/document/report.pdf" the copy is
     * <cacheDir>/report.pdf, and a later Uri with the same last segment overwrites it. Returns
     * null when no name can be taken from the Uri (a trailing '/' gives an empty name) or when the
     * copy does not exist afterwards.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "c3f2bd252366151b6f86f2dbf99ff888", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "c3f2bd252366151b6f86f2dbf99ff888", new Class[]{Context.class, Uri.class}, String.class);
        }
        String filePath = null;
        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(context.getCacheDir() + File.separator + fileName);
            copy(context, uri, copyFile);
            // copy deletes the destination on an IOException and creates nothing when no stream
            // opens, so existence here is how a failed copy is detected.
            if (copyFile.exists()) {
                filePath = copyFile.getAbsolutePath();
            }
        }
        return filePath;
    }

    /**
     * Returns the text after the last '/' of the Uri's path, e.g. "/external/images/42" gives
     * "42". A path with no '/' gives null, as does a null Uri.
     */
    public static String getFileName(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "16dff05e99859ec3548f7120f66e4690", 4611686018427387904L, new Class[]{Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "16dff05e99859ec3548f7120f66e4690", new Class[]{Uri.class}, String.class);
        } else if (uri == null) {
            return null;
        } else {
            String path = uri.getPath();
            // 47 is the char code of '/'.
            int index = path.lastIndexOf(47);
            if (index != -1) {
                return path.substring(index + 1);
            }
            return null;
        }
    }

    /**
     * Opens srcUri through the content resolver and dstFile for writing, hands both streams to
     * d.a, then closes them. When the resolver returns no stream, nothing is written and dstFile
     * is left untouched. On an IOException both streams are closed and dstFile is deleted, so
     * getFilePathFromURI can use its existence as the success test.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        if (PatchProxy.isSupport(new Object[]{context, srcUri, dstFile}, null, changeQuickRedirect, true, "0d10f07dd1414c0a7d6eb92a4314fff2", 4611686018427387904L, new Class[]{Context.class, Uri.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, srcUri, dstFile}, null, changeQuickRedirect, true, "0d10f07dd1414c0a7d6eb92a4314fff2", new Class[]{Context.class, Uri.class, File.class}, Void.TYPE);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream != null) {
                outputStream = new FileOutputStream(dstFile);
                d.a(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            }
        } catch (IOException e) {
            a.a(e);
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            dstFile.delete();
        }
    }

    /**
     * Resolves a Uri to a filesystem path. For content Uris above KITKAT it asks getContentPath
     * and, when that gives null or empty, copies the content into the cache with
     * getFilePathFromURI; on KITKAT and below it reads the _data column directly. File Uris return
     * their path, and other schemes give null. An exception anywhere is swallowed, and the method
     * returns whatever had been assigned before it, which is null or empty.
     */
    public static String getPath(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "07653fc0626ebd0c334df76883831a55", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "07653fc0626ebd0c334df76883831a55", new Class[]{Context.class, Uri.class}, String.class);
        }
        String _path = null;
        try {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Strictly greater, so KITKAT itself takes the direct _data query even though
                // getContentPath handles KITKAT.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    _path = getContentPath(context, uri);
                    if (TextUtils.isEmpty(_path)) {
                        _path = getFilePathFromURI(context, uri);
                    }
                } else {
                    _path = getRealPathFromURI(context, uri);
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                _path = uri.getPath();
            }
        } catch (Exception e) {
        }
        return _path;
    }

    /**
     * Queries only the _data column for contentUri and returns the first row's value, or null when
     * the query gives no cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException
     * if the result lacks _data; the finally still closes the cursor, and the exception reaches
     * the caller.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        if (PatchProxy.isSupport(new Object[]{context, contentUri}, null, changeQuickRedirect, true, "94181a395e7f7a62f4ed93f17e8255ea", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, contentUri}, null, changeQuickRedirect, true, "94181a395e7f7a62f4ed93f17e8255ea", new Class[]{Context.class, Uri.class}, String.class);
        }
        String res = null;
        String[] proj = {"_data"};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    res = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } finally {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Maps a Uri to a path by its kind. Document Uris are split by provider: external-storage ids
     * "primary:<rest>" become <external storage root>/<rest>; download ids are parsed as a long
     * and looked up under the public downloads Uri; media ids "<type>:<id>" are looked up by _id
     * in the image, video or audio collection. Other content Uris are queried for _data directly,
     * and file Uris return their path. Anything else, including non-primary storage ids, returns
     * null.
     */
    @SuppressLint({"NewApi"})
    public static String getContentPath(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "16e1d788c110d64a06033e82c82547f4", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "16e1d788c110d64a06033e82c82547f4", new Class[]{Context.class, Uri.class}, String.class);
        }
        // Document Uris are only recognised from KITKAT on; below that every content Uri goes to
        // the direct _data query.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The limit of 2 keeps any further ':' inside the relative part, e.g.
                // "primary:DCIM/a:b.jpg" gives "DCIM/a:b.jpg".
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":", 2);
                if ("primary".equalsIgnoreCase(idParts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + idParts[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                try {
                    // Long.valueOf throws NumberFormatException for an id that is not a plain
                    // number, which the catch turns into null.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                String[] mediaParts = DocumentsContract.getDocumentId(uri).split(":");
                String type = mediaParts[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // mediaParts[1] is the row id bound to the _id placeholder, e.g. "image:42"
                // queries the images collection with _id=42.
                return getDataColumn(context, contentUri, "_id=?", new String[]{mediaParts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Returns the _data value of the first row that selection/selectionArgs match under uri, or
     * null when the query gives no cursor. Any Throwable from the query or the read is handed to
     * a.a and also gives null. The finally closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, "431233886b85442ad56e18f37128150a", 4611686018427387904L, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, "431233886b85442ad56e18f37128150a", new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        }
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
        } catch (Throwable th) {
            a.a(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each of these three tests compares the Uri's authority exactly with a fixed provider
     * authority, so a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "e907ff78b18e74449ec2ed03dca27227", 4611686018427387904L, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "e907ff78b18e74449ec2ed03dca27227", new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "eb8160f0d86ac097d83ac15f7dd35868", 4611686018427387904L, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "eb8160f0d86ac097d83ac15f7dd35868", new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "dfc571f6cc359b3e93250670a4c92867", 4611686018427387904L, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "dfc571f6cc359b3e93250670a4c92867", new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns a directory path for albumName and creates the directory if missing. When external
     * storage is mounted or not removable, the app's external files directory for albumName is
     * used. If that directory is null, or storage is removable and not mounted, it falls back to
     * <internal files dir>/albumName. The app Context comes from CommonUtilsKt.app().
     */
    public static String getFilePath(String albumName) {
        String rootPath;
        if (PatchProxy.isSupport(new Object[]{albumName}, null, changeQuickRedirect, true, "e0787aeaec5f86267611ec21bac6b40e", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{albumName}, null, changeQuickRedirect, true, "e0787aeaec5f86267611ec21bac6b40e", new Class[]{String.class}, String.class);
        }
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalFileDir = CommonUtilsKt.app().getExternalFilesDir(albumName);
            if (externalFileDir != null) {
                rootPath = ((Object) externalFileDir.getAbsolutePath()) + "";
            } else {
                rootPath = CommonUtilsKt.app().getFilesDir() + File.separator + albumName;
            }
        } else {
            rootPath = CommonUtilsKt.app().getFilesDir() + File.separator + albumName;
        }
        File dirFile = new File(rootPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return rootPath;
    }

    /**
     * Lists every file under path recursively, depth first, as absolute paths; with withDir, each
     * subdirectory's own path is added just before its contents. For a directory holding a.txt and
     * sub/b.txt with withDir true, the result holds .../a.txt, .../sub and .../sub/b.txt, in
     * listFiles order within each level. A missing path or a plain file gives an empty list.
     */
    public static List<String> getAllFile(String path, boolean withDir) {
        if (PatchProxy.isSupport(new Object[]{path, new Byte(withDir ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "bc39235b85f54c9118d3d529d409ec25", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{path, new Byte(withDir ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "bc39235b85f54c9118d3d529d409ec25", new Class[]{String.class, Boolean.TYPE}, List.class);
        }
        ArrayList<String> list = new ArrayList<>();
        File file = new File(path);
        if (file.isFile() || !file.exists()) {
            return list;
        }
        for (File f : file.listFiles()) {
            if (f.isDirectory()) {
                if (withDir) {
                    list.add(f.getAbsolutePath());
                }
                list.addAll(getAllFile(f.getAbsolutePath(), withDir));
            } else {
                list.add(f.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * Deletes everything inside path, depth first, but leaves the directory at path itself.
     * Returns false for a plain file, or at the first entry that cannot be deleted, leaving later
     * entries in place. A missing path counts as success.
     */
    public static boolean deleteDirectory(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "a73d08dfd2b60bc95d132fe191b5fedd", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "a73d08dfd2b60bc95d132fe191b5fedd", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        File file = new File(path);
        if (file.isFile()) {
            return false;
        }
        if (file.exists()) {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    // The recursive call empties the subdirectory before f.delete(), since
                    // File.delete fails on a non-empty directory.
                    if (!deleteDirectory(f.getAbsolutePath()) || !f.delete()) {
                        return false;
                    }
                } else if (!f.delete()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the tree under oldPath into newPath, creating each subdirectory before recursing into
     * it and copying files with FileUtil.copyFile. Returns false when oldPath is a plain file, or
     * stops with false at the first failed subtree or IOException, leaving what was copied so far.
     * A missing oldPath returns true with nothing copied. newPath itself is not created here.
     */
    public static boolean copyDirectory(String oldPath, String newPath) {
        if (PatchProxy.isSupport(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, "3ac26f2c2b3486fcea1f00d297535fda", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, "3ac26f2c2b3486fcea1f00d297535fda", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        File file = new File(oldPath);
        if (file.isFile()) {
            return false;
        }
        if (file.exists()) {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    String subPath = newPath + File.separator + f.getName();
                    new File(subPath).mkdirs();
                    if (!copyDirectory(f.getAbsolutePath(), subPath)) {
                        return false;
                    }
                } else {
                    try {
                        FileUtil.copyFile(f.getAbsolutePath(), newPath + File.separator + f.getName());
                    } catch (IOException e) {
                        a.a(e);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Decodes base64Code with flag 0 (Base64.DEFAULT) and writes the bytes to targetPath,
     * returning that File. If decoding or writing throws, including the IllegalArgumentException
     * that Base64.decode raises for malformed input, the target is deleted and null is returned.
     */
    public static File base64Decode2File(String base64Code, String targetPath) {
        if (PatchProxy.isSupport(new Object[]{base64Code, targetPath}, null, changeQuickRedirect, true, "5b4eb98b8a57651dc43dd7763daca3f9", 4611686018427387904L, new Class[]{String.class, String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{base64Code, targetPath}, null, changeQuickRedirect, true, "5b4eb98b8a57651dc43dd7763daca3f9", new Class[]{String.class, String.class}, File.class);
        }
        OutputStream out = null;
        File file = null;
        try {
            file = new File(targetPath);
            byte[] buff = Base64.decode(base64Code, 0);
            out = new FileOutputStream(file);
            out.write(buff, 0, buff.length);
            out.flush();
            out.close();
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            file = null;
            Log.d("decode2File", e.getMessage());
        } finally {
            // Also runs on the failure path, where out may have been opened but not closed.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    Log.d("decode2File", e.getMessage());
                }
            }
        }
        return file;
    }

    /**
     * Hashes the file in 8192-byte reads and returns the MD5 digest as 32 lowercase hex digits. A
     * missing or unreadable file gives "", and so does a missing MD5 algorithm.
     */
    public static String getFileMD5(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "8dbcd4e06be525d6b07936e70892ba07", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "8dbcd4e06be525d6b07936e70892ba07", new Class[]{String.class}, String.class);
        }
        BigInteger bigInt = null;
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[8192];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(new File(path));
            while (true) {
                int numRead = fis.read(buffer);
                if (numRead == -1) {
                    break;
                }
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            // The signum of 1 makes the digest a non-negative number, so the hex form below has no
            // minus sign.
            bigInt = new BigInteger(1, md5.digest());
        } catch (NoSuchAlgorithmException e) {
            a.a(e);
        } catch (IOException e) {
            a.a(e);
            closeQuietly(fis);
        }
        // %032x restores leading zeros that BigInteger drops, e.g. a digest starting with byte
        // 0x0a prints as "0a..." rather than "a...".
        return bigInt == null ? "" : String.format("%032x", bigInt);
    }

    /**
     * Closes c if it is non-null and hands any IOException to a.a instead of throwing, so cleanup
     * inside catch blocks cannot raise a second exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                a.a(e);
            }
        }
    }
}
