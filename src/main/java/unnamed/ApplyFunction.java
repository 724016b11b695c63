/*
 * Adapts a DataSource2 into a Transformer2: apply casts its argument to ResponseData and hands it,
 * with the stored source, to SourceResponseMapper.applySource.
 */
package unnamed;

final class ApplyFunction implements Transformer2 {

    private final DataSource2 source;

    private ApplyFunction(DataSource2 source) {
        this.source = source;
    }

    public static Transformer2 of(DataSource2 source) {
        return new ApplyFunction(source);
    }

    @Override
    public Object apply(Object v) {
        return SourceResponseMapper.applySource(source, (ResponseData) v);
    }
}
