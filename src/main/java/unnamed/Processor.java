package unnamed;

/**
 * Marker of the hooks a serializer runs over the values it writes (eval processors, invokers).
 */
public interface Processor {
}
