/*
 * Reads four optional float fields from a table inherited from FlatTable, each getter passing a
 * fixed slot (6, 8, 10 or 12) to __offset. A zero offset means the field is absent and the getter
 * returns 0.0f; otherwise the float is read from bb at that offset plus bbPos. Each getter first
 * yields to a supported PatchProxy dispatch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FloatFieldReader extends FlatTable {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-6731432293085708629L);
  }

  public float readFloatAt12() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = FloatFieldReader.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9350202)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9350202)).floatValue();
    }
    // A nonzero offset is relative to bbPos, so an offset of 4 with bbPos 100 reads the float at
    // byte 104.
    int __offset = __offset(12);
    // 0.0f doubles as both the default and a real stored zero, so callers cannot tell the two
    // apart.
    return __offset != 0 ? bb.getFloat(__offset + bbPos) : 0.0f;
  }

  public float readFloatAt10() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = FloatFieldReader.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2324321)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2324321)).floatValue();
    }
    int __offset = __offset(10);
    return __offset != 0 ? bb.getFloat(__offset + bbPos) : 0.0f;
  }

  public float readFloatAt6() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = FloatFieldReader.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9363524)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9363524)).floatValue();
    }
    int __offset = __offset(6);
    return __offset != 0 ? bb.getFloat(__offset + bbPos) : 0.0f;
  }

  public float readFloatAt8() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = FloatFieldReader.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12530804)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12530804)).floatValue();
    }
    int __offset = __offset(8);
    return __offset != 0 ? bb.getFloat(__offset + bbPos) : 0.0f;
  }
}
