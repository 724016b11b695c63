/*
 * Writes an int[] as a JSON array, e.g. {1, -2, 3} as [1,-2,3].
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class IntArraySerializer implements ObjectSerializer {

    /**
     * Shared instance; the serializer keeps no state.
     */
    public static IntArraySerializer INSTANCE = new IntArraySerializer();

    public IntArraySerializer() {

    }

    @Override
    public final void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = serializer.getWriter();

        // A null array is written as [] when WriteNullListAsEmpty is on, otherwise as null.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }

            return;
        }

        int[] array = (int[]) object;

        out.write('[');
        for (int i = 0; i < array.length; ++i) {
            // Commas precede every element but the first; an empty array gives [].
            if (i != 0) {
                out.write(',');
            }

            int val = array[i];
            out.writeInt(val);
        }
        out.write(']');
    }
}
