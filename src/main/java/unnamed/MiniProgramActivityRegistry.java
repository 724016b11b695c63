/*
 * Keeps a process-wide registry of MSCActivity records by name and task ID, plus Intents waiting
 * for an activity of a given task. addRecord and removeRecord maintain activityRecords, and
 * setCurrentRecord points currentRecord at one of its records. removeRecord clears currentRecord
 * when that record is removed. pendingIntents maps records to Intents, and takePendingIntent,
 * hasPendingExit and removePendingIntents find entries there by task ID. All state is static, held
 * in concurrent collections, and each method forwards to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiniProgramActivityRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1010656065117746380L);
    }

    /**
     * Copy-on-write list: loops iterate a snapshot, so removeRecord can remove from it mid-loop
     * without a ConcurrentModificationException. Duplicate names and task IDs are allowed.
     */
    public static final List<ActivityRecord> activityRecords = new CopyOnWriteArrayList<>();

    /**
     * Set only by setCurrentRecord, and reset to null by removeRecord when its record is removed.
     */
    public static ActivityRecord currentRecord = null;

    /**
     * 按记录存放的待取回Intent
     */
    public static final Map<ActivityRecord, Intent> pendingIntents = new ConcurrentHashMap<>();

    /**
     * Returns and removes the first entry whose record's taskId equals the activity's container
     * task ID, or null if there is none. When several entries share that task, ConcurrentHashMap
     * iteration order decides which one is returned, and that map allows removal during the loop.
     */
    public static Intent takePendingIntent(MSCActivity activity) {

        Object[] objects1 = new Object[]{activity};
        if (!PatchProxy.isSupport(objects1, null, changeQuickRedirect, 4570059)) {
            for (Map.Entry<ActivityRecord, Intent> entry : pendingIntents.entrySet()) {
                if (entry.getKey().taskId == activity.getContainerTaskId()) {
                    pendingIntents.remove(entry.getKey());
                    return entry.getValue();
                }
            }
            return null;

        } else {
            return (Intent) PatchProxy.accessDispatch(objects1, null, changeQuickRedirect, 4570059);
        }

    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null name counts the records whose name is
     * null.
     */
    public static int countByName(String name) {

        Object[] objects3 = new Object[]{name};
        if (!PatchProxy.isSupport(objects3, null, changeQuickRedirect, 2230057)) {
            int count = 0;
            for (ActivityRecord record : activityRecords) {
                if (TextUtils.equals(name, record.name)) {
                    count++;
                }
            }
            return count;

        } else {
            return (Integer) PatchProxy.accessDispatch(objects3, null, changeQuickRedirect, 2230057);
        }
    }

    /**
     * 判断指定任务是否有标记为结束中的待处理记录
     */
    public static boolean hasPendingExit(int taskId) {

        Object[] objects2 = new Object[]{Integer.valueOf(taskId)};
        if (!PatchProxy.isSupport(objects2, null, changeQuickRedirect, 5853786)) {
            // Looks only at pendingIntents keys, so a finishing record counts only while it still
            // has a waiting Intent.
            for (ActivityRecord record : pendingIntents.keySet()) {
                if (record.taskId == taskId && record.finishing) {
                    return true;
                }
            }
            return false;

        } else {
            return (Boolean) PatchProxy.accessDispatch(objects2, null, changeQuickRedirect, 5853786);
        }
    }

    /**
     * Activity记录
     */
    public static class ActivityRecord {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String name;

        public int taskId;

        public boolean finishing;

        public WeakReference<MSCActivity> activityRef;

        @Nullable
        public MSCActivity getActivity() {
            Object[] objects = new Object[0];
            if (!PatchProxy.isSupport(objects, this, changeQuickRedirect, 12012239)) {
                // The weak reference lets the activity be collected while it is registered, so
                // this can return null for a record still in the list.
                return activityRef.get();
            } else {
                return (MSCActivity) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 12012239);
            }
        }
    }

    public static boolean isFinishingIntent(Intent intent) {

        Object[] objects4 = new Object[]{intent};
        if (!PatchProxy.isSupport(objects4, null, changeQuickRedirect, 14105722)) {
            boolean finishByExitMiniProgram = IntentExtras.getBooleanExtra(intent, "finishByExitMiniProgram", false);
            boolean finishAndStart = IntentExtras.getBooleanExtra(intent, "finishAndStart", false);
            // True when either extra is set; both default to false when absent.
            return finishByExitMiniProgram || finishAndStart;

        } else {
            return (Boolean) PatchProxy.accessDispatch(objects4, null, changeQuickRedirect, 14105722);
        }
    }

    /**
     * 移除指定任务的待处理Intent
     */
    public static void removePendingIntents(int taskId) {

        Object[] objects2 = new Object[]{Integer.valueOf(taskId)};
        if (!PatchProxy.isSupport(objects2, null, changeQuickRedirect, 10691576)) {
            // Removes every record for the task, whereas takePendingIntent removes just one.
            for (ActivityRecord record : pendingIntents.keySet()) {
                if (record.taskId == taskId) {
                    pendingIntents.remove(record);
                }
            }

        } else {
            PatchProxy.accessDispatch(objects2, null, changeQuickRedirect, 10691576);
            return;
        }
    }

    public static void addRecord(@NonNull MSCActivity activity, String name, int taskId, boolean finishByExitMiniProgram) {

        Object[] objects4 = new Object[]{activity, name, Integer.valueOf(taskId), Byte.valueOf(finishByExitMiniProgram ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.isSupport(objects4, null, changeQuickRedirect, 8671462)) {
            // ActivityRecord defines no equals or hashCode here, so each new record is a distinct
            // list element and map key, even with the same name and task.
            ActivityRecord record = new ActivityRecord();
            record.activityRef = new WeakReference<>(activity);
            record.name = name;
            record.taskId = taskId;
            // This flag becomes the record's finishing state, which hasPendingExit checks.
            record.finishing = finishByExitMiniProgram;
            activityRecords.add(record);

        } else {
            PatchProxy.accessDispatch(objects4, null, changeQuickRedirect, 8671462);
            return;
        }
    }

    @SuppressLint("Iterator")
    public static void removeRecord(@NonNull MSCActivity activity, int taskId) {

        Object[] objects3 = new Object[]{activity, Integer.valueOf(taskId)};
        if (!PatchProxy.isSupport(objects3, null, changeQuickRedirect, 2705279)) {
            // Does nothing unless the activity is finishing; the activity is used for nothing else
            // here.
            if (!activity.isFinishing()) {
                return;
            }

            // Removes only the first record with this task ID and then stops, so any further
            // records for the same task remain.
            for (ActivityRecord record : activityRecords) {
                if (record.taskId != taskId) {
                    continue;
                }

                activityRecords.remove(record);

                if (currentRecord == record) {
                    currentRecord = null;
                }
                break;
            }

        } else {
            PatchProxy.accessDispatch(objects3, null, changeQuickRedirect, 2705279);
            return;
        }
    }

    public static void setCurrentRecord(@NonNull Activity activity, int taskId) {

        Object[] objects3 = new Object[]{activity, Integer.valueOf(taskId)};
        if (!PatchProxy.isSupport(objects3, null, changeQuickRedirect, 8451267)) {
            // Ignores activities that are not an MSCActivity or a subclass of it; if no record has
            // the task ID, currentRecord keeps its old value.
            if (activity == null || !MSCActivity.class.isAssignableFrom(activity.getClass())) {
                return;
            }

            for (ActivityRecord record : activityRecords) {
                if (record.taskId == taskId) {
                    currentRecord = record;
                    return;
                }
            }

        } else {
            PatchProxy.accessDispatch(objects3, null, changeQuickRedirect, 8451267);
            return;
        }
    }

    public static boolean isNameRegistered(String name) {

        Object[] objects2 = new Object[]{name};
        if (!PatchProxy.isSupport(objects2, null, changeQuickRedirect, 7887939)) {
            // Any count above zero, duplicates included, counts as registered.
            return countByName(name) > 0;

        } else {
            return (Boolean) PatchProxy.accessDispatch(objects2, null, changeQuickRedirect, 7887939);
        }
    }
}
