package unnamed;

import android.support.annotation.NonNull;

/**
 * Base of the start-up tasks that run their work in onInit (see AbstractStartupTask).
 */
public abstract class BaseTask extends FailableInitTask {

    public BaseTask(@NonNull String name, int priority) {
        super(name, priority);
    }
}
