/*
 * Produces an integer version for the Diva-delivered package, or null. It waits on InitDivaEnvTask
 * before touching the loader and passes DivaParamTask's result as extra load parameters. It then
 * requests one resource name, chosen by process bitness. The callback turns the first returned
 * resource's version string into a single integer and passes it to the task's ResultCallback.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.support.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.mtwebkit.internal.task.Depend;
import com.meituan.mtwebkit.internal.task.TaskException;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AppContextProvider;
import unnamed.BaseTask;
import unnamed.ResourceLoadCallback;
import unnamed.ResultCallback;

public class DivaVersionInfoTask extends BaseTask<Integer> {
    @Depend
    public InitDivaEnvTask initDivaEnvTask;

    @Depend
    public DivaParamTask divaParamTask;

    @Override
    public void executeAsync(final ResultCallback<Integer> callback) throws TaskException {
        // The result is discarded; the call only ensures environment setup has finished before the
        // object from q is used.
        initDivaEnvTask.getResult();
        com.meituan.met.mercury.load.core.a resourceLoader = com.meituan.met.mercury.load.core.b.q("mtwebview");
        DDLoadParams params = new DDLoadParams(0);
        params.extraParams = divaParamTask.getResult();
        // Exactly one name is requested: "mtwebview_64" in a 64-bit process, "mtwebview_32"
        // otherwise.
        resourceLoader.z(Collections.singleton(AppContextProvider.is64Bit() ? "mtwebview_64" : "mtwebview_32"), params, new ResourceLoadCallback() {

            @Override
            public void onSuccess(@Nullable List<DDResource> list) {
                if (list != null && !list.isEmpty()) {
                    // Only three dot-separated numeric parts match, with a 1–3 digit minor and a
                    // 1–2 digit patch; for example, "2.15.3" gives 2*100000 + 15*100 + 3 = 201503,
                    // while "2.15" or "2.15.3-beta" falls to the else branch.
                    if (Pattern.matches("(\\d+)\\.\\d{1,3}\\.\\d{1,2}", list.get(0).getVersion())) {
                        // major.minor.patch -> major * 100000 + minor * 100 + patch
                        String[] ver = list.get(0).getVersion().split("\\.");
                        Integer v = (Integer.parseInt(ver[0])) * 100000 + (Integer.parseInt(ver[1])) * 100 + (Integer.parseInt(ver[2]));
                        callback.onSuccess(v);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    // A null or empty resource list is still reported as success with a null
                    // version, so dependents must handle null.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Load errors become task failures instead of null results.
                callback.onFailure(e);
            }
        });
    }
}
