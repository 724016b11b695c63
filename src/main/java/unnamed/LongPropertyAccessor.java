/*
 * Reads one long-typed field during JSON parsing. Integer tokens take a fast path, a null token is
 * accepted, and anything else is converted from whatever the parser returns. The value is then
 * either set on the target object or, when there is no object, stored in fieldValues under the
 * field name.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public class LongPropertyAccessor extends PropertyAccessor {

    private final Deserializer2 valueDecoder;

    public LongPropertyAccessor(ParserConfig config, Class<?> clazz, FieldInfo info) {
        super(clazz, info);
        valueDecoder = config.getDeserializer(info);
    }

    @Override
    public void parseField(JsonParser2 parser, Object object, Type objectType, Map<String, Object> fieldValues) {

        final JsonLexer lexer = parser.getLexer();

        // integer literal: read it as a primitive long
        if (lexer.token() == 2) {
            long longValue = lexer.longValue();
            lexer.nextToken(16);
            if (object == null) {
                fieldValues.put(fieldInfo.getName3(), longValue);
            } else {
                this.setLongValue(object, longValue);
            }
            return;
        }

        Long value;
        // null literal
        if (lexer.token() == 8) {
            value = null;
            lexer.nextToken(16);
        } else {
            value = NumberUtils.toLong(parser.parse());
        }
        // A null cannot go into a primitive long, so neither the object nor fieldValues is changed
        // and the field keeps whatever it already held.
        if (value == null && getFieldClass() == long.class) {
            return;
        }

        if (object == null) {
            fieldValues.put(fieldInfo.getName3(), value);
        } else {
            this.setValue(object, value);
        }
    }

    @Override
    public int getOrder() {
        return this.valueDecoder.getVersion();
    }
}
