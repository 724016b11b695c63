package com.meituan.msi.api;

import com.meituan.msi.annotations.MsiComponent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MetaServiceLoader;

/**
 * The MSI components this app has: those registered under the component service key whose class is present, by
 * the name their {@link MsiComponent} annotation gives (else the registered name), each with its "NativeProps":
 * the fields of its props class by name, with the simple name of their type.
 */
public class MsiComponentRegistry {
    public static final String COMPONENT_SERVICE = "com.meituan.msi.component.IMsiComponent";

    public static JSONObject getSupportedComponents() {
        JSONObject supported = new JSONObject();
        Map<String, Map<String, String>> services = MetaServiceLoader.getServiceMap();
        Map<String, String> components = services == null ? null : services.get(COMPONENT_SERVICE);
        if (components == null) {
            return supported;
        }
        for (Map.Entry<String, String> entry : components.entrySet()) {
            Class<?> componentClass;
            try {
                componentClass = Class.forName(entry.getValue());
            } catch (Throwable e) {
                continue;
            }
            MsiComponent annotation = componentClass.getAnnotation(MsiComponent.class);
            String name = annotation != null && !annotation.name().isEmpty() ? annotation.name() : entry.getKey();
            JSONObject meta = new JSONObject();
            try {
                if (annotation != null && annotation.property() != Void.class) {
                    JSONObject nativeProps = new JSONObject();
                    for (Field field : annotation.property().getFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            nativeProps.put(field.getName(), field.getType().getSimpleName());
                        }
                    }
                    meta.put("NativeProps", nativeProps);
                }
                supported.put(name, meta);
            } catch (JSONException e) {
                // a name or field the JSON can't hold is left out
            }
        }
        return supported;
    }
}
