package unnamed;

/**
 * The service that ServiceLocator hands out once a LazyValue supplier for it is registered
 * (UuidProviderInitTask registers UuidProviderSupplier at start-up).
 */
public interface CashierService {
}
