/*
 * Serializes a short array to JSON text. A null value becomes [] or null depending on the writer's
 * WriteNullListAsEmpty feature. Otherwise each element is written as an integer with commas
 * between them, so {1, -2} gives [1,-2].
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class ShortArrayJsonSerializer implements JsonValueSerializer {
    public static ShortArrayJsonSerializer INSTANCE = new ShortArrayJsonSerializer();

    @Override
    public final void write(Invocation invocation, Object object, Object obj, Type type) throws IOException {
        JsonOutputWriter writer = invocation.getWriter();
        if (object == null) {
            if (writer.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                writer.write("[]");
            } else {
                writer.writeNull();
            }
            return;
        }
        // Any non-null value must be a short[]; any other type fails here with a
        // ClassCastException.
        short[] values = (short[]) object;
        writer.writeChar('[');
        for (int i = 0; i < values.length; i++) {
            if (i != 0) {
                writer.writeChar(',');
            }
            writer.writeInt(values[i]);
        }
        writer.writeChar(']');
    }
}
