/*
 * Reads the vector stored in field slot 4 of a flat buffer table, giving either its length or one
 * of its elements.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlatTableReader3 extends FlatTable {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-6584425751246319095L);
  }

  // 读取偏移 4 处向量字段的第 idx 个元素，字段不存在时返回 null
  public BufferTable getVectorElement(BufferTable tb, int idx) {
    if (PatchProxy.isSupport(new Object[]{tb, idx}, this, changeQuickRedirect, 3237690)) {
      return (BufferTable) PatchProxy.accessDispatch(new Object[]{tb, idx}, this, changeQuickRedirect, 3237690);
    }

    int o = offset(4);
    // Each element is a 4-byte reference, so element idx is read at idx * 4 bytes past the vector
    // start (idx 3 sits at byte 12); that position goes through indirect before tb is assigned to
    // it with the shared buffer bb.
    return o != 0 ? tb.assign(indirect(readVector(o) + idx * 4), bb) : null;
  }

  public int getIntValue() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1649779)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1649779);
    }

    // Gives the element count, or 0 when offset reports the field absent.
    int o = offset(4);
    return o != 0 ? readVectorLength(o) : 0;
  }

}
