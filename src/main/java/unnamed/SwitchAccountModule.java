/*
 * Handles a switch-account call by logging the type and body from the params and loading
 * ISwitchAccount implementations through MetaServiceLoader with the key from getImplClass. It then
 * passes type, body and context to the first implementation. If the list is null, empty or starts
 * with null, it logs "no impl" and returns without switching.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.switchaccount.ISwitchAccount;
import com.sankuai.meituan.ditto.base.bridges.impl.switchaccount.SwitchAccountParams;

import java.util.List;

public class SwitchAccountModule extends BaseModule2<SwitchAccountParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3877423283451347770L);
    }

    public void invoke(SwitchAccountParams switchAccountParams, MsiContext2 msiContext) {
        Object[] objArr = new Object[]{switchAccountParams, msiContext};
        // The static redirect is copied into a local before the PatchProxy check and dispatch use
        // it.
        ChangeQuickRedirect changeQuickRedirect = SwitchAccountModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9439664)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9439664);
            return;
        }
        String type = switchAccountParams.getType();
        String body = switchAccountParams.getBody();
        ShieldLogger.instance.logError("SwitchAccountModule", "type:" + type);
        ShieldLogger.instance.logError("SwitchAccountModule", "body:" + body);
        List<ISwitchAccount> services = MetaServiceLoader.loadServices(
                ISwitchAccount.class,
                getImplClass());
        // Only the first loaded service is used; any further implementations are ignored.
        if (services == null || services.isEmpty() || services.get(0) == null) {
            ShieldLogger.instance.logError("SwitchAccountModule", "no impl");
            return;
        }
        services.get(0).switchAccount(type, body, msiContext);
    }

    /**
     * Returns null here; the value is passed as the second argument to
     * MetaServiceLoader.loadServices.
     */
    public String getImplClass() {
        return null;
    }
}
