/*
 * Writes a char array as one JSON string of its characters, and null as [] when
 * WriteNullListAsEmpty is enabled, otherwise as null.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class CharArraySerializer implements ObjectSerializer {

    public static CharArraySerializer INSTANCE = new CharArraySerializer();

    @Override
    public final void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = serializer.getWriter();

        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        char[] chars = (char[]) object;

        // So {'h','i'} is written as the string "hi", not as an array of characters.
        String text = new String(chars);
        out.writeString(text);
    }
}
