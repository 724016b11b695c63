/*
 * Serializes InetSocketAddress to and from a JSON object with "address" and "port" fields, acting
 * as both the serializer and the deserializer. write emits the address, delegated to the
 * serializer, only when the socket address carries an InetAddress, and always emits the port.
 * deserialize reads keys in any order, skips unknown ones, and builds the result from whatever it
 * found.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class InetSocketAddressCodec implements ValueSerializer, Deserializer2 {

    public static InetSocketAddressCodec instance = new InetSocketAddressCodec();

    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        // A null value is written as JSON null.
        if (object == null) {
            serializer.writeNull();
            return;
        }
        JsonWriter2 out = serializer.getWriter();
        InetSocketAddress address = (InetSocketAddress) object;
        InetAddress inetAddress = address.getAddress();

        out.write('{');
        // An unresolved address has no InetAddress, so only the port is written, e.g. {"port":80}.
        // The comma follows the address because the port field always comes after it.
        if (inetAddress != null) {
            out.writeFieldName("address");
            serializer.write(inetAddress);
            out.write(',');
        }
        out.writeFieldName("port");
        out.writeInt(address.getPort());
        out.write('}');
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        final JsonLexer lexer = parser.getLexer();
        int token = lexer.token();
        if (token == 8) {
            lexer.nextToken();
            return null;
        }
        parser.accept(12);
        InetAddress address = null;
        int port = 0;
        for (;;) {
            // The lexer must be positioned on a field name here, because its string value is taken
            // as the key.
            String key = lexer.stringVal();

            lexer.nextTokenExpect(17);
            if (key.equals("address")) {
                parser.accept(17);
                address = parser.parseObject(InetAddress.class);
            } else if (key.equals("port")) {
                parser.accept(17);
                // The port must arrive as a token of value 2; any other token, such as a quoted
                // number, raises JSONException.
                if (lexer.token() != 2) {
                    throw new JSONException("port is not int");
                }
                port = lexer.intValue();
                lexer.nextToken();
            } else {
                // The value of an unknown key is parsed and thrown away, so extra fields are
                // tolerated.
                parser.accept(17);
                parser.parse();
            }

            // A token of value 16 moves on to the next key. Any other token ends the loop, and the
            // closing accept must then match.
            if (lexer.token() == 16) {
                lexer.nextToken();
                continue;
            }
            break;
        }
        parser.accept(13);

        return (T) new InetSocketAddress(address, port);
    }

    @Override
    public int getVersion() {
        return 12;
    }
}
