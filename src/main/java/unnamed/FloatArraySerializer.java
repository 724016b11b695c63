/*
 * Writes a float[] as a JSON-style array through the serializer's JsonWriter2 and turns NaN
 * elements into null; the shared INSTANCE holds no state.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 浮点型的数组序列化
 */
public class FloatArraySerializer implements ObjectSerializer {
    public final static FloatArraySerializer INSTANCE = new FloatArraySerializer();

    @Override
    public final void write( JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = serializer.getWriter();
        // A null array becomes [] when WriteNullListAsEmpty is enabled and null otherwise.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        float[] array = (float[]) object;
        // size is the index of the last element; the loop writes every earlier element followed by
        // a comma, then the last one closes the array, so {1.5f, NaN, 2f} gives [1.5,null,2.0].
        int size = array.length - 1;
        if (size == -1) {
            out.append("[]");
            return;
        }

        out.append('[');
        for (int i = 0; i < size; i++) {
            float value = array[i];

            if (Float.isNaN(value)) {
                out.writeNull();
            } else {
                out.append(Float.toString(value));
            }
            out.append(',');
        }

        float value = array[size];
        if (Float.isNaN(value)) {
            out.writeNull();
        } else {
            out.append(Float.toString(value));
        }
        out.append(']');
    }
}
