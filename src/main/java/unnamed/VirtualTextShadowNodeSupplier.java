/*
 * Stateless singleton Provider2 whose get returns a new MPVirtualTextShadowNode on every call,
 * never a shared node.
 */
package unnamed;

import com.meituan.msc.mmpviews.text.MPVirtualTextShadowNode;

final class VirtualTextShadowNodeSupplier implements Provider2 {
  private static final VirtualTextShadowNodeSupplier instance = new VirtualTextShadowNodeSupplier();

  private VirtualTextShadowNodeSupplier() {}

  public static Provider2 getInstance() {
    return instance;
  }

  @Override
  public Object get() {
    return new MPVirtualTextShadowNode();
  }
}
