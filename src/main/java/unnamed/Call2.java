package unnamed;

/**
 * One HTTP call made from a {@link HttpRequest6}: run it in place with execute(), or in the
 * background with enqueue(), which tells the listener when it starts and how it ended.
 */
public interface Call2 {
    void enqueue(CallListener listener);

    void cancel();

    HttpResponse2 execute();

    HttpRequest6 request();
}
