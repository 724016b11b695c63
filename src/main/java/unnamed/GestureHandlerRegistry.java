/*
 * Tracks gesture handlers by their tag from q(), and which view tag each one is bound to. A
 * two-way mapping is kept in sync: handler to view, and view to the list of its handlers.
 * addHandler only registers a handler. rebindHandler attaches it to a view, and removeHandler
 * detaches and forgets it. View lookups return that per-view list. Every public method is
 * synchronized on the instance, so all three maps change together.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.facebook.react.bridge.UiThreadUtil;
import com.swmansion.gesturehandler.a;

import java.util.ArrayList;

public class GestureHandlerRegistry implements GestureHandlerProvider {
    private final SparseArray<a> handlersById = new SparseArray<>();
    /**
     * Reverse index from handler tag to view tag. A key is present exactly while its handler is
     * attached.
     */
    private final SparseArray<Integer> handlerToViewTag = new SparseArray<>();
    private final SparseArray<ArrayList<a>> handlersByViewTag = new SparseArray<>();

    private synchronized void detachHandler(a handler) {
        // Works for handlers that were never attached: the view maps are left alone, but the
        // r()/d() step below still runs.
        Integer viewTag = handlerToViewTag.get(handler.q());
        if (viewTag != null) {
            handlerToViewTag.remove(handler.q());
            final ArrayList<a> attachedHandlers = handlersByViewTag.get(viewTag);
            if (attachedHandlers != null) {
                attachedHandlers.remove(handler);
                // Empty per-view lists are dropped, so a view with no handlers reads back as null,
                // never as an empty list.
                if (attachedHandlers.size() == 0) {
                    handlersByViewTag.remove(viewTag);
                }
            }
        }

        if (handler.r() != null) {
            UiThreadUtil.runOnUiThread(handler::d);
        }
    }

    private synchronized void attachHandler(int viewTag, a handler) {
        // Attaching does not touch handlersById, so callers reach this only through rebindHandler,
        // which needs the handler already registered.
        int handlerTag = handler.q();

        // A handler can sit on only one view. rebindHandler detaches first so this check does not
        // throw.
        if (handlerToViewTag.get(handlerTag) != null) {
            throw new IllegalStateException("Handler " + handler + " already attached");
        }

        handlerToViewTag.put(handlerTag, viewTag);

        ArrayList<a> listOfHandlers = handlersByViewTag.get(viewTag);
        if (listOfHandlers == null) {
            listOfHandlers = new ArrayList<>(1);
            listOfHandlers.add(handler);
            handlersByViewTag.put(viewTag, listOfHandlers);
        } else {
            listOfHandlers.add(handler);
        }
    }

    /**
     * Returns false, changing nothing, when the tag was never passed to addHandler or has been
     * removed.
     */
    public synchronized boolean rebindHandler(int handlerTag, int viewTag) {
        a handler = handlersById.get(handlerTag);
        if (handler != null) {
            detachHandler(handler);
            attachHandler(viewTag, handler);
            return true;
        }
        return false;
    }

    public synchronized void clear() {
        // Drops all three maps at once without calling detachHandler, so d() is not run for any
        // handler here.
        handlersById.clear();
        handlerToViewTag.clear();
        handlersByViewTag.clear();
    }

    public synchronized void removeHandler(int handlerTag) {
        a handler = handlersById.get(handlerTag);
        if (handler != null) {
            detachHandler(handler);
            handlersById.remove(handlerTag);
        }
    }

    public synchronized void addHandler(a handler) {
        // A second handler with the same tag replaces the first in this map only. Any view binding
        // stored under that tag stays in place.
        handlersById.put(handler.q(), handler);
    }

    @Override
    public synchronized ArrayList<a> findGestureHandlers(View view) {
        return getHandlersByViewTag(view.getId());
    }

    @Nullable
    public synchronized a getHandler(int handlerTag) {
        return handlersById.get(handlerTag);
    }

    public synchronized ArrayList<a> getHandlersByViewTag(int viewTag) {
        // Returns the stored list itself rather than a copy, or null when no handler is bound to
        // the view.
        return handlersByViewTag.get(viewTag);
    }
}
