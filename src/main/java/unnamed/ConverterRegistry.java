/*
 * Turns JSON text or already-parsed data into an object of a requested type by trying an ordered
 * list of converters. parse chooses a parsed form from the text's outer brackets and passes it to
 * convert, which returns the first non-null result from a converter that accepts the type's class,
 * or null.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Converter注册表，各个字段的解析器注册添加的地方。
 */
public final class ConverterRegistry {
    /**
     * Registration order is the order convert tries, so the reflective converter is reached only
     * after the seven before it decline or return null.
     */
    public static List<TypeConverter> converters = new ArrayList<>();
    static {
        converters.add(new BaseTypeAdapter());
        converters.add(new ListTypeAdapter());
        converters.add(new ArrayTypeAdapter());
        converters.add(new MapTypeAdapter2());
        converters.add(new MapConverter());
        converters.add(new SetTypeAdapter());
        converters.add(new ArrayJsonConverter());
        converters.add(new ReflectiveConverter());
    }

    public final static <T> T convert(Object data, Type type) {
        for (TypeConverter converter : converters) {
            boolean supported = converter.isSupported(TypeChecker.toClass(type));
            if (supported) {
                Object result = converter.convert(data, type);
                if (null != result) {
                    return (T) result;
                }
            }
        }

        return null;
    }

    public final static Object parse(String src, Type type) {
        // The emptiness check runs before trimming, so whitespace-only input is trimmed to an
        // empty string and still reaches convert.
        if (null == src || src.length() == 0) return null;

        src = src.trim();
        Object data = null;

        if (src.startsWith("[") && src.endsWith("]"))
            data = new org.json.alipay.a(src);
        else if (src.startsWith("{") && src.endsWith("}"))
            data = new org.json.alipay.b(src);

        if (null == data) {
            return convert(src, type);
        } else {
            return convert(data, type);
        }

    }
}
