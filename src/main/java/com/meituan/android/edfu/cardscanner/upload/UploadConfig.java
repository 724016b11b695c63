/*
 * Holds three upload settings in public fields, is Serializable so it can be passed around as one
 * object, and prints them through toString.
 */
package com.meituan.android.edfu.cardscanner.upload;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class UploadConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean scan;
    public boolean photo;
    public int condition;

    static {
        Paladin.trace("219a3034da02e0f2139b77fb264f3412");
    }

    /**
     * If a patch handles this method, its returned string is used in place of the text below. For
     * example, scan=true, photo=false and condition=2 give "UploadConfig{scan=true, photo=false,
     * condition=2}".
     */
    @Override
    public String toString() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b69c2ae258dd648ecba742c3ec6aa547",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "b69c2ae258dd648ecba742c3ec6aa547");
        }
        return "UploadConfig{" +
                "scan=" + scan +
                ", photo=" + photo +
                ", condition=" + condition +
                '}';
    }
}
