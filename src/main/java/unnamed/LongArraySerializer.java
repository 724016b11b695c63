/*
 * Writes a long[] as a JSON array through the serializer's writer, so {1, -2, 3} becomes [1,-2,3].
 * A shared instance is kept in a static field.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class LongArraySerializer implements ObjectSerializer {
    public static LongArraySerializer instance = new LongArraySerializer();

    @Override
    public final void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = serializer.getWriter();

        long[] array = (long[]) object;
        // A null value becomes [] when WriteNullListAsEmpty is on and null otherwise. Casting null
        // above does not throw.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }
        out.writeChar('[');
        for (int i = 0, size = array.length; i < size; ++i) {
            if (i != 0) {
                out.writeChar(',');
            }

            out.writeLong(array[i]);
        }
        out.writeChar(']');
    }
}
