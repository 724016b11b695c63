/*
 * Node of a doubly linked list that holds a value, a size and links to its neighbours; unlink
 * takes the node out by joining those neighbours to each other.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkedNode<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public T value;
    /**
     * The constructor does not set this, so it stays 0 until a caller assigns it.
     */
    public long size;

    public LinkedNode<T> prev;

    public LinkedNode<T> next;

    static {
        com.meituan.android.paladin.a.c(938033546967544851L);
    }

    public LinkedNode(T t, LinkedNode<T> prev, LinkedNode<T> next) {
        Object[] objArr = {t, prev, next};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13892629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13892629);
            return;
        }
        this.value = t;
        this.prev = prev;
        this.next = next;
    }

    public void unlink() {
        // Both neighbours must be non-null, or a NullPointerException is thrown; this node's own
        // prev and next still point at its old neighbours afterwards.
        this.next.prev = this.prev;
        this.prev.next = this.next;
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // String.valueOf turns a null value into the text "null".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7980619) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7980619) : String.valueOf(this.value);
    }
}
