/*
 * Maps objects to and from instances of class b by reflection, using each field's name. convert
 * creates the target with its no-argument constructor. It then walks the class and every
 * superclass, and for each non-static field whose name passes objectJSON.b, it sets the field to
 * the value from a(fieldName), converted by ConverterRegistry to the field's generic type. toMap
 * goes the other way: it collects the object's non-static, non-null fields up the hierarchy into a
 * map sorted by name, with each value passed through JsonSerializer2.toCompatibleObject.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class ReflectiveConverter implements TypeConverter, Deserializer {
    @Override
    public final boolean isSupported(Class<?> clazz) {
        // Claims every class. convert itself returns null for any source whose class is not
        // exactly b.
        return true;
    }

    @Override
    public final Object convert(Object source, Type targetType) {
        // Compares exact classes, so an instance of a subclass of b also yields null.
        if(!source.getClass().equals(b.class)) {
            return null;
        }

        b objectJSON = (b) source;
        // The cast means targetType must be a plain Class; a parameterized Type throws
        // ClassCastException here.
        Class<?> targetClass = (Class<?>) targetType;

        Object object;

        try {
            // Needs an accessible no-argument constructor; otherwise the reflection exception is
            // rethrown unchanged through sneakyThrow.
            object = targetClass.newInstance();

            Class<?> superClass = targetClass;

            // The walk stops at Object. A field redeclared in a subclass and in its superclass is
            // two separate Field objects, so both get set from the same name.
            while(!superClass.equals(Object.class)) {
                Field[] fields = superClass.getDeclaredFields();
                if(fields != null && fields.length > 0) {
                    for(Field f : fields) {
                        String fieldName = f.getName();
                        Type fieldType = f.getGenericType();

                        if(!Modifier.isStatic(f.getModifiers()) && objectJSON.b(fieldName)) {
                            f.setAccessible(true);
                            f.set(object, ConverterRegistry.convert(objectJSON.a(fieldName), fieldType));
                        }
                    }
                }
                superClass = superClass.getSuperclass();
            }


        } catch (InstantiationException e) {
            throw sneakyThrow(e);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }

        return object;

    }

    @Override
    public final Object toMap(Object object) {

        // Keys are sorted by name. If a subclass and its superclass declare fields with the same
        // name, the superclass value is read later and overwrites the subclass value.
        Map<String, Object> jsonMap = new TreeMap<String, Object>();

        Class<?> clazz = object.getClass();

        while(true) {
            Field fields[] = clazz.getDeclaredFields();

            // The check comes after getDeclaredFields, but the loop breaks before any of Object's
            // own fields are used.
            if(clazz.equals(Object.class)) {
                break;
            }

            if (fields != null && fields.length > 0) {
                for(Field field : fields) {
                    Object mapObject = null;

                    // Skips the hidden reference to the enclosing instance that inner classes
                    // carry, and all static fields.
                    if(field == null || "this$0".equals(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }

                    boolean accessable = field.isAccessible();

                    field.setAccessible(true);

                    Object subFieldObject = null;
                    try {
                        subFieldObject = field.get(object);
                    } catch (IllegalAccessException e) {
                        throw sneakyThrow(e);
                    }

                    if(subFieldObject != null) {
                        field.setAccessible(accessable);
                        mapObject = JsonSerializer2.toCompatibleObject(subFieldObject);
                    }

                    // A field that is null, or that toCompatibleObject turns into null, adds no
                    // key at all.
                    if (mapObject != null) {
                        jsonMap.put(field.getName(), mapObject);
                    }
                }
            }

            clazz = clazz.getSuperclass();
        }

        return jsonMap;
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the checked exception propagates as
        // is. The RuntimeException return type lets callers write "throw sneakyThrow(e)" to
        // satisfy the compiler.
        throw (T) thrown;
    }
}
