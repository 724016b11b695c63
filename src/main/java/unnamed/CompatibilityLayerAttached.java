package unnamed;

/**
 * A view group that opens its child-layout calls to the render layer (adding a child during layout, turning
 * on custom drawing order).
 */
public interface CompatibilityLayerAttached extends com.meituan.msc.mmpviews.shell.ViewGroupHost {
}
