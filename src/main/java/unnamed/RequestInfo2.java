/*
 * Wraps a network Request and exposes its content type, method, URL and headers as plain strings
 * and name-value pairs. The request is fixed at construction and each getter reads it again, so
 * nothing is cached. Every method, the constructor included, first asks PatchProxy whether a
 * replacement is registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;

import java.util.ArrayList;
import java.util.List;

public class RequestInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor. Each getter dereferences it, so it must be non-null before any
     * getter is called.
     */
    public Request request;

    static {
        com.meituan.android.paladin.a.c(-4114790409907007612L);
    }

    public RequestInfo2(Request request) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = request;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 2890505)) {
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 2890505);
            return;
        }
        this.request = request;
    }

    public String getContentType() {
        Object[] objects = new Object[0];
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 13714144)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 13714144);
        }
        // Returns an empty string rather than null when there is no body or the body has no
        // content type.
        if (request.body() == null) {
            return "";
        }

        return request.body().contentType() != null
                ? request.body().contentType() : "";
    }

    public List<NameValuePair2> getHeaders() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10363245)) {
            return (List<NameValuePair2>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10363245);
        }
        // Builds a new list on each call, with one pair per header in the order request.headers()
        // yields them. Repeated header names stay as separate entries.
        List<NameValuePair2> nameValuePair2 = new ArrayList<>();
        for (Header header : request.headers()) {
            nameValuePair2.add(new NameValuePair2(header.getName(), header.getValue()));
        }

        return nameValuePair2;
    }

    public String getHeader(String header) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = header;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 8032168)) {
            return (String) PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 8032168);
        }
        // Lookup is left entirely to Request.header, including how missing or repeated names are
        // resolved.
        return request.header(header);
    }

    public String getMethod() {
        Object[] objects = new Object[0];
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 4002746)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4002746);
        }
        return request.method();
    }

    public String getUrl() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13223045)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13223045);
        }
        return request.url();
    }
}
