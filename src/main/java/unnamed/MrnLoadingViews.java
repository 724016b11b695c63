/*
 * Static loading-view helpers that ignore the provider and every other argument. Both view
 * factories return a new empty View on the given context. Loading is reported as not shown, the
 * message is empty, dismissal does nothing, and the extra params are null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.mrn.config.IMRNLoadingViewProvider;
import com.meituan.android.mrn.container.MRNContainerType;

import java.util.Map;

public final class MrnLoadingViews {

    @NonNull
    public static View createLoadingView(IMRNLoadingViewProvider loadingProvider,
                                           Context context, Uri uri, Activity activity) {
        return new View(context);
    }

    @NonNull
    public static View createLoadingViewForType(IMRNLoadingViewProvider loadingProvider,
                                                  Context context, Uri uri, Activity activity, MRNContainerType containerType) {
        return new View(context);
    }

    public static boolean shouldShowLoading(IMRNLoadingViewProvider loadingProvider) {
        return false;
    }

    public static String getLoadingMessage(IMRNLoadingViewProvider loadingProvider) {
        return "";
    }

    public static void onLoadingDismissed(IMRNLoadingViewProvider loadingProvider, Uri uri) { }

    /**
     * Callers get null here, not an empty map, and must check for it before reading.
     */
    public static Map getExtraParams(IMRNLoadingViewProvider loadingProvider) {
        return null;
    }

}
