package unnamed;

/**
 * One QUIC probe task as ProbeEngine.startProbeTask hands it to the native engine: wait delay ms,
 * then send count probes every interval ms to host:port, giving up after deadline ms.
 */
public class ProbeTaskConfig {
    public int delay;
    public int interval;
    public int count;
    public int deadline;
    public String host;
    public int port;
}
