/*
 * Callback that returns a measured float for a layout node, given a width and a height.
 */
package unnamed;

public interface MeasureFunction {
    float measure(com.meituan.android.msc.yoga.a node, float width, float height);
}
