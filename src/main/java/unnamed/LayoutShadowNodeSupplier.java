/*
 * A stateless Provider2 shared through getInstance(). Its get() builds a new MPLayoutShadowNode on
 * every call.
 */
package unnamed;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

final class LayoutShadowNodeSupplier implements Provider2 {

    private static final LayoutShadowNodeSupplier instance = new LayoutShadowNodeSupplier();

    private LayoutShadowNodeSupplier() {}

    public static Provider2 getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return new MPLayoutShadowNode();
    }
}
