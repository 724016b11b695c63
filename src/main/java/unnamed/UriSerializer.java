/*
 * Converts java.net.URI to and from JSON strings. Writing uses toString, or a JSON null for a null
 * value. Reading takes the parser's next value as a string, returns null for null, and otherwise
 * builds the URI with URI.create.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;

public class UriSerializer implements ObjectSerializer, Deserializer2 {

    /**
     * One shared instance; the class holds no state.
     */
    public static final UriSerializer INSTANCE = new UriSerializer();

    @Override
    public void serialize(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType)
            throws IOException {
        if (object == null) {
            serializer.writeNull();
        } else {
            URI uri = (URI) object;
            serializer.writeString(uri.toString());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        String uriVal;

        // A non-string value makes this cast throw ClassCastException, and invalid URI syntax
        // makes URI.create throw IllegalArgumentException.
        uriVal = (String) parser.parse();

        if (uriVal == null) {
            return null;
        }

        return (T) URI.create(uriVal);
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
