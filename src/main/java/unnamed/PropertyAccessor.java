/*
 * Writes one decoded JSON property onto a target object, either by a reflective Method or by a
 * Field, both taken from a FieldInfo. Subclasses implement parseField to read the value from a
 * JsonParser2; the typed setters here box their value and send it to setValue. Reflection errors
 * come back as fastjson JSONException with the property name attached.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public abstract class PropertyAccessor {
    protected final Class<?> clazz;
    protected final FieldInfo fieldInfo;

    public PropertyAccessor(Class<?> clazz, FieldInfo info) {
        this.clazz = clazz;
        this.fieldInfo = info;
    }

    /**
     * The method path wins over the field: the field is used only when FieldInfo gives no method,
     * and nothing happens when it gives neither.
     */
    public void setValue(Object target, Object value) {
        Method method = this.fieldInfo.getMethod();
        if (method != null) {
            try {
                // Getter-only properties are filled through the returned map or collection
                if (this.fieldInfo.isFromReturnValue()) {
                    // The return type decides the cast: a Map getter gets putAll, and any other
                    // return type is treated as a Collection and gets addAll.
                    if (Map.class.isAssignableFrom(method.getReturnType())) {
                        Map map = (Map) method.invoke(target);
                        // When the getter returns null there is nothing to fill, so the value is
                        // dropped without an error.
                        if (map != null) {
                            map.putAll((Map) value);
                            return;
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(target);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else if (value != null || !this.fieldInfo.getRawType().isPrimitive()) {
                    method.invoke(target, value);
                }
            } catch (Exception e) {
                // Any reflective failure, including a ClassCastException on value, is wrapped with
                // the property name from getName3.
                throw new JSONException("set property error, " + this.fieldInfo.getName3(), e);
            }
        } else {
            Field field = this.fieldInfo.getField();
            if (field != null) {
                try {
                    field.set(target, value);
                } catch (Exception e) {
                    throw new JSONException("set property error, " + this.fieldInfo.getName3(), e);
                }
            }
        }
    }

    /**
     * The base order is 0; subclasses may override it.
     */
    public int getOrder() {
        return 0;
    }

    public Field getField() {
        return this.fieldInfo.getField();
    }

    public Class<?> getFieldClass() {
        return this.fieldInfo.getRawType();
    }

    public Type getFieldType() {
        return this.fieldInfo.getGenericType();
    }

    public Method getMethod() {
        return this.fieldInfo.getMethod();
    }

    public abstract void parseField(JsonParser2 parser, Object target, Type type, Map<String, Object> fieldValues);

    public void setInt(Object target, int value) {
        setValue(target, Integer.valueOf(value));
    }

    public void setLong(Object target, long value) {
        setValue(target, Long.valueOf(value));
    }

    public void setString(Object target, String value) {
        setValue(target, value);
    }

    public void setBoolean(Object target, boolean value) {
        setValue(target, Boolean.valueOf(value));
    }
}
