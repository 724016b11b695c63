/*
 * A TaskWorker whose doWork, onFailure and onFinish do nothing, so running it performs no work;
 * the constructor only forwards the context and listener to TaskWorker.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationTask extends TaskWorker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-9030684260308813943L);
    }

    public LocationTask(Context context, TaskWorker.TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
        // Java requires super to come first, so PatchProxy is consulted only after the base
        // constructor has run.
        Object[] objArr = {context, taskWorkerListener};
        ChangeQuickRedirect changeQuickRedirect = LocationTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9918310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9918310);
        }
    }

    @Override
    public void doWork() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
