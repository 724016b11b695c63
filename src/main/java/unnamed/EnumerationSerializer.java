/*
 * Writes a java.util.Enumeration as a JSON array, handing each non-null element to the writer
 * found for its runtime class. Reading the elements uses the enumeration up, so a given object can
 * be written only once.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Enumeration;

public class EnumerationSerializer implements ObjectSerializer {
    /**
     * Shared instance; the serializer keeps no state of its own between calls.
     */
    public static EnumerationSerializer instance = new EnumerationSerializer();

    @Override
    public void a(Invocation invocation, Object object, Object fieldName, Type type) throws IOException {
        Type elementType;
        JsonWriter2 writer = invocation.getWriter();
        if (object == null) {
            // A null enumeration becomes [] when WriteNullListAsEmpty is on, otherwise the literal
            // null.
            if (writer.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                writer.write("[]");
            } else {
                writer.writeNull();
            }
            return;
        }
        // For a declared Enumeration<String> with WriteClassName on, String is passed to each
        // element writer; in every other case the element type is null.
        if (invocation.isEnabled(SerializerFeature.WriteClassName) && (type instanceof ParameterizedType)) {
            elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            elementType = null;
        }
        Enumeration enumeration = (Enumeration) object;
        JsonPath context = invocation.getContext();
        // Pushes this enumeration as the current path so nested writers see it; the context is
        // restored on both the normal and the exception path.
        invocation.setContext(context, object, fieldName, 0);
        try {
            int index = 0;
            writer.append('[');
            while (enumeration.hasMoreElements()) {
                Object nextElement = enumeration.nextElement();
                int next = index + 1;
                // A comma goes before every element except the first, so a, null, c gives
                // [a,null,c]; next - 1 is the element's zero-based position.
                if (index != 0) {
                    writer.append(',');
                }
                if (nextElement == null) {
                    writer.writeNull();
                } else {
                    invocation.getObjectWriter(nextElement.getClass()).a(invocation, nextElement, next - 1, elementType);
                }
                index = next;
            }
            writer.append(']');
            invocation.restoreContext(context);
        } catch (Throwable th) {
            invocation.restoreContext(context);
            throw th;
        }
    }
}
