package unnamed;

/**
 * Told when FloatWindowManager shows (true) or removes (false) the float window of a tag.
 */
public interface FloatWindowListener {
    void onFloatWindowChanged(String tag, boolean shown);
}
