/*
 * Parse extension with one method that returns a reflective Type for a given object and string.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeResolver extends ParseExtension {
    Type resolveType(Object obj, String str);
}
