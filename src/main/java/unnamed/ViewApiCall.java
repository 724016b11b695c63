package unnamed;

import java.lang.reflect.Method;

/**
 * An API call on a map view that came before the view was shown: the method to replay on the view's
 * {@link ViewApiHolder}, and the request that names the view and its page.
 */
public class ViewApiCall {
    /** The page and view a queued call is for. */
    public interface Request {
        int getViewId();

        int getPageId();
    }

    public final Request request;
    public final Method method;

    public ViewApiCall(Request request, Method method) {
        this.request = request;
        this.method = method;
    }
}
