package com.meituan.android.dz.ugc.mrn;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.CipStorageLevel;
import com.meituan.android.dz.ugc.StringHelper;
import com.meituan.android.dz.ugc.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

import unnamed.FileHelper;

public class FileOperationModule {

    public ReadableMap args;
    public Promise promise;
    public Context context;

    public FileOperationModule(Context context) {
        this.context = context;
    }

    public void handleFileOperation(ReadableMap args, Promise promise) {
        this.promise = promise;
        this.args = args;
        // The "operator" key picks the branch below: 0 exists, 1 copy, 2 delete, 3 read text, 5
        // unzip, 6 pickFirst lookup; any other number rejects with "unsupported operator".
        int operation = args.getInt("operator");
        String sceneToken = args.getString("sceneToken");
        String inputFile = args.getString("path");
        String actualFilePath = resolvePath(context, inputFile);
        // This runs before dispatch, so every operator rejects when "path" does not resolve. That
        // includes operator 6, which otherwise works from the raw input string.
        if (actualFilePath == null) {
            promise.reject("-1", "file path not found");
            return;
        }
        File file = new File(actualFilePath);
        if (operation == 0) {
            try {
                boolean result = file.exists();
                WritableMap res = new WritableNativeMap();
                res.putBoolean("result", result);
                promise.resolve(res);
            } catch (Exception e) {
                promise.reject("-1", e.getMessage());
            }
        } else if (operation == 2) {
            try {
                // File.delete() returns false rather than throwing when the file is missing or
                // cannot be removed, so that case resolves with result false.
                boolean result = file.delete();
                WritableMap res = new WritableNativeMap();
                res.putBoolean("result", result);
                promise.resolve(res);
            } catch (Exception e) {
                promise.reject("-1", e.getMessage());
            }
        } else if (operation == 1) {
            try {
                String outFilePath;
                if (args.hasKey("outPath")) {
                    outFilePath = args.getString("outPath");
                } else {
                    // Without outPath, the copy goes to a new millisecond-stamped file under the
                    // "dzugc" storage. Its parent directory is created first so the copy has
                    // somewhere to write.
                    File outFile = CipStorage.requestFile(context, "dzugc",
                            "file_copy_" + System.currentTimeMillis(),
                            CipStorageLevel.DEFAULT);
                    File parentFile = outFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    outFilePath = outFile.getAbsolutePath();
                }
                boolean result = FileHelper.copyFile(actualFilePath, Uri.parse(outFilePath).getPath());
                WritableMap res = new WritableNativeMap();
                res.putBoolean("result", result);
                promise.resolve(res);
            } catch (Exception e) {
                promise.reject("-1", e.getMessage());
            }
        } else if (operation == 3) {
            try {
                String json = FileHelper.readText(new File(actualFilePath));
                WritableMap res = new WritableNativeMap();
                // result is true whenever readText returns; any read failure lands in the catch
                // and rejects instead.
                res.putBoolean("result", true);
                res.putString("content", json);
                promise.resolve(res);
            } catch (Exception e) {
                promise.reject("-1", e.getMessage());
            }
        } else if (operation == 5) {
            String decompressPath;
            if (args.hasKey("outPath")) {
                decompressPath = args.getString("outPath");
            } else {
                // The default target name is fixed, so every unzip without outPath reuses the same
                // "file_unzip" location.
                File decompressDir = CipStorage.requestFile(context, "dzugc",
                        "file_unzip", CipStorageLevel.DEFAULT);
                File parentDir = decompressDir.getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                decompressPath = decompressDir.getAbsolutePath();
            }
            String unzipOutPath = Uri.parse(decompressPath).getPath();
            boolean result = ZipUtils.unzip(new File(actualFilePath), new File(unzipOutPath));
            // Success needs unzip to report true and the target path to exist afterwards.
            if (result) {
                result = new File(unzipOutPath).exists();
            }
            WritableMap res = new WritableNativeMap();
            res.putBoolean("result", result);
            res.putString("outPath", Uri.fromFile(new File(unzipOutPath)).toString());
            promise.resolve(res);
        } else if (operation == 6) {
            String fontPath = StringHelper.pickFirst(inputFile, sceneToken);
            WritableMap res = new WritableNativeMap();
            // result is true only when pickFirst gives a non-empty string, and outPath is added
            // only in that case.
            res.putBoolean("result", !TextUtils.isEmpty(fontPath));
            if (!TextUtils.isEmpty(fontPath)) {
                res.putString("outPath", Uri.fromFile(new File(fontPath)).toString());
            }
            promise.resolve(res);
        } else {
            promise.reject("-1", "unsupported operator");
        }
    }

    /**
     * Maps a "file://" or "msifile://" uri to a local path, or returns null for anything else.
     */
    @Nullable
    public static String resolvePath(Context context, String inputFile) {
        if (TextUtils.isEmpty(inputFile)) {
            return null;
        }
        String actualFilePath;
        if (inputFile.startsWith("file://")) {
            actualFilePath = Uri.parse(inputFile).getPath();
        } else {
            if (!TextUtils.isEmpty(inputFile)) {
                if(inputFile.startsWith("msifile://")){
                    String key = inputFile.substring("msifile://".length());
                    File outFile = CipStorage.requestFile(context, "mtplatform_msi", "temp", CipStorageLevel.DEFAULT);
                    if (!outFile.exists()) {
                        outFile.mkdirs();
                    }
                    actualFilePath = outFile.getAbsolutePath() + File.separator + key;
                    // Returns null for keys such as "../x" that resolve outside that directory.
                    if (!isInside(outFile, new File(actualFilePath))) {
                        return null;
                    }
                }else{
                    return null;
                }
            } else {
                return null;
            }
        }
        return actualFilePath;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator
     * keeps "/base2" from counting as inside "/base". Any IOException counts as outside.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
