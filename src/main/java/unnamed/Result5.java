/*
 * Holds the outcome of an operation, either success or failure; build it with success(value) or
 * error(message). A success carries a value with a null message, and an error carries a message
 * with a null value, so check isSuccess before reading either field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Result5<T> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String message;
  public T value;
  /**
   * Defaults to false, so an instance made with new and left unfilled reads as a failure with no
   * message.
   */
  public boolean success;

  public static <T> Result5<T> error(String message) {
    Object[] array = {message};
    if (PatchProxy.isSupport(array, null, changeQuickRedirect, 3026884)) {
      return (Result5<T>)PatchProxy.accessDispatch(array, null, changeQuickRedirect, 3026884);
    }
    final Result5<T> result5 = new Result5<T>();
    result5.message = message;
    result5.success = false;
    return result5;
  }

  public static <T> Result5<T> success(final T value) {
    Object[] array = {value};
    if (PatchProxy.isSupport(array, null, changeQuickRedirect, 2351672)) {
      return (Result5<T>)PatchProxy.accessDispatch(array, null, changeQuickRedirect, 2351672);
    }
    final Result5<T> result5 = new Result5<T>();
    result5.value = value;
    result5.success = true;
    return result5;
  }

  public T getValue() {
    return this.value;
  }

  public String getMessage() {
    return this.message;
  }

  public boolean isSuccess() {
    return this.success;
  }

  static {
    com.meituan.android.paladin.a.c(-8182693264871836704L);
  }
}
