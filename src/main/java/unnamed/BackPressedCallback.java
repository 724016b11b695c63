package unnamed;

/**
 * Lets a caller fall back to the default back-press handling.
 */
public interface BackPressedCallback {
    /**
     * 执行系统默认的 onBackPressed 处理
     */
    void invokeDefaultOnBackPressed();
}
