package unnamed;

import okhttp3.EventListener;

/**
 * The event listener that takes the first place in a call's composite listener
 * (CompositeEventListenerFactory puts the listeners of a PrimaryEventListener.Factory first).
 */
public abstract class PrimaryEventListener extends EventListener {

    /** Marks a listener factory as the primary one. */
    public interface Factory extends EventListener.Factory {
    }
}
