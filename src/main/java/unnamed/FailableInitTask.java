package unnamed;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.aurora.q;

/**
 * A named start-up task of the launcher whose success InitChecker can check afterwards. The
 * phase given at construction is kept as the launcher priority; phase 3 marks tasks that
 * MiniAppManager keeps from running.
 */
public abstract class FailableInitTask extends q {

    public FailableInitTask(@NonNull String name, int phase) {
        super(name, phase);
    }

    /** Does the task's work. */
    public abstract void initialize(Application application);

    @Override
    public void a(Application application) {
        initialize(application);
    }

    public String getName() {
        return name;
    }

    public String getTaskName() {
        return name;
    }

    public String r() {
        return name;
    }

    public int w() {
        return priority;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isHidden() {
        return false;
    }

    /** Override to tell whether the task's SDK came up; InitChecker counts false as a failure. */
    public boolean isInitialized() {
        return true;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isMainProcessOnly() {
        return false;
    }

    public boolean isAsync() {
        return false;
    }

    /** A task that runs on the starting thread, before the start goes on. */
    public boolean isBeforeTask() {
        return !isAsync();
    }

    public String getSummary() {
        return "phase=" + priority + ", enabled=" + isEnabled() + ", async=" + isAsync()
                + ", mainProcessOnly=" + isMainProcessOnly();
    }

    @Override
    public String toString() {
        return name;
    }
}
