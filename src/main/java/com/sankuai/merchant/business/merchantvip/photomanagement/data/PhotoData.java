/*
 * Holds one photo as a local Uri plus an image URL and an image name, and keeps the two strings
 * non-null. The constructor starts both as empty strings, and each setter turns null into an empty
 * string. localUri gets no such handling and may be null.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PhotoData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Uri localUri;
    private String imageUrl;
    private String imageName;

    public PhotoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4cc8942f108b3345839f45ad17f320d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4cc8942f108b3345839f45ad17f320d", new Class[0], Void.TYPE);
            // This early return skips the empty-string defaults below, so both strings stay null
            // on the redirected path.
            return;
        }
        this.imageUrl = "";
        this.imageName = "";
    }

    public Uri getLocalUri() {
        return this.localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Null is replaced by an empty string so callers can use the value without a null check.
        // For example, setImageUrl(null) followed by getImageUrl().length() gives 0.
        if (imageUrl == null) {
            imageUrl = "";
        }
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        if (imageName == null) {
            imageName = "";
        }
        this.imageName = imageName;
    }
}
