/*
 * Keeps a lazily created singleton that maps message-type names to enum constants from generated
 * classes, so callers can swap a given IMsgType for a generated one with the same name. The
 * constructor fills extraEnums once by reflection. get then looks a type up by getName and falls
 * back to its argument, and isHasExtra tells whether any generated constant was found.
 */
package com.dianping.parrot.kit.commons;

import android.text.TextUtils;

import com.dianping.parrot.kit.commons.interfaces.IMsgType;
import com.dianping.parrot.kit.utils.ClassUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Message type proxy
 */
public class MessageTypeProxy {
    static {
        a.c(7300035872393034403L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = MessageTypeProxy.class.getSimpleName();
    public static final String FLAG_TYPE = "MessageTypeGenerate";

    /**
     * volatile, so that the double-checked creation in getInstence publishes a fully constructed
     * instance to other threads.
     */
    public static volatile MessageTypeProxy instance;
    public Map<String, IMsgType> extraEnums;

    public static MessageTypeProxy getInstence() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTypeProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null,
                changeQuickRedirect, 16185563)) {
            return (MessageTypeProxy) PatchProxy.accessDispatch(objects, null,
                    changeQuickRedirect, 16185563);
        }
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a map.
        if (instance == null) {
            synchronized (MessageTypeProxy.class) {
                if (instance == null) {
                    instance = new MessageTypeProxy();
                }
            }
        }
        return instance;
    }

    // build map according to FLAG_TYPE
    public MessageTypeProxy() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTypeProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 536888)) {
            PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 536888);
            return;
        }
        // Created before the scan, so the map is empty rather than null when the scan finds
        // nothing or fails.
        extraEnums = new HashMap<>();
        try {
            Set<String> clsNames = ClassUtils.getFileNameByPackageName();
            if (clsNames != null && clsNames.size() > 0) {
                for (String clsName : clsNames) {
                    if (!TextUtils.isEmpty(clsName) && clsName.endsWith(FLAG_TYPE)) {
                        Class<?> clazz = Class.forName(clsName);
                        Method nameMethod = clazz.getMethod("getName");
                        // Each matching class must be an enum whose constants implement IMsgType
                        // and that has a public getName method. Keys come from invoking getName,
                        // so a later constant with an equal name replaces an earlier one. Any
                        // exception, such as a null from getEnumConstants on a non-enum class,
                        // ends the whole scan but keeps the entries already put.
                        for (IMsgType msgType : (IMsgType[]) clazz.getEnumConstants()) {
                            extraEnums.put((String) nameMethod.invoke(msgType), msgType);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public IMsgType get(IMsgType msgType) {
        Object[] objects = {msgType};
        ChangeQuickRedirect changeQuickRedirect = MessageTypeProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 6561167)) {
            return (IMsgType) PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 6561167);
        }
        // A null argument yields null without any lookup.
        if (msgType == null) {
            return null;
        }
        if (isHasExtra()) {
            // The lookup is exact on the name: if msgType.getName() returns "TEXT" and a generated
            // constant also returns "TEXT", that constant is returned instead of the argument.
            IMsgType extraMsgType = extraEnums.get(msgType.getName());
            if (extraMsgType != null) {
                return extraMsgType;
            }
        }
        return msgType;
    }

    public boolean isHasExtra() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTypeProxy.changeQuickRedirect;
        return PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 12839072) ? (boolean) PatchProxy.accessDispatch(objects, this,
                changeQuickRedirect, 12839072)
                : extraEnums.size() > 0;
    }
}
