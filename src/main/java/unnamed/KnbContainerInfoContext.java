/*
 * Supplies a ContainerInfo describing a KnbHost, built anew on each call. The host is held only
 * weakly, so this provider does not keep it alive. getContainerInfo reads the host's URL, title
 * and name, then addContainerConfigs attaches extras, scheme and packageType entries. If the host
 * has already been collected, it logs and returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

public class KnbContainerInfoContext implements ContainerInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cleared once the host is garbage collected; getContainerInfo treats that as a null result.
     */
    public WeakReference<KnbHost> contextRef;

    static {
        com.meituan.android.paladin.a.c(7251357262773742585L);
    }

    public KnbContainerInfoContext(KnbHost context){
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = KnbContainerInfoContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7700361)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7700361);
            return;
        }
        contextRef = new WeakReference<>(context);
    }

    /**
     * Stops before adding anything when the host or its app info provider is null, so even
     * packageType is only set when a provider exists.
     */
    private void addContainerConfigs(KnbHost knbContext, ContainerInfo containerInfo) {
        Object[] args = {knbContext, containerInfo};
        ChangeQuickRedirect changeQuickRedirect = KnbContainerInfoContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 335204)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 335204);
            return;
        }
        if (knbContext == null) {
            return;
        }
        AppInfoProvider11 jsHandler = knbContext.getAppInfoProvider();
        if (jsHandler == null) {
            return;
        }
        Map<String, String> appInfoCore = jsHandler.getAppInfoExtras();
        if (appInfoCore != null) {
            // The map is added as returned, so an empty map is still stored under "extras".
            containerInfo.addContainerConfig("extras", appInfoCore);
        }
        if (!TextUtils.isEmpty(knbContext.getVersion())) {
            // The host's version, not a URL, goes under the "scheme" key, and only when it is
            // neither null nor empty.
            containerInfo.addContainerConfig("scheme", knbContext.getVersion());
        }
        // Fixed value, reached whenever both earlier null checks pass.
        containerInfo.addContainerConfig("packageType", "prod");
    }

    @Override
    public ContainerInfo getContainerInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbContainerInfoContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16337045)) {
            return (ContainerInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16337045);
        }
        // Dereferenced once into a local so the host cannot disappear between the calls below.
        KnbHost knbContext = contextRef.get();
        if (knbContext == null) {
            KnbLog.e("knb_bridge", "KnbContainerInfoContext", "knbContext is null when getContainerInfo");
            return null;
        }
        // Constructor arguments are passed in the order URL, title, name.
        ContainerInfo container = new ContainerInfo(knbContext.getOriginalUrl(), knbContext.getTitle(), knbContext.getName());
        addContainerConfigs(knbContext, container);
        return container;
    }
}
