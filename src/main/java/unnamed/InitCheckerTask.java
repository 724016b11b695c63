/*
 * Startup loader that, when run with the Application, triggers InitChecker's delayed check with a
 * start timestamp and then logs the current DttEnv and DttAccount state at verbose level. Its keys
 * are the task names InitChecker reports, and it always reports itself as initialized.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class InitCheckerTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long startTime;

    static {
        Paladin.record(5086886586822240785L);
    }

    public InitCheckerTask(int priority, long startTime) {
        // Java requires the base constructor to run first, so the name and priority reach
        // BaseLoader even when a patch takes over the rest of this constructor.
        super("InitCheckerAsyncTask", priority);
        Object[] objArr = {new Integer(priority), new Long(startTime)};
        ChangeQuickRedirect changeQuickRedirect = InitCheckerTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12374652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12374652);
            return;
        }
        this.startTime = startTime;
    }

    /**
     * With no start time given, startTime keeps its default of 0, and execute passes 0 to
     * delayedInitCheck.
     */
    public InitCheckerTask() {
        super("InitCheckerAsyncTask");
        ChangeQuickRedirect changeQuickRedirect = InitCheckerTask.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 161745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 161745);
        }
    }

    @Override
    public void execute(Application application) {
        ChangeQuickRedirect changeQuickRedirect = InitCheckerTask.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 9585212)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 9585212);
            return;
        }
        InitChecker.getInstance().delayedInitCheck(startTime);
        ShieldLogger.instance.logVerbose("InitCheckerAsyncTask", "DttEnv:" + DttEnv
                .getInstance().toString());
        ShieldLogger.instance.logVerbose("InitCheckerAsyncTask",
                "DttAccount:" + DttAccount.getInstance().toString());
    }


    @Override
    public List<String> getKeys() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 6231344)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect2, 6231344);
        }
        // Keys are read from InitChecker on every call rather than fixed here, so they change
        // whenever the list it returns changes.
        return InitChecker.getInstance().getTaskNames();
    }

    @Override
    public boolean isInitialized() {
        // Returns true unconditionally and has no patch check, so no patch can change this answer.
        return true;
    }
}
