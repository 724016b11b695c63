package unnamed;

import android.content.Context;

import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's {@link CrashInfoProvider}s, asked for their facts whenever a crash is recorded.
 */
public class CrashReportManager {
    private final Context context;
    private final BaseAppConfig config;
    private final CopyOnWriteArrayList<CrashInfoProvider> listeners = new CopyOnWriteArrayList<>();

    public CrashReportManager(Context context, BaseAppConfig config) {
        this.context = context;
        this.config = config;
    }

    public void addListener(CrashInfoProvider listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(CrashInfoProvider listener) {
        listeners.remove(listener);
    }

    /** The facts of every provider, merged; a provider that throws is left out. */
    public Map<String, Object> collectInfo() {
        Map<String, Object> info = new HashMap<>();
        String process = ProcessUtils.getCurrentProcessName(context);
        boolean mainProcess = ProcessUtils.isMainProcess(context);
        for (CrashInfoProvider provider : listeners) {
            try {
                Map<String, Object> part = provider.getCrashInfo(process, mainProcess);
                if (part != null) {
                    info.putAll(part);
                }
            } catch (Throwable ignored) {
                // a failing provider must not stop the crash from being recorded
            }
        }
        if (config != null) {
            info.put("channel", config.getChannel());
        }
        return info;
    }
}
