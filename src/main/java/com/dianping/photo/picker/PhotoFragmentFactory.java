/*
 * Builds photo page fragments by reflection from a class supplied by the caller. The constructor
 * is picked by whether a placeholder bitmap is given and whether a page index is passed. Any
 * failure is logged and returns null instead of throwing, so callers must handle a null fragment.
 * A null photo also returns null.
 */
package com.dianping.photo.picker;

import android.graphics.Bitmap;

import com.dianping.archive.DPObject;
import com.dianping.util.DPLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoFragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("c35a189e3e6901c426d5f66ad09562d9");
    }
    /**
     * The class needs a public constructor taking (DPObject, Bitmap) when defaultBitmap is
     * non-null, and one taking (DPObject) otherwise. getConstructor finds only public
     * constructors.
     */
    public static ScreenSlidePageFragment createFragment(DPObject photo,
                                                         Bitmap defaultBitmap,
                                                         Class fragmentCls,
                                                         String categoryValue){
        Object[] objArr = {photo, defaultBitmap, fragmentCls, categoryValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f19bc2cdf54fbfa31a9d59a2492f3972", 4611686018427387904L)) {
            return (ScreenSlidePageFragment)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f19bc2cdf54fbfa31a9d59a2492f3972");
        }
        if(null == photo){
            return null;
        }
        ScreenSlidePageFragment fragment = null;
        try {
            Class[] paramsWithBitmap = {DPObject.class, Bitmap.class};
            Class[] params = {DPObject.class};
            if(null != defaultBitmap) {
                fragment = (ScreenSlidePageFragment) fragmentCls.getConstructor(paramsWithBitmap).newInstance(photo, defaultBitmap);
            }else{
                fragment = (ScreenSlidePageFragment) fragmentCls.getConstructor(params).newInstance(photo);
            }
        }catch (Exception e){
            DPLog.error(e.toString());
        }
        return fragment;
    }

    /**
     * The constructor order puts the index last: (DPObject, Bitmap, int) with a bitmap, or
     * (DPObject, int) without one. The int is the pager position.
     */
    public static ScreenSlidePageFragment createIndexedFragment(DPObject photo,
                                                               int index,
                                                               Bitmap defaultBitmap,
                                                               Class fragmentCls,
                                                               String categoryValue){
        Object[] objArr = {photo, Integer.valueOf(index), defaultBitmap, fragmentCls, categoryValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b96a127bc3059312db2cd9b4b75d565c", 4611686018427387904L)) {
            return (ScreenSlidePageFragment)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b96a127bc3059312db2cd9b4b75d565c");
        }
        if(null == photo){
            return null;
        }
        ScreenSlidePageFragment fragment = null;
        try {
            Class[] paramsWithBitmap = {DPObject.class, Bitmap.class, int.class};
            Class[] params = {DPObject.class, int.class};
            if(null != defaultBitmap) {
                fragment = (ScreenSlidePageFragment) fragmentCls.getConstructor(paramsWithBitmap).newInstance(photo, defaultBitmap, index);
            }else{
                fragment = (ScreenSlidePageFragment) fragmentCls.getConstructor(params).newInstance(photo, index);
            }
            // This runs only after construction succeeds, so the category tag is set only on a
            // fragment that was actually created.
            fragment.categoryTag = categoryValue;
        }catch (Exception e){
            DPLog.error(e.toString());
        }
        return fragment;
    }

}
