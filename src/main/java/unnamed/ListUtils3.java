/*
 * Two list helpers that tolerate null input.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils3 {
  static {
    com.meituan.android.paladin.a.c(6047138095071878182L);
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Copies the array into a new ArrayList, so the result can grow or shrink, unlike the fixed-size
   * view from Arrays.asList. A null array gives null, and no arguments give an empty list.
   */
  public static <T> List<T> asList(T... tArr) {
    Object[] objArr = {tArr};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return (List) (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8421010) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8421010) : tArr != null ? new ArrayList(Arrays.asList(tArr)) : null);
  }

  /**
   * Treats a null list the same as an empty one.
   */
  public static <T> boolean isEmpty(List<T> list) {
    Object[] objArr = {list};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12802244) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12802244) : list == null || list.isEmpty();
  }
}
