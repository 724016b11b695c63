/*
 * Reads int fields from a table held in a ByteBuffer, building on FlatTable's init, offset, bb and
 * bbPos. A caller first binds the buffer with setEntry or the chaining withEntry, then calls the
 * readers. Each reader asks offset for a field position and falls back to 0 when offset reports
 * the field absent. Every public method first lets PatchProxy run a patched version when one is
 * registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

//扁平处理表 Table 的简单实现
public final class FlatTable2 extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5274736662445163095L);
    }

    //以指定位置和缓冲区初始化表并返回自身
    public FlatTable2 withEntry(int slot, ByteBuffer data) {
        Object[] objArr = {new Integer(slot), data};
        ChangeQuickRedirect changeQuickRedirect = FlatTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13961332)) {
            return (FlatTable2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13961332);
        }
        // Returning this lets binding and reading be chained, e.g. new FlatTable2().withEntry(pos,
        // buf).readIntAtSlot4().
        setEntry(slot, data);
        return this;
    }

    //以指定位置和缓冲区初始化表
    public void setEntry(int slot, ByteBuffer data) {
        Object[] objArr = {new Integer(slot), data};
        ChangeQuickRedirect changeQuickRedirect = FlatTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15651245)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15651245);
        } else {
            //初始化指定偏移配置和对应的缓冲区
            init(slot, data);
        }
    }

    //读取字段偏移 6 处的 int 值, 字段不存在时返回 0
    public int readIntAtSlot6() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10722055)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10722055)).intValue();
        }
        int i = offset(6);
        // offset gives a position relative to bbPos, so it is added to bbPos before the absolute
        // getInt; a table at bbPos 100 with offset 8 reads bytes 108 to 111.
        return i != 0 ? this.bb.getInt(i + this.bbPos) : 0;
    }

    //读取字段偏移 4 处的 int 值, 字段不存在时返回 0
    public int readIntAtSlot4() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1485797)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1485797)).intValue();
        }
        int i = offset(4);
        return i == 0 ? 0 : this.bb.getInt(i + this.bbPos);
    }
}
