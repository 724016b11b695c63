package unnamed;

/**
 * Where the app's tagged messages and performance timers go: a message under a tag, from the
 * class that logged it, and a finished timer.
 */
public interface Logger13 {

    void log(Class<?> source, String tag, String message);

    void report(PerfTimer timer);
}
