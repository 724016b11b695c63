/*
 * Image loader that keeps the target ImageView and the width and height from its layout params,
 * plus a weak reference to the Activity. TRANSACTION_KEY holds a view id resource read once in the
 * static block.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class MachImageLoader implements ImageLoader7 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TRANSACTION_KEY;

    static {
        com.meituan.android.paladin.a.c(2383306203811951839L);
        TRANSACTION_KEY = R.id.mach_image_loader_trancaction_key;
    }

    public ImageView imageView;
    /**
     * A WeakReference does not keep the Activity reachable, so get() can return null once the
     * Activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public int width;
    public int height;

    public MachImageLoader(Activity activity, ImageView imageView) {
        Object[] objArr = {activity, imageView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5349170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5349170);
            // When a patch handles the constructor, the return skips the assignments, so
            // activityRef and imageView stay null.
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        bindView(imageView);
    }

    private void bindView(ImageView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 65007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 65007);
            return;
        }
        imageView = view;
        // The view must already have layout params; a null value would throw a
        // NullPointerException on the next line.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // These are layout-param values, so they can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // rather than pixel sizes.
        width = params.width;
        height = params.height;
    }

}
