package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.msc.uimanager.annotations.SRProp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The node side of a view manager, as the shadow-rendered ("SR") hierarchy uses it: it makes the UI node of a tag
 * (a kind that draws itself, or a {@link ViewWrapper} around a native view), applies the node props through the
 * manager's {@link SRProp} setters and lets go of the native views of dropped nodes. A manager whose kind has no
 * node of its own answers null from createNode, and the hierarchy keeps the kind as a plain native view.
 */
/**
 * The manager of one kind of view of an MSC page. For the native view hierarchy it creates the view of a tag,
 * applies the props the page sends through its {@link ReactProp} setters (found by name), runs commands and lets
 * go of dropped views, and names the shadow node class C that lays the kind out. For the shadow-rendered ("SR")
 * hierarchy it makes the UI node S of a tag (a kind that draws itself, or a {@link ViewWrapper} around a native
 * view) and applies node props through its {@link SRProp} setters; a kind with no node of its own answers null
 * from createNode, and stays a plain native view.
 */
public abstract class ViewManager2<T extends View, C, S extends BaseUiNode> implements com.meituan.msc.uimanager.ViewManager {

    private static final Map<Class<?>, Map<String, Method>> SETTERS = new ConcurrentHashMap<>();

    public abstract String getName();

    public abstract T createViewInstance(ThemedContext context);

    public T createViewInstance(int tag, ThemedContext context, ViewConfig props) {
        return createViewInstance(context);
    }

    /** Creates the view of tag, with its id set to the tag. */
    public T createView(int tag, ThemedContext context, ViewConfig props, Object state, TouchLockInterceptor touchLock) {
        T view = createViewInstance(tag, context, props);
        view.setId(tag);
        addEventEmitters(context, view);
        return view;
    }

    protected void addEventEmitters(ThemedContext context, T view) {
    }

    public C createShadowNodeInstance() {
        return null;
    }

    public Class<? extends C> getShadowNodeClass() {
        return null;
    }

    /** Applies each prop of props through the setter annotated with its name; props with no setter are skipped. */
    public void updateProperties(int tag, T view, ViewConfig props) {
        if (props == null || props.getBackingMap() == null) {
            return;
        }
        Map<String, Method> setters = settersOf(getClass());
        Iterator<Map.Entry<String, Object>> it = props.getBackingMap().getEntryIterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Method setter = setters.get(entry.getKey());
            if (setter != null) {
                invokeSetter(setter, view, props, entry.getKey());
            }
        }
        onAfterUpdateTransaction(view);
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    private void invokeSetter(Method setter, T view, ViewConfig props, String name) {
        Class<?> type = setter.getParameterTypes()[1];
        ReactProp prop = setter.getAnnotation(ReactProp.class);
        Object value;
        boolean isNull = props.isNull(name);
        if (type == boolean.class) {
            value = isNull ? prop.defaultBoolean() : props.getBoolean(name, prop.defaultBoolean());
        } else if (type == int.class) {
            value = isNull ? prop.defaultInt() : props.getInt(name, prop.defaultInt());
        } else if (type == float.class) {
            value = isNull ? prop.defaultFloat() : props.getFloat(name, prop.defaultFloat());
        } else if (type == double.class) {
            value = isNull ? prop.defaultDouble() : props.getDouble(name, prop.defaultDouble());
        } else if (isNull) {
            value = null;
        } else if (type == String.class) {
            value = props.getString(name);
        } else if (type == ReadableMap.class) {
            value = props.getMap(name);
        } else if (type == ReadableArray.class) {
            value = props.getArray(name);
        } else if (type == Dynamic.class) {
            value = props.getDynamic(name);
        } else if (type == Integer.class) {
            value = props.getInt(name, 0);
        } else if (type == Boolean.class) {
            value = props.getBoolean(name, false);
        } else if (type == Float.class) {
            value = props.getFloat(name, 0f);
        } else if (type == Double.class) {
            value = props.getDouble(name, 0d);
        } else {
            value = props.getBackingMap().toHashMap().get(name);
        }
        try {
            setter.invoke(this, view, value);
        } catch (Exception e) {
            throw new com.meituan.msc.jse.bridge.JSApplicationIllegalArgumentException(
                    "Error while updating prop " + name + " of a view managed by " + getName(), e);
        }
    }

    /** The @ReactProp setters (view, value) of cls and its supers, by prop name; a subclass's setter wins. */
    private static Map<String, Method> settersOf(Class<?> cls) {
        Map<String, Method> setters = SETTERS.get(cls);
        if (setters != null) {
            return setters;
        }
        setters = new HashMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                ReactProp prop = m.getAnnotation(ReactProp.class);
                if (prop != null && m.getParameterTypes().length == 2 && !setters.containsKey(prop.name())) {
                    m.setAccessible(true);
                    setters.put(prop.name(), m);
                }
            }
        }
        SETTERS.put(cls, setters);
        return setters;
    }

    public void receiveCommand(T view, int commandId, ReadableArray args) {
    }

    public void receiveCommand(T view, String commandId, ReadableArray args) {
    }

    public void receiveCommandById(T view, int commandId, ReadableArray args) {
        receiveCommand(view, commandId, args);
    }

    public void receiveCommandByName(T view, String commandId, ReadableArray args) {
        receiveCommand(view, commandId, args);
    }

    /** Lets go of a view the page no longer shows. */
    public void onViewDropped(T view) {
        onDropViewInstance(view);
    }

    /** Lets go of the native view of a node the page dropped. */
    public void dropNativeView(T view) {
        onViewDropped(view);
    }

    public void onDropViewInstance(T view) {
    }

    public void updateExtraData(T view, Object extraData) {
    }

    /** The direct events of this kind of view, by event name, each with its "registrationName"; null for none. */
    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    private static final Map<Class<?>, Map<String, Method>> NODE_SETTERS = new ConcurrentHashMap<>();

    public boolean supportsSyncCreate() {
        return false;
    }

    public S createNodeSync(ThemedContext context, int tag, String className, ViewConfig props) {
        return createNodeWithProps(context, tag, className, props);
    }

    public S createNode(ThemedContext context, int tag, String className) {
        return null;
    }

    public S createNodeWithProps(ThemedContext context, int tag, String className, ViewConfig props) {
        return createNode(context, tag, className);
    }

    /** Applies each prop of props that has an @SRProp setter of this manager to node. */
    public void updateProperties(int tag, S node, ViewConfig props) {
        if (node == null || props == null || props.getBackingMap() == null) {
            return;
        }
        Map<String, Method> setters = nodeSettersOf(getClass());
        Iterator<Map.Entry<String, Object>> it = props.getBackingMap().getEntryIterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Method setter = setters.get(entry.getKey());
            if (setter == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[1];
            String name = entry.getKey();
            Object value;
            if (type == String.class) {
                value = props.isNull(name) ? null : props.getString(name);
            } else if (type == boolean.class) {
                value = props.getBoolean(name, false);
            } else if (type == int.class) {
                value = props.getInt(name, 0);
            } else if (type == float.class) {
                value = props.getFloat(name, 0f);
            } else if (type == double.class) {
                value = props.getDouble(name, 0d);
            } else if (type == com.meituan.msc.jse.bridge.ReadableMap.class) {
                value = props.isNull(name) ? null : props.getMap(name);
            } else if (type == com.meituan.msc.jse.bridge.ReadableArray.class) {
                value = props.isNull(name) ? null : props.getArray(name);
            } else if (type == com.meituan.msc.jse.bridge.Dynamic.class) {
                value = props.getDynamic(name);
            } else {
                value = entry.getValue();
            }
            try {
                setter.invoke(this, node, value);
            } catch (Exception e) {
                throw new com.meituan.msc.jse.bridge.JSApplicationIllegalArgumentException(
                        "Error while updating node prop " + name, e);
            }
        }
    }

    private static Map<String, Method> nodeSettersOf(Class<?> cls) {
        Map<String, Method> setters = NODE_SETTERS.get(cls);
        if (setters != null) {
            return setters;
        }
        setters = new HashMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SRProp prop = m.getAnnotation(SRProp.class);
                if (prop != null && m.getParameterTypes().length == 2 && !setters.containsKey(prop.name())) {
                    m.setAccessible(true);
                    setters.put(prop.name(), m);
                }
            }
        }
        NODE_SETTERS.put(cls, setters);
        return setters;
    }

    public void updateNodeExtraData(S node, Object extraData) {
    }
}
