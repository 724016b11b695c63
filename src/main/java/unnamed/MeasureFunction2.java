/*
 * Measures a node from width and height constraints and their Yoga measure modes, returning a
 * long.
 */
package unnamed;

import com.meituan.android.msc.yoga.YogaMeasureMode;

public interface MeasureFunction2 {

    long measure(com.meituan.android.msc.yoga.a node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);
}
