/*
 * Contract for building an object of a requested Type from a parser, with a version.
 */
package unnamed;

import java.lang.reflect.Type;

public interface Deserializer2 {

    int getVersion();

    <T> T deserialize(JsonParser2 parser, Type type, Object extra);

}
