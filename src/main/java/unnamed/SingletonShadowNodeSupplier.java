/*
 * One shared Provider2 whose get builds a new MPTextShadowNode on every call, so the single
 * instance never hands out a shared node.
 */
package unnamed;

import com.meituan.msc.mmpviews.text.MPTextShadowNode;

final class SingletonShadowNodeSupplier implements Provider2 {

    private static final SingletonShadowNodeSupplier INSTANCE = new SingletonShadowNodeSupplier();

    public static Provider2 getInstance() {
        return INSTANCE;
    }

    private SingletonShadowNodeSupplier() {
    }

    @Override
    public Object get() {
        return new MPTextShadowNode();
    }
}
