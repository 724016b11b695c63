package unnamed;

/**
 * The crash upload side: reports a caught exception, and stops the regular upload of recorded
 * crashes when the app turns uploads off.
 */
public class CrashReporter2 {
    private static final CrashReporter2 INSTANCE = new CrashReporter2();

    public static CrashReporter2 getInstance() {
        return INSTANCE;
    }

    /** Records a caught exception under its type's name. */
    public static void report(Throwable ex) {
        if (ex == null) {
            return;
        }
        CrashReporter.reportException(ex, ex.getClass().getName(), false);
    }

    public void stop() {
        DeviceInfoProvider.getInstance().stopReportRegular();
    }
}
