/*
 * Converts arrays in both directions. toList maps each element of an Object[] through
 * JsonSerializer2.toCompatibleObject into a new List. convert builds an array of the requested
 * class from an org.json.alipay.a value, passing each element through ConverterRegistry.convert
 * with that array's component type.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayJsonConverter implements TypeConverter, Deserializer {
    @Override
    public final Object toList(Object value) {
        Object[] array = (Object[]) value;
        List list = new ArrayList();
        for (Object object : array) {
            list.add(JsonSerializer2.toCompatibleObject(object));
        }
        return list;
    }

    @Override
    public final boolean isSupported(Class<?> type) {
        return type.isArray();
    }

    @Override
    public final Object convert(Object object, Type type) {
        // The class must match exactly, so a subclass instance also yields null rather than an
        // array.
        if (!object.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        org.json.alipay.a arr = (org.json.alipay.a) object;
        // Only a plain Class is accepted; a generic array type such as T[] fails before the cast
        // below.
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        Class<?> targetArrayType = (Class<?>)type;
        Class<?> targetArrayComponentType = targetArrayType.getComponentType();
        // The value from arr.a() sets both the new array's length and the loop bound, so each
        // index from 0 to length - 1 is filled once.
        int length = arr.a();
        Object targetArray = Array.newInstance(targetArrayComponentType, length);
        for (int i = 0; i < length; i++) {
            Array.set(targetArray, i, ConverterRegistry.convert(arr.a(i), targetArrayComponentType));
        }
        return targetArray;
    }
}
