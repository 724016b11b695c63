package unnamed;

/**
 * Holds the PushTask given at construction; the final field is never reassigned.
 */
public class PushCallbackAdapter implements ServiceConnectionHandler.ConnectCallback {
    public final PushTask service;

    public PushCallbackAdapter(PushTask pushTask) {
        this.service = pushTask;
    }
}
