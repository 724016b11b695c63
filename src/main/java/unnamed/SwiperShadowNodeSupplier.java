/*
 * A stateless singleton Provider2 whose get builds a new SwiperShadowNode on every call, so
 * callers never share a node.
 */
package unnamed;

import com.meituan.msc.mmpviews.swiper.SwiperShadowNode;

final class SwiperShadowNodeSupplier implements Provider2 {
    private static final SwiperShadowNodeSupplier INSTANCE = new SwiperShadowNodeSupplier();

    private SwiperShadowNodeSupplier() {}

    public static Provider2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new SwiperShadowNode();
    }
}
