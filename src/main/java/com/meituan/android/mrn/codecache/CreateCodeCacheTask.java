/*
 * Wraps one code cache build for an MRN bundle as a worker Task that calls
 * CodeCacheManager.createCodeCache when executed. Its key is "cc_" plus the bundle's complete
 * name, so tasks for the same bundle and version share one key.
 */
package com.meituan.android.mrn.codecache;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.utils.worker.Task;
import com.meituan.android.paladin.a;

public class CreateCodeCacheTask extends Task {
    public static final String TASK_KEY_PREFIX = "cc_";

    static {
        a.c(-7376355295796230320L);
    }

    public CodeCacheManager mCodeCacheManager;
    public MRNBundle mMRNBundle;

    public CreateCodeCacheTask(CodeCacheManager cacheManager, MRNBundle bundle) {
        super(getTaskKey(bundle));
        mMRNBundle = bundle;
        mCodeCacheManager = cacheManager;
    }

    public static String getTaskKey(MRNBundle bundle) {
        // A null bundle still yields a key, just the prefix alone.
        String key = bundle == null ? "" : bundle.getCompleteName();
        return TASK_KEY_PREFIX + key;
    }

    @Override
    public void execute() {
        // The bundle is passed to the manager exactly as given to the constructor.
        mCodeCacheManager.createCodeCache(mMRNBundle);
    }
}
