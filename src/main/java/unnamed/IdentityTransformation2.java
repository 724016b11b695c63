package unnamed;

/**
 * A transformation that does not actually transform the resource, but rather returns the original resource it is passed.
 */
public class IdentityTransformation2<T> implements Transformation<T> {
  /**
   * A single untyped instance serves every T. The unchecked cast cannot fail at runtime because
   * the class keeps no state of type T.
   */
  private static final Transformation<?> instance;

  static {
    com.meituan.android.paladin.a.c(2035390907940112910L);
    instance = new IdentityTransformation2<>();
  }

  @SuppressWarnings("unchecked")
  public static <T> IdentityTransformation2<T> getInstance() {
    return (IdentityTransformation2<T>) instance;
  }

  @Override
  public String getId() {
    return "";
  }

  @Override
  public RecyclableResource<T> transform(RecyclableResource<T> recyclableResource, int outWidth, int outHeight) {
    // Size arguments are ignored. The very same resource object comes back, so input and output
    // share one lifecycle.
    return recyclableResource;
  }
}
