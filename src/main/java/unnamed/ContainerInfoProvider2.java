/*
 * Supplies a single ContainerInfo, which the constructor builds from three fixed strings and
 * getContainerInfo returns as is.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContainerInfoProvider2 implements ContainerInfoProvider {

    static {
        Paladin.record(7477342666490993220L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable, so anything that reassigns it changes what getContainerInfo returns.
     */
    public ContainerInfo containerInfo;

    public ContainerInfoProvider2() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ContainerInfoProvider2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8623948)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8623948);
            return;
        }
        // When PatchProxy handles the constructor, this line is skipped and containerInfo stays
        // null.
        containerInfo = new ContainerInfo("1.26.0.14", "mrn", "Recce");
    }

    @Override
    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }
}
