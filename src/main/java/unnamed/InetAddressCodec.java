/*
 * Converts InetAddress values to and from JSON as plain address strings. On write it emits the
 * textual IP, and on read it resolves that string back into an address.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressCodec implements ObjectSerializer, Deserializer2 {
    public static InetAddressCodec INSTANCE = new InetAddressCodec();

    @Override
    public void write(JsonSerializer3 serializer3, Object obj, Object obj2, Type type) throws IOException {
        if (obj == null) {
            serializer3.writeNull();
        } else {
            serializer3.write(((InetAddress) obj).getHostAddress());
        }
    }

    @Override
    public <T> T deserialize(JsonParser2 parser2, Type type, Object obj) {
        String str = (String) parser2.parse();
        if (str == null) {
            return null;
        }
        // Null and empty strings both deserialize to null instead of calling the resolver.
        if (str.length() == 0) {
            return null;
        }
        try {
            // InetAddress.getByName may perform a name lookup for host names. A failed lookup is
            // rethrown as a JSONException that keeps the cause.
            return (T) InetAddress.getByName(str);
        } catch (UnknownHostException e) {
            throw new JSONException("deserialize error", e);
        }
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
