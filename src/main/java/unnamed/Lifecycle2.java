package unnamed;

/**
 * Components implementing this are told when they attach, detach and are finally released.
 */
public interface Lifecycle2{

    /**
     * Called when current component get attached.
     */
    void onAttached();

    /**
     * Called when current component get detached.
     */
    void onDetached();

    /**
     * Called when current component's life cycle finished.
     */
    void onRelease();
}
