/*
 * Adapts an IRuntimeDelegate to Supplier: create wraps the delegate, and each get call asks it for
 * getCssFile again, with no caching.
 */
package unnamed;

import com.meituan.msc.jse.bridge.IRuntimeDelegate;

final class CssFileSupplier implements Supplier {

  private final IRuntimeDelegate delegate;

  private CssFileSupplier(IRuntimeDelegate iRuntimeDelegate) {
    this.delegate = iRuntimeDelegate;
  }

  @Override
  public Object get() {
    return this.delegate.getCssFile();
  }

  public static Supplier create(IRuntimeDelegate iRuntimeDelegate) {
    return new CssFileSupplier(iRuntimeDelegate);
  }
}
