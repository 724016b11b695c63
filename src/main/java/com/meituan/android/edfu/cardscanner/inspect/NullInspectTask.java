/*
 * A placeholder task for types InspectTaskFactory does not list. It loads nothing, computes null
 * and holds nothing to release. Running it still hands its converter's output for null to the
 * callback.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectCallback;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NullInspectTask extends InspectTask<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("ff75aea7745fb0cb2db4d71d7315af3a");
    }

    public NullInspectTask(int type, @NonNull ResultConverter<Object> resultConverter, @NonNull MultiInspectCallback listener) {
        // Java requires super to run first, so the base constructor, with its own PatchProxy
        // check, has already run before this check.
        super(type, resultConverter, listener);
        Object[] args = {new Integer(type), resultConverter, listener};
        ChangeQuickRedirect changeQuickRedirect = NullInspectTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c04b2a99a26e3c9611fa7c552ed9e723",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c04b2a99a26e3c9611fa7c552ed9e723");
            return;
        }
    }

    @Override
    public long createNativeHandle() {
        // Returning 0 makes loadModel report the load as failed under the loadfailed cost metric.
        return 0;
    }

    @Override
    public Object computeResult() {
        // Null goes to the converter; with the factory's pairing that is EmptyResultConverter,
        // which returns an empty result.
        return null;
    }

    @Override
    public void release() {

    }
}
