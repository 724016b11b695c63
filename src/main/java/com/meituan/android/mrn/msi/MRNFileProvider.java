package com.meituan.android.mrn.msi;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.android.mrn.util.DioBundleUtil;
import com.meituan.android.paladin.a;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

import unnamed.BaseFileProvider;

/**
 * MRN 文件路径
 * msi使用
 */
public class MRNFileProvider extends BaseFileProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1973141402370769925L);
    }

    private String getStoreDir() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MRNFileProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4210577)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 4210577);
        }
        // The store directory sits under getMiniAppDir() and is created on demand; the returned
        // path ends with a separator, so a file name can be appended directly.
        File _useCodeDir = new File(getMiniAppDir() + File.separator + "store");
        if (!_useCodeDir.exists() || !_useCodeDir.isDirectory()) {
            _useCodeDir.mkdirs();
        }
        return _useCodeDir.getAbsolutePath() + File.separator;
    }

    /**
     * Joins by plain concatenation, then compares canonical forms. With base <store dir>/ and
     * a.png the path stays inside and is returned. With ../a.png the canonical target leaves the
     * base, and null comes back, as it also does when canonicalization throws. An empty relative
     * part yields the base itself.
     */
    private static String resolveUnder(String baseDir, String relative) {
        String path = baseDir + relative;
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    @Override
    public String getRealPath(final String uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = MRNFileProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1585267)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 1585267);
        }
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (URLUtil.isNetworkUrl(uri)) {
            return uri;
        }
        if (uri.startsWith("file:")) {
            String result = uri.substring(5);
            if (new File(result).exists()) {
                return result;
            }
            if (new DioFile(result).exists()) {
                return result;
            }
            DioFile dioFile = DioBundleUtil.getDioFile(result);
            if (dioFile != null && dioFile.exists()) {
                return dioFile.getAbsolutePath();
            }
            // Falls back to the stripped path even when nothing was found there.
            return result;
        } else {
            if (uri.startsWith("msifile://")) {
                // msifile://store/a.png  ===>  <store dir>/a.png
                String _uri = uri.substring(10);
                if (TextUtils.isEmpty(_uri)) {
                    return null;
                }
                int index = _uri.indexOf('/');
                String dir = index < 0 ? _uri : _uri.substring(0, index);
                String file = index < 0 ? "" : _uri.substring(index + 1);
                if (dir.equals("store")) {
                    return resolveUnder(getStoreDir(), file);
                }
                if (dir.equals("usr")) {
                    return resolveUnder(getUsrDir(), file);
                }
                if (dir.equals("temp")) {
                    return resolveUnder(getTmpDir(), file);
                }
                // A remainder that named no known directory but begins with store_ or tmp_ is
                // resolved whole inside the store or temp directory; anything else also lands
                // under the temp directory.
                if (_uri.startsWith("store_")) {
                    return resolveUnder(getStoreDir(), _uri);
                }
                if (_uri.startsWith("tmp_")) {
                    return resolveUnder(getTmpDir(), _uri);
                }
                return resolveUnder(getTmpDir(), _uri);
            }
            if (new File(uri).isAbsolute()) {
                return uri;
            }
            return null;
        }
    }

}
