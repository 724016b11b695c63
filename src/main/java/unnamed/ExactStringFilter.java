/*
 * Matches a string exactly against a value supplied by a subclass through getValue, for use as an
 * ItemFilter2 over strings.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ExactStringFilter implements ItemFilter2<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public boolean isAllowed(@Nullable String item) {
    Object[] objArr = new Object[1];
    objArr[0] = item;
    ChangeQuickRedirect changeQuickRedirect = ExactStringFilter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8885021)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8885021)).booleanValue();
    }
    String value = getValue();
    return value != null && value.equals(item);
  }

  public abstract String getValue();

  public ExactStringFilter() {
  }
}
