package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A serializer which uses the {@link JsonStreamable} instance to serialize the object
 */
public class JsonAwareSerializer implements ObjectSerializer {

	public static JsonAwareSerializer INSTANCE = new JsonAwareSerializer();

	public JsonAwareSerializer() {
	}

	@Override
	public void write(Invocation invocation, Object object, Object attrName, java.lang.reflect.Type attrType) throws IOException {
		JsonWriter2 out = invocation.getWriter();

		// The object must implement JsonStreamable. Any other type throws ClassCastException, and
		// null throws NullPointerException.
		JsonStreamable e = (JsonStreamable) object;
		e.writeJSONString(out);
	}

}
