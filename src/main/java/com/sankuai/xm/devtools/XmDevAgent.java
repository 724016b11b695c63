/*
 * A singleton for developer tools. It keeps a list of environment-change listeners, changed only
 * under its lock, and opens the dev tools activity by intent action inside the app's own package.
 * It also reads the latest auth result code from the connect manager by reflection. Listeners are
 * only stored here; callers get the list through getListeners to notify them.
 */
package com.sankuai.xm.devtools;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.sankuai.xm.IMCore;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.network.setting.EnvType;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class XmDevAgent {

    static {
        a.c(1960961491258288974L);
    }

    public static final String DEV_TOOL_ACTION = "com.sankuai.xm.devtools.XmDevToolsActivity";
    public ArrayList<XmDevListener> xmDevListeners;

    /**
     * Picks the first declared field of the connect manager's class whose type is exactly
     * AuthResult, not a subclass or inherited field, and returns its result code. Returns -1 if no
     * such field exists, or if reading it fails or it holds null.
     */
    public int getErrorCode() {
        Class<?> clazz = IMCore.getInstance().getConnectManager().getClass();
        Field[] fields = clazz.getDeclaredFields();
        Field annotationField = null;
        for (Field field : fields){
            if (field.getType().equals(AuthResult.class)) {
                annotationField = field;
                break;
            }
        }
        if (annotationField != null) {
            // Lets get read the field even when it is private.
            annotationField.setAccessible(true);
            try {
                return ((AuthResult)annotationField.get(IMCore.getInstance().getConnectManager())).getResultCode();
            } catch (Exception e) {
                CoreLog.e(e);
            }
        }
        return -1;
    }

    public interface XmDevListener {
        void onEnvChanged(EnvType type);
    }

    public void jumpToXMDevActivity(Context context) {
        Intent intent = new Intent(DEV_TOOL_ACTION);
        // Restricts resolution of the action to activities in the calling app's own package.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    private XmDevAgent() {
        xmDevListeners = new ArrayList<>();
    }

    public static XmDevAgent getInstance() {
        return HOLDER.instance;
    }

    public synchronized void registerDevListener(final XmDevListener listener) {
        xmDevListeners.add(listener);
    }

    public synchronized void unregisterDevListener(final XmDevListener listener) {
        xmDevListeners.remove(listener);
    }

    /**
     * Returns the same list instance that register and unregister change.
     */
    public synchronized ArrayList<XmDevListener> getListeners() {
        return xmDevListeners;
    }

    /**
     * The instance is built when getInstance first touches HOLDER, and class initialisation makes
     * that happen once.
     */
    private static final class HOLDER {
        public static final XmDevAgent instance = new XmDevAgent();
    }
}
