package unnamed;

/**
 * Callback with no arguments or result; the event carries no data.
 */
public interface InitFinishListener {
    void onInitFinish();
}
