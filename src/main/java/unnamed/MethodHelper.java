package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Method;

public class MethodHelper {
  private final Reflector classSource;
  private final String methodName;
  private final Class<?>[] parameterTypes;

  MethodHelper(Reflector classSource, String methodName, Class<?>... parameterTypes) {
    this.classSource = classSource;
    this.methodName = methodName;
    this.parameterTypes = parameterTypes;
  }

  /**
   * Calls the method matching methodName and parameterTypes, looking in the class and then in its
   * superclasses, private ones included. Any failure is logged and the holder comes back with
   * hasValue never set.
   */
  public <T> ValueHolder2<T> invoke(Object target, Object... args) {
    ValueHolder2<T> valueHolder2 = new ValueHolder2<>();
    try {
      Method method = findMethod(this.classSource.resolveClass());
      method.setAccessible(true);
      T result = (T) method.invoke(target, args);
      valueHolder2.value = result;
      valueHolder2.hasValue = true;
    } catch (Exception e) {
      DebugLogger.e("MethodHelper", "invoke", e);
    }
    return valueHolder2;
  }

  private Method findMethod(Class<?> clazz) throws NoSuchMethodException {
    NoSuchMethodException first = null;
    for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredMethod(this.methodName, this.parameterTypes);
      } catch (NoSuchMethodException e) {
        if (first == null) {
          first = e;
        }
      }
    }
    throw first;
  }
}
