package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Node in a circular doubly linked ring; a segment alone in the ring has next and prev pointing to
 * itself.
 */
public final class Segment2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(8490114731681714430L);
    }
    public int pos;

    public int limit;

    /**
     * True if other segments use the same byte array.
     */
    public boolean shared;

    /**
     * True if this segment owns the byte array.
     */
    public boolean owner;

    /**
     * Next segment in a circularly-linked list.
     */
    public Segment2 next;

    /**
     * Previous segment in a circularly-linked list.
     */
    public Segment2 prev;
    public byte[] data;

    public Segment2() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16223957)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16223957);
            return;
        }
        // A fresh segment owns its own 8192-byte array and is the only user of it.
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment2(Segment2 shareFrom) {
        // This runs before the patch check, so the fields are always copied even when a patch
        // takes over.
        this(shareFrom.data, shareFrom.pos, shareFrom.limit);
        Object[] args = {shareFrom};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3327587)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3327587);
            return;
        }
        // Once a copy exists, the source is marked shared too, because both now point at one
        // array.
        shareFrom.shared = true;
    }

    public Segment2(byte[] data, int pos, int limit) {
        Object[] args = {data, new Integer(pos), new Integer(limit)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8713744)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8713744);
            return;
        }
        // The array is not copied; writes through one segment are seen by every segment sharing
        // it.
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.owner = false;
        this.shared = true;
    }

    /**
     * Removes this segment from the ring and returns the segment that followed it, or null if the ring is now empty.
     */
    public Segment2 pop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14672975)) {
            return (Segment2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14672975);
        }
        // next == this means this was the only segment, so the ring becomes empty and null is
        // returned.
        Segment2 result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        // The links are cleared so a popped segment cannot be walked back into the ring.
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the ring.
     */
    public Segment2 push(Segment2 segment) {
        Object[] args = {segment};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5897263)) {
            return (Segment2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5897263);
        }
        // This segment must already be in a ring, because next is read here and a null next
        // throws; segment.next is taken before next is overwritten.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
