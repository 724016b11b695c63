package unnamed;

/**
 * The service (logic) layer of a mini program, as the service engine module makes it: what the program's
 * logic scripts run in. The engine that runs them is a host not in this build.
 */
public class JSEngineService {
    private volatile boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
