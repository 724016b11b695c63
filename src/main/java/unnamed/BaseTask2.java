/*
 * Base for named startup tasks that time themselves and feed performance traces. setListener
 * always stamps beginTime and, when RouteInfoBindHelper.enabled is false, also opens a PerfTrace
 * span keyed by getName(). cancel then either stamps endTime (enabled) or closes that span
 * (disabled). reportTrace and reportEnd later write the stamps, and those of dependent tasks, into
 * the RenderState for a render id, but only while isCancelled() is true, which this class never
 * returns, so reporting happens only in subclasses that override it. Most methods first let
 * PatchProxy dispatch to a replacement and skip their own body when one exists.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public abstract class BaseTask2<ExecuteResult> implements Task4<ExecuteResult> {
    /**
     * Shared by all instances and passed to PatchProxy.isSupport with a per-method id to decide
     * whether that method's body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String description;
    public String taskName;
    /**
     * Wall-clock milliseconds, 0 until recorded; reportTrace treats 0 as absent. endTime is set
     * only by cancel while RouteInfoBindHelper.enabled is true.
     */
    public long beginTime, endTime;

    public BaseTask2(String name) {
        ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				// If PatchProxy takes over the constructor, the replacement runs and taskName is
				// left unset here.
				if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 1355470)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 1355470);
            return;
				}
        this.taskName = name;
    }

    /**
     * With RouteInfoBindHelper.enabled it only stamps endTime for reportEnd; otherwise it ends the
     * PerfTrace span that setListener began under the same name and hash.
     */
    @Override
    public void cancel() {
			ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10550770)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10550770);
            return;
				}
        if (RouteInfoBindHelper.enabled) {
            endTime = System.currentTimeMillis();
        } else {
            PerfTrace.getInstance().end(getName()).setTaskHash(hashCode()).report();
        }
    }

    /**
     * The context argument is not read by this body; beginTime is stamped in both modes so
     * reportTrace can use it.
     */
    @Override
    public void setListener(final TaskContext2 context) {
			ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2902221)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2902221);
            return;
				}
        beginTime = System.currentTimeMillis();
        if (!RouteInfoBindHelper.enabled) {
            PerfTrace.getInstance().begin(getName()).setTaskHash(hashCode()).report();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * Without a task name the canonical class name is used, which is null for an anonymous or
     * local subclass, giving trace keys such as "null_b".
     */
    @Override
    public String getName() {
			ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 214696)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 214696);
				}
        return (taskName != null ? taskName : getClass().getCanonicalName());
    }

    /**
     * Writes "<name>_b" with this task's beginTime into the RenderState for renderId, then the
     * begin and end stamps of each BaseTask2 that the task graph lists as dependent on this task.
     */
    public void reportTrace(TaskContext2 context, int renderId) {
			ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[]{context, renderId}, this, changeQuickRedirect, 15206653)) {
            PatchProxy.accessDispatch(new Object[]{context, renderId}, this, changeQuickRedirect, 15206653);
            return;
				}
        if (isCancelled() && RouteInfoBindHelper.enabled) {
            RenderState event = RouteInfoBindHelper.getRenderStateByIntId(renderId);
            event.addTime(getName() + "_b", beginTime).setTaskHash(hashCode()).report();
            Set<Task4> dependents = context.getTaskGraph().getDependents(this);
            // Drops this task so it is not written a second time in the loop; this changes the set
            // object that getDependents returned.
            dependents.remove(this);
            for (Task4 task : dependents) {
                if (task instanceof BaseTask2) {
                    long begin = ((BaseTask2) task).getBeginTime();
                    long end = ((BaseTask2) task).getEndTime();
                    // A zero stamp was never recorded and is skipped, so a dependent with begin
                    // 1500 and end 0 writes only its "_b" entry.
                    if (begin != 0) {
                        event.addTime(task.getName() + "_b", begin).setTaskHash(task.hashCode()).report();
                    }
                    if (end != 0) {
                        event.addTime(task.getName() + "_e", end).setTaskHash(task.hashCode()).report();
                    }
                }
            }

        }
    }

    /**
     * Writes "<name>_e" under the same conditions as reportTrace; the value is 0 if cancel has not
     * run in enabled mode.
     */
    public void reportEnd(int renderId) {
			ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[]{new Integer(renderId)}, this, changeQuickRedirect, 12473384)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(renderId)}, this, changeQuickRedirect, 12473384);
            return;
				}
        if (isCancelled() && RouteInfoBindHelper.enabled) {
            RenderState event = RouteInfoBindHelper.getRenderStateByIntId(renderId);
            event.addTime(getName() + "_e", endTime).setTaskHash(hashCode()).report();
        }
    }

    public long getBeginTime() {
			return beginTime;
    }

    public long getEndTime() {
			return endTime;
    }

    /**
     * Example: taskName "load" and hash 0x1f4 give BaseTask{name='load@1f4'}, with the closing
     * quote after the hash.
     */
    @Override
    public String toString() {
			ChangeQuickRedirect changeQuickRedirect = BaseTask2.changeQuickRedirect;
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3515777)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3515777);
				}
        return "BaseTask{" + "name='" + taskName + '@' + Integer.toHexString(hashCode()) + '\'' +
                '}';
    }
}
