package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen's request manager over the app's request executor: requests registered with it, and
 * the callbacks they were started with, are aborted together when the screen goes away.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MApiService {
    private final RequestExecutor3 executor;
    private final Map<HasUrl, RequestCallback3> pending = new LinkedHashMap<>();

    public MApiService(RequestExecutor3 executor) {
        this.executor = executor;
    }

    /** Keeps the request, started elsewhere with this callback, until abortAll. */
    public synchronized void register(HasUrl request, RequestCallback3 callback) {
        if (request != null) {
            pending.put(request, callback);
        }
    }

    /** Aborts every registered request that has not been aborted yet. */
    public void abortAll() {
        Map<HasUrl, RequestCallback3> requests;
        synchronized (this) {
            requests = new LinkedHashMap<>(pending);
            pending.clear();
        }
        if (executor == null) {
            return;
        }
        for (Map.Entry<HasUrl, RequestCallback3> entry : requests.entrySet()) {
            executor.abort(entry.getKey(), entry.getValue(), true);
        }
    }
}
