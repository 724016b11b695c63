package unnamed;

/**
 * A window-scope KNB bridge API, created once per page by ApiRegistry with the page's host and
 * its window (session id provider): besides the interceptor steps it hears when the page pauses,
 * stops, is reset and is destroyed. The hooks do nothing unless an API overrides them.
 */
public class ApiMethod extends ApiInterceptor2 {
    /** The page the API acts on; knbHost is the same object, under the name some APIs use. */
    public KnbHost host;
    public KnbHost knbHost;
    public SessionIdProvider sessionIdProvider;

    public ApiMethod() {
    }

    public ApiMethod(KnbHost host, SessionIdProvider sessionIdProvider) {
        this.host = host;
        this.knbHost = host;
        this.sessionIdProvider = sessionIdProvider;
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onReset() {
    }

    public void onDestroy() {
    }
}
