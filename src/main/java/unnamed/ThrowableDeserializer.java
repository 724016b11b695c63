/*
 * Rebuilds a Throwable from a JSON object by scanning its keys. The type key chooses the class,
 * message and cause feed the constructor, stackTrace is applied afterwards, and other keys are
 * parsed only to move past them. Nested causes are handled by calling deserialize recursively with
 * no expected type. The class comes from the type key if present, otherwise from the requested
 * type when it is a Throwable subclass, and otherwise a plain Exception is used.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ThrowableDeserializer extends JavaBeanDeserializer {
    // Prefers (String, Throwable), then (String), then the no-arg constructor.
    private Throwable createThrowable(String message, Throwable cause, Class<?> exceptionClass) throws Exception {
        // Only public constructors are considered; a class with none of the three shapes gives
        // null, and the caller then falls back to Exception.
        Constructor<?>[] constructors = exceptionClass.getConstructors();
        Constructor causeConstructor = null;
        Constructor messageConstructor = null;
        Constructor defaultConstructor = null;
        for (Constructor constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                defaultConstructor = constructor;
            } else if (constructor.getParameterTypes().length == 1
                    && constructor.getParameterTypes()[0] == String.class) {
                messageConstructor = constructor;
            } else if (constructor.getParameterTypes().length == 2
                    && constructor.getParameterTypes()[0] == String.class
                    && constructor.getParameterTypes()[1] == Throwable.class) {
                causeConstructor = constructor;
            }
        }
        if (causeConstructor != null) {
            return (Throwable) causeConstructor.newInstance(message, cause);
        }
        // The single-String constructor drops the cause, and the no-arg constructor drops the
        // message as well.
        if (messageConstructor != null) {
            return (Throwable) messageConstructor.newInstance(message);
        }
        if (defaultConstructor != null) {
            return (Throwable) defaultConstructor.newInstance();
        }
        return null;
    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        JsonLexer lexer = parser.getLexer();
        // Token 8 yields null.
        if (lexer.token() == 8) {
            lexer.nextToken();
            return null;
        }
        // Resolve status 2 is cleared and skips the opening-token check; in any other status the
        // current token must be 12, or the input is rejected.
        if (parser.getResolveStatus() == 2) {
            parser.setResolveStatus(0);
        } else if (lexer.token() != 12) {
            throw new JSONException("syntax error");
        }
        Class exceptionClass;
        if (type != null && type instanceof Class) {
            Class<Throwable> throwableClass = Throwable.class;
            exceptionClass = (Class) type;
            if (!throwableClass.isAssignableFrom(exceptionClass)) {
                exceptionClass = null;
            }
        } else {
            exceptionClass = null;
        }
        Map otherValues = new HashMap<>();
        Throwable cause = null;
        String message = null;
        StackTraceElement[] stackTrace = null;
        while (true) {
            String key = lexer.scanSymbol(parser.getSymbolTable());
            // A null key at token 13 ends the object; a null key at token 16 is skipped only when
            // AllowArbitraryCommas is enabled.
            if (key == null) {
                if (lexer.token() == 13) {
                    lexer.nextToken(16);
                    break;
                }
                if (lexer.token() == 16 && lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                    continue;
                }
            }
            lexer.nextTokenWithColon(4);
            // The type key overrides the requested type, and its value must be a string token.
            if (JsonFacade.DEFAULT_TYPE_KEY.equals(key)) {
                if (lexer.token() != 4) {
                    throw new JSONException("syntax error");
                }
                try {
                    // Loaded without running its static initializer; only a Throwable is instantiated below.
                    exceptionClass = Class.forName(lexer.stringVal(), false, ThrowableDeserializer.class.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    // An unknown class name is not an error; the result then falls back to a plain
                    // Exception.
                    exceptionClass = null;
                }
                if (exceptionClass != null && !Throwable.class.isAssignableFrom(exceptionClass)) {
                    throw new JSONException("type not match, not Throwable");
                }
                lexer.nextToken(16);
            } else if ("message".equals(key)) {
                if (lexer.token() == 8) {
                    message = null;
                } else {
                    if (lexer.token() != 4) {
                        throw new JSONException("syntax error");
                    }
                    message = lexer.stringVal();
                }
                lexer.nextToken();
            } else if ("cause".equals(key)) {
                // Because the recursive call passes a null type, a nested cause without its own
                // type key becomes a plain Exception.
                cause = (Throwable) deserialize(parser, null, "cause");
            } else if ("stackTrace".equals(key)) {
                stackTrace = parser.parseObject(StackTraceElement[].class);
            } else {
                // Any other key has its value parsed so the lexer moves past it.
                otherValues.put(key, parser.parse());
            }
            // Token 13 after a value closes the object and advances the lexer past it.
            if (lexer.token() == 13) {
                lexer.nextToken(16);
                break;
            }
        }
        Throwable throwable;
        if (exceptionClass == null) {
            // For example, {"message":"x"} with no usable class gives new Exception("x", null).
            throwable = new Exception(message, cause);
        } else {
            try {
                // For example, a type naming IllegalStateException picks its public (String,
                // Throwable) constructor, giving new IllegalStateException(message, cause).
                throwable = createThrowable(message, cause, exceptionClass);
                if (throwable == null) {
                    throwable = new Exception(message, cause);
                }
            } catch (Exception e) {
                // Reflection failures, such as an abstract class or a constructor that throws,
                // surface as a JSONException that carries the original error.
                throw new JSONException("create instance error", e);
            }
        }
        // Without a stackTrace key, the throwable keeps the trace captured when it was created
        // here.
        if (stackTrace != null) {
            throwable.setStackTrace(stackTrace);
        }
        return (T) throwable;
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }

    public ThrowableDeserializer(ParserConfig parserConfig, Class<?> cls) {
        super(parserConfig, cls);
    }
}
