/*
 * Creates a PluginHolder for a key alias through a TaskPreparer and passes the finished holder to
 * SoterKeyResultDispatcher after logging it. startGenerateKey must be the entry point: it creates
 * generator before startTask, and runInBackground dereferences generator whenever a context is
 * present.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paybase.asynctask.ModernAsyncTask;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoterGenerateKeyAsyncTask extends BaseAsyncTask<Object, Integer, PluginHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Provider4 generator;
    public Context appContext;
    public String keyAlias;

    static {
        Paladin.record(588109744629265879L);
    }

    public SoterGenerateKeyAsyncTask(Context context, String keyAlias) {
        Object[] objArr = {context, keyAlias};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1218993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1218993);
            return;
        }
        // Keeps the application context rather than the caller's, and a null context throws here.
        this.appContext = context.getApplicationContext();
        this.keyAlias = keyAlias;
    }

    @Override
    public PluginHolder runInBackground(Object[] objArr) {
        Object[] objArr2 = {objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 14932958)) {
            return (PluginHolder) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 14932958);
        }
        if (this.appContext != null) {
            // generator is set only in startGenerateKey, so starting the task another way leaves
            // it null at this point.
            return this.generator.create(this.appContext);
        }
        // With no context, no key is generated; a holder built from 1 and the alias is returned
        // instead.
        return new PluginHolder(1, this.keyAlias);
    }

    @Override
    public void onTaskFinished(PluginHolder pluginHolder) {
        Object[] objArr = {pluginHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10530850)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10530850);
            return;
        }
        // Runs the base-class step first, then logs, then dispatches the holder, including a null
        // one.
        super.onTaskFinished(pluginHolder);
        TraceLogger.log("SoterGenerateKeyAsyncTask", "onPostExecute", String.valueOf(pluginHolder));
        SoterKeyResultDispatcher.dispatch(pluginHolder);
    }

    public void startGenerateKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14518091)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14518091);
        } else if (getTaskStatus() == ModernAsyncTask.Status.PENDING) {
            TraceLogger.log("SoterGenerateKeyAsyncTask", "start");
            // The generator is created before startTask so it exists when runInBackground reads
            // it.
            this.generator = new TaskPreparer(this.keyAlias);
            startTask();
        }
    }
}
