package unnamed;

/**
 * Data a page keeps in a cache ({@link Cacheable}): its text and when it was stored (wall-clock milliseconds).
 */
public class Trace {
    public final String data;
    public final long time;

    public Trace(String data, long time) {
        this.data = data;
        this.time = time;
    }
}
