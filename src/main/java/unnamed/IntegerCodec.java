/*
 * Serializes numbers as JSON integers and parses JSON values back into Integer; it is stateless
 * and shared through INSTANCE.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

public class IntegerCodec implements ObjectSerializer, Deserializer2 {
    public static IntegerCodec INSTANCE = new IntegerCodec();

    @Override
    public int getFastMatchToken() {
        return 2;
    }

    @Override
    public void write(JsonSerializer3 jsonSerializer, Object obj, Object obj2, Type type) throws IOException {
        JsonWriter2 writer = jsonSerializer.getWriter();
        Number number = (Number) obj;
        if (number == null) {
            if (writer.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                // A null number writes 0 only when WriteNullNumberAsZero is enabled on the writer.
                writer.write('0');
            } else {
                writer.writeNull();
            }
        } else {
            // Only intValue is written, so wider values are truncated: a Long of 4294967297 is
            // written as 1.
            writer.writeInt(number.intValue());
            // With WriteClassName, a Byte or Short gets a one-letter suffix, so Byte 5 is written
            // as 5B; other types get none.
            if (jsonSerializer.isEnabled(SerializerFeature.WriteClassName)) {
                Class<?> numberClass = number.getClass();
                if (numberClass == Byte.class) {
                    writer.write('B');
                } else if (numberClass == Short.class) {
                    writer.write('S');
                }
            }
        }
    }

    @Override
    public <T> T deserialize(JsonParser2 jsonParser2, Type type, Object obj) {
        JsonLexer lexer = jsonParser2.getLexer();
        // Token 8 yields null. Every branch moves the lexer past the value before returning.
        if (lexer.token() == 8) {
            lexer.nextToken(16);
            return null;
        }
        Integer value;
        if (lexer.token() == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);
            value = Integer.valueOf(intValue);
        } else if (lexer.token() == 3) {
            BigDecimal decimal = lexer.decimalValue();
            lexer.nextToken(16);
            // BigDecimal.intValue truncates the decimal toward zero, so 3.9 becomes 3.
            value = Integer.valueOf(decimal.intValue());
        } else {
            // Any other token is parsed as a generic value and converted by NumberUtils.castToInt.
            value = NumberUtils.castToInt(jsonParser2.parse());
        }
        return (T) value;
    }
}
