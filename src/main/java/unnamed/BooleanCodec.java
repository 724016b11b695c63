/*
 * Converts Boolean values to and from JSON text: write emits true, false or the null literal, and
 * deserialize turns the lexer's current token into a Boolean, falling back to a full parse for
 * other tokens. INSTANCE can be shared because the codec has no instance fields.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class BooleanCodec implements ObjectSerializer, Deserializer2 {
    public static final BooleanCodec INSTANCE = new BooleanCodec();

    @Override
    public void write(JsonSerializer3 s, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = s.getWriter();
        Boolean value = (Boolean)object;
        // A null Boolean is written as false only when WriteNullBooleanAsFalse is enabled on the
        // writer; otherwise the null literal is written.
        if (value == null) {
            if (out.isEnabled(SerializerFeature.WriteNullBooleanAsFalse)) {
                out.write("false");
            } else {
                out.writeNull();
            }
        } else if (value) {
            out.write("true");
        } else {
            out.write("false");
        }

    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type clazz, Object fieldName) {
        JsonLexer2 lexer = parser.getLexer();
        Boolean booleanObj;
        if (lexer.token() == 6) {
            lexer.nextToken(16);
            booleanObj = true;
        } else if (lexer.token() == 7) {
            lexer.nextToken(16);
            booleanObj = false;
        } else if (lexer.token() == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);
            booleanObj = intValue == 1;
        } else {
            Object value = parser.parse();
            if (value == null) {
                return null;
            }

            booleanObj = NumberUtils.castToBoolean(value);
        }

        return (T) booleanObj;
    }

    @Override
    public int getVersion() {
        return 6;
    }
}
