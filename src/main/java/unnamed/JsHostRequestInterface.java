/*
 * Bridges a JavaScript call to ModuleRegistry3.invokeModule. The first argument names a module
 * whose host is looked up through QBService. Arguments two, three and five are read as strings,
 * and the fourth is passed on as a raw Value.
 */
package unnamed;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.quakerbird.QBService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsHostRequestInterface implements JavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4406473318662376536L);
    }

    @Override
    public Value exec(Value[] args) {
        Object[] params = {args};
        ChangeQuickRedirect redirect = JsHostRequestInterface.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13099774)) {
            return (Value) PatchProxy.accessDispatch(params, this, redirect, 13099774);
        }
        // Any exception, including an index error when fewer than five arguments arrive, is
        // printed. The script then gets Value(false) instead of a thrown error.
        try {
            String moduleName = args[0].string();
            return ModuleRegistry3.invokeModule(QBService.instance().getHost(moduleName), args[1].string(),
                    args[2].string(), args[3], args[4].string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Value(false);
    }
}
