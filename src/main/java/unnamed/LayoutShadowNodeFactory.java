/*
 * Singleton Provider2 that builds a new MPLayoutShadowNode on each get call, so callers share the
 * factory but never the nodes.
 */
package unnamed;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

final class LayoutShadowNodeFactory implements Provider2 {
    private static final LayoutShadowNodeFactory INSTANCE = new LayoutShadowNodeFactory();

    private LayoutShadowNodeFactory() {
    }

    public static Provider2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new MPLayoutShadowNode();
    }
}
