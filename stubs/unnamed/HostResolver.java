// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package unnamed;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** The engine builder's host resolver: the system resolver. */
public class HostResolver {
    public final Context context;

    public HostResolver(Context context) {
        this.context = context;
    }

    /** The default resolver for the builder's context. */
    public static HostResolver resolve(Context context) {
        return new HostResolver(context);
    }

    /** The addresses of host, as the system resolver gives them. */
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
