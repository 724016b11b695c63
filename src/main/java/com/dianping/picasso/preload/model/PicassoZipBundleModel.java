/*
 * Describes one zipped project (name, version, md5, url, size and scenes) and defines how two
 * projects compare. equals requires a matching projectName. It then treats the objects as equal
 * when their scene lists hold the same strings, and compares version only when the lists differ.
 * hashCode mixes projectName, version and the scene list after sorting it. toString builds a
 * name_version_scene key.
 */
package com.dianping.picasso.preload.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 项目的相关属性：projectName、scene、scenes
 */
@Keep
public class PicassoZipBundleModel implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8807429282759525971L);
    }

    public String projectName;
    public String scene;

    public List<String> scenes;

    //projectVersion
    public String version;

    //projectMd5
    public String md5;

    //projectUrl
    public String url;

    public String bundleSize;

    /**
     * Order-insensitive check: sizes must match and every element of list1 must occur in list2. A
     * null list gives false, even when both are null. Counts are not compared, so [a, a, b] and
     * [a, b, b] pass.
     */
    private boolean isSameList(List<String> list1, List<String> list2) {
        Object[] objArr = {list1, list2};
        ChangeQuickRedirect changeQuickRedirect = PicassoZipBundleModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15893745)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15893745)).booleanValue();
        }
        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        Iterator<String> item1 = list1.iterator();
        while (item1.hasNext()) {
            String name = item1.next();
            if (!list2.contains(name)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = PicassoZipBundleModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15108391)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15108391)).booleanValue();
        }

        if (this == obj)
            return true;

        if (!(obj instanceof PicassoZipBundleModel)) {
            return false;
        }
        PicassoZipBundleModel other = (PicassoZipBundleModel) obj;
        // Null-safe check: two null names match, but a null and a non-null name do not.
        if (projectName != null ? !projectName.equals(other.projectName) : other.projectName != null) {
            return false;
        }

        // Matching scene lists settle equality before version is read, so the same name and scenes
        // with versions 1.0 and 2.0 compare equal.
        if (isSameList(scenes, other.scenes)) {
            return true;
        }

        if (version != null ? !version.equals(other.version) : other.version != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoZipBundleModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3038231)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3038231)).intValue();
        }

        int result = 0;
        result = 31 * result + (projectName != null ? projectName.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        // Sorting makes the hash ignore scene order, so [b, a] and [a, b] hash alike. The sort
        // reorders this field in place, and a null element or an unmodifiable list makes it throw.
        if (scenes != null) {
            Collections.sort(scenes);
        }
        result = 31 * result + (scenes != null ? scenes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoZipBundleModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16082675)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16082675);
        } else {
            // Uses the single scene field, not scenes; null parts print as "null", e.g.
            // "home_1.0_null".
            return projectName + "_" + version + "_" + scene;
        }

    }
}
