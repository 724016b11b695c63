package unnamed;

/**
 * Gives bridge handlers access to their host page: modules by type, parameters, page identity and
 * title, navigation, services and JavaScript evaluation (all of KnbHost). getCurrentUrl is meant
 * for UI-thread callers only. KnbContextImpl is the one kind.
 */
public interface BridgeContext extends KnbHost {
}
