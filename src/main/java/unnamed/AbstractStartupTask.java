package unnamed;

import android.app.Application;
import android.support.annotation.NonNull;

import java.util.List;

public abstract class AbstractStartupTask extends BaseTask implements ClipTask {
    public int[] priorities;

    public AbstractStartupTask(@NonNull String name) {
        this(name, 0, -1);
    }

    public AbstractStartupTask(@NonNull String name, int priority) {
        this(name, priority, -1);
    }

    public AbstractStartupTask(@NonNull String name, int priority, int... priorities) {
        super(name, priority);
        this.priorities = priorities;
        // A null or empty priorities array becomes {-1}, so getTypes() never returns null or
        // an empty array.
        if (priorities == null || priorities.length == 0) {
            this.priorities = new int[]{-1};
        }
    }

    @Override
    public int[] getTypes() {
        return priorities;
    }

    public abstract void onInit(Application context);

    @Override
    public void initialize(Application context) {
        // Tasks that MiniAppManager reports as audio tasks skip onInit entirely.
        if (MiniAppManager.isAudioTask(this)) {
            return;
        }
        onInit(context);
    }

    @Override
    public FailableInitTask asLoader() {
        return this;
    }

    @Override
    public List<String> getWarnings() {
        // Returns null rather than an empty list; dependencies are given by getKeys().
        return null;
    }

    @Override
    public List<String> getKeys() {
        return MiniAppManager.getInstance().getNames(getTaskName());
    }
}
