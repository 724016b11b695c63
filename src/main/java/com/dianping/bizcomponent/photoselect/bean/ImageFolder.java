/*
 * Models a named image folder that holds a cover ImageItem and a list of ImageItem. Two folders
 * are equal when both path and name match without regard to case. hashCode folds each character
 * the same way, so folders that are equal also share a hash.
 */
package com.dianping.bizcomponent.photoselect.bean;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

    static {
        b.a("8ea6dbb8793be1629185b3b3d5f5a3e4");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "13ef83b536160c4c612874593ac4ccca", 4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "13ef83b536160c4c612874593ac4ccca");
        }
        if (o == null) {
            return false;
        }
        try {
            ImageFolder other = (ImageFolder) o;
            // Casting an object that is not an ImageFolder throws here, and the catch then falls
            // through to super.equals, which compares identity.
            return path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return 31 * foldHash(path) + foldHash(name);
    }

    private static int foldHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Upper-casing and then lower-casing maps both 'A' and 'a' to 'a', so "Ab" and "aB"
            // hash the same: 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
