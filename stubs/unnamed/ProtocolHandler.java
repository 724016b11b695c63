// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package unnamed;

/** The engine's protocol handler; it follows the switches it is given. */
public class ProtocolHandler {
    public final CronetSwitch cronetSwitch;

    public ProtocolHandler(CronetSwitch cronetSwitch) {
        this.cronetSwitch = cronetSwitch;
    }
}
