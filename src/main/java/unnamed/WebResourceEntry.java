/*
 * Holds one web resource record: either an offline bundle with the MTWebResourceResponse it
 * supplied, or just a url, plus a timestamp set through the chainable setTimestamp. Fields are
 * public, and those a constructor does not set stay null or zero; the constructors and setter can
 * be redirected through PatchProxy.
 */
package unnamed;

import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebResourceEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero until setTimestamp is called; its unit is whatever callers pass.
     */
    public long timestamp;
    public String url;
    /**
     * Set only by the bundle constructor; entries built from a url keep both source and response
     * null.
     */
    public OfflineBundle source;
    public MTWebResourceResponse response;

    static {
        com.meituan.android.paladin.a.c(-8059633449511036824L);
    }

    public WebResourceEntry(OfflineBundle bundle, MTWebResourceResponse response) {
        Object[] args = new Object[]{bundle, response};
        ChangeQuickRedirect changeQuickRedirect = WebResourceEntry.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 4337392)) {
            this.source = bundle;
            this.response = response;
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4337392);
        }
    }

    public WebResourceEntry(String url) {
        Object[] args = new Object[]{url};
        ChangeQuickRedirect changeQuickRedirect = WebResourceEntry.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 15358092)) {
            this.url = url;
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15358092);
        }
    }

    /**
     * Returns this so creation and timestamping chain, e.g. new
     * WebResourceEntry(url).setTimestamp(t).
     */
    public WebResourceEntry setTimestamp(long timestamp) {
        Object[] args = new Object[]{new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = WebResourceEntry.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 745966)) {
            this.timestamp = timestamp;
            return this;
        } else {
            return (WebResourceEntry) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 745966);
        }
    }
}
