package unnamed;

import android.app.Application;

/**
 * A container init step: run runs onApplicationCreate once shouldInit allows it. isHookReady
 * tells whether the hooks the step relies on are already in place.
 */
public abstract class BaseInitTask {

    public abstract boolean isHookReady();

    public abstract void onApplicationCreate(Application application);

    public abstract boolean shouldInit();

    public void run(Application application) {
        if (shouldInit()) {
            onApplicationCreate(application);
        }
    }
}
