/*
 * Turns a Java object into a JSON string in two steps: toCompatibleObject runs it through the
 * shared, ordered converters list, and toJson then chooses how to wrap the converted value. Both
 * methods read the one public static list, so adding, removing or reordering entries changes the
 * result for every caller. The first converter that accepts the runtime class and returns non-null
 * wins.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 聚合多个自动转换器类
 */
public final class JsonSerializer2 {

    /**
     * Order matters because the loop stops at the first converter that returns a non-null result,
     * so ReflectiveConverter, added last, only sees objects none of the earlier entries handled.
     */
    public static List<Deserializer> converters = new ArrayList<>();

    static {
        converters.add(new BaseTypeAdapter());
        converters.add(new ListTypeAdapter());
        converters.add(new ArrayTypeAdapter());
        converters.add(new MapTypeAdapter2());
        converters.add(new SetTypeAdapter());
        converters.add(new ArrayJsonConverter());
        converters.add(new ReflectiveConverter());
    }

    /**
     * 转换为原生对象，触发原生类序列化JSON的能力
     *
     * @param object java对象
     * @return JSON字符串
     */
    public static String toJson(Object object){
        if(object != null){
            object = toCompatibleObject(object);
            // The branch is chosen by the class of the converted value, not the caller's original
            // object.
            if(TypeChecker.isBasicType(object.getClass())){
                return org.json.alipay.b.c(object.toString());
            }else if(Collection.class.isAssignableFrom(object.getClass())){
                List<?> list = (List) object;
                return new org.json.alipay.a(list).toString();
            }else if(Map.class.isAssignableFrom(object.getClass())){
                Map<Object, Object> map = (Map<Object, Object>) object;
                return new org.json.alipay.b(map).toString();
            }else {
                // A converter result that is neither a basic type, a Collection nor a Map ends
                // here, even though conversion itself succeeded.
                throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
            }
        }
        return null;
    }

    /**
     * 转换为原生对象
     *
     * @param object java对象
     * @return 原生JSON对象，如果为空返回null
     */
    public static Object toCompatibleObject(Object object){
        if(object != null){
            // A converter that supports the class but returns null does not stop the search; the
            // next converter is tried.
            for (Deserializer deserializer : converters){
                if (deserializer.supports(object.getClass())){
                    Object convert = deserializer.convert(object);
                    if(convert != null) return convert;
                }
            }
            // Reached for a non-null input when no converter supports the class or every
            // supporting converter returned null.
            throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
        }
        return null;
    }
}
