/*
 * Supplies pager pages from a list of photo objects, creating each page through
 * PhotoFragmentFactory with the configured fragment class. Only the page at the start position
 * gets the placeholder bitmap; every other page gets null and so uses the constructor without a
 * bitmap. The categories "beauty", "hotel" and "showPhotoAndMore" use the indexed constructor,
 * which also receives the position and the category tag. The page count is the list size.
 */
package com.dianping.photo.picker;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dianping.archive.DPObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list is stored by reference, so getItem and getCount read the list as it
     * currently is.
     */
    private ArrayList<DPObject> photos;
    private String category;
    private Bitmap defaultBitmap;
    private int initialIndex;
    private Class fragmentClass;

    static {
        com.meituan.android.paladin.b.a("46f042f93b233d9b97327d2e744dfb73");
    }

    public PhotoPagerAdapter(FragmentManager fm, int startPosition, ArrayList<DPObject> data, Bitmap bitmap, Class fragmentCls, String categoryValue) {
        super(fm);
        Object[] objArr = {fm, Integer.valueOf(startPosition), data, bitmap, fragmentCls, categoryValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "151536c20dbe346e922cd6e2511a13fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "151536c20dbe346e922cd6e2511a13fb");
            return;
        }
        this.initialIndex = startPosition;
        this.photos = data;
        this.defaultBitmap = bitmap;
        this.category = categoryValue;
        this.fragmentClass = fragmentCls;
    }

    @Override
    public Fragment getItem(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0954dc769274bafb4fca283cbfd690c8", 4611686018427387904L)) {
            return (Fragment)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0954dc769274bafb4fca283cbfd690c8");
        }
        // category must be non-null here, because equals is called on it before the null-tolerant
        // "showPhotoAndMore" check. Example: with start position 2 and category "hotel", page 2
        // gets an indexed fragment with the bitmap and page 0 gets an indexed fragment without
        // one. With any other category, page 2 goes through createFragment with the bitmap.
        if(position == initialIndex &&
                (category.equals("beauty") ||
                        category.equals("hotel") ||
                        "showPhotoAndMore".equals(category))) {
            return PhotoFragmentFactory.createIndexedFragment(photos.get(position), position, defaultBitmap, fragmentClass, category);
        }else if(position == initialIndex){
            return PhotoFragmentFactory.createFragment(photos.get(position), defaultBitmap, fragmentClass, category);
        }else if(category.equals("beauty") ||
                category.equals("hotel") ||
                "showPhotoAndMore".equals(category)){
            // Pages other than the start one pass null, so the indexed constructor without a
            // bitmap is chosen.
            return PhotoFragmentFactory.createIndexedFragment(photos.get(position), position, null, fragmentClass, category);
        }else{
            return PhotoFragmentFactory.createFragment(photos.get(position), null, fragmentClass, category);
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Without a redirect, the count is photos.size(), so photos must be non-null before the
        // pager asks for the count.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b197f4e25557c755cc1782ec4fdbd8d3", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b197f4e25557c755cc1782ec4fdbd8d3")).intValue() : this.photos.size();
    }
}
