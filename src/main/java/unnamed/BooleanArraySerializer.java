/*
 * Serializes a boolean array as a bracketed, comma-separated list; a null array writes "[]" when
 * the WriteNullListAsEmpty check passes and otherwise calls U.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class BooleanArraySerializer implements y07 {
    public static BooleanArraySerializer INSTANCE = new BooleanArraySerializer();

    public BooleanArraySerializer() {

    }

    @Override
    public final void a(we4 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        f89 out = serializer.t();

        if (object == null) {
            if (out.m(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.U();
            }
            return;
        }

        boolean[] array = (boolean[]) object;
        out.v('[');
        for (int i = 0, len = array.length; i < len; ++i) {
            // A comma precedes every element but the first, so three elements get two commas and
            // an empty array gets only the brackets.
            if (i != 0) {
                out.v(',');
            }
            out.w(array[i]);
        }
        out.v(']');
    }
}
