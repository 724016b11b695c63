/*
 * Serializes a SimpleDateFormat as its pattern string, e.g. a format built from yyyy-MM-dd becomes
 * "yyyy-MM-dd"; null is written as null. The shared INSTANCE holds no state.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class SimpleDateFormatSerializer implements ObjectSerializer {
    public final static SimpleDateFormatSerializer INSTANCE = new SimpleDateFormatSerializer();

    @Override
    public void write(Invocation serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        SerializeWriter out = serializer.getWriter();

        if (object == null) {
            out.writeNull();
            return;
        }

        SimpleDateFormat format = (SimpleDateFormat) object;

        String text = format.toPattern();

        // With WriteClassName on and a runtime class that differs from the declared type, the
        // pattern is wrapped with the class name, giving {type key: class name, "val": pattern}.
        if (out.isEnabled(SerializerFeature.WriteClassName)
                && object.getClass() != fieldType) {
            out.write('{');
            out.writeFieldName(JsonUtils2.DEFAULT_TYPE_KEY);
            serializer.write(object.getClass().getName());
            out.writeFieldValue(',', "val", text);
            out.write('}');
            return;
        }

        out.writeString(text);
    }


}
