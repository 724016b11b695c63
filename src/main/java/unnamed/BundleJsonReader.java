/*
 * Loads bundle.json from a directory through DioFile and parses it as a JSON array. readBundleJson
 * returns null for an empty path, a DioFile that cannot be built, a missing file, or text that
 * fails to read or parse; readFileText does the line-by-line read.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

/**
 * 读取目录下的 bundle.json 文件
 */
public class BundleJsonReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1526184452477661701L);
    }

    /**
     * 读取 Bundle.json 文件
     */
    public static org.json.JSONArray readBundleJson(String basePath) {
        Object[] args = {basePath};
        ChangeQuickRedirect changeQuickRedirect = BundleJsonReader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13851542)) {
            return (JSONArray) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13851542);
        }
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        DioFile bundleJsonFile;
        try {
            bundleJsonFile = new DioFile(basePath, "bundle.json");
        } catch (Exception ignored) {
            return null;
        }
        if (!bundleJsonFile.exists()) {
            return null;
        }
        new StringBuilder().append("Bundle JSON File exists").append(bundleJsonFile);
        org.json.JSONArray bundleArray = null;
        try {
            // Read and parse errors are both swallowed here, so callers get null, never an
            // exception.
            bundleArray = new org.json.JSONArray(readFileText(bundleJsonFile));
        } catch (Exception ignored) {
            return null;
        }
        new StringBuilder().append("urlConfigList: ").append(bundleArray.length())
                .append("content is: ")
                .append(bundleArray);
        return bundleArray;
    }

    /**
     * 读取文件文本
     */
    public static String readFileText(DioFile file) throws IOException {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = BundleJsonReader.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9628010)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9628010);
        }
        // A null file is rejected with IllegalArgumentException; read errors propagate as
        // IOException.
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        StringBuilder result = new StringBuilder();
        try (InputStream is = file.getInputStream();
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Every line gets a trailing newline, so a file holding a and b without a final
                // newline still returns a, newline, b, newline, and CRLF endings become LF.
                result.append(line).append("\n");
            }
        } // 自动关闭流，避免资源泄漏
        return result.toString();
    }
}
