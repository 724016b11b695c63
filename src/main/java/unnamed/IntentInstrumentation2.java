/*
 * Filters intents so that only those whose data URI matches mscUri reach the subclass's
 * onIntercept. Because shouldIntercept is final, a subclass can decide only after the URI check
 * has passed. mscUri must be assigned after construction and before the first call, or an
 * IllegalArgumentException is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IntentInstrumentation2 extends AbstractIntentHandler {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared against each intent's data through IntentRouter.isSameUri.
     */
    public Uri mscUri;

    public IntentInstrumentation2(Context ctx) {
        super(ctx);
        Object[] args = {ctx};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5133118)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5133118);
        }
    }

    public abstract boolean onIntercept(Context ctx, Intent intent, boolean isHijack);

    @Override
    public final boolean shouldIntercept(Context ctx, Intent intent, boolean isHijack) {
        // The boolean is boxed as byte 1 or 0 for the patch argument array.
        Object[] args = {ctx, intent, new Byte(isHijack ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16653634)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16653634);
        }
        if (mscUri == null) {
            throw new IllegalArgumentException("Please set mscUri when create MSCIntentInstrumentation");
        }
        final Uri uri = intent.getData();
        // Intents with no data, or with an opaque URI such as mailto:a, are never intercepted.
        if (uri == null || !uri.isHierarchical()) {
            return false;
        }
        if (!IntentRouter.isSameUri(uri, mscUri)) {
            return false;
        }
        // This is reached only for a matching URI, and the subclass gives the final answer.
        return onIntercept(ctx, intent, isHijack);
    }
}
