/*
 * Checks a bean by reading every field its own class declares with @RequiredField through the
 * field's public getter. checkProperty walks the fields and invokeMethod builds and calls the
 * getter, so a required field passes only when that getter exists and returns non-null.
 */
package com.sankuai.merchant.platform.base.net.base;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Description: 检测bean外层字段是否合法
 */
@NoProGuard
public class FieldChecker {
    /**
     * A null bean makes getClass throw, and the catch turns that into false. Fields inherited from
     * superclasses are not examined, since getDeclaredFields lists only this class's own.
     */
    public static boolean checkProperty(Object bean) {
        try {
            Class clazz = bean.getClass();
            boolean allValid = true;
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true); // 设置些属性是可以访问的
                RequiredField requiredField = field.getAnnotation(RequiredField.class);
                // 带RequiredField注解的字段为空时，校验不通过
                if (requiredField != null && invokeMethod(bean, field) == null) {
                    // Keeps looping rather than returning, so every annotated field's getter is
                    // still called.
                    allValid = false;
                }
            }
            return allValid;
        } catch (Exception e) {
            return false;
        }
    }

    private static Object invokeMethod(Object bean, Field field) {
        Object result = null;
        String fieldName = field.getName();
        try {
            Class clazz = bean.getClass();
            // Field "dealTitle" becomes getDealTitle. A primitive boolean "single" becomes
            // isSingle, while a Boolean wrapper still uses the get prefix.
            String methodName = fieldName.substring(0, 1).toUpperCase(Locale.ROOT) + fieldName.substring(1);
            if (field.getType() == boolean.class) {
                Method method = clazz.getMethod("is" + methodName);
                result = method.invoke(bean);
            } else {
                Method method = clazz.getMethod("get" + methodName);
                result = method.invoke(bean);
            }
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e1) {
        }
        // Any lookup or invocation failure is swallowed and yields null, so a missing getter
        // counts as a missing value.
        return result;
    }
}
