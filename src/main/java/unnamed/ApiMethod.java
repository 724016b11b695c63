package unnamed;

/**
 * A window-scope KNB bridge API, created once per page by ApiRegistry: besides the interceptor
 * steps it hears when the page pauses and when it is destroyed. Both hooks do nothing unless an
 * API overrides them.
 */
public class ApiMethod extends ApiInterceptor2 {

    public void onPause() {
    }

    public void onDestroy() {
    }
}
