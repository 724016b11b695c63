/*
 * Singleton Provider2 whose get creates a new MPLayoutShadowNode on each call, so callers share
 * the supplier but never a node.
 */
package unnamed;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

final class ShadowNodeSupplier implements Provider2 {
    private static final ShadowNodeSupplier INSTANCE = new ShadowNodeSupplier();

    private ShadowNodeSupplier() {
    }

    public static Provider2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new MPLayoutShadowNode();
    }
}
