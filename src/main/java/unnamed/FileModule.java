package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public class FileModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by each execute call, so these fields describe only the most recent request.
     */
    public ReadableMap params;
    public Promise promise;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-1592153907645910352L);
    }

    public FileModule(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7946667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7946667);
        } else {
            this.context = context;
        }
    }

    // Maps "file://" and "msifile://" URIs to local file system paths.
    public static String resolvePath(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4838360)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4838360);
        }
        // Null or empty input yields null, which execute turns into a "file path not found"
        // rejection.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.startsWith("file://")) {
            return Uri.parse(str).getPath();
        }
        if (str.startsWith("msifile://")) {
            String substring = str.substring(10);
            File requestFilePath = CIPStorageCenter.requestFilePath(context, "mtplatform_msi", "temp", StorageConstants.STORAGE_CONFIG);
            if (!requestFilePath.exists()) {
                requestFilePath.mkdirs();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(requestFilePath.getAbsolutePath());
            sb.append(File.separator);
            sb.append(substring);
            if (!isWithinDirectory(requestFilePath, new File(sb.toString()))) {
                return null;
            }
            return sb.toString();
        }
        // Any other string, such as the absolute path "/data/x", is returned unchanged.
        return str;
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the check. The
     * appended separator stops a sibling such as ".../temp2" from matching a base of ".../temp",
     * and the base itself counts as inside. An IOException during canonicalisation counts as
     * outside.
     */
    private static boolean isWithinDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void execute(ReadableMap readableMap, Promise promise) {
        Object[] objArr = {readableMap, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1039383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1039383);
            return;
        }
        this.promise = promise;
        this.params = readableMap;
        // Operator codes handled below: 0 exists, 1 copy, 2 delete, 3 read text, 5 unzip, 6
        // resource lookup, 7 image compress, 8 EXIF write. The value 4 and any other value are
        // rejected as unsupported.
        int i = readableMap.getInt("operator");
        String string = readableMap.getString("sceneToken");
        String string2 = readableMap.getString("path");
        // The path is resolved before the operator is checked, so even operator 6, which uses the
        // raw path, needs a path that resolves.
        String resolvePath = resolvePath(this.context, string2);
        if (resolvePath != null) {
            File file = new File(resolvePath);
            // Operators 0 to 3 wrap their work in try/catch and turn any exception into a "-1"
            // rejection carrying its message. Operators 5 to 8 do not, so their exceptions
            // propagate to the caller of execute.
            if (i == 0) {
                try {
                    boolean exists = file.exists();
                    WritableMap writableNativeMap = new WritableNativeMap();
                    writableNativeMap.putBoolean("result", exists);
                    promise.resolve(writableNativeMap);
                    return;
                } catch (Exception e) {
                    promise.reject("-1", e.getMessage());
                    return;
                }
            } else if (i == 2) {
                try {
                    boolean delete = file.delete();
                    WritableMap writableNativeMap2 = new WritableNativeMap();
                    writableNativeMap2.putBoolean("result", delete);
                    promise.resolve(writableNativeMap2);
                    return;
                } catch (Exception e2) {
                    promise.reject("-1", e2.getMessage());
                    return;
                }
            } else if (i == 1) {
                try {
                    String string3;
                    if (readableMap.hasKey("outPath")) {
                        string3 = readableMap.getString("outPath");
                    } else {
                        // Without outPath, the copy goes to a storage-center file named after the
                        // current milliseconds, so copies made in different milliseconds get
                        // distinct names. Parent directories are created first.
                        File targetFile = CIPStorageCenter.requestFilePath(this.context, "dzugc", "file_copy_" + System.currentTimeMillis(), StorageConstants.STORAGE_CONFIG);
                        targetFile.getParentFile().mkdirs();
                        string3 = targetFile.getAbsolutePath();
                    }
                    boolean a2 = FileHelper.copyFile(resolvePath, Uri.parse(string3).getPath());
                    WritableMap writableNativeMap3 = new WritableNativeMap();
                    writableNativeMap3.putBoolean("result", a2);
                    promise.resolve(writableNativeMap3);
                    return;
                } catch (Exception e3) {
                    promise.reject("-1", e3.getMessage());
                    return;
                }
            } else if (i == 3) {
                try {
                    String e4 = FileHelper.readText(new File(resolvePath));
                    WritableMap writableNativeMap4 = new WritableNativeMap();
                    writableNativeMap4.putBoolean("result", true);
                    writableNativeMap4.putString("content", e4);
                    promise.resolve(writableNativeMap4);
                    return;
                } catch (Exception e5) {
                    promise.reject("-1", e5.getMessage());
                    return;
                }
            } else if (i == 5) {
                String string4;
                if (readableMap.hasKey("outPath")) {
                    string4 = readableMap.getString("outPath");
                } else {
                    File targetFile = CIPStorageCenter.requestFilePath(this.context, "dzugc", "file_unzip", StorageConstants.STORAGE_CONFIG);
                    targetFile.getParentFile().mkdirs();
                    string4 = targetFile.getAbsolutePath();
                }
                String path = Uri.parse(string4).getPath();
                boolean unzipFile = ZipUtil2.unzipFile(new File(resolvePath), new File(path)) && new File(path).exists();
                WritableMap writableNativeMap5 = new WritableNativeMap();
                writableNativeMap5.putBoolean("result", unzipFile);
                writableNativeMap5.putString("outPath", Uri.fromFile(new File(path)).toString());
                promise.resolve(writableNativeMap5);
                return;
            } else if (i == 6) {
                // Looks up the raw, unresolved path together with the sceneToken. result is true
                // only when a non-empty path comes back, and outPath is added only then.
                String a3 = ResourceResolver.resolve(this.context, string2, string);
                WritableMap writableNativeMap7 = new WritableNativeMap();
                writableNativeMap7.putBoolean("result", !TextUtils.isEmpty(a3));
                if (!TextUtils.isEmpty(a3)) {
                    writableNativeMap7.putString("outPath", Uri.fromFile(new File(a3)).toString());
                }
                promise.resolve(writableNativeMap7);
                return;
            } else if (i == 7) {
                // Defaults are scale 100 and quality 80. extraConfig numbers are read as doubles
                // and truncated, so a quality of 72.9 becomes 72.
                int i2 = 100;
                int i3 = 80;
                if (readableMap.hasKey("extraConfig")) {
                    ReadableMap map = readableMap.getMap("extraConfig");
                    if (map.hasKey("scale")) {
                        i2 = (int) map.getDouble("scale");
                    }
                    if (map.hasKey("quality")) {
                        i3 = (int) map.getDouble("quality");
                    }
                }
                String absolutePath;
                if (readableMap.hasKey("outPath")) {
                    absolutePath = readableMap.getString("outPath");
                } else {
                    // The default output name is keyed by the hashCode of the source path, so
                    // compressing the same source again without outPath writes to the same file.
                    File targetFile = CIPStorageCenter.requestFilePath(this.context, "dzugc", "image_compress_" + resolvePath.hashCode() + ".jpg", StorageConstants.STORAGE_CONFIG);
                    targetFile.getParentFile().mkdirs();
                    absolutePath = targetFile.getAbsolutePath();
                }
                String path2 = Uri.parse(absolutePath).getPath();
                ImageUtils6.compressImage(resolvePath, path2, i2, i3);
                WritableMap writableNativeMap8 = new WritableNativeMap();
                // result depends only on the output path being non-empty, not on anything returned
                // by compressImage. fileSize is the output file's length cast to int.
                writableNativeMap8.putBoolean("result", !TextUtils.isEmpty(path2));
                if (!TextUtils.isEmpty(path2)) {
                    File file2 = new File(path2);
                    writableNativeMap8.putString("outPath", Uri.fromFile(file2).toString());
                    writableNativeMap8.putInt("fileSize", (int) file2.length());
                }
                promise.resolve(writableNativeMap8);
                return;
            } else if (i == 8) {
                String str2;
                // With a missing or empty outPath, the source is first copied to a default file
                // keyed by its path hash, and writeExifMetadata then receives the source and that
                // copy.
                if (!readableMap.hasKey("outPath") || TextUtils.isEmpty(readableMap.getString("outPath"))) {
                    File targetFile = CIPStorageCenter.requestFilePath(this.context, "dzugc", "image_exif_" + resolvePath.hashCode() + ".jpg", StorageConstants.STORAGE_CONFIG);
                    targetFile.getParentFile().mkdirs();
                    str2 = targetFile.getAbsolutePath();
                    FileHelper.copyFile(resolvePath, str2);
                } else {
                    str2 = resolvePath(this.context, readableMap.getString("outPath"));
                }
                ImageUtils6.writeExifMetadata(Privacy.createContentResolver(this.context, string), resolvePath, str2);
                WritableMap writableNativeMap9 = new WritableNativeMap();
                writableNativeMap9.putBoolean("result", !TextUtils.isEmpty(str2));
                if (!TextUtils.isEmpty(str2)) {
                    writableNativeMap9.putString("outPath", Uri.fromFile(new File(str2)).toString());
                }
                promise.resolve(writableNativeMap9);
                return;
            } else {
                promise.reject("-1", "unsupported operator");
                return;
            }
        }
        promise.reject("-1", "file path not found");
    }
}
