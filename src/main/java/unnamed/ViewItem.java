package unnamed;

import android.content.Context;
import android.view.View;

import com.dianping.shield.node.cellnode.AttachStatus;
import com.dianping.shield.node.itemcallbacks.AttachStatusListener;

import java.util.ArrayList;

/**
 * One item of a row: its keys, view type, data, the view or view holder binder that shows it,
 * its click callbacks, and its attach status, which it hands on to its listeners.
 */
public class ViewItem {
    public String key;
    public String parentKey;
    public String viewType;
    public int index;
    public Object data;
    public Object extra;
    public Object payload;
    public Object tag;
    public View view;
    public Object dataWrapper;
    public Object paintingCallback;
    public ViewHolderBinder3 viewHolderBinder;
    public OnViewClickListener clickListener;
    public OnViewClickListener clickCallback;
    public ViewClickHandler clickHandler;
    public ViewClickHandler longClickListener;
    public ArrayList<AttachStatusListener> attachStatusListeners;
    public AttachStatus attachStatus = AttachStatus.DETACHED;
    public BaseItemSection attachedRow;

    public ViewItem() {
    }

    public ViewItem(String key) {
        this.key = key;
    }

    /**
     * The view type, or for an item that only holds a view, the view's class name.
     */
    public String resolveViewType(Context context) {
        if (viewType != null) {
            return viewType;
        }
        return view != null ? view.getClass().getName() : null;
    }

    public void addAttachStatusListener(AttachStatusListener listener) {
        if (attachStatusListeners == null) {
            attachStatusListeners = new ArrayList<>();
        }
        attachStatusListeners.add(listener);
    }

    /**
     * Keeps the new status and tells each listener, with the target (or the item's data when none
     * is given).
     */
    public void onAttachStatusChanged(AttachEvent<?> event, Object target) {
        if (event == null) {
            return;
        }
        attachStatus = event.newStatus;
        if (attachStatusListeners != null) {
            Object item = target != null ? target : data;
            for (AttachStatusListener listener : attachStatusListeners) {
                listener.onAttachStatusChanged(event.newStatus, event.scrollDirection, item);
            }
        }
    }

    /**
     * Acts only when the event brings the item on screen: remembers the row it shows in.
     */
    public void attach(AttachEvent<?> event, BaseItemSection row) {
        if (event != null && event.newStatus != AttachStatus.DETACHED) {
            attachedRow = row;
            onAttachStatusChanged(event, row);
        }
    }

    /**
     * Acts only when the event takes the item off screen.
     */
    public void detach(AttachEvent<?> event, BaseItemSection row) {
        if (event != null && event.newStatus == AttachStatus.DETACHED) {
            onAttachStatusChanged(event, row);
            attachedRow = null;
        }
    }
}
