/*
 * Result of an image pick: a list of temporary file path strings, a list of TempImageFile records
 * with size, dimensions and location, and a compressTime value.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@MsiSupport
public class ChooseImageResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    @MsiParamChecker(genericClass = String.class)
    public List<String> tempFilePaths;

    public long compressTime;

    @MsiParamChecker(genericClass = TempImageFile.class)
    public List<TempImageFile> tempFiles;

    static {
        a.c(8246385577258175091L);
    }
}
