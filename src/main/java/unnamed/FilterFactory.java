/*
 * Builds a LutFilter from a FilterMaterial. It prefers the material's in-memory bitmap, otherwise
 * loads one from the LUT path, and then copies the intensity across.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7480392972302505599L);
    }

    public static LutFilter createFilter(FilterMaterial filter){
        Object[] args = {filter};
        ChangeQuickRedirect redirect = FilterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10374766)) {
            return (LutFilter) PatchProxy.accessDispatch(args, null, redirect, 10374766);
        }

        Bitmap bitmap;
        // Only a null in-memory bitmap triggers loading from the LUT path, so an existing bitmap
        // is used even when a path is also set.
        if (filter.getBitmap() == null) {
            bitmap =  LutBitmapLoader.loadBitmap(filter.getLutPath());
        } else {
            bitmap = filter.getBitmap();
        }

        // A recycled bitmap yields null, but a null bitmap still produces a filter whose bitmap is
        // set to null.
        if (bitmap != null && bitmap.isRecycled()){
            return null;
        }

        LutFilter lutFilter = new LutFilter();
        lutFilter.setBitmap(bitmap);
        lutFilter.setIntensity(filter.getIntensity());
        return lutFilter;
    }
}
