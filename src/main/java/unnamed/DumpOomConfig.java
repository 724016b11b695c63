package unnamed;

/**
 * The set-up of the heap dump taken when the app runs out of memory. No dumper is set up in this
 * build (JavaCrashHandler's Koom is not here), so it reports not set up and the crash config
 * follows the remote "dump_oom_hprof_switch" alone.
 */
public class DumpOomConfig {

    private static final DumpOomConfig INSTANCE = new DumpOomConfig();

    public static DumpOomConfig getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return false;
    }
}
