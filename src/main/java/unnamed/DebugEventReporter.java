package unnamed;

import com.dianping.nvnetwork.debug.NVDebugEventCode;

/**
 * One debug event of the network library (a code and what goes with it), sent on EventBus2, where
 * NetworkDebugManager counts and shows it.
 */
public class DebugEventReporter {
    public final NVDebugEventCode code;
    public final Object payload;

    public DebugEventReporter(NVDebugEventCode code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public static void report(NVDebugEventCode code) {
        report(code, null);
    }

    public static void report(NVDebugEventCode code, Object payload) {
        EventBus2.getInstance().emit(new DebugEventReporter(code, payload));
    }
}
