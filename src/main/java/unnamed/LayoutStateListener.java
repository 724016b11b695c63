package unnamed;

/**
 * No default methods; implementers must provide all six callbacks.
 */
public interface LayoutStateListener {
    void onInit();
    void onReset();
    void onRefresh();
    void onStart();
    void onLayout();
    void onFinish();
}
