package unnamed;

/**
 * A step that PerformanceHelper passes its records through; {@link IdentityTransformer} leaves
 * them as they are.
 */
public interface Transformer {
}
