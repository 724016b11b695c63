/*
 * A single shared Provider2, reachable only through getInstance, whose get() builds a new
 * MPScrollShadowNode on every call.
 */
package unnamed;

import com.meituan.msc.mmpviews.scroll.MPScrollShadowNode;

final class ScrollShadowNodeSupplier implements Provider2 {
  private static final ScrollShadowNodeSupplier INSTANCE = new ScrollShadowNodeSupplier();

  private ScrollShadowNodeSupplier() {}

  public static Provider2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    return new MPScrollShadowNode();
  }
}
