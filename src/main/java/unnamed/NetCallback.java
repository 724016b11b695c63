/*
 * Abstract class that adds three abstract hooks for subclasses: starting a request with an
 * executor, a redirect message, and a received header.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class NetCallback extends org.chromium.meituan.net.i {

    public static final boolean $assertionsOff = true;

    public abstract void startRequest(org.chromium.meituan.net.v data, Executor executor);

    public abstract void onRedirect(String message);

    public abstract void onHeaderReceived(String hostname, String value);

}
