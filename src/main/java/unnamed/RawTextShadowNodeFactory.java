/*
 * Singleton Provider2 whose get returns a new MPRawTextShadowNode on every call, so callers never
 * share nodes.
 */
package unnamed;


final class RawTextShadowNodeFactory implements Provider2 {

    private static final RawTextShadowNodeFactory INSTANCE = new RawTextShadowNodeFactory();

    private RawTextShadowNodeFactory() {}

    public static Provider2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new MPRawTextShadowNode();
    }
}
