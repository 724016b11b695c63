/*
 * Supplies photo fragments to a ViewPager through FragmentStatePagerAdapter, one page per DPObject
 * in items. getItem picks PhotoFragmentFactory's indexed or plain builder based on pageType. It
 * passes placeholderBitmap only to the page at specialIndex; every other page gets null. getCount
 * ties the page count to the list size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.dianping.archive.DPObject;
import com.dianping.photo.picker.PhotoFragmentFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PhotoPagerAdapter2 extends android.support.v4.app.FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4997438064273694776L);
    }

    /**
     * Position of the only page that receives placeholderBitmap.
     */
    public int specialIndex;
    public String pageType;
    /**
     * Its size sets getCount, and getItem reads it by position, so it must not be null.
     */
    public ArrayList<DPObject> items;
    public Bitmap placeholderBitmap;
    public Class fragmentClass;

    public PhotoPagerAdapter2(android.support.v4.app.FragmentManager manager, int specialIndex,
            ArrayList<DPObject> items, Bitmap placeholderBitmap, Class fragmentClass,
            String pageType) {
        // super must come first in Java, so the FragmentManager reaches the base adapter even when
        // a patch then takes over.
        super(manager);
        if (PatchProxy.isSupport(new Object[]{manager, new Integer(specialIndex), items,
                placeholderBitmap, fragmentClass, pageType}, this, changeQuickRedirect, 10326043)) {
            PatchProxy.accessDispatch(
                    new Object[]{manager, new Integer(specialIndex), items, placeholderBitmap,
                            fragmentClass, pageType}, this,
                    changeQuickRedirect, 10326043);
            return;
        }
        this.specialIndex = specialIndex;
        this.items = items;
        this.placeholderBitmap = placeholderBitmap;
        this.pageType = pageType;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public Fragment getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect,
                2801234)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this,
                    changeQuickRedirect, 2801234);
        }
        // Page types beauty, hotel and showPhotoAndMore use the indexed builder, which also
        // receives the position. pageType must not be null, because the first two tests call
        // equals on it.
        if (i == this.specialIndex && (this.pageType.equals("beauty")
                || this.pageType.equals("hotel")
                || "showPhotoAndMore".equals(this.pageType))) {
            return PhotoFragmentFactory.createIndexedFragment(this.items.get(i), i,
                    this.placeholderBitmap, this.fragmentClass, this.pageType);
        }
        // At specialIndex, any other pageType uses the plain builder with the placeholder.
        if (i == this.specialIndex) {
            return PhotoFragmentFactory.createFragment(this.items.get(i), this.placeholderBitmap,
                    this.fragmentClass, this.pageType);
        }
        // Non-special pages repeat the same pageType test but pass null instead of the bitmap.
        if (this.pageType.equals("beauty") || this.pageType.equals("hotel")
                || "showPhotoAndMore".equals(this.pageType)) {
            return PhotoFragmentFactory.createIndexedFragment(this.items.get(i), i, null,
                    this.fragmentClass, this.pageType);
        }
        return PhotoFragmentFactory.createFragment(this.items.get(i), null, this.fragmentClass,
                this.pageType);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15059775)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    15059775)).intValue();
        }
        return this.items.size();
    }
}
