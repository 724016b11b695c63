package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Two-way lookup between the nine primitive classes, void included, and their wrapper classes.
 */
@GwtIncompatible
public final class PrimitiveTypes {
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    static {
        // Capacity 16 with load factor 0.75 gives a resize threshold of 12, above the nine
        // entries. Insertion order fixes the iteration order of wrapperTypes.
        Map<Class<?>, Class<?>> primToWrap = new LinkedHashMap<Class<?>, Class<?>>(16);
        Map<Class<?>, Class<?>> wrapToPrim = new LinkedHashMap<Class<?>, Class<?>>(16);

        add(primToWrap, wrapToPrim, Boolean.TYPE, Boolean.class);
        add(primToWrap, wrapToPrim, Byte.TYPE, Byte.class);
        add(primToWrap, wrapToPrim, Character.TYPE, Character.class);
        add(primToWrap, wrapToPrim, Double.TYPE, Double.class);
        add(primToWrap, wrapToPrim, Float.TYPE, Float.class);
        add(primToWrap, wrapToPrim, Integer.TYPE, Integer.class);
        add(primToWrap, wrapToPrim, Long.TYPE, Long.class);
        add(primToWrap, wrapToPrim, Short.TYPE, Short.class);
        // void.class pairs with Void.class, so both lookups treat void like the primitive types.
        add(primToWrap, wrapToPrim, Void.TYPE, Void.class);

        PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primToWrap);
        WRAPPER_TO_PRIMITIVE = Collections.unmodifiableMap(wrapToPrim);
    }

    /**
     * Adds a primitive / wrapper type pair to the map.
     *
     * @param primToWrap Map<Class<?>, Class<?>>
     * @param wrapToPrim Map<Class<?>, Class<?>>
     * @param primitive Class<?> the primitive type
     * @param wrapper Class<?> the wrapper type
     */
    private static void add(Map<Class<?>, Class<?>> primToWrap, Map<Class<?>, Class<?>> wrapToPrim,
            Class<?> primitive, Class<?> wrapper) {
        primToWrap.put(primitive, wrapper);
        wrapToPrim.put(wrapper, primitive);
    }

    /**
     * Converts the specified wrapper class to its corresponding primitive
     * class.
     *
     * @param <T> The type parameter
     * @param cls  the class to convert
     * @return the corresponding primitive type if {@code cls} is a wrapper class, {@code cls} otherwise.
     */
    public static <T> Class<T> wrapperToPrimitive(Class<T> cls) {
        com.google.common.base.Preconditions.checkNotNull(cls);

        // The unchecked cast matches the language's own typing, for example Integer.TYPE is a
        // Class<Integer>.
        Class<T> cls0 = (Class<T>)WRAPPER_TO_PRIMITIVE.get(cls);

        // Any class that is not a wrapper, including a primitive, is returned unchanged.
        return cls0 != null ? cls0 : cls;
    }

    /**
     * Converts the specified primitive Class object to its corresponding
     * wrapper Class object.
     *
     * @param <T> The type parameter
     * @param cls  the class to convert
     * @return the wrapper class for {@code cls} or {@code cls} if {@code cls} is not a primitive.
     */
    public static <T> Class<T> primitiveToWrapper(Class<T> cls) {
        com.google.common.base.Preconditions.checkNotNull(cls);

        Class<T> cls0 = (Class<T>)PRIMITIVE_TO_WRAPPER.get(cls);

        // Any class that is not primitive, including a wrapper, is returned unchanged.
        return cls0 != null ? cls0 : cls;
    }

    private PrimitiveTypes() {
    }

    public static Set<Class<?>> wrapperTypes() {
        // An unmodifiable view in insertion order. It includes Void.class.
        return WRAPPER_TO_PRIMITIVE.keySet();
    }
}
