/*
 * Builds one page fragment per DPObject in a list, delegating creation to PageFragmentFactory with
 * a fragment class and page type fixed at construction. getCount reports the list size, and
 * getItem picks one of four factory overloads by whether the requested index equals the stored
 * start index and whether the type is one of three listed strings.
 */
package com.dianping.base.basic;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.h;
import android.support.v4.app.l;

import com.dianping.archive.DPObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class DPObjectPagerAdapter extends l {

    /**
     * When PatchProxy reports support for a method, that call is dispatched through PatchProxy and
     * the method's own body is skipped; in the constructor this leaves every field at its default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<DPObject> items;
    private String pageType;
    private Class fragmentClass;
    /**
     * Index of the page that gets the bitmap; it is not bounds-checked, so a value outside the
     * list simply never matches any page.
     */
    private int position;
    private Bitmap bitmap;

    static {
        com.meituan.android.paladin.b.a("92fd24a3cd6c03ba2858ac2d129f5c72");
    }

    public DPObjectPagerAdapter(h fm, int positoin, ArrayList<DPObject> items,
                                Bitmap bitmap, Class fragmentClass, String type) {
        super(fm);
        Object[] objArr = {fm, Integer.valueOf(positoin), items, bitmap, fragmentClass, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ab2d7b3602d3993d722cceade06199d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ab2d7b3602d3993d722cceade06199d");
            return;
        }
        this.position = positoin;
        this.items = items;
        this.bitmap = bitmap;
        this.pageType = type;
        this.fragmentClass = fragmentClass;
    }

    // Only the page at the initial position receives the bitmap.
    @Override
    public Fragment getItem(int postion) {
        Object[] objArr = {Integer.valueOf(postion)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "049e523e199c50712e200057f824202b", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "049e523e199c50712e200057f824202b");
        } else if (postion == this.position && (this.pageType.equals("beauty") || this.pageType.equals("hotel") || "showPhotoAndMore".equals(this.pageType))) {
            return PageFragmentFactory.createFragment(this.items.get(postion), postion, this.bitmap, this.fragmentClass, this.pageType);
        } else {
            if (postion == this.position) {
                return PageFragmentFactory.createFragment(this.items.get(postion), this.bitmap, this.fragmentClass, this.pageType);
            }
            if (this.pageType.equals("beauty") || this.pageType.equals("hotel") || "showPhotoAndMore".equals(this.pageType)) {
                return PageFragmentFactory.createFragment(this.items.get(postion), postion, null, this.fragmentClass, this.pageType);
            }
            // Other types omit the index; items.get throws IndexOutOfBoundsException for any index
            // not below getCount.
            return PageFragmentFactory.createFragment(this.items.get(postion), null, this.fragmentClass, this.pageType);
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1398ed4a7dbcb8f2f653d2e1a078c111", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1398ed4a7dbcb8f2f653d2e1a078c111")).intValue();
        }
        // The list is kept by reference from the constructor, so the count follows its size at the
        // moment of the call.
        return this.items.size();
    }
}
