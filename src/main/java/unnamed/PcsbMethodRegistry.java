/*
 * Indexes the public methods of a class that carry PCSBMethod under a string key, serves lookups
 * by that key and describes the registered keys as JSON. The constructor fills methodMap once;
 * describe and findMethod only read it. Each method except getTargetClass first asks PatchProxy
 * whether it supports the call. If it does, the method hands the call to PatchProxy.accessDispatch
 * and skips its own body.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PcsbMethodRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Class  targetClass;

    public Map<String, Method> methodMap;


    public boolean stringify;

    static {
        com.meituan.android.paladin.a.c(-747248066088791785L);
    }

    public PcsbMethodRegistry(Class clazz) {

        Object[] objArr = {clazz};
        ChangeQuickRedirect changeQuickRedirect = PcsbMethodRegistry.changeQuickRedirect;
        // On this path the constructor returns before any field is set, leaving methodMap null and
        // stringify false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6670606)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6670606);
            return;
        }
        methodMap = new HashMap<>();
        stringify = false;
        this.targetClass = clazz;


        // getMethods yields public methods only, inherited ones included, so non-public annotated
        // methods are never registered.
        Method methods[] = clazz.getMethods();

        if (methods != null) {
            for (Method method : methods) {

                PCSBMethod methodAnno = method.getAnnotation(PCSBMethod.class);

                // Methods are registered under the annotation's name, or their own name if it is empty
                if (methodAnno != null) {
                    if (TextUtils.isEmpty(methodAnno.name())) {
                        // A later method with the same key replaces the earlier one. Overloads
                        // sharing a name therefore keep one entry, and getMethods gives no fixed
                        // order deciding which.
                        methodMap.put(method.getName(), method);
                    } else {
                        methodMap.put(methodAnno.name(), method);
                    }
                }
            }
        }

    }

    public JSONObject describe() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PcsbMethodRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11238515)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11238515);
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();

        // HashMap iteration gives the methods array no fixed order.
        for (String s : methodMap.keySet()) {
            array.put(s);
        }

        try {
            jsonObject.put("methods", array);
            jsonObject.put("stringify", stringify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Method findMethod(String key) {

        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = PcsbMethodRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16057558)) {
            return (Method) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16057558);
        }

        // Returns null for an unknown key; a method named by its annotation is found only under
        // that name.
        return methodMap.get(key);
    }

    public Class getTargetClass() {
        return targetClass;
    }
}
