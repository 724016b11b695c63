/*
 * Routes an incoming Intent's data URI to the first registered processor that is enabled, matches
 * the URI and reports that it handled it. Processors are added with addHandler and kept in
 * registration order, and handleIntent walks them in that order, stopping at the first one whose
 * process call returns true. The constructor sets up MSCProcess with the context, and handleIntent
 * later relies on it to refuse routing outside the main or standard process unless the flag z is
 * set. Each method first asks the patch redirect and, if it applies, returns the dispatched result
 * instead of running its own body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.msc.common.process.MSCProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class IntentRouter extends AbstractIntentHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AbstractRouterProcessor> handlers;

    static {
        com.meituan.android.paladin.a.c(1000730811486864359L);
    }

    public IntentRouter(Context context) {
        super(context);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8272003)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8272003);
            return;
        }
        // Processors stay in insertion order, and adding the same one twice is not prevented.
        this.handlers = new ArrayList();
        MSCProcess.init(context);
    }

    public static boolean isSameUri(Uri uri, Uri uri2) {
        Object[] objArr = new Object[]{uri, uri2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2693735)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2693735)).booleanValue();
        } else if (!uri2.getPath().equalsIgnoreCase(uri.getPath()) || !uri2.getHost().equalsIgnoreCase(uri.getHost()) || !uri2.getScheme().equalsIgnoreCase(uri.getScheme())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean handleIntent(Context context, Intent intent, boolean z) {
        // The boolean flag is passed to the patch dispatcher as a Byte, 1 for true and 0 for
        // false.
        Object[] objArr = {context, intent, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8281759)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8281759)).booleanValue();
        }
        // When z is true the process check is skipped. Otherwise routing happens only in the main
        // process or in the process that MSCProcess.STANDARD reports as current.
        if (!z && !MSCProcess.isInMainProcess() && !MSCProcess.STANDARD.isCurrentProcess()) {
            return false;
        }
        Uri data = intent.getData();
        // An Intent without data, or with an opaque URI such as "mailto:x", returns false without
        // asking any processor.
        if (data != null && data.isHierarchical()) {
            for (AbstractRouterProcessor abstractRouterProcessor : this.handlers) {
                // Short-circuit order matters here: a disabled processor is never asked to match,
                // and process runs only after a match. A processor that matches but returns false
                // lets the next one try.
                if (abstractRouterProcessor.isEnabled() && abstractRouterProcessor.matchesUri(data) && abstractRouterProcessor.process(context, data, intent, z)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addHandler(AbstractRouterProcessor abstractRouterProcessor) {
        Object[] objArr = {abstractRouterProcessor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10604474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10604474);
        } else {
            this.handlers.add(abstractRouterProcessor);
        }
    }

    public boolean hasHandlers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13470706)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13470706)).booleanValue();
        }
        // True once at least one processor has been added through addHandler.
        return this.handlers.size() > 0;
    }
}
