/*
 * Wraps a data source as a Transformer2 whose apply casts its input to ResponseData and hands it,
 * with that source, to ObservableOps.transformData.
 */
package unnamed;

final class MappingFunction implements Transformer2 {
    private final DataSource2 source;

    private MappingFunction(DataSource2 dataSource){
        this.source = dataSource;
    }

    public static Transformer2 of( DataSource2 dataSource){
        return new MappingFunction(dataSource);
    }
    @Override
    public Object apply(Object o) {
        return ObservableOps.transformData(source, (ResponseData)o);
    }
}
