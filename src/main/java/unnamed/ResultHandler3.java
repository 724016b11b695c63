package unnamed;

/**
 * The result role of a tunnel connection ({@link Connection2}): a connection C that sends S and
 * receives R. Not the msi {@link ResultHandler}, which shares the simple name.
 */
public interface ResultHandler3<C extends Connection2, S, R> {
}
