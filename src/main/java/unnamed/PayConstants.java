package unnamed;

/**
 * Debug switches of the business payment pages, off unless a debug build turns them on:
 * enableDebugStep lets the pay pages' web views be inspected, enableStepTrace routes their
 * requests through the traced (shark) channel.
 */
public class PayConstants {
    public static boolean enableDebugStep = false;
    public static boolean enableStepTrace = false;
}
