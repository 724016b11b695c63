package unnamed;

/**
 * Told of each render event as it is dispatched.
 */
public interface EventDispatchListener {

    void onEventDispatch(RenderEvent event);
}
