package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A utility class that provides navigation to an Activity's
 * hierarchical parent.
 *
 * The parent is taken from the <code>android:parentActivityName</code> attribute
 * of the activity or, failing that, from its
 * <code>android.support.PARENT_ACTIVITY</code> meta-data entry in the manifest:
 *
 * <pre>
 * &lt;activity android:name="com.example.app.ChildActivity"
 *         android:parentActivityName="com.example.app.ParentActivity"&gt;
 *     &lt;meta-data android:name="android.support.PARENT_ACTIVITY"
 *             android:value="com.example.app.ParentActivity" /&gt;
 * &lt;/activity&gt;
 * </pre>
 */
public final class NavigationUtils {

    /**
     * Obtain an intent that can be used to navigate to the logical
     * parent of the given activity.
     *
     * @param sourceActivity Activity from which navigation should be performed
     * @return a new Intent targeting the defined parent activity of sourceActivity,
     *         or null if none is defined
     */
    @Nullable
    public static Intent getParentIntent(@NonNull Activity sourceActivity) {
        // The platform parent intent is tried first; the manifest lookup below runs only when it
        // is null.
        final Intent androidResult = sourceActivity.getParentActivityIntent();
        if (androidResult != null) {
            return androidResult;
        }

        // Fall back to the parent declared in the manifest
        String parentActivityName = getParentActivityName(sourceActivity);
        if (parentActivityName == null) {
            return null;
        }

        // Resolves the parent name within sourceActivity's package.
        final ComponentName target = new ComponentName(sourceActivity, parentActivityName);
        try {
            // Reading the parent's own parent checks that it exists and chooses the intent. A
            // parent with no parent of its own gets a MAIN/LAUNCHER intent.
            if (readParentActivityName(sourceActivity, target) == null) {
                // At the top of whatever appears to be a hierarchy; return a main entry point.
                return Intent.makeMainActivity(target);
            } else {
                return new Intent().setComponent(target);
            }
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("getParentActivityIntent: bad parentActivityName '").append(parentActivityName)
                    .append("' in manifest");
            // A parent named in the manifest but not found gives null instead of an exception.
            return null;
        }
    }

    /**
     * Obtain an intent that can be used to navigate to the logical
     * parent of a given activity from the manifest.
     *
     * @param context activity context from which navigation should be performed
     * @param componentName a ComponentName referring to a concrete activity component
     * @return a new Intent targeting the defined parent of the given component
     * @throws PackageManager.NameNotFoundException if the provided component name could not be found
     */
    @Nullable
    public static Intent getParentIntentForComponent(@NonNull Context context,
            @NonNull ComponentName componentName) throws PackageManager.NameNotFoundException{
        String parentActivityName = readParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }

        // The target is built in componentName's package, not in the context's package.
        final ComponentName target = new ComponentName(componentName.getPackageName(),
                parentActivityName);
        if (readParentActivityName(context, target) == null) {
            // At the top of whatever appears to be a hierarchy; return a main entry point.
            return Intent.makeMainActivity(target);
        } else {
            return new Intent().setComponent(target);
        }
    }

    @Nullable
    public static String getParentActivityName(@NonNull Activity sourceActivity) {
        try {
            return readParentActivityName(sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // Here the exception means the activity itself is not in the manifest, so it is
            // rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    @Nullable
    public static String readParentActivityName(@NonNull Context context, @NonNull ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        final ActivityInfo info = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
        // The parentActivityName attribute takes precedence over the meta-data entry.
        if (info.parentActivityName != null) {
            return info.parentActivityName;
        }

        final Bundle metaData = info.metaData;
        if (metaData == null) {
            return null;
        }
        String parentActivity;
        if ((parentActivity = metaData.getString("android.support.PARENT_ACTIVITY")) == null) {
            return null;
        }
        // With a leading dot, ".Parent" in package com.example.app becomes
        // "com.example.app.Parent". An empty value throws at charAt(0).
        if (parentActivity.charAt(0) == '.') {
            // Relative class name: prefix the package name
            parentActivity = context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }
    private NavigationUtils() {
        // No instance
    }
    /**
     * Navigate to the target destination specified by the supplied
     * Intent from the supplied source Activity.
     *
     * @param sourceActivity Activity to navigate from
     * @param destIntent Intent describing the target destination
     */
    public static void navigateUp(@NonNull Activity sourceActivity, @NonNull Intent destIntent) {
        // Calls Activity.navigateUpTo directly; there is no fallback before API 16.
        sourceActivity.navigateUpTo(destIntent);
    }

    /**
     * Determine whether Up navigation for a given Activity should
     * recreate the task stack.
     *
     * @param sourceActivity Activity being queried to recreate the task on Up navigation
     * @return true if Up navigation should synthesize a new task
     */
    public static boolean shouldUpRecreateTask(@NonNull Activity sourceActivity,
            @NonNull Intent targetIntent) {
        return sourceActivity.shouldUpRecreateTask(targetIntent);
    }


}
