package unnamed;

import android.support.annotation.NonNull;

/**
 * A BaseLoader that the start does not wait for: isAsync is true, so InitChecker and the
 * summary count it as a background task.
 */
public abstract class BaseAsyncTask extends BaseLoader {

    public BaseAsyncTask(@NonNull String name) {
        super(name);
    }

    public BaseAsyncTask(@NonNull String name, int phase) {
        super(name, phase);
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
