/*
 * Turns already computed data into a MultiInspectResult without running any of the given
 * inspectors: data that already is a MultiInspectResult is returned as is, and anything else, null
 * included, yields a newly constructed one.
 */
package unnamed;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class InspectResultParser implements InspectExecutor<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4970543612230753254L);
    }

    /**
     * The inspectors list is never read, so it may be null or empty.
     */
    @Override
    public MultiInspectResult execute(
            List<LocalAlgorithm> inspectors, Object data) {
        Object[] objArr = {inspectors, data};
        ChangeQuickRedirect changeQuickRedirect = InspectResultParser.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13506892)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13506892);
        }
        if (data instanceof MultiInspectResult) {
            return (MultiInspectResult) data;
        }
        return new MultiInspectResult();
    }
}
