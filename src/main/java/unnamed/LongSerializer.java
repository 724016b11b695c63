/*
 * Writes and reads Long values for the JSON serializer framework, following the
 * WriteNullNumberAsZero and WriteClassName features.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class LongSerializer implements ObjectSerializer, Deserializer2 {
    public static LongSerializer INSTANCE = new LongSerializer();

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void write(Invocation invocation, Object object, Object fieldName, Type fieldType) throws IOException {
        SerializeWriter out = invocation.getWriter();
        // A null value becomes 0 when the writer has WriteNullNumberAsZero on, and JSON null
        // otherwise.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                out.write('0');
            } else {
                out.writeNull();
            }
            return;
        }

        long val = ((Long) object).longValue();
        out.writeLong(val);

        // With WriteClassName, a value in int range gets an L suffix unless the declared type is
        // Long. For example, 5 in an Object field is written as 5L, while 5000000000 needs no
        // suffix because it cannot be an int.
        if (invocation.isEnabled(SerializerFeature.WriteClassName)) {
            if (val <= Integer.MAX_VALUE && val >= Integer.MIN_VALUE) {
                if (fieldType != Long.class) {
                    out.write('L');
                }
            }
        }
    }

    @Override
    public <T> T deserialize(JSONParser parser, Type clazz, Object fieldName) {
        JSONLexer lexer = parser.getLexer();

        Long longValue;
        // token 2 holds an integer literal; afterwards token 16 is expected
        if (lexer.token() == 2) {
            longValue = lexer.longValue();
            lexer.nextToken(16);
        } else {
            // Any other token is parsed as a general value and converted by castToLong; JSON null
            // returns null.
            Object value = parser.parse();
            if (value == null) {
                return null;
            }
            longValue = TypeUtils.castToLong(value);
        }

        return (T) longValue;
    }
}
