/*
 * Converts BigDecimal values to and from JSON through a shared INSTANCE. deserialze hands reading
 * to parseNumber, which scans integer and decimal tokens straight into a BigDecimal and otherwise
 * parses a generic value and converts it. write emits the value's toString form and lets
 * serializer features decide how a null is written.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

public class BigDecimalSerializer implements ObjectSerializer, Deserializer2 {
    public final static BigDecimalSerializer INSTANCE = new BigDecimalSerializer();

    /**
     * Integer and decimal tokens are both kept at full precision.
     * Anything else is parsed generically and converted. A null value gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseNumber(JsonParser parser) {
        JsonLexer lexer = parser.getLexer();

        // integer literal
        if (lexer.token() == 2) {
            BigDecimal integerValue = lexer.scanDecimal();
            lexer.nextToken(16);

            return (T) integerValue;
        }

        // float literal
        if (lexer.token() == 3) {
            BigDecimal decimalValue = lexer.scanDecimal();
            lexer.nextToken(16);

            return (T) decimalValue;
        }

        Object value = parser.parseValue();

        if (value == null) {
            return null;
        }

        return (T) NumberUtils.toBigDecimal(value);
    }

    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JSONSerializer2 out = serializer.getWriter();

        if (object == null ) {
            // A null is written as the number 0 when this feature is on, and as the JSON null
            // literal otherwise.
            if (out.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                out.append('0');
            } else {
                out.writeNull();
            }
            return;
        }

        BigDecimal val = (BigDecimal) object;
        out.write(val.toString());

        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            // With class names enabled and a declared type other than BigDecimal, a whole number
            // gets a trailing dot, so 42 is written as "42.".
            if (fieldType != BigDecimal.class && val.scale() == 0) {
                out.append('.');
            }
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public <T> T deserialze(JsonParser parser, Type clazz, Object fieldName) {
        return parseNumber(parser);
    }
}
