/*
 * Reads a class-name token and returns whatever NumberUtils.loadClass gives for it; token 8 is
 * consumed and yields null, and any token other than 4 throws.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class ClassNameDeserializer implements ObjectDeserializer2 {
     public static final ClassNameDeserializer instance = new ClassNameDeserializer();

    @Override
    public <T> T deserialze(JsonParser parser, Type clazz, Object fieldName) {
        final JsonLexer lexer = parser.getLexer();

        if (lexer.token() == 8) {
            lexer.nextToken();
            return null;
        }

        if (lexer.token() != 4) {
            throw new JSONException("expect className");
        }

        String className = lexer.stringVal();
        // The lexer is advanced past the name so the parser resumes at the following token.
        lexer.nextToken(16);

        return (T) NumberUtils.loadClass(className);
    }

    @Override
    public int getVersion() {
        return 4;
    }
}
