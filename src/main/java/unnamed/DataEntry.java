package unnamed;

/**
 * One entry of a DataSource3, looked up by its key.
 */
public interface DataEntry {
}
