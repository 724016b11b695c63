package unnamed;

/**
 * A statement that SqlDatabase.compileStatement compiled; its values are bound through ValueWriter.
 */
public interface TimestampedCounter extends ValueWriter {
}
