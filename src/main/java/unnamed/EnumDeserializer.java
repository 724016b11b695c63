/*
 * Turns the current JSON token into a constant of one enum type. The constructor reflectively
 * calls the enum's static values() once and fills the ordinal and name maps. Each deserialize call
 * then reads the lexer token: values read with integerValue are looked up by ordinal, values read
 * with stringVal are resolved by constant name, one token kind yields null, and anything else is
 * parsed and reported as an error.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EnumDeserializer implements Deserializer2 {
    private final Class<?> enumClass;
    private final Map<Integer, Enum> ordinalMap = new HashMap();
    private final Map<String, Enum> nameMap = new HashMap();

    /**
     * Any failure in the reflective values() lookup or the Enum cast ends as a JSONException
     * naming the class, for example a class that has no static values() method.
     */
    public EnumDeserializer(Class<?> cls) {
        this.enumClass = cls;
        try {
            for (Object obj : (Object[]) cls.getMethod("values", new Class[0]).invoke((Object) null, new Object[0])) {
                Enum enumValue = (Enum) obj;
                this.ordinalMap.put(Integer.valueOf(enumValue.ordinal()), enumValue);
                this.nameMap.put(enumValue.name(), enumValue);
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("init enum values error, ");
            message.append(cls.getName());
            throw new JSONException(message.toString());
        }
    }

    @Override
    public <T> T deserialize(JSONParser jSONParser, Type type, Object obj) {
        try {
            JsonLexer lexer = jSONParser.getLexer();
            // The lexer is advanced past the value before the lookup. Ordinal 1 maps to the second
            // declared constant. An ordinal with no constant throws, and the message quotes the
            // number.
            if (lexer.token() == 2) {
                Integer ordinal = lexer.integerValue();
                lexer.nextToken(16);
                T result = (T) this.ordinalMap.get(ordinal);
                if (result != null) {
                    return result;
                }
                StringBuilder message = new StringBuilder("parse enum ");
                message.append(this.enumClass.getName());
                message.append(" error, value : ");
                message.append(ordinal);
                throw new JSONException(message.toString());
            } else if (lexer.token() == 4) {
                String name = lexer.stringVal();
                lexer.nextToken(16);
                // An empty string deserializes to null instead of reaching valueOf, which would
                // throw.
                if (name.length() == 0) {
                    return null;
                }
                this.nameMap.get(name);
                // Enum.valueOf throws IllegalArgumentException for an unknown name. The Throwable
                // handler below turns that into a JSONException that keeps the cause.
                return (T) Enum.valueOf((Class) this.enumClass, name);
            } else if (lexer.token() == 8) {
                lexer.nextToken(16);
                return null;
            } else {
                // The unexpected value is consumed with parse() so that it can be quoted in the
                // error message.
                Object value = jSONParser.parse();
                StringBuilder message = new StringBuilder("parse enum ");
                message.append(this.enumClass.getName());
                message.append(" error, value : ");
                message.append(value);
                throw new JSONException(message.toString());
            }
        } catch (JSONException e) {
            throw e;
        } catch (Throwable th) {
            throw new JSONException(th.getMessage(), th);
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
