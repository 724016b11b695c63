/*
 * Converts Charset values to and from JSON strings through one shared stateless instance that acts
 * as both writer and reader.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class CharsetSerializer implements ValueSerializer, Deserializer2 {
    public static final CharsetSerializer INSTANCE = new CharsetSerializer();

    @Override
    public void write(JsonSerializer3 jsonSerializer3, Object obj, Object obj2, Type type) throws IOException {
        if (obj == null) {
            jsonSerializer3.writeNull();
        } else {
            // The charset's name, such as UTF-8, is written, and Charset.forName reads the same
            // name back.
            jsonSerializer3.writeString(((Charset) obj).toString());
        }
    }

    @Override
    public <T> T deserialize(JsonParser2 jsonParser2, Type type, Object obj) {
        Object value = jsonParser2.parse();
        if (value == null) {
            return null;
        }
        // A parsed value that is not a String fails the cast, and an unknown name makes
        // Charset.forName throw.
        return (T) Charset.forName((String) value);
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
