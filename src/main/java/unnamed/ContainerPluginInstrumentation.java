/*
 * Intercepts activity creation so that a launch can be bound to a container plugin. Both
 * newActivity overloads first call getPluginManager on the intent. If it returns a manager,
 * onContainerPrepare2 runs before the activity is built through super, and attachPluginManager
 * then links the manager and the new activity in both directions. Otherwise the activity is
 * created exactly as the base instrumentation would. The manager is looked up again on each call,
 * so no state is kept between launches.
 */
package unnamed;

import com.meituan.doraemonpluginframework.sdk.ContainerPluginEnvironment;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

public class ContainerPluginInstrumentation extends MTInstrumentation {
    /**
     * Every method here passes its arguments and a fixed id to PatchProxy.isSupport first; when
     * that reports support, the call goes through PatchProxy.accessDispatch and the rest of the
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The manager always receives the activity through setActivity2. The activity receives the
     * manager only if it implements ContainerPluginManagerAware.
     */
    private static void attachPluginManager(Activity activity, ContainerPluginManager pluginManager) {
        Object[] objArr = {activity, pluginManager};
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2641252)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2641252);
            return;
        }
        pluginManager.setActivity2(activity);
        if (activity instanceof ContainerPluginManager.ContainerPluginManagerAware) {
            ((ContainerPluginManager.ContainerPluginManagerAware) activity).setContainerPluginManager(pluginManager);
        }
    }

    /**
     * Returns null when the container plugin switch is off, the intent is null, the intent has no
     * data URI, or ContainerPluginManager.build rejects the URI string. As a side effect, it tags
     * the intent when a manager is found.
     */
    private static ContainerPluginManager getPluginManager(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8534445)) {
            return (ContainerPluginManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8534445);
        }
        boolean isOpen = ContainerPluginEnvironment.isContainerPluginOpen();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        // Logged on every lookup before the checks, so a launch that is not a plugin launch still
        // logs, with uri printed as null.
        PluginReporter.logWarning("ContainerPluginMTInstrumentation", "tryToGetContainerPluginManager(): isContainerPluginOpen=" + isOpen + ", uriStr=" + uri);
        if (isOpen && uri != null) {
            ContainerPluginManager cpm = ContainerPluginManager.build(uri.toString());
            if (cpm != null) {
                // Only reached when uri was read from the intent, so intent is non-null here. The
                // flag is added before the activity is constructed, and only when a manager was
                // built.
                intent.putExtra("doraemon_plugin_framework_is_open", true);
                return cpm;
            }
        }
        return null;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Object[] objArr = {cl, className, intent};
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 59695)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 59695);
        }
        ContainerPluginManager cpm = getPluginManager(intent);
        if (cpm != null) {
            // The manager is prepared before the activity exists, so the preparation cannot rely
            // on the activity that setActivity2 supplies later.
            cpm.onContainerPrepare2();
            Activity activity = createActivityFromLoader(cl, className, intent);
            attachPluginManager(activity, cpm);
            return activity;
        }
        return createActivityFromLoader(cl, className, intent);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        Object[] objArr = {clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance};
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14628510)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14628510);
        }
        ContainerPluginManager cpm = getPluginManager(intent);
        if (cpm != null) {
            cpm.onContainerPrepare2();
            Activity activity = createActivityWithArgs(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
            attachPluginManager(activity, cpm);
            return activity;
        }
        return createActivityWithArgs(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    /**
     * A plain pass-through to the base newActivity, used by both the plugin path and the
     * non-plugin path of the matching overload.
     */
    public Activity createActivityWithArgs(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        Object[] objArr = {clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance};
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8171591)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8171591);
        }
        return super.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    /**
     * A plain pass-through to the base class-loader newActivity, shared by both branches of the
     * override above.
     */
    public Activity createActivityFromLoader(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Object[] objArr = {cl, className, intent};
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginInstrumentation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1744132)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1744132);
        }
        return super.newActivity(cl, className, intent);
    }

    static {
        com.meituan.android.paladin.a.c(5238160103179146144L);
    }
}
