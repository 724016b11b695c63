/*
 * Serializes an enum value for the JSON writer. A null becomes JSON null. Otherwise, with
 * WriteEnumUsingToString enabled, GREEN of enum {RED, GREEN} is written as the string "GREEN".
 * Without that feature it is written as the number 1.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class EnumWriter implements ValueSerializer {
    public static final EnumWriter INSTANCE = new EnumWriter();

    @Override
    public void write(Invocation invocation, Object object, Object fieldNameObj, Type fieldType) throws IOException {
        JsonOutputWriter writer = invocation.getWriter();

        if (object == null) {
            invocation.getWriter().writeNull();
            return;
        }

        if (invocation.isEnabled(SerializerFeature.WriteEnumUsingToString)) {
            invocation.write(((Enum) object).toString());
        } else {
            writer.writeInt(((Enum) object).ordinal());
        }
    }
}
