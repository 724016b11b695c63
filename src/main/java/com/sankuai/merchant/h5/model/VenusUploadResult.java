/*
 * Data object for an upload response: a file key plus the original file name, size and link,
 * exposed through getters and setters. @Keep keeps the class and its members from being removed or
 * renamed by code shrinking, so the private field names stay as written.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class VenusUploadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String fileKey;
    private String originalFileName;
    /**
     * Defaults to 0 until set; the code places no unit or range on it.
     */
    private long originalFileSize;
    private String originalLink;

    static {
        com.meituan.android.paladin.b.a("91797ce1a9978b3afc45319d91677922");
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public void setFileKey(String str) {
        this.fileKey = str;
    }

    public String getOriginalFileName() {
        return this.originalFileName;
    }

    public void setOriginalFileName(String str) {
        this.originalFileName = str;
    }

    public long getOriginalFileSize() {
        return this.originalFileSize;
    }

    public void setOriginalFileSize(long j) {
        // This is the only accessor with the patch check; new Long(j) boxes the primitive so it
        // fits the Object[] argument list.
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a4bc255fc2a0eaae6e5be9f3858dbf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a4bc255fc2a0eaae6e5be9f3858dbf6");
            return;
        }
        this.originalFileSize = j;
    }

    public String getOriginalLink() {
        return this.originalLink;
    }

    public void setOriginalLink(String str) {
        this.originalLink = str;
    }
}
