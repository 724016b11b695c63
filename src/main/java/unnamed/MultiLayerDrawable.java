/*
 * A LayerDrawable that stacks the given drawables in array order, adding only a patch hook to its
 * constructor.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiLayerDrawable extends LayerDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1027217854124470036L);
    }

    public MultiLayerDrawable(@NonNull Drawable[] drawableArr) {
        super(drawableArr);
        Object[] objArr = {drawableArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // super must run first, so the patch check comes after the layers are built; without a
        // patch the constructor simply returns.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7414464)) {
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7414464);
    }
}
