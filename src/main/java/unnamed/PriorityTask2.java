/*
 * Base for Runnable tasks that carry a millisecond delay and a Priority; delayMillis starts at 0
 * and priority at Priority.NORMAL unless a PatchProxy redirect handles construction.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.task.Priority;

public abstract class PriorityTask2 implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect ;
	
	public long delayMillis;
	public Priority priority;

	public PriorityTask2() {
		
		Object[] objects1 = new Object[]{};
		if (!PatchProxy.isSupport(objects1, this, changeQuickRedirect, 13795049)) {
			priority = Priority.NORMAL;
			
		}
		else {
			PatchProxy.accessDispatch(objects1, this, changeQuickRedirect, 13795049);
			return;
		}
	}

}
