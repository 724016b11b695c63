/*
 * Writes a field's value as its toString text after the field prefix. A null value is written as 0
 * when WriteNullNumberAsZero is enabled and as null otherwise.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

final class NullAwareNumberSerializer extends BaseSerializer {

    @Override
    public void write(Invocation invocation, Object object) throws Exception {
        writePrefix(invocation);
        writeNonNull(invocation, object);
    }

    @Override
    public void writeNonNull(Invocation invocation, Object object) throws Exception {
        SerializeWriter out = invocation.getWriter();

        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                out.write('0');
            } else {
                out.writeNull();
            }
            return;
        }

        // Text is appended unquoted, e.g. Integer 42 becomes 42 and a BigDecimal of 1.50 becomes
        // 1.50.
        out.append(object.toString());
    }

    public NullAwareNumberSerializer(FieldInfo fi) {
        super(fi);
    }


}
