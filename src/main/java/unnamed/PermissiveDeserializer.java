/*
 * A BaseSerializer whose accept override returns true for every combination of arguments.
 */
package unnamed;

import java.lang.reflect.Type;

public class PermissiveDeserializer extends BaseSerializer {

    public PermissiveDeserializer(Class<?> cls) {
        super(cls);
    }

    @Override
    protected boolean accept(JsonSerializer3 jsonSerializer3, Object obj, Type type, Object obj2) {
        return true;
    }
}
