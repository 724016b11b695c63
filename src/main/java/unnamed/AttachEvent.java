package unnamed;

import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.entity.ViewExtraInfo;
import com.dianping.shield.node.cellnode.AttachStatus;

/**
 * One change of an item's attach status: the item, its index, the status it left and the one it
 * reached, the scroll direction that caused it and the view info of the moment.
 */
public class AttachEvent<T> {
    public int index;
    public T item;
    public AttachStatus oldStatus;
    public AttachStatus newStatus;
    public ScrollDirection scrollDirection;
    public ViewExtraInfo viewExtraInfo;
    /**
     * Extra info handed on to listeners; the view info unless a sender sets another.
     */
    public Object extraInfo;
    /**
     * What the event is about for the receiver: the item unless a sender sets another.
     */
    public Object target;

    public AttachEvent(int index, T item, AttachStatus oldStatus, AttachStatus newStatus,
                       ScrollDirection scrollDirection, ViewExtraInfo viewExtraInfo) {
        this.index = index;
        this.item = item;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
        this.scrollDirection = scrollDirection;
        this.viewExtraInfo = viewExtraInfo;
        this.extraInfo = viewExtraInfo;
        this.target = item;
    }

    public T getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
