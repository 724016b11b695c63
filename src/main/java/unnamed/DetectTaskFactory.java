/*
 * Maps an integer task code to an inspection task: codes 0, 1, 2, 4 and 5 get a DetectTask, and
 * any other code gets a NoopRequest, each built from the code and its TaskTypeMapper mapping.
 */
package unnamed;

import com.meituan.android.edfu.cardscanner.inspect.DetectTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetectTaskFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-266900924993986968L);
    }

    public static AbsInspectTask<?> createTask(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = DetectTaskFactory.changeQuickRedirect;
        // When PatchProxy reports support for this method, its dispatched result replaces the body
        // below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15938804)) {
            return (AbsInspectTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15938804);
        }
        if (i != 0 && i != 1 && i != 2 && i != 4 && i != 5) {
            return new NoopRequest(i, TaskTypeMapper.map(i));
        }
        return new DetectTask(i, TaskTypeMapper.map(i));
    }
}
