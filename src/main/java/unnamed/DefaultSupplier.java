/*
 * Singleton Supplier, reached through getInstance, whose get returns
 * CssFileUtils.getRealtimeConfigPath on every call.
 */
package unnamed;

final class DefaultSupplier implements Supplier {

  private final static DefaultSupplier INSTANCE = new DefaultSupplier();

  private DefaultSupplier() {
  }

  public static Supplier getInstance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    return CssFileUtils.getRealtimeConfigPath();
  }
}
