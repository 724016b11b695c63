/*
 * Adapts a Collection to the PropertyAccessor contract, so every value set through it is added to
 * the wrapped collection instead of being written to a field.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public final class CollectionFiller extends PropertyAccessor {
    private final Collection collection;

    public CollectionFiller(JsonParser2 parser, Collection collection) {
        super(null, null);
        this.collection = collection;
    }

    @Override
    public void parseField(JsonParser2 parser, Object javacc, Type suggestedType,
            Map<String, Object> columnValues) {
    }

    @Override
    public void setValue(Object javacc, Object value) {
        collection.add(value);
    }
}
