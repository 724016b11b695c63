/*
 * Reads fields straight out of a FlatBuffers-style table held in a ByteBuffer, without parsing the
 * whole buffer. A caller first positions the object with __init, __init6 or assign, and the
 * getters then read relative to the inherited bb and bbPos. Each getter asks __offset for its
 * vtable slot; a zero result means the field is absent, so the getter returns 0, 0.0f or null.
 * Strings go through __string, and the item list goes through __vector and __indirect, which yield
 * TableItem views over the same buffer. Before touching the buffer, each method except assign
 * checks PatchProxy and returns the redirected result when one is registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public final class BinaryTable extends FlatTable {
  /**
   * Shared by all instances. When PatchProxy.isSupport reports a redirect for a method's numeric
   * id, that method returns the value from PatchProxy.accessDispatch and skips its own body, so
   * the buffer is not read on that path.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(8892472646041415046L);
  }

  public float getOpacity() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15277930)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15277930)).floatValue();
    }
    // Slot numbers follow the vtable layout: slot 4 is field 0 and each later field adds 2, so
    // slot 12 is field 4. A zero offset means the writer left the field out, so an absent opacity
    // and a stored 0.0f look the same to callers.
    int __offset = __offset(12);
    if (__offset != 0) {
      return bb.getFloat(__offset + bbPos);
    }
    return 0.0f;
  }

  public int getVersion() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14915103)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14915103)).intValue();
    }
    // Slot 4 is the first vtable entry. The int is read at bbPos plus the field's offset, so it is
    // only meaningful once the table has been positioned.
    int __offset = __offset(4);
    if (__offset != 0) {
      return bb.getInt(__offset + bbPos);
    }
    return 0;
  }

  public int getType() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 735293)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 735293)).intValue();
    }
    int __offset = __offset(8);
    if (__offset != 0) {
      return bb.getInt(__offset + bbPos);
    }
    return 0;
  }

  public String getTag() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10726796)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10726796);
    }
    int __offset = __offset(10);
    if (__offset != 0) {
      // An absent field gives null rather than an empty string, so callers must check for null
      // before using the tag.
      return __string(__offset + bbPos);
    }
    return null;
  }

  public String getCategory() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1046983)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1046983);
    }
    int __offset = __offset(14);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public int getHeight() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7538505)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7538505)).intValue();
    }
    int __offset = __offset(16);
    if (__offset != 0) {
      return bb.getInt(__offset + bbPos);
    }
    return 0;
  }

  public int getWidth() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15880892)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15880892)).intValue();
    }
    int __offset = __offset(18);
    if (__offset != 0) {
      return bb.getInt(__offset + bbPos);
    }
    return 0;
  }

  public String getDescription() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7163236)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7163236);
    }
    int __offset = __offset(20);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public String getIconUrl() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2886866)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2886866);
    }
    int __offset = __offset(26);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public float getLatitude() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7760734)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7760734)).floatValue();
    }
    // Latitude is slot 24 and longitude slot 22, so longitude comes first in field order. Swapping
    // these slot numbers would silently exchange the two coordinates.
    int __offset = __offset(24);
    if (__offset != 0) {
      return bb.getFloat(__offset + bbPos);
    }
    return 0.0f;
  }

  public float getLongitude() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4245921)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4245921)).floatValue();
    }
    int __offset = __offset(22);
    if (__offset != 0) {
      return bb.getFloat(__offset + bbPos);
    }
    return 0.0f;
  }

  public int getPriority() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3376159)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3376159)).intValue();
    }
    int __offset = __offset(34);
    if (__offset != 0) {
      return bb.getInt(__offset + bbPos);
    }
    return 0;
  }

  public String getTitle() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9230437)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9230437);
    }
    // Title sits in slot 6, the second field, even though its getter appears late in the class.
    // Slot numbers, not method order, decide where each value is read.
    int __offset = __offset(6);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public String getSummary() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11520072)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11520072);
    }
    int __offset = __offset(28);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public String getLabel() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5746862)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5746862);
    }
    int __offset = __offset(30);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public String getColor() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4935232)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4935232);
    }
    int __offset = __offset(36);
    if (__offset != 0) {
      return __string(__offset + bbPos);
    }
    return null;
  }

  public TableItem getItem(int i) {
    Object[] objArr = {Integer.valueOf(i)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6516514)) {
      return (TableItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6516514);
    }
    // Allocates a fresh TableItem on every call. In loops, the two-argument form lets one
    // TableItem be reused for each index.
    return getItem(new TableItem(), i);
  }

  public TableItem getItem(TableItem tableItem, int i) {
    Object[] objArr = {tableItem, Integer.valueOf(i)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8911512)) {
      return (TableItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8911512);
    }
    // The item list is slot 38. When it is absent this returns null while getCount returns 0, so a
    // loop bounded by getCount never reaches this branch.
    int __offset = __offset(38);
    if (__offset == 0) {
      return null;
    }
    // __vector gives the start of the element data, and each element is a 4-byte reference, so
    // index 2 reads 8 bytes past the start. __indirect turns that reference into the item's table
    // position. The index i is expected to lie in 0..getCount()-1.
    return tableItem.__assign(__indirect(__vector(__offset) + (i * 4)), this.bb);
  }

  public int getCount() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15814223)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15814223)).intValue();
    }
    int __offset = __offset(38);
    if (__offset != 0) {
      // __vector_len reads the element count of the same slot-38 vector that getItem indexes into.
      return __vector_len(__offset);
    }
    return 0;
  }

  public float getScale() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1826286)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1826286)).floatValue();
    }
    // Scale and rotation use slots 44 and 46. Like the other floats, an absent value reads as
    // 0.0f, so an absent scale comes back as zero, not one.
    int __offset = __offset(44);
    if (__offset != 0) {
      return bb.getFloat(__offset + bbPos);
    }
    return 0.0f;
  }

  public float getRotation() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7080957)) {
      return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7080957)).floatValue();
    }
    int __offset = __offset(46);
    if (__offset != 0) {
      return bb.getFloat(__offset + bbPos);
    }
    return 0.0f;
  }

  public BinaryTable __init6(int i, ByteBuffer byteBuffer) {
    Object[] objArr = {Integer.valueOf(i), byteBuffer};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10323465)) {
      return (BinaryTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10323465);
    }
    // Goes through __init, so a redirect registered for __init still applies. It then returns
    // this, so positioning and reading can be chained in one expression.
    __init(i, byteBuffer);
    return this;
  }

  public void __init(int i, ByteBuffer byteBuffer) {
    Object[] objArr = {Integer.valueOf(i), byteBuffer};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3845325)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3845325);
    } else {
      // Reached only when no redirect exists; it hands the position i and the buffer to the
      // inherited __reset.
      __reset(i, byteBuffer);
    }
  }

  /** Points this table at the given position of the buffer. */
  public BinaryTable assign(int offset, java.nio.ByteBuffer byteBuffer) {
    // Uses init rather than __reset and has no PatchProxy check, so a redirect registered for
    // __init does not affect objects positioned this way.
    init(offset, byteBuffer);
    return this;
  }
}
