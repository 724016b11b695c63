/*
 * Singleton Provider2 whose get() builds a fresh MPLayoutShadowNode on every call, so callers
 * never share one node.
 */
package unnamed;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

final class ShadowNodeProvider implements Provider2 {
    private static final ShadowNodeProvider INSTANCE = new ShadowNodeProvider();

    private ShadowNodeProvider() {
    }

    public static Provider2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new MPLayoutShadowNode();
    }
}
