/*
 * Generic pairing of a model loader input and a transcoder output, extending
 * BitmapModelLoaderFactory.
 */
package unnamed;

public interface ChannelBridge<A, T, Z, R> extends BitmapModelLoaderFactory<T, Z> {
    ModelLoader<A, T> getInput();

    ResourceTranscoder<Z, R> getOutput();
}
