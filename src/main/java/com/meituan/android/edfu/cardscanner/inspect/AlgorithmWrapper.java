/*
 * Bundles the algorithms to run, their configs and a shortcut flag into fixed arrays, the form
 * DetectTask hands to JNICardDetect.detect with each frame. The constructor turns each list into a
 * new array of the same size and maps a null list to an empty array, so after normal construction
 * neither array field is null.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import android.support.annotation.Keep;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class AlgorithmWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LocalAlgorithm[] algorithms;
    public AlgorithmConfig[] configs;
    public boolean          enableShortcut;

    static {
        a.c(-4084571049686523623L);
    }

    /**
     * Example: a two-element algorithm list becomes a length-2 array filled in list order by
     * toArray, and a null configs list gives a length-0 array. Only the arrays are new; the
     * element objects are the ones the lists hold. When PatchProxy takes the call, no field is
     * assigned.
     */
    public AlgorithmWrapper(List<LocalAlgorithm> algorithms, List<AlgorithmConfig> configs, boolean enableShortcut) {
        Object[] objArr = {algorithms, configs, Byte.valueOf(enableShortcut ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AlgorithmWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2878405)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2878405);
            return;
        }
        if (algorithms == null) {
            this.algorithms = new LocalAlgorithm[0];
        } else {
            this.algorithms = new LocalAlgorithm[algorithms.size()];
            algorithms.toArray(this.algorithms);
        }
        if (configs == null) {
            this.configs = new AlgorithmConfig[0];
        } else {
            this.configs = new AlgorithmConfig[configs.size()];
            configs.toArray(this.configs);
        }
        this.enableShortcut = enableShortcut;
    }
}
