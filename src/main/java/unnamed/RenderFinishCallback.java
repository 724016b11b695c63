package unnamed;

/**
 * Hears that a markdown renderer has shown all of its content.
 */
public interface RenderFinishCallback {
    void onComplete();
}
