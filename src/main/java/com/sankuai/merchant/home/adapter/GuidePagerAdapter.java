/*
 * Supplies a ViewPager with one full-page image for each drawable resource id in an int array, in
 * array order. instantiateItem inflates an item layout, sets its image, adds it to the container
 * and returns the view itself as the page key. isViewFromObject compares keys by identity, and
 * destroyItem removes the same view. Each method that starts with a PatchProxy check hands the
 * call to PatchProxy.accessDispatch and skips its own body when isSupport reports a replacement.
 */
package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.MemoryUtils;

public class GuidePagerAdapter extends PagerAdapter {
    /**
     * Read by PatchProxy.isSupport at the start of the constructor and of the methods that carry a
     * PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * One drawable resource id per page. The array is kept by reference and read again each time a
     * page is created, so it must stay non-null.
     */
    private int[] imageResIds;

    static {
        PaladinResolver.record("cab1b46984692bee7acc9a2816fa5de0");
    }

    public GuidePagerAdapter(Context context, int[] imageResIds) {
        Object[] objArr = {context, imageResIds};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fd6f0a38fac9f0622539a2cec61a488f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fd6f0a38fac9f0622539a2cec61a488f");
            return;
        }
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        // An empty array gives no pages.
        return this.imageResIds.length;
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == obj;
    }

    @Override // android.support.v4.view.PagerAdapter
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object[] objArr = {container, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8af5244e838556da79eded10ba039680", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8af5244e838556da79eded10ba039680");
        }
        View view = LayoutInflater.from(this.context).inflate(PaladinResolver.resolve(R.layout.biz_guide_item), container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // On low memory, decode the guide image at half resolution
        if (MemoryUtils.getAvailableMemory() <= 4194304L) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves both width and height, so the bitmap holds a quarter of
            // the pixels; a 1080x1920 image decodes as 540x960.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            imageView.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.imageResIds[position], options));
        } else {
            // Above the threshold, the resource is set directly at full size.
            imageView.setImageResource(this.imageResIds[position]);
        }
        // addView throws if the view already has a parent, so any parent is detached first; a view
        // inflated with attachToRoot false normally has none.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Object[] objArr = {container, Integer.valueOf(position), object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ca341620d03af8ed000225dc7bf2d26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ca341620d03af8ed000225dc7bf2d26");
        } else {
            // Removes the view that instantiateItem returned as this position's key.
            container.removeView((View) object);
        }
    }
}
