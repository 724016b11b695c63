/*
 * Plain data holder describing a component: its name, business and handler classes, an enabled
 * flag, its component type and a type string, and a list of PropertyInfo entries that each pair a
 * property key with its value class.
 */
package unnamed;

import com.meituan.msi.bean.ComponentType;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ComponentInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2677753484620521784L);
    }

    public String name;
    public Class<?> bizClass;
    public Class<?> handlerClass;
    public boolean enabled;
    public List<PropertyInfo> properties;
    public ComponentType componentType;
    public String type;

    public static class PropertyInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String key;
        public Class<?> valueType;
    }
}
