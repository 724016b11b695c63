package unnamed;

/**
 * A query's SQL and the values it binds to its placeholders, as SqlDatabase.query runs it.
 */
public interface SqlQuery {
    String getSql();

    /**
     * Writes the bound values, numbered from 1, into the writer.
     */
    void bindTo(ValueWriter writer);
}
