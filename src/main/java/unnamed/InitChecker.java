/*
 * Collects named initialization checks and runs them once. Callers register ClipTask objects while
 * the checker is enabled; delayedInitCheck then waits on the calling thread and runs runInitCheck.
 * Tasks that report success are handed to an InitTaskRunner, and failed ones are gathered. If any
 * failed, the check throws ExceptionInInitializerError listing them. Only a fully passing run
 * clears the task map, so a later check with no new tasks returns at once. configure must turn the
 * checker on before registration does anything.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InitChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile InitChecker instance;
    /**
     * Created lazily by the first accepted registration; keys are task names and must be unique.
     */
    public Map<String, ClipTask> tasks;
    /**
     * Reused across runs and cleared only after a run in which no task failed.
     */
    public List<FailableInitTask> failedTasks;

    /**
     * Defaults to false, so each method that checks it does nothing until configure turns it on.
     */
    public boolean enabled;
    public String processName;

    static {
        com.meituan.android.paladin.a.c(-6783638741639010723L);
    }

    public static InitChecker getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16718388)) {
            return (InitChecker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16718388);
        }
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (InitChecker.class) {
                if (instance == null) {
                    instance = new InitChecker();
                }
            }
        }
        return instance;
    }

    /**
     * @param taskName 必须是唯一的
     * @param task
     */
    public void addTask(final String taskName, ClipTask task) {
        Object[] objArr = {taskName, task};
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1987401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1987401);
            return;
        }
        // Registration is accepted only in the application's main process, as reported by
        // ProcessUtils.
        if (!isEnabled() || !ProcessUtils.isMainProcess(ApplicationHolder.getApplication())) {
            return;
        }
        if (tasks == null) {
            tasks = new HashMap<String, ClipTask>();
        }
        // The name InitCheckerAsyncTask is reserved and silently ignored.
        if ("InitCheckerAsyncTask".equals(taskName)) {
            return;
        }
        // 任务标识不能重复
        if (tasks.put(taskName, task) != null) {
            throw new ExceptionInInitializerError("！！！！自查，存在重复的tagId: " + taskName);
        }
    }

    /**
     * @param taskName 必须是唯一的
     */
    public void addTaskIfEnabled(final String taskName, ClipTask task) {
        Object[] objArr = {taskName, task};
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12803841)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12803841);
            return;
        }
        // Unlike addTask, this gate only requires that configure was given a non-empty process
        // name; it does not check for the main process.
        if (!isEnabled() || TextUtils.isEmpty(processName)) {
            return;
        }
        if (tasks == null) {
            tasks = new HashMap<String, ClipTask>();
        }
        if ("InitCheckerAsyncTask".equals(taskName)) {
            return;
        }
        // 任务标识不能重复
        if (tasks.put(taskName, task) != null) {
            throw new ExceptionInInitializerError("！！！！自查，存在重复的tagId: " + taskName);
        }
    }

    /**
     * 延时执行initCheck
     *
     * @param delayTime 延时时长
     */
    public void delayedInitCheck(long delayTime) {
        Object[] objArr = {new Long(delayTime)};
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 20736)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 20736);
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // Blocks the calling thread. Zero or a negative value skips the wait, and an interrupt
        // ends it early, after which the check still runs.
        if (delayTime > 0) {
            try {
                Thread.sleep(delayTime);
            } catch (InterruptedException e) {
                // ignore
            }
        }
        runInitCheck();
    }

    public List<String> getTaskNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1482556)) {
            return (List<String>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1482556);
        }
        // Returns null rather than an empty list when nothing is registered or the checker is
        // disabled; otherwise returns a new list of names in HashMap iteration order.
        if (tasks == null || tasks.size() <= 0) {
            return null;
        }
        if (!isEnabled()) {
            return null;
        }
        return new ArrayList<>(tasks.keySet());
    }

    public void configure(boolean enabled, String processName) {
        Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0), processName};
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16313585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16313585);
            return;
        }
        // An empty or null name leaves the previously configured name in place, while enabled is
        // always overwritten.
        if (!TextUtils.isEmpty(processName)) {
            this.processName = processName;
        }
        this.enabled = enabled;
    }

    private void runInitCheck() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InitChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3387323)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3387323);
            return;
        }
        if (tasks == null || tasks.size() <= 0) {
            return;
        }
        if (failedTasks == null) {
            failedTasks = new LinkedList<>();
        }

        // log message is built but not output
        new StringBuilder().append(" ==== init check start: needCheckSize = ").append(tasks.keySet().size())
                .append(" process: ").append(ProcessUtils.getCurrentProcessName());

        // The runner receives the whole map, including tasks that turn out below to have failed.
        InitTaskRunner initTaskRunner = new InitTaskRunner(tasks);

        ProcessTaskLogger.logBeforeTasks(tasks);

        for (String item : tasks.keySet()) {
            ClipTask task = tasks.get(item);
            // A failing task must be a FailableInitTask, or this cast throws ClassCastException.
            if (!task.isSuccess()) {
                failedTasks.add((FailableInitTask) task);
            } else {
                initTaskRunner.runTask(task);
            }
        }

        // log message is built but not output
        new StringBuilder().append(" ==== SDK初始化检测failSize = ").append(failedTasks.size());

        // Example: with A succeeding and B failing, the message is "failTaskSize = 1, taskNames =
        // [ ", then B's toString and a comma, then "]" and a fixed hint.
        if (!failedTasks.isEmpty()) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append("failTaskSize = ");
            errorMsg.append(failedTasks.size());
            errorMsg.append(", taskNames = [ ");
            for (FailableInitTask failedTask : failedTasks) {
                errorMsg.append(failedTask.toString());
                errorMsg.append(",");
            }
            errorMsg.append("]").append("\n 1.自查提示的SDK是否在本进程被初始化2.自查提示的SDK的检测逻辑是否正确，因SDK升级检测逻辑可能需要修改。同时自查该SDK的初始化方式是否发生了变更");
            // Throwing here skips the clearing below, so tasks and failedTasks keep their contents
            // and finish is never called on the runner.
            throw new ExceptionInInitializerError("" + errorMsg.toString());
        }

        // Emptying the map makes a repeat runInitCheck return at the size check.
        tasks.clear();
        if (failedTasks != null) {
            failedTasks.clear();
        }
        initTaskRunner.finish();
    }

    private boolean isEnabled() {
        return enabled;
    }
}
