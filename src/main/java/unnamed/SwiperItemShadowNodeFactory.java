/*
 * Single shared Provider2 whose get call builds a new SwiperItemShadowNode every time, so callers
 * share the factory but never a node.
 */
package unnamed;

import com.meituan.msc.mmpviews.swiper.SwiperItemShadowNode;

final class SwiperItemShadowNodeFactory implements Provider2 {

  private static final SwiperItemShadowNodeFactory INSTANCE = new SwiperItemShadowNodeFactory();

  private SwiperItemShadowNodeFactory() {
  }

  public static Provider2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    return new SwiperItemShadowNode();
  }

}
