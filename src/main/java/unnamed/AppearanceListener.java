package unnamed;

import com.dianping.shield.node.cellnode.AppearanceEvent;

/**
 * Hears a T appear on screen or disappear from it, with the attach event that caused it.
 */
public interface AppearanceListener<T> {
    void handleAppear(AppearanceEvent event, AttachEvent<T> attachEvent);

    void handleDisappear(AppearanceEvent event, AttachEvent<T> attachEvent);

    /**
     * The target is recycled; drop what was kept of it.
     */
    void reset(T target);
}
