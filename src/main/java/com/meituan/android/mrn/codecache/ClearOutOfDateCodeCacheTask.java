/*
 * Wraps a CodeCacheManager in a worker Task named "ClearOutOfDateCodeCache". When the task runs,
 * the manager's clearOutOfDateCodeCache does the actual cleanup.
 */
package com.meituan.android.mrn.codecache;

import com.meituan.android.mrn.utils.worker.Task;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearOutOfDateCodeCacheTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CodeCacheManager mCodeCacheManager;

    static {
        a.c(-276321680618641864L);
    }

    public ClearOutOfDateCodeCacheTask(CodeCacheManager codeCacheManager) {
        // super runs before the redirect check, so the task name is set even when the rest of the
        // constructor is redirected.
        super("ClearOutOfDateCodeCache");
        Object[] args = {codeCacheManager};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 771542)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 771542);
            return;
        }
        mCodeCacheManager = codeCacheManager;
    }

    @Override
    public void execute() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1912469)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1912469);
            return;
        }
        // The stored manager is used directly, so the constructor must be given a non-null one.
        mCodeCacheManager.clearOutOfDateCodeCache();
    }
}
