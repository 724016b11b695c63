package unnamed;

/**
 * Declares no methods; the type parameter R is not used here.
 */
public interface Target2<R> {}
