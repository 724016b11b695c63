package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class CharacterCodec implements ObjectSerializer, Deserializer2 {

    public static final CharacterCodec INSTANCE = new CharacterCodec();

    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = serializer.t();

        Character c=(Character)object;

        if (c == null) {
            out.W("");
            return;
        }

        if (c == 0) {
            out.W("\u0000");
        } else {
            out.W(c.toString());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonParser2 parser, Type clazz, Object fieldName) {
        Object value = parser.P();
        if (value == null) {
            return null;
        }

        return (T) NumberUtils.k(value);
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
