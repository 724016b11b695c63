package unnamed;

/**
 * Listener for media log callbacks. Each pairs an integer code with string fields, and some add a
 * boolean flag and an extra string.
 */
public interface MediaLogListener extends LifecycleCallback4 {
    void onDetailedEvent(int code, String first, String second, String third, String fourth);

    void onDetailedResult(int code, String first, String second, String third, String fourth);

    void onCodeEvent(int code, String message);

    void onCodeResult(int code, String message);

    void onCodeInfo(int code, String first, String second, String third);

    void onFlagEvent(String first, String second, boolean flag, int code);

    void onFlagEventWithExtra(String first, String second, boolean flag, int code, String extra);

    void onFlagResultWithExtra(String first, String second, boolean flag, int code, String extra);
}
