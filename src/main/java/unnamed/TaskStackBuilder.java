/*
 * Collects a list of intents that forms a synthetic back stack and launches them together. Parent
 * intents come from NavigationUtils and are inserted ahead of the intent that was added, with the
 * root ancestor first, so the list runs from the bottom of the task to its top. startActivities
 * launches the whole list as a new, cleared task. If that fails, it starts only the top intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    private final ArrayList<Intent> intents = new ArrayList<>();
    private final Context context;

    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    public interface SupportParentActivity {

        @Nullable
        Intent getSupportParentActivityIntent();
    }

    @NonNull
    public static TaskStackBuilder create(@NonNull Context context) {
        return new TaskStackBuilder(context);
    }

    @NonNull
    public TaskStackBuilder addNextIntent(@NonNull Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    @NonNull
    public TaskStackBuilder addNextIntentWithParentStack(@NonNull Intent nextIntent) {

        // When the intent names no component, the target is resolved through the package manager.
        // If nothing resolves, the intent is added without any parents.
        ComponentName target = nextIntent.getComponent();
        if (target == null) {
            target = nextIntent.resolveActivity(context.getPackageManager());
        }
        if (target != null) {
            addParentStacksFromComponent(target);
        }
        addNextIntent(nextIntent);

        return this;
    }

    @NonNull
    public TaskStackBuilder addParentStack(@NonNull Activity sourceActivity) {
        // A parent returned by the activity's own SupportParentActivity callback takes priority
        // over the one NavigationUtils derives.
        Intent parent = sourceActivity instanceof SupportParentActivity
                ? ((SupportParentActivity) sourceActivity).getSupportParentActivityIntent() : null;
        if (parent == null) {
            parent = NavigationUtils.getParentIntent(sourceActivity);
        }
        if (parent != null) {
            ComponentName target = parent.getComponent();
            if (target == null) {
                target = parent.resolveActivity(context.getPackageManager());
            }
            addParentStacksFromComponent(target);
            // Unlike addNextIntentWithParentStack, this adds the parent and its ancestors but not
            // the source activity itself.
            addNextIntent(parent);
        }
        return this;
    }

    /**
     * Every ancestor of one component goes in at the same index, so each older ancestor pushes the
     * newer ones to the right. For a chain C to B to A, B is inserted first and then A before it,
     * giving [A, B] ahead of whatever is added next. NameNotFoundException is rethrown as
     * IllegalArgumentException.
     */
    public TaskStackBuilder addParentStacksFromComponent(ComponentName componentName) {
        final int insertAt = intents.size();
        try {
            Intent parent = NavigationUtils.getParentIntentForComponent(context, componentName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavigationUtils.getParentIntentForComponent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void startActivities(@Nullable Bundle options) {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        Intent[] intentArray = intents.toArray(new Intent[intents.size()]);
        // Only the bottom intent gets the new-task, clear-task and task-on-home flags. They are
        // added to a copy, so the stored intent is not changed.
        intentArray[0] = new Intent(intentArray[0])
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // When ContextCompat.startActivities reports false, only the topmost intent is started, in
        // a new task.
        if (!ContextCompat.startActivities(context, intentArray, options)) {
            Intent topIntent = new Intent(intentArray[intentArray.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

    @Deprecated
    @Override
    public Iterator<Intent> iterator() {
        // Iterates over the live list in stack order, bottom first.
        return intents.iterator();
    }

    public void startActivitiesDefault() {
        // Equivalent to startActivities with no options bundle.
        startActivities(null);
    }
}
