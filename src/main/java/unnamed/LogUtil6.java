package unnamed;

public class LogUtil6 {

    static {
        com.meituan.android.paladin.a.c(-5068983188462130952L);
    }

    // Logging is disabled; these calls do nothing.
    public static void logError(Throwable throwable){
    }

    /**
     * Like logError, the argument is discarded.
     */
    public static void logInfo(String info){
    }
}
