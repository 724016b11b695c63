/*
 * Reads one value at the parser's current token. It handles a long, a string, a null, an object
 * wrapper that may name a type before its number, and a "val" wrapper; anything else goes to
 * parser.parse. A string becomes a Date when ISO-8601 parsing is enabled and the text matches. The
 * raw result and the possibly narrowed type are then handed to the subclass's castValue.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Type;

public abstract class JsonValueDeserializer implements Deserializer2 {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(JsonParser2 parser, Type type, Object fieldName) {
        T value = null;
        final JsonLexer lexer = parser.getLexer();
        if (lexer.token() == 2) {
            value = (T) (Long.valueOf(lexer.longValue()));
            lexer.nextToken(16);
        } else if (lexer.token() == 4) {
            value = (T) (lexer.stringVal());
            lexer.nextToken(16);
            if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {
                // A separate lexer tests the whole string; if it does not match, the value stays
                // the original string.
                JsonLexer2 iso8601Lexer = new JsonLexer2(((String) value));
                if (iso8601Lexer.scanISO8601DateIfMatch()) {
                    value = (T) (iso8601Lexer.getCalendar().getTime());
                }
                iso8601Lexer.close();
            }
        } else if (lexer.token() == 8) {
            value = null;
            lexer.nextToken();
        } else if (lexer.token() == 12) {
            lexer.nextToken();

            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            String key = lexer.stringVal();

            // The type key narrows the target type only when resolveTypeHint accepts the named
            // class, and the tokens parser.accept checks around the name must be present or it
            // throws.
            if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.nextToken();
                parser.accept(17);

                Class<?> deserializerClass = resolveTypeHint(lexer.stringVal(), type);
                if (deserializerClass != null) {
                    type = deserializerClass;
                }

                parser.accept(4);
                parser.accept(16);
            }

            // After the optional type hint, the next token must be token 2, read as a Long and
            // followed by the closing token.
            lexer.nextTokenWithColon(2);

            if (lexer.token() != 2) {
                throw new JSONException("syntax error : " + lexer.tokenName());
            }

            value = (T) Long.valueOf(lexer.longValue());
            lexer.nextToken();
            parser.accept(13);
        } else if (parser.getResolveStatus() == 2) {
            parser.setResolveStatus(0);
            parser.accept(16);

            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            if (!"val".equals(lexer.stringVal())) {
                throw new JSONException("syntax error");
            }
            lexer.nextToken();

            parser.accept(17);
            value = (T) parser.parse();
            parser.accept(13);
        } else {
            value = (T) parser.parse();
        }

        return castValue(parser, type, fieldName, value);
    }

    protected abstract <T> T castValue(JsonParser2 parser, Type type, Object fieldName, Object value);

    private static Class<?> resolveTypeHint(String typeName, Type expected) {
        // Returns null, keeping the caller's type, when there is no name, the expected type is not
        // a Class or is Object, the class cannot be loaded, or it is not a subtype of the expected
        // class.
        if (typeName == null || !(expected instanceof Class) || Object.class.equals(expected)) {
            return null;
        }
        Class<?> expectedClass = (Class<?>) expected;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = JsonValueDeserializer.class.getClassLoader();
        }
        try {
            // initialize=false loads the class without running its static initializers.
            Class<?> clazz = Class.forName(typeName, false, loader);
            return expectedClass.isAssignableFrom(clazz) ? clazz : null;
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
