/*
 * NetworkError subclass that adds a timestamp to the error and response pair passed to the
 * superclass. The three-argument constructor delegates to the two-argument one and then stores the
 * timestamp. A TimedEvent built with two arguments therefore keeps timestamp 0.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimedEvent extends NetworkError {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long timestamp;

    static {
        com.meituan.android.paladin.a.c(2847951600027008661L);
    }

    public TimedEvent(NetworkError2 networkError, ServiceErrorResponse serviceErrorResponse) {
        super(networkError, serviceErrorResponse);
        Object[] objArr = {networkError, serviceErrorResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11241631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11241631);
        }
    }

    public TimedEvent(NetworkError2 networkError, ServiceErrorResponse serviceErrorResponse, long timestamp) {
        this(networkError, serviceErrorResponse);
        // The superclass and two-argument constructors have already run by this point. A
        // PatchProxy redirect can skip only the timestamp store.
        Object[] objArr = {networkError, serviceErrorResponse, new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13224618)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13224618);
        } else {
            this.timestamp = timestamp;
        }
    }
}
