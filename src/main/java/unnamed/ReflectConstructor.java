/*
 * Creates objects through a constructor found by reflection on the class a Reflector resolves, and
 * hands the outcome back in a ValueHolder2 instead of throwing.
 */
package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.lang.reflect.Constructor;

public class ReflectConstructor {
  private final Reflector classSource;
  private final Class<?>[] parameterTypes;

  ReflectConstructor(Reflector classSource, Class<?>... parameterTypes) {
    this.classSource = classSource;
    this.parameterTypes = parameterTypes;
  }

  /**
   * setAccessible lets private constructors work too. On any failure the exception is logged and
   * the holder comes back with hasValue false, so callers check hasValue before reading value.
   */
  public <T> ValueHolder2<T> newInstance(Object... args) {
    ValueHolder2<T> valueHolder2 = new ValueHolder2();
    try {
      Constructor constructor = this.classSource.resolveClass().getDeclaredConstructor(this.parameterTypes);
      constructor.setAccessible(true);
      T instance = (T) constructor.newInstance(args);
      valueHolder2.value = instance;
      valueHolder2.hasValue = true;
    } catch (Exception e) {
      DebugLogger.e("ReflectConstructor", "newInstance", e);
    }
    return valueHolder2;
  }
}
