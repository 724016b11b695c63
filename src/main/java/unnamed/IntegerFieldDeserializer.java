/*
 * Reads an integer JSON value for one field. If there is a target object, the value is set on it;
 * if not, it is put into the map under the field's name.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public class IntegerFieldDeserializer extends PropertyAccessor {
    public IntegerFieldDeserializer(ParserConfig parserConfig, Class<?> cls, FieldInfo propertyInfo) {
        super(cls, propertyInfo);
    }

    @Override
    public int getOrder() {
        return 2;
    }

    @Override
    public void parseField(JsonParser2 parser, Object obj, Type type, Map<String, Object> map) {
        JsonLexer lexer = parser.getLexer();
        Integer num = null;
        // token 2 is an integer literal, token 8 a null literal
        if (lexer.token() == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);
            // With no target object, the value goes into the map keyed by the field name.
            if (obj == null) {
                map.put(this.fieldInfo.getName3(), Integer.valueOf(intValue));
            } else {
                setInt(obj, intValue);
            }
            return;
        } else if (lexer.token() == 8) {
            lexer.nextToken(16);
        } else {
            // Any other token is parsed as a general value and converted to an Integer.
            num = NumberUtils.toInteger(parser.parse());
        }
        // A null is never written into a primitive int field, which keeps its current value; an
        // Integer field or a map entry receives the null.
        if (num != null || getFieldClass() != Integer.TYPE) {
            if (obj == null) {
                map.put(this.fieldInfo.getName3(), num);
            } else {
                setValue(obj, num);
            }
        }
    }
}
