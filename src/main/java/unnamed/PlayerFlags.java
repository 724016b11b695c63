/*
 * Holds eight static boolean flags for player state, shared package-wide without any instance.
 */
package unnamed;

public class PlayerFlags {
    /**
     * Only this flag is volatile, so its writes are visible across threads.
     */
    public static volatile boolean isStopped;
    public static boolean isLooping;
    public static boolean isInitialized;
    public static boolean isPrepared;
    public static boolean isPaused;
    public static boolean isReleased;
    public static boolean isBuffering;
    public static boolean isSeeking;

    static {
        com.meituan.android.paladin.a.c(-2861104847707561409L);
    }
}
