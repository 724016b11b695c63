/*
 * Implements the loadFontFace MSI API. The request's source is mapped to a real file path, and a
 * dio-packed source is first extracted into the temp directory. The file is then loaded as a
 * Typeface and registered in AppContext under the requested family. Every outcome is reported
 * exactly once through the MsiContext: success carries status "loaded", and each error is a 400
 * with status "error", using code 20004 for an unresolved or missing source and 20003 for a font
 * that fails to parse.
 */
package com.meituan.msi.api.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

import unnamed.AppContext;
import unnamed.DioFileUtils;
import unnamed.MsiLogger;
import unnamed.MsiContext;

public class FontApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5061310598887657698L);
    }

    /**
     * Builds the status-only payload sent with both the success and the error callbacks.
     */
    private FontFaceResponse createStatusResponse(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5514116)) {
            return (FontFaceResponse) PatchProxy.accessDispatch(args, this, redirect, 5514116);
        }
        FontFaceResponse fontFaceResponse = new FontFaceResponse();
        fontFaceResponse.status = str;
        return fontFaceResponse;
    }

    // Extracts a dio-packed font into the temp dir (cached by path hash) and returns the extracted path.
    private String resolveFontFilePath(MsiContext msiContext, String filePath) {
        Object[] args = {msiContext, filePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8698860)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 8698860);
        }
        // The cache file name is only the path's hashCode, so a path "abc" maps to tmpDir/96354,
        // and a negative hash gives a name starting with a minus sign.
        File file = new File(msiContext.getFileSystem().getTmpDir(), String.valueOf(filePath.hashCode()));
        // An existing file is reused without extracting again, so later changes to the same dio
        // entry are not picked up.
        if (!file.exists()) {
            try {
                new DioFile(filePath).extractTo(file);
            } catch (IOException e) {
                // A null return tells loadFontFace that extraction failed.
                return null;
            }
        }
        return file.getAbsolutePath();
    }

    @MsiApiMethod(name = "loadFontFace", request = FontFaceParams.class, response = FontFaceResponse.class)
    public void loadFontFace(FontFaceParams fontFaceParams, MsiContext msiContext) {
        Object[] args = {fontFaceParams, msiContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12830538)) {
            PatchProxy.accessDispatch(args, this, redirect, 12830538);
            return;
        }
        String realPath = msiContext.getFileSystem().getRealPath(fontFaceParams.source);
        // Pending dio paths are replaced by the extracted temp-file path; a failed extraction
        // leaves null and is logged.
        if (DioFileUtils.isPendingDioPath(realPath)) {
            realPath = resolveFontFilePath(msiContext, realPath);
            if (TextUtils.isEmpty(realPath)) {
                MsiLogger.warn("FontApidio文件解析失败, fontfacePath为空 source: " + fontFaceParams.source);
            }
        } else if (TextUtils.isEmpty(realPath)) {
            realPath = null;
        }
        // Empty or null paths stop here with code 20004, before any File is created.
        if (TextUtils.isEmpty(realPath)) {
            msiContext.onError(400, "source解析失败", createStatusResponse("error"), ApiErrorInfo.of(20004));
            return;
        }
        File fontFile = new File(realPath);
        if (!TextUtils.isEmpty(realPath) && fontFile.exists()) {
            try {
                Typeface createFromFile = Typeface.createFromFile(fontFile);
                // Typeface.createFromFile can also throw on bad font data, and the catch below
                // maps that to the same 20003 error.
                if (createFromFile == null) {
                    msiContext.onError(400, "字体解析失败", createStatusResponse("error"), ApiErrorInfo.of(20003));
                    return;
                } else {
                    // The typeface is stored under the requested family name before success is
                    // reported.
                    AppContext.getInstance().addTypeface(fontFaceParams.family, createFromFile);
                    msiContext.onSuccess(createStatusResponse("loaded"));
                    return;
                }
            } catch (Exception e) {
                MsiLogger.error("FontApi字体解析失败, fontFacePath: " + realPath + " e: " + e.getMessage());
                msiContext.onError(400, "字体解析失败", createStatusResponse("error"), ApiErrorInfo.of(20003));
                return;
            }
        }
        // Reached only when the resolved path names no existing file.
        msiContext.onError(400, "source解析失败", createStatusResponse("error"), ApiErrorInfo.of(20004));
    }
}
