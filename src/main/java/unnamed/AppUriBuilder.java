/*
 * Builds an Android VIEW intent whose data is a URI with the "imeituan" scheme, a fixed authority,
 * the module name as its path and any number of query parameters. The constructor creates both the
 * URI builder and the intent. Each addParam call returns this, so calls can be chained.
 * buildIntent then attaches the finished URI to that same intent. Every public method first asks
 * the patch proxy whether to dispatch, and if so returns the dispatched result instead of running
 * its own body.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppUriBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Uri.Builder uriBuilder;
    public Intent intent;

    public AppUriBuilder(String moduleName) {
        Object[] os = {moduleName};
        ChangeQuickRedirect changeQuickRedirect = AppUriBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11021721)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11021721);
            return;
        }
        uriBuilder = new Uri.Builder();
        uriBuilder.scheme("imeituan");
        uriBuilder.authority("www.app.example");
        // appendEncodedPath adds moduleName exactly as given, with no percent-encoding, so the
        // caller must pass an already encoded path segment.
        uriBuilder.appendEncodedPath(moduleName);

        intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
    }

    public AppUriBuilder addParam(String key, Object value) {
        Object[] os = {key, value};
        ChangeQuickRedirect changeQuickRedirect = AppUriBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12728933)) {
            return (AppUriBuilder) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12728933);
        }
        // String.valueOf turns a null value into the text "null". A repeated key is appended again
        // rather than replacing the earlier value.
        uriBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public Intent buildIntent() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppUriBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9194241)) {
            return (Intent) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9194241);
        }
        // setData returns the same intent held in the field, so calling buildIntent again only
        // replaces the data on that one object.
        return intent.setData(uriBuilder.build());
    }

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppUriBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6139365)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6139365);
        }
        return uriBuilder.toString();
    }
}
