/*
 * Runs a template match between a bitmap and a template bitmap through a TemplateMatcher and
 * returns four integers read from the result buffer. A lazily created shared instance keeps the
 * matcher after the first call. reset clears it, so the next call fetches it again from
 * TemplateMatcher.getInstance. Caller scales are multiplied by density factors from the
 * AsgSmartManager config whenever those factors are set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.FloatBuffer;

public class TemplateScaler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile is needed for the double-checked locking in getInstance; without it, another thread
     * could see a partly built instance.
     */
    public static volatile TemplateScaler instance;

    public TemplateMatcher processor;

    public static TemplateScaler getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3249768)) {
            return (TemplateScaler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3249768);
        }
        if (instance == null) {
            // Locks on FeatureSwitch3.class rather than this class, so this block shares its lock
            // with any other code that synchronizes on that class.
            synchronized (FeatureSwitch3.class) {
                if (instance == null) {
                    instance = new TemplateScaler();
                }
            }
        }
        return instance;
    }

    static {
        com.meituan.android.paladin.a.c(-6067948698603455433L);
    }

    public int[] computeScaledPoints(Context context, Bitmap bitmap, Bitmap templateBitmap, float srcScale, float templateScale, int index) {

        Object[] objArr = {context, bitmap, templateBitmap, Float.valueOf(srcScale), Float.valueOf(templateScale), Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10096168)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10096168);
        }
        // The matcher is fetched once and reused until reset sets it back to null.
        if (processor == null) {
            processor = TemplateMatcher.getInstance(context);
        }
        // Returned as all zeros when the matcher gives a null buffer.
        int[] results = new int[] {0, 0, 0, 0};
        // Example: srcScale 2.0 with srcDensityScale 1.5 becomes 3.0. A null config or a null
        // factor leaves the scale unchanged; templateScale follows the same rule below.
        if (AsgSmartManager.getInstance().getConfig() != null && AsgSmartManager.getInstance().getConfig().srcDensityScale != null) {
            srcScale *= AsgSmartManager.getInstance().getConfig().srcDensityScale.floatValue();
        }

        if (AsgSmartManager.getInstance().getConfig() != null && AsgSmartManager.getInstance().getConfig().templateDensityScale != null) {
            templateScale *= AsgSmartManager.getInstance().getConfig().templateDensityScale.floatValue();
        }

        FloatBuffer floatBuffer = processor.matchImage(bitmap, templateBitmap, srcScale, Float.valueOf(templateScale), 2);
        if (floatBuffer != null) {
            // The first four floats are read by absolute index and truncated toward zero, so 12.9
            // becomes 12. The buffer's limit must be at least 4, or get throws
            // IndexOutOfBoundsException.
            results[0] = (int) floatBuffer.get(0);
            results[1] = (int) floatBuffer.get(1);
            results[2] = (int) floatBuffer.get(2);
            results[3] = (int) floatBuffer.get(3);
        }
        return results;
    }

    public void reset() {
        processor = null;
    }

}
