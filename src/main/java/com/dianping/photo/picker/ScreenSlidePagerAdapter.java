/*
 * Supplies a view pager with one photo fragment per entry of a photo list, building each through
 * PhotoFragmentFactory. The page type picks between plain and indexed fragments, and the thumbnail
 * goes only to the page the pager opens on. In every method, if PatchProxy reports a replacement,
 * the call is handed to it and the body is skipped.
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

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page count and per-page data both come from this list, so it must be non-null and must not
     * shrink while the pager shows it.
     */
    private ArrayList<DPObject> photos;
    /**
     * Given only to the fragment at currentIndex; every other page gets null.
     */
    private Bitmap thumbnail;
    private int currentIndex;
    private Class fragmentClass;
    private String pageType;

    static {
        com.meituan.android.paladin.PaladinResolver.register("46f042f93b233d9b97327d2e744dfb73");
    }

    /**
     * pageType must be non-null, because getItem calls equals on it for every position.
     */
    public ScreenSlidePagerAdapter(FragmentManager fm, int currentIndex, ArrayList<DPObject> photos, Bitmap thumbnail, Class fClass, String type) {
        super(fm);
        Object[] objArr = {fm, new Integer(currentIndex), photos, thumbnail, fClass, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "151536c20dbe346e922cd6e2511a13fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "151536c20dbe346e922cd6e2511a13fb");
            return;
        }
        this.currentIndex = currentIndex;
        this.photos = photos;
        this.thumbnail = thumbnail;
        this.pageType = type;
        this.fragmentClass = fClass;
    }

    @Override
    public Fragment getItem(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0954dc769274bafb4fca283cbfd690c8", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0954dc769274bafb4fca283cbfd690c8");
        } else if (position != this.currentIndex || (!this.pageType.equals("beauty") && !this.pageType.equals("hotel") && !"showPhotoAndMore".equals(this.pageType))) {
            if (position == this.currentIndex) {
                // Reached only for the start page when the type is not one of the three indexed
                // types.
                return PhotoFragmentFactory.createFragment(this.photos.get(position), this.thumbnail, this.fragmentClass, this.pageType);
            } else if (this.pageType.equals("beauty") || this.pageType.equals("hotel") || "showPhotoAndMore".equals(this.pageType)) {
                // Indexed types still get their position on other pages, but no thumbnail.
                return PhotoFragmentFactory.createIndexedFragment(this.photos.get(position), position, null, this.fragmentClass, this.pageType);
            } else {
                return PhotoFragmentFactory.createFragment(this.photos.get(position), null, this.fragmentClass, this.pageType);
            }
        } else {
            return PhotoFragmentFactory.createIndexedFragment(this.photos.get(position), position, this.thumbnail, this.fragmentClass, this.pageType);
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b197f4e25557c755cc1782ec4fdbd8d3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b197f4e25557c755cc1782ec4fdbd8d3")).intValue();
        }
        // One page per photo, so an empty list yields no pages.
        return this.photos.size();
    }
}
