/*
 * Adapts a fixed DataSource2 into a Transformer2 whose apply casts its input to ResponseData and
 * hands both to ObservableOps.transform.
 */
package unnamed;

final class BoundFunction implements Transformer2 {
    private final DataSource2 source;

    private BoundFunction(DataSource2 source) {
        this.source = source;
    }

    public static Transformer2 create(DataSource2 source) {
        return new BoundFunction(source);
    }

    @Override
    public Object apply(Object o) {
        return ObservableOps.transform(source, (ResponseData) o);
    }
}
