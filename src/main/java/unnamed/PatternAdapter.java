/*
 * Converts java.util.regex.Pattern values to and from JSON strings that hold their source
 * expression. Compile flags are not written, because pattern() returns only the expression, so a
 * round trip keeps the regex and drops any flags.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.regex.Pattern;

public class PatternAdapter implements ObjectSerializer, Deserializer2{

    public static final PatternAdapter INSTANCE = new PatternAdapter();

    @Override
    public <T> T deserialize(JsonParser2 parser, Type type,
            Object fieldName) {
        Object patternObj = parser.parse();
        
        if (patternObj == null) {
            return null;
        }

        // A non-string value throws ClassCastException and an invalid expression throws
        // PatternSyntaxException; neither is caught here.
        return (T) Pattern.compile((String) patternObj);
    }

    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName,
            Type fieldType) throws IOException {
        if (object == null) {
            serializer.writeNull();
            return;
        }
        Pattern urlPattern = (Pattern) object;
        serializer.writeString(urlPattern.pattern());
    }
    
    @Override
    public int getVersion() {
        return 4;
    }
}
