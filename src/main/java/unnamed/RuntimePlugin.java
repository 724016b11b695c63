package unnamed;

/**
 * A plug-in attached to a runtime's navigator; it is told when the navigator goes away.
 */
public interface RuntimePlugin {
    void onDetached();
}
