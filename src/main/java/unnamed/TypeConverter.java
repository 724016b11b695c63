/*
 * Checks whether a class is supported and converts an argument to a reflected target Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeConverter {

    boolean isSupported(Class<?> clazz);

    Object convert(Object argument, Type toType);
}
