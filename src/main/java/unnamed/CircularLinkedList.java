/*
 * Keeps values in a doubly linked ring built around a head sentinel node whose value is null and
 * which is never handed out as data. New values and nodes are linked in just before head, so
 * head.next is the oldest entry and head.prev the newest. getFirstNode reads from the oldest end,
 * while the iterator and toString walk prev links and so visit the newest entry first. An empty
 * list is a head that points to itself in both directions.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class CircularLinkedList<T> implements Iterable<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinkedNode<T> head;

    static {
        com.meituan.android.paladin.a.c(-1986504663485130672L);
    }

    public CircularLinkedList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13413587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13413587);
            return;
        }
        LinkedNode<T> linkedNode = new LinkedNode<>(null, null, null);
        this.head = linkedNode;
        LinkedNode<T> linkedNode2 = this.head;
        linkedNode2.next = linkedNode2;
        linkedNode2.prev = linkedNode2;
    }

    /**
     * Returns null rather than the sentinel when head.next loops back to head, which is how an
     * empty ring is detected.
     */
    public LinkedNode<T> getFirstNode() {
        LinkedNode<T> linkedNode = this.head;
        LinkedNode<T> linkedNode2 = linkedNode.next;
        if (linkedNode2 == linkedNode) {
            return null;
        }
        return linkedNode2;
    }

    /**
     * Splices an existing node in as the newest entry and returns that same node; its old links
     * are overwritten without updating its former neighbours.
     */
    public LinkedNode<T> insertNode(LinkedNode<T> linkedNode) {
        Object[] objArr = {linkedNode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2945946)) {
            return (LinkedNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2945946);
        }
        linkedNode.next = this.head;
        linkedNode.prev = this.head.prev;
        LinkedNode<T> linkedNode2 = this.head;
        // head.prev was saved into linkedNode.prev first, because the next line reaches the old
        // newest node through linkedNode.prev after head.prev has changed.
        linkedNode2.prev = linkedNode;
        linkedNode.prev.next = linkedNode;
        return linkedNode;
    }

    public LinkedNode<T> insertValue(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16470618)) {
            return (LinkedNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16470618);
        }
        // Creates the node between the current newest entry and head, then points both neighbours
        // at it; on an empty ring both neighbours are head itself.
        LinkedNode<T> linkedNode = new LinkedNode<>(t, this.head.prev, this.head);
        linkedNode.next.prev = linkedNode;
        linkedNode.prev.next = linkedNode;
        return linkedNode;
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6140581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6140581);
            return;
        }
        // Re-reads getFirstNode after each unlink and stops once it returns null, which happens
        // when head.next is head again.
        for (LinkedNode<T> firstNode = getFirstNode(); firstNode != null; firstNode = getFirstNode()) {
            firstNode.unlink();
        }
        LinkedNode<T> linkedNode = this.head;
        linkedNode.next = linkedNode;
        linkedNode.prev = linkedNode;
    }

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Walks the ring through the prev links, starting from the head sentinel.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13992620) ? (Iterator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13992620) : new Iterator<T>() {
            // Starts on the sentinel, so the first next() call moves to head.prev, the newest
            // value.
            public LinkedNode<T> current = CircularLinkedList.this.head;

            @Override // java.util.Iterator
            public boolean hasNext() {
                // Stops once the node before current is head again, which on an empty ring is true
                // before any call to next().
                return this.current.prev != CircularLinkedList.this.head;
            }

            @Override // java.util.Iterator
            public T next() {
                LinkedNode<T> linkedNode = this.current.prev;
                this.current = linkedNode;
                return linkedNode.value;
            }

            @Override // java.util.Iterator
            public void remove() {
                // Unlinks the node last returned by next(); current still refers to it, so the
                // following next() reads that node's prev link.
                this.current.unlink();
            }
        };
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14274556)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14274556);
        }
        // z records whether the opening bracket has been written, so ", " goes only between
        // elements and never before the first.
        boolean z = false;
        StringBuffer stringBuffer = new StringBuffer();
        for (T t : this) {
            if (z) {
                stringBuffer.append(", ");
            } else {
                stringBuffer.append('[');
                z = true;
            }
            stringBuffer.append(String.valueOf(t));
        }
        // An empty ring never enters the loop, so the bracket is added here and the result is
        // "[]"; values a then b inserted in that order print as "[b, a]".
        if (!z) {
            stringBuffer.append('[');
        }
        stringBuffer.append(']');
        return stringBuffer.toString();
    }
}
