/*
 * GWT-compatible supplier of a result; callers may ignore the value that get returns.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@GwtCompatible
public interface ResultSupplier<T> {
  /** Returns a result. */
  @CanIgnoreReturnValue
  T get();
}
