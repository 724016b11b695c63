/*
 * Keeps an x instance together with an argument array and, on create, passes those arguments to
 * its c method and returns the Request that comes back. Like the other classes here, both methods
 * first check PatchProxy for a registered replacement.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public final class ServiceCallImpl<T> implements RequestFactory {
    public com.sankuai.meituan.retrofit2.x<T> serviceMethod;
    public Object[] args;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The argument array is stored as given, not copied, so changes the caller makes to it later
     * show up in create.
     */
    public ServiceCallImpl(com.sankuai.meituan.retrofit2.x<T> serviceMethod, Object[] args) {
        Object objs[] = new Object[]{serviceMethod, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, redirect, 9882606)) {
            PatchProxy.accessDispatch(objs, this, redirect, 9882606);
        } else {
            this.serviceMethod = serviceMethod;
            this.args = args;
        }

    }

    @Override
    public Request create() throws IOException {
        Object objs[] = new Object[]{};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, redirect, 6224372)) {
            return (Request) PatchProxy.accessDispatch(objs, this, redirect, 6224372);
        } else {
            Request rq = null;
            rq = serviceMethod.c(args);

            return rq;
        }
    }


}
