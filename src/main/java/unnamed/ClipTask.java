package unnamed;

import android.app.Application;

import java.util.List;

/**
 * A start-up task as MiniAppManager and InitChecker see it: the types it registers under, the
 * launcher task behind it, and whether its SDK came up.
 */
public interface ClipTask {

    /** Does the task's work for the application. */
    void initialize(Application application);

    /** The types the task is registered under; -1 stands for every type. */
    int[] getTypes();

    /** The launcher task itself. */
    FailableInitTask asLoader();

    List<String> getWarnings();

    /** The names of the tasks tied to this one. */
    List<String> getKeys();

    default int[] c() {
        return getTypes();
    }

    default FailableInitTask e() {
        return asLoader();
    }

    default FailableInitTask getInitTask() {
        return asLoader();
    }

    /** Whether the task's SDK is found initialized. */
    default boolean isSuccess() {
        return asLoader().isInitialized();
    }
}
