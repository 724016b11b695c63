package unnamed;

/**
 * Base of the ditto bridge modules that an MSI api hands its requests to, typed by the request
 * params P. A module that passes requests to a business implementation names it in
 * getImplementationName (looked up with ServiceLoader).
 */
public abstract class BaseModule2<P> {

    /** The name the business implementation is registered under; null when the module does the work itself. */
    public String getImplementationName() {
        return null;
    }

    /** A share request of the bridge; a module that does not share answers that it is not supported. */
    public void handleShare(P params, MsiContext2 msiContext) {
        if (msiContext != null) {
            msiContext.onError(501, "share is not supported by " + getClass().getSimpleName());
        }
    }
}
