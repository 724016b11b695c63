/*
 * Converts a bridge ReadableArray into a float array, an int array or a PointF by reading elements
 * by index. Each method returns null for a null input and otherwise allocates a new result.
 */
package unnamed;

import android.graphics.PointF;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReadableArrays {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2554162320110564080L);
    }

    public static float[] toFloatArray(ReadableArray readableArray) {
        Object[] objArr = {readableArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2979996)) {
            return (float[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2979996);
        } else if (readableArray == null) {
            return null;
        } else {
            // The result has exactly size() slots; each double is narrowed to float, so a value
            // such as 0.1 keeps only float precision.
            float[] fArr = new float[readableArray.size()];
            for (int i = 0; i < fArr.length; i++) {
                fArr[i] = (float) readableArray.getDouble(i);
            }
            return fArr;
        }
    }

    public static int[] toIntArray(ReadableArray readableArray) {
        Object[] objArr = {readableArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14182186)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14182186);
        } else if (readableArray == null) {
            return null;
        } else {
            // Each element is read with getInt in index order, so the output matches the input's
            // length and order.
            int[] iArr = new int[readableArray.size()];
            for (int i = 0; i < iArr.length; i++) {
                iArr[i] = readableArray.getInt(i);
            }
            return iArr;
        }
    }

    public static PointF toPointF(ReadableArray readableArray) {
        Object[] objArr = {readableArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14084202)) {
            return (PointF) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14084202);
        } else if (readableArray == null) {
            return null;
        } else {
            // Only indices 0 and 1 are read, as x and y; extra elements are ignored, e.g. [3, 4.5,
            // 9] gives PointF(3.0, 4.5).
            return new PointF((float) readableArray.getDouble(0), (float) readableArray.getDouble(1));
        }
    }
}
