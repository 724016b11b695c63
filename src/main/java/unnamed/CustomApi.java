package unnamed;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.recce.bridge.RecceInterface;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the bridges a Recce bundle calls by name (their @RecceInterface methods). The bridge
 * registry attaches each one to the RecceContext it serves.
 */
public abstract class CustomApi {

    private RecceContext recceContext;
    private BridgeRegistry registry;

    public void attach(RecceContext context) {
        recceContext = context;
    }

    /** The registry this API was registered in, through which it can look up the others. */
    public void setRegistry(BridgeRegistry registry) {
        this.registry = registry;
    }

    public BridgeRegistry getRegistry() {
        return registry;
    }

    /** Every parameter name (paramsList) of this API's @RecceInterface methods. */
    public String[] getObjectNames() {
        return collectNames(true);
    }

    /** Every result field name (resultList) of this API's @RecceInterface methods. */
    public String[] getReturnNames() {
        return collectNames(false);
    }

    private String[] collectNames(boolean params) {
        Set<String> names = new LinkedHashSet<>();
        for (Method method : getClass().getMethods()) {
            RecceInterface recceInterface = method.getAnnotation(RecceInterface.class);
            if (recceInterface != null) {
                for (String name : params ? recceInterface.paramsList() : recceInterface.resultList()) {
                    names.add(name);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /** The Recce instance this API serves, or null when it is attached to another context. */
    public RecceInstanceManagerInterface getInstanceManager() {
        return recceContext instanceof RecceInstanceManagerInterface ? (RecceInstanceManagerInterface) recceContext : null;
    }

    /** The name of the bundle the instance runs, or null without an instance or page. */
    public String getBundleName() {
        RecceInstanceManagerInterface instanceManager = getInstanceManager();
        BusinessContextCompat businessContext = instanceManager == null ? null : instanceManager.getBusinessContext();
        return businessContext == null ? null : businessContext.getHostRunData().getBundleName();
    }

    public RecceContext getRecceContext() {
        return recceContext;
    }

    public Context getContext() {
        return recceContext;
    }

    /** The Activity hosting the bundle, or null when not attached or none is attached. */
    public Activity getActivity() {
        return recceContext != null ? recceContext.getCurrentActivity() : null;
    }
}
