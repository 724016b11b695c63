/*
 * Holds one font entry's id, bundle name, download flag, display fields and local path. Two
 * entries count as equal when their fontId matches ignoring case, and hashCode folds case the same
 * way, so the class can serve as a key in hash-based sets and maps. The constructors and equals
 * first offer the call to PatchProxy; when it reports support, the dispatched call runs in place
 * of the body.
 */
package com.meituan.elsa.editor.resource;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.Locale;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MFont {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fontId;
    public String ddBundleName;
    public boolean isDownload;
    public String name;
    public String alias;
    public String style;
    public String thumbUrl;
    public String localPath;

    static {
        Paladin.record(-2084448733563930577L);
    }

    public MFont() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MFont.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13838974)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13838974);
            return;
        }
        // Every new entry starts out not downloaded.
        isDownload = false;
    }

    public MFont(String id, String bundleName) {
        Object[] os = {id, bundleName};
        ChangeQuickRedirect changeQuickRedirect = MFont.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15462558)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15462558);
            return;
        }
        isDownload = false;
        fontId = id;
        ddBundleName = bundleName;
    }


    public String getDDBundleName() {
        return ddBundleName;
    }

    /**
     * Stores the argument as the bundle name, the same field getDDBundleName returns.
     */
    public void setDdBundleNameId(String id) {
        ddBundleName = id;
    }


    public String getFontId() {
        return fontId;
    }

    public void setFontId(String id) {
        fontId = id;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        Object[] os = {obj};
        ChangeQuickRedirect changeQuickRedirect = MFont.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7673513)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7673513);
        }
        if (!(obj instanceof MFont)) {
            return false;
        }
        MFont fontObj = (MFont)obj;
        // The comparison ignores case, so "Abc" equals "ABC". The receiver's fontId must be
        // non-null here, while a null fontId on obj simply yields false.
        return fontId.equalsIgnoreCase(fontObj.getFontId());
    }

    @Override
    public int hashCode() {
        // Upper-casing and then lower-casing with Locale.ROOT maps both "Abc" and "ABC" to "abc",
        // so ids that equalsIgnoreCase treats as equal get the same hash; a null id hashes to 0.
        return fontId == null ? 0 : fontId.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
    }

}
