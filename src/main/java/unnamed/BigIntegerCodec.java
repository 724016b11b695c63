/*
 * Converts BigInteger values to and from JSON through a shared instance. Reading takes an integer
 * token's text directly and otherwise parses any value and casts it, and writing emits the decimal
 * text.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;

public class BigIntegerCodec implements ObjectSerializer, Deserializer2 {
	public static final BigIntegerCodec instance = new BigIntegerCodec();

	@SuppressWarnings("unchecked")
	public static <T> T parseBigInteger(JsonParser2 parser) {
		JsonLexer lexer = parser.getLexer();

		// integer literal token: build the value from its text
		if (lexer.token() == 2) {
			String val = lexer.numberString();
			lexer.nextToken(16);
			return (T) new BigInteger(val);
		}

        // Any other token is parsed as a general value: null yields null, and anything else goes
        // through castToBigInteger.
        Object value = parser.parse();
        if (value == null) {
            return null;
        }

        return (T) TypeUtils.castToBigInteger(value);
	}

	@Override
	public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
		SerializeWriter2 out = serializer.getWriter();

        BigInteger value = (BigInteger) object;
        if (value == null) {
            // A null number is written as 0 when WriteNullNumberAsZero is enabled, and as JSON
            // null otherwise.
            if (out.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                out.writeChar('0');
            } else {
                out.writeNull();
            }

            return;
        }

        out.write(value.toString());
	}

    @Override
    public int getVersion() {
        return 2;
    }

    @SuppressWarnings("unchecked")
	@Override
	public <T> T deserialze(JsonParser2 parser, Type type, Object fieldName) {
		return (T) parseBigInteger(parser);
	}

}
