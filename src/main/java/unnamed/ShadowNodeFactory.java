/*
 * Singleton Provider2 whose get() builds a new MPLayoutShadowNode on each call, so callers never
 * share a node.
 */
package unnamed;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

final class ShadowNodeFactory implements Provider2 {

  private static final ShadowNodeFactory INSTANCE = new ShadowNodeFactory();

  public static Provider2 getInstance() {
    return INSTANCE;
  }

  private ShadowNodeFactory() {}

  @Override
  public Object get() {
    return new MPLayoutShadowNode();
  }
}
