package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ValueWriter2 {
    /**
     * Writes one value through the given serializer; output failures surface as IOException.
     */
    void write(JsonSerializer3 serializer, Object value, Type type) throws IOException;
}
